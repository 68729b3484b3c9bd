package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sydenex.apartment.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListCallback implements Response.ErrorListener, Response.Listener {
    public final int mode;
    public final UserCommentsFragment owner;

    public CommentListCallback(UserCommentsFragment commentViewHolder2, int i) {
        this.mode = i;
        this.owner = commentViewHolder2;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        switch (this.mode) {
            case 0:
                Log.e("ServerCommentError", requestError.toString());
                if (this.owner.getActivity() != null) {
                    Toast.makeText(this.owner.getActivity(), "Failed to send comment", Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                Log.e("ServerComment", requestError.toString());
                if (this.owner.getActivity() != null) {
                    Toast.makeText(this.owner.getActivity(), "Failed to send comment", Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
            default:
                UserCommentsFragment commentViewHolder2 = this.owner;
                commentViewHolder2.progressBar.setVisibility(View.GONE);
                UserCommentsFragment.showEmptyState(commentViewHolder2);
                return;
            case 3:
                Log.e("EditReplyError", requestError.toString());
                Toast.makeText(this.owner.getActivity(), "Failed to edit reply", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                Log.e("EditCommentError", requestError.toString());
                Toast.makeText(this.owner.getActivity(), "Failed to edit comment", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onResponse(Object obj) {
        int i;
        switch (this.mode) {
            case 2:
                String str = (String) obj;
                Log.d("EditReply", str);
                UserCommentsFragment commentViewHolder2 = this.owner;
                commentViewHolder2.loadComments(commentViewHolder2.postId);
                Toast.makeText(commentViewHolder2.getActivity(), commentViewHolder2.titleLabel, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                String str2 = (String) obj;
                Log.d("EditComment", str2);
                UserCommentsFragment commentViewHolder22 = this.owner;
                commentViewHolder22.loadComments(commentViewHolder22.postId);
                Toast.makeText(commentViewHolder22.getActivity(), commentViewHolder22.titleLabel, Toast.LENGTH_SHORT).show();
                return;
            default:
                JSONArray jSONArray = (JSONArray) obj;
                UserCommentsFragment commentViewHolder23 = this.owner;
                commentViewHolder23.progressBar.setVisibility(View.GONE);
                Log.d("ServerComment", jSONArray.toString());
                int i2 = 0;
                while (i2 < jSONArray.length()) {
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(i2);
                        String string = jSONObject.getString("id");
                        String string2 = jSONObject.getString("username");
                        String string3 = jSONObject.getString("comment_text");
                        String string4 = jSONObject.getString("created_at");
                        String string5 = jSONObject.getString("doctor_name");
                        String string6 = jSONObject.getString("hospital_name");
                        if (string2 == null || string2.isEmpty() || string2.equals("null")) {
                            string2 = (string5 == null || string5.isEmpty() || string5.equals("null")) ? string6 : string5;
                            if (string5 == null || string5.isEmpty() || string5.equals("\u09b9\u09be\u09b8\u09aa\u09be\u09a4\u09be\u09b2 \u0985\u09cd\u09af\u09be\u09a1\u09ae\u09bf\u09a8")) {
                                string2 = string6;
                            }
                            if (string5 == null || string5.isEmpty() || string5.equals("hospitalAdmin")) {
                                string2 = string6;
                            }
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("id", string);
                        hashMap.put("username", string2);
                        hashMap.put("comment_text", string3);
                        hashMap.put("created_at", string4);
                        JSONArray jSONArray2 = jSONObject.getJSONArray("replies");
                        ArrayList arrayList = new ArrayList();
                        int i3 = 0;
                        while (i3 < jSONArray2.length()) {
                            JSONObject jSONObject2 = jSONArray2.getJSONObject(i3);
                            HashMap hashMap2 = new HashMap();
                            hashMap2.put("reply_id", jSONObject2.getString("reply_id"));
                            hashMap2.put("reply_username", jSONObject2.getString("username"));
                            hashMap2.put("reply_text", jSONObject2.getString("reply_text"));
                            hashMap2.put("reply_created_at", jSONObject2.getString("created_at"));
                            hashMap2.put("doctor_name", jSONObject2.getString("doctor_name"));
                            hashMap2.put("hospital_name", jSONObject2.getString("hospital_name"));
                            arrayList.add(hashMap2);
                            i3++;
                        }
                        i = i2;
                        hashMap.put("replies", new Gson().toJson(arrayList));
                        commentViewHolder23.comments.add(hashMap);
                    } catch (JSONException e) {
                        i = i2;
                        e.printStackTrace();
                        commentViewHolder23.progressBar.setVisibility(View.GONE);
                        UserCommentsFragment.showEmptyState(commentViewHolder23);
                    }
                    i2 = i + 1;
                }
                if (commentViewHolder23.comments.size() > 0) {
                    MultiViewAdapter commentAdapter = new MultiViewAdapter(commentViewHolder23, commentViewHolder23.getActivity(), commentViewHolder23.comments, 0);
                    commentViewHolder23.adapter = commentAdapter;
                    commentViewHolder23.recyclerView.setAdapter(commentAdapter);
                    commentViewHolder23.getActivity();
                    commentViewHolder23.recyclerView.setLayoutManager(new LinearLayoutManager(commentViewHolder23.getActivity()));
                    commentViewHolder23.adapter.notifyDataSetChanged();
                    return;
                }
                commentViewHolder23.emptyLayout.setVisibility(View.GONE);
                commentViewHolder23.contentLayout.setVisibility(View.VISIBLE);
                commentViewHolder23.loadingText.setText(commentViewHolder23.getString(R.string.loadingWaitMessage));
                commentViewHolder23.countText.setText(commentViewHolder23.getString(R.string.tipsTitle));
                return;
        }
    }
}
