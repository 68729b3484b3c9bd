/*
 * Styles a clickable text span blue with no underline and keeps the URL given at construction.
 */
package app.ui3;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Pattern;

public final class UrlClickableSpan extends ClickableSpan {

    public final String url;

    public UrlClickableSpan(String url) {
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Pattern webUrlPattern = Patterns.WEB_URL;
        String url = this.url;
        webUrlPattern.matcher(url).matches();
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super applies the default link colour and underline first, and the two calls after it
        // override both.
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.BLUE);
        textPaint.setUnderlineText(false);
    }
}
