package app.ui3;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteResultCallback implements Response.Listener {
    public final int mode;
    public final UserCommentsFragment owner;

    public DeleteResultCallback(UserCommentsFragment commentViewHolder2, int i) {
        this.mode = i;
        this.owner = commentViewHolder2;
    }

    @Override
    public final void onResponse(Object obj) {
        int i = this.mode;
        UserCommentsFragment commentViewHolder2 = this.owner;
        String str = (String) obj;
        switch (i) {
            case 0:
                commentViewHolder2.getClass();
                Log.d("DeleteReply", str);
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    boolean z = jSONObject.getBoolean("success");
                    String string = jSONObject.getString("message");
                    if (z) {
                        Log.d("DeleteReply", "Reply Deleted: " + string);
                        commentViewHolder2.loadComments(commentViewHolder2.postId);
                        commentViewHolder2.refreshPost(commentViewHolder2.postId);
                        Toast.makeText(commentViewHolder2.getActivity(), commentViewHolder2.titleLabel, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Log.e("DeleteReply", "Error Deleting Reply: " + string);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteReply", "Error parsing JSON: " + e.getMessage());
                    return;
                }
            default:
                commentViewHolder2.getClass();
                Log.d("DeleteComment", str);
                try {
                    JSONObject jSONObject2 = new JSONObject(str);
                    boolean z2 = jSONObject2.getBoolean("success");
                    String string2 = jSONObject2.getString("message");
                    if (z2) {
                        Log.d("DeleteComment", "Record Deleted: " + string2);
                        commentViewHolder2.loadComments(commentViewHolder2.postId);
                        commentViewHolder2.refreshPost(commentViewHolder2.postId);
                        Toast.makeText(commentViewHolder2.getActivity(), commentViewHolder2.titleLabel, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Log.e("DeleteComment", "Error Deleting Record: " + string2);
                        return;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Log.e("DeleteComment", "Error parsing JSON: " + e2.getMessage());
                    return;
                }
        }
    }
}
