/*
 * Applies the system font weight adjustment to a typeface, for callers such as
 * TextAppearance.applyFontToPaint. It returns null whenever there is nothing to change, so callers
 * keep their own typeface.
 */
package ui.text;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.math.MathUtils;

public final class TypefaceUtils {
    @Nullable
    public static Typeface adjustWeight(@NonNull Configuration configuration, @Nullable Typeface typeface) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null; // No change required for API less than 31.
        }

        int fontWeightAdjustment = configuration.fontWeightAdjustment;
        if (fontWeightAdjustment == Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                || fontWeightAdjustment == 0
                || typeface == null) {
            return null; // No weight adjustment set or no typeface given.
        }

        // The weight is shifted and then clamped to the valid range, e.g. 700 + 300 with a maximum
        // of 1000 gives 1000, and italic is kept.
        int newWeight =
                MathUtils.clamp(
                        typeface.getWeight() + configuration.fontWeightAdjustment,
                        FontStyle.FONT_WEIGHT_MIN, FontStyle.FONT_WEIGHT_MAX);
        return Typeface.create(typeface, newWeight, typeface.isItalic());
    }
}
