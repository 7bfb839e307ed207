/*
 * Runs the app's launch path under Robolectric with native graphics. The splash activity is set
 * up, and the activity it asked to start is built from that very intent. The resulting window is
 * then dumped twice: as a depth-first list of its visible texts on standard output, and as a PNG
 * rendered from its decor view.
 */
package cn.ixlelor.tage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.ixlelor.tage.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-in servers and the launcher, prints the texts
 * of the first screen and writes a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIns.start();
        System.out.println("stand-ins: " + StandIns.api.url() + " lock 127.0.0.1:" + StandIns.lock.getPort());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The shadow records the intent that splash started. Taking it here consumes it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class is loaded by name from the recorded intent, so whichever screen splash
        // chose is built with splash's own extras.
        Activity first = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        StandIns.waitFor("first screen", () -> true);
        View root = first.getWindow().getDecorView();
        System.out.println("first screen: " + first.getClass().getName());
        printTexts(root);
        // setup() has laid out the decor view, so its measured size sizes the bitmap. A zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must exist or FileOutputStream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, since its children
     * are never visited. Buttons and edit fields are TextViews too, so their non-empty texts print
     * as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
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
