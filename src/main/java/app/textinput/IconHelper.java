package app.textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

/**
 * LIB-INTERNAL: the text field icon helpers that StartIconLayout uses (material's IconHelper,
 * which material 1.4.0 keeps private to TextInputLayout).
 */
public final class IconHelper {

    private IconHelper() {
    }

    /**
     * The icon takes clicks only when it has a click listener, long clicks only with a long click
     * listener, and focus and accessibility with either.
     */
    public static void setIconClickable(CheckableImageButton iconView, View.OnLongClickListener onLongClickListener) {
        boolean clickable = iconView.hasOnClickListeners();
        boolean longClickable = onLongClickListener != null;
        boolean focusable = clickable || longClickable;
        iconView.setFocusable(focusable);
        iconView.setClickable(clickable);
        iconView.setPressable(clickable);
        iconView.setLongClickable(longClickable);
        iconView.setImportantForAccessibility(
                focusable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Tints a copy of the icon's drawable: a stateful tint list is resolved for the layout's and the
     * icon's current states together.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton iconView,
            ColorStateList tintList, PorterDuff.Mode tintMode) {
        Drawable icon = iconView.getDrawable();
        if (icon != null) {
            icon = DrawableCompat.wrap(icon).mutate();
            if (tintList != null && tintList.isStateful()) {
                int color = tintList.getColorForState(mergedState(textInputLayout, iconView), tintList.getDefaultColor());
                DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
            } else {
                DrawableCompat.setTintList(icon, tintList);
            }
            if (tintMode != null) {
                DrawableCompat.setTintMode(icon, tintMode);
            }
        }
        if (iconView.getDrawable() != icon) {
            iconView.setImageDrawable(icon);
        }
    }

    /** Re-resolves a stateful tint list for the current states; does nothing otherwise. */
    public static void refreshIconDrawableState(TextInputLayout textInputLayout, CheckableImageButton iconView,
            ColorStateList tintList) {
        Drawable icon = iconView.getDrawable();
        if (icon == null || tintList == null || !tintList.isStateful()) {
            return;
        }
        int color = tintList.getColorForState(mergedState(textInputLayout, iconView), tintList.getDefaultColor());
        icon = DrawableCompat.wrap(icon).mutate();
        DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
        iconView.setImageDrawable(icon);
    }

    private static int[] mergedState(TextInputLayout textInputLayout, CheckableImageButton iconView) {
        int[] layoutState = textInputLayout.getDrawableState();
        int[] iconState = iconView.getDrawableState();
        int[] state = Arrays.copyOf(layoutState, layoutState.length + iconState.length);
        System.arraycopy(iconState, 0, state, layoutState.length, iconState.length);
        return state;
    }
}
