/*
 * Lets a TextView react to taps on ClickableSpans by hit-testing the touch point itself. On
 * ACTION_DOWN or ACTION_UP the touch is mapped to a character offset; if a span covers that
 * offset, the event is consumed, and the first span is clicked only on ACTION_UP. Touches that hit
 * no span, and all other actions, are passed to LinkMovementMethod. Both kinds run the same code.
 */
package app.ui3;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class LinkTouchMovementMethod extends LinkMovementMethod {

    /**
     * Only chooses a branch of the switch in onTouchEvent; every value behaves the same way.
     */
    public final int kind;

    public LinkTouchMovementMethod(int kind) {
        this.kind = kind;
    }

    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                boolean handled = true;
                // Other actions, such as move, go straight to the parent.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    // Converts view coordinates into layout coordinates by subtracting the padding
                    // and adding the scroll. For example, a touch at x=120 with 20 px of left
                    // padding and no scroll gives layoutX 100.
                    int innerX = x - textView.getTotalPaddingLeft();
                    int innerY = y - textView.getTotalPaddingTop();
                    int layoutX = innerX + textView.getScrollX();
                    int layoutY = innerY + textView.getScrollY();
                    Layout layout = textView.getLayout();
                    // Finds the character nearest layoutX on the line under layoutY;
                    // getSpans(offset, offset) then returns the spans whose range includes that
                    // offset.
                    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(layoutY), layoutX);
                    ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
                    if (spans.length != 0) {
                        // ACTION_DOWN is consumed without a click, and the later ACTION_UP fires
                        // it. When spans overlap, only spans[0] is clicked.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            spans[0].onClick(textView);
                        }
                        return handled;
                    }
                }
                handled = super.onTouchEvent(textView, spannable, motionEvent);
                return handled;
            default:
                boolean touchHandled = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    int innerX = x - textView.getTotalPaddingLeft();
                    int innerY = y - textView.getTotalPaddingTop();
                    int layoutX = innerX + textView.getScrollX();
                    int layoutY = innerY + textView.getScrollY();
                    Layout layout = textView.getLayout();
                    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(layoutY), layoutX);
                    ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
                    if (spans.length != 0) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            spans[0].onClick(textView);
                        }
                        return touchHandled;
                    }
                }
                touchHandled = super.onTouchEvent(textView, spannable, motionEvent);
                return touchHandled;
        }
    }
}
