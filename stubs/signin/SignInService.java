/*
 * Stand-in for the sign-in service, which the code never names: it gives each account a user id,
 * the same one every time that account signs in (ids are handed out in order and kept in the
 * app's preferences).
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;

public final class SignInService {

    public static String signIn(Context context, String account) {
        SharedPreferences accounts = context.getSharedPreferences("SIGN_IN_ACCOUNTS", Context.MODE_PRIVATE);
        String userId = accounts.getString(account, null);
        if (userId == null) {
            userId = String.valueOf(accounts.getAll().size() + 1);
            accounts.edit().putString(account, userId).commit();
        }
        return userId;
    }
}
