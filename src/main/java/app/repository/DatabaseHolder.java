package app.repository;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Holds the Context that CategoryRemoveTask uses to reach AppDatabase for deletes.
 */
public final class DatabaseHolder {
    public static volatile DatabaseHolder instance;
    public final Context context;

    public DatabaseHolder(@NonNull Context context) {
        this.context = context;
    }
}
