/*
 * The README start: hosts the app under Robolectric as a phone would. It starts the stand-in
 * server, resolves the manifest's MAIN/LAUNCHER activity and starts it, taps "agree" on the
 * privacy dialog as a first-time user does, then starts each activity the app asks for until it
 * reaches the main screen. Each screen reached is printed (activity and visible texts) and drawn
 * to target/screens/NN-Activity.png.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=host.AppHost -Dexec.classpathScope=test
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

public final class AppHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Robolectric's runner provides the Android host; this is the one run of the app.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {
        private int screens;

        @Test
        public void launch() throws Exception {
            StandInServer server = StandInServer.start(0, new File("stubs/standin"));
            Application app = ApplicationProvider.getApplicationContext();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app, launcher.activityInfo.name);
            while (intent != null) {
                Activity activity = start(intent);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    show(activity.getClass().getSimpleName() + " + dialog", dialog.getWindow().getDecorView());
                    View agree = dialog.findViewById(app.getResources().getIdentifier("agree", "id", app.getPackageName()));
                    System.out.println("-> tap agree");
                    agree.performClick();
                }
                intent = next(app, activity);
            }
            server.stop();
        }

        private Activity start(Intent intent) throws Exception {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show(type.getSimpleName(), activity.getWindow().getDecorView());
            return activity;
        }

        /**
         * Lets the activity work (network answers arrive on other threads) until it asks for
         * the next screen; null when it stays where it is.
         */
        private Intent next(Application app, Activity activity) throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                if (!activity.isFinishing() && i > 30) {
                    return null;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            return null;
        }

        private void show(String name, View root) throws Exception {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("== " + name + ": " + String.join(" | ", texts));
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name.replace(" + ", "-")));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        private void collectTexts(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                String text = ((TextView) view).getText().toString().replace('\n', ' ');
                texts.add(text.length() > 60 ? text.substring(0, 60) + "…" : text);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collectTexts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
