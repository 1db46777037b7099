/*
 * The start: Robolectric plays Android, this class plays the engine's and the host's part. It
 * builds HelloCpp as Android does (the manifest's application first), then runs the file named by
 * -Dcalls one line at a time, and after each line lays out and draws the window and idles the
 * main looper, as a frame would. A line is either a static bridge call, such as
 *   com.privero.tool.AppTool.getGeoCode 北京市朝阳区阜通东大街6号 北京
 * (words become the parameters; "" is an empty string, a quoted word may hold spaces), or one of
 *   gps <lat> <lng> | wait <ms> | push <title> <text> | open | tap <x> <y> |
 *   drag <x1> <y1> <x2> <y2> | shot <file.png>
 * for the device, the servers and the user. The install's storage is kept in target/device
 * between runs.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fs750.chelian.HelloCpp;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {
    private static final Path INSTALL = Paths.get("target", "device", "shared_prefs");
    private static Activity activity;

    @Test
    public void run() throws Exception {
        // The install's storage is put back before the application starts.
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.fs750.chelian-dataDir").resolve("shared_prefs");
        copy(INSTALL, prefs);
        start();
        String calls = System.getProperty("calls", "");
        if (!calls.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                    perform(words(line));
                    frame();
                }
            }
        }
        copy(prefs, INSTALL);
    }

    private static void copy(Path from, Path to) throws Exception {
        if (!Files.isDirectory(from)) return;
        Files.createDirectories(to);
        try (var files = Files.list(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, to.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Starts the app and draws its first frame. */
    public static Activity start() {
        activity = Robolectric.buildActivity(HelloCpp.class).setup().get();
        frame();
        return activity;
    }

    /** Lays out and draws the window once, then runs what is due on the main looper. */
    public static void frame() {
        View decor = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        draw();
        idle(0);
    }

    /** Draws the window into a new bitmap. */
    private static Bitmap draw() {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sets the phone's GPS fix. */
    public static void gps(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    private static void touch(int action, long down, float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A tap at window coordinates; map2d confirms a single tap once the double-tap timeout has passed. */
    public static void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        idle(50);
        touch(MotionEvent.ACTION_UP, down, x, y);
        idle(ViewConfiguration.getDoubleTapTimeout() + 200);
    }

    /** A long press at the first point, then a move to the second and a release. */
    public static void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x1, y1);
        idle(ViewConfiguration.getLongPressTimeout() + 200);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            idle(20);
        }
        touch(MotionEvent.ACTION_UP, down, x2, y2);
        idle(ViewConfiguration.getDoubleTapTimeout() + 200);
    }

    /** Saves the window as a PNG. */
    public static void shot(String file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(file))) {
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets the push SDK's own threads finish their work for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            idle(0);
            Thread.sleep(250);
        }
        idle(0);
    }

    static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) words.add(m.group(1) != null ? m.group(1) : m.group(2));
        return words;
    }

    private static void perform(List<String> w) throws Exception {
        switch (w.get(0)) {
            case "gps": gps(Double.parseDouble(w.get(1)), Double.parseDouble(w.get(2))); return;
            case "wait": idle(Long.parseLong(w.get(1))); return;
            case "push": ShadowPushAgent.push(w.get(1), w.get(2)); settle(); return;
            case "open": ShadowPushAgent.open(); settle(); return;
            case "tap": tap(Float.parseFloat(w.get(1)), Float.parseFloat(w.get(2))); return;
            case "drag": drag(Float.parseFloat(w.get(1)), Float.parseFloat(w.get(2)), Float.parseFloat(w.get(3)), Float.parseFloat(w.get(4))); return;
            case "shot": shot(w.get(1)); return;
            default: call(w);
        }
    }

    /** Calls the named static bridge method with the words as its parameters. */
    private static void call(List<String> w) throws Exception {
        int dot = w.get(0).lastIndexOf('.');
        Class<?> bridge = Class.forName(w.get(0).substring(0, dot));
        for (Method method : bridge.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(w.get(0).substring(dot + 1)) && types.length == w.size() - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) args[i] = value(types[i], w.get(i + 1));
                method.invoke(null, args);
                return;
            }
        }
        throw new IllegalArgumentException("no bridge method for: " + String.join(" ", w));
    }

    private static Object value(Class<?> type, String word) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == double.class) return Double.parseDouble(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        return word;
    }
}
