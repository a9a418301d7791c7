/*
 * Drives the colour picker screen through Robolectric and checks that all its views agree on one
 * colour. Each test gets a fresh activity that the field initializers have taken through setup.
 * The drag helper sends real touch events, so the activity handles them as user changes. The
 * assertShows helper checks the code label, the colour board, and each channel's bar, number, hex
 * field and icon against expected red, green and blue values.
 */
package com.vs.colorpicker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A wide screen, so that a tap can reach every one of the 256 steps of a bar.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp")
public class ColorPickerActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test starts from a newly set-up activity.
     * The controller is kept so a test can pause, resume or recreate that same activity.
     */
    private final ActivityController<ColorPickerActivity> controller =
            Robolectric.buildActivity(ColorPickerActivity.class).setup();
    /**
     * Reassigned after recreation, because recreate returns a new activity object whose views the
     * helpers must read.
     */
    private ColorPickerActivity activity = controller.get();

    @Test
    public void launchShowsBlackUnderTheAppName() {
        assertEquals("Color Picker", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertShows(0, 0, 0);
    }

    @Test
    public void dragsMixTheColour() {
        activity.gHex.setText(""); // a hex field the user cleared is not read back
        drag(activity.rSeekBar, 200);
        drag(activity.gSeekBar, 100);
        drag(activity.bSeekBar, 10);
        // 200, 100 and 10 in hex are C8, 64 and 0A.
        assertEquals("#C8640A", activity.finalColorTV.getText().toString());
        assertShows(200, 100, 10);
    }

    @Test
    public void buttonCopiesTheCodeShown() {
        drag(activity.bSeekBar, 10);
        activity.findViewById(R.id.fab).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ClipData clip = activity.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals("ColorCode", clip.getDescription().getLabel());
        assertEquals("#00000A", clip.getItemAt(0).getText());
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Copied #00000A to clipboard", snackbar.getText().toString());
    }

    @Test
    public void colourOutlivesPauseAndRecreation() {
        drag(activity.rSeekBar, 200);
        // This is set from code rather than by touch, so the hex field still reads #00. Only after
        // the pause and resume below do all the views show green 100.
        activity.gSeekBar.setProgress(100);
        assertEquals("#00", activity.gHex.getText().toString());
        controller.pause().resume();
        assertShows(200, 100, 0);
        activity = controller.recreate().get();
        assertShows(200, 100, 0);
        // A separate launch with an empty saved state shows black, so the colour kept above is not
        // carried into an unrelated activity.
        activity = Robolectric.buildActivity(ColorPickerActivity.class).setup(new Bundle()).get();
        assertShows(0, 0, 0);
    }

    @Test
    public void settingsItemIsConsumedAndOthersPassOn() {
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.copy)));
    }

    // A tap on the bar at the place of the given progress, as a user's touch (fromUser true).
    private static void drag(SeekBar bar, int progress) {
        // Maps progress onto the track between the paddings. For progress 200 on a 1000-pixel
        // track with left padding 16, x is 16 + 1000 * 200 / 255, about 800.3.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / 255f;
        // A down and an up at the same x, with y 1, makes a tap that sets the bar to that place.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    private void assertShows(int... rgb) {
        String code = String.format("#%02X%02X%02X", rgb[0], rgb[1], rgb[2]);
        assertEquals(code, activity.finalColorTV.getText().toString());
        // Alpha 0xFF is ORed in because ColorDrawable reports ARGB, so #C8640A is expected as
        // 0xFFC8640A.
        assertEquals(0xFF000000 | Integer.parseInt(code.substring(1), 16), color(activity.colorBoard));
        View[][] meters = {{activity.rSeekBar, activity.rNum, activity.rHex, activity.rIcon},
                {activity.gSeekBar, activity.gNum, activity.gHex, activity.gIcon},
                {activity.bSeekBar, activity.bNum, activity.bHex, activity.bIcon}};
        for (int i = 0; i < 3; i++) {
            assertEquals(rgb[i], ((SeekBar) meters[i][0]).getProgress());
            assertEquals(String.valueOf(rgb[i]), ((EditText) meters[i][1]).getText().toString());
            assertEquals(String.format("#%02X", rgb[i]), ((EditText) meters[i][2]).getText().toString());
            // The shift is 16, 8 and 0 for red, green and blue, so green 100 expects 0xFF006400.
            assertEquals(0xFF000000 | rgb[i] << (16 - 8 * i), color(meters[i][3]));
        }
    }

    private static int color(View view) {
        // This throws ClassCastException if the view's background is not a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
