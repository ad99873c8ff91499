/*
 * Puts PersonInfoFragment into fragment_container_view and lets a BaseFragment in that container
 * take the back key before the activity does.
 */
package com.ixrovio.cashbook.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrovio.cashbook.R;

import person.PersonInfoFragment;

import base.BaseActivity;
import base.BaseFragment;

/**
 * 用户信息及设置.
 */
public class PersonInfoActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public final void initData() {

    }

    /**
     * add is used rather than replace, so each run of initView puts one more PersonInfoFragment
     * into the container.
     */
    @Override
    public final void initView() {
        // 获取FragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开始事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 将Fragment放入容器中
        transaction.add(R.id.fragment_container_view, new PersonInfoFragment());
        // 提交事务
        transaction.commit();
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view);
        if (fragment instanceof BaseFragment) {
            // true means the fragment used the press and the activity stays open; false falls back
            // to the default back behaviour.
            boolean handled = ((BaseFragment) fragment).isBackHandled();
            if (!handled) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
