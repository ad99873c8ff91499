package ui.text;

import android.graphics.Typeface;

import fontstate.FontRequestHost;
import fontstate.FontRequestState;

/**
 * Font result callback that clears the host state's pending flag unless cancelled. Success and
 * failure share this logic.
 */
public final class TypefaceCallback extends androidx.activity.result.d_2 {
    public final Typeface typeface;
    public final Host host;
    public boolean cancelled;

    public TypefaceCallback(FontRequestHost host, Typeface typeface) {
        this.typeface = typeface;
        this.host = host;
    }

    @Override
    public final void o(int reason) {
        // A failure carries no typeface, so the one given at construction is checked.
        Typeface typeface = this.typeface;
        if (!this.cancelled) {
            // The host is stored as Host but always built from a FontRequestHost, so this cast
            // holds.
            FontRequestHost viewHost = (FontRequestHost) this.host;
            FontRequestState state = viewHost.state;
            if (state.shouldApply(typeface)) {
                state.setPending(false);
            }
        }
    }

    @Override
    public final void p(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            FontRequestHost viewHost = (FontRequestHost) this.host;
            FontRequestState state = viewHost.state;
            if (state.shouldApply(typeface)) {
                state.setPending(false);
            }
        }
    }

    public interface Host {}
}
