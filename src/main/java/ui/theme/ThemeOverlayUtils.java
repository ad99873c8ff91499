/*
 * Reads the materialThemeOverlay style from a view's attributes and default style, and wraps the
 * context in that overlay. Any theme set through android:theme or the app's theme attribute is
 * then applied on top, so it overrides the overlay. Without an overlay, or when the context
 * already carries it, the original context is returned.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ixrovio.cashbook.R;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayUtils {

  /**
   * Index 0 is android:theme and index 1 is the app's theme attribute; wrapContextWithThemeOverlay
   * reads them in that order.
   */
  public static final int[] THEME_ATTRS = new int[] {android.R.attr.theme, R.attr.theme};

  public static final int[] MATERIAL_THEME_OVERLAY_ATTRS = new int[] {R.attr.materialThemeOverlay};

  /**
   * 根据当前上下文和样式属性创建一个新的主题上下文。
   *
   * @param context 原始的上下文
   * @param set 属性集，用于检索主题
   * @param defaultStyleAttr 默认样式属性
   * @param defaultStyleRes 默认样式资源ID
   * @return 返回一个新的上下文，如果没有主题覆盖或上下文已经包装了该主题覆盖，则返回原始上下文
   */
  public static Context wrapContextWithThemeOverlay(Context context,
      AttributeSet set, int defaultStyleAttr, int defaultStyleRes) {
    TypedArray materialThemeTypedArray =
        context.obtainStyledAttributes(
            set, MATERIAL_THEME_OVERLAY_ATTRS, defaultStyleAttr, defaultStyleRes);

    int materialThemeOverlayStyleResId = materialThemeTypedArray.getResourceId(0, 0);
    materialThemeTypedArray.recycle();

    // Avoids wrapping twice when the context already carries this exact overlay, for example a
    // context returned by an earlier call.
    boolean alreadyWrapped = context instanceof ContextThemeWrapper
        && ((ContextThemeWrapper) context).getThemeResId() == materialThemeOverlayStyleResId;

    if (materialThemeOverlayStyleResId != 0 && !alreadyWrapped) {
      ContextThemeWrapper contextThemeWrapper =
          new ContextThemeWrapper(context, materialThemeOverlayStyleResId);

      // No default style attribute or resource is passed here, unlike the overlay lookup above.
      TypedArray themeTypedArray = context.obtainStyledAttributes(set, THEME_ATTRS);
      int themeResId = themeTypedArray.getResourceId(0, 0);
      int appThemeResId = themeTypedArray.getResourceId(1, 0);
      themeTypedArray.recycle();

      // android:theme takes precedence; the app attribute is used only when android:theme is
      // unset.
      if (themeResId == 0) {
        themeResId = appThemeResId;
      }

      if (themeResId != 0) {
        // Passing true as the force argument lets the view's theme replace values the overlay
        // already set.
        contextThemeWrapper.getTheme().applyStyle(themeResId, true);
      }

      return contextThemeWrapper;
    }

    return context;
  }
}
