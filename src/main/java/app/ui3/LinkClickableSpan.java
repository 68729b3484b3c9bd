/*
 * Makes a piece of text clickable and routes the click to another screen. Text that
 * Patterns.WEB_URL matches as a whole opens LinkInWebView with the text as the url extra; any
 * other text opens HashtagActivity with the text as the hashtag extra. The owning screen is held
 * as an untyped target and cast back on every click according to kind. The Intent takes its
 * context from that screen, directly for activities and through getActivity() for fragments, and
 * the screen itself starts it. Every kind except 2 also adds an extra whose value is a class name,
 * and updateDrawState styles all kinds the same way.
 */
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
    /**
     * Typed as Object so that one span class can serve both activities and fragments; its real
     * type must agree with kind.
     */
    public final Object target;

    /**
     * Used both to choose between URL and hashtag and as the extra's value. Because the check uses
     * matches(), the whole string must be a URL; text that only contains one goes to the hashtag
     * screen.
     */
    public final String text;

    /**
     * Nothing is checked here, so a mismatch between kind and target only shows up on the first
     * click.
     */
    public LinkClickableSpan(int kind, Object target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent webIntent = new Intent(((AllPost) this.target), LinkInWebView.class);
                    // Both intents from this branch carry AllPost's class name under the All_Post
                    // key next to the url or hashtag.
                    webIntent.putExtra("All_Post", AllPost.class.getName());
                    webIntent.putExtra("url", this.text);
                    ((AllPost) this.target).startActivity(webIntent);
                    return;
                }
                Intent allPostHashtagIntent = new Intent(((AllPost) this.target), HashtagActivity.class);
                allPostHashtagIntent.putExtra("All_Post", AllPost.class.getName());
                allPostHashtagIntent.putExtra("hashtag", this.text);
                ((AllPost) this.target).startActivity(allPostHashtagIntent);
                return;
            case 1:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    // For fragment targets the Intent is built with the host activity from
                    // getActivity(), but it is launched through the fragment's own startActivity.
                    Intent webIntent = new Intent(((UserCommentsFragment) this.target).getActivity(), LinkInWebView.class);
                    webIntent.putExtra("All_Post", AllPost.class.getName());
                    webIntent.putExtra("url", this.text);
                    ((UserCommentsFragment) this.target).startActivity(webIntent);
                    return;
                }
                Intent userCommentsHashtagIntent = new Intent(((UserCommentsFragment) this.target).getActivity(), HashtagActivity.class);
                userCommentsHashtagIntent.putExtra("All_Post", AllPost.class.getName());
                userCommentsHashtagIntent.putExtra("hashtag", this.text);
                ((UserCommentsFragment) this.target).startActivity(userCommentsHashtagIntent);
                return;
            case 2:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent webIntent = new Intent(((HospitalFragment) this.target).getActivity(), LinkInWebView.class);
                    // Kind 2 adds no class-name extra at all, only url or hashtag.
                    webIntent.putExtra("url", this.text);
                    ((HospitalFragment) this.target).startActivity(webIntent);
                    return;
                }
                Intent hospitalPostsHashtagIntent = new Intent(((HospitalFragment) this.target).getActivity(), HashtagActivity.class);
                hospitalPostsHashtagIntent.putExtra("hashtag", this.text);
                ((HospitalFragment) this.target).startActivity(hospitalPostsHashtagIntent);
                return;
            case 3:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent webIntent = new Intent(((HospitalCommentsFragment) this.target).getActivity(), LinkInWebView.class);
                    webIntent.putExtra("All_Post", AllPost.class.getName());
                    webIntent.putExtra("url", this.text);
                    ((HospitalCommentsFragment) this.target).startActivity(webIntent);
                    return;
                }
                Intent hospitalCommentsHashtagIntent = new Intent(((HospitalCommentsFragment) this.target).getActivity(), HashtagActivity.class);
                hospitalCommentsHashtagIntent.putExtra("All_Post", AllPost.class.getName());
                hospitalCommentsHashtagIntent.putExtra("hashtag", this.text);
                ((HospitalCommentsFragment) this.target).startActivity(hospitalCommentsHashtagIntent);
                return;
            case 4:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent webIntent = new Intent(((HospitalProfile) this.target), LinkInWebView.class);
                    // Kind 4 puts HospitalProfile's class name under a HospitalProfile key, not
                    // under the All_Post key that the other kinds use.
                    webIntent.putExtra("HospitalProfile", HospitalProfile.class.getName());
                    webIntent.putExtra("url", this.text);
                    ((HospitalProfile) this.target).startActivity(webIntent);
                    return;
                }
                Intent hospitalProfileHashtagIntent = new Intent(((HospitalProfile) this.target), HashtagActivity.class);
                hospitalProfileHashtagIntent.putExtra("HospitalProfile", HospitalProfile.class.getName());
                hospitalProfileHashtagIntent.putExtra("hashtag", this.text);
                ((HospitalProfile) this.target).startActivity(hospitalProfileHashtagIntent);
                return;
            case 5:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent webIntent = new Intent(((PostSaveActivity) this.target), LinkInWebView.class);
                    // PostSaveActivity still sends AllPost's class name under All_Post, just as
                    // kinds 0, 1 and 3 and the default branch do.
                    webIntent.putExtra("All_Post", AllPost.class.getName());
                    webIntent.putExtra("url", this.text);
                    ((PostSaveActivity) this.target).startActivity(webIntent);
                    return;
                }
                Intent savedPostsHashtagIntent = new Intent(((PostSaveActivity) this.target), HashtagActivity.class);
                savedPostsHashtagIntent.putExtra("All_Post", AllPost.class.getName());
                savedPostsHashtagIntent.putExtra("hashtag", this.text);
                ((PostSaveActivity) this.target).startActivity(savedPostsHashtagIntent);
                return;
            // Any kind below 0 or above 5 ends up here and casts target to DoctorCommentsFragment.
            default:
                if (Patterns.WEB_URL.matcher(this.text).matches()) {
                    Intent webIntent = new Intent(((DoctorCommentsFragment) this.target).getActivity(), LinkInWebView.class);
                    webIntent.putExtra("All_Post", AllPost.class.getName());
                    webIntent.putExtra("url", this.text);
                    ((DoctorCommentsFragment) this.target).startActivity(webIntent);
                    return;
                }
                Intent doctorCommentsHashtagIntent = new Intent(((DoctorCommentsFragment) this.target).getActivity(), HashtagActivity.class);
                doctorCommentsHashtagIntent.putExtra("All_Post", AllPost.class.getName());
                doctorCommentsHashtagIntent.putExtra("hashtag", this.text);
                ((DoctorCommentsFragment) this.target).startActivity(doctorCommentsHashtagIntent);
                return;
        }
    }

    /**
     * All seven branches do the same thing, so the style does not depend on kind.
     */
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            case 0:
                // The base ClickableSpan styling runs first, and the blue colour and disabled
                // underline set after it override the link colour and underline it applies.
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
