/*
 * Serves as a Volley response listener, a Volley error listener and an activity-result callback at
 * once, with the kind number from the constructor choosing what each callback logs. Error
 * callbacks only log the Volley error as a reply, post or comment deletion failure. Success
 * callbacks parse a JSON body with success and message fields, and permission results are scanned
 * for denied entries. Nothing here changes UI or other state, so callers see only log output.
 */
package app.ui3;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PermissionResultHandler implements Response.ErrorListener, ActivityResultCallback, Response.Listener {
   public final int kind;

   public PermissionResultHandler(int kind) {
      this.kind = kind;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      // Kinds 0 and 10 log as a reply deletion and kinds 3 and 6 as a post deletion; every other
      // kind logs under the DeleteComment tag.
      switch (kind) {
         case 0: {
            Log.e("DeleteReply", "Error deleting reply: " + error.toString());
            return;
         }
         case 3: {
            Log.e("DeleteRequestToServer", "Error deleting post: " + error.toString());
            return;
         }
         case 6: {
            Log.e("DeleteRequestToServer", "Error deleting post: " + error.toString());
            return;
         }
         case 10: {
            Log.e("DeleteReply", "Error deleting reply: " + error.toString());
            return;
         }
         default: {
            Log.e("DeleteComment", "Error deleting post: " + error.toString());
            return;
         }
      }
   }

   @Override
   public void onResponse(Object response) {
      int kind = this.kind;
      // The cast assumes the request delivers a String body; any other type throws
      // ClassCastException here.
      String body = (String) response;
      switch (kind) {
         case 2: {
            Log.d("DeleteRequestToServer", body);
            // Every kind runs this same parse. getBoolean and getString throw JSONException when a
            // key is missing or the body is not a JSON object. For example, {"success":true} with
            // no message lands in the catch and logs a parse error instead of Record Deleted.
            try {
               JSONObject json = new JSONObject(body);
               boolean success = json.getBoolean("success");
               String message = json.getString("message");
               if (success) {
                  Log.d("DeleteRequestToServer", "Record Deleted: " + message);
               } else {
                  Log.e("DeleteRequestToServer", "Error Deleting Record: " + message);
               }
            } catch (JSONException e) {
               e.printStackTrace();
               Log.e("DeleteRequestToServer", "Error parsing JSON: " + e.getMessage());
            }
            return;
         }
         default: {
            Log.d("DeleteRequestToServer", body);
            try {
               JSONObject json = new JSONObject(body);
               boolean success = json.getBoolean("success");
               String message = json.getString("message");
               if (success) {
                  Log.d("DeleteRequestToServer", "Record Deleted: " + message);
               } else {
                  Log.e("DeleteRequestToServer", "Error Deleting Record: " + message);
               }
            } catch (JSONException e) {
               e.printStackTrace();
               Log.e("DeleteRequestToServer", "Error parsing JSON: " + e.getMessage());
            }
            return;
         }
      }
   }

   @Override
   public void onActivityResult(Object result) {
      int kind = this.kind;
      // The result is treated as a map from each requested permission name to whether it was
      // granted.
      Map permissions = (Map) result;
      switch (kind) {
         case 1: {
            Iterator iterator = permissions.values().iterator();
            while (iterator.hasNext() && (Boolean) iterator.next()) {}
            return;
         }
         case 4: {
            // Kind 4 logs one message and returns at the first denied permission; only when every
            // value is true does it log the dialog message, and an empty map counts as all
            // granted.
            for (Boolean granted : (Collection<Boolean>) permissions.values()) {
               if (!granted) {
                  Log.d("PermissionDebug", "myPermissions() show");
                  return;
               }
            }
            Log.d("PermissionDebug", "openBottomDialog show()");
            return;
         }
         case 7: {
            // Kinds 7 and 8 log once at the first denied permission and then break, while results
            // where everything is granted log nothing.
            for (Boolean granted : (Collection<Boolean>) permissions.values()) {
               if (!granted) {
                  Log.d("PermissionDebug", "Permission Denied. Show a message or handle accordingly");
                  break;
               }
            }
            return;
         }
         case 8: {
            for (Boolean granted : (Collection<Boolean>) permissions.values()) {
               if (!granted) {
                  Log.d("PermissionDebug", "Permission Denied. Show a message or handle accordingly");
                  break;
               }
            }
            return;
         }
         default: {
            Iterator iterator = permissions.values().iterator();
            while (iterator.hasNext() && (Boolean) iterator.next()) {}
            return;
         }
      }
   }
}
