/*
 * Lets the user pick two colors and a gradient direction, shows them as a full-size gradient
 * preview, and can set that preview as the wallpaper or save it as a PNG. The two colors and the
 * gradient type live in PreferenceStore under top_color, bottom_color and bg_type, and every
 * redraw reads them back from there, so a change must be stored before updateBackgroundGradient
 * runs. Tapping a color row opens a picker dialog whose views are kept in fields that the seek-bar
 * callback and colorListener share with it; pickerMode decides how those callbacks read the bars.
 * The swap button and the menu items rewrite bg_type and the stored colors, then redraw. On start
 * it also requests consent, loads a banner ad and asks for permissions, closing the activity if
 * any stays denied.
 */
package com.cylaren.tint;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cylaren.tint.common.ColorPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import com.google.android.ump.FormError;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MiscIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import app.ui.AppRater;
import app.ui.ConsentManager;
import app.ui.RippleEffect;
import ui.PreferenceStore;

/**
 * Acts as click, touch, popup-menu and seek-bar listener for its own views, telling the sources
 * apart by comparing the view reference passed to each callback.
 */
@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, PopupMenu.OnMenuItemClickListener, SeekBar.OnSeekBarChangeListener
{

    /**
     * Clicking it turns the current preview into the system wallpaper.
     */
    private TextView wallpaperButton;
    private LinearLayout menuButton;
    /**
     * Holds the gradient as its background; its drawing cache supplies the bitmap for both the
     * wallpaper and the saved picture.
     */
    private RelativeLayout previewLayout;
    private RelativeLayout topColorLayout;
    private RelativeLayout bottomColorLayout;

    private ImageView topColorSwatch;
    private ImageView bottomColorSwatch;
    private ImageView swapButton;

    /**
     * These picker views are reassigned each time showColorPickerDialog runs, so the shared
     * callbacks always act on the most recently opened dialog.
     */
    private TextView hexText;

    private TextView redLabel;
    private TextView greenLabel;
    private TextView blueLabel;

    /**
     * In RGB mode the three bars hold red, green and blue (0–255); in HSV mode the same bars hold
     * hue (0–360), saturation and value (0–256).
     */
    private SeekBar redSeekBar;
    private SeekBar greenSeekBar;
    private SeekBar blueSeekBar;

    private EditText hexInput;
    /**
     * The picker widget of the open dialog; its color is what the OK button stores.
     */
    private ColorPicker colorPicker;


    /**
     * Alternates between 0 and 1 on each swap press; setBackgroundType sets it back to 0.
     */
    private int swapped = 0;

    /**
     * Checked together by hasAllPermissions; a denial of any one of them ends the activity once
     * the request returns.
     */
    private String[] requiredPermissions = new String[]
            {
                    android.Manifest.permission.INTERNET,
                    android.Manifest.permission.ACCESS_NETWORK_STATE,
                    android.Manifest.permission.SET_WALLPAPER,
            };

    /**
     * Tags the permission request so onRequestPermissionsResult reacts only to its own request.
     */
    private int permissionRequestCode = 101;



    /**
     * Spinner position of the picker: 0 shows the RGB bars, 1 reuses the bars for HSV, 2 shows the
     * hex panel. Reset to 0 whenever the dialog opens.
     */
    private int pickerMode = 0;

    /**
     * Last RGB components, each 0–255, kept across mode switches so the bars can be restored on
     * returning to RGB and the picker can be set before switching to HSV.
     */
    private int redValue = 0;
    private int greenValue = 0;
    private int blueValue = 0;

    private ConsentManager consentManager;


    /**
     * Draws the stored colors before wiring any listener, then starts consent, ads and the rating
     * prompt, and finally asks for any permission not yet granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.main);

        wallpaperButton = findViewById(ViewIds.setWallpaper);
        menuButton = findViewById(ViewIds.menuButton);
        previewLayout = findViewById(ViewIds.preview);

        topColorLayout = findViewById(ViewIds.topRow);
        bottomColorLayout = findViewById(ViewIds.bottomRow);

        topColorSwatch = findViewById(ViewIds.topSwatch);
        bottomColorSwatch = findViewById(ViewIds.bottomSwatch);
        swapButton = findViewById(ViewIds.swapButton);

        // Swatches and gradient come from stored preferences, falling back to the color resources
        // on first launch.
        setTopSwatchColor(getTopColor());
        setBottomSwatchColor(getBottomColor());
        updateBackgroundGradient();

        consentManager = ConsentManager.getInstance(this.getApplicationContext());
        // The callback hands the outcome, a FormError or null, to onUpdateStatus.
        consentManager.requestConsentUpdate(this, (consentError) -> this.onUpdateStatus(consentError));

        adView = findViewById(ViewIds.mainAdView);


        // Create an ad request.

        adRequest = new AdRequest.Builder().build();


        // Completion is only logged; the ad load below is started right after this call, not from
        // its callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
                Log.e("Tint", "onInitializationComplete");
            }
        });

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        // Every callback only logs; none of them retries the load or changes the screen.
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdClicked()
            {
                Log.e("Tint", "onAdClicked");

            }

            @Override
            public void onAdClosed()
            {
                Log.e("Tint", "onAdClosed");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error)
            {
                Log.e("Tint", "onAdFailedToLoad");
                // Each part of the load error is logged on its own line so the failing stage can
                // be told apart.
                String errorDomain = error.getDomain();
                int errorCode = error.getCode();
                String errorMessage = error.getMessage();
                ResponseInfo responseInfo = error.getResponseInfo();
                AdError cause = error.getCause();
                Log.e("Tint", "error " + error.toString());
                Log.e("Tint", "errorDomain " + errorDomain.toString());
                Log.e("Tint", "errorCode " + errorCode + "");
                Log.e("Tint", "errorMessage " + errorMessage.toString());
                Log.e("Tint", "responseInfo " + responseInfo);
                Log.e("Tint", "cause " + cause);
            }

            @Override
            public void onAdImpression()
            {
                Log.e("Tint", "onAdImpression");

            }

            @Override
            public void onAdLoaded()
            {
                Log.e("Tint", "onAdLoaded");
            }

            @Override
            public void onAdOpened()
            {
                Log.e("Tint", "onAdOpened");

            }
        });


        AppRater.showIfDue(this);



        // Touch listeners give the pressed-state dimming; onTouch returns false, so the click
        // listeners below still fire.
        topColorLayout.setOnTouchListener(this);
        bottomColorLayout.setOnTouchListener(this);

        topColorSwatch.setOnTouchListener(this);
        bottomColorSwatch.setOnTouchListener(this);

        swapButton.setOnTouchListener(this);

        wallpaperButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        topColorLayout.setOnClickListener(this);
        bottomColorLayout.setOnClickListener(this);
        topColorSwatch.setOnClickListener(this);
        bottomColorSwatch.setOnClickListener(this);
        swapButton.setOnClickListener(this);

        // Asks only when at least one permission is missing; the answer arrives in
        // onRequestPermissionsResult.
        if (!hasAllPermissions())
        {

            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);

        }


    }


    /**
     * Dispatches on the clicked view by reference; the checks are separate ifs, but each view
     * matches exactly one of them.
     */
    @Override
    public void onClick(View view)
    {


        if (view == wallpaperButton)
        {




            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

            try
            {
                // Enabling the drawing cache lets getDrawingCache return a bitmap of the preview
                // as currently drawn; the cache is switched off again once the wallpaper is set.
                previewLayout.setDrawingCacheEnabled(true);
                myWallpaperManager.setBitmap(previewLayout.getDrawingCache());//Bitmap

                previewLayout.setDrawingCacheEnabled(false);


                Toast.makeText(this, getString(StringIds.wallpaperSet), Toast.LENGTH_SHORT).show();

            }
            catch (IOException e)
            {
                // A failure from the wallpaper service is only logged, with no message shown to
                // the user.
                e.printStackTrace();

            }

        }

        if (view == menuButton)
        {
            // The popup inflates the same menu resource as the options menu and routes its item
            // clicks to onMenuItemClick.
            PopupMenu popup = new PopupMenu(this, menuButton);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(StyleIds.mainMenu);
            popup.show();
        }

        // Target 0 means the top color and 1 the bottom color; a row and its swatch open the same
        // dialog.
        if (view == topColorLayout || view == topColorSwatch)
        {
            showColorPickerDialog(0);
        }

        if (view == bottomColorLayout || view == bottomColorSwatch)
        {
            showColorPickerDialog(1);
        }

        if (view == swapButton)
        {


            // Default 0 is the top-to-bottom gradient. In the chain below each even type pairs
            // with the next odd one, e.g. 4 becomes 5 and 5 becomes 4; any value outside 0–7
            // restarts at 0.
            int bgType = PreferenceStore.getInt(this, "bg_type", 0);


            // Switch between the normal and the reversed variant of each gradient type
            if (bgType == 0)
                bgType = 1;
            else if (bgType == 1)
                bgType = 0;
            else if (bgType == 2)
                bgType = 3;
            else if (bgType == 3)
                bgType = 2;
            else if (bgType == 4)
                bgType = 5;
            else if (bgType == 5)
                bgType = 4;
            else if (bgType == 6)
                bgType = 7;
            else if (bgType == 7)
                bgType = 6;
            else
                bgType = 0;

            // Stored before updateBackgroundGradient, which reads the type back from preferences.
            PreferenceStore.putInt(this, "bg_type", bgType);

            // Both colors are read before either is written, so the exchange uses the old values;
            // e.g. top red and bottom blue become top blue and bottom red.
            int topColor = getTopColor();
            int bottomColor = getBottomColor();

            // Either branch writes the exchanged colors to the swatches and to preferences;
            // swapped alternates between 0 and 1.
            if (swapped == 0)
            {
                setTopSwatchColor(bottomColor);
                setBottomSwatchColor(topColor);
                PreferenceStore.putInt(this, "top_color", bottomColor);
                PreferenceStore.putInt(this, "bottom_color", topColor);
                swapped = 1;
            }
            else
            {
                setTopSwatchColor(bottomColor);
                setBottomSwatchColor(topColor);
                PreferenceStore.putInt(this, "top_color", bottomColor);
                PreferenceStore.putInt(this, "bottom_color", topColor);
                swapped = 0;
            }

            // Redraws from the colors and type just stored.
            updateBackgroundGradient();


        }
    }


    /**
     * Dims the touched row or the swap button to half opacity on press and restores it on release;
     * touching a swatch dims its whole row. Returning false leaves the event to the click
     * listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if (view == topColorLayout || view == topColorSwatch)
        {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            {
                topColorLayout.setAlpha(0.5f);
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                topColorLayout.setAlpha(1.0f);
            }

        }

        if (view == bottomColorLayout || view == bottomColorSwatch)
        {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            {
                bottomColorLayout.setAlpha(0.5f);
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                bottomColorLayout.setAlpha(1.0f);
            }

        }

        if (view == swapButton)
        {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            {
                swapButton.setAlpha(0.5f);
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                swapButton.setAlpha(1.0f);
            }

        }

        return false;
    }


    /**
     * Inflates the same menu resource the popup uses.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(StyleIds.mainMenu, menu);
        return true;
    }


    /**
     * Only the settings item is handled here; every item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id  ==  ViewIds.menuSettings)
        {
            Intent settingsIntent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(settingsIntent);
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the activity's options menu, whose items go to onOptionsItemSelected.
     */
    public void onclickMenu(View v)
    {
        openOptionsMenu();
    }


    /**
     * Settings and save picture are mutually exclusive; each of the four direction items chooses
     * the even, non-reversed type of its orientation. Returns false for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        int id = item.getItemId();




        if (id ==   ViewIds.menuSettings)
        {
            Intent settingsIntent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(settingsIntent);

        }
        else if (id ==  ViewIds.menuSavePicture)
        {
            saveScreenshot();
        }

        if (id  == ViewIds.menuVertical)
        {
            // 0 is vertical, 2 horizontal, 4 and 6 the two diagonals; the matching odd types come
            // from the swap button.
            setBackgroundType(0);
        }

        if (id  == ViewIds.menuHorizontal)
        {
            setBackgroundType(2);
        }

        if (id  == ViewIds.menuDiagonalRight)
        {
            setBackgroundType(4);
        }
        if (id  == ViewIds.menuDiagonalLeft)
        {
            setBackgroundType(6);
        }


        return false;
    }


    /**
     * Builds a modal picker for the top (target 0) or bottom (target 1) color. It opens in RGB
     * mode on the stored color; OK writes the picked color to the swatch, preferences and
     * gradient, while cancel discards it.
     */
    private void showColorPickerDialog(final int target)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the dialog receives the view through setContentView below.
        View view = inflater.inflate(LayoutIds.pickerDialog, null);


        colorPicker = view.findViewById(ViewIds.colorPicker);
        hexText = view.findViewById(ViewIds.hexCode);


        redSeekBar = view.findViewById(ViewIds.firstSeekBar);
        redLabel = view.findViewById(ViewIds.firstLabel);

        greenSeekBar = view.findViewById(ViewIds.secondSeekBar);
        greenLabel = view.findViewById(ViewIds.secondLabel);

        blueSeekBar = view.findViewById(ViewIds.thirdSeekBar);
        blueLabel = view.findViewById(ViewIds.thirdLabel);


        final LinearLayout rgbPanel = view.findViewById(ViewIds.sliderPanel);
        final LinearLayout hexPanel = view.findViewById(ViewIds.hexPanel);

        hexInput = view.findViewById(ViewIds.hexInput);
        Button btnHexApply = view.findViewById(ViewIds.hexApply);

        // The RGB panel shows first, matching the pickerMode of 0 set below.
        hexPanel.setVisibility(View.GONE);
        rgbPanel.setVisibility(View.VISIBLE);




        final Spinner spinner = view.findViewById(ViewIds.modeSpinner);

        TextView cancelButton = view.findViewById(ViewIds.pickerCancel);
        TextView okButton = view.findViewById(ViewIds.pickerOk);


        // A transparent window background so only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(view);

        int initialColor;

        if (target == 0)
        {
            initialColor = getTopColor();
        }
        else
        {
            initialColor = getBottomColor();
        }

        colorPicker.setColor(initialColor);
        colorPicker.setColorListener(colorListener);

        // Masking with 0xFFFFFF drops alpha so the text always has six digits; e.g. 0xFF3366CC
        // gives #3366CC, and the parses below give 51, 102 and 204.
        String hex = String.format("#%06X", (0xFFFFFF & initialColor));
        hexText.setText(hex);

        // The maximum is set before the progress; with the SeekBar default maximum of 100, a value
        // such as 204 would be clamped.
        redSeekBar.setMax(255);
        greenSeekBar.setMax(255);
        blueSeekBar.setMax(255);

        redValue = Integer.valueOf(hex.substring(1, 3), 16);
        greenValue = Integer.valueOf(hex.substring(3, 5), 16);
        blueValue = Integer.valueOf(hex.substring(5, 7), 16);

        redSeekBar.setProgress(redValue);
        greenSeekBar.setProgress(greenValue);
        blueSeekBar.setProgress(blueValue);

        redLabel.setText("R : " + redValue);
        greenLabel.setText("G : " + greenValue);
        blueLabel.setText("B : " + blueValue);


        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, MiscIds.pickerModes, LayoutIds.spinnerItem);

        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        spinner.setAdapter(adapter);
        // Reset so that a mode left over from an earlier dialog does not change how the new bars
        // are read.
        pickerMode = 0;


        // Ripple feedback on the two text buttons, in the highlight color at 40% alpha.
        RippleEffect.on(cancelButton).color(getResources().getColor(ColorIds.highlight)).alpha(0.4f).overlay(true).create();
        RippleEffect.on(okButton).color(getResources().getColor(ColorIds.highlight)).alpha(0.4f).overlay(true).create();


        // The activity itself handles bar changes, reading pickerMode to know what the bars stand
        // for.
        redSeekBar.setOnSeekBarChangeListener(MainActivity.this);
        greenSeekBar.setOnSeekBarChangeListener(MainActivity.this);
        blueSeekBar.setOnSeekBarChangeListener(MainActivity.this);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                // Position 0 selects RGB, 1 HSV, and any other position the hex panel.
                pickerMode = pos;

                if (pickerMode == 0)
                {
                    rgbPanel.setVisibility(View.VISIBLE);
                    hexPanel.setVisibility(View.GONE);

                    // Restores the stored RGB values; each is at most 255, so bars whose maximum
                    // is still 360 or 256 from HSV mode keep them when the maximum drops to 255.
                    redSeekBar.setProgress(redValue);
                    redSeekBar.setMax(255);

                    greenSeekBar.setProgress(greenValue);
                    greenSeekBar.setMax(255);

                    blueSeekBar.setProgress(blueValue);
                    blueSeekBar.setMax(255);
                }
                else if (pickerMode == 1)
                {
                    rgbPanel.setVisibility(View.VISIBLE);
                    hexPanel.setVisibility(View.GONE);
                    // Pushes the current RGB into the picker so its HSV array matches before the
                    // bars are rescaled.
                    colorPicker.setColorRgb(redValue, greenValue, blueValue);

                    // A copy, because raising a bar's maximum reports its old progress to the
                    // listener, which writes it into the picker's own array.
                    float[] hsvColor = colorPicker.getHSVcolor().clone();

                    // Hue in whole degrees 0–360; saturation and value scaled by 256, e.g. 0.5
                    // becomes progress 128.
                    redSeekBar.setMax(360);
                    redSeekBar.setProgress((int) hsvColor[0]);

                    greenSeekBar.setMax(256);
                    greenSeekBar.setProgress((int) (hsvColor[1] * 256));

                    blueSeekBar.setMax(256);
                    blueSeekBar.setProgress((int) (hsvColor[2] * 256));
                }
                else
                {
                    // Hex mode hides the bars; the hex field keeps whatever text colorListener
                    // last wrote to it.
                    rgbPanel.setVisibility(View.GONE);
                    hexPanel.setVisibility(View.VISIBLE);

                }

            }

            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        btnHexApply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Spaces are removed anywhere in the input and exactly six characters are
                // required, so a leading # or an alpha pair is rejected.
                String hex = hexInput.getText().toString().trim().replace(" ", "");
                if (hex.toString().trim().length() == 6)
                {
                    try
                    {
                        // Color.parseColor throws IllegalArgumentException for text that is not
                        // hex; e.g. ff8800 gives the opaque 0xFFFF8800. The keyboard is hidden
                        // only after a successful parse.
                        int colorInt = Color.parseColor("#" + hex);
                        colorPicker.setColorHex(colorInt);


                        InputMethodManager inputManager = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(hexInput.getWindowToken(), 0);
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        });
        // Closes the dialog, redraws the chosen swatch, stores the color, then redraws the
        // gradient from preferences.
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();

                // For each type 0–7 the branches below send target 0 to top_color and target 1 to
                // bottom_color; a type outside that range reaches the last branch and writes
                // bottom_color.
                int currentType = PreferenceStore.getInt(MainActivity.this, "bg_type", 0);

                if (target == 0)
                {
                    setTopSwatchColor(colorPicker.getColor());
                }
                else
                {
                    setBottomSwatchColor(colorPicker.getColor());
                }


                if (currentType == 0 || currentType == 2 || currentType == 4 || currentType == 6)
                {
                    if (target == 0)
                    {
                        PreferenceStore.putInt(MainActivity.this, "top_color", colorPicker.getColor());
                    }
                    else
                    {
                        PreferenceStore.putInt(MainActivity.this, "bottom_color", colorPicker.getColor());
                    }
                }
                else if ((currentType == 1 || currentType == 3 || currentType == 5 || currentType == 7) && target == 0)
                {
                    PreferenceStore.putInt(MainActivity.this, "top_color", colorPicker.getColor());
                }
                else
                {
                    PreferenceStore.putInt(MainActivity.this, "bottom_color", colorPicker.getColor());
                }


                // Must follow the preference write, since the gradient reads both colors from
                // storage.
                updateBackgroundGradient();


            }
        });
        // Cancel only closes; nothing picked in the dialog is stored.
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                dialog.dismiss();
            }
        });

        // Not cancelable, so back presses and outside touches leave it open; only OK or cancel
        // close it.
        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Runs both for user drags and for setProgress calls made by the code, since fromUser is not
     * checked. In RGB mode it stores the moved component and rebuilds the picker color; in HSV
     * mode it sets just the matching component; in hex mode it does nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {

        int currentProgress = seekBar.getProgress();

        if (pickerMode == 0)
        {

            if (redSeekBar == seekBar)
            {
                redValue = redSeekBar.getProgress();
                redLabel.setText("R : " + String.valueOf(redValue));
            }
            else if (greenSeekBar == seekBar)
            {
                greenValue = greenSeekBar.getProgress();
                greenLabel.setText("G : " + String.valueOf(greenValue));
            }
            else if (blueSeekBar == seekBar)
            {
                blueValue = blueSeekBar.getProgress();
                blueLabel.setText("B : " + String.valueOf(blueValue));
            }

            colorPicker.setColorRgb(redValue, greenValue, blueValue);

        }
        else if (pickerMode == 1)
        {
            if (redSeekBar == seekBar)
            {
                // Progress is the hue in degrees, e.g. 200 gives 200.0 and the label H : 200.
                float hue = (currentProgress) * 360.0f / 360.0f;
                redLabel.setText("H : " + formatInteger(hue));
                colorPicker.setHue(hue);
            }
            else if (greenSeekBar == seekBar)
            {
                // Saturation and value are progress over 256, e.g. 128 gives 0.5 and the label S :
                // 0.5; full progress 256 gives 1.0.
                float saturation = currentProgress / 256.f;
                greenLabel.setText("S : " + formatOneDecimal(saturation));
                colorPicker.setSaturation(saturation);
            }
            else if (blueSeekBar == seekBar)
            {
                float value = currentProgress / 256.f;
                blueLabel.setText("V : " + formatOneDecimal(value));
                colorPicker.setValue(value);
            }

        }

    }

    /**
     * Drag start and stop need no handling; all work happens on each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }



    /**
     * Writes the preview as a PNG to a folder named after the app in external storage, then
     * registers the file with the media store. On an IOException the cache is switched off and a
     * failure toast is shown, and the gallery is not updated.
     */
    public void saveScreenshot()
    {

        String path = Environment.getExternalStorageDirectory() + File.separator + getString(StringIds.appName);

        File folder = new File(path);

        if (!folder.exists())
        {
            // mkdir creates just this one folder; if the folder is still missing, opening the
            // stream below throws an IOException, which the catch handles.
            folder.mkdir();
        }


        // The millisecond timestamp keeps file names distinct, giving names such as
        // Tint_<millis>.png.
        String fileName = path + "/Tint_" + System.currentTimeMillis() + ".png";
        File pictureFile = new File(fileName);

        try (FileOutputStream outputStream = new FileOutputStream(pictureFile))
        {
            previewLayout.setDrawingCacheEnabled(true);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            previewLayout.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            previewLayout.setDrawingCacheEnabled(false);

            Toast.makeText(this, getString(StringIds.pictureSaved), Toast.LENGTH_SHORT).show();

            // Registered only after the file has been fully written.
            addImageToGallery(fileName);

        }
        catch (IOException e)
        {
            previewLayout.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Picture not saved", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }


    /**
     * Adds a media store row that points at the file through the DATA column, with the current
     * time as the date taken, so gallery apps can list the image.
     */
    private void addImageToGallery(final String filePath)
    {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }


    /**
     * Checks every permission without stopping early; returns true only if all are granted, and
     * true for an empty list.
     */
    private boolean hasAllPermissions()
    {
        boolean hasPermission = true;

        for (int i = 0; i < requiredPermissions.length; i++)
        {
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED)
            {
                hasPermission = false;
            }
        }


        return hasPermission;
    }


    /**
     * Ignores the grant array and rechecks each permission directly.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode)
        {
            checkPermissionsOrExit();

        }
    }



    /**
     * Finishes the activity while any permission is still missing.
     */
    private void checkPermissionsOrExit()
    {
        if (!hasAllPermissions())
        {
            Toast.makeText(this, "Please allow require permissions", Toast.LENGTH_SHORT).show();
            finish();
        }
    }



    /**
     * Builds a two-stop gradient from the top to the bottom color. Types 0/1 are vertical, 2/3
     * horizontal, 4/5 top-left to bottom-right and 6/7 top-right to bottom-left; the two types of
     * a pair differ only through the colors the swap stored in reverse.
     */
    private void updateBackgroundGradient()
    {
        int topColor = getTopColor();
        int bottomColor = getBottomColor();

        int bgType = PreferenceStore.getInt(this, "bg_type", 0);

        GradientDrawable gradient = null;

        GradientDrawable.Orientation gradientOrientation = null;

        if (bgType == 0 || bgType == 1)
            gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        else if (bgType == 2 || bgType == 3)
            gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
        else if (bgType == 4 || bgType == 5)
            gradientOrientation = GradientDrawable.Orientation.TL_BR;
        else if (bgType == 6 || bgType == 7)
            gradientOrientation = GradientDrawable.Orientation.TR_BL;

        gradient = new GradientDrawable(gradientOrientation, new int[]{topColor, bottomColor});

        previewLayout.setBackground(gradient);

    }


    /**
     * #0.0 keeps one decimal and at least one integer digit, e.g. 0.5 gives 0.5 and 1 gives 1.0,
     * using the default locale's decimal separator.
     */
    private String formatOneDecimal(float num)
    {
        DecimalFormat decim = new DecimalFormat("#0.0");
        return decim.format(num);
    }


    /**
     * Rounds to a whole number with DecimalFormat's default half-even rounding, e.g. 359.6 gives
     * 360.
     */
    private String formatInteger(float num)
    {
        DecimalFormat decim = new DecimalFormat("#0");
        return decim.format(num);
    }


    /**
     * Falls back to the defaultBottom color resource when nothing has been stored.
     */
    private int getBottomColor()
    {
        return PreferenceStore.getInt(this, "bottom_color", getResources().getColor(ColorIds.defaultBottom));
    }


    private int getTopColor()
    {
        return PreferenceStore.getInt(this, "top_color", getResources().getColor(ColorIds.defaultTop));
    }


    /**
     * The banner view and the request built in onCreate, held for the activity's lifetime.
     */
    private AdView adView;
    AdRequest adRequest;

    /**
     * Runs when the consent update ends; a non-null error is logged as code and message. If
     * privacy options are required, the menu is rebuilt through invalidateOptionsMenu.
     */
    private void onUpdateStatus(FormError error)
    {


        if (error != null)
        {
            Log.w("Tint", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }

        consentManager.canRequestAds();


        if (consentManager.isPrivacyOptionsRequired())
        {
            invalidateOptionsMenu();
        }


    }


    /**
     * Draws a solid oval in the given color, sized by the swatchSize dimension; a new drawable is
     * created on each call.
     */
    private void setBottomSwatchColor(int color)
    {
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.setIntrinsicHeight((int) getResources().getDimension(DrawableIds.swatchSize));
        oval.setIntrinsicWidth((int) getResources().getDimension(DrawableIds.swatchSize));
        oval.getPaint().setColor(color);
        bottomColorSwatch.setImageDrawable(oval);
    }

    /**
     * Choosing a type from the menu also clears the swap flag, so the next swap press takes the
     * first branch.
     */
    private void setBackgroundType(int type)
    {
        PreferenceStore.putInt(this, "bg_type", type);
        updateBackgroundGradient();
        // Swatches are redrawn from storage so they match the stored colors after the type change.
        setTopSwatchColor(getTopColor());
        setBottomSwatchColor(getBottomColor());

        swapped = 0;
    }

    /**
     * Draws the same kind of oval as the bottom swatch; the pre-draw listener removes itself on
     * the top row's first pre-draw and returns true, so that frame still draws.
     */
    private void setTopSwatchColor(int color)
    {
        topColorLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {

                topColorLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.setIntrinsicHeight((int) getResources().getDimension(DrawableIds.swatchSize));
        oval.setIntrinsicWidth((int) getResources().getDimension(DrawableIds.swatchSize));


        oval.getPaint().setColor(color);

        topColorSwatch.setImageDrawable(oval);

    }

    /**
     * Receives color changes from the picker and mirrors them into the hex text, the bars and the
     * hex input, depending on pickerMode.
     */
    ColorListener colorListener = new ColorListener()
    {
        @Override
        public void onColorHexInput(int color)
        {
            // Fills the hex input only in hex mode, without the leading #.
            if (pickerMode == 2)
            {
                String hex = String.format("#%06X", (0xFFFFFF & color));
                hex = hex.replace("#", "");
                hexInput.setText(hex);
            }
        }

        @Override
        public void onColorChanged(int color)
        {
            String hex = String.format("#%06X", (0xFFFFFF & color));
            hexText.setText(hex);

            // The maximum is set before the progress so values up to 255 are not clamped; each
            // setProgress also reaches onProgressChanged, which stores the same component again.
            if (pickerMode == 0)
            {
                redSeekBar.setMax(255);
                greenSeekBar.setMax(255);
                blueSeekBar.setMax(255);

                redValue = Integer.valueOf(hex.substring(1, 3), 16);
                greenValue = Integer.valueOf(hex.substring(3, 5), 16);
                blueValue = Integer.valueOf(hex.substring(5, 7), 16);

                redSeekBar.setProgress(redValue);
                greenSeekBar.setProgress(greenValue);
                blueSeekBar.setProgress(blueValue);
                redLabel.setText("R : " + redValue);
                greenLabel.setText("G : " + greenValue);
                blueLabel.setText("B : " + blueValue);

                hex = hex.replace("#", "");
                hexInput.setText(hex);
            }
            else if (pickerMode == 1)
            {
                // Reads the picker's HSV array directly; the hue goes to the bar unchanged, while
                // saturation and value are scaled by 256.
                float[] hsv = colorPicker.getHSVcolor();

                redSeekBar.setProgress((int) hsv[0]);
                redSeekBar.setMax(360);


                greenSeekBar.setProgress((int) (hsv[1] * 256));
                greenSeekBar.setMax(256);


                blueSeekBar.setProgress((int) (hsv[2] * 256));
                blueSeekBar.setMax(256);

                hex = hex.replace("#", "");
                hexInput.setText(hex);


            }

        }
    };



    /**
     * The callbacks the picker reports through, registered with setColorListener in
     * showColorPickerDialog.
     */
    public interface ColorListener
    {

        /**
         * Receives the new color as an ARGB int; its alpha byte is masked off before display.
         */
        void onColorChanged(int colorInt);

        void onColorHexInput(int colorInt);
    }



}
