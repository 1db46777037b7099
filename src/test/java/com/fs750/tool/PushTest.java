/*
 * Exercises the push path against the native calls that NativeEngine records. It covers
 * device-token registration on a first and a later start, a refused registration, an incoming
 * message, and a notification the user opens. NativeEngine.clear runs before each test so call
 * indices start at 0. Each test lets AppStart idle or settle before it reads the calls.
 */
package com.fs750.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.fs750.chelian.HelloCpp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppStart;
import stubs.NativeEngine;
import stubs.ShadowPushAgent;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierCalls() {
        NativeEngine.clear();
    }

    /**
     * Returns the first argument of the index-th recorded call to method, read as the token
     * string.
     */
    private static String token(String method, int index) {
        return (String) NativeEngine.calls(method).get(index)[0];
    }

    @Test
    public void firstStartHandsTheNewTokenToNative() {
        // A first start gives one NativeRegisDeviceToken call, and NativeSetDeviceToken receives
        // the same non-empty token.
        AppStart.idle(0);
        assertEquals(1, NativeEngine.calls("NativeRegisDeviceToken").size());
        String token = token("NativeRegisDeviceToken", 0);
        assertTrue(token.length() > 0);
        assertEquals(token, token("NativeSetDeviceToken", 0));
    }

    @Test
    public void secondStartHandsTheCachedTokenAtOnce() {
        AppStart.idle(0);
        String token = token("NativeRegisDeviceToken", 0);
        NativeEngine.clear();
        // onCreate is called again without idling, which checks that the cached token reaches
        // NativeSetDeviceToken at once as its only argument.
        app.onCreate();
        assertArrayEquals(new Object[] {token}, NativeEngine.calls("NativeSetDeviceToken").get(0));
    }

    @Test
    public void failedRegistrationSendsTheFailureTextOnly() {
        AppStart.idle(0);
        ShadowPushAgent.refuseNextRegistration();
        NativeEngine.clear();
        app.onCreate();
        AppStart.idle(0);
        List<Object[]> set = NativeEngine.calls("NativeSetDeviceToken");
        // Only the last NativeSetDeviceToken call is checked, because the restarted application
        // may first hand over its cached token; a refusal must not reach NativeRegisDeviceToken.
        assertEquals("Get Device Token Failed!!!", set.get(set.size() - 1)[0]);
        assertEquals(0, NativeEngine.calls("NativeRegisDeviceToken").size());
    }

    @Test
    public void pushedMessageReachesNativeAndIsStillShown() throws Exception {
        ShadowPushAgent.push("限行提醒", "明日尾号3和8限行");
        AppStart.settle();
        assertArrayEquals(new Object[] {"限行提醒", "明日尾号3和8限行"}, NativeEngine.calls("NativeMessageComing").get(0));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("限行提醒", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
    }

    @Test
    public void openedNotificationReachesNativeAndOpensTheApp() throws Exception {
        ShadowPushAgent.push("限行提醒", "明日尾号3和8限行");
        AppStart.settle();
        ShadowPushAgent.open();
        AppStart.settle();
        // CustomNotificationHandler forwards title and text only for an opened notification, and
        // the base handler that runs next starts HelloCpp.
        assertArrayEquals(new Object[] {"限行提醒", "明日尾号3和8限行"}, NativeEngine.calls("NativePushMessage").get(0));
        assertEquals(HelloCpp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
