/*
 * Builds the start-side strip of a TextInputLayout: a checkable icon button followed by a prefix
 * text view, configured from the given styled attribute array at fixed indexes. The strip starts
 * GONE, and updateVisibility shows it whenever the icon or a non-hidden prefix is visible,
 * requesting a layout of the input each time. The prefix's padding follows the input's EditText,
 * using the full start padding only when no icon shows, and it is recomputed on every measure.
 * Whenever listeners are cleared, updateIconClickable recomputes the icon's click, long-click,
 * focus and accessibility flags from the listeners that remain.
 */
package app.inputlayout;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrovio.cashbook.R;

import ui.text.ResourceHelper;

/**
 * 一个子View，即输入框内部左侧的icon与前缀文本的Container。
 * 包含了listener管理、显示隐藏管理、显示内容的管理。
 */
@SuppressLint("ViewConstructor")
public final class StartIconLayout extends LinearLayout {
    public final CheckableImageButton startIconView;
    /**
     * Null when the attribute text is empty, so an empty prefix counts as absent for visibility.
     */
    public CharSequence prefixText;
    public final AppCompatTextView prefixTextView;
    public final TextInputLayout inputLayout;
    /**
     * Last applied minimum icon size in pixels; it starts at 0.
     */
    public int iconMinSize;
    public ImageView.ScaleType iconScaleType;
    /**
     * When true, the prefix stays GONE even if prefixText is set.
     */
    public boolean hidden;

    /**
     * Applied to the icon each time a non-null drawable is set, so it must be assigned before
     * setStartIconDrawable runs.
     */
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    /**
     * Null at the end of construction and after any null drawable is set.
     */
    public View.OnLongClickListener startIconLongClickListener;

