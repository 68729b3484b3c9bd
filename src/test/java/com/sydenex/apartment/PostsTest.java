/*
 * Exercises the post screens against the rule's server tables: the public feed (AllPost), the
 * hashtag feed, saved posts, the doctor's posts fragment inside DoctorHome and the hospital
 * profile. Each test seeds rows with post(), opens a screen with Robolectric, drives its views
 * through row(), which forces a RecyclerView layout, and then checks both the screen and the rows
 * the app wrote back. Network work finishes off the UI thread, so tests wait on conditions with
 * ServerRule.await or let pending work finish with settle(). Shadow classes stand in for the
 * geocoder, the location service, image picking and sound, and native graphics mode lets jpeg()
 * produce real image bytes.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui3.HospitalFragment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PostsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Runs before every test. The URI is built from the package name and resource id, so it has to
     * match the one the app hands to MediaPlayer. MediaInfo(100, 0) means a 100 ms clip that
     * prepares at once, so playback finishes and a released player can reach END.
     */
    @Before
    public void key() {
        // Robolectric plays no sound: the like sounds are known to it as short clips.
        for (int sound : new int[] {R.raw.start_click, R.raw.tana, R.raw.like_sound}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.sydenex.apartment/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /**
     * Map.of accepts at most ten key/value pairs, so share_coun and hashtags are added afterwards.
     * The result is wrapped in a HashMap so tests can change fields, as the hashtag and post-age
     * tests do.
     */
    private Map<String, String> post(String id, String text, String likes, String shares) {
        Map<String, String> row = new HashMap<>(Map.of("post_id", id, "hospital_name", "City Hospital",
                "doctor_name", "Dr Rahman", "hospital_location", "Dhaka", "post_text", text, "images", "",
                "coverimages", "", "post_date", "2024-01-01", "post_time", "10:00:00", "like_coun", likes));
        row.put("share_coun", shares);
        row.put("hashtags", "#health");
        return row;
    }

    /**
     * RecyclerView only creates and binds rows during layout, so the list is measured and laid out
     * at 1080x4000 first. A position that is not laid out yet comes back as null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The text carries one hashtag and one URL, padded with 300 repeats of a sentence so it is
     * long enough to be cut short and show the "more" button.
     */
    @Test
    public void feedShowsPostsWithCountsAndOpensTagsAndLinks() {
        rule.server.table("posts").add(post("7", "Stay well #health see https://example.org/a now." + " Drink water.".repeat(300), "1234", "3"));
        AllPost feed = Robolectric.buildActivity(AllPost.class).setup().get();
        // The adapter is set once the background fetch has returned, so both the null check and
        // the row count are needed before any row is read.
        ServerRule.await(() -> feed.postList.getAdapter() != null && feed.postList.getAdapter().getItemCount() == 1);
        View row = row(feed.postList, 0);
        // A like count of 1234 is shown in short form as "+1.2 k". The share count is shown
        // unchanged in the view with id linearLayout0.
        assertEquals("+1.2 k", ((TextView) row.findViewById(R.id.heartCount)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.linearLayout0)).getText().toString());
        TextView text = row.findViewById(R.id.textView);
        Spanned spanned = (Spanned) text.getText();
        // Expects two clickable spans, the hashtag first and the URL second, which is their order
        // in the text.
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // Clicking the hashtag span opens HashtagActivity with the tag, including its "#", in the
        // "hashtag" extra.
        spans[0].onClick(text);
        Intent tag = shadowOf(feed).getNextStartedActivity();
        assertEquals(HashtagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("#health", tag.getStringExtra("hashtag"));
        // The link opens an activity whose "url" extra is the URL exactly, without the following
        // full stop.
        spans[1].onClick(text);
        assertEquals("https://example.org/a", shadowOf(feed).getNextStartedActivity().getStringExtra("url"));

        View more = row.findViewById(R.id.callButton);
        // The "more" button's visibility is decided only after pending work runs, so settle()
        // comes before the check.
        ServerRule.settle();
        assertEquals(View.VISIBLE, more.getVisibility());
        // Expanding lifts the line limit to Integer.MAX_VALUE and hides the button, so it cannot
        // be pressed a second time.
        more.performClick();
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        assertEquals(View.GONE, more.getVisibility());

        // A second post is added on the server, and the refresh listener is then called directly
        // through refresh(), as a pull gesture would.
        rule.server.table("posts").add(post("8", "Second", "0", "0"));
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) feed.swipeRefresh).setRefreshing(false);
        refresh(feed.swipeRefresh);
        ServerRule.await(() -> feed.postList.getAdapter().getItemCount() == 3);
    }

    /**
     * Seeds a single post, opens the feed and waits for its adapter. Callers read rows only after
     * this returns.
     */
    private AllPost feedWith(Map<String, String> post) {
        rule.server.table("posts").add(post);
        AllPost feed = Robolectric.buildActivity(AllPost.class).setup().get();
        ServerRule.await(() -> feed.postList.getAdapter() != null);
        return feed;
    }

    @Test
    public void likeAndUnlikeChangeTheCountOnScreenAndOnTheServer() {
        AllPost feed = feedWith(post("7", "Hello", "4", "0"));
        View row = row(feed.postList, 0);
        TextView likes = row.findViewById(R.id.heartCount);
        // In this row the view with id shareButton acts as the like button: one click raises 4 to
        // 5 on screen at once, then swaps to heartButton.
        row.findViewById(R.id.shareButton).performClick();
        assertEquals("5", likes.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.heartButton).getVisibility());
        // The server row follows later, once the background update has landed, so the check waits
        // instead of asserting right away.
        ServerRule.await(() -> "5".equals(rule.server.table("posts").get(0).get("like_coun")));
        // heartButton takes the like back: the count falls to 4 both on screen and on the server,
        // and shareButton shows again.
        row.findViewById(R.id.heartButton).performClick();
        assertEquals("4", likes.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.shareButton).getVisibility());
        ServerRule.await(() -> "4".equals(rule.server.table("posts").get(0).get("like_coun")));
    }

    @Test
    public void aCommentFromTheFeedIsStoredAndRaisesTheShareCount() {
        // The comment row takes its username from the "username" entry in the AppPrefs
        // preferences, so the entry is written before the feed opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", 0).edit().putString("username", "Karim").commit();
        AllPost feed = feedWith(post("7", "Hello", "0", "2"));
        View row = row(feed.postList, 0);
        // Clicking linearLayout5 opens the comment input inside the row; option_button then sends
        // whatever the input holds.
        row.findViewById(R.id.linearLayout5).performClick();
        ((EditText) row.findViewById(R.id.searchInput)).setText("Thanks doctor");
        row.findViewById(R.id.option_button).performClick();
        // The row is laid out again before reading, and the share count shown rises from 2 to 3
        // with the comment.
        assertEquals("3", ((TextView) row(feed.postList, 0).findViewById(R.id.linearLayout0)).getText().toString());
        ServerRule.await(() -> "3".equals(rule.server.table("posts").get(0).get("share_coun"))
                && rule.server.table("comments").size() == 1);
        Map<String, String> comment = rule.server.table("comments").get(0);
        assertEquals("Thanks doctor", comment.get("comment_text"));
        assertEquals("Karim", comment.get("username"));
        assertEquals("7", comment.get("post_id"));

        ((EditText) row.findViewById(R.id.searchInput)).setText("  ");
        // Text made only of spaces is rejected before any request is made. The toast appears, and
        // after settle() the server still holds one comment.
        row.findViewById(R.id.option_button).performClick();
        assertEquals("Comment cannot be empty", ShadowToast.getTextOfLatestToast());
        ServerRule.settle();
        assertEquals(1, rule.server.table("comments").size());
    }

    @Test
    public void aSavedPostIsListedAndNoSavedPostsShowTheEmptyPanel() {
        // With nothing saved, the saved-posts screen shows its empty panel with the no_saved_posts
        // title.
        PostSaveActivity none = Robolectric.buildActivity(PostSaveActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());
        assertEquals(none.getString(R.string.no_saved_posts), none.emptyTitleView.getText().toString());

        AllPost feed = feedWith(post("7", "Keep this", "2", "1"));
        // Clicking imageView opens the feed's bottom sheet, and info_btn saves the post and closes
        // the sheet.
        row(feed.postList, 0).findViewById(R.id.imageView).performClick();
        feed.bottomSheet.findViewById(R.id.info_btn).performClick();
        assertTrue(!feed.bottomSheet.isShowing());
        // The saved-posts screen is opened afresh after saving, so it lists what the save stored.
        PostSaveActivity saved = Robolectric.buildActivity(PostSaveActivity.class).setup().get();
        assertEquals(1, saved.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, saved.emptyLayout.getVisibility());
        assertEquals("Keep this", ((TextView) row(saved.recyclerView, 0).findViewById(R.id.body_text)).getText().toString());
    }

    @Test
    public void aSavedPostCountsLikesAndCommentsOnScreenAndOnTheServer() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", 0).edit().putString("username", "Karim").commit();
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // The create listener records every MediaPlayer the app creates, so the test can count
        // players and follow their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        AllPost feed = feedWith(post("7", "Keep this", "5", "1"));
        row(feed.postList, 0).findViewById(R.id.imageView).performClick();
        feed.bottomSheet.findViewById(R.id.info_btn).performClick();
        PostSaveActivity saved = Robolectric.buildActivity(PostSaveActivity.class).setup().get();
        View row = row(saved.recyclerView, 0);
        // Views are used by their ids as found: location_text holds the like count and
        // like_count_text holds the comment count.
        TextView likes = row.findViewById(R.id.location_text);
        TextView comments = row.findViewById(R.id.like_count_text);
        assertEquals("5", likes.getText().toString());
        assertEquals("1", comments.getText().toString());

        // call_button likes and share_button2 takes the like back, each changing both the screen
        // and the server row.
        row.findViewById(R.id.call_button).performClick();
        assertEquals("6", likes.getText().toString());
        ServerRule.await(() -> "6".equals(rule.server.table("posts").get(0).get("like_coun")));
        row.findViewById(R.id.share_button2).performClick();
        assertEquals("5", likes.getText().toString());
        ServerRule.await(() -> "5".equals(rule.server.table("posts").get(0).get("like_coun")));
        // The like's sound is let go once it has played.
        assertEquals(1, sounds.size());
        // Exactly one player was created across the like and the unlike, and it has to reach END,
        // the state a released MediaPlayer is in.
        ServerRule.await(() -> sounds.get(0).getState() == ShadowMediaPlayer.State.END);

        // book_button opens the comment input. Each send raises the comment count by one: 1 to 2,
        // then 2 to 3, on screen and on the server.
        row.findViewById(R.id.book_button).performClick();
        for (String count : new String[] {"2", "3"}) {
            ((EditText) row.findViewById(R.id.comment_input2)).setText("Thanks doctor");
            row.findViewById(R.id.send_button2).performClick();
            assertEquals(count, comments.getText().toString());
            ServerRule.await(() -> count.equals(rule.server.table("posts").get(0).get("share_coun")));
        }
        ServerRule.await(() -> rule.server.table("comments").size() == 2);
        // Commenting leaves the like count at 5.
        assertEquals("5", likes.getText().toString());
        assertEquals("5", rule.server.table("posts").get(0).get("like_coun"));
    }

    @Test
    public void aPostsAgeIsCountedInTheServersZoneInTheFeedAndTheHashtagFeed() {
        TimeZone device = TimeZone.getDefault();
        // The device zone is set to UTC so it differs from Asia/Dhaka (UTC+6). A post time read in
        // the device zone would then be six hours off.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            SimpleDateFormat dhaka = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            dhaka.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
            // The post is written as Dhaka wall-clock time from two hours and one minute ago. For
            // example, at 12:00 UTC Dhaka reads 18:00, so the written time is 15:59. Read in Dhaka
            // time that is 2 h 1 min old, which shows as "2 h ".
            String[] written = dhaka.format(new Date(System.currentTimeMillis() - 2 * 3_600_000L - 60_000L)).split(" ");
            Map<String, String> post = post("7", "Tagged #health", "0", "0");
            post.put("post_date", written[0]);
            post.put("post_time", written[1]);
            AllPost feed = feedWith(post);
            assertEquals("2 h ", ((TextView) row(feed.postList, 0).findViewById(R.id.subtitle_banner)).getText().toString());
            // HashtagActivity is opened with the caller's class name under "All_Post" and the tag
            // under "hashtag". It must show the same age as the feed.
            Intent intent = new Intent().putExtra("All_Post", AllPost.class.getName()).putExtra("hashtag", "#health");
            HashtagActivity tags = Robolectric.buildActivity(HashtagActivity.class, intent).setup().get();
            ServerRule.await(() -> tags.postsList.getAdapter() != null);
            assertEquals("2 h ", ((TextView) row(tags.postsList, 0).findViewById(R.id.like_text)).getText().toString());
        } finally {
            // The device zone is restored even when an assertion fails, so later tests keep the
            // zone they started with.
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void anEmptyFeedSaysSoAndAFailedServerGivesTheAppsMessages() {
        // With an empty posts table, the feed shows loadingLayout with the string_0047 text.
        AllPost empty = Robolectric.buildActivity(AllPost.class).setup().get();
        ServerRule.await(() -> empty.loadingLayout.getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.string_0047), empty.noDataText.getText().toString());

        AllPost feed = feedWith(post("7", "Hello", "0", "0"));
        View row = row(feed.postList, 0);
        // With the server stopped, sending a comment ends in the "Failed to send comment" toast,
        // and a refresh shows the error panel with the failed string.
        rule.server.stop();
        ((EditText) row.findViewById(R.id.searchInput)).setText("Thanks");
        row.findViewById(R.id.option_button).performClick();
        ServerRule.await(() -> "Failed to send comment".equals(ShadowToast.getTextOfLatestToast()));
        refresh(feed.swipeRefresh);
        ServerRule.await(() -> feed.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(feed.getString(R.string.failed), feed.errorTitle.getText().toString());
    }

    /** The device's geocoder, which the host lacks: every fix lies on "Road 1" in "Dhaka"; notes the thread that asks. */
    @Implements(Geocoder.class)
    public static class PlaceLookup {
        /**
         * Null means the geocoder was never called. It is volatile because a background thread
         * writes it and the test thread reads it. assertFalse unboxes it, so a lookup that never
         * happened fails the test as well.
         */
        static volatile Boolean askedOnUiThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Set on each lookup: true only when the call runs on the main looper.
            askedOnUiThread = Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Road 1");
            address.setAddressLine(1, "Dhaka");
            return List.of(address);
        }
    }

    /** The device's location service, which turns away an app without the location permission (the host's does not). */
    @Implements(LocationManager.class)
    public static class GuardedLocations extends ShadowLocationManager {
        /**
         * Overrides only the overload without a Looper argument. Without ACCESS_FINE_LOCATION it
         * throws SecurityException; otherwise it registers the listener as the normal shadow does.
         */
        @Implementation
        @Override
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no location permission");
            }
            super.requestLocationUpdates(provider, minTime, minDistance, listener);
        }
    }

    /**
     * Both shadows apply to this test only. Because GuardedLocations is active, asking for updates
     * before the permission is granted would throw.
     */
    @Test
    @Config(shadows = {PlaceLookup.class, GuardedLocations.class})
    public void feedAsksForTheLocationNamesTheFixAndStopsTheUpdatesWhenClosed() {
        // Cleared first so a value from an earlier test cannot pass the final check.
        PlaceLookup.askedOnUiThread = null;
        // The user turned the location permission down at the home screen: the feed asks for it.
        ActivityController<AllPost> screen = Robolectric.buildActivity(AllPost.class).setup();
        AllPost feed = screen.get();
        // No permission was granted, so the feed asks for fine location only.
        ShadowActivity.PermissionsRequest asked = shadowOf(feed).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted in the shadow application before the result is delivered, so
        // the update request the feed then makes passes the GuardedLocations check.
        feed.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLocationManager locations = shadowOf(feed.locationManager);
        // After the grant, the feed activity itself is the only GPS listener.
        assertEquals(List.of(feed), locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8);
        fix.setLongitude(90.4);
        // The fix at 23.8, 90.4 goes to the feed, which looks up the place and shows the two
        // address lines joined as "Road 1, Dhaka".
        locations.simulateLocation(fix);
        TextView place = feed.findViewById(R.id.location);
        ServerRule.await(() -> "Road 1, Dhaka".equals(place.getText().toString()));
        assertFalse(PlaceLookup.askedOnUiThread);

        // Walking the lifecycle down to destroy has to remove the feed's listener.
        screen.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void hashtagFeedShowsThePostsWithTheTag() {
        rule.server.table("posts").add(post("7", "Tagged #health", "0", "0"));
        Map<String, String> other = post("8", "Other #sport", "0", "0");
        // The other post's tag ends with a space, "#sport ". Only the #health post may be listed.
        other.put("hashtags", "#sport ");
        rule.server.table("posts").add(other);
        Intent intent = new Intent().putExtra("All_Post", AllPost.class.getName()).putExtra("hashtag", "#health");
        HashtagActivity tags = Robolectric.buildActivity(HashtagActivity.class, intent).setup().get();
        ServerRule.await(() -> tags.postsList.getAdapter() != null);
        assertEquals(1, tags.postsList.getAdapter().getItemCount());
        assertEquals("Tagged #health", ((TextView) row(tags.postsList, 0).findViewById(R.id.fancy_text_view)).getText().toString());
    }

    @Test
    @Config(shadows = PlaceLookup.class)
    public void doctorPostsWithAnImageAndThePostShowsInTheFeed() throws Exception {
        // The doctor's hospital is City Hospital, so this doctor has no posts yet.
        HospitalFragment posts = doctorPosts();
        Activity home = posts.requireActivity();
        // A doctor with no posts yet keeps the header with its "Create post" button.
        assertEquals(View.VISIBLE, posts.headerLayout.getVisibility());
        // commentbtn2 in DoctorHome opens the create-post dialog. Its location field is filled
        // from the next fix the fragment's LocationManager delivers.
        home.findViewById(R.id.commentbtn2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fix is named away from the UI thread.
        PlaceLookup.askedOnUiThread = null;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(posts.locationManager).simulateLocation(fix);
        ServerRule.await(() -> "Road 1, Dhaka".equals(((TextView) dialog.findViewById(R.id.hospital_location2)).getText().toString()));
        assertFalse(PlaceLookup.askedOnUiThread);
        ((EditText) dialog.findViewById(R.id.hospital_caption2)).setText("New clinic hours #health");
        // A video (the picker allows one) decodes to no image and leaves the dialog as it was.
        dialog.findViewById(R.id.shareimagee).performClick();
        HospitalManagementTest.pick(home, "\0\0\0\30ftypmp42\0\0\0\0mp42isom\0\0\0\10free".getBytes());
        // Nothing was picked that decodes to an image, so encodedImage stays null.
        assertEquals(null, posts.encodedImage);
        dialog.findViewById(R.id.shareimagee).performClick();
        pickImage(home);
        // The dialog closes only after the post is stored, so the wait on !isShowing also waits
        // for the server row.
        dialog.findViewById(R.id.submitBtn2).performClick();
        ServerRule.await(() -> !dialog.isShowing());
        // The row takes the doctor name from the pref_prod preferences and the hospital from
        // MyAppPrefs. The hashtag is taken from the caption, and the cover is saved as a .jpg.
        Map<String, String> post = rule.server.table("posts").get(0);
        assertEquals("New clinic hours #health", post.get("post_text"));
        assertEquals("Dr Rahman", post.get("doctor_name"));
        assertEquals("City Hospital", post.get("hospital_name"));
        assertEquals("#health", post.get("hashtags"));
        assertTrue(post.get("coverimages").endsWith(".jpg"));
        ServerRule.await(() -> posts.postList.getAdapter() != null && posts.postList.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, posts.postList.getVisibility());

        // A separate feed activity reads the same server table and shows the new post.
        AllPost feed = Robolectric.buildActivity(AllPost.class).setup().get();
        ServerRule.await(() -> feed.postList.getAdapter() != null);
        assertEquals("New clinic hours #health", ((TextView) row(feed.postList, 0).findViewById(R.id.textView)).getText().toString());

        // With more posts on his page, picking a photo for the next one shares none of them.
        for (String id : new String[] {"40", "41", "42"}) {
            rule.server.table("posts").add(post(id, "Older", "0", "0"));
        }
        home.findViewById(R.id.commentbtn2).performClick();
        // By the time the dialog is open again, the fragment holds the new post and the three
        // older ones.
        ServerRule.await(() -> posts.posts.size() == 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.shareimagee).performClick();
        pickImage(home);
        // Picking a photo must leave every share count at "0", both in the fragment's own rows
        // and, once pending work has run, on the server.
        assertTrue(posts.posts.stream().allMatch(row -> "0".equals(((Map<?, ?>) row).get("share_coun"))));
        ServerRule.settle();
        assertTrue(rule.server.table("posts").stream().allMatch(row -> row.get("share_coun").equals("0")));
    }

    @Test
    public void aDoctorOfAHospitalWithAnAmpersandInItsNameSeesHisPosts() {
        Map<String, String> post = post("7", "Open day", "0", "0");
        // A hospital name containing "&" still has to match: the fragment finds the one row only
        // if the whole name reaches the query.
        post.put("hospital_name", "Heart & Lung Clinic");
        rule.server.table("posts").add(post);
        HospitalFragment posts = doctorPosts("Heart & Lung Clinic");
        ServerRule.await(() -> posts.posts.size() == 1);
        assertEquals("Open day", ((Map<?, ?>) posts.posts.get(0)).get("post_text"));
    }

    private HospitalFragment doctorPosts() {
        return doctorPosts("City Hospital");
    }

    /** The doctor's posts screen: DoctorHome's bottom bar, with the doctor chosen by his hospital. */
    private HospitalFragment doctorPosts(String hospital) {
        // The doctor is chosen through two preference files: hospitalName in MyAppPrefs, and
        // doctorName in the file named by the pref_prod string.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyAppPrefs", 0).edit().putString("hospitalName", hospital).commit();
        app.getSharedPreferences(app.getString(R.string.pref_prod), 0).edit().putString("doctorName", "Dr Rahman").commit();
        // Every permission in PERMISSIONS is granted first, so DoctorHome raises no permission
        // request during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        DoctorHome home = Robolectric.buildActivity(DoctorHome.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_doctor_posts);
        // Selecting the bottom item swaps HospitalFragment into fl_main. settle() lets the
        // transaction and the first fetch run before the fragment is read.
        ServerRule.settle();
        return (HospitalFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    /**
     * The hospital profile reads hospitalName from MyAppPrefs at setup, so the value is committed
     * before the activity is built.
     */
    private HospitalProfile hospitalProfile() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPrefs", 0).edit().putString("hospitalName", "City Hospital").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(HospitalProfile.class).setup().get();
    }

    @Test
    public void aDoctorDeletesHisPostOnlyAfterConfirming() {
        rule.server.table("posts").add(post("7", "Old news", "0", "0"));
        HospitalFragment posts = doctorPosts();
        ServerRule.await(() -> posts.postList.getAdapter() != null);
        // In the doctor's row, shareButton asks for confirmation before deleting. The negative
        // button sends nothing, and after settle() the row is still on the server.
        row(posts.postList, 0).findViewById(R.id.shareButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ServerRule.settle();
        assertEquals(1, rule.server.table("posts").size());
        row(posts.postList, 0).findViewById(R.id.shareButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button deletes the row on the server, and the fragment then shows its
        // noPostsLayout.
        ServerRule.await(() -> rule.server.table("posts").isEmpty());
        ServerRule.await(() -> posts.noPostsLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aHospitalDeletesItsPostAfterConfirming() {
        rule.server.table("posts").add(post("7", "Old news", "0", "0"));
        HospitalProfile profile = hospitalProfile();
        ServerRule.await(() -> profile.recyclerView.getAdapter() != null && profile.recyclerView.getAdapter().getItemCount() == 1);
        // menu_button in a hospital profile row asks for confirmation, and the positive button
        // deletes the post on the server and removes it from the list.
        row(profile.recyclerView, 0).findViewById(R.id.menu_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> rule.server.table("posts").isEmpty());
        ServerRule.await(() -> profile.recyclerView.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aHospitalLikesItsPostAndTheSoundIsLetGo() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        rule.server.table("posts").add(post("7", "Open day", "4", "0"));
        HospitalProfile profile = hospitalProfile();
        ServerRule.await(() -> profile.recyclerView.getAdapter() != null && profile.recyclerView.getAdapter().getItemCount() == 1);
        // bookBtn likes the post: the server count goes from 4 to 5, and the one sound player
        // created is released.
        row(profile.recyclerView, 0).findViewById(R.id.bookBtn).performClick();
        ServerRule.await(() -> "5".equals(rule.server.table("posts").get(0).get("like_coun")));
        assertEquals(1, sounds.size());
        ServerRule.await(() -> sounds.get(0).getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void hospitalPostsWithAnImage() {
        for (String id : new String[] {"40", "41", "42"}) {
            rule.server.table("posts").add(post(id, "Older", "0", "0"));
        }
        HospitalProfile profile = hospitalProfile();
        // The three older posts must be loaded before posting, so the share-count check afterwards
        // covers rows that are already shown.
        ServerRule.await(() -> profile.posts.size() == 3);
        // The call button opens the post sheet. The URL in the text is also stored in the row's
        // links field.
        profile.findViewById(R.id.call).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.text_field)).setText("Open day https://example.org/day");
        sheet.findViewById(R.id.image_view).performClick();
        // The picker result comes back to the profile activity, which started the picker.
        pickImage(profile);
        assertTrue(profile.posts.stream().allMatch(row -> "0".equals(((Map<?, ?>) row).get("share_coun"))));
        sheet.findViewById(R.id.submit_button).performClick();
        ServerRule.await(() -> !sheet.isShowing());
        // Picking the photo shared none of the posts shown.
        assertTrue(rule.server.table("posts").stream().allMatch(row -> row.get("share_coun").equals("0")));
        // Index 3 is the new row, added after the three seeded posts.
        Map<String, String> post = rule.server.table("posts").get(3);
        assertEquals("Open day https://example.org/day", post.get("post_text"));
        assertEquals("City Hospital", post.get("hospital_name"));
        assertEquals("https://example.org/day", post.get("links"));
        assertTrue(post.get("coverimages").endsWith(".jpg"));
        // The list shows it again: the picture the stand-in keeps, and the time as just written.
        ServerRule.await(() -> profile.recyclerView.getAdapter().getItemCount() == 4);
        // The new post is shown first in the list.
        ImageView cover = row(profile.recyclerView, 0).findViewById(R.id.cover);
        ServerRule.await(() -> cover.getDrawable() != null);
        // The cover is 40 pixels wide, which matches the 40x30 image from jpeg(), so the picked
        // photo is the one shown.
        assertEquals(40, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        // A post this new shows as "Just now" or as a count of seconds, such as "5 s ".
        assertTrue(((TextView) row(profile.recyclerView, 0).findViewById(R.id.status)).getText().toString().matches("Just now|\\d+ s "));
    }

    /** Answers the picker the screen started with a JPEG photo. */
    static void pickImage(Activity activity) {
        // Takes the intent of the next activity started for a result, which has to be a
        // GET_CONTENT picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/photo/1");
        // A supplier is registered instead of one stream, so each open of the URI reads a fresh
        // copy of the JPEG.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(jpeg()));
        // The result goes back through the activity's onActivityResult route with RESULT_OK and
        // the image URI as its data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Granted in full before DoctorHome or HospitalProfile is built, so neither screen stops to
     * ask.
     */
    static final String[] PERMISSIONS = {"android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_CALENDAR",
            "android.permission.READ_CONTACTS", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.RECORD_AUDIO"};

    /**
     * Real JPEG bytes are produced here because the class runs with native graphics. The red 40x30
     * bitmap is compressed at quality 90.
     */
    static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Calling setRefreshing(true) does not run the refresh listener, so the private mListener
     * field is read by reflection and its onRefresh is called directly.
     */
    static void refresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // If the field is missing or cannot be read, the test fails with an AssertionError
            // that carries the cause.
            throw new AssertionError(e);
        }
    }
}
