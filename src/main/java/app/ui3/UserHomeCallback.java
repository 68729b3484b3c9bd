/*
 * Handles the home activity's network and Play services task callbacks. A Volley success fills the
 * navigation header from a JSON array of profiles, then fills the grid with a UserHomeAdapter when
 * the host has menu items. Volley errors and an empty menu show the host's retry view. A
 * resolvable task failure launches its resolution for a result.
 */
package app.ui3;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;
import android.widget.BaseAdapter;

import androidx.activity.ComponentActivity;

import com.sydenex.apartment.UserHome;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserHomeCallback implements OnFailureListener, Response.Listener, Response.ErrorListener {
   public final UserHome home;

   public UserHomeCallback(UserHome home) {
      this.home = home;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      UserHome.showRetryView(this.home);
   }

   @Override
   public void onFailure(Exception exception) {
      // Only resolvable failures are handled; any other exception, a null resolution or a
      // SendIntentException is dropped without a log.
      if (exception instanceof ResolvableApiException) {
         try {
            ApiException statusException = (ResolvableApiException)exception;
            ComponentActivity activity = this.home;
            PendingIntent resolution = statusException.getStatus().getResolution();
            if (resolution != null) {
               // The outcome returns to the activity's onActivityResult with request code 1.
               activity.startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
            }
         } catch (IntentSender.SendIntentException ignored) {
         }
      }

   }

   @Override
   public void onResponse(Object object) {
      JSONArray profiles = (JSONArray) object;
      UserHome host = this.home;

      Log.d("createAlltems", profiles.toString());
      try {
         // Every element overwrites the same two header views, so with two profiles the header
         // ends up showing the second one's name and mobile.
         for (int i = 0; i < profiles.length(); i++) {
            JSONObject item = profiles.getJSONObject(i);
            String username = item.getString("username");
            String userMobile = item.getString("mobile");
            host.nameNavigationTitle.setText(username);
            host.nameNavigationSub.setText(userMobile);
            Log.d("createAlltems", "UserMobile" + userMobile + "username" + username);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         Log.d("createAlltems", profiles.toString());
         // After a parse failure, execution still continues to the grid step below, which checks
         // menuItems regardless.
         UserHome.showRetryView(host);
      }

      if (host.menuItems.size() > 0) {
         BaseAdapter adapter = new UserHomeAdapter(host);
         host.gridView.setExpanded(true);
         host.gridView.setAdapter(adapter);
         adapter.notifyDataSetChanged();
      } else {
         UserHome.showRetryView(host);
      }
   }
}
