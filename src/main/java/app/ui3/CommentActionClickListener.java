package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.ads.av;
import com.google.android.gms.internal.ads.sE;

import java.util.HashMap;

public final class CommentActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public CommentActionClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CommentsFragment commentsFragment = (CommentsFragment) this.target;
                String trim = commentsFragment.commentInput.getText().toString().trim();
                // Reject input that holds no more than the prefilled name
                if (trim.isEmpty() || trim.length() <= com.bumptech.glide.d_2.a.length() + 2) {
                    Toast.makeText(commentsFragment.m(), "Comment cannot be empty or contain only username", 0).show();
                    return;
                }
                Log.d("doctorNameAndName", commentsFragment.doctorName);
                if (commentsFragment.sendButton.getTag() != null) {
                    HashMap hashMap = (HashMap) commentsFragment.sendButton.getTag();
                    String str = (String) hashMap.get("id");
                    Log.d("doctorNameAndName", commentsFragment.doctorName);
                    String str4 = commentsFragment.postId;
                    String str5 = commentsFragment.hospitalName;
                    String str6 = commentsFragment.doctorName;
                    StringBuilder builder = sE.j("Hospital Name: ", str5, ", Post ID: ", str4, ", commentText: ");
                    y0.n_2.b(builder, trim, ", doctorName: ", str6, ", id: ");
                    builder.append(str);
                    Log.d("UserMobileAndName", builder.toString());
                    com.bumptech.glide.c_2.s(commentsFragment.m()).a(new SendReplyRequest(new av(commentsFragment, str4, 20, false), new CommentFetchCallback(commentsFragment, 0), str, str4, trim, str6, str5));
                    commentsFragment.commentInput.setText("");
                    commentsFragment.overlay.setVisibility(8);
                    return;
                } else {
                    Log.e("ServerCommentRes", "Send button tag is null");
                    Toast.makeText(commentsFragment.m(), "Error: No comment selected for reply", 0).show();
                    return;
                }
            case 1:
                CommentHolder commentHolder = (CommentHolder) this.target;
                commentHolder.userNameText.setMaxLines(Integer.MAX_VALUE);
                commentHolder.replyButton.setVisibility(8);
                return;
            case 2:
                ReplyHolder replyHolder = (ReplyHolder) this.target;
                replyHolder.userNameText.setMaxLines(Integer.MAX_VALUE);
                replyHolder.deleteButton.setVisibility(8);
                return;
            default:
                u3.d_2 itemView = (u3.d_2) view;
                l.n_2 menuItemData = itemView.getItemData();
                u3.f menuView = (u3.f) this.target;
                if (menuView.O.q(menuItemData, menuView.N, 0)) {
                    return;
                }
                menuItemData.setChecked(true);
                return;
        }
    }
}
