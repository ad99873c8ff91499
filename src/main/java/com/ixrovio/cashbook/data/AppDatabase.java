/*
 * Returns one open Room database for the current user status, cached by file name. Status 2 uses
 * guest.db, status 3 uses "user_" plus the user id plus ".db", and any other status returns null.
 * A cached database that has since closed is discarded and rebuilt. Lookup and creation run under
 * the class lock, so two threads asking for the same name cannot build two instances.
 */
package com.ixrovio.cashbook.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ConcurrentHashMap;

import user.UserStatusManager;

import app.bill.dao.CategoryDao;
import app.bill.dao.CategoryDeleter;
import app.bill.dao.CategoryUpdater;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Keyed by database file name. An entry is replaced only when its database is found closed.
     */
    public static final ConcurrentHashMap<String, AppDatabase> instances = new ConcurrentHashMap<>();

    public abstract CategoryDeleter getCategoryDeleter();

    public abstract CategoryDao getBillDao();

    public abstract CategoryUpdater getCategoryUpdater();

    public static AppDatabase getInstance(Context context) {
        String name;
        int userStatus = UserStatusManager.getInstance(context).status;
        if (userStatus == 2) {
            name = "guest.db";
        } else {
            if (userStatus != 3) {
                // Callers must handle null for every status other than 2 and 3.
                return null;
            }
            // For example, user id 42 gives "user_42.db", so each signed-in user gets a separate
            // file.
            name = "user_" + UserStatusManager.getInstance(context).userId + ".db";
        }
        synchronized (AppDatabase.class) {
            AppDatabase database = instances.get(name);
            boolean isOpenDatabase = false;
            if (database != null && database.isOpen()) {
                isOpenDatabase = true;
            }
            // A closed instance is removed from the map before a fresh one is built and stored
            // under the same name.
            if (database == null || !isOpenDatabase) {
                if (database != null) {
                    instances.remove(name);
                }
                // The application context is used so the cached database does not keep the
                // caller's activity alive.
                Context appContext = context.getApplicationContext();
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(appContext, AppDatabase.class, name);
                // The guest database is seeded from the bundled asset.
                if ("guest.db".equals(name)) {
                    builder.createFromAsset("init.db");
                }
                AppDatabase newDatabase = builder.build();
                // Room opens a database only at its first query; opening it here, before it is
                // cached, lets every later caller find it open and share it.
                newDatabase.getOpenHelper().getWritableDatabase();
                instances.put(name, newDatabase);
                return newDatabase;
            }
            return database;
        }
    }
}
