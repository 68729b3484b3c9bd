/*
 * Shows the comments of one post. onCreate reads the arguments built by newInstance, and
 * onCreateView binds the views, wires the send button and calls loadComments. loadComments resets
 * the comments list and queues a JSON array GET whose success and failure both go to
 * CommentListCallback. The public fields are the state those callbacks and listeners share with
 * this fragment. refreshPost sends a GET with share_coun=-1 for a post, and linkify and
 * showEmptyState are static helpers that act on a given fragment.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sydenex.apartment.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The users' comment screen for one post, shown from AllPost, HashtagActivity and PostSaveActivity:
 * the post's comments with their replies, and the reply box. Sibling of DoctorCommentsFragment (doctors)
 * and HospitalCommentsFragment (hospitals), on the same layout as DoctorCommentsFragment.
 */
public class UserCommentsFragment extends androidx.fragment.app.Fragment {
    public String postId;
    public String hospitalName;
    public String doctorName;
    public String shareText;
    public RefreshCallbacks session;
    public MultiViewAdapter adapter;
    public ArrayList<HashMap<String, String>> comments;
    public RecyclerView recyclerView;
    public CircularProgressIndicator progressBar;
    public RelativeLayout replyPanel;
    public EditText commentInput;
    public ImageView sendButton;
    public LinearLayout emptyLayout;
    public LinearLayout contentLayout;
    public TextView loadingText;
    public TextView countText;
    public TextView emptyTitleText;
    public TextView emptyMessageText;

    /**
     * The keys must match those read in onCreate: post_id and hospital_name use underscores while
     * doctorName is camel case.
     */
    public static UserCommentsFragment newInstance(String postId, String hospitalName, String doctorName, String fragmentType) {
        UserCommentsFragment fragment = new UserCommentsFragment();
        Bundle args = new Bundle();
        args.putString("post_id", postId);
        args.putString("hospital_name", hospitalName);
        args.putString("doctorName", doctorName);
        args.putString("fragmentType", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    public static void linkify(UserCommentsFragment fragment, TextView text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text.getText());
        Matcher hashtagMatcher = Pattern.compile("#\\w+").matcher(text.getText());
        while (hashtagMatcher.find()) {
            spannable.setSpan(new LinkClickableSpan(1, fragment, hashtagMatcher.group()),
                    hashtagMatcher.start(), hashtagMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher urlMatcher = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*").matcher(text.getText());
        while (urlMatcher.find()) {
            spannable.setSpan(new LinkClickableSpan(1, fragment, urlMatcher.group()),
                    urlMatcher.start(), urlMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setText(spannable);
        // Without a link movement method, taps would not reach the clickable spans.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from showing the selection color.
        text.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Must run after onCreateView, since it uses the view fields that method assigns.
     */
    public static void showEmptyState(UserCommentsFragment fragment) {
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.emptyTitleText.setText(fragment.getString(R.string.online_title));
        fragment.emptyMessageText.setText(fragment.getString(R.string.online_message));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments postId stays null, and loadComments then requests the list with the
        // literal text post_id=null in the URL.
        if (getArguments() != null) {
            postId = getArguments().getString("post_id");
            hospitalName = getArguments().getString("hospital_name");
            doctorName = getArguments().getString("doctorName");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_comments, container, false);
        progressBar = v.findViewById(R.id.progressBar);
        recyclerView = v.findViewById(R.id.recyclerView);
        replyPanel = v.findViewById(R.id.loading_overlay);
        emptyLayout = v.findViewById(R.id.empty_layout);
        contentLayout = v.findViewById(R.id.content_layout);
        emptyTitleText = v.findViewById(R.id.empty_title_text);
        emptyMessageText = v.findViewById(R.id.empty_message_text);
        loadingText = v.findViewById(R.id.loading_text);
        countText = v.findViewById(R.id.count_text);
        replyPanel.setVisibility(View.GONE);
        commentInput = v.findViewById(R.id.comment_input);
        sendButton = v.findViewById(R.id.send_button);

        session = new RefreshCallbacks(getActivity(), 19);
        progressBar.setVisibility(View.GONE);
        shareText = getString(R.string.share_text);

        // Replies go out under the signed-in user's name, as the user's comments on the posts do.
        String username = requireActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getString("username", "");
        // The listener gets this fragment and the username read when the view is created, so a
        // later name change is not seen until the view is recreated. An unset name is passed as
        // the empty string.
        sendButton.setOnClickListener(new ButtonClickListener(this, 1, username));

        // Loading starts as soon as the views exist, and the response arrives later through
        // CommentListCallback, after this view is returned.
        loadComments(postId);
        return v;
    }

    /**
     * After a delete the post's comment count goes down by one, as in DoctorCommentsFragment.sharePost.
     */
    public final void refreshPost(String id) {
        if (id == null) {
            Log.e("UpdateError", "post_Id is null");
            return;
        }
        String encodedPostId;
        // Encoding keeps characters such as & or spaces in the id from breaking the query string.
        // UTF-8 is always supported in Java, so the fallback to the raw id does not run in
        // practice.
        try {
            encodedPostId = URLEncoder.encode(id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedPostId = id;
        }
        String url = "https://api.example/doctor-appointment/upload_image/dwn_share.php?post_id=" + encodedPostId
                + "&share_coun=-1";
        // Success and error go to separate handlers, each built with mode 12, and the response
        // body is not read here.
        StringRequest request = new StringRequest(Request.Method.GET, url, new ProfileInstallCallback(12), new ServerResponseHandler(12));
        // Each call builds and starts a fresh request queue through ApiClient.
        com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(request);
    }

    public final void loadComments(String postId) {
        // This method shows the progress bar but never hides it.
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://api.example/doctor-appointment/upload_image/hospital_comment_show.php?post_id=" + postId;
        Log.d("ServerComment", "Fetching comments for Post ID: " + postId);
        // The list is replaced before the request is sent, so earlier entries are dropped even if
        // this request fails.
        comments = new ArrayList<>();
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new CommentListCallback(this, 6), new CommentListCallback(this, 7));
        com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(request);
    }
}
