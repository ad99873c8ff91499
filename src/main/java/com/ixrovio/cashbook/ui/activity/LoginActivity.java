package com.ixrovio.cashbook.ui.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
        // Places a new login fragment in fragment_container_view, unless a recreated activity
        // already got its restored one back.
        LoginFragment loginFragment = new LoginFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.findFragmentById(R.id.fragment_container_view) != null) {
            return;
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container_view, loginFragment);
        // Committing after the state is saved throws instead of silently losing the
        // change.
        transaction.commit();
    }
}
