package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.android.gms.internal.ads.av;
import com.google.android.gms.internal.ads.sE;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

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
                DoctorCommentsFragment commentsFragment = (DoctorCommentsFragment) this.target;
                String trim = commentsFragment.commentInput.getText().toString().trim();
                // Reject input that holds no more than the prefilled name
                if (trim.isEmpty() || trim.length() <= com.sydenex.apartment.CurrentUser.name.length() + 2) {
                    Toast.makeText(commentsFragment.getActivity(), "Comment cannot be empty or contain only username", Toast.LENGTH_SHORT).show();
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
                    com.sydenex.apartment.ApiClient.requestQueue(commentsFragment.getActivity()).add(new CommentRequest(new av(commentsFragment, str4, 20, false), new CommentFetchCallback(commentsFragment, 0), str, str4, trim, str6, str5));
                    commentsFragment.commentInput.setText("");
                    commentsFragment.overlay.setVisibility(View.GONE);
                    return;
                } else {
                    Log.e("ServerCommentRes", "Send button tag is null");
                    Toast.makeText(commentsFragment.getActivity(), "Error: No comment selected for reply", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                CommentHolder commentHolder = (CommentHolder) this.target;
                commentHolder.userNameText.setMaxLines(Integer.MAX_VALUE);
                commentHolder.replyButton.setVisibility(View.GONE);
                return;
            case 2:
                ReplyHolder replyHolder = (ReplyHolder) this.target;
                replyHolder.userNameText.setMaxLines(Integer.MAX_VALUE);
                replyHolder.deleteButton.setVisibility(View.GONE);
                return;
            default:
                NavigationBarItemView itemView = (NavigationBarItemView) view;
                MenuItemImpl menuItemData = itemView.getItemData();
                NavigationBarMenuView menuView = (NavigationBarMenuView) this.target;
                // The menu view's own performItemAction(item, presenter, 0): its menu and presenter
                // are private there, so the item is invoked directly.
                if (menuItemData.isEnabled() && menuItemData.invoke()) {
                    return;
                }
                menuItemData.setChecked(true);
                return;
        }
    }
}
