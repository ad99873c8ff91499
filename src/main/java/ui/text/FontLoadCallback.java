package ui.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

/**
 * Wraps a caller's callback so that a font arriving late is applied to the paint before the caller
 * is told.
 */
public final class FontLoadCallback extends androidx.activity.result.d_2 {
    public final Context context;
    public final TextPaint textPaint;
    public final androidx.activity.result.d_2 callback;
    public final TextAppearance appearance;

    public FontLoadCallback(@NonNull TextAppearance appearance, @NonNull Context context, @NonNull TextPaint textPaint, @NonNull androidx.activity.result.d_2 callback) {
        this.appearance = appearance;
        this.context = context;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void o(int reason) {
        callback.o(reason);
    }

    @Override
    public void p(@NonNull Typeface font, boolean fontResolvedSynchronously) {
        // The paint is updated first, so the caller already sees the final typeface when notified.
        appearance.applyFontToPaint(context, textPaint, font);
        callback.p(font, fontResolvedSynchronously);
    }
}
