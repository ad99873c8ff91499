/*
 * Static helpers that read colors and drawables from styled attribute arrays. They prefer a
 * referenced resource and fall back to the array's own value. The class also has a check for a
 * large font scale.
 */
package ui.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public final class ResourceHelper {
    public static ColorStateList readColorStateList(Context context, TypedArray attributes, int index) {
        int colorResId;
        // A resource reference is resolved through the Context. When the attribute is absent,
        // holds an inline color (resource id 0) or resolves to null, the array's own
        // getColorStateList is used instead.
        if (attributes.hasValue(index) && (colorResId = attributes.getResourceId(index, 0)) != 0) {
            ColorStateList csl = context.getColorStateList(colorResId);
            if (csl != null) {
                return csl;
            }
        }
        return attributes.getColorStateList(index);
    }

    public static ColorStateList readColorStateListCompat(Context context, TintTypedArray style, int index) {
        int colorResId;
        // Same lookup order as readColorStateList, but over AppCompat's TintTypedArray.
        if (style.hasValue(index) && (colorResId = style.getResourceId(index, 0)) != 0) {
            ColorStateList csl = context.getColorStateList(colorResId);
            if (csl != null) {
                return csl;
            }
        }
        return style.getColorStateList(index);
    }

    /**
     * Same lookup order for drawables, loading through AppCompatResources first.
     */
    public static Drawable readDrawable(Context context, TypedArray attributes, int index) {
        int resourceId;
        if (attributes.hasValue(index) && (resourceId = attributes.getResourceId(index, 0)) != 0) {
            Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
            if (drawable != null) {
                return drawable;
            }
        }
        return attributes.getDrawable(index);
    }

    public static boolean isLargeFontScale(Context context) {
        // True at a scale of 130% or more, e.g. 1.3 gives true and 1.15 gives false.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
