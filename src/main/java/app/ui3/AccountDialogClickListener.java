/*
 * Handles a button press on the account-deletion dialog. In mode 0 it reads the stored mobile and
 * username and sends a deletion GET request through the shared Volley queue. It then shows a toast
 * and a follow-up dialog whose positive button reuses this class in mode 1, so a later press takes
 * the chat branch.
 */
package app.ui3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import app.dialog.CancelClickListener;
import com.sydenex.apartment.UserHome;
import com.sydenex.apartment.util.common.Helpers;

public final class AccountDialogClickListener
implements DialogInterface.OnClickListener {
    public final int mode;
    public final UserHome home;

    public AccountDialogClickListener(UserHome userHome, int mode) {
        this.mode = mode;
        this.home = userHome;
    }

    // mode 0 requests the account deletion, other modes open a WhatsApp chat
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                UserHome home = this.home;
                String mobile = home.sharedPreferences.getString("UserMobile", "");
                String username = home.sharedPreferences.getString("username", "");
                // Without a stored mobile number no request is sent, yet the toast and follow-up
                // dialog below still appear.
                if (mobile != null && !mobile.isEmpty()) {
                    Log.d("Deleteuseraccount", "Deletion Timestamp: true");
                    // Both values are URI-encoded so characters such as & or spaces cannot break
                    // the query string.
                    String url = Helpers.appendToString(new StringBuilder("https://backend.example/app/upload_image/delete_user_account.php?mobile=")
                            .append(Uri.encode(mobile)).append("&username="), Uri.encode(username), "&delayed=1");
                    Log.d("Deleteuseraccount", "Request URL: " + url);
                    // A null body means no JSON payload; success goes to ServerResponseHandler,
                    // failure to ProfileInstallCallback.
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new ServerResponseHandler(10), new ProfileInstallCallback(11));
                    // The request runs asynchronously, so the steps below never wait for the
                    // server.
                    com.sydenex.apartment.ApiClient.requestQueue(home).add(request);
                } else {
                    Log.e("Deleteuseraccount", "UserMobile is null or empty");
                }
                Toast.makeText(home, home.accountDeletionMessage, Toast.LENGTH_LONG).show();
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(home);
                builder.setTitle(home.accountDeletionTitle);
                builder.setMessage(home.accountDeletionMessage);
                // Mode 1 makes this button open the chat link.
                builder.setPositiveButton(home.accountDeletionYes, new AccountDialogClickListener(home, 1));
                builder.setNegativeButton(home.accountDeletionNo, new CancelClickListener(25));
                builder.show();
                return;
            }
            default: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+000 0000000000"));
                // The system picks an app for the VIEW intent; it throws ActivityNotFoundException
                // if none exists.
                this.home.startActivity(intent);
                dialog.dismiss();
                return;
            }
        }
    }
}
