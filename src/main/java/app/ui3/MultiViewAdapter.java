/*
 * Builds RecyclerView rows for six kinds of list: comment rows for three different host fragments,
 * doctor item rows, appointment rows and hospital profile post rows. The behaviour is fixed by the
 * viewType given at construction. The constructor stores the host, a context and the row
 * collection. onCreateViewHolder inflates a layout and wires the holder's view fields.
 * onBindViewHolder reads either a string map or a DoctorItem at the position and fills the views.
 * It turns stored timestamps into elapsed-time text, parses nested reply JSON into a child
 * ReplyAdapter, and attaches listeners that get this adapter, the holder or the row plus a small
 * mode number. getItemCount reads the same source as binding, so both switches must stay in step
 * for every view type.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.runnables.FocusRunnable;
import app.ui.ClickDispatcher;
import app.util.TimeAgoFormatter;

import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.R;
import com.sydenex.apartment.ui.callbacks.LoadCallbacks;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One adapter instance serves a single view type fixed at construction, and that value picks the
 * holder, the binding and the count source. The host must match the view type: UserCommentsFragment
 * for 0, HospitalCommentsFragment for 3, HospitalProfile for 4 and DoctorCommentsFragment for any value
 * not in 0 to 4. Items must be an ArrayList of HashMap for 0, 2, 3 and the default, and a List of
 * DoctorItem for 1. A mismatch is not caught here but fails with ClassCastException when the first
 * row is bound or counted.
 */
public final class MultiViewAdapter extends RecyclerView.Adapter {
    /**
     * Every switch in the adapter branches on this field. onCreateViewHolder ignores its own vType
     * argument, so all rows of one adapter share a single holder class and layout.
     */
    public final int viewType;
    /**
     * Cast to a concrete fragment or activity type in binding and counting. Type 4 also reads its
     * posts list and passes it to spans.
     */
    public final Object host;   // fragment or activity holding this adapter
    /**
     * Used to inflate appointment rows, to open SharedPreferences, and as the context of each
     * child reply list's LinearLayoutManager.
     */
    public final Context context;
    /**
     * Type 4 sets this to an empty HashSet that no switch reads. Its rows come from the host's
     * posts list instead.
     */
    public Collection items; // ArrayList<HashMap>, List<DoctorItem> or an empty HashSet

    /* Constructors */

    /** Generic list; the view type selects layout and binding */
    public MultiViewAdapter(Object host,
                            Context ctx,
                            List data,
                            int viewType) {
        // No type checks happen here, so a wrong host or data type only shows up when rows are
        // created, bound or counted.
        this.viewType  = viewType;
        // The fields are final, so the view type and host cannot change after construction. To
        // switch modes, build a new adapter.
        this.host      = host;
        this.context   = ctx;
        this.items     = data;
    }

    /** Appointment / generic list (view‑type 2) */
    public MultiViewAdapter(HospitalDoctorsFragment fragment,
                            AppCompatActivity activity,
                            ArrayList<HashMap<String, String>> data) {
        // View type 2 is fixed here and the host is the fragment. The activity is kept separately
        // as the context used for inflating and for reply layouts.
        this.viewType  = 2;
        this.host      = fragment;
        this.context   = activity;
        this.items     = data;
        // The fragment's own activity is checked rather than the activity argument. A fragment not
        // yet attached makes construction fail even when a valid activity is passed.
        Context fragmentContext = fragment.getActivity();
        // Construction fails with IllegalArgumentException while fragment.getActivity() returns null, so
        // this adapter can only be built once that value is available.
        if (fragmentContext == null) {
            Log.e("SharedPrefrencesHelper", "Context is null");
            throw new IllegalArgumentException("Context cannot be null");
        }
        fragmentContext.getSharedPreferences("login_session", Context.MODE_PRIVATE);
    }

    /** Hospital profile posts (view‑type 4) */
    public MultiViewAdapter(HospitalProfile fragment,
                            Context ctx) {
        // The fields are assigned before the null check. The check still throws, so a null context
        // never yields a usable adapter.
        this.viewType = 4;
        this.host     = fragment;
        this.context  = ctx;
        this.items    = new HashSet<>();   // unused; posts are read from the profile
        if (ctx == null) {
            Log.e("SharedPrefrencesHelper", "Context is null");
            throw new IllegalArgumentException("Context cannot be null");
        }
        ctx.getSharedPreferences("login_session", Context.MODE_PRIVATE);
    }

