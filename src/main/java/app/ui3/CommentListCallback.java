/*
 * Handles Volley outcomes for comment work on the user comments screen, with the mode picking the
 * branch in both the error and the success handler. The numbering differs between the two
 * handlers: mode 2 means a load failure on error but an edited reply on success. Edit successes
 * reload the post's comments and toast the fragment's shareText. The default success path turns a
 * JSON array into flat string maps, appends them to the fragment's list and shows them through
 * MultiViewAdapter, or switches layouts when none parsed.
 */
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
    /**
     * One value drives both handlers, so a caller must pick a mode whose error and success
     * branches both fit its request.
     */
    public final int mode;
    public final UserCommentsFragment owner;

    public CommentListCallback(UserCommentsFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        switch (this.mode) {
            // Modes 0 and 1 behave the same apart from the log tag; the toast is skipped when the
            // fragment has no activity.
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
                // Covers modes 2, 4 and any unlisted value: the spinner is hidden and the empty
                // state shown.
                UserCommentsFragment screen = this.owner;
                screen.progressBar.setVisibility(View.GONE);
                UserCommentsFragment.showEmptyState(screen);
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
    public void onResponse(Object response) {
        int i;
        switch (this.mode) {
            case 2:
                // Edit success arrives as a plain String, which is logged but not inspected before
                // the comments are reloaded.
                String replyMessage = (String) response;
                Log.d("EditReply", replyMessage);
                UserCommentsFragment replyScreen = this.owner;
                replyScreen.loadComments(replyScreen.postId);
                Toast.makeText(replyScreen.getActivity(), replyScreen.shareText, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                String commentMessage = (String) response;
                Log.d("EditComment", commentMessage);
                UserCommentsFragment commentScreen = this.owner;
                commentScreen.loadComments(commentScreen.postId);
                Toast.makeText(commentScreen.getActivity(), commentScreen.shareText, Toast.LENGTH_SHORT).show();
                return;
            default:
                // Every mode except 2 and 4 lands here and must receive a JSONArray, or the cast
                // throws.
                JSONArray commentArray = (JSONArray) response;
                UserCommentsFragment screen = this.owner;
                screen.progressBar.setVisibility(View.GONE);
                Log.d("ServerComment", commentArray.toString());
                // A parse error affects only the current element; comments already added stay in
                // the list.
                int commentIndex = 0;
                while (commentIndex < commentArray.length()) {
                    try {
                        JSONObject commentObject = commentArray.getJSONObject(commentIndex);
                        // A missing key makes getString throw and skips this comment, while a JSON
                        // null is read as the text "null".
                        String id = commentObject.getString("id");
                        String username = commentObject.getString("username");
                        String commentText = commentObject.getString("comment_text");
                        String createdAt = commentObject.getString("created_at");
                        String doctorName = commentObject.getString("doctor_name");
                        String hospitalName = commentObject.getString("hospital_name");
                        // A blank username is replaced by the doctor name, or by the hospital name
                        // when the doctor name is blank, "null", "hospitalAdmin" or the fixed
                        // non-Latin marker. Example: username "", doctor_name "", hospital_name
                        // "H" gives "H".
                        if (username == null || username.isEmpty() || username.equals("null")) {
                            username = (doctorName == null || doctorName.isEmpty() || doctorName.equals("null")) ? hospitalName : doctorName;
                            if (doctorName == null || doctorName.isEmpty() || doctorName.equals("\u09b9\u09be\u09b8\u09aa\u09be\u09a4\u09be\u09b2 \u0985\u09cd\u09af\u09be\u09a1\u09ae\u09bf\u09a8")) {
                                username = hospitalName;
                            }
                            if (doctorName == null || doctorName.isEmpty() || doctorName.equals("hospitalAdmin")) {
                                username = hospitalName;
                            }
                        }
                        HashMap comment = new HashMap();
                        comment.put("id", id);
                        comment.put("username", username);
                        comment.put("comment_text", commentText);
                        comment.put("created_at", createdAt);
                        // getJSONArray throws if "replies" is missing, so such a comment is
                        // dropped as a whole.
                        JSONArray replyArray = commentObject.getJSONArray("replies");
                        ArrayList replies = new ArrayList();
                        int replyIndex = 0;
                        while (replyIndex < replyArray.length()) {
                            JSONObject replyObject = replyArray.getJSONObject(replyIndex);
                            HashMap reply = new HashMap();
                            reply.put("reply_id", replyObject.getString("reply_id"));
                            // Reply fields are renamed with a reply_ prefix so they cannot be
                            // confused with the parent comment's keys.
                            reply.put("reply_username", replyObject.getString("username"));
                            reply.put("reply_text", replyObject.getString("reply_text"));
                            reply.put("reply_created_at", replyObject.getString("created_at"));
                            reply.put("doctor_name", replyObject.getString("doctor_name"));
                            reply.put("hospital_name", replyObject.getString("hospital_name"));
                            replies.add(reply);
                            replyIndex++;
                        }
                        // i is assigned on both paths so the increment below always moves to the
                        // next element.
                        i = commentIndex;
                        // Replies are serialised with Gson into one JSON string under "replies".
                        comment.put("replies", new Gson().toJson(replies));
                        screen.comments.add(comment);
                    } catch (JSONException e) {
                        i = commentIndex;
                        e.printStackTrace();
                        screen.progressBar.setVisibility(View.GONE);
                        // Called for each bad entry, but the adapter below is still installed if
                        // any comment parsed.
                        UserCommentsFragment.showEmptyState(screen);
                    }
                    commentIndex = i + 1;
                }
                if (screen.comments.size() > 0) {
                    // The list is rebound through a new adapter each time, with 0 as its last
                    // argument.
                    MultiViewAdapter commentAdapter = new MultiViewAdapter(screen, screen.getActivity(), screen.comments, 0);
                    screen.adapter = commentAdapter;
                    screen.recyclerView.setAdapter(commentAdapter);
                    screen.recyclerView.setLayoutManager(new LinearLayoutManager(screen.getActivity()));
                    screen.adapter.notifyDataSetChanged();
                    return;
                }
                // No comments parsed: emptyLayout is hidden and contentLayout shown with the wait
                // and tips texts.
                screen.emptyLayout.setVisibility(View.GONE);
                screen.contentLayout.setVisibility(View.VISIBLE);
                screen.loadingText.setText(screen.getString(R.string.loadingWaitMessage));
                screen.countText.setText(screen.getString(R.string.tipsTitle));
                return;
        }
    }
}
