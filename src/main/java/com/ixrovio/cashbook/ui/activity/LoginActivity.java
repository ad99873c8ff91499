package com.ixrovio.cashbook.ui.activity;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.ixrovio.cashbook.R;

import base.BaseActivity;

import login.LoginFragment;

public class LoginActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        // Places a new login fragment in fragment_container_view each time initView runs.
        LoginFragment loginFragment = new LoginFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
        backStackRecord.doAddOp(R.id.fragment_container_view, loginFragment, null, 1);
        // With false, committing after the state is saved throws instead of silently losing the
        // change.
        backStackRecord.commitInternal(false);
    }
}
