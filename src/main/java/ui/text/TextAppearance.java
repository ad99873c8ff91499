/*
 * Reads a text appearance style into fields once, then applies it to a TextPaint: typeface, fake
 * bold and skew, size, letter spacing, color and shadow. Three font paths share the font and
 * fontLoaded fields. resolveTypeface builds a system fallback from the family name or the typeface
 * enum. getFont loads the font resource synchronously, and fetchFont loads it asynchronously and
 * reports through a callback. applyToPaint sets what it can at once and lets FontLoadCallback
 * reapply the font when a late load finishes. Once fontLoaded is true, nothing in this class sets
 * it back.
 */
package ui.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import com.google.android.material.resources.TextAppearanceFontCallback;
import com.ixrovio.cashbook.R;

public final class TextAppearance {
    public final String fontFamily;
    public final int fontFamilyType;
    /**
     * Starts null; it is filled by resolveTypeface, getFont or the asynchronous loader, and the
     * loader may replace a fallback with the loaded font.
     */
    public Typeface font;
    public final int fontId;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public ColorStateList textColor;
    public final int textStyle;
    public float textSize;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    /**
     * Set once any load attempt finishes, whether it succeeded or not; after that, getFont returns
     * font as it is and fetchFont reports synchronously.
     */
    public boolean fontLoaded = false;

    public TextAppearance(Context context, int resourceId) {
        // Two arrays are read because letter spacing lives in a separate styleable; each array is
        // recycled after its reads.
        TypedArray appearance = context.obtainStyledAttributes(resourceId, R.styleable.TextAppearance);

        textSize = appearance.getDimension(R.styleable.TextAppearance_android_textSize, 0);

        textColor = ResourceHelper.readColorStateList(
                context, appearance, R.styleable.TextAppearance_android_textColor);

        ResourceHelper.readColorStateList(
                context, appearance, R.styleable.TextAppearance_android_textColorHint);

        ResourceHelper.readColorStateList(
                context, appearance, R.styleable.TextAppearance_android_textColorLink);

        textStyle = appearance.getInt(
                R.styleable.TextAppearance_android_textStyle, /* defValue= */ Typeface.NORMAL);

        // Defaults to 1, which resolveTypeface maps to sans serif.
        fontFamilyType = appearance.getInt(
                R.styleable.TextAppearance_android_typeface, /* defValue= */ 1);

        // The app fontFamily wins over android:fontFamily when present. fontId and fontFamily both
        // read from whichever index is chosen.
        final int fontFamilyResourceId;
        if (appearance.hasValue(R.styleable.TextAppearance_fontFamily)) {
            fontFamilyResourceId = R.styleable.TextAppearance_fontFamily;
        } else {
            fontFamilyResourceId = R.styleable.TextAppearance_android_fontFamily;
        }
        // This is 0 when the chosen attribute is not a resource reference, e.g. a plain family
        // name; fetchFont then treats loading as already done.
        fontId = appearance.getResourceId(fontFamilyResourceId, 0);

        // Used by resolveTypeface as a family name and in log messages.
        fontFamily = appearance.getString(fontFamilyResourceId);

        appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, /* defValue= */ false);

        shadowColor = ResourceHelper.readColorStateList(
                context, appearance, R.styleable.TextAppearance_android_shadowColor);

        shadowDx = appearance.getFloat(
                R.styleable.TextAppearance_android_shadowDx, /* defValue= */ 0);

        shadowDy = appearance.getFloat(
                R.styleable.TextAppearance_android_shadowDy, /* defValue= */ 0);

        shadowRadius = appearance.getFloat(
                R.styleable.TextAppearance_android_shadowRadius, /* defValue= */ 0);

        appearance.recycle();

        TypedArray spacing = context.obtainStyledAttributes(resourceId, R.styleable.MaterialTextAppearance);

        // Records whether the style set letter spacing at all, so applyFontToPaint leaves the
        // paint's spacing untouched otherwise, even though letterSpacing defaults to 0.
        hasLetterSpacing = spacing.hasValue(
                R.styleable.MaterialTextAppearance_android_letterSpacing);

        letterSpacing = spacing.getFloat(
                R.styleable.MaterialTextAppearance_android_letterSpacing, /* defValue= */ 0);

