package com.ixrovio.cashbook.ui.activity;

import androidx.fragment.app.a_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.y_2;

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

    @Override
    public final void initView() {
        // 获取FragmentManager
        y_2 fragmentManager = n();
        // 开始事务
        a_2 transaction = new a_2(fragmentManager);
        // 将Fragment放入容器中
        transaction.d(R.id.fragment_container_view, new PersonInfoFragment());
        // 提交事务
        transaction.f(false);
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void onBackPressed() {
        n_2 fragment = n()
                .C(R.id.fragment_container_view);
        if (fragment instanceof BaseFragment) {
            boolean handled = ((BaseFragment) fragment).isBackHandled();
            if (!handled) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
