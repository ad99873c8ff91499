/*
 * Launch screen that decides where the user goes first. It normalizes the saved user status
 * through UserStatusManager and then checks the AGREE_PRIVACY flag. If the user has already
 * agreed, status 1 or 4 opens LoginActivity at once, and status 2 or 3 schedules a delayed
 * NavigateRunnable. If not, it shows a privacy dialog: agreeing stores the flag and schedules
 * navigation, while disagreeing finishes this activity. The status bar is hidden on this screen.
 */
package com.ixrovio.cashbook.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import app.core.PreferenceStore;
import task.NavigateRunnable;
import user.UserStatusManager;

import com.ixrovio.cashbook.R;

public class SplashActivity extends BaseActivity {
    public static final int INITIAL_STATUS = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
        UserStatusManager userStatusManager = UserStatusManager.getInstance(this);
        PreferenceStore statusStore = userStatusManager.preferences;
        // Writes the saved status back, or status 1 when none is saved yet, and commits before
        // syncStatus() runs. The branches below then read the manager's status field.
        statusStore.editor.putInt("current_user_status", statusStore.preferences.getInt("current_user_status", 1));
        statusStore.editor.commit();
        userStatusManager.syncStatus();

        final PreferenceStore preferences = new PreferenceStore(this,
                "PREFERENCE_APP");
        boolean isAgreePrivacy = preferences.preferences.getBoolean(
                "AGREE_PRIVACY",
                false);
        if (isAgreePrivacy) {
            // 用户不是初次进入APP，那就跳过隐私政策协议弹窗
            if (UserStatusManager.getInstance(this).status
                    == 1) {
                openLogin();
            } else if (UserStatusManager.getInstance(this).status
                    == 2
                    || UserStatusManager.getInstance(this).status
                    == 3) {
                scheduleNavigation();
            } else if (UserStatusManager.getInstance(this).status
                    == 4) {
                openLogin();
            }


        } else {
            // 用户初次进入APP，需要弹出隐私政策协议弹窗

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
            // setCancelable(false) stops the back key and outside taps from dismissing the dialog,
            // so only the two buttons can close it.
            final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                    .setCancelable(false)
                    .setView(view)
                    .show();
            TextView tvContent = view.findViewById(R.id.tv_content);
            // LinkMovementMethod makes link spans in the policy text tappable.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            TextView tvDisAgree = view.findViewById(R.id.tv_disagree);
            TextView tvAgree = view.findViewById(R.id.tv_agree);
            tvDisAgree.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            // The first agreement schedules navigation without checking the user status, unlike
            // the agreed branch above.
            tvAgree.setOnClickListener(v -> {
                dialog.dismiss();
                preferences.editor.putBoolean("AGREE_PRIVACY", true);
                preferences.editor.commit();
                scheduleNavigation();
            });
        }
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final boolean isStatusBarVisible() {
        return false;
    }

    /**
     * finish() takes the splash off the back stack, so pressing Back on the login screen does not
     * return here.
     */
    public final void openLogin() {
        // 跳转到登录页
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public final void scheduleNavigation() {
        // A Handler built without a looper argument uses the calling thread's looper, so
        // NavigateRunnable runs on that thread after 500 ms.
        final Handler handler = new Handler();
        NavigateRunnable runnable = new NavigateRunnable(this);
        handler.postDelayed(runnable, 500);
    }
}
