/*
 * Shows a page in a WebView under a header title, both taken from the title and url extras of the
 * starting intent. initView installs UrlLoadClient so links stay inside this WebView. initData
 * fills the title and loads the URL. The back button or back key finishes the screen with the
 * PAGE_OPEN sound.
 */
package com.ixrovio.cashbook.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import base.BaseActivity;
import app.core.DelegatingClickListener;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

public class WebActivity extends BaseActivity  {
    public View backButton;
    public TextView titleView;
    public WebView webView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public final void initView() {
        backButton = findViewById(R.id.fl_back);
        titleView = findViewById(R.id.title);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new UrlLoadClient());
    }

    @Override
    public final void initData() {
        // getExtras() returns null when the intent has no extras. The getString defaults only
        // cover missing keys, giving an empty title and an empty URL.
        Bundle bundle = getIntent().getExtras();
        titleView.setText(bundle.getString("title",""));
        webView.loadUrl(bundle.getString("url",""));
    }

    @Override
    public final void initListener() {
        backButton.setOnClickListener(new DelegatingClickListener(v -> {
            finish();
            CashbookApplication.soundManager.playSound("PAGE_OPEN");
        }));
    }

    @Override
    public final boolean isImmersiveStatusBar() {
        return false;
    }
}
