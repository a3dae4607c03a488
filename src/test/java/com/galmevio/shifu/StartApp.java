package com.galmevio.shifu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.iiko.IikoServer;

/**
 * Starts the app the way its host does: the manifest's launcher activity under Robolectric, with
 * the manifest's application (App), against the stand-ins (the Firebase database file named by
 * -Dfirebase.database.file, stubs/server/firebase-db.json in the build, and the iiko back end of
 * stubs/server). It prints the texts the screen shows and saves a screenshot (start-screen.png in
 * the build directory). Not a test: its name keeps it out of the test run; run it with
 * mvn -B -pl app test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Upper bound for the launcher to move on. After it, the screen is printed as it then is.
     */
    private static final long START_TIMEOUT_MS = 60_000;

    @BeforeClass
    public static void startStandIns() throws Exception {
        IikoServer.start();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent of the manifest's launcher activity. If there is none, this is null and run()
        // fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = run(launch);

        // The screen is settled when the launcher has moved on: another activity started, a
        // dialog shows, the activity ended, or its first screen left the container.
        long end = System.currentTimeMillis() + START_TIMEOUT_MS;
        // The first screen's texts, compared after each poll to notice the screen changing.
        String first = visibleTexts(activity.getWindow().getDecorView()).toString();
        Intent next = null;
        while (System.currentTimeMillis() < end) {
            idle(200);
            // This takes the intent off the queue. Only the first activity started is run, one hop
            // from the launcher.
            next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("== " + activity.getClass().getSimpleName() + " started " + next.getComponent().getClassName());
                activity = run(next);
                break;
            }
            // The latest dialog of any activity counts, not only this one's.
            if (ShadowDialog.getLatestDialog() != null || activity.isFinishing()
                    || !first.equals(visibleTexts(activity.getWindow().getDecorView()).toString())) {
                break;
            }
        }
        // Gives the screen reached two more seconds to load before it is printed.
        idle(2000);
        print(activity);
    }

    private static Activity run(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets background work deliver to the main thread, and runs the main thread's tasks. */
    private static void idle(long millis) throws InterruptedException {
        // Works in 50 ms steps. Sleeping lets real threads such as network calls post their
        // results, and idleFor moves the paused main looper's clock by the same amount. The time
        // is rounded up to whole steps, so 120 runs three steps, 150 ms in all.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void print(Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : visibleTexts(screen)) {
            System.out.println(text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is only captured while it is still showing.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("== dialog");
            for (String text : visibleTexts(dialogView)) {
                System.out.println(text);
            }
        }

        // Kept at least 1×1, because createBitmap throws on a zero width or height, as happens
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // View animations (the product cards' entrance) run on the window's drawing time, which only
        // the host's own drawing moves on: draw at the clock's time to start them, let them run,
        // draw the frame that ends them, then the screenshot.
        Object attachInfo = ReflectionHelpers.getField(screen, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        screen.draw(new Canvas(bitmap));
        idle(2000);
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        screen.draw(new Canvas(bitmap));
        // The final frame goes on a fresh canvas over the same bitmap, painted white first so
        // nothing from the two animation frames is left showing through.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialogView != null) {
            // Half-transparent black dims the screen the way a dialog's backdrop does. The dialog
            // is then centred: a 360 px screen and a 300 px dialog shift it by 30.
            canvas.drawColor(0x80000000);
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The same file is overwritten on each run.
        File file = new File(buildDir(), "start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /** The texts of the shown TextViews (buttons included), in layout order. */
    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown() is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so each text prints on one line.
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            texts.add(view instanceof android.widget.Button ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The build directory: where the build put the app's resources (test_config.properties). */
    private static File buildDir() throws Exception {
        Properties config = new Properties();
        // This resource must be on the test classpath. Without it, the stream is null and load
        // throws.
        try (InputStream in = StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return new File(config.getProperty("android_resource_apk")).getParentFile();
    }
}
