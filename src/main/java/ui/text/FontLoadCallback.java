/*
 * Forwards font load results to a wrapped callback, first applying a retrieved font to a TextPaint
 * through its TextAppearance. TextAppearance.applyToPaintAsync passes one of these to fetchFont,
 * so a font that arrives late still reaches the paint.
 */
package ui.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontLoadCallback extends TextAppearanceFontCallback {
    public final Context context;
    public final TextPaint textPaint;
    public final TextAppearanceFontCallback callback;
    public final TextAppearance appearance;

    public FontLoadCallback(@NonNull TextAppearance appearance, @NonNull Context context, @NonNull TextPaint textPaint, @NonNull TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface font, boolean fontResolvedSynchronously) {
        // The font is applied before forwarding, so the wrapped callback sees the paint already
        // updated.
        appearance.applyFontToPaint(context, textPaint, font);
        callback.onFontRetrieved(font, fontResolvedSynchronously);
    }
}
