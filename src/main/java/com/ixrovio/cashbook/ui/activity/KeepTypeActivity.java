/*
 * Settings screen that picks between the out and in options. The choice is stored as the int
 * DEFAULT_KEEP_ACCOUNT in the PREFERENCE_APP store: 0 means out and 1 means in. initData reads the
 * stored value and shows the matching check mark. Each row click writes its value, commits it,
 * then moves the mark. initView must run before initData and initListener, because both use the
 * views it finds.
 */
package com.ixrovio.cashbook.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import app.core.DelegatingClickListener;
import app.core.PreferenceStore;
import app.util.AppHelper;

import base.BaseActivity;

public class KeepTypeActivity extends BaseActivity {
    public FrameLayout backLayout;
    public View headLayout;
    public View inLayout;
    public ImageView inSelectedImage;
    public View outLayout;
    public ImageView outSelectedImage;
    /**
     * Created in initData. The row handlers use it, so it must exist before any row is clicked.
     */
    public PreferenceStore preferences;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_keep_type;
    }

    @Override
    public void initData() {
        this.preferences = new PreferenceStore(this, "PREFERENCE_APP");
        // A missing key reads as 0, so out is selected on first use, and any nonzero value shows
        // in as selected.
        if (this.preferences.preferences.getInt("DEFAULT_KEEP_ACCOUNT", 0) == 0) {
            this.outSelectedImage.setVisibility(View.VISIBLE);
            // INVISIBLE hides the mark but keeps its space, so the rows do not shift.
            this.inSelectedImage.setVisibility(View.INVISIBLE);
            return;
        }
        this.outSelectedImage.setVisibility(View.INVISIBLE);
        this.inSelectedImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        this.backLayout.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeepTypeActivity.this.finish();
                CashbookApplication.soundManager.playSound("PAGE_OPEN");
            }
        }));
        this.outLayout.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceStore preferences = KeepTypeActivity.this.preferences;
                preferences.editor.putInt("DEFAULT_KEEP_ACCOUNT", 0);
                // commit writes synchronously before the marks change, so reopening the screen
                // reads the value just chosen.
                preferences.editor.commit();
                KeepTypeActivity.this.outSelectedImage.setVisibility(View.VISIBLE);
                KeepTypeActivity.this.inSelectedImage.setVisibility(View.INVISIBLE);
            }
        }));
        this.inLayout.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceStore preferences = KeepTypeActivity.this.preferences;
                // Storing 1 selects in, matching the nonzero branch in initData.
                preferences.editor.putInt("DEFAULT_KEEP_ACCOUNT", 1);
                preferences.editor.commit();
                KeepTypeActivity.this.outSelectedImage.setVisibility(View.INVISIBLE);
                KeepTypeActivity.this.inSelectedImage.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public void initView() {
        this.backLayout = findViewById(R.id.fl_back);
        this.headLayout = findViewById(R.id.headLayout);
        // Assumes the parent gives margin layout params; any other params type throws
        // ClassCastException. The top margin becomes the status bar height, so with a 24-pixel
        // status bar the header starts 24 pixels down.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.headLayout.getLayoutParams();
        marginLayoutParams.topMargin = AppHelper.getStatusBarHeight(this);
        this.headLayout.setLayoutParams(marginLayoutParams);
        this.outSelectedImage = findViewById(R.id.iv_out_selected);
        this.inSelectedImage = findViewById(R.id.iv_in_selected);
        // These ids come from activity_keep_type.
        this.outLayout = findViewById(R.id.ll_out);
        this.inLayout = findViewById(R.id.ll_in);
    }
}
