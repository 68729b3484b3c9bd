/*
 * Shows the comments of one post. onCreate reads the post id, hospital, doctor and fragment type
 * from the arguments. onCreateView then inflates the layout, binds the views, gives the send
 * button a CommentActionClickListener and starts loadComments. loadComments resets the comment
 * list and queues a JSON array request whose success and error callbacks are CommentFetchCallback
 * instances holding this fragment. sharePost queues a separate GET for the encoded post id.
 * linkify and showEmptyState are static helpers that work on a fragment passed to them, and
 * onDestroyView restores the host activity's containers for the doctor-comments type.
 */
package app.ui3;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.sydenex.apartment.R;

public class DoctorCommentsFragment extends androidx.fragment.app.Fragment {

    /**
     * Set from the "post_id" argument in onCreate, and stays null when the fragment was created
     * without arguments.
     */
    public String postId;
	public android.widget.TextView countText;
    public String shareText;
    public String hospitalName;
    public android.widget.TextView loadingText;
    public android.widget.TextView emptyTitleText;
    public android.widget.TextView emptyMessageText;
    public android.content.SharedPreferences prefs;
    public String doctorName;

    public MultiViewAdapter adapter;
    public String fragmentType;
    public android.widget.RelativeLayout replyPanel;
    public android.widget.EditText commentInput;
    public android.widget.ImageView sendButton;
    public android.widget.LinearLayout emptyLayout;
    public android.widget.LinearLayout contentLayout;
    /**
     * Replaced by a new empty list on every loadComments call, so a reload starts from nothing.
     */
    public java.util.ArrayList<java.util.HashMap<String, String>> comments;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public com.google.android.material.progressindicator.CircularProgressIndicator progressBar;

	/**
	 * Wraps the TextView's text in a spannable copy and lays a LinkClickableSpan of type 6,
	 * carrying the matched text, over every hashtag and every URL. LinkMovementMethod is what
	 * routes taps to those spans, and the transparent highlight hides the colour shown on press.
	 */
	public static void linkify(DoctorCommentsFragment fragment, android.widget.TextView text) {
		final android.text.SpannableStringBuilder spannable =
				new android.text.SpannableStringBuilder(text.getText());

		// Linkify hashtags
		final java.util.regex.Pattern hashtagPattern =
				java.util.regex.Pattern.compile("#\\w+");
		// Both matchers run over the original text rather than the spannable. The offsets still
		// line up, because adding spans does not change the characters.
		final java.util.regex.Matcher hashtagMatcher =
				hashtagPattern.matcher(text.getText());
		while (hashtagMatcher.find()) {
			final int start = hashtagMatcher.start();
			final int end = hashtagMatcher.end();
			spannable.setSpan(
					new LinkClickableSpan(6, fragment, hashtagMatcher.group()),
					start,
					end,
					android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
		}

		// Linkify URLs
		final java.util.regex.Pattern urlPattern =
				java.util.regex.Pattern.compile(
						"(https?|ftp)://[^\\s/$.?#].[^\\s]*");
		// A URL needs an http, https or ftp scheme. A hashtag inside a URL, such as "#top" at the
		// end of a link, gets its own span under the URL span, and both stay.
		final java.util.regex.Matcher urlMatcher =
				urlPattern.matcher(text.getText());
		while (urlMatcher.find()) {
			final int start = urlMatcher.start();
			final int end = urlMatcher.end();
			spannable.setSpan(
					new LinkClickableSpan(6, fragment, urlMatcher.group()),
					start,
					end,
					android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
		}

		// Set the spannable text back to TextView
		text.setText(spannable);
		text.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
		text.setHighlightColor(android.graphics.Color.TRANSPARENT);
	}

	/**
	 * Hides the content layout and shows the empty layout, filling its two texts from the online
	 * string resources.
	 */
	public static void showEmptyState(DoctorCommentsFragment fragment) {
		fragment.contentLayout.setVisibility(android.view.View.GONE);
		fragment.emptyLayout.setVisibility(android.view.View.VISIBLE);
		fragment.emptyMessageText.setText(fragment.getString(R.string.online_title));
		fragment.emptyTitleText.setText(fragment.getString(R.string.online_message));
	}
    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Without arguments all four fields stay null. A null fragmentType means onDestroyView
		// leaves the activity's views alone.
		if (getArguments() != null) {
			postId = getArguments().getString("post_id");
			hospitalName = getArguments().getString("hospital_name");
            doctorName = getArguments().getString("doctorName");
			fragmentType = getArguments().getString("fragmentType");
		}
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        final android.app.Activity activity = getActivity();

        // For doctor comments, hide the doctor container and show the seekbar container again
        if (activity != null && "doctorComments".equals(fragmentType)) {
            // These views are looked up in the activity, not the fragment, because they belong to
            // the host layout. Either one may be absent, which is why each is checked for null.
            final android.view.View doctorContainer = activity.findViewById(R.id.doctorContainer);
            final android.view.View doctorSeekbarContainer =
                    activity.findViewById(R.id.seekbarContainer);

            if (doctorContainer != null) doctorContainer.setVisibility(android.view.View.GONE);

            if (doctorSeekbarContainer != null)
                doctorSeekbarContainer.setVisibility(android.view.View.VISIBLE);

        }
    }

    @Override
    public final android.view.View
    onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_comments, container, false);

