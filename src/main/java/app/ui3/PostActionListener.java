/*
 * Dispatches clicks from a post row by kind: 0 opens comments through the fragment found by tag, 1
 * opens them through host.listener, 2 asks for delete confirmation, and 3 or any other value posts
 * the typed comment. Every branch first checks that the holder still has an adapter position. The
 * comment actions read the post id and the hospital and doctor names from the row's TextViews
 * rather than from host.items, so they use whatever the row currently displays.
 */
package app.ui3;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CancelClickListener;
import app.dispatch.GmsgHandler;

public final class PostActionListener implements View.OnClickListener{

    public final PostAdapter host;
    public final PostViewHolder holder;

    public final int kind;

    //constructor to initialize the kind, the host and the holder
    public PostActionListener(PostAdapter host, PostViewHolder holder, int kind){
        this.kind = kind;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v){


        switch (kind) {

            case 0://open comment section
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // host.context must be an AppCompatActivity here; any other non-null context
                    // throws ClassCastException. If no fragment is tagged DR_POST_FRAGMENT_TAG,
                    // the click does nothing.
                    AppCompatActivity activity = (AppCompatActivity) host.context;
                    if (activity != null) {
                        HospitalFragment fragment = (HospitalFragment) activity.getSupportFragmentManager()
                                .findFragmentByTag("DR_POST_FRAGMENT_TAG");
                        if (fragment != null) {
                            // Get the post_id, Hospital name, and doctor name from the TextViews
                            String post_id = holder.postIdText.getText().toString();
                            String hospitalName = holder.hospitalName.getText().toString();
                            String doctorName = holder.doctorName.getText().toString();

                            // Call the openComments() method of the fragment instance
                            fragment.openComments(post_id, hospitalName, doctorName);

                        }
                    }
                }
            break;

            case 1://comment
                position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {

                    //get the post_id, Hospital name and doctor name from their TextViews
                    String post_id = holder.postIdText.getText().toString();
                    String hospitalName = holder.hospitalName.getText().toString();
                    String doctorName = holder.doctorName.getText().toString();
                    // Unlike kind 0, this checks the context type and calls host.listener directly
                    // instead of looking up a fragment.
                    if (host.context instanceof AppCompatActivity){
                        host.listener.openComments(post_id, hospitalName, doctorName); // call openComments method of the fragment

                        //Log the values for debugging purposes
                        Log.d("ServerCommentRes", "Hospital Name: " + hospitalName + ", Post ID: " + post_id + ", doctorName: " + doctorName);
                    }
                }

            break;

        case 2://confirmation dialog for the item at this position
           position = holder.getAdapterPosition();
           if (position != RecyclerView.NO_POSITION){

               AlertDialog.Builder shareBuilder = new AlertDialog.Builder(host.host.getActivity());

               shareBuilder.setTitle(host.host.deletePostTitle)
                        .setMessage(host.host.deletePostQuestion)
                        .setPositiveButton(host.host.deleteLabel, new DeleteItemDialogListener(position, 0, host.host))
                        .setNegativeButton(host.host.cancelLabel, new CancelClickListener(8))
                        .show();

            }
            break;



        // default shares the send-comment branch, so any kind above 3 or below 0 also posts a
        // comment.
        default:
        case 3://send comment

            position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION){

                String comment =  holder.commentEdit.getText().toString().trim();
                String postId = holder.postIdText.getText().toString();
                String hospitalName = holder.hospitalName.getText().toString();
                String doctorName = holder.doctorName.getText().toString();
                // The comment was trimmed above, so input made only of spaces counts as empty and
                // shows the toast.
                if (!comment.isEmpty()) {
                    HospitalFragment fragment = host.host;
                    //Log the values for debugging purposes
                    Log.d("ServerCommentRes", "Hospital Name: " + hospitalName + ", Post ID: " + postId
                            + ", commentText: " + comment + ", doctorName: " + doctorName);
                    // Send the comment to the server
                    HospitalCommentRequest request = new HospitalCommentRequest(new GmsgHandler(17),
                            new PostResponseListener(fragment, 0), comment, postId, doctorName, hospitalName);
                    com.sydenex.apartment.ApiClient.requestQueue(fragment.getActivity()).add(request);

                    // The field is cleared right after queuing, before the server replies, so a
                    // failed send leaves no copy of the text in the input.
                    holder.commentEdit.setText(""); // Clear the comment EditText

                    String currentPostId = host.items.get(position).get("post_id");
                    // share_coun is parsed, incremented and written back as text (7 becomes 8),
                    // and the new total goes out through sendShareCount. A missing or non-numeric
                    // value throws NumberFormatException after the comment request is already
                    // queued.
                    int shareCount = Integer.parseInt(host.items.get(position).get("share_coun")); // Get the current share count
                    int newCount = shareCount + 1; // Increment the share count
                    host.items.get(position).put("share_coun", String.valueOf(newCount)); // Update the item's share count
                    host.host.sendShareCount(newCount, postId);//Send new comment count to server
                    HospitalFragment.formatCount(host.host, holder.shareCount, newCount); // Update the share count TextView

                    // Rebinds only this row so its views pick up the updated map.
                    host.notifyItemRangeChanged(position, 1); // Notify the adapter to rebind the item view
                } else {
                    // If comment is empty, show a toast message to inform the user
                    Toast.makeText(host.context, "Comment cannot be empty", Toast.LENGTH_SHORT).show();
                }
            }
            break;
    }
    }
}
