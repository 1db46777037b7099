/*
 * Stand-in for the Umeng push server: a Robolectric shadow of the members of PushAgent that the
 * app calls and that talk to the server. The handlers, the message and the notification stay the
 * real SDK's. register answers on the main thread: the first registration of an install makes a
 * device token and keeps it in the app's own storage, later ones hand on the same token. The
 * server can push a message, and the user can open the last notification.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.security.SecureRandom;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.umeng.message.PushAgent", isInAndroidSdk = false)
public class ShadowPushAgent {
    private static final String STORE = "umeng_push", TOKEN = "device_token";
    private static boolean refuseNext;

    /** Makes the next registration fail; only a test calls this. */
    public static void refuseNextRegistration() {
        refuseNext = true;
    }

    /**
     * This does nothing, unlike the real PushAgent, which reports the app's start to the Umeng
     * server.
     */
    @Implementation
    protected void onAppStart() {
    }

    @Implementation
    protected void register(IUmengRegisterCallback callback) {
        boolean refused = refuseNext;
        refuseNext = false;
        Places.answer(() -> {
            if (refused) {
                callback.onFailure("-1", "registration refused");
                return;
            }
            String token = getRegistrationId();
            if (token.isEmpty()) {
                byte[] bytes = new byte[22];
                new SecureRandom().nextBytes(bytes);
                StringBuilder hex = new StringBuilder();
                for (byte b : bytes) hex.append(String.format("%02x", b));
                token = hex.toString();
                store().edit().putString(TOKEN, token).commit();
            }
            callback.onSuccess(token);
        });
    }

    @Implementation
    protected String getRegistrationId() {
        return store().getString(TOKEN, "");
    }

    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /** The server pushes a notification message; the SDK's message handler takes it. */
    public static void push(String title, String text) throws Exception {
        JSONObject body = new JSONObject().put("title", title).put("text", text).put("ticker", title).put("after_open", "go_app");
        JSONObject json = new JSONObject().put("msg_id", "m" + System.nanoTime()).put("display_type", "notification").put("body", body);
        Context app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, new UMessage(json));
    }

    /** The user taps the last notification: its content intent is sent, as Android does. */
    public static void open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        shown.get(shown.size() - 1).contentIntent.send();
    }
}
