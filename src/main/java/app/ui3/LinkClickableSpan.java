package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.LinkInWebView;
import com.sydenex.apartment.PostSaveActivity;

import java.util.regex.Pattern;

/**
 * Span that opens either a web view or a hashtag screen for its text. kind picks how target is
 * cast: 0 AllPost, 1 UserCommentsFragment, 2 HospitalFragment, 3 HospitalCommentsFragment, 4
 * HospitalProfile, 5 PostSaveActivity, anything else DoctorCommentsFragment. A target that does not
 * match its kind fails with ClassCastException on click.
 */
public final class LinkClickableSpan extends ClickableSpan {
    public final int kind;
    public final Object target;

    public final String text;

    public LinkClickableSpan(int kind, Object target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    /**
     * matches() requires the whole text to be a web URL; "see example.com now" fails and is opened
     * as a hashtag instead. Every branch returns right after starting its screen.
     */
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent intent = new Intent(((AllPost) this.target), LinkInWebView.class);
                    // Key and value both record AllPost as the origin; kinds 1, 3, 5 and the
                    // default send the same pair even though their target is not AllPost.
                    intent.putExtra("All_Post", AllPost.class.getName());
                    intent.putExtra("url", this.text);
                    ((AllPost) this.target).startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent(((AllPost) this.target), HashtagActivity.class);
                intent2.putExtra("All_Post", AllPost.class.getName());
                intent2.putExtra("hashtag", this.text);
                ((AllPost) this.target).startActivity(intent2);
                return;
            case 1:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent intent3 = new Intent(((UserCommentsFragment) this.target).getActivity(), LinkInWebView.class);
                    intent3.putExtra("All_Post", AllPost.class.getName());
                    intent3.putExtra("url", this.text);
                    ((UserCommentsFragment) this.target).startActivity(intent3);
                    return;
                }
                Intent intent4 = new Intent(((UserCommentsFragment) this.target).getActivity(), HashtagActivity.class);
                intent4.putExtra("All_Post", AllPost.class.getName());
                intent4.putExtra("hashtag", this.text);
                ((UserCommentsFragment) this.target).startActivity(intent4);
                return;
            case 2:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    // Kind 2 is the only branch that adds no origin extra, only "url" or
                    // "hashtag".
                    Intent intent5 = new Intent(((HospitalFragment) this.target).getActivity(), LinkInWebView.class);
                    intent5.putExtra("url", this.text);
                    ((HospitalFragment) this.target).startActivity(intent5);
                    return;
                }
                Intent intent6 = new Intent(((HospitalFragment) this.target).getActivity(), HashtagActivity.class);
                intent6.putExtra("hashtag", this.text);
                ((HospitalFragment) this.target).startActivity(intent6);
                return;
            case 3:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent intent7 = new Intent(((HospitalCommentsFragment) this.target).getActivity(), LinkInWebView.class);
                    intent7.putExtra("All_Post", AllPost.class.getName());
                    intent7.putExtra("url", this.text);
                    ((HospitalCommentsFragment) this.target).startActivity(intent7);
                    return;
                }
                Intent intent8 = new Intent(((HospitalCommentsFragment) this.target).getActivity(), HashtagActivity.class);
                intent8.putExtra("All_Post", AllPost.class.getName());
                intent8.putExtra("hashtag", this.text);
                ((HospitalCommentsFragment) this.target).startActivity(intent8);
                return;
            case 4:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent intent9 = new Intent(((HospitalProfile) this.target), LinkInWebView.class);
                    // Kind 4 records HospitalProfile under its own key instead of "All_Post".
                    intent9.putExtra("HospitalProfile", HospitalProfile.class.getName());
                    intent9.putExtra("url", this.text);
                    ((HospitalProfile) this.target).startActivity(intent9);
                    return;
                }
                Intent intent10 = new Intent(((HospitalProfile) this.target), HashtagActivity.class);
                intent10.putExtra("HospitalProfile", HospitalProfile.class.getName());
                intent10.putExtra("hashtag", this.text);
                ((HospitalProfile) this.target).startActivity(intent10);
                return;
            case 5:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent intent11 = new Intent(((PostSaveActivity) this.target), LinkInWebView.class);
                    intent11.putExtra("All_Post", AllPost.class.getName());
                    intent11.putExtra("url", this.text);
                    ((PostSaveActivity) this.target).startActivity(intent11);
                    return;
                }
                Intent intent12 = new Intent(((PostSaveActivity) this.target), HashtagActivity.class);
                intent12.putExtra("All_Post", AllPost.class.getName());
                intent12.putExtra("hashtag", this.text);
                ((PostSaveActivity) this.target).startActivity(intent12);
                return;
            default:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent intent13 = new Intent(((DoctorCommentsFragment) this.target).getActivity(), LinkInWebView.class);
                    intent13.putExtra("All_Post", AllPost.class.getName());
                    intent13.putExtra("url", this.text);
                    ((DoctorCommentsFragment) this.target).startActivity(intent13);
                    return;
                }
                Intent intent14 = new Intent(((DoctorCommentsFragment) this.target).getActivity(), HashtagActivity.class);
                intent14.putExtra("All_Post", AllPost.class.getName());
                intent14.putExtra("hashtag", this.text);
                ((DoctorCommentsFragment) this.target).startActivity(intent14);
                return;
        }
    }

    /**
     * Every kind draws the same way: blue, no underline. super runs first so these two settings
     * override the link color and underline it applies.
     */
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            case 0:
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.BLUE);
                textPaint.setUnderlineText(false);
                return;
            case 1:
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.BLUE);
                textPaint.setUnderlineText(false);
                return;
            case 2:
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.BLUE);
                textPaint.setUnderlineText(false);
                return;
            case 3:
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.BLUE);
                textPaint.setUnderlineText(false);
                return;
            case 4:
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.BLUE);
                textPaint.setUnderlineText(false);
                return;
            case 5:
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.BLUE);
                textPaint.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.BLUE);
                textPaint.setUnderlineText(false);
                return;
        }
    }
}
