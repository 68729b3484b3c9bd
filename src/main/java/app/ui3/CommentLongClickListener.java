/*
 * Long-press handler shared by several comment and reply lists, where kind picks the holder type,
 * the adapter type and the host fragment. Kinds 0 and 1 handle user comments and replies, 3 and 4
 * handle hospital ones, 5 and any other value handle doctor ones, and 2 handles a hospital's
 * doctor row. Each comment or reply branch compares a stored identity with the row's author and
 * opens comment_options_menu only for the owner. It hands the row, the saved name and the index to
 * a CommentMenuListener or ReplyMenuListener, with a last argument of 0, 1 or 2 for user, hospital
 * or doctor.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class CommentLongClickListener implements View.OnLongClickListener {
    /**
     * Values 0 to 5 have their own branch, and every other value is handled as a doctor reply row.
     */
    public final int kind;
    /**
     * Cast per branch: to MultiViewAdapter for kinds 0, 2, 3 and 5, and to ReplyAdapter for kinds
     * 1, 4 and the default. A mismatched adapter throws ClassCastException when the row is
     * pressed.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * Cast per branch to the holder class that matches kind, so the listener must be built with
     * the pair its kind expects.
     */
    public final RecyclerView.ViewHolder holder;

    public CommentLongClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                CommentViewHolder viewHolder = (CommentViewHolder) holder;
                // getAdapterPosition returns NO_POSITION for a row that is no longer bound to an
                // adapter index. Such presses are still consumed but do nothing.
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // Get current logged-in user info
                    Context context = viewHolder.itemView.getContext();
                    SharedPreferences prefs = context.getSharedPreferences("login_session", Context.MODE_PRIVATE);
                    // Both values default to "", and the isEmpty checks below then fail the match
                    // instead of pairing an empty session with an empty author.
                    String currentUserName = prefs.getString("username", "");
                    String currentMobile = prefs.getString("mobile", "");
                    Log.e("UserMobileAndName", "UserMobile: " + currentMobile + " username: " + currentUserName);
                    MultiViewAdapter adapter = (MultiViewAdapter) this.adapter;
                    // The adapter position indexes adapter.items directly, so items must hold one
                    // map per row in display order.
                    HashMap<String, String> reply = (HashMap<String, String>) ((ArrayList) adapter.items).get(position);
                    String replyUserName = reply.get("username");
                    String replyMobile = reply.get("comment_mobile");
                    // Allow edit/delete if current user is the comment owner
                    boolean isOwner = (currentUserName != null && !currentUserName.isEmpty() && currentUserName.equals(replyUserName)) ||
                            (currentMobile != null && !currentMobile.isEmpty() && currentMobile.equals(replyMobile));
                    // In this branch a non-owner gets neither a menu nor a toast. Kinds 3 and
                    // above show a toast instead.
                    if (isOwner) {
                        UserCommentsFragment fragment = (UserCommentsFragment) adapter.host;
                        // The map passed to the menu comes from fragment.comments and not from
                        // adapter.items, so the code relies on both lists sharing the same
                        // indices.
                        HashMap<String, String> comment = fragment.comments.get(position);
                        // The name handed to the menu listener is read from the fragment's session
                        // prefs, not from the context prefs read above.
                        String commentUserName = ((SharedPreferences) fragment.session.prefs).getString("username", "");
                        Log.e("UserMobileAndName", "UserMobile: " + ((SharedPreferences) fragment.session.prefs).getString("mobile", "") + " username: " + commentUserName);
                        PopupMenu popup = new PopupMenu(fragment.getActivity(), view);
                        popup.getMenuInflater().inflate(R.menu.comment_options_menu, popup.getMenu());
                        // The trailing 0 selects the user-comments variant. The hospital branch
                        // passes 1 and the doctor branch passes 2.
                        popup.setOnMenuItemClickListener(new CommentMenuListener(fragment,comment, commentUserName,position,0));
                        popup.show();

                    }
                }
                // Returning true marks the long press as consumed in every outcome, including a
                // non-owner or an unbound row.
                return true;
            }
            case 1: {
                UserReplyViewHolder replyHolder = (UserReplyViewHolder) holder;
                int replyPosition = replyHolder.getAdapterPosition();
                if (replyPosition != RecyclerView.NO_POSITION) {
                    Context context = replyHolder.itemView.getContext();
                    SharedPreferences prefs = context.getSharedPreferences("login_session", Context.MODE_PRIVATE);
                    String currentUserName = prefs.getString("username", "");
                    String currentMobile = prefs.getString("mobile", "");
                    Log.e("UserMobileAndName", "UserMobile: " + currentMobile + " username: " + currentUserName);
                    // Reply rows read their data from the ReplyAdapter's own list, not from the
                    // host fragment.
                    ArrayList<HashMap<String, String>> items = (ArrayList<HashMap<String, String>>) ((ReplyAdapter)adapter).items;
                    HashMap<String, String> reply = items.get(replyPosition);
                    String replyMobile = reply.get("reply_mobile");
                    // The author is resolved in order: reply_username, then doctor_name, then
                    // hospital_name. The literal text "null" counts as missing, just like null or
                    // "".
                    String replyAuthor = reply.get("reply_username"); // Prefer actual userName
                    if (replyAuthor == null || replyAuthor.isEmpty() || replyAuthor.equals("null")) {
                        String doctor = reply.get("doctor_name");    // fallback
                        String hospital = reply.get("hospital_name"); // last resort
                        // This picks doctor_name when it is usable and hospital_name otherwise.
                        // The two checks below then send either fixed admin label back to
                        // hospital_name.
                        replyAuthor = (doctor != null && !doctor.isEmpty() && !doctor.equals("null"))
                                ? doctor
                                : hospital;
                        // Example: reply_username "null", doctor_name "hospitalAdmin" and
                        // hospital_name "H". The ternary first yields "hospitalAdmin", and the
                        // second check then resets the author to "H".
                        if(doctor == null || doctor.isEmpty() ||  doctor.equals("হাসপাতাল অ্যাডমিন")) {
                            replyAuthor = hospital;
                        }
                        if(doctor == null || doctor.isEmpty() ||doctor.equals("hospitalAdmin")) {
                            replyAuthor = hospital;
                        }
                    }
                    // The long press rewrites the row's name with the resolved author, so the row
                    // can show a different name after being pressed.
                    replyHolder.nameText.setText(replyAuthor);

                    // Allow edit/delete if current user is the reply owner
                    boolean isOwner = (currentUserName != null && !currentUserName.isEmpty() && currentUserName.equals(replyAuthor)) ||
                            (currentMobile != null && !currentMobile.isEmpty() && currentMobile.equals(replyMobile));
                    if (isOwner) {
                        UserCommentsFragment fragment = (UserCommentsFragment) ((ReplyAdapter)adapter).host;
                        // This is the same map as reply above, fetched again by index.
                        HashMap<String, String>  replyData = items.get(replyPosition);
                        String commentUserName = ((SharedPreferences) fragment.session.prefs).getString("username", "");
                        Log.e("UserMobileAndName", "UserMobile: " + ((SharedPreferences) fragment.session.prefs).getString("mobile", "") + " username: " + commentUserName);
                        PopupMenu popup = new PopupMenu(fragment.getActivity(), view);
                        popup.getMenuInflater().inflate(R.menu.comment_options_menu, popup.getMenu());
                        // The backing reply list is passed along with the index, and the trailing
                        // 0 selects the user variant.
                        popup.setOnMenuItemClickListener(new ReplyMenuListener(fragment, replyData, commentUserName, replyPosition, items,0));
                        popup.show();
                    }
                }
                return true;
            }
            case 2: {
                // This branch has no NO_POSITION check and no ownership check, so any long press
                // opens menu_item_popup with whatever position the holder reports.
                int position = ((HospitalDoctorViewHolder) holder).getAdapterPosition();
                HospitalDoctorsFragment fragment = (HospitalDoctorsFragment) ((MultiViewAdapter) adapter).host;
                PopupMenu popup = new PopupMenu(fragment.getActivity(), view);
                popup.getMenuInflater().inflate(R.menu.menu_item_popup, popup.getMenu());
                // The position is the only row data given to the listener, which reads the doctor
                // from the fragment.
                popup.setOnMenuItemClickListener(new DoctorMenuItemListener(fragment, position));
                popup.show();
                return true;
            }
            case 3: {
                HospitalCommentViewHolder hospitalCommentHolder = (HospitalCommentViewHolder) holder;
                int hospitalCommentPosition = hospitalCommentHolder.getAdapterPosition();
                if (hospitalCommentPosition != RecyclerView.NO_POSITION) {
                    // Get current logged-in user info
                    Context context = hospitalCommentHolder.itemView.getContext();
                    // A null context ends the press with an IllegalArgumentException that
                    // propagates out of onLongClick.
                    if (context == null) {
                        Log.e("SharedPrefrencesHelper", "Context is null");
                        throw new IllegalArgumentException("Context cannot be null");
                    }
                    SharedPreferences prefs = context.getSharedPreferences("login_session", Context.MODE_PRIVATE);
                    // Hospital rows use the hospitalName preference as the identity, and only the
                    // name is compared, with no mobile fallback.
                    String currentUserName = prefs.getString("hospitalName", "");
                    // The host is cast to HospitalCommentsFragment just for this log line. Any other host
                    // type throws here, before the owner check runs.
                    Log.d("UserMobileAndName", " hospital_name: " + ((HospitalCommentsFragment) ((MultiViewAdapter) adapter).host).hospitalName);
                    MultiViewAdapter adapter = (MultiViewAdapter) this.adapter;
                    // The author is read from the "username" key of the comment map, the same key
                    // the user-comment branch reads.
                    HashMap<String, String> reply = (HashMap<String, String>) ((ArrayList) adapter.items).get(hospitalCommentPosition);
                    String replyUserName = reply.get("username");
                   // Allow edit/delete if current user is the comment owner
                    boolean isOwner = (currentUserName != null && !currentUserName.isEmpty() && currentUserName.equals(replyUserName));
                    if (isOwner) {
                        HospitalCommentsFragment hospitalFragment = (HospitalCommentsFragment) adapter.host;
                        HashMap<String, String> comment = hospitalFragment.comments.get(hospitalCommentPosition);
                        // The menu gets the hospital name from the fragment's session prefs, and
                        // the trailing 1 selects the hospital variant.
                        String commentHospitalName = ((SharedPreferences) hospitalFragment.session.prefs).getString("hospitalName", "");
                        Log.e("UserMobileAndName", " hospital_name: " + commentHospitalName);
                        PopupMenu popup = new PopupMenu(hospitalFragment.getActivity(), view);
                        popup.getMenuInflater().inflate(R.menu.comment_options_menu, popup.getMenu());
                        popup.setOnMenuItemClickListener(new CommentMenuListener(hospitalFragment,comment, commentHospitalName,hospitalCommentPosition,1));
                        popup.show();

                    } else {
                        // Non-owners get a short toast instead of the menu.
                        Toast.makeText(hospitalCommentHolder.itemView.getContext(), "You can only edit or delete your own replies", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
            case 4: {
                HospitalReplyViewHolder hospitalReplyHolder = (HospitalReplyViewHolder) holder;
                int hospitalReplyPosition = hospitalReplyHolder.getAdapterPosition();
                if (hospitalReplyPosition != RecyclerView.NO_POSITION) {
                    // Get current logged-in user info
                    Context hospitalReplyContext = hospitalReplyHolder.itemView.getContext();
                    if (hospitalReplyContext == null) {
                        Log.e("SharedPrefrencesHelper", "Context is null");
                        throw new IllegalArgumentException("Context cannot be null");
                    }
                    SharedPreferences hospitalReplyPrefs = hospitalReplyContext.getSharedPreferences("login_session", Context.MODE_PRIVATE);
                    // The identity is hospitalName, compared only with the resolved author below.
                    String currentHospital = hospitalReplyPrefs.getString("hospitalName", "");
                    Log.e("UserMobileAndName", " username: " + currentHospital);
                    ReplyAdapter hospitalReplyAdapter = (ReplyAdapter) adapter;
                    ArrayList<HashMap<String, String>> hospitalReplies = (ArrayList<HashMap<String, String>>) hospitalReplyAdapter.items;
                    HashMap<String, String> hospitalReply = hospitalReplies.get(hospitalReplyPosition);
                    // This uses the same three-step author fallback as the user reply branch.
                    String hospitalReplyAuthor = hospitalReply.get("reply_username"); // Prefer actual userName
                    if (hospitalReplyAuthor == null || hospitalReplyAuthor.isEmpty() || hospitalReplyAuthor.equals("null")) {
                        String doctor = hospitalReply.get("doctor_name");    // fallback
                        String hospital = hospitalReply.get("hospital_name"); // last resort
                        hospitalReplyAuthor = (doctor != null && !doctor.isEmpty() && !doctor.equals("null"))
                                ? doctor
                                : hospital;
                        if(doctor == null || doctor.isEmpty() || doctor.equals("হাসপাতাল অ্যাডমিন")) {
                            hospitalReplyAuthor = hospital;
                        }
                        if(doctor == null || doctor.isEmpty() ||doctor.equals("hospitalAdmin")) {
                            hospitalReplyAuthor = hospital;
                        }
                    }
                    // As in the user reply branch, the row title is overwritten with the resolved
                    // author during the long press.
                    hospitalReplyHolder.titleView.setText(hospitalReplyAuthor);

                    // Allow edit/delete if current user is the reply owner
                    boolean isOwner = (currentHospital != null && !currentHospital.isEmpty() && currentHospital.equals(hospitalReplyAuthor));
                    if (isOwner) {
                        HospitalCommentsFragment hospitalFragment = (HospitalCommentsFragment) hospitalReplyAdapter.host;
                        HashMap<String, String>  replyData = hospitalReplies.get(hospitalReplyPosition);
                        String commentHospitalName = ((SharedPreferences) hospitalFragment.session.prefs).getString("hospitalName", "");
                        Log.e("UserMobileAndName", " username: " + commentHospitalName);
                        PopupMenu popup = new PopupMenu(hospitalFragment.getActivity(), view);
                        popup.getMenuInflater().inflate(R.menu.comment_options_menu, popup.getMenu());
                        // Passes the hospital reply list with the index, and the trailing 1
                        // selects the hospital variant.
                        popup.setOnMenuItemClickListener(new ReplyMenuListener(hospitalFragment, replyData, commentHospitalName, hospitalReplyPosition, hospitalReplies,1));
                        popup.show();

                    } else {
                        Toast.makeText(hospitalReplyHolder.itemView.getContext(), "You can only edit or delete your own replies", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
            case 5: {
                CommentHolder doctorCommentHolder = (CommentHolder) holder;
                int doctorCommentPosition = doctorCommentHolder.getAdapterPosition();
                if (doctorCommentPosition != RecyclerView.NO_POSITION) {
                    Context doctorCommentContext = doctorCommentHolder.itemView.getContext();
                    if (doctorCommentContext == null) {
                        Log.e("SharedPrefrencesHelper", "Context is null");
                        throw new IllegalArgumentException("Context cannot be null");
                    }
                    SharedPreferences doctorCommentPrefs = doctorCommentContext.getSharedPreferences("login_session", Context.MODE_PRIVATE);
                    String currentHospitalName = doctorCommentPrefs.getString("hospitalName", "");
                    MultiViewAdapter commentsAdapter = (MultiViewAdapter) adapter;
                    // Doctor rows read the identity from the host DoctorCommentsFragment's prefs
                    // under "doctorName", not from login_session.
                    String currentDoctorName = ((DoctorCommentsFragment) commentsAdapter.host).prefs.getString("doctorName", "");
                    Log.e("UserMobileAndName", " DoctorName: " + currentDoctorName);
                    // As in kind 0, the adapter position indexes the MultiViewAdapter's items list
                    // directly.
                    HashMap<String, String> doctorComment = (HashMap<String, String>) ((ArrayList) commentsAdapter.items).get(doctorCommentPosition);
                    String replyUserName = doctorComment.get("username");
                    // Allow edit/delete if current user is the comment owner
                    boolean isOwner = (currentDoctorName != null && !currentDoctorName.isEmpty() && currentDoctorName.equals(replyUserName));
                    if (isOwner) {
                        DoctorCommentsFragment doctorFragment = (DoctorCommentsFragment) commentsAdapter.host;
                        // The map passed to the menu comes from doctorFragment.comments at the
                        // same index.
                        HashMap<String, String> comment = doctorFragment.comments.get(doctorCommentPosition);

                        String commentDoctorName = doctorFragment.prefs.getString("doctorName", "");
                        Log.e("UserMobileAndName", " doctorName: " + commentDoctorName);
                        PopupMenu popup = new PopupMenu(doctorFragment.getActivity(), view);
                        popup.getMenuInflater().inflate(R.menu.comment_options_menu, popup.getMenu());
                        // The trailing 2 selects the doctor variant of CommentMenuListener.
                        popup.setOnMenuItemClickListener(new CommentMenuListener(doctorFragment,comment, commentDoctorName,doctorCommentPosition,2));
                        popup.show();

                    } else {
                        Toast.makeText(doctorCommentHolder.itemView.getContext(), "You can only edit or delete your own replies", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
            default: {
                ReplyHolder doctorReplyHolder = (ReplyHolder) holder;
                int doctorReplyPosition = doctorReplyHolder.getAdapterPosition();
                if (doctorReplyPosition != RecyclerView.NO_POSITION) {
                    Context context = doctorReplyHolder.itemView.getContext();
                    if (context == null) {
                        Log.e("SharedPrefrencesHelper", "Context is null");
                        throw new IllegalArgumentException("Context cannot be null");
                    }
                    SharedPreferences prefs = context.getSharedPreferences("login_session", Context.MODE_PRIVATE);

                    ReplyAdapter doctorReplyAdapter = (ReplyAdapter) adapter;
                    // The default branch uses the doctorName preference of the host fragment as
                    // the identity, like kind 5.
                    String currentDoctorName = ((DoctorCommentsFragment) doctorReplyAdapter.host).prefs.getString("doctorName", "");
                    Log.e("UserMobileAndName", " DoctorName: " + currentDoctorName);
                    HashMap<String, String> doctorReply = (HashMap<String, String>) doctorReplyAdapter.items.get(doctorReplyPosition);
                    String replyUserName = doctorReply.get("reply_username");
                    // doctor_name and hospital_name are read before the check, but they are used
                    // only when reply_username is missing or is "null".
                    String doctor = doctorReply.get("doctor_name");    // fallback
                    String hospital = doctorReply.get("hospital_name"); // last resort
                    if (replyUserName == null || replyUserName.isEmpty() || replyUserName.equals("null")) {
                        replyUserName = (doctor != null && !doctor.isEmpty() && !doctor.equals("null"))
                                ? doctor
                                : hospital;
                        if (doctor == null || doctor.isEmpty() || doctor.equals("হাসপাতাল অ্যাডমিন")) {
                            replyUserName = hospital;
                        }
                        if(doctor== null || doctor.isEmpty() ||doctor.equals("hospitalAdmin")) {
                            replyUserName = hospital;
                        }
                    }
                     // The resolved author is written into the row's name view before the
                     // ownership check.
                     doctorReplyHolder.nameText.setText(replyUserName);
                    // Allow edit/delete if current user is the reply owner
                    boolean isOwner = (currentDoctorName != null && !currentDoctorName.isEmpty() && currentDoctorName.equals(replyUserName));
                    if (isOwner) {
                        DoctorCommentsFragment doctorFragment = (DoctorCommentsFragment) doctorReplyAdapter.host;
                        ArrayList<HashMap<String, String>> doctorReplies = (ArrayList<HashMap<String, String>>) doctorReplyAdapter.items;
                        HashMap<String, String>  replyData = doctorReplies.get(doctorReplyPosition);

                        String commentDoctorName = doctorFragment.prefs.getString("doctorName", "");
                        Log.e("UserMobileAndName", " username: " + commentDoctorName);
                        PopupMenu popup = new PopupMenu(doctorFragment.getActivity(), view);
                        popup.getMenuInflater().inflate(R.menu.comment_options_menu, popup.getMenu());
                        // Passes the doctor reply list with the index, and the trailing 2 selects
                        // the doctor variant.
                        popup.setOnMenuItemClickListener(new ReplyMenuListener(doctorFragment, replyData, commentDoctorName, doctorReplyPosition, doctorReplies,2));
                        popup.show();

                    } else {
                        Toast.makeText(doctorReplyHolder.itemView.getContext(), "You can only edit or delete your own replies", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        }
    }
}
