/*
 * Lets the user mix a color from three seek bars, one each for red, green and blue. Each bar sits
 * in its own copy of a meter layout with a swatch icon, a decimal field and a hex field. A user
 * drag updates that channel's meter and rebuilds the combined #RRGGBB code shown on a color board
 * and a text view, and the floating button copies that text to the clipboard. rValue, gValue and
 * bValue carry each bar's progress across onPause/onResume and, through the saved Bundle, across
 * activity recreation.
 */
package com.vs.colorpicker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerActivity extends AppCompatActivity{

    TextView finalColorTV;

    View colorBoard;

    SeekBar rSeekBar;
    SeekBar gSeekBar;
    SeekBar bSeekBar;

    View rIcon;
    EditText rNum;
    EditText rHex;

    View gIcon;
    EditText gNum;
    EditText gHex;

    View bIcon;
    EditText bNum;
    EditText bHex;

    /**
     * Last known progress per channel, loaded in onCreate and onPause, and pushed back into the
     * bars in onResume.
     */
    int rValue;
    int gValue;
    int bValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message and the clipboard both use the text view's current contents, e.g.
                // "#FF8000" after the bars were set to 255, 128 and 0.
                Snackbar.make(view, "Copied "+finalColorTV.getText()+" to clipboard", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                // Chooses the clipboard API by platform level: from HONEYCOMB on, a plain-text
                // ClipData labelled "ColorCode"; below it, the older text-only
                // android.text.ClipboardManager.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("ColorCode", finalColorTV.getText());
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                            getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(finalColorTV.getText());
                }
            }
        });

        colorBoard = findViewById(R.id.color_board);
        finalColorTV = (TextView) findViewById(R.id.color_rgb);

        View rView = findViewById(R.id.color_r_meter);
        View gView = findViewById(R.id.color_g_meter);
        View bView = findViewById(R.id.color_b_meter);

        // The three meters reuse the same layout ids, so each lookup starts from its own container
        // view; searching from the activity would not tell the three apart.
        rSeekBar = (SeekBar) rView.findViewById(R.id.color_meter);
        gSeekBar = (SeekBar) gView.findViewById(R.id.color_meter);
        bSeekBar = (SeekBar) bView.findViewById(R.id.color_meter);

        rSeekBar.setBackgroundResource(R.drawable.r_gradient);
        gSeekBar.setBackgroundResource(R.drawable.g_gradient);
        bSeekBar.setBackgroundResource(R.drawable.b_gradient);

        rIcon = rView.findViewById(R.id.color_meter_icon);
        rNum = (EditText) rView.findViewById(R.id.color_meter_num);
        rHex = (EditText) rView.findViewById(R.id.color_meter_hex);
        gIcon = gView.findViewById(R.id.color_meter_icon);
        gNum = (EditText) gView.findViewById(R.id.color_meter_num);
        gHex = (EditText) gView.findViewById(R.id.color_meter_hex);
        bIcon = bView.findViewById(R.id.color_meter_icon);
        bNum = (EditText) bView.findViewById(R.id.color_meter_num);
        bHex = (EditText) bView.findViewById(R.id.color_meter_hex);

        // A restored Bundle wins over the layout defaults, and a missing key falls back to 0.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            rValue = savedInstanceState.getInt("rValue", 0);
            gValue = savedInstanceState.getInt("gValue", 0);
            bValue = savedInstanceState.getInt("bValue", 0);
        } else {
            // Initialize members from the current seekbar values for a new instance
            rValue = rSeekBar.getProgress();
            gValue = gSeekBar.getProgress();
            bValue = bSeekBar.getProgress();
        }
    }

    // Restore the stored progress values, refresh the meters, then attach the listeners
    protected void onResume() {
        super.onResume();
        rSeekBar.setProgress(rValue);
        gSeekBar.setProgress(gValue);
        bSeekBar.setProgress(bValue);
        // Called directly because no listener is attached yet, and the listener ignores changes
        // not made by the user. Each call also rebuilds the final color from all three bars, so
        // the board matches once all three calls finish.
        updateColorMeter(rSeekBar, rValue);
        updateColorMeter(gSeekBar, gValue);
        updateColorMeter(bSeekBar, bValue);
        rSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
        gSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
        bSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
    }

    // Store the current progress values and detach the listeners
    protected void onPause() {
        super.onPause();
        // Captured here so the next onResume can restore the bars. onSaveInstanceState reads the
        // bars itself instead of these fields.
        rValue = rSeekBar.getProgress();
        gValue = gSeekBar.getProgress();
        bValue = bSeekBar.getProgress();
        rSeekBar.setOnSeekBarChangeListener(null);
        gSeekBar.setOnSeekBarChangeListener(null);
        bSeekBar.setOnSeekBarChangeListener(null);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the current color values
        savedInstanceState.putInt("rValue", rSeekBar.getProgress());
        savedInstanceState.putInt("gValue", gSeekBar.getProgress());
        savedInstanceState.putInt("bValue", bSeekBar.getProgress());

        System.out.println("oSIS r: "+rSeekBar.getProgress()+"   g: "+gSeekBar.getProgress()+"   b: "+bSeekBar.getProgress());

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener{

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            System.out.println("onPChanged "+fromUser);
            // Only user drags refresh the meter here; changes made by code are refreshed by the
            // explicit calls in onResume.
            if (fromUser) {
                updateColorMeter(seekBar, progress);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private void updateColorMeter(SeekBar seekBar, int progress){
        System.out.println("uCM progress: "+progress+"   r: "+rSeekBar.getProgress()+"   g: "+gSeekBar.getProgress()+"   b: "+bSeekBar.getProgress());
        System.out.println("uCM progress: "+seekBar.hashCode()+" : "+ rSeekBar.hashCode()+" : "+ gSeekBar.hashCode()+" : "+ bSeekBar.hashCode());
        // %X gives uppercase hex without padding. The padding below assumes progress is 0–255, so
        // one digit becomes two, e.g. 10 gives "A", then "0A", and the red icon becomes "#0A0000".
        String hexValue =  String.format("%X", progress);

        String numValue =  String.valueOf(progress);
        if(hexValue.length()<1){
            hexValue = "00";
        }else if(hexValue.length()<2){
            hexValue = "0"+hexValue;
        }
        System.out.println("Hex Color Value"+hexValue);
        // Matches by reference to pick which meter to refresh. If no bar matches, only the final
        // color below is rebuilt.
        if(seekBar == rSeekBar){
            rIcon.setBackgroundColor(Color.parseColor("#"+hexValue+"0000"));
            rNum.setText(numValue);
            rHex.setText("#"+hexValue);
        }else if(seekBar == gSeekBar){
            gIcon.setBackgroundColor(Color.parseColor("#00"+hexValue+"00"));
            gNum.setText(numValue);
            gHex.setText("#"+hexValue);
        }else if(seekBar == bSeekBar){
            bIcon.setBackgroundColor(Color.parseColor("#0000"+hexValue));
            bNum.setText(numValue);
            bHex.setText("#"+hexValue);
        }

        // The final color is rebuilt from the three seek bars, not from the editable hex fields,
        // which may still be empty on the first onResume or hold text the user typed.
        String finalHexColor = String.format("#%02X%02X%02X", rSeekBar.getProgress(),
                               gSeekBar.getProgress(), bSeekBar.getProgress());
        System.out.println("Color Value"+finalHexColor);
        // %02X pads each channel to two digits, e.g. r=255, g=8, b=0 gives "#FF0800", a #RRGGBB
        // form that Color.parseColor accepts.
        colorBoard.setBackgroundColor(Color.parseColor(finalHexColor));
        finalColorTV.setText(finalHexColor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this method adds no items to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action; all other items go to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
