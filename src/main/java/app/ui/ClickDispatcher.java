package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.DoctorHome;
import com.sydenex.apartment.Doctor_Live;
import com.sydenex.apartment.Donation_List;
import com.sydenex.apartment.FavoriteApartment;
import com.sydenex.apartment.FavoriteDoctorList;
import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.Live;
import com.sydenex.apartment.PostSaveActivity;
import com.sydenex.apartment.Prescription_list;
import com.sydenex.apartment.Privacy_Policy;
import com.sydenex.apartment.R;
import com.sydenex.apartment.Updated_Doctor_Info;
import com.sydenex.apartment.UserHome;
import com.sydenex.apartment.User_Hospital;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.google.android.material.internal.NavigationMenuItemView;

import java.util.HashMap;

import compat.DialogController;
import compat.DrawerToggle;
import dialog.LimitDialog;
import app.ui3.UserReplyViewHolder;
import app.ui3.CommentCallbacks;
import app.ui3.HospitalCommentRequest;
import app.ui3.CommentViewHolder;
import app.ui3.HospitalCommentsFragment;
import app.ui3.DoctorInfoFragment;
import app.ui3.SavedPostViewHolder;
import app.ui3.HashtagAdapter;
import app.ui3.HospitalReplyViewHolder;
import app.ui3.AllPostViewHolder;
import app.ui3.HospitalCommentViewHolder;
import app.log.AppLog;
import navigation.NavMenuAdapter;
import navigation.NavMenuPresenter;
import screen.ScreenController;

