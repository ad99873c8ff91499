/*
 * Opens a private SharedPreferences file by name and keeps a single editor for it. Writes through
 * that editor need commit or apply to persist.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

    public SharedPreferences preferences;
    public  SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String fileName){
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
