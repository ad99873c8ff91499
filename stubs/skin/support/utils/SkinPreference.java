/*
 * Stand-in for skin-support's SkinPreference (not served by any registry here): the chosen skin's
 * name, kept in SharedPreferences under "skin-name" ("" for the default skin).
 */
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {

    private static SkinPreference instance;

    private final SharedPreferences preferences;

    private SkinPreference(Context context) {
        preferences = context.getSharedPreferences("skin_support", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SkinPreference(context.getApplicationContext());
    }

    public static SkinPreference getInstance() {
        return instance;
    }

    public String getSkinName() {
        return preferences.getString("skin-name", "");
    }

    public void setSkinName(String skinName) {
        preferences.edit().putString("skin-name", skinName).apply();
    }
}
