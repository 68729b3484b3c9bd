package app.runnables;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.dispatch.ActionDispatcher;
import app.ui3.ListItemClickListener;
import app.ui3.UserReplyViewHolder;
import app.ui3.ChildHelper;
import app.ui3.CommentActionListener;
import app.ui3.CommentHolder;
import app.ui3.CommentViewHolder;
import app.ui3.SavedPostViewHolder;
import app.ui3.HashtagAdapter;
import app.ui3.HospitalDoctorsFragment;
import app.ui3.HospitalViewHolder;
import app.ui3.MultiViewAdapter;
import app.ui3.PostAdapter;
import app.ui3.AllPostAdapter;
import app.ui3.PostViewHolder;
import app.ui3.HospitalReplyViewHolder;
import app.ui3.HashtagPostViewHolder;
import app.ui3.AllPostViewHolder;
import app.ui3.HospitalCommentViewHolder;
import app.ui3.ReplyHolder;

import com.sydenex.apartment.FavoriteDoctorList;
import com.sydenex.apartment.Privacy_Policy;
import com.sydenex.apartment.SplashScreen;
import com.sydenex.apartment.WelcomeActivity;

import java.lang.ref.ReferenceQueue;

/**
 * One Runnable for the app's delayed follow-ups; mode selects what target is cast to and what
 * runs:
 * - 1, 5, 8, 13, 16: 200 ms after a comment box opened, focus its input and show the keyboard.
 * - 2, 3, 4, 6, 9, 11, 12, 14, 17, 20, 21: 50 ms after a row's text was cut to a few lines, show
 *   its "see more" control only when the text is longer than that.
 * - 7, 18: stop a screen's refresh spinner (18 reloads the policy page first). 10: next banner
 *   page. 19: leave the splash screen.
 * - 26: Glide's active-resources cleanup loop.
 */
public final class FocusRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public FocusRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1: {
                ListItemClickListener listener = (ListItemClickListener) this.target;
                showKeyboard(((AllPostViewHolder) listener.payload).commentInput, ((AllPostAdapter) listener.target).context);
                return;
            }
            case 2: {
                AllPostViewHolder holder = (AllPostViewHolder) this.target;
                showSeeMore(holder.linkText, holder.seeMoreButton, 2);
                holder.ellipsisText.setVisibility(holder.seeMoreButton.getVisibility());
                return;
            }
            case 3: {
                CommentViewHolder holder = (CommentViewHolder) this.target;
                showSeeMore(holder.commentText, holder.seeMoreButton, 3);
                return;
            }
            case 4: {
                UserReplyViewHolder holder = (UserReplyViewHolder) this.target;
                showSeeMore(holder.replyText, holder.seeMoreButton, 3);
                return;
            }
            case 5: {
                ListItemClickListener listener = (ListItemClickListener) this.target;
                showKeyboard(((PostViewHolder) listener.payload).commentEdit, ((PostAdapter) listener.target).context);
                return;
            }
            case 6: {
                PostViewHolder holder = (PostViewHolder) this.target;
                showSeeMore(holder.postText, holder.seeMoreButton, 2);
                return;
            }
            case 7: {
                ActionDispatcher dispatcher = (ActionDispatcher) this.target;
                ((FavoriteDoctorList) dispatcher.target).refreshLayout.setRefreshing(false);
                return;
            }
            case 8: {
                ListItemClickListener listener = (ListItemClickListener) this.target;
                showKeyboard(((HashtagPostViewHolder) listener.payload).commentInput, ((HashtagAdapter) listener.target).context);
                return;
            }
            case 9: {
                HashtagPostViewHolder holder = (HashtagPostViewHolder) this.target;
                showSeeMore(holder.postBody, holder.seeMoreButton, 2);
                return;
            }
            case 10: {
                // Banner auto-slide: after the last banner it starts again at the first, and it
                // runs again 5 s later.
                HospitalDoctorsFragment fragment = (HospitalDoctorsFragment) this.target;
                if (fragment.currentBannerIndex >= fragment.bannerUrls.size()) {
                    fragment.currentBannerIndex = 0;
                }
                fragment.bannerPager.setCurrentItem(fragment.currentBannerIndex++, true);
                fragment.handler.postDelayed(this, 5000L);
                return;
            }
            case 11: {
                HospitalCommentViewHolder holder = (HospitalCommentViewHolder) this.target;
                showSeeMore(holder.commentText, holder.seeMoreButton, 3);
                return;
            }
            case 12: {
                HospitalReplyViewHolder holder = (HospitalReplyViewHolder) this.target;
                showSeeMore(holder.replyText, holder.seeMoreButton, 3);
                return;
            }
            case 13: {
                ListItemClickListener listener = (ListItemClickListener) this.target;
                showKeyboard(((HospitalViewHolder) listener.payload).commentInput, ((MultiViewAdapter) listener.target).context);
                return;
            }
            case 14: {
                HospitalViewHolder holder = (HospitalViewHolder) this.target;
                showSeeMore(holder.postTextView, holder.seeMoreButton, 2);
                return;
            }
            case 16: {
                CommentActionListener listener = (CommentActionListener) this.target;
                showKeyboard(listener.rowHolder.commentInput, listener.adapter.context);
                return;
            }
            case 17: {
                SavedPostViewHolder holder = (SavedPostViewHolder) this.target;
                showSeeMore(holder.bodyText, holder.moreButton, 2);
                return;
            }
            case 18:
                ((Privacy_Policy) this.target).webView.reload();
                ((Privacy_Policy) this.target).swipeRefresh.setRefreshing(false);
                return;
            case 19: {
                SplashScreen splash = (SplashScreen) this.target;
                splash.startActivity(new Intent(splash, WelcomeActivity.class));
                splash.finish();
                return;
            }
            case 20: {
                CommentHolder holder = (CommentHolder) this.target;
                showSeeMore(holder.commentText, holder.seeMoreButton, 3);
                return;
            }
            case 21: {
                ReplyHolder holder = (ReplyHolder) this.target;
                showSeeMore(holder.replyText, holder.seeMoreButton, 3);
                return;
            }
            case 26: {
                // Clears the entries of resources that were garbage collected, until the thread
                // is interrupted.
                ChildHelper resources = (ChildHelper) this.target;
                ReferenceQueue queue = (ReferenceQueue) resources.store;
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        resources.cleanupReference((imageengine.ResourceWeakReference) queue.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            }
        }
    }

    /**
     * The control is shown when the text needs more than maxLines lines.
     */
    private static void showSeeMore(TextView text, View seeMore, int maxLines) {
        Layout layout = text.getLayout();
        int lines = text.getLineCount();
        boolean cut = lines > maxLines || layout != null && lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
        seeMore.setVisibility(cut ? View.VISIBLE : View.GONE);
    }

    private static void showKeyboard(EditText input, Context context) {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
