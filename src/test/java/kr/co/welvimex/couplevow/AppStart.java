/*
 * Chains Robolectric activity builds: after the test servers start, the launcher activity is
 * built, the services it started are run, and then each next started activity is built in turn.
 * The chain stops after 10 hops, at a null intent, or at an intent without a component. Only the
 * last activity shown is reported and drawn.
 */
package kr.co.welvimex.couplevow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app the way Android does, from the manifest's MAIN/LAUNCHER
 * activity, follows the screens it starts, prints the screen that shows with its visible texts and saves
 * a PNG of its window as target/start.png. Run only on demand (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServers.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, resume and makes the activity visible, so its window has a
        // decor view to draw.
        Activity shown = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        startServices();
        // Idling the main looper runs posted work, which may start the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 10; i++) {
            Intent next = shadowOf(shown).getNextStartedActivity();
            // An intent without a component names no class that activityClass could load, so the
            // chain ends there.
            if (next == null || next.getComponent() == null) {
                break;
            }
            shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        View root = shown.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or height
        // when the view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the JVM working directory; the target directory must already
        // exist, or FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved as " + png.getPath());
    }

    /** Creates the services the app asked for, as Android would. */
    private static void startServices() throws ClassNotFoundException {
        Intent service;
        // Drains the started-service queue; services started during another service's startCommand
        // are picked up by the same loop.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // startCommand(0, 1) passes no flags and start id 1.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons and edit fields are TextViews, so their labels print as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
