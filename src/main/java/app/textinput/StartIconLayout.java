/*
 * Builds the strip at the start edge of a material TextInputLayout, holding a start icon button
 * followed by a prefix text view, and configures both from the layout's styled attributes. The
 * constructor applies tint before the icon drawable, sizes the icon and styles the prefix, and
 * only then adds both children. Showing or hiding the icon goes through setStartIconVisible, which
 * refreshes the prefix padding and the strip's visibility; updateVisibility in turn asks the
 * TextInputLayout to lay out again. Each measure pass re-reads the edit text's paddings, and
 * getTotalStartWidth reports the start space the strip takes.
 */
package app.textinput;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.textfield.TextInputLayout;

public final class StartIconLayout extends LinearLayout {

    public final TextInputLayout textInputLayout;
    public final CheckableImageButton startIconView;
    public final AppCompatTextView prefixTextView;

    /**
     * Starts at zero, so the constructor's size check sets the icon's minimum size whenever the
     * dimension is positive.
     */
    public int startIconMinSize;
    public ImageView.ScaleType startIconScaleType;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public View.OnLongClickListener startIconLongClickListener;

    /**
     * Null when the styled prefix text is absent or empty; updateVisibility reads only this field,
     * not the text view's content.
     */
    public CharSequence prefixText;
    /**
     * False by default and never written in this class; when true, the prefix stays hidden even if
     * prefixText is set.
     */
    public boolean placeholderHidden;

    public StartIconLayout(TextInputLayout textInputLayout, TintTypedArray attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;

        // Starts gone; updateVisibility near the end of the constructor decides whether the strip
        // shows.
        setVisibility(GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with this as root but not attached, so it gets this LinearLayout's margin
        // layout params, which the casts in the constructor and in getTotalStartWidth rely on.
        // addView at the end attaches it.
        startIconView =
                (CheckableImageButton)
                        inflater.inflate(R.layout.design_text_input_start_icon, this, false);
        // The icon starts hidden (material 1.4.0's layout of it leaves it visible); an icon
        // drawable shows it.
        startIconView.setVisibility(GONE);

        prefixTextView = new AppCompatTextView(getContext(), null);

        // At a font scale of 1.3 or more, the icon's end margin is dropped.
        if (MaterialResources.isFontScaleAtLeast1_3(getContext())) {
            MarginLayoutParams params =
                    (MarginLayoutParams) startIconView.getLayoutParams();
            params.setMarginEnd(0);
        }

        // Clear the click listener, then the long click listener.
        View.OnLongClickListener previousLongClickListener = startIconLongClickListener;
        startIconView.setOnClickListener(null);
        IconHelper.setIconClickable(startIconView, previousLongClickListener);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        IconHelper.setIconClickable(startIconView, null);

        // Most attributes below are applied only when present. Size, checkable state, text
        // appearance and prefix text fall back to defaults. The indexes are material's
        // TextInputLayout styleable.
        TypedArray typedArray = attributes.getWrappedTypeArray();

        // Icon tint
        if (typedArray.hasValue(R.styleable.TextInputLayout_startIconTint)) {
            // Tint list and mode are read before the drawable so that setStartIconDrawable can
            // apply them when it tints the icon.
            startIconTintList = MaterialResources.getColorStateList(getContext(), attributes, R.styleable.TextInputLayout_startIconTint);
        }
        // Icon tint mode
        if (typedArray.hasValue(R.styleable.TextInputLayout_startIconTintMode)) {
            // An unrecognized mode value gives null; the -1 default is never used because hasValue
            // was checked first.
            startIconTintMode =
                    ViewUtils.parseTintMode(
                            typedArray.getInt(R.styleable.TextInputLayout_startIconTintMode, -1), null);
        }
        // Icon drawable, content description and checkable state
        if (typedArray.hasValue(R.styleable.TextInputLayout_startIconDrawable)) {
            setStartIconDrawable(attributes.getDrawable(R.styleable.TextInputLayout_startIconDrawable));
            if (typedArray.hasValue(R.styleable.TextInputLayout_startIconContentDescription)) {
                CharSequence contentDescription = typedArray.getText(R.styleable.TextInputLayout_startIconContentDescription);
                // Compares references, not text, so an equal but distinct sequence is still set.
                if (startIconView.getContentDescription() != contentDescription) {
                    startIconView.setContentDescription(contentDescription);
                }
            }
            // Checkable defaults to true when the attribute is absent, and is set only when a
            // drawable attribute exists.
            startIconView.setCheckable(typedArray.getBoolean(R.styleable.TextInputLayout_startIconCheckable, true));
        }

        // material 1.4.0 has no startIconMinSize attribute, so the size is the default one.
        final int startIconSize =
                        getResources()
                                .getDimensionPixelSize(
                                        R.dimen.mtrl_min_touch_target_size);

        // Example: with a 48 pixel dimension, the field goes from 0 to 48 and the icon's minimum
        // width and height become 48; a later equal value would skip the setters.
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        } else if (startIconSize != startIconMinSize) {
            startIconMinSize = startIconSize;
            startIconView.setMinimumWidth(startIconSize);
            startIconView.setMinimumHeight(startIconSize);
        }

        // Icon scale type: material 1.4.0 has no startIconScaleType attribute, so the icon keeps
        // the scale type of its layout.

        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A polite live region lets accessibility services announce prefix changes without
        // interrupting.
        prefixTextView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);