/** Shared click listener; {@code kind} selects the action applied to {@code target}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 each have a case, and any other value falls to
     * the default branch.
     */
    public final int kind;
    /**
     * Must match the type that the branch for kind casts it to, or every click throws
     * ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        int updateNeeded = 1;
        // Each case returns on its own, so no case falls through into the next.
        switch(this.kind) {
            case 0:
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.target;
                CheckedTextView primaryView = trackSelectionView.disableView;
                HashMap selections = trackSelectionView.overrides;
                if (view == primaryView) {
                    trackSelectionView.isDisabled = true;
                    selections.clear();
                } else if (view == trackSelectionView.defaultView) {
                    trackSelectionView.isDisabled = false;
                    selections.clear();
                } else {
                    trackSelectionView.isDisabled = false;
                    Object tag = view.getTag();
                    tag.getClass();
                    AppLog.log(tag);
                    // A track row's tag names its track: the first tap picks it, the next drops it.
                    if (selections.remove(tag) == null) {
                        selections.put(tag, tag);
                    }
                }
                trackSelectionView.updateViewStates();
                return;
            case 1:
                com.google.android.material.datepicker.CalendarFrames calendarFragment = (com.google.android.material.datepicker.CalendarFrames) this.target;
                // Only 1 and 2 are toggled into each other. Any other value leaves the fragment
                // unchanged.
                int selector = calendarFragment.selector;
                if (selector == 2) {
                    calendarFragment.setSelector(1);
                    return;
                } else if (selector == 1) {
                    calendarFragment.setSelector(2);
                    return;
                } else {
                    return;
                }
            case 2:
                DrawerToggle drawerToggle = (DrawerToggle) this.target;
                DrawerLayout drawerLayout = drawerToggle.drawerLayout;
                // Every call uses the start-side drawer.
                int lockMode = drawerLayout.getDrawerLockMode(Gravity.START);
                // Closes the drawer if it is open and not locked open. Otherwise it opens the
                // drawer unless it is locked closed.
                if (drawerLayout.isDrawerVisible(Gravity.START) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    drawerLayout.closeDrawer(Gravity.START);
                    return;
                } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    // Throws IllegalArgumentException ("No drawer view found with gravity LEFT")
                    // when the layout has no start drawer.
                    drawerLayout.openDrawer(Gravity.START);
                    return;
                } else {
                    return;
                }
            case 3:
                DialogController dialogController = (DialogController) this.target;
                Message buttonMessage;
                // Message.obtain copies the stored button message, so the stored one stays
                // reusable for later clicks.
                if (view == dialogController.firstButton && (buttonMessage = dialogController.firstButtonMessage) != null) {
                    message = Message.obtain(buttonMessage);
                } else if (view == dialogController.secondButton && (buttonMessage = dialogController.secondButtonMessage) != null) {
                    message = Message.obtain(buttonMessage);
                } else if (view != dialogController.thirdButton || (buttonMessage = dialogController.thirdButtonMessage) == null) {
                    message = null;
                } else {
                    message = Message.obtain(buttonMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Queued after every click, whether or not a button matched, with the dialog as
                // its payload.
                dialogController.handler.obtainMessage(1, dialogController.dialog).sendToTarget();
                return;
            case 4:
                LimitDialog limitDialog = (LimitDialog) this.target;
                if (limitDialog.cancelable && limitDialog.isShowing()) {
                    // The theme attribute is read once and cached. It defaults to true when the
                    // theme does not define it.
                    if (!limitDialog.closeOnTouchOutsideResolved) {
                        TypedArray styledAttributes = limitDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        limitDialog.closeOnTouchOutside = styledAttributes.getBoolean(0, true);
                        // A TypedArray must be recycled after reading.
                        styledAttributes.recycle();
                        limitDialog.closeOnTouchOutsideResolved = true;
                    }
                    if (limitDialog.closeOnTouchOutside) {
                        limitDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ((ActionMode) this.target).finish();
                return;
            case 6:
                // The Toolbar may hold no expanded action view. Then the click does nothing.
                Toolbar toolbar = (Toolbar) this.target;
                if (toolbar.hasExpandedActionView()) {
                    toolbar.collapseActionView();
                    return;
                }
                return;
            case 7:
                ScreenController screenController = (ScreenController) this.target;
                // The state is set before finish() so it already reads 2 while the activity tears
                // down.
                screenController.state = 2;
                screenController.activity.finish();
                return;
            case 8:
                // This listener must only be attached to NavigationMenuItemView instances.
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavMenuPresenter navPresenter = (NavMenuPresenter) this.target;
                NavMenuAdapter adapter = navPresenter.adapter;
                if (adapter != null) {
                    // Held true only while the item action runs, and reset afterwards even when
                    // the action is not handled.
                    adapter.updateSuspended = true;
                }
                MenuItemImpl itemData = navigationMenuItemView.getItemData();
                boolean handled = navPresenter.menu.performItemAction(itemData, navPresenter, 0);
                // The checked item and the menu view change only when the item exists, is
                // checkable and was handled.
                if (itemData == null || !itemData.isCheckable() || !handled) {
                    updateNeeded = 0;
                } else {
                    navPresenter.adapter.setCheckedItem(itemData);
                }
                NavMenuAdapter currentAdapter = navPresenter.adapter;
                if (currentAdapter != null) {
                    currentAdapter.updateSuspended = false;
                }
                if (updateNeeded != 0) {
                    navPresenter.updateMenuView(false);
                    return;
                }
                return;
            case 9:
                AllPost allPost = (AllPost) this.target;
                // While fragments are on the back stack, the press pops one and restores the header
                // icons and the refresh view instead of reloading.
                if (allPost.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    allPost.getSupportFragmentManager().popBackStack();
                    allPost.findViewById(R.id.frame_container).setVisibility(View.GONE);
                    allPost.findViewById(R.id.list_pro2).setVisibility(View.VISIBLE);
                    allPost.findViewById(R.id.postsearchheader).setVisibility(View.VISIBLE);
                    allPost.swipeRefresh.setVisibility(View.VISIBLE);
                    return;
                }
                Log.d("mBackPressed", "Setting locale to: " + System.currentTimeMillis());
                // The state refresh and the post fetch run on every other press, including the one
                // that opens UserHome.
                allPost.refreshConnectionState();
                allPost.fetchPosts();
                // A second press within 2000 ms opens UserHome. For example, presses at 10 000 and
                // 11 500 ms qualify because 11 500 < 12 000.
                if (allPost.backPressedTime + 2000 > System.currentTimeMillis()) {
                    Log.d("mBackPressed", "Setting locale to: " + System.currentTimeMillis());
                    allPost.startActivity(new Intent(allPost, UserHome.class));
                }
                // Updated on every press, so each further press within 2 s of the previous one
                // launches again.
                allPost.backPressedTime = System.currentTimeMillis();
                return;
            case 10:
                AllPostViewHolder allPostViewHolder = (AllPostViewHolder) this.target;
                // The expansion is one way. The text gets unlimited lines and the button that
                // triggered it is hidden.
                allPostViewHolder.linkText.setMaxLines(Integer.MAX_VALUE);
                allPostViewHolder.seeMoreButton.setVisibility(View.GONE);
                allPostViewHolder.ellipsisText.setVisibility(View.GONE);
                return;
            case 11:
                Apartmentlist apartmentlist = (Apartmentlist) this.target;
                apartmentlist.startActivity(new Intent(apartmentlist, UserHome.class));
                return;
            case 12:
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.target;
                commentViewHolder.dateText.setMaxLines(Integer.MAX_VALUE);
                commentViewHolder.replyButton.setVisibility(View.GONE);
                return;
            case 13:
                UserReplyViewHolder userReplyViewHolder = (UserReplyViewHolder) this.target;
                userReplyViewHolder.dateText.setMaxLines(Integer.MAX_VALUE);
                userReplyViewHolder.actionButton.setVisibility(View.GONE);
                return;
            case 14:
                Doctor_Live doctorLive = (Doctor_Live) this.target;
                doctorLive.startActivity(new Intent(doctorLive, Live.class));
                return;
            case 15:
                DoctorInfoFragment doctorInfoFragment = (DoctorInfoFragment) this.target;
                FragmentActivity activity = doctorInfoFragment.getActivity();
                // The result returns to this fragment with request code 1.
                doctorInfoFragment.startActivityForResult(new Intent(activity, Updated_Doctor_Info.class), 1);
                return;
            case 16:
                Donation_List donationList = (Donation_List) this.target;
                donationList.startActivity(new Intent(donationList, UserHome.class));
                return;
            case 17:
                FavoriteApartment favoriteApartment = (FavoriteApartment) this.target;
                favoriteApartment.startActivity(new Intent(favoriteApartment, FavoriteDoctorList.class));
                return;
            case 18:
                FavoriteDoctorList favoriteDoctorList = (FavoriteDoctorList) this.target;
                favoriteDoctorList.startActivity(new Intent(favoriteDoctorList, UserHome.class));
                return;
            case 19:
                HashtagActivity hashtagActivity = ((HashtagAdapter) this.target).activity;
                hashtagActivity.getClass();
                LimitDialog hashtagDialog = new LimitDialog(hashtagActivity);
                hashtagActivity.hashtagDialog = hashtagDialog;
                // The platform requires the feature to be requested
                // before setContentView.
                hashtagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                hashtagActivity.hashtagDialog.setContentView(R.layout.layout_hashtag_edit_text);
                Window window = hashtagActivity.hashtagDialog.getWindow();
                if (window != null) {
                    // With ADJUST_RESIZE the keyboard resizes the dialog.
                    window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(attributes);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                hashtagActivity.hashtagDialog.show();
                return;
            case 20:
                HospitalCommentsFragment commentsFragment = (HospitalCommentsFragment) this.target;
                String commentText = commentsFragment.commentInput.getText().toString().trim();
                // The text must be longer than CurrentUser.name plus 2 characters. If CurrentUser.name has 6 characters,
                // trimmed text of 8 or fewer characters is rejected.
                if (commentText.isEmpty() || commentText.length() <= com.sydenex.apartment.CurrentUser.name.length() + 2) {
                    Toast.makeText(commentsFragment.getActivity(), "Comment cannot be empty or contain only username", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A reply needs the send button's tag to be a HashMap that carries the "id" key.
                if (commentsFragment.sendButton.getTag() != null) {
                    String replyId = (String) ((HashMap) commentsFragment.sendButton.getTag()).get("id");
                    String hospitalName = commentsFragment.hospitalName;
                    Log.d("UserMobileAndName", hospitalName);
                    String postId = commentsFragment.postId;
                    Log.d("UserMobileAndName", "Hospital Name: " + hospitalName + ", Post ID: " + postId + ", commentText: " + commentText + ", doctorName: null, id: " + replyId);
                    ScreenCallbacks responseListener = new ScreenCallbacks(commentsFragment, 15, postId);
                    HospitalCommentRequest commentRequest = new HospitalCommentRequest(responseListener, new CommentCallbacks(commentsFragment, 0), replyId, postId, commentText, hospitalName);
                    com.sydenex.apartment.ApiClient.requestQueue(commentsFragment.getActivity()).add(commentRequest);
                    // The input is cleared and the panel hidden as soon as the request is handed
                    // over, not when the response arrives.
                    commentsFragment.commentInput.setText("");
                    commentsFragment.commentPanel.setVisibility(View.GONE);
                    return;
                }
                Log.e("ServerCommentRes", "Send button tag is null");
                Toast.makeText(commentsFragment.getActivity(), "Error: No comment selected for reply", Toast.LENGTH_SHORT).show();
                return;
            case 21:
                HospitalCommentViewHolder hospitalCommentViewHolder = (HospitalCommentViewHolder) this.target;
                hospitalCommentViewHolder.commentText.setMaxLines(Integer.MAX_VALUE);
                hospitalCommentViewHolder.seeMoreButton.setVisibility(View.GONE);
                return;
            case 22:
                HospitalReplyViewHolder hospitalReplyViewHolder = (HospitalReplyViewHolder) this.target;
                hospitalReplyViewHolder.replyText.setMaxLines(Integer.MAX_VALUE);
                hospitalReplyViewHolder.seeMoreButton.setVisibility(View.GONE);
                return;
            case 23:
                Live live = (Live) this.target;
                live.startActivity(new Intent(live, UserHome.class));
                return;
            case 24:
                PostSaveActivity postSaveActivity = (PostSaveActivity) this.target;
                postSaveActivity.startActivity(new Intent(postSaveActivity, UserHome.class));
                return;
            case 25:
                SavedPostViewHolder savedPostViewHolder = (SavedPostViewHolder) this.target;
                savedPostViewHolder.bodyText.setMaxLines(Integer.MAX_VALUE);
                savedPostViewHolder.moreButton.setVisibility(View.GONE);
                return;
            case 26:
                Prescription_list prescriptionList = (Prescription_list) this.target;
                prescriptionList.startActivity(new Intent(prescriptionList, UserHome.class));
                return;
            case 27:
                Privacy_Policy privacyPolicy = (Privacy_Policy) this.target;
                // Web history is unwound first. After that the intent extras are checked in order,
                // and the first non-null one wins.
                if (privacyPolicy.webView.canGoBack()) {
                    privacyPolicy.webView.goBack();
                    return;
                } else if (privacyPolicy.getIntent().getStringExtra("Policylu") != null) {
                    privacyPolicy.startActivity(new Intent(privacyPolicy, UserHome.class));
                    return;
                } else if (privacyPolicy.getIntent().getStringExtra("PolicylD") != null) {
                    privacyPolicy.startActivity(new Intent(privacyPolicy, DoctorHome.class));
                    return;
                } else {
                    // HospitalProfile is the target when neither extra is present.
                    privacyPolicy.startActivity(new Intent(privacyPolicy, HospitalProfile.class));
                    return;
                }
            case 28:
                UserHome userHome = (UserHome) this.target;
                SharedPreferences sharedPreferences = userHome.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
                // A missing preference reads as an empty string, and the fetch still runs.
                String userName = sharedPreferences.getString("username", "");
                String userMobile = sharedPreferences.getString("UserMobile", "");
                Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + userName);
                // The offline layout is hidden before the fetch, whatever its outcome.
                userHome.retryLayout.setVisibility(View.GONE);
                userHome.fetchUserDetails(userName, userMobile);
                return;
            default:
                User_Hospital userHospital = (User_Hospital) this.target;
                userHospital.startActivity(new Intent(userHospital, AllPost.class));
                return;
        }
    }
}
