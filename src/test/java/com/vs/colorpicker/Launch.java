/*
 * Launches the app's launcher activity inside Robolectric, renders its window to a PNG file and
 * prints the colour code the screen shows. The NATIVE graphics mode makes drawing produce real
 * pixels rather than an empty bitmap.
 */
package com.vs.colorpicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// Starts the app here, in Robolectric: launches the activity that the launcher would, saves its
// screen as target/color-picker.png and prints the colour code shown. Run: mvn test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Resolves the same activity the home screen would start, so the test names no activity
        // class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.vs.colorpicker");
        // The activity is taken through create, start, resume and visible so that the decor view
        // is attached and laid out with a non-zero size before it is drawn.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).create().start().resume().visible().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/color-picker.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("target/color-picker.png: " + ((TextView) activity.findViewById(R.id.color_rgb)).getText());
    }
}
