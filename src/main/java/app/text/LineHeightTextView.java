/*
 * TextView whose constructor and setTextAppearance apply a line height taken from a text
 * appearance. The constructor first looks for a line height in the view's own attributes and stops
 * if one is found. Otherwise it reads android:textAppearance and hands it to applyLineHeight.
 * resolveDimensionPixelSize serves both paths, following theme attribute references down to a
 * pixel size.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.ixrovio.cashbook.R;

/**
 * TextView that takes its line height from its text appearance, gated by MaterialAttributes on
 * textAppearanceLineHeightEnabled with true as the default.
 */
public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The theme overlay is applied to the context before super runs, so getContext() below
        // returns the wrapped context.
        super(MaterialThemeOverlay.wrap(context, attrs,
                android.R.attr.textViewStyle, 0), attrs,
                android.R.attr.textViewStyle);

        Context wrapperContext = getContext();
        if (MaterialAttributes.resolveBoolean(wrapperContext,
                R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = wrapperContext.getTheme();

            TypedArray wrapperAttrs = theme.obtainStyledAttributes(attrs,
                    R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            // android:lineHeight is tried, then lineHeight. The first size of 0 or more wins, and
            // -1 means neither was set.
            int lineHeight = resolveDimensionPixelSize(wrapperContext, wrapperAttrs,
                    R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
            // Each TypedArray is recycled as soon as it has been read.
            wrapperAttrs.recycle();

            // A line height set on the view itself takes precedence, so the text appearance is not
            // consulted.
            if (lineHeight != -1) {
                return;
            }

            TypedArray wrapperStyleAttrs = theme.obtainStyledAttributes(attrs,
                    R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            int textAppearance = wrapperStyleAttrs.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
            wrapperStyleAttrs.recycle();

            if (textAppearance != -1) {
                applyLineHeight(textAppearance, theme);
            }
        }
    }

    /**
     * Walks the indices in order and stops at the first that yields a size of 0 or more; it
     * returns -1 if none does, including when no indices are given.
     */
    public static int resolveDimensionPixelSize(Context context,
            TypedArray typedArray, int... indices) {
        int result = -1;
        for (int i = 0; i < indices.length && result < 0; i++) {
            int index = indices[i];

            TypedValue typedValue = new TypedValue();
            // TYPE_ATTRIBUTE marks a theme reference whose data is an attribute id; that id is
            // resolved against the context's theme before conversion to pixels.
            if (typedArray.getValue(index, typedValue) &&
                    typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray resolved = context.getTheme()
                        .obtainStyledAttributes(new int[]{typedValue.data});

                result = resolved.getDimensionPixelSize(0, -1);
                resolved.recycle();
            } else {
                result = typedArray.getDimensionPixelSize(index, -1);
            }
        }
        return result;
    }

    public final void applyLineHeight(int textAppearance, Resources.Theme theme) {
        TypedArray appearanceAttrs =
                theme.obtainStyledAttributes(textAppearance, R.styleable.MaterialTextAppearance);

        int lineHeight = resolveDimensionPixelSize(getContext(), appearanceAttrs,
                R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        appearanceAttrs.recycle();

        // Zero is applied; -1 means the appearance set no line height, and the current one is
        // kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Uses the passed context, not getContext(), for both the gate and the theme.
        if (MaterialAttributes.resolveBoolean(context,
                R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(resId, context.getTheme());
        }
    }
}
