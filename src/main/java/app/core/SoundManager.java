/*
 * Loads the app's short feedback sounds into a SoundPool when constructed, keyed by names such as
 * CLICK and CANCEL. It plays them by name unless the OPEN_SOUND_FEEDBACK preference is turned off;
 * when that preference is unset, sound is on.
 */
package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import com.ixrovio.cashbook.R;

import java.util.HashMap;

public final class SoundManager {

    public PreferenceStore preferenceStore;
    public final SoundPool soundPool;
    public final HashMap<String, Integer> soundIds = new HashMap<>();

    public SoundManager(Context context) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        // Up to five sounds can play at the same time.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(audioAttributes)
                .build();

        preferenceStore = new PreferenceStore(context,"PREFERENCE_APP");

        // If loading fails partway, the map keeps only the sounds added before the failure, and
        // playSound ignores the missing names.
        try {
            soundIds.put("CLICK", soundPool.load(context, R.raw.click, 1));
            soundIds.put("PAGE_OPEN", soundPool.load(context, R.raw.page_open, 1));
            soundIds.put("SELECT", soundPool.load(context, R.raw.select, 1));
            soundIds.put("DELETE", soundPool.load(context, R.raw.delete, 1));
            soundIds.put("KEEP_ACCOUNT", soundPool.load(context, R.raw.keep_account, 1));
            soundIds.put("CANCEL", soundPool.load(context, R.raw.cancel, 1));
        } catch (Exception e) {
            Log.e("SoundManager", "加载音效失败", e);
        }
    }

    public void playSound(String name) {

        boolean soundEnabled = preferenceStore.preferences.getBoolean("OPEN_SOUND_FEEDBACK", true);
        if(!soundEnabled){
            return;
        }

        Integer soundId = this.soundIds.get(name);
        // Unknown names are ignored without any error.
        if (soundId == null) return;

        // Plays at full volume on both channels, with priority 1, no loop and normal playback
        // rate.
        this.soundPool.play(soundId, 1, 1, 1, 0, 1.0f);
    }
}