        spacing.recycle();
    }

    // Load the specified font with the requested text style.
    public final void resolveTypeface() {
        // Only fills font when nothing is set yet, so a loaded font is never replaced by a
        // fallback.
        if (font == null) {
            if (fontFamily != null) {
                font = Typeface.create(fontFamily, textStyle);
            }
        }

        if (font == null) {
            // Reached when there is no family name or Typeface.create gave null. The enum is
            // mapped, e.g. 3 gives MONOSPACE and an unlisted value gives DEFAULT, and then
            // textStyle is applied.
            switch (fontFamilyType) {
                case 1:
                    font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    font = Typeface.SERIF;
                    break;
                case 3:
                    font = Typeface.MONOSPACE;
                    break;
                default:
                    font = Typeface.DEFAULT;
                    break;
            }
            font = Typeface.create(font, textStyle);
        }
    }

    @NonNull
    public final Typeface getFont(@NonNull Context context) {
        if (fontLoaded) {
            return font;
        }

        if (!context.isRestricted()) {
            try {
                // Synchronous load; on success the text style is applied on top of the loaded
                // typeface.
                @Nullable Typeface typeface = ResourcesCompat.getFont(context, fontId);
                font = typeface;
                if (font != null) {
                    font = Typeface.create(font, textStyle);
                }
            } catch (Resources.NotFoundException | UnsupportedOperationException e) {
                // Not a loadable font resource; the fallback below is used.
            } catch (Exception e) {
                Log.d(TAG, "Error loading font " + fontFamily, e);
            }
        }
        // Fills font with the fallback when the resource gave none.
        resolveTypeface();
        // Marked loaded even after a failure, so later calls stop retrying.
        fontLoaded = true;

        return font;
    }

    /**
     * Reports to callback either synchronously, when already loaded or when there is no font
     * resource, or later through ResourcesCompat. A fallback font is set first so callers can draw
     * meanwhile.
     */
    public final void fetchFont(@NonNull Context context, @NonNull final TextAppearanceFontCallback callback) {
        // Load the font if it is available, otherwise use the fallback.
        if (isFontAvailable(context)) {
            // With a cached font, getFont is cheap. Otherwise only the fallback is set here, and
            // the real load happens below.
            getFont(context);
        } else {
            resolveTypeface();
        }

        // With no font resource there is nothing to fetch, so the fallback counts as final.
        if (fontId == 0) {
            fontLoaded = true;
        }

        if (fontLoaded) {
            callback.onFontRetrieved(font, true /* fontResolvedSynchronously */);
            return;
        }

        try {
            final int id = fontId;

            ResourcesCompat.FontCallback loaderCallback =
                    new ResourcesCompat.FontCallback() {
                        @Override
                        public void onFontRetrieved(@NonNull Typeface typeface) {
                            // The style-applied font is stored before notifying, so later getFont
                            // calls return it without reloading.
                            font = Typeface.create(typeface, textStyle);
                            fontLoaded = true;
                            callback.onFontRetrieved(
                                    font, /* fontResolvedSynchronously= */ false);
                        }

                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            fontLoaded = true;
                            callback.onFontRetrievalFailed(reason);
                        }
                    };
            if (context.isRestricted()) {
                // Restricted contexts cannot load resources, so a security violation is reported
                // without calling the loader.
                loaderCallback.callbackFailAsync(
                        FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION, null);
            } else {
                // A null handler makes ResourcesCompat deliver the result on the main thread.
                ResourcesCompat.getFont(context, id, loaderCallback, null);
            }
        } catch (Resources.NotFoundException e) {
            // The font is absent; the fallback font stays in use.
            fontLoaded = true;
            // A missing resource is reported apart from the load error used for other failures.
            callback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d(TAG, "Error loading font " + fontFamily, e);
            fontLoaded = true;
            callback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    /**
     * Reads only a cached font. A non-null result is treated as available, and fontId 0
     * or a restricted context always gives false.
     */
    public final boolean isFontAvailable(@NonNull Context context) {
        if (fontId != 0) {
            if (!context.isRestricted()) {
                Typeface typeface = ResourcesCompat.getCachedFont(context, fontId);
                return typeface != null;
            }
        }
        return false;
    }

    public final void applyToPaint(
            @NonNull Context context, @NonNull TextPaint textPaint, @NonNull TextAppearanceFontCallback fontCallback) {
        applyToPaintAsync(context, textPaint, fontCallback);

        // Picks the color for the paint's drawableState, or the default color when no state
        // matches; black when the style has no color.
        textPaint.setColor(
                textColor != null
                        ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor())
                        : Color.BLACK);

        float shadowRadius = this.shadowRadius;
        float shadowDx = this.shadowDx;
        float shadowDy = this.shadowDy;
        ColorStateList shadowColor = this.shadowColor;
        // A shadow with no color becomes transparent, so its radius and offsets draw nothing.
        textPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT);
    }

    public final void applyToPaintAsync(
            @NonNull Context context, @NonNull TextPaint textPaint, @NonNull TextAppearanceFontCallback fontCallback) {
        // A cached font is applied at once. Otherwise the fallback goes on the paint now, and
        // FontLoadCallback later applies the loaded font to the same paint.
        if (isFontAvailable(context)) {
            applyFontToPaint(context, textPaint, getFont(context));
        } else {
            resolveTypeface();
            applyFontToPaint(context, textPaint, font);
            fetchFont(context, new FontLoadCallback(this, context, textPaint, fontCallback));
        }
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        @Nullable
        Typeface typefaceToUse = TypefaceUtils.adjustWeight(context.getResources().getConfiguration(), typeface);
        if (typefaceToUse != null) {
            typeface = typefaceToUse;
        }
        textPaint.setTypeface(typeface);

        // Style bits the typeface lacks are faked. For example, textStyle BOLD_ITALIC (3) on a
        // bold-only typeface (1) leaves 3 & ~1 = 2, which is ITALIC, so the skew is -0.25 and
        // there is no fake bold.
        int fake = textStyle & ~typeface.getStyle();
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }

    private static final String TAG = "TextAppearance";
}