        // Initialize views
		progressBar = v.findViewById(R.id.progressBar);
        recyclerView = v.findViewById(R.id.recyclerView);
        replyPanel = v.findViewById(R.id.loading_overlay);

        emptyLayout = v.findViewById(R.id.empty_layout);
        contentLayout = v.findViewById(R.id.content_layout);
        emptyTitleText = v.findViewById(R.id.empty_title_text);
        emptyMessageText = v.findViewById(R.id.empty_message_text);
        loadingText = v.findViewById(R.id.loading_text);
		countText = v.findViewById(R.id.count_text);

		// The overlay starts hidden, and no other code in this class shows it again.
		replyPanel.setVisibility(android.view.View.GONE);
        commentInput = v.findViewById(R.id.comment_input);
        sendButton = v.findViewById(R.id.send_button);

		// Throwing here ends view creation when the fragment has no activity. The requireActivity
		// call further down would throw in that case too.
		final android.content.Context context = getActivity();
		if (context == null) {
			android.util.Log.e("SharedPrefrencesHelper",
					"Context is null");
			throw new IllegalArgumentException(
					"Context cannot be null");
		}

		final android.content.SharedPreferences sessionPrefs = context.getSharedPreferences(
				"login_session", android.content.Context.MODE_PRIVATE);

		// Hidden here, but loadComments below makes it visible again straight away.
		progressBar.setVisibility(android.view.View.GONE);

        prefs = requireActivity().getSharedPreferences(getString(R.string.preferences), android.content.Context.MODE_PRIVATE);
        shareText = getString(R.string.share_text);

        // The send button's handler gets this fragment, with mode 0.
        sendButton.setOnClickListener(new CommentActionClickListener(this, 0));

        // Load the comments for this post
        loadComments(postId);

		return v;
    }

    /**
     * Returns without sending anything when id is null. Otherwise the id is URL-encoded so that
     * characters such as & or spaces cannot break the query, and share_coun is always sent as -1.
     */
    public final void sharePost(String id) {

        String post_id = id;

        if (post_id == null) {
            Log.e("UpdateError", "post_Id is null");
            return;
        }

        String encodedPostId;
        try {
            // Java always supports UTF-8, so in practice the fallback below never runs.
            encodedPostId = java.net.URLEncoder.encode(post_id, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedPostId = post_id; // Fallback to unencoded if error occurs
        }

        String url = "https://api.example/doctor-appointment/upload_image/dwn_share.php?post_id=" + encodedPostId +
                "&share_coun=-1";

        final StringRequest request = new StringRequest(Request.Method.GET, url,
                new
                        ProfileInstallCallback(12), new ServerResponseHandler(12));
        // The response goes to a ProfileInstallCallback and the error to a ServerResponseHandler,
        // both built with 12, and neither is given this fragment.
        com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(request);

    }

    // Fetch comments for the specific post
	public final void loadComments(final String postId) {

		progressBar.setVisibility(android.view.View.VISIBLE);
        // The post id goes into the query as it is, without the encoding that sharePost applies.
        final String url =
                "https://api.example/doctor-appointment/upload_image/hospital_comment_show.php?post_id=" + postId;

        Log.d("ServerComment", "Fetching comments for Post ID: " + postId);

        // Start a new comment list
        comments = new java.util.ArrayList();

        // In Volley's argument order the mode 5 callback receives the JSON array and the mode 6
        // callback receives the error. Both hold this fragment so they can fill comments and
        // update its views.
        final JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new CommentFetchCallback(
                        this, 5), new CommentFetchCallback(
                this, 6));
        com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(request);
    }

}
