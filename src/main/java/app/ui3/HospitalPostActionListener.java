package app.ui3;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.R;

import java.util.HashMap;

public final class HospitalPostActionListener implements android.view.View.OnClickListener {

    public final int mode;
    public final MultiViewAdapter parent;
    public final HospitalViewHolder holder;

    public HospitalPostActionListener(MultiViewAdapter parent, HospitalViewHolder holder, int mode) {
        this.mode = mode;

        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
            case 0:
                final int position = holder.getAdapterPosition();

                if (position != RecyclerView.NO_POSITION) {
                    final String comment = holder.commentInput.getText().toString().trim();
                    final String post_id = holder.postIdView.getText().toString();
                    final String hospital_name = holder.hospitalNameView.getText().toString();

                    if (!comment.isEmpty()) {

                        // Send customer comment data to the backend
                        com.sydenex.apartment.HospitalProfile hospital = (com.sydenex.apartment.HospitalProfile) parent.host;
                        final String doctorLabel = HospitalProfile.doctorLabel;
                        Log.d("ServerCommentRes",
                                "Hospital Name: " + hospital_name + ", Post ID: " + post_id + ", commentText: " + comment);
                        final FormPostRequest request = new FormPostRequest(new ServerResponseHandler(1),
                                new HospitalProfileCallback(hospital, 1), comment, post_id, hospital_name);
                        com.sydenex.apartment.ApiClient.requestQueue(hospital).add(request);

                        // Clear the comment input
                        holder.commentInput.setText("");

                        final String postId = (String) ((HashMap) hospital.posts.get(position)).get("post_id");

                        int shareCount = Integer.parseInt((String) ((HashMap) hospital.posts.get(position)).get("share_coun")) + 1;
                        ((HashMap) hospital.posts.get(position)).put("share_coun", String.valueOf(shareCount));

                        // Send the new share count to the server
                        hospital.sendShareCount(shareCount, post_id);

                        HospitalProfile.setCountText(hospital, holder.shareCountView, shareCount);

                        // Notify the adapter of the data change for this item
                        parent.notifyItemRangeChanged(position, 1);

                    } else {
                        Toast.makeText(parent.context, "Comment cannot be empty",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            default:
                final android.content.Context context = parent.context;

                if (context instanceof com.sydenex.apartment.HospitalProfile) {
                    final com.sydenex.apartment.HospitalProfile profile = (com.sydenex.apartment.HospitalProfile)
                            context;
                    final String postId = holder.postIdView.getText().toString();
                    final String fragmentType = "HospitalComments";
                    final String hospitalName = holder.hospitalNameView.getText().toString();

                    // Create a new fragment and pass hospitalName
                    final HospitalCommentsFragment fragment = new HospitalCommentsFragment();
                    final android.os.Bundle args = new android.os.Bundle();
                    args.putString("post_id", postId);
                    args.putString("hospital_name", hospitalName); // Pass the hospital name
                    args.putString("originatingActivity", fragmentType);
                    fragment.setArguments(args);

                    // Show the comments fragment in the main container
                    final androidx.fragment.app.FragmentManager fragmentManager = profile.getSupportFragmentManager();
                    final androidx.fragment.app.FragmentTransaction transaction =
                            fragmentManager.beginTransaction();
                    transaction.replace(R.id.tabuser, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    // The same views that HospitalProfile.onBackPressed() shows and hides again
                    profile.findViewById(R.id.tabuser).setVisibility(android.view.View.VISIBLE);
                    profile.findViewById(R.id.tab_post).setVisibility(android.view.View.GONE);
                    profile.findViewById(R.id.swipeRefresh).setVisibility(android.view.View.GONE);
                    profile.toolbar.setVisibility(android.view.View.GONE);
                }
                break;
        }
    }
}
