/*
 * Forwards two package-private TextInputLayout methods to callers outside that package, adding no
 * logic of its own.
 */
package com.google.android.material.textfield;

/**
 * LIB-INTERNAL: the package-level TextInputLayout updates that the text watcher of a newer material
 * TextInputLayout (app.textinput.MinHeightTextWatcher) calls, reached in material 1.4.0 from
 * TextInputLayout's own package.
 */
public final class TextInputLayoutAccess {

    private TextInputLayoutAccess() {
    }

    /** Moves the hint label to match the current text and focus. */
    public static void updateLabelState(TextInputLayout layout, boolean animate) {
        layout.updateLabelState(animate);
    }

    /** Updates the character counter for a text of the given length. */
    public static void updateCounter(TextInputLayout layout, int length) {
        layout.updateCounter(length);
    }
}
