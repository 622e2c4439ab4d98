/*
 * Launches the launcher activity the way a tap on the app icon would, with native graphics under
 * Robolectric. It then renders the whole window into a bitmap saved as a PNG and prints every
 * visible text on the screen. launch gets the activity class from the package manager's launch
 * intent and drives it until it is on screen. It then hands the window's decor view to printTexts,
 * which walks the view tree depth first.
 */
package cn.fenmenix.gdininfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Robolectric, the host, opens the manifest's launcher activity
 * as a user's tap would, saves the first screen to target/start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the activity only as a string, so the class is loaded by
        // reflection and narrowed to Activity for buildActivity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the decor view is attached
        // and laid out and has a real size for the bitmap.
        View screen = Robolectric.buildActivity(launcher, intent).setup().get().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // A hidden or gone view stops the walk, so none of its children are printed, even ones
        // that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
