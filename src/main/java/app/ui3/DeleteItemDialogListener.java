/*
 * Handles the confirm button of a delete dialog and removes the item at a stored position from one
 * of five screens chosen by mode. Modes 0, 2 and 4 send an HTTP DELETE through Volley's request
 * queue, for a doctor post, a hospital post and a prescription. Modes 1 and 3 drop a favourite
 * doctor or a saved post locally and rewrite the JSON list kept in SharedPreferences. Each path
 * dismisses the dialog itself, including when its input check fails.
 */
package app.ui3;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.log.AppLog;
import app.dispatch.CallbackDispatcher;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import com.sydenex.apartment.FavoriteDoctorList;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.PostSaveActivity;
import com.sydenex.apartment.Prescription_list;

import java.util.HashMap;
import java.util.List;

public final class DeleteItemDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch and the class that target is cast to. Any value above 3 runs the
     * prescription branch.
     */
    public final int mode;
    public final Object target;
    /**
     * Index into the target's list, fixed when the dialog was built. Modes 0, 1 and 3 check it
     * against the list size before use.
     */
    public final int position;

    public DeleteItemDialogListener(int position, int mode, Object target) {
        this.mode = mode;
        this.target=target;
        this.position=position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                HospitalFragment fragment = (HospitalFragment)this.target;
                // An out-of-range position falls through to the error log below and sends no
                // request.
                if (this.position >= 0 && this.position < fragment.posts.size()) {
                    HashMap<String, String> post = (HashMap)fragment.posts.get(this.position);
                    String hospitalName = post.get("hospital_name");
                    String postId = post.get("post_id");
                    String doctorName = post.get("doctor_name");
                    if (doctorName == null || doctorName.isEmpty() || postId == null || postId.isEmpty()) {
                        Log.e("CustomDialog", "Invalid hospital name or postId");
                        dialog.dismiss();
                        return;
                    }
                    // Set in a static field before the request is queued, so it holds this name
                    // even if the delete later fails.
                    com.sydenex.apartment.CurrentHospital.name=hospitalName;
                    String url = AppLog.buildUrlWithParams(
                            "https://clinic-portal.example/doctor-appointment/upload_image/doctor_post_delete.php?doctor_name=",
                            Uri.encode(doctorName),
                            "&post_id=",
                            postId);
                    Log.d("DeleteRequestTo", ", Post ID: " + postId + ", doctorName: " + doctorName);
                    // Unlike mode 2, fragment.posts is not edited here, so the row stays until
                    // that reload.
                    StringRequest request = new StringRequest(Request.Method.DELETE, url, response -> {
                        new CallbackDispatcher(18).onResponse(response);
                        // Runs once the server has answered the delete, so the reloaded list no longer holds the post.
                        if (fragment.isAdded()) fragment.loadDoctorProfile(doctorName,hospitalName);
                    }, new CallbackDispatcher(19));
                    // The toast below shows as soon as the request is queued, before any reply
                    // arrives.
                    com.sydenex.apartment.ApiClient.requestQueue(fragment.getActivity()).add(request);

                    Toast.makeText(fragment.getActivity(), fragment.postDeletedText, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                }
                Log.e("CustomDialog", "Invalid itemPosition: " + this.position);
                dialog.dismiss();
                break;

            case 1:
                MultiViewAdapter adapter = ((FavoriteDoctorList)this.target).doctorAdapter;
                int index = this.position;
                if (index >= 0 && index < ((List)adapter.items).size()) {
                    // The item is removed before notifyItemRemoved so that the adapter's size and
                    // the notice agree. Removing index 2 of 5 leaves 4 items and moves rows 3 and
                    // 4 up.
                    DoctorItem doctorItem = (DoctorItem)((List)adapter.items).remove(index);
                    // adapter.host is cast back to FavoriteDoctorList, so the adapter must have
                    // been built by that activity.
                    FavoriteDoctorList favoriteList = (FavoriteDoctorList) adapter.host ;
                    favoriteList.doctorAdapter.notifyItemRemoved(index);
                    // The whole remaining list is serialised with Gson and overwrites the
                    // "favoriteDoctors" entry, so the stored favourites match the screen. apply
                    // writes asynchronously.
                    favoriteList.getSharedPreferences("Favorites", Context.MODE_PRIVATE).edit()
                            .putString("favoriteDoctors", new Gson().toJson((List)adapter.items)).apply();
                }

                dialog.dismiss();
                break;

            case 2:
                HospitalProfile profile = (HospitalProfile)this.target;
                String hospitalName = (String) ((HashMap)profile.posts.get( this.position)).get("hospital_name");
                String postId = (String) ((HashMap)profile.posts.get( this.position)).get("post_id");
                if (hospitalName  != null && !hospitalName .isEmpty() && postId != null && !postId.isEmpty()) {
                    Log.d("CustomDialog", "Valid hospital name: " + hospitalName );
                    com.sydenex.apartment.CurrentHospital.name=hospitalName   ;
                    String url= AppLog.buildUrlWithParams(
                            "https://clinic-portal.example/doctor-appointment/upload_image/hospital_post_delete.php?hospital_name=",
                            Uri.encode(hospitalName),
                            "&post_id=",
                            postId);
                    Log.d("DeleteRequestToServer", "Hospital Name: " + hospitalName   + ", Post ID: " + postId);
                    StringRequest request = new StringRequest(Request.Method.DELETE, url, response -> {
                        new PermissionResultHandler(2).onResponse(response);
                        // Reloaded once the server has answered the delete, so the list no longer holds the post.
                        profile.loadHospitalImage(hospitalName );
                    }, new PermissionResultHandler(3));
                    com.sydenex.apartment.ApiClient.requestQueue(profile).add(request);
                    // The post leaves the local list right after queuing, before the server
                    // answers. The reload in the response handler refreshes the list again later.
                    profile.posts.remove( this.position);
                    Toast.makeText(profile, profile.postDeletedText, Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("CustomDialog", "Invalid hospital name or postId");
                }

                dialog.dismiss();
                break;

            case 3:
                ReplyAdapter savedPostAdapter = ((PostSaveActivity)this.target).adapter;
                int postIndex = this.position;
                // Same bounds check and removal order as mode 1, this time against the saved-post
                // list stored under "favoritePost".
                if (postIndex >= 0 && postIndex < savedPostAdapter.items.size()) {
                    SavedPost removedPost = (SavedPost) savedPostAdapter.items.remove(postIndex);
                    PostSaveActivity activity = (PostSaveActivity) savedPostAdapter.host ;
                    activity.adapter.notifyItemRemoved(postIndex);
                    activity.getSharedPreferences("PostFavorites", Context.MODE_PRIVATE).edit()
                            .putString("favoritePost", new Gson().toJson(savedPostAdapter.items)).apply();
                }

                dialog.dismiss();
                break;

            case 4:
            default:
                Prescription_list prescriptionList = (Prescription_list)this.target;
                // The row's place in the list on screen, which a search fills with its own results.
                RecyclerView.Adapter itemAdapter = prescriptionList.recyclerView.getAdapter();
                // shown is either prescriptionList.items itself or a separate list of search
                // results. Which one it is decides whether one or two removals happen below.
                List shown = ((PrescriptionAdapter) itemAdapter).items;
                // Finds the row in shown by matching the entry at position in items. If the search
                // list holds entries 4 and 7 of items, position 7 gives itemIndex 1.
                int itemIndex = shown.indexOf(prescriptionList.items.get(this.position));
                // The id is read before any removal, so position still points at the intended
                // entry.
                String id = (String) prescriptionList.items.get( this.position).get("id");
                if (id  != null && !id .isEmpty()) {
                    Log.d("CustomDialog", "Valid ID: " + id );
                    // The row leaves items and the list on screen, and that adapter is notified,
                    // before the request is sent. A null adapter is only logged.
                    prescriptionList.items.remove( this.position);
                    // Reference comparison: when the adapter shows items itself, the remove above
                    // already took the row out, and a second remove would delete a neighbour.
                    if (shown != prescriptionList.items) {
                        shown.remove(itemIndex);
                    }
                    if ( itemAdapter  != null) {
                        itemAdapter.notifyItemRemoved(itemIndex);
                    } else {
                        Log.e("CustomDialog", "Adapter is null");
                    }

                    String url= "https://records-portal.example/doctor-appointment.app/upload_image/delete_prescription.php?id="+id;
                    Log.d("DeleteRequestToServer", " Post ID: "+id );
                    StringRequest request = new StringRequest(
                            Request.Method.DELETE,
                            url,
                            new PermissionResultHandler(5),
                            new PermissionResultHandler(6));
                    com.sydenex.apartment.ApiClient.requestQueue(prescriptionList).add(request);
                    // Shown as soon as the request is queued, not after the server confirms.
                    Toast.makeText(prescriptionList, "Deleted successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("CustomDialog", "Invalid hospital name or postId");
                }

                dialog.dismiss();
        }
    }
}
