package app.ui3;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Both kinds run identical code.
 */
public final class LinkTouchMovementMethod extends LinkMovementMethod {

    public final int kind;

    public LinkTouchMovementMethod(int kind) {
        this.kind = kind;
    }

    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                boolean handled = true;
                // Actions 1 and 0 are MotionEvent.ACTION_UP and ACTION_DOWN; other actions, such
                // as move, go straight to the parent.
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 0) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    // Converts view coordinates to layout coordinates: a touch at x=120 with 16 px
                    // left padding and scrollX 40 maps to 144.
                    int totalPaddingLeft = x - textView.getTotalPaddingLeft();
                    int totalPaddingTop = y - textView.getTotalPaddingTop();
                    int scrollX = totalPaddingLeft + textView.getScrollX();
                    int scrollY = totalPaddingTop + textView.getScrollY();
                    Layout layout = textView.getLayout();
                    int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), scrollX);
                    ClickableSpan[] clickableSpanArr = (ClickableSpan[]) spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                    // A hit on DOWN returns true without clicking, so the later UP reaches this
                    // method; only UP fires onClick. When spans overlap, only the first one at the
                    // offset is clicked.
                    if (clickableSpanArr.length != 0) {
                        if (motionEvent.getAction() == 1) {
                            clickableSpanArr[0].onClick(textView);
                        }
                        return handled;
                    }
                }
                // Touches outside any span fall back to LinkMovementMethod.
                handled = super.onTouchEvent(textView, spannable, motionEvent);
                return handled;
            default:
                boolean handled2 = true;
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 0) {
                    int x7 = (int) motionEvent.getX();
                    int y7 = (int) motionEvent.getY();
                    int totalPaddingLeft7 = x7 - textView.getTotalPaddingLeft();
                    int totalPaddingTop7 = y7 - textView.getTotalPaddingTop();
                    int scrollX7 = totalPaddingLeft7 + textView.getScrollX();
                    int scrollY7 = totalPaddingTop7 + textView.getScrollY();
                    Layout layout7 = textView.getLayout();
                    int offsetForHorizontal7 = layout7.getOffsetForHorizontal(layout7.getLineForVertical(scrollY7), scrollX7);
                    ClickableSpan[] clickableSpanArr7 = (ClickableSpan[]) spannable.getSpans(offsetForHorizontal7, offsetForHorizontal7, ClickableSpan.class);
                    if (clickableSpanArr7.length != 0) {
                        if (motionEvent.getAction() == 1) {
                            clickableSpanArr7[0].onClick(textView);
                        }
                        return handled2;
                    }
                }
                handled2 = super.onTouchEvent(textView, spannable, motionEvent);
                return handled2;
        }
    }
}
