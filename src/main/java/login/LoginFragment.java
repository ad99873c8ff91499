/*
 * Login screen. Both the guest button and the sign-in button end in enter, which saves the status
 * and user id, asks the status manager to sync, opens the main screen and closes the host
 * activity.
 */
package login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.activity.MainActivity;

import app.core.DelegatingClickListener;
import base.BaseFragment;
import signin.SignInService;
import user.UserStatusManager;

/**
 * Continuing as a guest sets status 2 (guest.db); signing in with an account sets status 3 with the
 * user id the sign-in service gives (user_<id>.db). Both go on to the main screen.
 */
public class LoginFragment extends BaseFragment {
    public EditText accountEdit;
    public View loginButton;
    public View guestButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initViews(View view) {
        accountEdit = view.findViewById(R.id.et_account);
        loginButton = view.findViewById(R.id.tv_login);
        guestButton = view.findViewById(R.id.tv_guest);
    }

    @Override
    public void bindListeners() {
        // A guest has no account, so the user id passed on is null.
        guestButton.setOnClickListener(new DelegatingClickListener(v -> enter(2, null)));
        loginButton.setOnClickListener(new DelegatingClickListener(v -> {
            String account = accountEdit.getText().toString().trim();
            // Input is trimmed first, so an account of only spaces also shows the prompt and the
            // screen stays open.
            if (account.isEmpty()) {
                Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            // Whatever the sign-in service returns for this account is stored as the user id.
            enter(3, SignInService.signIn(context, account));
        }));
    }

    public void enter(int status, String userId) {
        UserStatusManager manager = UserStatusManager.getInstance(context);
        // Status and user id go into one editor chain and are committed together before the
        // manager syncs.
        manager.preferences.editor.putInt("current_user_status", status).putString("current_user_id", userId).commit();
        manager.syncStatus();
        startPage(new Intent(context, MainActivity.class));
        // Finishing the host activity keeps the login screen off the back stack, so pressing back
        // on the main screen does not return here.
        requireActivity().finish();
    }
}