    public StartIconLayout(@NonNull TextInputLayout inputLayout, @NonNull TintTypedArray attributes) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Hidden until updateVisibility finds a visible icon or prefix.
        setVisibility(GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        // Inflated without attaching; addView at the end adds it before the prefix, so the icon
        // comes first.
        this.startIconView = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        this.prefixTextView = new AppCompatTextView(getContext(),null);

        // Under a large font scale the icon's end margin is removed, so the prefix sits right
        // after it.
        if (ResourceHelper.isLargeFontScale(getContext())) {
            ViewGroup.MarginLayoutParams startIconLayoutParams = (ViewGroup.MarginLayoutParams) startIconView.getLayoutParams();
            startIconLayoutParams.setMarginEnd(0);
        }
        // Clears the click listener, then the long-click listener, recomputing the flags after
        // each step.
        View.OnLongClickListener longClick = startIconLongClickListener;
        startIconView.setOnClickListener(null);
        updateIconClickable(startIconView, longClick);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        updateIconClickable(startIconView, null);
        // Tint is read before the drawable at 64, because setStartIconDrawable applies the stored
        // tint.
        if (attributes.hasValue(67)) {
            iconTintList = ResourceHelper.readColorStateListCompat(getContext(), attributes, 67);
        }
        if (attributes.hasValue(68)) {
            // The -1 default and null fallback leave iconTintMode null when the value cannot be
            // parsed.
            iconTintMode = ViewUtils.parseTintMode(attributes.getInt(68, -1), null);
        }
        if (attributes.hasValue(64)) {
            setStartIconDrawable(attributes.getDrawable(64));
            if (attributes.hasValue(63)) {
                CharSequence contentDescription = attributes.getText(63);
                // A reference comparison skips a redundant set when the same description is
                // already present.
                if (startIconView.getContentDescription() != contentDescription) {
                    startIconView.setContentDescription(contentDescription);
                }
            }
            // The icon is checkable unless the attribute says otherwise.
            startIconView.setCheckable(attributes.getBoolean(62, true));
        }
        // Defaults to the material minimum touch target size when the attribute is absent.
        int startIconSize =
                attributes.getDimensionPixelSize(
                        65,
                        getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // Since iconMinSize starts at 0, any positive size is applied; a size of 0 leaves the
        // minimums untouched.
        if (startIconSize != iconMinSize) {
            iconMinSize = startIconSize;
            startIconView.setMinimumWidth(startIconSize);
            startIconView.setMinimumHeight(startIconSize);
        }
        if (attributes.hasValue(66)) {
            // The attribute's values run fitXY, fitStart, fitCenter, fitEnd, center, centerCrop,
            // centerInside: ScaleType's order after MATRIX.
            ImageView.ScaleType scaleType = ImageView.ScaleType.values()[attributes.getInt(66, -1) + 1];
            // E.g. an attribute value of 2 (fitCenter) gives values()[3], FIT_CENTER.
            iconScaleType = scaleType;
            startIconView.setScaleType(scaleType);
        }
        // GONE until updateVisibility decides, at the end of the constructor.
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        LayoutParams prefixTextViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        prefixTextView.setLayoutParams(prefixTextViewLayoutParams);
        // As a polite live region, changes to the prefix are announced by accessibility services.
        prefixTextView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        prefixTextView.setTextAppearance(attributes.getResourceId(58, 0));
        if (attributes.hasValue(59)) {
            prefixTextView.setTextColor(attributes.getColorStateList(59));
        }
        CharSequence prefixText = attributes.getText(57);
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        // The view gets the raw text, even when it is empty, while the field holds null for empty
        // text.
        prefixTextView.setText(prefixText);
        // Called before either child is added, so it works only from the icon's current visibility
        // and prefixText.
        updateVisibility();

        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * The container stays visible while the icon is visible or a non-hidden prefix exists.
     * inputLayout.requestLayout() is called on every pass, even when nothing changed.
     */
    public final void updateVisibility() {
        // Visible while either the start icon or the prefix text is visible.
        int prefixVisibility = prefixText != null && !hidden ? VISIBLE : GONE;
        // E.g. icon GONE, prefixText "$" and hidden false give a prefix VISIBLE, so the strip
        // shows.
        boolean shouldBeVisible =
                startIconView.getVisibility() == VISIBLE || prefixVisibility == VISIBLE;
        setVisibility(shouldBeVisible ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixVisibility);
        inputLayout.requestLayout();
    }

    public final void setStartIconVisible(boolean visible) {
        // Acts only when the visibility actually changes.
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            // Padding is updated first because the prefix's start padding depends on whether the
            // icon shows.
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void setStartIconDrawable(@Nullable Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            // Tint is reapplied on every non-null drawable, using whatever tint list and mode are
            // stored at the time.
            ImageViewCompat.setImageTintList(startIconView, iconTintList);
            ImageViewCompat.setImageTintMode(startIconView, iconTintMode);
            setStartIconVisible(true);
            startIconView.refreshDrawableState();
        } else {
            setStartIconVisible(false);
            // A null drawable also clears both listeners and the content description, as the
            // constructor does.
            View.OnLongClickListener longClick = startIconLongClickListener;
            startIconView.setOnClickListener(null);
            updateIconClickable(startIconView, longClick);
            startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            updateIconClickable(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure so the prefix follows the EditText's current padding.
        updatePrefixPadding();
    }

    public final void updatePrefixPadding() {
        // Nothing changes until inputLayout has an EditText.
        EditText editText = inputLayout.getEditText();
        // Until inputLayout has an EditText, the prefix padding is left unchanged.
        if (editText == null) {
            return;
        }
        // With the icon showing the prefix needs no start padding; otherwise it copies the
        // EditText's start padding, e.g. 16px.
        int start = startIconView.getVisibility() == VISIBLE ? 0 : editText.getPaddingStart();
        // Top and bottom take the EditText's compound padding so the prefix lines up with the
        // input text; the end uses the material prefix-to-text gap.
        prefixTextView.setPaddingRelative(
                start,
                editText.getCompoundPaddingTop(),
                getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    /**
     * The icon takes clicks only while it has a click listener, and long clicks only with a long
     * click listener; it is focusable and read by accessibility services when either holds.
     */
    private static void updateIconClickable(CheckableImageButton iconView,
            @Nullable View.OnLongClickListener onLongClickListener) {
        // Clickability is read from the view itself, while long-clickability comes from the
        // argument passed in.
        boolean iconClickable = iconView.hasOnClickListeners();
        boolean iconLongClickable = onLongClickListener != null;
        boolean iconFocusable = iconClickable || iconLongClickable;
        iconView.setFocusable(iconFocusable);
        iconView.setClickable(iconClickable);
        // Pressed-state feedback follows clickability, so the icon shows no press state without a
        // click listener.
        iconView.setPressable(iconClickable);
        iconView.setLongClickable(iconLongClickable);
        iconView.setImportantForAccessibility(
                iconFocusable ? IMPORTANT_FOR_ACCESSIBILITY_YES : IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
