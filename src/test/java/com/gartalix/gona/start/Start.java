package com.gartalix.gona.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.GonaActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import backend.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in on 127.0.0.1:18080 (the address of the
 * app's env files), then the app under Robolectric as Android starts it (the manifest's Application,
 * the launcher GonaActivity and whatever it opens), and writes a PNG and the visible text of each
 * screen shown to target/screens/. Arguments: an activity class (full, or relative to
 * com.gartalix.gona, e.g. ui.hotel.HotelActivity) and key=value extras (numbers are passed as long),
 * which is then opened from the main screen; they are given as -Dstart.args="...". The screen is a tall phone (360 x 1000 dp), so that a
 * PNG shows the whole of the home feed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class Start {
    static GatewayServer server;
    int shot = 0;

    public static void main(String[] a) throws Exception {
        // Handed on as a system property: the test runs in Robolectric's class loader, where this
        // class's statics are another copy. -Dstart.args sets it too (-Dexec.args would also reach
        // the build's own exec steps, such as aapt).
        if (a.length > 0) {
            System.setProperty("start.args", String.join(" ", a));
        }
        server = new GatewayServer();
        server.start(18080);
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        new File("target/screens").mkdirs();
        // The host's part: a phone has its external storage mounted (Robolectric reports it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String given = System.getProperty("start.args", "").trim();
        String[] args = given.isEmpty() ? new String[0] : given.split("\\s+");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity current = Robolectric.buildActivity(GonaActivity.class, launch).setup().get();
        Activity main = current;
        for (int i = 0; i < 6 && current != null; i++) {
            settle(4);
            capture(current);
            if (current.getClass().getSimpleName().equals("GuideActivity")) {
                current.findViewById(R.id.guide_enter).performClick();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            current = start(next);
            if (current instanceof GonaActivity) {
                main = current;
            }
        }
        if (args.length > 0) {
            String name = args[0].startsWith("com.") ? args[0] : "com.gartalix.gona." + args[0];
            Intent intent = new Intent(main, Class.forName(name));
            for (int i = 1; i < args.length; i++) {
                String[] kv = args[i].split("=", 2);
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Long.parseLong(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
            Activity target = start(intent);
            settle(4);
            capture(target);
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run, with time moving on, while the backend answers. */
    private void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private void capture(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = String.format("target/screens/%02d-%s", shot++, activity.getClass().getSimpleName());
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        try (PrintWriter out = new PrintWriter(name + ".txt", "UTF-8")) {
            writeText(root, out);
        }
        System.out.println("screen " + name + " (" + activity.getClass().getName() + ")");
    }

    private void writeText(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                writeText(group.getChildAt(i), out);
            }
        }
    }
}
