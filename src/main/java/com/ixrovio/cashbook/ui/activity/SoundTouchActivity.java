/*
 * Settings screen with two switches that turn sound and haptic feedback on or off. The flags live
 * in the PREFERENCE_APP store under OPEN_SOUND_FEEDBACK and OPEN_HAPTIC_FEEDBACK. initView finds
 * the views, initData creates the store and loads both flags into the switches, and initListener
 * writes each toggle back. The switch listeners use preferenceHelper, so the store has to exist
 * before any switch changes. Leaving through the back key or the back button plays the PAGE_OPEN
 * sound.
 */
package com.ixrovio.cashbook.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import base.BaseActivity;
import app.core.DelegatingClickListener;
import app.core.PreferenceStore;
import app.util.AppHelper;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

public class SoundTouchActivity extends BaseActivity implements View.OnClickListener {

    public FrameLayout backButton;
    public View headLayout;
    public SwitchCompat soundSwitch;
    public SwitchCompat hapticSwitch;
    public PreferenceStore preferenceHelper;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sound_touch;
    }

    @Override
    public final void initView() {
        backButton = findViewById(R.id.fl_back);
        headLayout = findViewById(R.id.headLayout);
        // Moves the header below the status bar by setting its top margin to the status-bar
        // height; the cast needs the parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headLayout.getLayoutParams();
        layoutParams.topMargin = AppHelper.getStatusBarHeight(this);
        headLayout.setLayoutParams(layoutParams);
        soundSwitch = findViewById(R.id.switch_sound);
        hapticSwitch = findViewById(R.id.switch_haptic);
    }

    @Override
    public final void initData() {
        preferenceHelper = new PreferenceStore(this,"PREFERENCE_APP");
        // Both flags default to true when no value is saved, so feedback starts out on.
        soundSwitch.setChecked(preferenceHelper.preferences.getBoolean("OPEN_SOUND_FEEDBACK",true));
        hapticSwitch.setChecked(preferenceHelper.preferences.getBoolean("OPEN_HAPTIC_FEEDBACK",true));
    }

    @Override
    public final void initListener() {
        backButton.setOnClickListener(new DelegatingClickListener(this));

        // Each toggle first plays the click sound, then stores the new checked state under its key
        // and commits it.
        soundSwitch.setOnCheckedChangeListener((compoundButton, isChecked) ->{
            CashbookApplication.soundManager.playSound("CLICK");
            preferenceHelper.editor.putBoolean("OPEN_SOUND_FEEDBACK",isChecked);
            preferenceHelper.editor.commit();
        });

        hapticSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            CashbookApplication.soundManager.playSound("CLICK");
            preferenceHelper.editor.putBoolean("OPEN_HAPTIC_FEEDBACK",isChecked);
            preferenceHelper.editor.commit();
        });
    }

    @Override
    public void onClick(View view) {
        // Only fl_back is handled here. It finishes the screen and plays the same page sound as
        // onBackPressed.
        if (view.getId() == R.id.fl_back) {
            finish();
            CashbookApplication.soundManager.playSound("PAGE_OPEN");
        }
    }
}