        // Prefix text appearance, color and text
        prefixTextView.setTextAppearance(
                typedArray.getResourceId(
                        R.styleable.TextInputLayout_prefixTextAppearance, 0));

        if (typedArray.hasValue(R.styleable.TextInputLayout_prefixTextColor)) {
            prefixTextView.setTextColor(
                    attributes.getColorStateList(
                            R.styleable.TextInputLayout_prefixTextColor));
        }
        // Absent and empty text both leave prefixText null, while the text view still receives the
        // raw value.
        CharSequence text = typedArray.getText(R.styleable.TextInputLayout_prefixText);
        prefixText = !TextUtils.isEmpty(text) ? text : null;
        prefixTextView.setText(text);
        // Runs before the children are added. Prefix padding is not set here because the edit text
        // may not exist yet; onMeasure applies it later.
        updateVisibility();

        // Added in this order, the icon sits at the start and the prefix follows it.
        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * Sums the strip's start padding, the prefix view's start padding and, only when the icon is
     * visible, its measured width plus its end margin; the prefix text's own width is not counted.
     * It relies on measured width, so it is meaningful only after a measure pass. Example: a 48
     * pixel icon with an 8 pixel end margin and no padding gives 56.
     */
    public final int getTotalStartWidth() {
        int startWidth = 0;

        if (startIconView.getVisibility() == VISIBLE) {
            MarginLayoutParams params =
                    (MarginLayoutParams) startIconView.getLayoutParams();
            startWidth = startIconView.getMeasuredWidth() + params.getMarginEnd();
        }

        return getPaddingStart()
                + prefixTextView.getPaddingStart()
                + startWidth;
    }

    /**
     * A non-null drawable is tinted with the stored tint before it is shown, and its drawable
     * state is refreshed after; null hides the icon instead.
     */
    public final void setStartIconDrawable(Drawable startIcon) {
        startIconView.setImageDrawable(startIcon);
        if (startIcon != null) {
            IconHelper.applyIconTint(
                    textInputLayout,
                    startIconView,
                    startIconTintList,
                    startIconTintMode);
            setStartIconVisible(true);
            IconHelper.refreshIconDrawableState(
                    textInputLayout, startIconView, startIconTintList);
        } else {
            setStartIconVisible(false);
            // Clears the click and long click listeners the same way the constructor does, passing
            // the stored long click listener before nulling it, then drops the content
            // description.
            View.OnLongClickListener previousLongClickListener = startIconLongClickListener;
            startIconView.setOnClickListener(null);
            IconHelper.setIconClickable(startIconView, previousLongClickListener);
            startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            IconHelper.setIconClickable(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Does nothing when the icon is already in the requested state, so repeated calls cause no
        // padding update or layout request.
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        EditText editText = textInputLayout.getEditText();
        // Returns without change while no edit text is set, which is why onMeasure calls this
        // again.
        if (editText == null) {
            return;
        }

        // The prefix gets zero start padding when the icon is visible, because the icon sits
        // before it, and otherwise copies the edit text's start padding. Top and bottom copy the
        // edit text's compound padding.
        final int start =
                startIconView.getVisibility() == VISIBLE
                        ? 0
                        : editText.getPaddingStart();

        final int top = editText.getCompoundPaddingTop();
        final int end =
                getContext()
                        .getResources()
                        .getDimensionPixelSize(
                                R.dimen.material_input_text_to_prefix_suffix_padding);
        final int bottom = editText.getCompoundPaddingBottom();

        prefixTextView.setPaddingRelative(start, top, end, bottom);
    }

    public final void updateVisibility() {
        // Example: prefixText set, placeholderHidden false and the icon gone leave both the strip
        // and the prefix visible; with placeholderHidden true, both are gone.
        final int prefixVisibility =
                (prefixText != null && !placeholderHidden) ? VISIBLE : GONE;
        // An invisible icon is treated the same as a gone one.
        final int startIconVisibility = startIconView.getVisibility() == VISIBLE ? VISIBLE : GONE;

        setVisibility(startIconVisibility == VISIBLE || prefixVisibility == VISIBLE ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixVisibility);
        // The layout updates its dummy drawables for the strip's width on its next measure.
        textInputLayout.requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is refreshed on every measure so it follows later changes to the edit text's
        // paddings and to the icon's visibility.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }
}