    /* ────────────────────────────────────────────────────────────────
       * 1. onCreateViewHolder – creates the view holder for this adapter's view type
       * ──────────────────────────────────────────────────────────────── */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vType) {

        // Each case returns its own holder class, and onBindViewHolder casts back to that class
        // for the same viewType value.
        switch (viewType) {

            // Cases 0, 3 and the default all inflate comment_list but use different holder
            // classes. Cases 0 and the default name the linearEnd field linearEnd, while case 3
            // names it endLayout.
            case 0: { // Comment
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.comment_list, parent, false);

                CommentViewHolder h = new CommentViewHolder(v);

                h.userName      = v.findViewById(R.id.userName);
                h.commentText      = v.findViewById(R.id.postTextView);
                h.timeText        = v.findViewById(R.id.useid);
                h.hospitalNameText     = v.findViewById(R.id.hospitalName);
                h.replyLabel   = v.findViewById(R.id.contact);
                h.replyLayout   = v.findViewById(R.id.replyLayout);
                h.linearEnd     = v.findViewById(R.id.linearEnd);
                h.repliesList   = v.findViewById(R.id.replyres);
                h.seeMoreButton   = v.findViewById(R.id.replyButton);
                h.cardView      = v.findViewById(R.id.cardView);
                return h;
            }

            case 1: { // DoctorItem
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.doctor_list, parent, false);

                FavoriteDoctorViewHolder h = new FavoriteDoctorViewHolder(v);
                h.doctorIdView    = v.findViewById(R.id.doctorId);
                h.hospitalNameView   = v.findViewById(R.id.hospitalName);
                h.doctorNameView    = v.findViewById(R.id.doctorName);
                h.degreeView   = v.findViewById(R.id.degree);
                h.expertView      = v.findViewById(R.id.expert);
                h.avatar         = v.findViewById(R.id.useImgView);
                h.commentLayout  = v.findViewById(R.id.commentLayout);
                return h;
            }

            case 2: { // Appointment‑style list
                // Only this case inflates with the stored context rather than the parent's. The
                // row therefore takes its theme from the context passed at construction.
                View v = LayoutInflater.from(context)
                        .inflate(R.layout.appointment_list, parent, false);

                // This holder has commentButton, patientLimitView and currentPatientView, which
                // the comment holders lack. Binding for type 2 uses all three.
                HospitalDoctorViewHolder h = new HospitalDoctorViewHolder(v);
                h.hospitalNameView   = v.findViewById(R.id.hospitalName);
                h.degreeView       = v.findViewById(R.id.degree);
                h.nameView       = v.findViewById(R.id.doctorName);
                h.expertView       = v.findViewById(R.id.expert);
                h.commentButton  = v.findViewById(R.id.commentButton);
                h.doctorIdView   = v.findViewById(R.id.doctorId);
                h.commentLayout  = v.findViewById(R.id.commentLayout);
                h.patientLimitView = v.findViewById(R.id.patientLimit);
                h.currentPatientView  = v.findViewById(R.id.currentPatient);
                return h;
            }

            case 3: { // Feed / post list
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.comment_list, parent, false);

                HospitalCommentViewHolder h = new HospitalCommentViewHolder(v);
                h.userNameView   = v.findViewById(R.id.userName);
                // This case maps ids to fields differently from case 0: hospitalName goes into
                // hospitalNameText, contact into replyLabel, replyres into repliesList, and replyButton into
                // seeMoreButton. Binding relies on this exact mapping.
                h.hospitalNameText     = v.findViewById(R.id.hospitalName);
                h.commentText   = v.findViewById(R.id.postTextView);
                h.timeText         = v.findViewById(R.id.useid);
                h.replyLabel       = v.findViewById(R.id.contact);
                h.replyLayout    = v.findViewById(R.id.replyLayout);
                h.endLayout      = v.findViewById(R.id.linearEnd);
                h.repliesList           = v.findViewById(R.id.replyres);
                h.seeMoreButton   = v.findViewById(R.id.replyButton);
                h.cardView       = v.findViewById(R.id.cardView);
                return h;
            }

            case 4: { // Hospital profile posts
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                context.getSharedPreferences("your_preference_name", Context.MODE_PRIVATE);
                View v = inflater.inflate(R.layout.your_item_layout, parent, false);
                // No findViewById calls are made here. The holder gets this adapter and the
                // inflated view, and binding relies on its fields being filled by that
                // constructor.
                return new HospitalViewHolder(this, v);
            }

            // Any viewType outside 0 to 4 lands here, so negative values and values above 4 behave
            // identically.
            default: { // Doctor comments
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.comment_list, parent, false);

                CommentHolder h = new CommentHolder(v);
                h.userName      = v.findViewById(R.id.userName);
                h.hospitalNameText     = v.findViewById(R.id.hospitalName);
                h.commentText  = v.findViewById(R.id.postTextView);
                h.timeText        = v.findViewById(R.id.useid);
                h.replyLabel   = v.findViewById(R.id.contact);
                h.replyLayout   = v.findViewById(R.id.replyLayout);
                h.linearEnd     = v.findViewById(R.id.linearEnd);
                h.repliesList   = v.findViewById(R.id.replyres);
                h.seeMoreButton   = v.findViewById(R.id.replyButton);
                h.cardView      = v.findViewById(R.id.cardView);
                return h;
            }
        }
    }

    /* ────────────────────────────────────────────────────────────────
       * 2. onBindViewHolder – binds data to each holder
       * ──────────────────────────────────────────────────────────────── */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        // This switches on the same field as onCreateViewHolder, so each holder cast below matches
        // the class created there.
        switch (viewType) {

            /*──────────────  0: COMMENT  ──────────────*/
            case 0: {
                // The cast succeeds only because onCreateViewHolder built a CommentViewHolder for
                // type 0. Building a different class there breaks this line.
                CommentViewHolder h = (CommentViewHolder) holder;
                // The list is cast unchecked. A List that is not an ArrayList throws
                // ClassCastException here, while a wrong element type fails on the next line's
                // use.
                HashMap<String, String> d = ((ArrayList<HashMap<String, String>>) items).get(pos);

                String hospitalName   = d.get("hospital_name");
                String userName  = d.get("username");
                String commentText  = d.get("comment_text");
                String postTime  = d.get("created_at");

                h.hospitalNameText.setText(hospitalName);
                h.userName.setText(userName);
                h.commentText.setText(commentText);
                // The raw created_at text goes into timeText first so linkify sees it. The
                // elapsed-time text written further down then replaces it on the same view.
                h.timeText.setText(postTime);
                UserCommentsFragment fragment = (UserCommentsFragment) host;
                UserCommentsFragment.linkify(fragment, h.timeText);

                /* TimeAgo logic */
                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // If parsing fails below, dt stays at this moment, so diff comes out at only a few
                // milliseconds and the row shows a near-zero age.
                Date dt = new Date();
                try {
                    // The timestamp is read as wall-clock time in Asia/Dhaka, which is UTC+6. For
                    // example, a stored 12:00:00 becomes 06:00:00 UTC before the difference is
                    // taken.
                    fmt.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                    // DateFormat.parse(String) stops once the pattern is matched, so the added
                    // trailing space is ignored. A missing key gives the text "null ", which
                    // throws ParseException and falls back to the current time.
                    dt = fmt.parse(d.get("created_at") + " ");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // This is milliseconds elapsed. For example, a parsed time 90,000 ms before now
                // passes 90000 to TimeAgoFormatter. A timestamp in the future gives a negative
                // value.
                long diff = System.currentTimeMillis() - dt.getTime();
                h.timeText.setText(TimeAgoFormatter.format(diff));

                /* long press delete */
                CommentLongClickListener longClick =
                        new CommentLongClickListener(this, h, 0);
                // A long press is caught on the whole card rather than the text. The listener
                // receives this adapter and the holder, with mode 0 for this view type.
                h.cardView.setOnLongClickListener(longClick);

                // Comment text starts collapsed to three lines before the delayed runnable gets
                // the holder.
                h.commentText.setMaxLines(3);
                // The Handler is bound to the looper of the binding thread. The runnable therefore
                // runs on that thread no sooner than 50 ms later, after this bind has returned.
                new Handler().postDelayed(new FocusRunnable(h, 3), 50);

                /* reply button */
                ClickDispatcher replyListener =
                        new ClickDispatcher(h, 12);
                h.seeMoreButton.setOnClickListener(replyListener);

                /* replies list */
                String replies   = d.get("replies");
                String commentId = d.get("id");
                // All three branches set the visibility because holders are recycled. Without
                // this, a comment with no replies could keep a previous row's visible reply list.
                if (replies != null) {
                    // Gson throws on malformed JSON, and nothing here catches it, so a bad replies
                    // value ends the bind with an exception. The JSON literal null parses to null
                    // and takes the GONE branch.
                    Gson parser = new Gson();
                    ArrayList<HashMap<String, String>> replyList =
                            (ArrayList<HashMap<String, String>>) parser.fromJson(replies, new StringMapListType().getType());

                    // For example, the text "[]" parses to an empty list, so the nested list is
                    // hidden rather than shown empty.
                    if (replyList != null && !replyList.isEmpty()) {
                        h.repliesList.setVisibility(View.VISIBLE);
                        h.repliesList.setAdapter(new ReplyAdapter(
                                fragment,
                                context,
                                replyList,
                                commentId,
                                0));
                        // A fresh child adapter and layout manager are made on every bind. Nothing
                        // from an earlier row survives in a recycled holder's nested list.
                        h.repliesList.setLayoutManager(new LinearLayoutManager(context));
                    } else h.repliesList.setVisibility(View.GONE);
                } else h.repliesList.setVisibility(View.GONE);

                /* open ContactUs */
                ButtonClickListener contactListener =
                        new ButtonClickListener(this, 2, d);
                // The listener keeps the whole row map, so it reads the row as it was at bind
                // time.
                h.replyLabel.setOnClickListener(contactListener);
                break;
            }

            /*──────────────  1: DOCTOR ITEM  ──────────────*/
            case 1: {
                FavoriteDoctorViewHolder h = (FavoriteDoctorViewHolder) holder;
                // Type 1 casts to List rather than ArrayList, so any List of DoctorItem works.
                // getItemCount uses the same cast.
                DoctorItem d = ((List<DoctorItem>) items).get(pos);

                // header, not an id field, fills doctorIdView.
                h.doctorIdView.setText(d.header);
                h.hospitalNameView.setText(d.hospitalName);
                h.doctorNameView.setText(d.doctorName);
                h.degreeView.setText(d.degree);
                h.expertView.setText(d.expert);

                // Taps go to the whole commentLayout, and the listener gets both the holder and
                // the item. Mode 4 is its only other input.
                ListItemClickListener openDoctor =
                        new ListItemClickListener(this, h, d, 4);
                h.commentLayout.setOnClickListener(openDoctor);

                // The avatar tap gets the holder instead of the item, so any data it needs must
                // come from the holder's views.
                ButtonClickListener avatarListener =
                        new ButtonClickListener(this, 4, h);
                h.avatar.setOnClickListener(avatarListener);
                break;
            }

            /*──────────────  2: APPOINTMENT  ──────────────*/
            case 2: {
                // Fourteen schedule strings, contact, room, fees and image keys are read only to
                // pass to the save listener. Only six keys are shown in the row itself.
                HospitalDoctorViewHolder h = (HospitalDoctorViewHolder) holder;
                HashMap<String, String> d = ((ArrayList<HashMap<String, String>>) items).get(pos);

                String hospitalName   = d.get("hospital_name");

                // Primary info
                String doctorName     = d.get("doctor_name");
                String degree     = d.get("degree");
                String expert         = d.get("expert");
                String doctorId       = d.get("doctor_id");
                String contact        = d.get("contacts");
                String room        = d.get("rooms");

                // Sat, Sun, Mon, Tue, Wed, Thu, Fri Am/Pm schedule
                String saturdayAm = d.get("satams");
                String saturdayPm   = d.get("satpms");

                String sundayAm   = d.get("sunams");
                String sundayPm     = d.get("sunpms");

                // Monday's pm is read before its am. The save listener below receives them in that
                // order.
                String mondayPm   = d.get("monpms");
                String mondayAm     = d.get("monams");

                String tuesdayAm  = d.get("tueams");
                String tuesdayPm    = d.get("tuepms");

                String wednesdayAm= d.get("wedams");
                String wednesdayPm  = d.get("wedpms");

                String thursdayAm = d.get("thuams");
                String thursdayPm   = d.get("thupms");

                String fridayAm   = d.get("friams");
                String fridayPm     = d.get("fripms");

                // Address, fees, image URLs and patient counts
                String regularFees    = d.get("regular_feess");
                String doctorImage    = d.get("imageUrl");
                String hospitalImage  = d.get("imagUrl");
                String patientLimit           = d.get("patient_limit");
                String correnPa       = d.get("corren_pa");

                // Bind to ViewHolder
                h.hospitalNameView.setText(hospitalName);

                h.nameView.setText(doctorName);
                h.degreeView.setText(degree);
                h.expertView.setText(expert);
                h.doctorIdView.setText(doctorId);

                // Both counts are shown as the raw strings from the map, with no parsing or
                // formatting.
                h.patientLimitView.setText(patientLimit);
                h.currentPatientView.setText(correnPa);

                CommentLongClickListener longClick =
                        new CommentLongClickListener(this, h, 2);
                h.commentLayout.setOnLongClickListener(longClick);

                // The arguments are positional, so their order must match the listener's
                // constructor parameters. The values are captured now, so later changes to the map
                // do not reach an already-bound button.
                DoctorSaveClickListener saveListener = new DoctorSaveClickListener( this,doctorName,degree,expert,doctorId,contact,room,saturdayAm,
                        saturdayPm,
                        sundayAm,
                        sundayPm,
                        mondayPm,
                        mondayAm,
                        tuesdayAm,
                        tuesdayPm,
                        wednesdayAm,
                        wednesdayPm,
                        thursdayAm,
                        thursdayPm,
                        fridayAm,
                        fridayPm,
                        regularFees,
                        doctorImage,
                        hospitalImage,
                        patientLimit);
                // The same commentButton field that opens comments elsewhere triggers the save
                // action here.
                h.commentButton.setOnClickListener(saveListener);
                break;
            }

            /*──────────────  3: POST / FEED  ──────────────*/
            case 3: {
                // This mirrors type 0 but casts to HospitalCommentViewHolder. Its user name field
                // is userNameView and its linkify helper belongs to HospitalCommentsFragment.
                HospitalCommentViewHolder h = (HospitalCommentViewHolder) holder;
                HashMap<String, String> d = ((ArrayList<HashMap<String, String>>) items).get(pos);

                String hospitalName   = d.get("hospital_name");
                String userName  = d.get("username");
                String commentText  = d.get("comment_text");
                String postTime  = d.get("created_at");

                h.hospitalNameText.setText(hospitalName);
                h.userNameView.setText(userName);
                h.commentText.setText(commentText);
                h.timeText.setText(postTime);

                // The host must be a HospitalCommentsFragment. It is also handed to the child
                // ReplyAdapter as its fragment.
                HospitalCommentsFragment fragment = (HospitalCommentsFragment) host;
                HospitalCommentsFragment.linkify(fragment, h.timeText);

                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date dt = new Date();
                try {
                    fmt.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                    dt = fmt.parse(d.get("created_at") + " ");
                } catch (ParseException e) { e.printStackTrace(); }
                long diff = System.currentTimeMillis() - dt.getTime();
                h.timeText.setText(TimeAgoFormatter.format(diff));

                CommentLongClickListener longClick =
                        new CommentLongClickListener(this, h, 3);
                h.cardView.setOnLongClickListener(longClick);

                h.commentText.setMaxLines(3);
                // This uses the same 50 ms delay as the other comment types, but with
                // FocusRunnable mode 11 instead of 3 or 20.
                new Handler().postDelayed(new FocusRunnable(h, 11), 50);

                ClickDispatcher replyListener =
                        new ClickDispatcher(h, 21);
                h.seeMoreButton.setOnClickListener(replyListener);

                String commentId = d.get("id");
                String replies   = d.get("replies");
                if (replies != null) {
                    Gson parser = new Gson();
                    ArrayList<HashMap<String, String>> replyList =
                            (ArrayList<HashMap<String, String>>) parser.fromJson(replies, new StringMapListType().getType());

                    if (replyList != null && !replyList.isEmpty()) {
                        h.repliesList.setVisibility(View.VISIBLE);
                        // Mode 1 tells the reply adapter which kind of parent list it belongs to.
                        // Types 0, 3 and the default pass 0, 1 and 3.
                        h.repliesList.setAdapter(new ReplyAdapter(
                                fragment,
                                context,
                                replyList,
                                commentId,
                                1));
                        h.repliesList.setLayoutManager(new LinearLayoutManager(context));
                    } else h.repliesList.setVisibility(View.GONE);
                } else h.repliesList.setVisibility(View.GONE);

                // The contact label listener uses mode 6 with the row map, where type 0 uses mode
                // 2 and the default uses mode 11.
                ButtonClickListener contactListener =
                        new ButtonClickListener(this, 6, d);
                h.replyLabel.setOnClickListener(contactListener);
                break;
            }

            /*──────────────  4: HOSPITAL POSTS  ──────────────*/
            case 4: {
                // The host must be a HospitalProfile. Its posts list supplies every row, and it is
                // passed to spans and the count setter.
                HospitalViewHolder h = (HospitalViewHolder) holder;
                HospitalProfile f = (HospitalProfile) host;
                // Rows come from the host's posts at index pos, which is the same list that getItemCount()
                // counts for this view type.
                HashMap<String, String> d = (HashMap<String, String>) f.posts.get(pos);

                // Keys share_coun and like_coun are read exactly as spelled. A different key
                // spelling in the data would yield null.
                String hospitalName    = d.get("hospital_name");
                String doctorName    = d.get("doctor_name");
                String shareCount = d.get("share_coun");
                String likeCount  = d.get("like_coun");
                String profileImage  = d.get("images");
                String coverImage  = d.get("coverimages");
                String postText    = d.get("post_text");
                String postId      = d.get("post_id");
                String doctorId      = d.get("doctor_id");

                // The like count set here is replaced further down by setCountText whenever the
                // adapter position is known.
                h.hospitalNameView.setText(hospitalName);
                h.postIdView.setText(postId);
                h.doctorIdView.setText(doctorId);
                h.postTextView.setText(postText);
                h.doctorNameView.setText(doctorName);
                h.shareCountView.setText(shareCount);
                h.likeCountView.setText(likeCount);

                // Picasso loads asynchronously. The null callback means no hook runs when this
                // avatar load finishes or fails.
                Picasso.get().load(profileImage).into(h.avatarView, null);

                // The holder is passed twice, once as the typed h and once as the generic holder,
                // with mode 7.
                ListItemClickListener commentAction =
                        new ListItemClickListener(this, h, holder, 7);
                h.commentButton.setOnClickListener(commentAction);

                // Mode 0 of the same listener class handles submitting a comment, and mode 1 below
                // opens comments from the share count.
                HospitalPostActionListener sendComment = new HospitalPostActionListener(this, h, 0);
                h.submitButton.setOnClickListener(sendComment);

                ButtonClickListener menuListener =
                        new ButtonClickListener(this, 7, holder);
                h.menuButton.setOnClickListener(menuListener);

                // Cover and avatar each capture their own image URL string, with mode 0 for cover
                // and 1 for avatar.
                ImageClickListener coverListener = new ImageClickListener(this, coverImage, 0);
                h.coverImage.setOnClickListener(coverListener);
                ImageClickListener avatarListener = new ImageClickListener(this, profileImage, 1);
                h.avatarView.setOnClickListener(avatarListener);

                HospitalPostActionListener openComments = new HospitalPostActionListener(this, h, 1);
                h.shareCountView.setOnClickListener(openComments);

                // Like state is a boolean per post_id in the like_state preferences. The same
                // object is given to both like listeners so they share one store.
                SharedPreferences prefs = context.getSharedPreferences("like_state", Context.MODE_PRIVATE);
                context.getSharedPreferences("Not_like_state", Context.MODE_PRIVATE);

                // Mode 0 is the like button and mode 1 the unlike button. Both get the holder, so
                // they can swap the two buttons' visibility.
                HospitalProfileLikeClickListener likeListener =
                        new HospitalProfileLikeClickListener(this, h, prefs, 0);
                h.likeButton.setOnClickListener(likeListener);

                HospitalProfileLikeClickListener unlikeListener =
                        new HospitalProfileLikeClickListener(this, h, prefs, 1);
                h.unlikeButton.setOnClickListener(unlikeListener);

                /* visibility state */
                int adapterPosition = h.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // A post_id never stored reads as false. For example, if key "17" holds true,
                    // the like button is hidden and the unlike button is shown.
                    boolean liked = prefs.getBoolean(((HashMap<String, String>) f.posts.get(adapterPosition)).get("post_id"), false);
                    h.likeButton.setVisibility(liked ? View.GONE : View.VISIBLE);
                    h.unlikeButton.setVisibility(liked ? View.VISIBLE : View.GONE);
                }

                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // like_coun must be a decimal integer. For example, "250" gives 250 for
                    // setCountText. A null or non-numeric value throws NumberFormatException,
                    // which is not caught here.
                    int likes = Integer.parseInt(((HashMap<String, String>) f.posts.get(adapterPosition)).get("like_coun"));
                    HospitalProfile.setCountText(f, h.likeCountView, likes);
                }

                /* hashtag / URL spans */
                SpannableStringBuilder sb = new SpannableStringBuilder(h.postTextView.getText());

                // "#\w+" matches a hash followed by word characters. In "Visit #clinic now" it
                // matches "#clinic" at offsets 6 to 13, and that range gets a clickable span.
                Pattern tagP = Pattern.compile("#\\w+");
                Matcher tagM = tagP.matcher(h.postTextView.getText());
                while (tagM.find()) {
                    int s = tagM.start(), e = tagM.end();
                    sb.setSpan(new LinkClickableSpan(4, f, tagM.group()),
                            s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The match needs a scheme and "://", then one character that is not whitespace,
                // '/', '$', '.', '?' or '#', then any character, then runs to the next whitespace.
                // A "#word" inside such a URL also matched the tag pattern, so that range carries
                // two spans.
                Pattern urlP = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*");
                Matcher urlM = urlP.matcher(h.postTextView.getText());
                while (urlM.find()) {
                    int s = urlM.start(), e = urlM.end();
                    sb.setSpan(new LinkClickableSpan(4, f, urlM.group()),
                            s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Setting the builder replaces the plain text with the spanned copy. The spans
                // only exist on the view from this point on.
                h.postTextView.setText(sb);
                // ClickableSpans receive taps only when the TextView has a movement method such as
                // LinkMovementMethod.
                h.postTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // Without a transparent highlight, a tapped span shows the default selection
                // color.
                h.postTextView.setHighlightColor(Color.TRANSPARENT);

                /* TimeAgo for post */
                DateFormat timeFmt = new SimpleDateFormat("hh:mm", Locale.getDefault());
                // The post time comes from two keys, joined with a space to fit "yyyy-MM-dd
                // HH:mm:ss". If either key is missing, "null" in the text makes parsing fail and
                // the age falls back to about zero.
                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date dt = new Date();
                try {
                    timeFmt.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                    fmt.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                    dt = fmt.parse(d.get("post_date") + " " + d.get("post_time"));
                } catch (ParseException e) { e.printStackTrace(); }
                // The result is computed the same way as the comment types: milliseconds since the
                // Dhaka-time post moment, formatted by TimeAgoFormatter.
                long diff = System.currentTimeMillis() - dt.getTime();
                h.timeAgoView.setText(TimeAgoFormatter.format(diff));

                // Posts collapse to two lines, against three for comments, before the delayed
                // runnable gets the holder.
                h.postTextView.setMaxLines(2);
                new Handler().postDelayed(new FocusRunnable(h,14), 50);

                /* see more */
                ReadMoreClickListener seeMore =
                        new ReadMoreClickListener(h, 0);
                h.seeMoreButton.setOnClickListener(seeMore);

                Picasso.get().load(profileImage).into(h.avatarView, null);

                // The cover load, unlike the avatar loads, reports to LoadCallbacks with the
                // adapter, the holder, mode 17 and false.
                Picasso.get().load(coverImage).into(h.coverImage, new LoadCallbacks(this, h, 17, false));

                h.seeMoreButton.setOnClickListener(
                        new ReadMoreClickListener(h, 1));
                break;
            }

            /*──────────────  DEFAULT: DOCTOR COMMENTS  ──────────────*/
            default: {
                // The default branch needs a CommentHolder and a DoctorCommentsFragment host. Any
                // unlisted viewType value has to satisfy both.
                CommentHolder h = (CommentHolder) holder;
                HashMap<String, String> d = ((ArrayList<HashMap<String, String>>) items).get(pos);

                String hospitalName   = d.get("hospital_name");
                String userName  = d.get("username");
                String commentText  = d.get("comment_text");
                String postTime  = d.get("created_at");

                h.hospitalNameText.setText(hospitalName);
                h.userName.setText(userName);
                h.commentText.setText(commentText);
                h.timeText.setText(postTime);
                DoctorCommentsFragment fragment = (DoctorCommentsFragment) host;
                DoctorCommentsFragment.linkify(fragment, h.timeText);

                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date dt = new Date();
                try {
                    fmt.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                    dt = fmt.parse(d.get("created_at") + " ");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long diff = System.currentTimeMillis() - dt.getTime();
                h.timeText.setText(TimeAgoFormatter.format(diff));

                /* long press delete */
                CommentLongClickListener longClick =
                        new CommentLongClickListener(this, h, 5);
                h.cardView.setOnLongClickListener(longClick);

                h.commentText.setMaxLines(3);
                // This uses FocusRunnable mode 20. The reply button below uses
                // CommentActionClickListener, where types 0 and 3 use ClickDispatcher.
                new Handler().postDelayed(new FocusRunnable(h, 20), 50);

                /* reply button */
                CommentActionClickListener replyListener =
                        new CommentActionClickListener(h, 1);
                // The see-more button gets a listener bound only to the holder with mode 1, not to
                // this adapter or the row.
                h.seeMoreButton.setOnClickListener(replyListener);

                /* replies list */
                String commentId = d.get("id");
                String replies   = d.get("replies");
                if (replies != null) {
                    Gson parser = new Gson();
                    ArrayList<HashMap<String, String>> replyList =
                            (ArrayList<HashMap<String, String>>) parser.fromJson(replies, new StringMapListType().getType());

                    if (replyList != null && !replyList.isEmpty()) {
                        h.repliesList.setVisibility(View.VISIBLE);
                        // Mode 3 is passed along with the DoctorCommentsFragment host and this
                        // row's id as the parent comment.
                        h.repliesList.setAdapter(new ReplyAdapter(
                                fragment,
                                context,
                                replyList,
                                commentId,
                                3));
                        h.repliesList.setLayoutManager(new LinearLayoutManager(context));
                    } else h.repliesList.setVisibility(View.GONE);
                } else h.repliesList.setVisibility(View.GONE);

                // The contact label listener uses mode 11 and keeps the row map captured at bind
                // time.
                ButtonClickListener contactListener =
                        new ButtonClickListener(this, 11, d);
                h.replyLabel.setOnClickListener(contactListener);
                break;
            }
        }
    }

    /* ────────────────────────────────────────────────────────────────
       * 3. getItemCount – item count for this adapter's view type
       * ──────────────────────────────────────────────────────────────── */
    @Override
    public final int getItemCount() {
        // A count of zero makes RecyclerView bind nothing, so the casts in onBindViewHolder are
        // never reached for an empty list.
        switch (viewType) {
            // Each count must use the same source that onBindViewHolder reads for that view type.
            // Type 4 counts the host's posts, so items plays no part there.
            case 0:  return ((ArrayList<?>) items).size();
            // This List cast matches the DoctorItem cast used in binding.
            case 1:  return ((List<?>) items).size();
            case 2:  return ((ArrayList<?>) items).size();
            case 3:  return ((ArrayList<?>) items).size();
            // RecyclerView reads this count again only after the adapter is notified, so changes
            // to the host's posts list are not shown until a notify call is made.
            case 4:  return ((HospitalProfile) host).posts.size();
            default: return ((ArrayList<?>) items).size();
        }
    }
}
