/*
 * Screen listing three disclosure entries. Each entry opens TabActivity with a different JSON file
 * name in the "jsonName" extra. The back row and the system back button both close the screen and
 * play the "PAGE_OPEN" sound. initListener uses the views found in initView, so initView must run
 * first.
 */
package com.ixrovio.cashbook.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import app.core.DelegatingClickListener;

import base.BaseActivity;

public class DisclosureListActivity extends BaseActivity {
    public FrameLayout backLayout;
    public View userBasicInfoView;
    public View usageProcessInfoView;
    public View deviceInfoView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Played after the activity starts finishing, so the same sound marks both ways of
        // leaving.
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disclosure_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // The back row repeats what onBackPressed does: finish, then play the sound.
        this.backLayout.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisclosureListActivity.this.finish();
                CashbookApplication.soundManager.playSound("PAGE_OPEN");
            }
        }));
        this.userBasicInfoView.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisclosureListActivity.this, TabActivity.class);
                // The three entry handlers differ only in the file name placed under "jsonName".
                intent.putExtra("jsonName", "user_basic_info.json");
                DisclosureListActivity.this.startActivity(intent);
            }
        }));
        this.usageProcessInfoView.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisclosureListActivity.this, TabActivity.class);
                intent.putExtra("jsonName", "user_usage_info.json");
                DisclosureListActivity.this.startActivity(intent);
            }
        }));
        this.deviceInfoView.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisclosureListActivity.this, TabActivity.class);
                intent.putExtra("jsonName", "device_info.json");
                DisclosureListActivity.this.startActivity(intent);
            }
        }));
    }

    @Override
    public void initView() {
        // findViewById returns null for an id missing from activity_disclosure_list, and
        // initListener would then throw on the setOnClickListener call.
        this.backLayout = findViewById(R.id.fl_back);
        this.userBasicInfoView = findViewById(R.id.user_basic_info);
        this.usageProcessInfoView = findViewById(R.id.usage_process_info);
        this.deviceInfoView = findViewById(R.id.device_info);
    }
}
