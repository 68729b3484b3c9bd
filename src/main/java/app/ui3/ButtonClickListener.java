/*
 * Turns clicks from list rows, comment screens and a settings switch into one of twelve actions,
 * chosen by the kind fixed at construction. The target field is the screen or adapter acted on,
 * and data carries that click's payload. Several kinds only open a confirm dialog and leave the
 * real work to DoctorConfirmListener or DeleteItemDialogListener, with CancelClickListener on the
 * negative button. Kind 2 fills the comment input with a styled name prefix and tags the send
 * button with the comment id, which kind 1 later reads to post a ReplyCommentRequest. Casts are
 * unchecked, so a wrong target or data type throws ClassCastException when the view is clicked.
 */
package app.ui3;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CancelClickListener;

import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.BookList;
import com.sydenex.apartment.FavoriteApartment;
import com.sydenex.apartment.FavoriteDoctorList;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.Live;
import com.sydenex.apartment.MainActivity;
import com.sydenex.apartment.Prescription_list;
import com.sydenex.apartment.R;
import com.sydenex.apartment.Update_Blood;
import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.sydenex.apartment.ui.callbacks.LoadCallbacks;
import com.sydenex.apartment.util.common.Helpers;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Click handler shared by several screens; kind selects the action
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always does the same action; onClick lists the target
     * and data types each value expects.
     */
    public final int kind;

    /**
     * Payload whose type depends on kind: a row HashMap, a view holder, a String or
     * SharedPreferences, cast without checks in onClick.
     */
    public final Object data;

    /**
     * Screen, adapter or activity the action works on; for kinds 2, 4, 6, 7 and the default it is
     * a MultiViewAdapter whose host field gives the screen.
     */
    public final Object target;

    /**
     * Only stores the three values; nothing runs until the view is clicked.
     */
    public ButtonClickListener(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Expected pairs (target / data): 0 ApartmentListAdapter / doctor row map; 1
        // UserCommentsFragment / username String; 2 MultiViewAdapter hosting UserCommentsFragment /
        // comment row; 3 FavoriteAdapter / doctor row; 4 MultiViewAdapter hosting
        // FavoriteDoctorList / FavoriteDoctorViewHolder; 5 DoctorHomeFragment / SharedPreferences; 6
        // MultiViewAdapter hosting HospitalCommentsFragment / comment row; 7 MultiViewAdapter hosting
        // HospitalProfile / RecyclerView.ViewHolder; 8 LiveFeedAdapter / LiveDoctorViewHolder; 9
        // MainActivity / donation id String; 10 PrescriptionAdapter / RecyclerView.ViewHolder;
        // anything else MultiViewAdapter hosting DoctorCommentsFragment / comment row.
        int i = this.kind;
        Object data = this.data;
        Object target = this.target;
        switch (i) {
            case 0: {
                // Every value is cast to String, so a non-String value throws ClassCastException
                // here; a missing key just yields null, which is passed on unchanged.
                HashMap doctorRow = (HashMap) data;
                String doctorId = (String) doctorRow.get("doctor_id");
                String hospitalName = (String) doctorRow.get("hospital_name");
                String doctorName = (String) doctorRow.get("doctor_name");
                String degree = (String) doctorRow.get("degree");
                String expert = (String) doctorRow.get("expert");
                String contact = (String) doctorRow.get("contact");
                String room = (String) doctorRow.get("room");
                String satAm = (String) doctorRow.get("satam");
                String satPm = (String) doctorRow.get("satpm");
                String sunAm = (String) doctorRow.get("sunam");
                String sunPm = (String) doctorRow.get("sunpm");
                String monAm = (String) doctorRow.get("monam");
                String monPm = (String) doctorRow.get("monpm");
                String tueAm = (String) doctorRow.get("tueam");
                String tuePm = (String) doctorRow.get("tuepm");
                String wedAm = (String) doctorRow.get("wedam");
                String wedPm = (String) doctorRow.get("wedpm");
                String thuAm = (String) doctorRow.get("thuam");
                String thuPm = (String) doctorRow.get("thupm");
                String friAm = (String) doctorRow.get("friam");
                String friPm = (String) doctorRow.get("fripm");
                String address = (String) doctorRow.get("address");
                String regularFees = (String) doctorRow.get("regular_fees");
                String images = (String) doctorRow.get("images");
                String ampm1 = (String) doctorRow.get("ampm1");
                String ampm2 = (String) doctorRow.get("ampm2");
                String ampm3 = (String) doctorRow.get("ampm3");
                String ampm4 = (String) doctorRow.get("ampm4");
                String ampm5 = (String) doctorRow.get("ampm5");
                String ampm6 = (String) doctorRow.get("ampm6");
                String ampm7 = (String) doctorRow.get("ampm7");
                String ampm8 = (String) doctorRow.get("ampm8");
                String ampm9 = (String) doctorRow.get("ampm9");
                String ampm10 = (String) doctorRow.get("ampm10");
                String ampm11 = (String) doctorRow.get("ampm11");
                String ampm12 = (String) doctorRow.get("ampm12");
                String ampm13 = (String) doctorRow.get("ampm13");
                String ampm14 = (String) doctorRow.get("ampm14");
                String currentPatients = (String) doctorRow.get("corren_pa");
                String patientLimit = (String) doctorRow.get("patient_limit");
                // The adapter's activity supplies both the dialog context and the dialog's title,
                // message and button texts.
                Apartmentlist apartmentlist = ((ApartmentListAdapter) target).activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(apartmentlist);
                builder.setTitle(apartmentlist.confirmTitle);
                builder.setMessage(apartmentlist.confirmMessage);
                // Nothing is done until the user presses yes. The argument order differs from the
                // read order (address before contact, patientLimit before currentPatients), so
                // keep it matched to DoctorConfirmListener's constructor; the final 0 sets this
                // call apart from case 3, which passes 1.
                builder.setPositiveButton(apartmentlist.confirmYes, new DoctorConfirmListener(apartmentlist, doctorId, hospitalName, doctorName, degree, expert, room, address, contact, regularFees, satAm, satPm, sunAm, sunPm, monAm, monPm, tueAm, tuePm, wedAm, wedPm, thuAm, thuPm, friAm, friPm, ampm1, ampm2, ampm3, ampm4, ampm5, ampm6, ampm7, ampm8, ampm9, ampm10, ampm11, ampm12, ampm13, ampm14, patientLimit, currentPatients, images, 0));
                // The number given to CancelClickListener picks its branch; each dialog in this
                // class passes its own value (1, 9, 10, 17, 21).
                builder.setNegativeButton(apartmentlist.confirmNo, new CancelClickListener(1));
                builder.show();
                return;
            }
            case 1:
                // data is the username that kind 2 put in front of the input text.
                UserCommentsFragment userComments = (UserCommentsFragment) target;
                String replyText = userComments.commentInput.getText().toString().trim();
                // Trimming drops the trailing space of the prefilled "name : ", so a reply counts
                // only if it is longer than the username plus two. Example: for "ann", "ann :" has
                // 5 characters, which is at most 3 + 2 and is rejected; "ann : hi" has 8 and is
                // sent.
                if (replyText.isEmpty() || replyText.length() <= ((String) data).length() + 2) {
                    Toast.makeText(userComments.getActivity(), "Comment cannot be empty or contain only username", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tag is the map holding the chosen comment's id, set by kind 2; without it
                // there is no comment to reply to.
                if (userComments.sendButton.getTag() != null) {
                    String targetCommentId = (String) ((HashMap) userComments.sendButton.getTag()).get("id");
                    String adminLabel = HospitalProfile.doctorLabel;
                    // A non-empty static HospitalProfile.doctorLabel sends as hospital admin
                    // (final argument 1). Otherwise it sends with the post's doctorName (final
                    // argument 0), empty on a hospital's own post.
                    if (adminLabel != null && !adminLabel.isEmpty()) {
                        String adminPostId = userComments.postId;
                        String hospitalAdmin = HospitalProfile.doctorLabel;
                        String adminHospitalName = userComments.hospitalName;
                        Log.d("ServerCommentRes", "Hospital Name: " + adminHospitalName + ", Post ID: " + adminPostId + ", commentText: " + replyText + ", UserName: " + ((String) data) + ", hospitalAdmin: " + hospitalAdmin + ", id: " + targetCommentId);
                        // This path also uses different callbacks from the doctor path:
                        // LoadCallbacks with 13 and CommentListCallback with 1, instead of
                        // ScreenCallbacks with 12 and CommentListCallback with 0.
                        com.sydenex.apartment.ApiClient.requestQueue(userComments.getActivity()).add(new ReplyCommentRequest(new LoadCallbacks(userComments, adminPostId, 13, false), new CommentListCallback(userComments, 1), targetCommentId, adminPostId, replyText, (String) data, hospitalAdmin, adminHospitalName, 1));
                    } else {
                        String doctorPostId = userComments.postId;
                        String replyDoctorName = userComments.doctorName;
                        String doctorHospitalName = userComments.hospitalName;
                        Log.d("ServerCommentRes", "Hospital Name: " + doctorHospitalName + ", Post ID: " + doctorPostId + ", commentText: " + replyText + ", UserName: " + ((String) data) + ", doctorName: " + replyDoctorName + ", id: " + targetCommentId);
                        com.sydenex.apartment.ApiClient.requestQueue(userComments.getActivity()).add(new ReplyCommentRequest(new ScreenCallbacks(userComments, 12, doctorPostId), new CommentListCallback(userComments, 0), targetCommentId, doctorPostId, replyText, (String) data, replyDoctorName, doctorHospitalName, 0));
                    }
                    // Runs before any response arrives.
                    userComments.commentInput.setText("");
                    // The send button's tag is not cleared, so sending again without choosing a
                    // new comment replies to the same comment.
                    userComments.replyPanel.setVisibility(View.GONE);
                    return;
                }
                // Reached when no comment was chosen for reply; the typed text stays in the input.
                Log.e("ServerCommentRes", "Send button tag is null");
                Toast.makeText(userComments.getActivity(), "Error: No comment selected for reply", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // The host is cast to UserCommentsFragment, so this kind only fits an adapter
                // shown inside that fragment.
                MultiViewAdapter multiViewAdapter = (MultiViewAdapter) target;
                ((UserCommentsFragment) multiViewAdapter.host).replyPanel.setVisibility(View.VISIBLE);
                HashMap replyRow = (HashMap) data;
                String replyUser = (String) replyRow.get("username");
                String replyId = (String) replyRow.get("id");
                String replyPrefix = Helpers.concat(replyUser, " : ");
                // Both spans cover only the first replyUser.length() characters, so the separator
                // after the name stays plain; a null username throws NullPointerException at
                // length().
                SpannableStringBuilder replySpan = new SpannableStringBuilder(replyPrefix);
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed after the name gets neither
                // the color nor the bold.
                replySpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(multiViewAdapter.context, R.color.reply_name)), 0, replyUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                replySpan.setSpan(new StyleSpan(Typeface.BOLD), 0, replyUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((UserCommentsFragment) multiViewAdapter.host).commentInput.setText(replySpan);
                ((UserCommentsFragment) multiViewAdapter.host).commentInput.setSelection(replyPrefix.length());
                // The cursor was placed after the prefix so typing continues the reply. Without an
                // id the button keeps any earlier tag; with no tag at all, kind 1 reports that no
                // comment was selected.
                if (replyId != null && !replyId.isEmpty()) {
                    HashMap replyTag = new HashMap();
                    replyTag.put("id", replyId);
                    ((UserCommentsFragment) multiViewAdapter.host).sendButton.setTag(replyTag);
                    return;
                }
                Log.e("ServerCommentRes", "Comment ID is null or empty when setting tag");
                return;
            case 3: {
                // Same field extraction as case 0, but for a favorites row; it builds the
                // FavoriteApartment dialog and ends the DoctorConfirmListener arguments with 1.
                HashMap doctorRow = (HashMap) data;
                String doctorId = (String) doctorRow.get("doctor_id");
                String hospitalName = (String) doctorRow.get("hospital_name");
                String doctorName = (String) doctorRow.get("doctor_name");
                String degree = (String) doctorRow.get("degree");
                String expert = (String) doctorRow.get("expert");
                String contact = (String) doctorRow.get("contact");
                String room = (String) doctorRow.get("room");
                String satAm = (String) doctorRow.get("satam");
                String satPm = (String) doctorRow.get("satpm");
                String sunAm = (String) doctorRow.get("sunam");
                String sunPm = (String) doctorRow.get("sunpm");
                String monAm = (String) doctorRow.get("monam");
                String monPm = (String) doctorRow.get("monpm");
                String tueAm = (String) doctorRow.get("tueam");
                String tuePm = (String) doctorRow.get("tuepm");
                String wedAm = (String) doctorRow.get("wedam");
                String wedPm = (String) doctorRow.get("wedpm");
                String thuAm = (String) doctorRow.get("thuam");
                String thuPm = (String) doctorRow.get("thupm");
                String friAm = (String) doctorRow.get("friam");
                String friPm = (String) doctorRow.get("fripm");
                String address = (String) doctorRow.get("address");
                String regularFees = (String) doctorRow.get("regular_fees");
                String images = (String) doctorRow.get("images");
                String ampm1 = (String) doctorRow.get("ampm1");
                String ampm2 = (String) doctorRow.get("ampm2");
                String ampm3 = (String) doctorRow.get("ampm3");
                String ampm4 = (String) doctorRow.get("ampm4");
                String ampm5 = (String) doctorRow.get("ampm5");
                String ampm6 = (String) doctorRow.get("ampm6");
                String ampm7 = (String) doctorRow.get("ampm7");
                String ampm8 = (String) doctorRow.get("ampm8");
                String ampm9 = (String) doctorRow.get("ampm9");
                String ampm10 = (String) doctorRow.get("ampm10");
                String ampm11 = (String) doctorRow.get("ampm11");
                String ampm12 = (String) doctorRow.get("ampm12");
                String ampm13 = (String) doctorRow.get("ampm13");
                String ampm14 = (String) doctorRow.get("ampm14");
                String currentPatients = (String) doctorRow.get("corren_pa");
                String patientLimit = (String) doctorRow.get("patient_limit");
                FavoriteApartment favoriteApartment = ((FavoriteAdapter) target).activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(favoriteApartment);
                builder.setTitle(favoriteApartment.confirmTitle);
                builder.setMessage(favoriteApartment.confirmMessage);
                builder.setPositiveButton(favoriteApartment.confirmYes, new DoctorConfirmListener(favoriteApartment, doctorId, hospitalName, doctorName, degree, expert, room, address, contact, regularFees, satAm, satPm, sunAm, sunPm, monAm, monPm, tueAm, tuePm, wedAm, wedPm, thuAm, thuPm, friAm, friPm, ampm1, ampm2, ampm3, ampm4, ampm5, ampm6, ampm7, ampm8, ampm9, ampm10, ampm11, ampm12, ampm13, ampm14, patientLimit, currentPatients, images, 1));
                builder.setNegativeButton(favoriteApartment.confirmNo, new CancelClickListener(9));
                builder.show();
                return;
            }
            case 4:
                // getAdapterPosition returns NO_POSITION when the holder no longer maps to an
                // item, for example after removal and before the next layout, so such a click is
                // ignored.
                int favoritePosition = ((FavoriteDoctorViewHolder) data).getAdapterPosition();
                if (favoritePosition != RecyclerView.NO_POSITION) {
                    MultiViewAdapter favoriteAdapter = (MultiViewAdapter) target;
                    // items must hold a DoctorItem at this position; any other element type throws
                    // ClassCastException.
                    String doctorId = ((DoctorItem) ((List) favoriteAdapter.items).get(favoritePosition)).doctorId;
                    FavoriteDoctorList favoriteDoctorList = (FavoriteDoctorList) favoriteAdapter.host;
                    AlertDialog.Builder builder = new AlertDialog.Builder(favoriteDoctorList);
                    builder.setTitle(favoriteDoctorList.confirmTitle);
                    builder.setMessage(favoriteDoctorList.confirmMessage);
                    // Only the position and the number 1 go to DeleteItemDialogListener (case 7
                    // passes 2 and case 10 passes 4); the removal waits for the positive button.
                    builder.setPositiveButton(favoriteDoctorList.confirmYes, new DeleteItemDialogListener(favoritePosition, 1, favoriteDoctorList));
                    builder.setNegativeButton(favoriteDoctorList.confirmNo, new CancelClickListener(10));
                    builder.show();
                }
                return;
            case 5:
                DoctorHomeFragment doctorHomeFragment = (DoctorHomeFragment) target;
                // The stored field is flipped rather than reading isChecked(), and the widget is
                // then set to match it.
                boolean switchOn = !doctorHomeFragment.switchState;
                doctorHomeFragment.switchState = switchOn;
                doctorHomeFragment.switchButton.setChecked(switchOn);
                // The new state is saved under "switch_state" with apply, which updates the
                // in-memory preferences at once and writes to disk in the background.
                SharedPreferences.Editor editor = ((SharedPreferences) data).edit();
                editor.putBoolean("switch_state", doctorHomeFragment.switchState);
                editor.apply();
                int colorRes = doctorHomeFragment.switchState ? R.color.switch_on : R.color.switch_off;
                doctorHomeFragment.switchButton.getThumbDrawable().setTint(ContextCompat.getColor(doctorHomeFragment.requireContext(), colorRes));
                Iterator iterator = doctorHomeFragment.items_buffer.iterator();
                // Reload each item's image, served from the memory cache when present
                while (iterator.hasNext()) {
                    String imageUrl = (String) ((HashMap) iterator.next()).get("images");
                    // Each image gets its own BitmapTarget, so the loads do not cancel one
                    // another, as they would if they shared one target.
                    BitmapTarget bitmapTarget = new BitmapTarget(doctorHomeFragment);
                    // A cache hit delivers the bitmap synchronously; a miss loads it in the
                    // background. An empty URL only cancels earlier loads into the target.
                    Picasso.get().load(imageUrl).into(bitmapTarget);
                }
                // Visibility follows the new state, so after every click the animation matches the
                // switch.
                if (doctorHomeFragment.switchState) {
                    doctorHomeFragment.lottieAnimationView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    doctorHomeFragment.lottieAnimationView.setVisibility(View.GONE);
                    return;
                }
            case 6:
                // Same reply prefill as kind 2, for an adapter hosted in HospitalCommentsFragment,
                // which shows commentPanel instead of replyPanel.
                HospitalCommentsFragment hospitalComments = (HospitalCommentsFragment) ((MultiViewAdapter) target).host;
                hospitalComments.commentPanel.setVisibility(View.VISIBLE);
                HashMap commentRow = (HashMap) data;
                String commentUser = (String) commentRow.get("username");
                String commentId = (String) commentRow.get("id");
                String commentPrefix = Helpers.concat(commentUser, " : ");
                SpannableStringBuilder commentSpan = new SpannableStringBuilder(commentPrefix);
                commentSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(((MultiViewAdapter) target).context, R.color.reply_name)), 0, commentUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, commentUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hospitalComments.commentInput.setText(commentSpan);
                hospitalComments.commentInput.setSelection(commentPrefix.length());
                // As in kind 2, a missing id leaves any earlier tag on this fragment's send
                // button.
                if (commentId != null && !commentId.isEmpty()) {
                    HashMap commentTag = new HashMap();
                    commentTag.put("id", commentId);
                    hospitalComments.sendButton.setTag(commentTag);
                    return;
                }
                Log.e("ServerCommentRes", "Comment ID is null or empty when setting tag");
                return;
            case 7:
                // The holder's adapter position picks the post; the delete itself waits for the
                // positive button and goes to DeleteItemDialogListener with the number 2.
                int hospitalPosition = ((RecyclerView.ViewHolder) data).getAdapterPosition();
                HospitalProfile hospitalProfile = (HospitalProfile) ((MultiViewAdapter) target).host;
                AlertDialog.Builder builder = new AlertDialog.Builder(hospitalProfile);
                builder.setTitle(hospitalProfile.deletePostTitle);
                builder.setMessage(hospitalProfile.deletePostQuestion);
                builder.setPositiveButton(hospitalProfile.deleteLabel, new DeleteItemDialogListener(hospitalPosition, 2, hospitalProfile));
                builder.setNegativeButton(hospitalProfile.noLabel, new CancelClickListener(17));
                builder.show();
                return;
            case 8:
                int bookPosition = ((LiveDoctorViewHolder) data).getAdapterPosition();
                if (bookPosition != RecyclerView.NO_POSITION) {
                    // BookList.savedItems is static and shared. An index at or past its size
                    // removes nothing and shows removeFailedMessage.
                    ArrayList list = BookList.savedItems;
                    int size = list.size();
                    LiveFeedAdapter liveFeedAdapter = (LiveFeedAdapter) target;
                    if (bookPosition < size) {
                        list.remove(bookPosition);
                        // The whole remaining list is serialized with Gson under "save", replacing
                        // the stored copy.
                        String json = new Gson().toJson(list);
                        liveFeedAdapter.activity.prefsEditor.putString("save", json);
                        liveFeedAdapter.activity.prefsEditor.apply();
                        // commit writes synchronously and returns only after the write, so the
                        // shortened list is on disk before the row leaves the screen.
                        liveFeedAdapter.activity.prefsEditor.commit();
                        // The same index is removed from activity.items, so that list must stay
                        // aligned with BookList.savedItems.
                        liveFeedAdapter.activity.items.remove(bookPosition);
                        // notifyItemRemoved updates only that row; later rows move down one index.
                        // Example: removing 2 of 5 rows leaves 4, and the former row 3 becomes row
                        // 2.
                        liveFeedAdapter.notifyItemRemoved(bookPosition);
                        Live live = liveFeedAdapter.activity;
                        Toast.makeText(live, live.removedMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        Live live = liveFeedAdapter.activity;
                        Toast.makeText(live, live.removeFailedMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 9:
                // The activity is both the Intent's context and the one that starts Update_Blood,
                // with the id passed as the "donation_id" extra.
                Intent intent = new Intent((MainActivity) target, Update_Blood.class);
                intent.putExtra("donation_id", (String) data);
                ((MainActivity) target).startActivity(intent);
                return;
            case 10:
                // The row's place among the rows shown (a search shows fewer) is mapped to its place in the
                // activity's items, which the delete reads.
                int prescriptionPosition = ((PrescriptionAdapter) target).activity.items.indexOf(
                        ((PrescriptionAdapter) target).items.get(((RecyclerView.ViewHolder) data).getAdapterPosition()));
                // Example: a search shows [B, D] out of items [A, B, C, D]; clicking D at adapter
                // position 1 gives index 3. indexOf uses equals, so with duplicates the first
                // match wins, and an item missing from activity.items gives -1.
                Prescription_list prescription_list = ((PrescriptionAdapter) target).activity;
                AlertDialog.Builder prescriptionBuilder = new AlertDialog.Builder(prescription_list);
                prescriptionBuilder.setTitle(prescription_list.confirmTitle);
                prescriptionBuilder.setMessage(prescription_list.confirmMessage);
                // The mapped index, not the adapter position, goes to DeleteItemDialogListener
                // with the number 4.
                prescriptionBuilder.setPositiveButton(prescription_list.confirmYes, new DeleteItemDialogListener(prescriptionPosition, 4, prescription_list));
                prescriptionBuilder.setNegativeButton(prescription_list.confirmNo, new CancelClickListener(21));
                prescriptionBuilder.show();
                return;
            default:
                // Any kind outside 0–10 lands here; the host must be a DoctorCommentsFragment.
                DoctorCommentsFragment doctorComments = (DoctorCommentsFragment) ((MultiViewAdapter) target).host;
                // Same prefill as kinds 2 and 6, using this fragment's replyPanel, commentInput
                // and sendButton.
                doctorComments.replyPanel.setVisibility(View.VISIBLE);
                HashMap panelRow = (HashMap) data;
                String panelUser = (String) panelRow.get("username");
                String panelCommentId = (String) panelRow.get("id");
                String panelPrefix = Helpers.concat(panelUser, " : ");
                SpannableStringBuilder panelSpan = new SpannableStringBuilder(panelPrefix);
                panelSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(((MultiViewAdapter) target).context, R.color.reply_name)), 0, panelUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                panelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, panelUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                doctorComments.commentInput.setText(panelSpan);
                doctorComments.commentInput.setSelection(panelPrefix.length());
                // A missing id logs an error and leaves the send button's earlier tag untouched.
                if (panelCommentId != null && !panelCommentId.isEmpty()) {
                    HashMap panelTag = new HashMap();
                    panelTag.put("id", panelCommentId);
                    doctorComments.sendButton.setTag(panelTag);
                    return;
                }
                Log.e("ServerCommentRes", "Comment ID is null or empty when setting tag");
                return;
        }
    }
}
