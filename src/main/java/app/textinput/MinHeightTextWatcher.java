package app.textinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.TextInputLayoutAccess;

/**
 * Watches the edit text and restores the layout's expected minimum height whenever the text loses
 * lines.
 */
public final class MinHeightTextWatcher implements TextWatcher {
    public final TextInputLayout textInputLayout;
    public final EditText editText;
    public int lastLineCount;
    /** The edit text's minimum height when it was attached, restored when the text loses lines. */
    public final int originalMinimumHeight;

    public MinHeightTextWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.textInputLayout = textInputLayout;
        this.editText = editText;
        this.originalMinimumHeight = editText.getMinimumHeight();
        // The line count at construction is the baseline for the first comparison.
        this.lastLineCount = editText.getLineCount();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The label animates unless the layout is still being inflated or restored (not laid out).
        TextInputLayoutAccess.updateLabelState(textInputLayout, textInputLayout.isLaidOut());
        if (textInputLayout.isCounterEnabled()) {
            TextInputLayoutAccess.updateCounter(textInputLayout, editable.length());
        }
        if (textInputLayout.getPlaceholderText() != null) {
            // Setting the same placeholder text again shows or hides it for the current text.
            textInputLayout.setPlaceholderText(textInputLayout.getPlaceholderText());
        }

        // Restore the minimum height when the text loses lines.
        int editTextLineCount = editText.getLineCount();
        int previousLineCount = lastLineCount;
        // Only a drop in line count resets the height; for example, 3 lines falling to 2 resets
        // it, while 2 rising to 3 only moves the baseline.
        if (editTextLineCount != previousLineCount) {
            if (editTextLineCount < previousLineCount) {
                int minimumHeight = editText.getMinimumHeight();
                int expectedMinimumHeight = originalMinimumHeight;
                if (minimumHeight != expectedMinimumHeight) {
                    editText.setMinimumHeight(expectedMinimumHeight);
                }
            }

            lastLineCount = editTextLineCount;
        }
    }
}
