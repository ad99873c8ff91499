package ui.text;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Font result callback that hands the font to its host unless cancelled. Success and failure
 * share this logic.
 */
public final class TypefaceCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public final Host host;
    public boolean cancelled;

    public TypefaceCallback(Host host, Typeface typeface) {
        this.typeface = typeface;
        this.host = host;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // A failure carries no typeface, so the one given at construction is applied.
        if (!this.cancelled) {
            this.host.apply(this.typeface);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        if (!this.cancelled) {
            this.host.apply(typeface);
        }
    }

    public interface Host {
        void apply(Typeface font);
    }
}
