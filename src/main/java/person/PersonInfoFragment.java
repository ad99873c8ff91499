/*
 * Profile screen. loadData fills the label from the status manager once the views exist. The
 * sign-out button writes the new status, has the manager sync it and restarts navigation at the
 * login screen.
 */
package person;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrovio.cashbook.R;

import app.core.DelegatingClickListener;
import base.BaseFragment;

import com.ixrovio.cashbook.ui.activity.LoginActivity;
import user.UserStatusManager;

/**
 * Shows who is using the app (the signed-in user's id, or guest) and signs out: the status becomes
 * 4 and the login screen opens in a new task.
 */
public class PersonInfoFragment extends BaseFragment {
    public TextView userText;
    public View logoutButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_info;
    }

    @Override
    public void initViews(View view) {
        userText = view.findViewById(R.id.tv_user);
        logoutButton = view.findViewById(R.id.tv_logout);
    }

    @Override
    public void bindListeners() {
        logoutButton.setOnClickListener(new DelegatingClickListener(v -> {
            UserStatusManager manager = UserStatusManager.getInstance(context);
            // Only the status key is written on sign-out. The stored user id is left as it is.
            manager.preferences.editor.putInt("current_user_status", 4).commit();
            manager.syncStatus();
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity in the current task, this screen's
            // host included, so back from login does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startPage(intent);
        }));
    }

    @Override
    public void loadData() {
        UserStatusManager manager = UserStatusManager.getInstance(context);
        // Any status other than 3, for example 2 or 4, shows the guest label.
        userText.setText(manager.status == 3 ? "用户ID：" + manager.getUserId() : "游客");
    }
}
