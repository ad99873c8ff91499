package user;

import android.content.Context;

import app.core.PreferenceStore;

/**
 * The user's sign-in state: status 1 not signed in, 2 guest, 3 signed-in user, 4 signed out.
 */
public final class UserStatusManager {

    private static UserStatusManager instance;

    public final Context context;
    public final PreferenceStore preferences;
    public int status;
    public String userId;

    private UserStatusManager(Context context) {
        this.context = context;
        preferences = new PreferenceStore(context, "PREFERENCE_USER");
        syncStatus();
    }

    public static synchronized UserStatusManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new UserStatusManager(appContext);
        }
        return instance;
    }

    /** Reloads the status and user id from the store. */
    public void syncStatus() {
        status = preferences.preferences.getInt("current_user_status", 1);
        userId = preferences.preferences.getString("current_user_id", null);
    }

    public String getUserId() {
        return userId;
    }
}
