/*
 * Builds and maintains a MaterialButton's background from its shape, insets, stroke, tint and
 * ripple settings. updateInternalBackground creates a RippleDrawable: its content is an inset
 * two-layer stack and its mask is a white shape. It installs this on the button. The getters find
 * the fill, surface-stroke and mask layers again by fixed indices. updateShapeAppearance and
 * updateTintColors work only if that layout stays as built. The public fields are read only when
 * one of these methods runs, so changing a field has no effect until the next rebuild or update.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.ixrovio.cashbook.R;

/** MaterialButton 的辅助类 */
public final class MaterialButtonHelper {
  public final MaterialButton button;

  public ShapeAppearanceModel shapeAppearance;

  public int insetTop;
  public int insetRight;
  public int insetLeft;
  public int insetBottom;
  public int cornerRadius;
  public int strokeWidth;
  public PorterDuff.Mode tintMode;
  public ColorStateList backgroundTint;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;
  public RippleDrawable rippleDrawable;
  public MaterialShapeDrawable maskDrawable;
  /**
   * When true, the surface-stroke layer uses the theme's colorSurface. When false, its stroke
   * color is 0, which is fully transparent.
   */
  public boolean useSurfaceColor = false;
  public int elevation;

  /**
   * updatePadding rebuilds the background only while this is false.
   */
  public boolean backgroundReady = false;

  public boolean pressedState = false;

  public boolean checkedState;

  public boolean toggleOnClick = true;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
    this.button = button;
    shapeAppearance = shapeAppearanceModel;
  }


  /**
   * If the ripple has three or more layers, this returns layer 2; otherwise it returns layer 1. In
   * the background built by updateInternalBackground, layer 1 is the mask. Before any background
   * is built, it returns null.
   */
  public Shapeable getMaskDrawable() {
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
      return (Shapeable)
          (rippleDrawable.getNumberOfLayers() > 2
              ? rippleDrawable.getDrawable(2)
              : rippleDrawable.getDrawable(1));
    }
    return null;
  }


  /**
   * Unwraps layer 0, the InsetDrawable, to its LayerDrawable. It then picks index 1, the fill, for
   * false, or index 0, the surface-stroke layer, for true. Before the first build, it returns
   * null.
   */
  public MaterialShapeDrawable getShapeDrawable(boolean surfaceColorStroke) {
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
      return (MaterialShapeDrawable)
          ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
              .getDrawable(!surfaceColorStroke ? 1 : 0);
    }
    return null;
  }


  /** 设置新形状模型到按钮的各个层次上 */
  public void updateShapeAppearance(ShapeAppearanceModel shapeAppearance) {
    // The model is stored first so that a later rebuild uses it too. Each layer is updated only if
    // it exists, so a call before any build just records the model.
    this.shapeAppearance = shapeAppearance;
    // 更新填充层的形状模型
    if (getShapeDrawable(false) != null) {
      getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
    }

    // 更新描边层的形状模型
    if (getShapeDrawable(true) != null) {
      getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
    }

    // 更新遮罩层的形状模型
    if (getMaskDrawable() != null) {
      getMaskDrawable().setShapeAppearanceModel(shapeAppearance);
    }
  }

  /**
   * 设置按钮的上下边距
   *
   * @param top 上边距
   * @param bottom 下边距
   */
  public void updatePadding(int top, int bottom) {
    // Current padding is read before the insets change, because the padding is shifted by the
    // difference between the new and old insets.
    int paddingStart = this.button.getPaddingStart();
    int paddingTop = this.button.getPaddingTop();
    int paddingEnd = this.button.getPaddingEnd();
    int paddingBottom = this.button.getPaddingBottom();
    int oldInsetTop = this.insetTop;
    int oldInsetBottom = this.insetBottom;
    this.insetBottom = bottom;
    this.insetTop = top;
    // A rebuild puts the new insets into the InsetDrawable. Once backgroundReady is true, the
    // insets are stored but the existing background is kept.
    if (!this.backgroundReady) {
      updateInternalBackground();
    }

    // Example: a top padding of 10, an old inset of 4 and a new inset of 6 give a padding of 12,
    // which keeps the content's offset from the drawn background the same.
    this.button.setPaddingRelative(paddingStart,
            paddingTop + top - oldInsetTop,
            paddingEnd,
            paddingBottom + bottom - oldInsetBottom);
  }

  /**
   * Layer order matters. The ripple content is an inset pair of [stroke-only layer, fill layer],
   * and the mask is maskDrawable. Both getters index into this layout.
   */
  public void updateInternalBackground() {
    // The fill layer, with the background tint, the optional tint mode and the configured stroke.
    MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(this.shapeAppearance);
    backgroundDrawable.initializeElevationOverlay(this.button.getContext());
    backgroundDrawable.setTintList(this.backgroundTint);

    if (this.tintMode != null) {
      backgroundDrawable.setTintMode(this.tintMode);
    }

    backgroundDrawable.setStroke(this.strokeWidth, this.strokeColor);

    // A shape with a transparent fill that draws only a stroke, placed beneath the fill layer.
    MaterialShapeDrawable surfaceStrokeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
    surfaceStrokeDrawable.setTint(Color.TRANSPARENT);

    int surfaceStrokeColor = this.useSurfaceColor ?
            MaterialColors.getColor(this.button, R.attr.colorSurface) : 0;
    // Uses the same width as the fill's stroke; with a color of 0 it cannot be seen.
    surfaceStrokeDrawable.setStroke(this.strokeWidth, ColorStateList.valueOf(surfaceStrokeColor));

    this.maskDrawable = new MaterialShapeDrawable(this.shapeAppearance);
    // The mask needs an opaque fill.
    this.maskDrawable.setTint(Color.WHITE);
    ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
    LayerDrawable innerContent = new LayerDrawable(
            new Drawable[] {surfaceStrokeDrawable, backgroundDrawable});
    // The insets apply around both layers together, in the order left, top, right, bottom.
    final InsetDrawable rippleContent = new InsetDrawable(innerContent,
            this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
    this.rippleDrawable = new RippleDrawable(rippleColor, rippleContent, this.maskDrawable);
    this.button.setBackground(this.rippleDrawable);

    // The fill is fetched from the new ripple by index so that elevation and the button's current
    // drawable state reach it.
    MaterialShapeDrawable buttonBackground = getShapeDrawable(false);
    if (buttonBackground != null) {
      buttonBackground.setElevation(this.elevation);
      buttonBackground.setState(this.button.getDrawableState());
    }
  }

  /** 根据按钮状态更新按钮颜色 */
  public void updateTintColors() {
    // Updates only the strokes in place; tint and shape changes need updateInternalBackground or
    // updateShapeAppearance. The surface stroke is updated only when the fill layer also exists.
    MaterialShapeDrawable buttonBackground = getShapeDrawable(false);
    MaterialShapeDrawable surfaceStrokeDrawable = getShapeDrawable(true);
    if (buttonBackground != null) {
      buttonBackground.setStroke(this.strokeWidth, strokeColor);

      if (surfaceStrokeDrawable != null) {
        int surfaceStrokeColor = this.useSurfaceColor ?
                MaterialColors.getColor(this.button, R.attr.colorSurface) : 0;
        surfaceStrokeDrawable.setStroke(this.strokeWidth, ColorStateList.valueOf(surfaceStrokeColor));
      }
    }
  }
}
