/*
 * Runs comment and reply flows for three kinds of author (a logged-in user, a doctor chosen
 * through preferences, and a hospital logged in through its screen) against the server held by
 * ServerRule. start() seeds one post with post_id 7 and share_coun 1. Each test seeds more rows,
 * opens that post's comment list by tapping through the real screens, then acts through clicks,
 * long-press popup menus and the edit dialog. Results are read back from the server's tables and
 * from the lists. The static helpers row, menu, edit and replyRow do the layout and dialog work
 * that Robolectric does not do on its own.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ui3.UserCommentsFragment;
import app.ui3.DoctorCommentsFragment;
import app.ui3.HospitalCommentsFragment;
import app.ui3.HospitalFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void start() {
        // Set when a hospital's profile was shown in this process; a user never sees one.
        HospitalProfile.doctorLabel = null;
        // Copied into a HashMap because tests later put new values into this row, and Map.of gives
        // an immutable map that takes at most ten pairs.
        Map<String, String> post = new HashMap<>(Map.of("post_id", "7", "hospital_name", "City Hospital",
                "doctor_name", "Dr Rahman", "hospital_location", "Dhaka", "post_text", "Hello", "images", "",
                "coverimages", "", "post_date", "2024-01-01", "post_time", "10:00:00", "like_coun", "0"));
        // share_coun goes up and down with comments in these tests: a new comment takes it from 1
        // to 2, and deleting the only comment takes it from 1 to 0.
        post.put("share_coun", "1");
        rule.server.table("posts").add(post);
    }

    private void seedComment(String username, String doctor, String hospital) {
        // Every seeded comment has id 21 on post 7. Replies later carry "21" in their own id
        // field, pointing back to this comment.
        rule.server.table("comments").add(Map.of("id", "21", "post_id", "7", "username", username,
                "comment_text", "Nice", "doctor_name", doctor, "hospital_name", hospital,
                "created_at", "2024-01-01 10:00:00"));
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no child views until it is measured and laid out. Exact 1080 by
        // 4000 specs leave room for the rows the tests read, so findViewByPosition can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Long-presses the view and picks the popup menu's item. */
    static void menu(View view, int item) {
        view.performLongClick();
        // Only one popup is expected per long-press, so the latest one is the one just opened.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item is picked by calling the popup's listener directly with it, rather than by
        // touching a shown menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Types into the open edit dialog and saves. */
    static void edit(String text) {
        // Assumes the edit dialog was built with an EditText as its view.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work started by the save button runs before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the user Karim through the login screen. */
    private void logInUser() {
        rule.server.table("users").add(Map.of("user_id", "1", "mobile", "01700000001", "username", "Karim", "password", "pw"));
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        // The mobile number goes into registerUserNameInput and the user name into
        // registerMobileNumberInput; together they match the seeded user row.
        login.registerUserNameInput.setText("01700000001");
        login.registerMobileNumberInput.setText("Karim");
        login.etPassword.setText("pw");
        login.buttonLogin.performClick();
        // The test goes on only once the login screen finishes, which happens on a successful
        // login.
        ServerRule.await(login::isFinishing);
    }

    private UserCommentsFragment userComments() {
        AllPost feed = Robolectric.buildActivity(AllPost.class).setup().get();
        ServerRule.await(() -> feed.postList.getAdapter() != null);
        // Tapping linearLayout0 in the first feed row opens post 7's comment fragment in
        // frame_container. settle() lets that fragment come in before it is looked up.
        row(feed.postList, 0).findViewById(R.id.linearLayout0).performClick();
        ServerRule.settle();
        Fragment shown = feed.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return (UserCommentsFragment) shown;
    }

    @Test
    public void aUserListsEditsAndDeletesOwnComment() {
        logInUser();
        seedComment("Karim", "", "City Hospital");
        UserCommentsFragment comments = userComments();
        ServerRule.await(() -> comments.recyclerView.getAdapter() != null);
        View row = row(comments.recyclerView, 0);
        // The first row shows the text of the seeded comment.
        assertEquals("Nice", ((TextView) row.findViewById(R.id.postTextView)).getText().toString());

        menu(row.findViewById(R.id.cardView), R.id.menu_edit);
        edit("Nice post");
        // The server row must change first. The list is then re-read until the row shows the new
        // text, because the list refreshes after the server answers.
        ServerRule.await(() -> "Nice post".equals(rule.server.table("comments").get(0).get("comment_text")));
        ServerRule.await(() -> "Nice post".equals(((TextView) row(comments.recyclerView, 0).findViewById(R.id.postTextView)).getText().toString()));

        menu(row(comments.recyclerView, 0).findViewById(R.id.cardView), R.id.menu_delete);
        // Deleting the only comment removes its row and takes share_coun from 1 to 0.
        ServerRule.await(() -> rule.server.table("comments").isEmpty()
                && "0".equals(rule.server.table("posts").get(0).get("share_coun")));
        // With no comments left, countText shows the tipsTitle string.
        ServerRule.await(() -> comments.getString(R.string.tipsTitle).equals(comments.countText.getText().toString()));
    }

    /** The first reply row under the first comment of the list. */
    static View replyRow(RecyclerView comments) {
        // Replies sit in a nested RecyclerView, replyres, inside the comment row. row() measures
        // and lays it out as well, so its first reply view exists.
        return row((RecyclerView) row(comments, 0).findViewById(R.id.replyres), 0);
    }

    @Test
    public void aUserRepliesToACommentAndEditsAndDeletesTheReply() {
        logInUser();
        seedComment("Rahim", "", "City Hospital");
        UserCommentsFragment comments = userComments();
        ServerRule.await(() -> comments.recyclerView.getAdapter() != null);
        // Tapping contact opens the reply panel and prefills the input with the comment author's
        // name followed by " : ".
        row(comments.recyclerView, 0).findViewById(R.id.contact).performClick();
        assertEquals(View.VISIBLE, comments.replyPanel.getVisibility());
        assertEquals("Rahim : ", comments.commentInput.getText().toString());
        // Sending only that prefix is refused with a toast.
        comments.sendButton.performClick();
        assertEquals("Comment cannot be empty or contain only username", ShadowToast.getTextOfLatestToast());

        // append keeps the prefix, so the stored reply_text is the prefix plus the typed words.
        comments.commentInput.append("thank you");
        comments.sendButton.performClick();
        ServerRule.await(() -> rule.server.table("replies").size() == 1);
        Map<String, String> reply = rule.server.table("replies").get(0);
        // The reply takes the comment's id 21 and the logged-in user's name, not the name of the
        // comment's author.
        assertEquals("21", reply.get("id"));
        assertEquals("Karim", reply.get("username"));
        assertEquals("Rahim : thank you", reply.get("reply_text"));
        ServerRule.await(() -> ((RecyclerView) row(comments.recyclerView, 0).findViewById(R.id.replyres)).getAdapter() != null);
        View replyRow = replyRow(comments.recyclerView);
        assertEquals("Karim", ((TextView) replyRow.findViewById(R.id.name_text2)).getText().toString());
        // date_text2 is the view that holds the reply's text.
        assertTrue(((TextView) replyRow.findViewById(R.id.date_text2)).getText().toString().contains("thank you"));

        // Reply rows open their menu from card_view; comment rows use cardView.
        menu(replyRow.findViewById(R.id.card_view), R.id.menu_edit);
        edit("Rahim : thanks a lot");
        ServerRule.await(() -> "Rahim : thanks a lot".equals(rule.server.table("replies").get(0).get("reply_text")));
        menu(replyRow(comments.recyclerView).findViewById(R.id.card_view), R.id.menu_delete);
        ServerRule.await(() -> rule.server.table("replies").isEmpty());
    }

    @Test
    public void aUserRepliesUnderAHospitalsOwnPost() {
        // A post the hospital wrote itself names no doctor.
        rule.server.table("posts").get(0).put("doctor_name", "");
        logInUser();
        seedComment("Rahim", "", "City Hospital");
        UserCommentsFragment comments = userComments();
        ServerRule.await(() -> comments.recyclerView.getAdapter() != null);
        row(comments.recyclerView, 0).findViewById(R.id.contact).performClick();
        comments.commentInput.append("see you there");
        comments.sendButton.performClick();
        ServerRule.await(() -> rule.server.table("replies").size() == 1);
        Map<String, String> reply = rule.server.table("replies").get(0);
        assertEquals("Karim", reply.get("username"));
        assertEquals("Rahim : see you there", reply.get("reply_text"));
        ServerRule.await(() -> ((RecyclerView) row(comments.recyclerView, 0).findViewById(R.id.replyres)).getAdapter() != null);
        assertEquals("Karim", ((TextView) replyRow(comments.recyclerView).findViewById(R.id.name_text2)).getText().toString());
    }

    /** The doctor's posts screen: DoctorHome's bottom bar, with the doctor chosen by his hospital. */
    private HospitalFragment doctorPosts() {
        return doctorPosts("Dr Rahman");
    }

    private HospitalFragment doctorPosts(String doctor) {
        Context app = RuntimeEnvironment.getApplication();
        // The hospital name goes into MyAppPrefs and the doctor's name into the preferences file
        // named by the pref_prod string; DoctorHome reads both when it starts.
        app.getSharedPreferences("MyAppPrefs", 0).edit().putString("hospitalName", "City Hospital").commit();
        app.getSharedPreferences(app.getString(R.string.pref_prod), 0).edit().putString("doctorName", doctor).commit();
        DoctorHome home = Robolectric.buildActivity(DoctorHome.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_doctor_posts);
        ServerRule.settle();
        HospitalFragment posts = (HospitalFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        ServerRule.await(() -> posts.postList.getAdapter() != null);
        return posts;
    }

    @Test
    public void aDoctorCommentsOnHisPostThenEditsAndDeletesTheComment() {
        HospitalFragment posts = doctorPosts();
        View post = row(posts.postList, 0);
        // addCommentBtn opens the comment box and more_vert sends it. The first send, with the box
        // empty, is refused.
        post.findViewById(R.id.addCommentBtn).performClick();
        post.findViewById(R.id.more_vert).performClick();
        assertEquals("Comment cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.comment_edit)).setText("See you at the clinic");
        post.findViewById(R.id.more_vert).performClick();
        // One new comment takes share_coun from 1 to 2, and the comment is stored under the
        // doctor's name.
        ServerRule.await(() -> rule.server.table("comments").size() == 1
                && "2".equals(rule.server.table("posts").get(0).get("share_coun")));
        Map<String, String> comment = rule.server.table("comments").get(0);
        assertEquals("See you at the clinic", comment.get("comment_text"));
        assertEquals("Dr Rahman", comment.get("doctor_name"));

        // Tapping share_coun opens DoctorCommentsFragment in frameLayout22.
        row(posts.postList, 0).findViewById(R.id.share_coun).performClick();
        ServerRule.settle();
        DoctorCommentsFragment comments = (DoctorCommentsFragment) posts.requireActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayout22);
        ServerRule.await(() -> comments.recyclerView.getAdapter() != null);
        View row = row(comments.recyclerView, 0);
        assertEquals("Dr Rahman", ((TextView) row.findViewById(R.id.userName)).getText().toString());
        // The comment was just created, so useid shows either "Just now" or a count of seconds
        // followed by "s ".
        assertTrue(((TextView) row.findViewById(R.id.useid)).getText().toString().matches("Just now|\\d+ s "));
        menu(row.findViewById(R.id.cardView), R.id.menu_edit);
        edit("See you on Monday");
        ServerRule.await(() -> "See you on Monday".equals(rule.server.table("comments").get(0).get("comment_text")));
        ServerRule.await(() -> "See you on Monday".equals(((TextView) row(comments.recyclerView, 0).findViewById(R.id.postTextView)).getText().toString()));
        menu(row(comments.recyclerView, 0).findViewById(R.id.cardView), R.id.menu_delete);
        ServerRule.await(() -> rule.server.table("comments").isEmpty());
    }

    @Test
    public void aDoctorWithAnAmpersandInHisNameDeletesHisComment() {
        // A name holding '&' must still match the seeded comment's doctor_name when the delete is
        // sent.
        String doctor = "Dr Rahman & Son";
        rule.server.table("posts").get(0).put("doctor_name", doctor);
        // Empty username with the doctor's name makes the seeded comment the doctor's own, so the
        // delete item is offered.
        seedComment("", doctor, "City Hospital");
        HospitalFragment posts = doctorPosts(doctor);
        row(posts.postList, 0).findViewById(R.id.share_coun).performClick();
        ServerRule.settle();
        DoctorCommentsFragment comments = (DoctorCommentsFragment) posts.requireActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayout22);
        ServerRule.await(() -> comments.recyclerView.getAdapter() != null);
        menu(row(comments.recyclerView, 0).findViewById(R.id.cardView), R.id.menu_delete);
        ServerRule.await(() -> rule.server.table("comments").isEmpty());
    }

    @Test
    public void aDoctorsCommentThatFailsAfterHeLeftHisPostsIsNotReported() {
        HospitalFragment posts = doctorPosts();
        View post = row(posts.postList, 0);
        post.findViewById(R.id.addCommentBtn).performClick();
        ((EditText) post.findViewById(R.id.comment_edit)).setText("See you at the clinic");
        // With the server stopped, the send below fails.
        rule.server.stop();
        // He sends it and goes on to his appointments at once, before the failure comes back.
        ((BottomNavigationView) posts.requireActivity().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_appointments);
        post.findViewById(R.id.more_vert).performClick();
        // The failure is logged under the tag ServerCommentError. The fragment then has no
        // activity, which is the state its failure handling meets.
        ServerRule.await(() -> !ShadowLog.getLogsForTag("ServerCommentError").isEmpty());
        assertNull(posts.getActivity());
    }

    /** Logs in as City Hospital through its login screen and opens its profile with its posts. */
    private HospitalProfile hospitalPosts() {
        return hospitalPosts("City Hospital");
    }

    private HospitalProfile hospitalPosts(String hospital) {
        // Seeds the hospital that the login screen checks by mail, name and password.
        rule.server.table("hospitals").add(Map.of("doctor_id", "1", "hospital_mail", "city@hospital.bd",
                "hospital_name", hospital, "password", "pw", "images", "", "coverimages", ""));
        HospitalLogin login = Robolectric.buildActivity(HospitalLogin.class).setup().get();
        login.emailInput.setText("city@hospital.bd");
        login.nameInput.setText(hospital);
        login.passwordInput.setText("pw");
        login.loginButton.performClick();
        ServerRule.await(login::isFinishing);
        HospitalProfile profile = Robolectric.buildActivity(HospitalProfile.class).setup().get();
        // The test goes on only when the profile lists exactly the one seeded post.
        ServerRule.await(() -> profile.recyclerView.getAdapter() != null && profile.recyclerView.getAdapter().getItemCount() == 1);
        return profile;
    }

    @Test
    public void aHospitalCommentsOnItsPostThenEditsAndDeletesTheComment() {
        HospitalProfile profile = hospitalPosts();
        View post = row(profile.recyclerView, 0);
        // txtsub opens the comment box and sent sends it. The first send is refused because the
        // box is empty.
        post.findViewById(R.id.txtsub).performClick();
        post.findViewById(R.id.sent).performClick();
        assertEquals("Comment cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.comment_input)).setText("Open on Friday too");
        post.findViewById(R.id.sent).performClick();
        ServerRule.await(() -> rule.server.table("comments").size() == 1
                && "2".equals(rule.server.table("posts").get(0).get("share_coun")));
        // A comment sent from the profile carries the hospital's name.
        assertEquals("City Hospital", rule.server.table("comments").get(0).get("hospital_name"));

        // Tapping fees opens HospitalCommentsFragment in tabuser.
        row(profile.recyclerView, 0).findViewById(R.id.fees).performClick();
        ServerRule.settle();
        HospitalCommentsFragment comments = (HospitalCommentsFragment) profile.getSupportFragmentManager().findFragmentById(R.id.tabuser);
        ServerRule.await(() -> comments.commentList.getAdapter() != null);
        View row = row(comments.commentList, 0);
        assertEquals("Open on Friday too", ((TextView) row.findViewById(R.id.postTextView)).getText().toString());
        menu(row.findViewById(R.id.cardView), R.id.menu_edit);
        edit("Open on Fridays");
        ServerRule.await(() -> "Open on Fridays".equals(rule.server.table("comments").get(0).get("comment_text")));
        ServerRule.await(() -> "Open on Fridays".equals(((TextView) row(comments.commentList, 0).findViewById(R.id.postTextView)).getText().toString()));
        menu(row(comments.commentList, 0).findViewById(R.id.cardView), R.id.menu_delete);
        ServerRule.await(() -> rule.server.table("comments").isEmpty());
    }

    @Test
    public void aDoctorRepliesToACommentAndEditsAndDeletesTheReply() {
        // A comment by the user for the doctor to reply to.
        seedComment("Karim", "", "City Hospital");
        HospitalFragment posts = doctorPosts();
        row(posts.postList, 0).findViewById(R.id.share_coun).performClick();
        ServerRule.settle();
        DoctorCommentsFragment comments = (DoctorCommentsFragment) posts.requireActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayout22);
        ServerRule.await(() -> comments.recyclerView.getAdapter() != null);
        row(comments.recyclerView, 0).findViewById(R.id.contact).performClick();
        assertEquals("Karim : ", comments.commentInput.getText().toString());
        // Clearing the prefill makes the send empty, so it is refused. The text is then typed with
        // its prefix in full.
        comments.commentInput.setText("");
        comments.sendButton.performClick();
        assertEquals("Comment cannot be empty or contain only username", ShadowToast.getTextOfLatestToast());
        comments.commentInput.setText("Karim : come on Monday");
        comments.sendButton.performClick();
        ServerRule.await(() -> rule.server.table("replies").size() == 1);
        Map<String, String> reply = rule.server.table("replies").get(0);
        assertEquals("21", reply.get("id"));
        // The reply carries the doctor's name, taken from preferences.
        assertEquals("Dr Rahman", reply.get("doctor_name"));
        assertEquals("Karim : come on Monday", reply.get("reply_text"));
        ServerRule.await(() -> ((RecyclerView) row(comments.recyclerView, 0).findViewById(R.id.replyres)).getAdapter() != null);
        assertEquals("Dr Rahman", ((TextView) replyRow(comments.recyclerView).findViewById(R.id.name_text2)).getText().toString());

        menu(replyRow(comments.recyclerView).findViewById(R.id.card_view), R.id.menu_edit);
        edit("Karim : come on Tuesday");
        ServerRule.await(() -> "Karim : come on Tuesday".equals(rule.server.table("replies").get(0).get("reply_text")));
        menu(replyRow(comments.recyclerView).findViewById(R.id.card_view), R.id.menu_delete);
        ServerRule.await(() -> rule.server.table("replies").isEmpty());
    }

    @Test
    public void aHospitalRepliesToACommentAndEditsAndDeletesTheReply() {
        // A comment by the user for the hospital to reply to.
        seedComment("Karim", "", "City Hospital");
        HospitalProfile profile = hospitalPosts();
        row(profile.recyclerView, 0).findViewById(R.id.fees).performClick();
        ServerRule.settle();
        HospitalCommentsFragment comments = (HospitalCommentsFragment) profile.getSupportFragmentManager().findFragmentById(R.id.tabuser);
        ServerRule.await(() -> comments.commentList.getAdapter() != null);
        row(comments.commentList, 0).findViewById(R.id.contact).performClick();
        assertEquals("Karim : ", comments.commentInput.getText().toString());
        comments.commentInput.append("welcome");
        comments.sendButton.performClick();
        ServerRule.await(() -> rule.server.table("replies").size() == 1);
        Map<String, String> reply = rule.server.table("replies").get(0);
        assertEquals("21", reply.get("id"));
        // The reply is stored under the hospital's name.
        assertEquals("City Hospital", reply.get("hospital_name"));
        ServerRule.await(() -> ((RecyclerView) row(comments.commentList, 0).findViewById(R.id.replyres)).getAdapter() != null);
        assertEquals("City Hospital", ((TextView) replyRow(comments.commentList).findViewById(R.id.name_text2)).getText().toString());

        menu(replyRow(comments.commentList).findViewById(R.id.card_view), R.id.menu_edit);
        edit("Karim : welcome back");
        ServerRule.await(() -> "Karim : welcome back".equals(rule.server.table("replies").get(0).get("reply_text")));
        menu(replyRow(comments.commentList).findViewById(R.id.card_view), R.id.menu_delete);
        ServerRule.await(() -> rule.server.table("replies").isEmpty());
    }

    @Test
    public void aHospitalWithAnAmpersandInItsNameDeletesItsCommentAndItsReply() {
        String hospital = "Mother & Child Hospital";
        // Giving the post the ampersand name makes every hospital-name match in this flow go
        // through '&'.
        rule.server.table("posts").get(0).put("hospital_name", hospital);
        seedComment("Karim", "", hospital);
        HospitalProfile profile = hospitalPosts(hospital);
        View post = row(profile.recyclerView, 0);
        post.findViewById(R.id.txtsub).performClick();
        ((EditText) post.findViewById(R.id.comment_input)).setText("Open on Friday too");
        post.findViewById(R.id.sent).performClick();
        // Two comments: the seeded one and the hospital's new one.
        ServerRule.await(() -> rule.server.table("comments").size() == 2);
        row(profile.recyclerView, 0).findViewById(R.id.fees).performClick();
        ServerRule.settle();
        HospitalCommentsFragment comments = (HospitalCommentsFragment) profile.getSupportFragmentManager().findFragmentById(R.id.tabuser);
        // Waits for both rows. Row 0 is the seeded comment, which gets the reply; row 1 is the
        // hospital's own comment, which gets deleted.
        ServerRule.await(() -> comments.commentList.getAdapter() != null && comments.commentList.getAdapter().getItemCount() == 2);
        row(comments.commentList, 0).findViewById(R.id.contact).performClick();
        comments.commentInput.append("welcome");
        comments.sendButton.performClick();
        ServerRule.await(() -> rule.server.table("replies").size() == 1);
        ServerRule.await(() -> ((RecyclerView) row(comments.commentList, 0).findViewById(R.id.replyres)).getAdapter() != null);
        menu(replyRow(comments.commentList).findViewById(R.id.card_view), R.id.menu_delete);
        ServerRule.await(() -> rule.server.table("replies").isEmpty());
        menu(row(comments.commentList, 1).findViewById(R.id.cardView), R.id.menu_delete);
        ServerRule.await(() -> rule.server.table("comments").size() == 1);
        // Only the seeded user's comment is left.
        assertEquals("Karim", rule.server.table("comments").get(0).get("username"));
        // It deletes the post too.
        row(profile.recyclerView, 0).findViewById(R.id.menu_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The post row goes only after the confirm dialog's positive button is pressed.
        ServerRule.await(() -> rule.server.table("posts").isEmpty());
    }

    @Test
    public void onlyTheOwnerGetsTheMenuAnEmptyEditIsRefusedAndAFailedReplyIsReported() {
        logInUser();
        seedComment("Karim", "", "City Hospital");
        rule.server.table("comments").add(Map.of("id", "22", "post_id", "7", "username", "Rahim",
                "comment_text", "Hi", "doctor_name", "", "hospital_name", "City Hospital", "created_at", "2024-01-01 11:00:00"));
        UserCommentsFragment comments = userComments();
        ServerRule.await(() -> comments.recyclerView.getAdapter() != null);
        // Row 1 is another author's comment (id 22), so a long-press opens no popup.
        row(comments.recyclerView, 1).findViewById(R.id.cardView).performLongClick();
        assertNull(ShadowPopupMenu.getLatestPopupMenu());

        menu(row(comments.recyclerView, 0).findViewById(R.id.cardView), R.id.menu_edit);
        // A whitespace-only edit is refused with a toast, and the stored text stays as seeded.
        edit("   ");
        assertEquals("Comment cannot be empty", ShadowToast.getTextOfLatestToast());

        // With the server stopped, a reply to the other author's comment fails: a toast is shown
        // and the tables stay unchanged.
        rule.server.stop();
        row(comments.recyclerView, 1).findViewById(R.id.contact).performClick();
        comments.commentInput.append("hello there");
        comments.sendButton.performClick();
        ServerRule.await(() -> "Failed to send comment".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Nice", rule.server.table("comments").get(0).get("comment_text"));
        assertTrue(rule.server.table("replies").isEmpty());
    }
}
