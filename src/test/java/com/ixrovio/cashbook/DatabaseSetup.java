package com.ixrovio.cashbook;

import android.content.Context;

import com.ixrovio.cashbook.data.AppDatabase;

import app.repository.BillRepository;
import app.repository.CategoryRepository;
import user.UserStatusManager;

/**
 * Test set-up for the app's database: signs in with a status, and drops the cached databases and
 * repositories between tests (AppDatabase caches open databases statically, while each test gets a
 * fresh data directory).
 */
public final class DatabaseSetup {

    /** Sets the user status (2 guest, 3 signed-in user) and forgets the repositories' databases. */
    public static void signIn(Context context, int status, String userId) {
        BillRepository.instance = null;
        CategoryRepository.instance = null;
        UserStatusManager manager = UserStatusManager.getInstance(context);
        manager.preferences.editor.putInt("current_user_status", status).putString("current_user_id", userId).commit();
        manager.syncStatus();
    }

    public static void close() {
        for (AppDatabase database : AppDatabase.instances.values()) {
            database.close();
        }
        AppDatabase.instances.clear();
        BillRepository.instance = null;
        CategoryRepository.instance = null;
    }
}
