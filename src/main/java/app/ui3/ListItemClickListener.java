/*
 * Dispatches clicks from many list rows through one listener whose kind selects the action. Kinds
 * 0, 3, 5 and 7 toggle an inline comment box and raise the keyboard. Kinds 2, 6 and the default
 * branch fill a comments fragment's input with a bold, colored "name : " prefix and tag its send
 * button with the adapter's comment id. Kind 1 builds a bottom sheet for a post; kinds 4, 8 and 11
 * start another activity; kind 9 saves a checkbox state and sends it; kind 10 opens a comments
 * fragment in PostSaveActivity. All fields are final, so a listener always runs the same branch on
 * the same objects.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.runnables.FocusRunnable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.BookList;
import com.sydenex.apartment.Doctor_Live;
import com.sydenex.apartment.FavoriteApartment;
import com.sydenex.apartment.FavoriteDoctorList;
import com.sydenex.apartment.MainActivity;
import com.sydenex.apartment.PostSaveActivity;
import com.sydenex.apartment.PrescriptionDetailActivity;
import com.sydenex.apartment.R;

import java.util.HashMap;
import java.util.List;

/**
 * One click handler for many rows. kind picks the branch, and target, payload and extra are cast
 * to different types in each branch, so a listener built with a kind must get exactly the objects
 * that branch casts.
 */
