/*
 * Screen with layout activity_sign that, once its views are set up, creates a SignDialog bound to
 * itself and shows it; it loads no data and sets no listeners.
 */
package com.ixrovio.cashbook.ui.activity;

import base.BaseActivity;
import app.dialog.SignDialog;

import com.ixrovio.cashbook.R;

public class SignActivity extends BaseActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public final void initView() {
        SignDialog dialog = new SignDialog(this);
        dialog.show();
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

    }
}
