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

public final class CommentFetchCallback implements Response.ErrorListener, Response.Listener {
    public final int mode;
    public final DoctorCommentsFragment owner;

    public CommentFetchCallback(DoctorCommentsFragment commentsFragment, int i) {
        this.mode = i;
        this.owner = commentsFragment;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        switch (this.mode) {
            case 0:
                Log.e("ServerCommentRes", requestError.toString());
                if (this.owner.getActivity() != null) {
                    Toast.makeText(this.owner.getActivity(), "Failed to send comment", Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
            case 3:
            default:
                DoctorCommentsFragment commentsFragment = this.owner;
                commentsFragment.progressBar.setVisibility(View.GONE);
                DoctorCommentsFragment.showEmptyState(commentsFragment);
                return;
            case 2:
                Log.e("EditReplyError", requestError.toString());
                Toast.makeText(this.owner.getActivity(), "Failed to edit reply", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Log.e("EditCommentError", requestError.toString());
                Toast.makeText(this.owner.getActivity(), "Failed to edit comment", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onResponse(Object obj) {
        int i;
        switch (this.mode) {
            case 1:
                String str = (String) obj;
                Log.d("EditReply", str);
                DoctorCommentsFragment commentsFragment = this.owner;
                commentsFragment.loadComments(commentsFragment.postId);
                Toast.makeText(commentsFragment.getActivity(), commentsFragment.titleLabel, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                String str2 = (String) obj;
                Log.d("EditComment", str2);
                DoctorCommentsFragment commentsFragment2 = this.owner;
                commentsFragment2.loadComments(commentsFragment2.postId);
                Toast.makeText(commentsFragment2.getActivity(), commentsFragment2.titleLabel, Toast.LENGTH_SHORT).show();
                return;
            default:
                JSONArray jSONArray = (JSONArray) obj;
                DoctorCommentsFragment commentsFragment3 = this.owner;
                commentsFragment3.progressBar.setVisibility(View.GONE);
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
                        commentsFragment3.comments.add(hashMap);
                    } catch (JSONException e) {
                        i = i2;
                        e.printStackTrace();
                        commentsFragment3.progressBar.setVisibility(View.GONE);
                        DoctorCommentsFragment.showEmptyState(commentsFragment3);
                    }
                    i2 = i + 1;
                }
                if (commentsFragment3.comments.size() > 0) {
                    MultiViewAdapter commentAdapter = new MultiViewAdapter(commentsFragment3, commentsFragment3.getActivity(), commentsFragment3.comments, 5);
                    commentsFragment3.adapter = commentAdapter;
                    commentsFragment3.recyclerView.setAdapter(commentAdapter);
                    commentsFragment3.getActivity();
                    commentsFragment3.recyclerView.setLayoutManager(new LinearLayoutManager(commentsFragment3.getActivity()));
                    commentsFragment3.adapter.notifyDataSetChanged();
                    return;
                }
                commentsFragment3.emptyLayout.setVisibility(View.GONE);
                commentsFragment3.contentLayout.setVisibility(View.VISIBLE);
                commentsFragment3.loadingText.setText(commentsFragment3.getString(R.string.loadingWaitMessage));
                commentsFragment3.countText.setText(commentsFragment3.getString(R.string.tipsTitle));
                return;
        }
    }
}
