/*
 * Shows the comments for one post inside a host activity. onCreate reads the post id, hospital
 * name and origin from the arguments, and onCreateView binds the views, hides the comment panel
 * and spinner, wires the send button and starts loadComments. loadComments resets the comments
 * list and queues a JSON array request whose results go to LoadCallbacks and failures to
 * CommentCallbacks, both given this fragment. The static helpers act on a fragment passed in,
 * sharePost sends a separate GET request, and destroying the view restores the HospitalProfile
 * host's own views.
 */
package app.ui3;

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

import app.log.AppLog;
import app.ui.ClickDispatcher;
import app.dispatch.GmsgHandler;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.R;
import com.sydenex.apartment.ui.callbacks.LoadCallbacks;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HospitalCommentsFragment
extends androidx.fragment.app.Fragment {
    /**
     * postId, hospitalName and originatingActivity are filled from the arguments in onCreate and
     * stay null when no arguments were set.
     */
    public String
    postId,
    originatingActivity;
    public String hospitalName;
    public String shareText;

  public RecyclerView commentList;

  public RelativeLayout commentPanel;

  public EditText commentInput;

  public ImageView sendButton;

  public RefreshCallbacks session;

  public            CircularProgressIndicator progressIndicator;

  public LinearLayout errorLayout, contentLayout;

  public     TextView

messageView,
            titleView,
            retryButton,
            emptyButton;

  public MultiViewAdapter commentAdapter;

  /**
   * Replaced by a new empty list on every loadComments call, so each load starts without rows from
   * an earlier one.
   */
  public ArrayList<HashMap<String, String>> comments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so these fields are already set when onCreateView
        // passes postId to loadComments.
        if (getArguments() != null) {
            postId = getArguments().getString("post_id");
            hospitalName = getArguments().getString("hospital_name");
            originatingActivity = getArguments().getString("originatingActivity");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments2, container, false);

        progressIndicator = view.findViewById(R.id.progress_indicator2);
        commentList = view.findViewById(R.id.comment_list);
        commentPanel = view.findViewById(R.id.comment_layout);
        errorLayout = view.findViewById(R.id.error_layout2);
        contentLayout = view.findViewById(R.id.content_layout2);
        messageView = view.findViewById(R.id.message_view);
        titleView = view.findViewById(R.id.title_view);
        retryButton = view.findViewById(R.id.retry_button3);
        emptyButton = view.findViewById(R.id.empty_button);

        // The comment entry panel starts hidden; no code in this class shows it again.
        commentPanel.setVisibility(View.GONE);

        commentInput = view.findViewById(R.id.comment_input3);
        sendButton = view.findViewById(R.id.send_button2);

        session = new RefreshCallbacks(getActivity(), 19);

        // The spinner starts hidden; loadComments, called further down, makes it visible again
        // before queueing the request.
        progressIndicator.setVisibility(View.GONE);

        shareText = getString(R.string.share_text);

        Log.d("UserMobileAndName", hospitalName);
        // Send taps go to ClickDispatcher mode 20, which receives this fragment.
        sendButton.setOnClickListener(new ClickDispatcher(this, 20));

        loadComments(postId);

        return view;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The instanceof test also guards the cast below; with any other host, or any other origin
        // value, the host's views are left unchanged. equals is called on the literal, so a null
        // originatingActivity simply fails the test.
        if (getActivity() instanceof HospitalProfile) {
            // Check the originating activity and update UI components
            if ("HospitalComments".equals(originatingActivity)) {
                // Update UI elements for HospitalComments activity
                HospitalProfile activity = (HospitalProfile) getActivity();
                // These ids are looked up in the host activity's layout, not in this fragment's
                // view.
                View fragmentContainer = activity.findViewById(R.id.fragment_container2);
                View titletext = activity.findViewById(R.id.titletext);
                View sharedate = activity.findViewById(R.id.sharedate);

                fragmentContainer.setVisibility(View.GONE);
                titletext.setVisibility(View.VISIBLE);
                sharedate.setVisibility(View.VISIBLE);
            }
        }

    }

  /**
   * Gives every hashtag (a '#' followed by word characters) and every http, https or ftp URL a
   * LinkClickableSpan of type 3 carrying the matched text. Example: in "Visit #clinic now" the
   * hashtag span covers indexes 6 to 13.
   */
  public static void linkify(HospitalCommentsFragment fragment, TextView textView) {

    // The builder copies the current text with its existing spans; both matchers scan that same
    // original text, so their indexes line up with the builder.
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());

    String hashTagRegex = "#\\w+";
    Pattern hashTagPattern = Pattern.compile(hashTagRegex);
    Matcher hashTagMatcher = hashTagPattern.matcher(textView.getText());

    while (hashTagMatcher.find()) {
      int start = hashTagMatcher.start();
      int end = hashTagMatcher.end();

      LinkClickableSpan clickableSpan = new LinkClickableSpan(3, fragment, hashTagMatcher.group());
      spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // The pattern needs a scheme, then one character that is not whitespace, '/', '$', '.', '?' or
    // '#', then any character, and runs until whitespace, so trailing punctuation such as a final
    // period stays inside the link.
    String linkRegex = "(https?|ftp)://[^\\s/$.?#].[^\\s]*";
    Pattern linkPattern = Pattern.compile(linkRegex);
    // Because this matcher also runs on the original text, a URL holding "#top" gets a URL span
    // and an overlapping hashtag span.
    Matcher linkMatcher = linkPattern.matcher(textView.getText());

    while (linkMatcher.find()) {
      int start = linkMatcher.start();
      int end = linkMatcher.end();

      LinkClickableSpan clickableSpan = new LinkClickableSpan(3, fragment, linkMatcher.group());
      spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    textView.setText(spannableStringBuilder);
    // LinkMovementMethod makes the spans react to taps, and the transparent highlight removes the
    // tint shown while a link is pressed.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setHighlightColor(Color.TRANSPARENT);
  }

  /**
   * Swaps the content area for the error layout and fills it with the online title and message
   * strings; it sets no button listeners.
   */
  public static void showEmptyState(HospitalCommentsFragment fragment) {

    fragment.contentLayout.setVisibility(View.GONE);

    fragment.errorLayout.setVisibility(View.VISIBLE);

    fragment.titleView.setText(fragment.getString(R.string.online_title));

    fragment.messageView.setText(fragment.getString(R.string.online_message));

  }

  /**
   * A null id is logged and nothing is sent. Otherwise the id is URL-encoded, appended with
   * share_coun=-1, and sent as a GET whose result goes to ResponseLogger(27) and failure to
   * GmsgHandler(27). Java always supports UTF-8, so the catch branch is not expected to run.
   */
  public final void sharePost(String str) {
    if (str == null) {
      Log.e("UpdateError", "post_Id is null");
      return;
    }
    try {
       str = URLEncoder.encode(str, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    str = AppLog.concat("https://backend.example/app/upload_image/dwn_share.php?post_id=", str, "&share_coun=-1");

    StringRequest request = new StringRequest(Request.Method.GET, str, new com.sydenex.apartment.ui.callbacks.ResponseLogger(27), new GmsgHandler(27));
    com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(request);
  }

  /**
   * postId goes into the query as is, unlike in sharePost, and a null id becomes the text "null".
   */
  public final void loadComments(String postId) {
    progressIndicator.setVisibility(View.VISIBLE);
    String url = "https://backend.example/app/upload_image/hospital_comment_show.php?post_id=" + postId;
    Log.d("ServerComment", "Fetching comments for Post ID: " + postId);

    // LoadCallbacks receives this fragment, the post id, mode 16 and false; errors go to
    // CommentCallbacks mode 5.
    comments = new ArrayList();

    final JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, url,
            null, new LoadCallbacks(this, postId, 16, false),
            new CommentCallbacks(this, 5));

    // The request runs asynchronously on ApiClient's queue, so this method returns at once with
    // the spinner showing until a callback changes it.
    com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(arrayRequest);
  }


}
