/*
 * Stand-in for skin-support's SkinCompatManager (not served by any registry here): loadSkin records
 * the chosen skin's name in SkinPreference ("skin-name"), where the outfit screen reads it back.
 * Restyling every view with the skin's resources is that library's own work and is not rebuilt.
 */
package skin.support;

import android.app.Application;

import skin.support.utils.SkinPreference;

public class SkinCompatManager {

    /** Skins built into the app's own resources (suffix _<skinName>). */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static SkinCompatManager instance;

    public static SkinCompatManager withoutActivity(Application application) {
        SkinPreference.init(application);
        instance = new SkinCompatManager();
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    /** An empty name is the default skin. */
    public void loadSkin(String skinName, int strategy) {
        SkinPreference.getInstance().setSkinName(skinName);
    }
}