public final class ListItemClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click on a given listener runs the same branch.
     */
    public final int kind;
    /**
     * The adapter or activity that owns the row. Depending on kind it is cast to AllPostAdapter,
     * ReplyAdapter, PostAdapter, MultiViewAdapter, HashtagAdapter, LiveFeedAdapter,
     * PrescriptionAdapter or MainActivity.
     */
    public final Object target;
    /**
     * Depending on kind, a view holder, the row's HashMap or a String.
     */
    public final Object payload;
    /**
     * Row data, a view holder or a second String, depending on kind. Kinds 0, 3, 5 and 7 never
     * read it.
     */
    public final Object extra;

    /**
     * Kinds 0 to 11 have their own branches; any other value runs the reply branch at the end.
     */
    public ListItemClickListener(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Shortcut for kind 1. The argument order differs from the general constructor: extra comes
     * before payload.
     */
    public ListItemClickListener(AllPostAdapter target, HashMap extra, AllPostViewHolder payload) {
        // Kind 1 reads extra as the post's data map and payload as its holder, which matches the
        // parameter types here.
        this.kind = 1;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }


    @Override
    public final void onClick(View v) {
        // Local copies of the final fields. Some branches read the locals and others read this.*,
        // but both refer to the same objects.
        Object target = this.target;
        Object payload = this.payload;
        Object extra = this.extra;

        // Only kind 4 assigns this shared variable; the other branches that start activities
        // declare their own intents.
        Intent intent;

        switch (this.kind) {
            case 0:
                // Kinds 0, 3, 5 and 7 share one pattern: toggle a hidden input area, and when
                // opening it, focus the field, ask for the keyboard, then post a follow-up after
                // 200 ms.
                AllPostViewHolder holder = (AllPostViewHolder) payload;
                // A GONE box opens. A VISIBLE or INVISIBLE box closes, so a second click hides it
                // again.
                if (holder.commentBox.getVisibility() == View.GONE) {
                    // Show the header and focus on commentInput
                    holder.commentBox.setVisibility(View.VISIBLE);
                    holder.commentInput.requestFocus();

                    // Show the keyboard
                    InputMethodManager imm = (InputMethodManager) ((AllPostAdapter) target).context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT is a request the system may decline, for example if the field
                    // has no window focus yet.
                    imm.showSoftInput(holder.commentInput, InputMethodManager.SHOW_IMPLICIT);

                    // Delay to ensure layout is ready
                    new Handler().postDelayed(new FocusRunnable(this,1), 200);
                } else {
                    // Hide the header
                    holder.commentBox.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Values are cast to String; a non-String value under any of these keys throws
                // ClassCastException.
                HashMap itemData = (HashMap) this.extra;
                String hospitalName = (String) itemData.get("hospital_name");
                String doctorName = (String) itemData.get("doctor_name");
                String hospitalLocation = (String) itemData.get("hospital_location");
                String shareCount = (String) itemData.get("share_coun");
                String likeCount = (String) itemData.get("like_coun");
                String images = (String) itemData.get("images");
                String coverImages = (String) itemData.get("coverimages");
                String postText = (String) itemData.get("post_text");
                String postId = (String) itemData.get("post_id");

                // payload must be the AllPostViewHolder here, or the cast throws
                // ClassCastException.
                int position = ((AllPostViewHolder) this.payload).getAdapterPosition();
                // A result of -1 means there is no item to act on, so no dialog is created.
                if (position != RecyclerView.NO_POSITION) {
                    AllPostAdapter postAdapter = (AllPostAdapter) this.target;
                    AllPost allPost = postAdapter.host;
                    // A new dialog is built on every click and replaces the one stored on AllPost.
                    allPost.bottomSheet = new BottomSheetDialog(allPost);
                    allPost.bottomSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    allPost.bottomSheet.setContentView(R.layout.plzexpandb);

                    Window window = allPost.bottomSheet.getWindow();
                    // getWindow can return null; the layout changes are then skipped but the
                    // dialog still shows.
                    if (window != null) {
                        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL); // Position dialog at the top center
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // Set height to wrap content
                        window.setAttributes(params);

                        // Resize the dialog when the keyboard is shown
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }

                    // plzexpandb must contain info_btn and liner3. If either is missing,
                    // findViewById returns null and setting its listener throws
                    // NullPointerException before the sheet is shown.
                    LinearLayout rewardsLayout = allPost.bottomSheet.findViewById(R.id.info_btn);
                    LinearLayout postLayout = allPost.bottomSheet.findViewById(R.id.liner3);

                    // Set click listeners
                    rewardsLayout.setOnClickListener(new FavoriteClickListener(allPost, postAdapter, position, 0));
                    // Both listeners get the same AllPost, adapter and position and differ only in
                    // their last argument: 0 for info_btn and 1 for liner3. The position is the
                    // one captured at this click.
                    postLayout.setOnClickListener(new FavoriteClickListener(allPost, postAdapter, position, 1));

                    // show runs after both listeners are attached, so the first tap on either row
                    // is already handled.
                    allPost.bottomSheet.show();
                }
                break;
            case 2:
                ((UserCommentsFragment) ((ReplyAdapter) target).host).replyPanel.setVisibility(View.VISIBLE);
                // target must be a ReplyAdapter whose host is a UserCommentsFragment, extra a
                // UserReplyViewHolder and payload the reply's HashMap. The panel is already
                // visible when these casts run.
                HashMap userReplyRow = (HashMap) payload;

                String reply_username = (String) userReplyRow.get("reply_username");
                String replyDoctorName = (String) userReplyRow.get("doctor_name");
                String replyHospitalName = (String) userReplyRow.get("hospital_name");

                // reply_username is used unless it is null, empty or the literal text "null".
                // Otherwise the doctor name is used under the same test, else the hospital name.
                // Either of the two special doctor names below also switches to the hospital name.
                if (reply_username != null && !reply_username.isEmpty() && !reply_username.equals("null")) {
                    // Use replyUsername as the display name
                    reply_username = reply_username;
                } else {
                    // Select between doctorName and hospitalName
                    reply_username = (replyDoctorName != null && !replyDoctorName.isEmpty() && !replyDoctorName.equals("null")) ? replyDoctorName : replyHospitalName;
                    // If the doctor name is "হাসপাতাল অ্যাডমিন", use hospitalName
                    if (replyDoctorName != null && !replyDoctorName.isEmpty() && replyDoctorName.equals("হাসপাতাল অ্যাডমিন")) {
                        // This test and the next one run after the doctor-or-hospital choice and
                        // override it.
                        reply_username = replyHospitalName;
                    }
                    // If the doctor name is "hospitalAdmin", use hospitalName
                    if (replyDoctorName != null && !replyDoctorName.isEmpty() && replyDoctorName.equals("hospitalAdmin")) {
                        // Example: reply_username "null" with doctor_name "hospitalAdmin" gives
                        // the hospital name, even though the doctor name passed the first test.
                        reply_username = replyHospitalName;
                    }
                }

                ((UserReplyViewHolder) extra).nameText.setText(reply_username);

                // Only the name is colored and bold; the " : " separator stays plain. For a name
                // "ABC" the text is "ABC : ", both spans cover 0 to 3 and the cursor goes to 6,
                // after the separator.
                String replyText = reply_username + " : ";
                SpannableStringBuilder spannableString = new SpannableStringBuilder(replyText);
                int color = ContextCompat.getColor(((ReplyAdapter) target).context, R.color.colorPrimaryDark9);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the name from taking
                // the color or bold. If the hospital name was also null, reply_username is null
                // here and length() throws NullPointerException.
                spannableString.setSpan(new ForegroundColorSpan(color), 0, reply_username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, reply_username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((UserCommentsFragment) ((ReplyAdapter) target).host).commentInput.setText(spannableString);
                ((UserCommentsFragment) ((ReplyAdapter) target).host).commentInput.setSelection(replyText.length());

                // The send button's tag carries commentIdOrLikedIds under "id". When commentIdOrLikedIds is null or
                // empty, setTag is not called and any earlier tag stays on the button.
                if (((ReplyAdapter) target).commentIdOrLikedIds != null && !((String) ((ReplyAdapter) target).commentIdOrLikedIds).isEmpty()) {
                    // A new map is built on each click, so any earlier tag is replaced rather than
                    // changed. The id is the adapter's single value, the same for every row of
                    // that adapter.
                    HashMap tagData = new HashMap();
                    String rId = (String) ((ReplyAdapter) target).commentIdOrLikedIds;
                    tagData.put("id", rId);
                    ((UserCommentsFragment) ((ReplyAdapter) target).host).sendButton.setTag(tagData);
                } else {
                    // The panel and the prefilled input from above remain in place even though the
                    // tag is not set.
                    Log.e("ServerCommentRes", "Comment ID is null or empty when setting tag");
                }
                break;
            case 3:
                // target must be a PostAdapter here; the keyboard service comes from its context,
                // and the toggled views are commentLayout and commentEdit.
                PostViewHolder postHolder = (PostViewHolder) payload;
                if (postHolder.commentLayout.getVisibility() == View.GONE) {
                    // Show the header and focus on searchInput
                    postHolder.commentLayout.setVisibility(View.VISIBLE);
                    postHolder.commentEdit.requestFocus();

                    // Show the keyboard
                    InputMethodManager imm = (InputMethodManager) ((PostAdapter) target).context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(postHolder.commentEdit, InputMethodManager.SHOW_IMPLICIT);

                    // Delay to ensure layout is ready
                    new Handler().postDelayed(new FocusRunnable(this,5), 200);
                } else {
                    // Hide the header
                    postHolder.commentLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                // payload must be the FavoriteDoctorViewHolder, target a MultiViewAdapter whose
                // items is a List of DoctorItem and whose host is a FavoriteDoctorList, and extra
                // a DoctorItem.
                FavoriteDoctorViewHolder favoriteHolder = (FavoriteDoctorViewHolder) payload;

                int favoritePosition = favoriteHolder.getAdapterPosition();
                if (favoritePosition != RecyclerView.NO_POSITION) {
                    MultiViewAdapter favoriteAdapter = (MultiViewAdapter) target;
                    // The id sent with the intent comes from the adapter's list at the clicked
                    // position, while the shown text comes from the listener's own DoctorItem; the
                    // two can differ.
                    String doctorId = ((DoctorItem) ((List) favoriteAdapter.items).get(favoritePosition)).doctorId;
                    String clickedDoctorId = ((DoctorItem) extra).doctorId;
                    // This overwrites the row's id view with the listener's DoctorItem id before
                    // the new screen starts.
                    favoriteHolder.doctorIdView.setText(clickedDoctorId);

                    // The intent is built with the host activity but started through the adapter's
                    // context.
                    intent = new Intent(((FavoriteDoctorList) favoriteAdapter.host), FavoriteApartment.class);
                    // FavoriteApartment receives the id under the key "doctor_id".
                    intent.putExtra("doctor_id", doctorId);
                    favoriteAdapter.context.startActivity(intent);
                }
                break;
            case 5:
                // target must be a HashtagAdapter here. The toggle works on commentBox and
                // commentInput, as in kind 0.
                HashtagPostViewHolder hashtagHolder = (HashtagPostViewHolder) payload;
                if (hashtagHolder.commentBox.getVisibility() == View.GONE) {
                    hashtagHolder.commentBox.setVisibility(View.VISIBLE);
                    hashtagHolder.commentInput.requestFocus();

                    // Show keyboard
                    InputMethodManager imm = (InputMethodManager) ((HashtagAdapter) target).context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(hashtagHolder.commentInput, InputMethodManager.SHOW_IMPLICIT);

                    // Optional delay to ensure view + keyboard fully loaded
                    new Handler().postDelayed(new FocusRunnable(this,8), 200);
                } else {
                    hashtagHolder.commentBox.setVisibility(View.GONE);
                }

                break;
            case 6:
                ((HospitalCommentsFragment) ((ReplyAdapter) target).host).commentPanel.setVisibility(View.VISIBLE);
                // Mirrors kind 2 for HospitalCommentsFragment: commentPanel replaces replyPanel,
                // and the name goes to the HospitalReplyViewHolder's titleView.
                HashMap hospitalReplyRow = (HashMap) payload;

                String reply_username2 = (String) hospitalReplyRow.get("reply_username");
                String doctorName2 = (String) hospitalReplyRow.get("doctor_name");
                String hospitalName2 = (String) hospitalReplyRow.get("hospital_name");

                // Example: reply_username "" with doctor_name "X" gives "X"; with doctor_name
                // "null" the hospital name is used instead.
                if (reply_username2 != null && !reply_username2.isEmpty() && !reply_username2.equals("null")) {
                    // Use replyUsername as the display name
                    reply_username2 = reply_username2;
                } else {
                    // Select between doctorName and hospitalName
                    reply_username2 = (doctorName2 != null && !doctorName2.isEmpty() && !doctorName2.equals("null")) ? doctorName2 : hospitalName2;
                    // If the doctor name is "হাসপাতাল অ্যাডমিন", use hospitalName
                    if (doctorName2 != null && !doctorName2.isEmpty() && doctorName2.equals("হাসপাতাল অ্যাডমিন")) {
                        reply_username2 = hospitalName2;
                    }
                    // If the doctor name is "hospitalAdmin", use hospitalName
                    if (doctorName2 != null && !doctorName2.isEmpty() && doctorName2.equals("hospitalAdmin")) {
                        reply_username2 = hospitalName2;
                    }
                }

                ((HospitalReplyViewHolder) extra).titleView.setText(reply_username2);

                // For a name of length n the spans cover 0 to n, and the cursor lands at n + 3,
                // after the separator.
                String replyText22 = reply_username2 + " : ";
                SpannableStringBuilder spannableString22 = new SpannableStringBuilder(replyText22);
                int color22 = ContextCompat.getColor(((ReplyAdapter) target).context, R.color.colorPrimaryDark9);
                spannableString22.setSpan(new ForegroundColorSpan(color22), 0, reply_username2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString22.setSpan(new StyleSpan(Typeface.BOLD), 0, reply_username2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((HospitalCommentsFragment) ((ReplyAdapter) target).host).commentInput.setText(spannableString22);
                ((HospitalCommentsFragment) ((ReplyAdapter) target).host).commentInput.setSelection(replyText22.length());

                // Same tag rule as kind 2, applied to HospitalCommentsFragment's sendButton.
                if (((ReplyAdapter) target).commentIdOrLikedIds != null && !((String) ((ReplyAdapter) target).commentIdOrLikedIds).isEmpty()) {
                    HashMap tagData3 = new HashMap();
                    String rId2 = (String) ((ReplyAdapter) target).commentIdOrLikedIds;
                    tagData3.put("id", rId2);
                    ((HospitalCommentsFragment) ((ReplyAdapter) target).host).sendButton.setTag(tagData3);
                } else {
                    Log.e("ServerCommentRes", "Comment ID is null or empty when setting tag");
                }
                break;
            case 7:
                HospitalViewHolder hospitalHolder = (HospitalViewHolder) payload;
                // payload must be a HospitalViewHolder and target a MultiViewAdapter. The toggled
                // area here is inputContainer, not a comment box.
                if (hospitalHolder.inputContainer.getVisibility() == View.GONE) {
                    // Show the header and focus on searchInput
                    hospitalHolder.inputContainer.setVisibility(View.VISIBLE);
                    hospitalHolder.commentInput.requestFocus();

                    // Show the keyboard
                    InputMethodManager imm = (InputMethodManager) ((MultiViewAdapter) target).context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(hospitalHolder.commentInput, InputMethodManager.SHOW_IMPLICIT);

                    // Delay to ensure layout is ready
                    new Handler().postDelayed(new FocusRunnable(this,13), 200);
                } else {
                    // Hide the header
                    hospitalHolder.inputContainer.setVisibility(View.GONE);
                }
                break;
            case 8:
                // payload and extra must both be Strings, or the casts throw ClassCastException.
                String liveHospitalName = (String) payload;
                String liveDoctorName = (String) extra;

                // The names go through BookList statics rather than extras; they are set before
                // the activity starts, and each click overwrites them.
                BookList.hospitalName = liveHospitalName;
                BookList.doctorName = liveDoctorName;

                LiveFeedAdapter liveFeedAdapter = (LiveFeedAdapter) target;

                // The intent carries no extras; the names travel only in the BookList fields set
                // above.
                Intent liveIntent = new Intent(liveFeedAdapter.activity, Doctor_Live.class);
                liveFeedAdapter.activity.startActivity(liveIntent);
                break;
            case 9:
                // target must be the MainActivity, payload the username and extra the mobile
                // value, all fixed when the listener was built.
                MainActivity mainActivity = (MainActivity) target;

                // The stored flag and the flag sent with the request are both read from the
                // checkbox on the same thread, so they match.
                SharedPreferences.Editor editor = mainActivity.settingsPrefs.edit();
                // The preference key is "checkBoxState". apply writes asynchronously, and the
                // request below is queued whether or not that write has finished.
                editor.putBoolean("checkBoxState", mainActivity.rememberCheckBox.isChecked());
                editor.apply();

                boolean checked = mainActivity.rememberCheckBox.isChecked();

                String username = (String) payload;
                String mobile = (String) extra;
                ProfileInstallCallback profileInstallCallback = new ProfileInstallCallback(5);
                ServerResponseHandler errorListener = new ServerResponseHandler(5);
                // The request carries username, mobile and the checkbox state; none of them is
                // checked for null or empty before sending.
                DonationCheckboxRequest donationCheckboxRequest = new DonationCheckboxRequest(profileInstallCallback, errorListener, username, mobile, checked);

                // The click returns as soon as the request is queued. Any reply or error goes to
                // the callback and handler built above.
                com.sydenex.apartment.ApiClient.requestQueue(mainActivity).add(donationCheckboxRequest);
break;
            case 10:
                // Handle the view click for SavedPostViewHolder
                SavedPostViewHolder savedPostHolder = (SavedPostViewHolder) payload;

                // Check if the click happened on a valid item
                if (savedPostHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Extract data from the holder (use holder views directly)
                    String currentPostId = savedPostHolder.postIdText.getText().toString();  // Directly from the holder's views
                    // These values are read before the views are overwritten with the SavedPost
                    // values below, so the fragment gets the text the row showed before the click.
                    String postDoctorName = savedPostHolder.doctorNameText.getText().toString();  // Directly from the holder's views
                    String postHospitalName = savedPostHolder.hospitalNameText.getText().toString();  // Directly from the holder's views

                    // Get the context from the adapter
                    Context context = ((ReplyAdapter) target).context;

                    // Only a PostSaveActivity context is handled
                    if (context instanceof PostSaveActivity) {

                        // target is cast to ReplyAdapter only for its context, and extra must be a
                        // SavedPost.
                        PostSaveActivity activity = (PostSaveActivity) context;
                        SavedPost item = (SavedPost) extra;
                        // These setText calls change only the row's views; the fragment was
                        // already given the values read earlier.
                        savedPostHolder.postIdText.setText(item.postId);
                        savedPostHolder.hospitalNameText.setText(item.hospitalName);
                        savedPostHolder.doctorNameText.setText(item.doctorName);
                        // Show the comment fragment for PostSaveActivity
                        UserCommentsFragment commentFragment = UserCommentsFragment.newInstance(currentPostId, postDoctorName, postHospitalName, "PostSaveActivity");
                        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The fragment goes into container R.id.fragment_container2, and the same id is made
                        // visible below; the two must stay equal.
                        transaction.replace(R.id.fragment_container2, commentFragment);
                        // The back-stack entry lets back navigation remove the fragment. The
                        // visibility changes below are outside the transaction, so popping does
                        // not restore them.
                        transaction.addToBackStack(null);
                        transaction.commit();

                        // findViewById returns null for any id missing from the activity's layout,
                        // which is why each view is tested before use.
                        View fragmentContainer = activity.findViewById(R.id.fragment_container2);
                        View recyclerView = activity.findViewById(R.id.recycler_view2);
                        View laydh = activity.findViewById(R.id.laydh);
                        // Each view is checked on its own, so a missing one is logged and the
                        // others still change.
                        if (fragmentContainer != null) {
                            fragmentContainer.setVisibility(View.VISIBLE);
                        } else {
                            Log.e("PostSaveActivity", "fragmentContainer is null in showCommentFragment");
                        }
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            Log.e("PostSaveActivity", "recyclerView is null in showCommentFragment");
                        }
                        if (laydh != null) {
                            laydh.setVisibility(View.GONE);
                        } else {
                            Log.e("PostSaveActivity", "laydh is null in showCommentFragment");
                        }
                    }

                }
                break;



            case 11:


                // target must be a PrescriptionAdapter, payload the file path and extra the doctor
                // name; a wrong type throws ClassCastException here.
                PrescriptionAdapter prescriptionAdapter = (PrescriptionAdapter) target;
                String filePath = (String) payload;
                String prescriptionDoctorName = (String) extra;


                Intent detailIntent = new Intent(prescriptionAdapter.activity, PrescriptionDetailActivity.class);
                // The detail screen gets the file path and the doctor name as extras.
                detailIntent.putExtra("filePath", filePath);
                detailIntent.putExtra("doctor_name", prescriptionDoctorName);

                // The adapter's activity both builds and starts the intent.
                prescriptionAdapter.activity.startActivity(detailIntent);
                break;

            // Any kind without its own case lands here, including values above 11.
            default:
                ((DoctorCommentsFragment) ((ReplyAdapter) target).host).replyPanel.setVisibility(View.VISIBLE);
                // target must be a ReplyAdapter whose host is a DoctorCommentsFragment, extra a
                // ReplyHolder and payload the reply's HashMap. The panel is shown before these
                // casts run.
                HashMap replyData = (HashMap) payload;

                String reply_username3 = (String) replyData.get("reply_username");
                String doctorName3 = (String) replyData.get("doctor_name");
                String hospitalName3 = (String) replyData.get("hospital_name");

                // Same name rule as kinds 2 and 6, written as one negated test; the targets are
                // DoctorCommentsFragment and ReplyHolder.
                if (reply_username3 == null || reply_username3.isEmpty() || reply_username3.equals("null")) {
                    // Select between doctorName and hospitalName
                    reply_username3 = (doctorName3 != null && !doctorName3.isEmpty() && !doctorName3.equals("null")) ? doctorName3 : hospitalName3;
                    // If the doctor name is "হাসপাতাল অ্যাডমিন", use hospitalName
                    if (doctorName3 != null && !doctorName3.isEmpty() && doctorName3.equals("হাসপাতাল অ্যাডমিন")) {
                        // Example: if all three values are the text "null", the hospital name is
                        // chosen and the row shows "null".
                        reply_username3 = hospitalName3;
                    }
                    // If the doctor name is "hospitalAdmin", use hospitalName
                    if (doctorName3 != null && !doctorName3.isEmpty() && doctorName3.equals("hospitalAdmin")) {
                        reply_username3 = hospitalName3;
                    }
                }

                ((ReplyHolder) extra).nameText.setText(reply_username3);

                // Same prefix format as the other reply branches: the name, then " : ", with the
                // cursor placed after the separator.
                String replyText3 = reply_username3 + " : ";
                SpannableStringBuilder spannableString3 = new SpannableStringBuilder(replyText3);
                int color3 = ContextCompat.getColor(((ReplyAdapter) target).context, R.color.colorPrimaryDark9);
                spannableString3.setSpan(new ForegroundColorSpan(color3), 0, reply_username3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString3.setSpan(new StyleSpan(Typeface.BOLD), 0, reply_username3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((DoctorCommentsFragment) ((ReplyAdapter) target).host).commentInput.setText(spannableString3);
                ((DoctorCommentsFragment) ((ReplyAdapter) target).host).commentInput.setSelection(replyText3.length());

                // Same tag rule as kinds 2 and 6, applied to DoctorCommentsFragment's sendButton.
                // A null or empty id is only logged.
                if (((ReplyAdapter) target).commentIdOrLikedIds != null && !((String) ((ReplyAdapter) target).commentIdOrLikedIds).isEmpty()) {
                    HashMap tagData4 = new HashMap();
                    String rId3 = (String) ((ReplyAdapter) target).commentIdOrLikedIds;
                    tagData4.put("id", rId3);
                    ((DoctorCommentsFragment) ((ReplyAdapter) target).host).sendButton.setTag(tagData4);
                } else {
                    Log.e("ServerCommentRes", "Comment ID is null or empty when setting tag");
                }
                break;

        }


    }
}
