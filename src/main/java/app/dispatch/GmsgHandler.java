/*
 * Bundles several unrelated pieces of behaviour behind one class: a fixed keyframe range for
 * animations, Volley error and response listeners whose logging is chosen by variant, a ViewModel
 * factory, a CardView padding update, and static helpers. One helper deletes text around a
 * collapsed cursor so that no EmojiSpan is left cut in half. Another builds a VIEW intent from an
 * OpenGmsg and hands it to launchIntent, which starts it and reports the outcome through the two
 * callbacks. The static helpers share no state with instances; variant is set once in a
 * constructor and never changes.
 */
package app.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.cardview.widget.CardView;
import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.value.Keyframe;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.google.android.gms.internal.ads.X7;
import com.google.android.gms.internal.ads.a8;

import app.animation.KeyframesWrapper;

import app.adsconfig.AdConfig;

import app.geometry.Size;

import app.overlay.CompletionCallback;
import app.overlay.LaunchCallback;
import app.overlay.OpenGmsg;

import app.adsutil.IntentUtils;
import app.adsutil.Logger;

import app.viewmodel.ViewModelImpl;

import app.logging.ErrorLogger;

import app.cardview.RoundRectDrawableWithShadow;
import app.cardview.RoundRectDrawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only onErrorResponse and onResponse read variant, and a variant with no case of its own falls
 * into default.
 */
public final class GmsgHandler
    implements KeyframesWrapper, ViewModelProvider.Factory, Response.ErrorListener, Response.Listener {
  // Selects which logging behaviour the callbacks use.
  public final int variant;

  /**
   * The value picks a case in onErrorResponse and onResponse; values with no case of their own,
   * such as 3, fall to the default branch in both.
   */
  public GmsgHandler(int variant) {
    this.variant = variant;
  }

  /**
   * Always sets variant to 3, so both Volley callbacks take their default branches. Calling
   * getClass on each argument makes a null first or second throw NullPointerException before the
   * constructor returns.
   */
  public GmsgHandler(Size first, Size second) {
    this.variant = 3;
    first.getClass();
    second.getClass();
    if (0.0f <= 0.0f) {
      return;
    }
    throw new IllegalArgumentException();
  }

  @Override
  public float getEndProgress() {
    // Together with getStartDelayProgress this spans the whole progress range from 0 to 1.
    return 1.0F;
  }

  @Override
  public float getStartDelayProgress() {
    return 0.0F;
  }

  @Override
  public Keyframe getCurrentKeyframe() {
    throw new IllegalStateException("not implemented");
  }

  /**
   * Reports an empty range: isValueChanged is always false, and getCurrentKeyframe and isCachedValueEnabled always
   * throw.
   */
  @Override
  public boolean isEmpty() {
    return true;
  }

  @Override
  public boolean isValueChanged(float progress) {
    return false;
  }

  @Override
  public boolean isCachedValueEnabled(float progress) {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public void onErrorResponse(VolleyError requestError) {
    // The default label sits in the middle of the switch, but Java still matches the later labels
    // 18 to 27 directly, so only unlisted values reach the default block.
    switch (this.variant) {
      // Variants 10 and 14 log the whole error's toString at debug level under "robinRes" instead
      // of only its message.
      case 10:
        Log.d("robinRes", requestError.toString());
        break;
      case 11:
        if (requestError == null || requestError.getMessage() == null) {
          Log.e("UpdateError", "Unknown error occurred.");
          break;
        } else {
          Log.e("UpdateError", requestError.getMessage());
          break;
        }
      case 12:
        if (requestError == null || requestError.getMessage() == null) {
          Log.e("UpdateError", "Unknown error occurred.");
          break;
        } else {
          Log.e("UpdateError", requestError.getMessage());
          break;
        }
      case 13:
        if (requestError == null || requestError.getMessage() == null) {
          Log.e("UpdateError", "Unknown error occurred.");
          break;
        } else {
          Log.e("UpdateError", requestError.getMessage());
          break;
        }
      case 14:
        Log.d("robinRes", requestError.toString());
        break;
      case 15:
        if (requestError == null || requestError.getMessage() == null) {
          Log.e("UpdateError", "Unknown error occurred.");
          break;
        } else {
          Log.e("UpdateError", requestError.getMessage());
          break;
        }
      case 16:
        if (requestError == null || requestError.getMessage() == null) {
          Log.e("UpdateError", "Unknown error occurred.");
          break;
        } else {
          Log.e("UpdateError", requestError.getMessage());
          break;
        }
      case 17:
      case 21:
      case 22:
      case 25:
      case 26:
      // Variants 17, 21, 22, 25 and 26 share this branch on purpose so that their onResponse cases
      // can differ while their error logging stays the same; a null error or a null message logs
      // the fixed "Unknown error occurred." text.
      default:
        if (requestError == null || requestError.getMessage() == null) {
          Log.e("UpdateError", "Unknown error occurred.");
          break;
        } else {
          Log.e("UpdateError", requestError.getMessage());
          break;
        }
      case 18:
        // String.valueOf turns a null message into the text "null" rather than throwing, so 18,
        // 19, 23 and 24 log something even when the message is missing.
        Log.e("UpdateError", String.valueOf(requestError.getMessage()));
        break;
      case 19:
        Log.e("UpdateError", String.valueOf(requestError.getMessage()));
        break;
      case 20:
        // Variant 20 logs at debug level under the "Error" tag instead of the "UpdateError" tag.
        if (requestError.getMessage() != null) {
          Log.d("Error", requestError.getMessage());
          break;
        } else {
          Log.d("Error", "Unknown error occurred.");
          break;
        }
      case 23:
        Log.e("UpdateError", String.valueOf(requestError.getMessage()));
        break;
      case 24:
        Log.e("UpdateError", String.valueOf(requestError.getMessage()));
        break;
      case 27:
        if (requestError == null || requestError.getMessage() == null) {
          Log.e("UpdateError", "Unknown error occurred.");
          break;
        } else {
          Log.e("UpdateError", requestError.getMessage());
          break;
        }
    }
  }

  @Override
  public void onResponse(Object obj) {
    // The runtime type of obj must match the branch: String for 17, 22, 25 and 26, JSONArray for
    // 21, and JSONObject otherwise, or the cast throws ClassCastException.
    switch (this.variant) {
      case 17:
        Log.d("ServerCommentRes", ((String) obj).toString());
        break;
      case 21:
        Log.d("robinRes", ((JSONArray) obj).toString());
        break;
      case 22:
        Log.d("DeleteRequestToServer", ((String) obj).toString());
        break;
      case 25:
        String response = (String) obj;
        Log.d("UpdateResponse", response);
        if (response.contains("success")) {
          break;
        }
        break;
      case 26:
        String responseText = (String) obj;
        Log.d("UpdateResponse", responseText);
        if (responseText.contains("success")) {
          break;
        }
        break;
      default:
        JSONObject json = (JSONObject) obj;
        try {
          // getString throws JSONException when "status" or "message" is absent; the catch logs
          // the failure and the listener returns normally.
          String status = json.getString("status");
          String message = json.getString("message");
          Log.d("Deleteuseraccount", "Status: " + status + ", Message: " + message);
          break;
        } catch (JSONException e) {
          e.printStackTrace();
          Log.e("Deleteuseraccount", "Error parsing JSON object", e);
          break;
        }
    }
  }

  /**
   * Deletes around a collapsed cursor, widened to cover whole EmojiSpans, and returns true only if
   * such a span lies in the range. beforeLength sets how far to reach back from the cursor and
   * afterLength how far forward. With inCodePoints true these are code points; with inCodePoints false they are
   * chars. Null arguments, negative counts, no selection or a non-empty selection return false.
   */
  public static boolean deleteSurroundingCharacters(
      InputConnection inputConnection,
      Editable editable,
      int beforeLength,
      int afterLength,
      boolean inCodePoints) {
    int start;
    boolean handled = false;
    // The assignment inside the condition reads the selection start only after the null and
    // negative-count checks have passed; -1 means the editable has no selection.
    if (editable != null
        && inputConnection != null
        && beforeLength >= 0
        && afterLength >= 0
        && (start = Selection.getSelectionStart(editable)) != -1) {
      int end = Selection.getSelectionEnd(editable);
      // Only a collapsed cursor is handled; a real selection falls through and false is returned.
      if (end != -1 && start == end) {
        if (inCodePoints) {
          // Step back by code points without splitting a surrogate pair.
          int remaining = Math.max(beforeLength, 0);
          int length = editable.length();
          // A cursor outside the text marks the range as invalid with -1.
          if (start < 0 || length < start || remaining < 0) {
            start = -1;
          } else {
            int position = start;
            boolean expectHighSurrogate = false;
            // Walking backwards, a low surrogate sets expectHighSurrogate and costs nothing yet;
            // the following high surrogate then counts the pair as one code point. For "a" then an
            // emoji pair at 1 and 2 with the cursor at 3 and beforeLength 1, the walk moves to 2,
            // then to 1, and stops with start 1.
            while (remaining != 0) {
              int previous = position - 1;
              // Reaching the text start ends the walk at 0 even if code points remain, unless a
              // low surrogate is still waiting for its high half.
              if (previous < 0) {
                if (expectHighSurrogate) {
                  position = -1;
                  break;
                }
                position = 0;
                break;
              }
              char ch = editable.charAt(previous);
              if (expectHighSurrogate) {
                if (!Character.isHighSurrogate(ch)) {
                  position = -1;
                  break;
                }
                remaining--;
                expectHighSurrogate = false;
              } else if (!Character.isSurrogate(ch)) {
                remaining--;
              } else {
                // A high surrogate seen without its low half after it is unpaired, so the whole
                // call fails.
                if (Character.isHighSurrogate(ch)) {
                  position = -1;
                  break;
                }
                expectHighSurrogate = true;
              }
              position = previous;
            }
            start = position;
          }
          // Step forward by code points without splitting a surrogate pair.
          int remainingAfter = Math.max(afterLength, 0);
          int textLength = editable.length();
          if (end < 0 || textLength < end || remainingAfter < 0) {
            end = -1;
          } else {
            int cursor = end;
            boolean expectLowSurrogate = false;
            // Walking forward, a high surrogate advances the cursor without counting, and the low
            // surrogate after it counts the pair as one code point; reaching the text end clamps
            // end to the length unless the pair is still unfinished.
            while (true) {
              if (remainingAfter == 0) {
                end = cursor;
                break;
              }
              if (cursor >= textLength) {
                if (expectLowSurrogate) {
                  end = -1;
                } else {
                  end = textLength;
                }
                break;
              }
              char ch = editable.charAt(cursor);
              if (expectLowSurrogate) {
                if (!Character.isLowSurrogate(ch)) {
                  end = -1;
                  break;
                }
                remainingAfter--;
                cursor++;
                expectLowSurrogate = false;
              } else {
                if (!Character.isSurrogate(ch)) {
                  remainingAfter--;
                  cursor++;
                } else {
                  // A low surrogate met first has no high half before it, so the range is
                  // rejected.
                  if (Character.isLowSurrogate(ch)) {
                    end = -1;
                    break;
                  }
                  cursor++;
                  expectLowSurrogate = true;
                }
              }
            }
          }
          // Any unpaired surrogate met on either side cancels the whole call, and the text is left
          // untouched.
          if (start == -1 || end == -1) {
            return false;
          }
        } else {
          // Char counts clamp to the text: a cursor at 5 with beforeLength 2 and afterLength 10 in 8
          // chars gives the range 3 to 8.
          start = Math.max(start - beforeLength, 0);
          end = Math.min(end + afterLength, editable.length());
        }
        // Each EmojiSpan found in the range stretches it to the span's own bounds. For a range 3
        // to 5 and a span covering 4 to 7, the text from 3 to 7 is deleted and the whole emoji
        // goes.
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
          for (EmojiSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            start = Math.min(spanStart, start);
            end = Math.max(spanEnd, end);
          }
          // Clamping keeps the delete inside the text even if a span's bounds lie beyond the
          // computed range.
          int from = Math.max(start, 0);
          int to = Math.min(end, editable.length());
          // The batch edit wraps the delete so that the input connection takes it as one change.
          inputConnection.beginBatchEdit();
          editable.delete(from, to);
          inputConnection.endBatchEdit();
          return true;
        }
        // Without an EmojiSpan in the range nothing is deleted; even a valid range then returns
        // false.
        return false;
      }
    }
    return handled;
  }

  public static final boolean handleOpenGmsg(
      Context context,
      OpenGmsg openGmsg,
      CompletionCallback completionCallback,
      LaunchCallback launchCallback) {
    int intentFlags = 0;
    // A missing OpenGmsg is logged and refused before any other work.
    if (openGmsg == null) {
      ErrorLogger.error("No intent data for launcher overlay.");
      return false;
    }
    a8.a(context);
    boolean resolveForResult = openGmsg.resolveForResult;
    Intent intent = openGmsg.intent;
    // A ready-made intent is launched as is; the URL, type, package, component and flag fields
    // below are then ignored.
    if (intent != null) {
      return launchIntent(context, intent, completionCallback, launchCallback, resolveForResult);
    }
    Intent viewIntent = new Intent();
    String url = openGmsg.url;
    if (TextUtils.isEmpty(url)) {
      ErrorLogger.error("Open GMSG did not contain a URL.");
      return false;
    }
    String mimeType = openGmsg.mimeType;
    // setDataAndType sets the URI and the MIME type together; with no type, setData is used and
    // the intent carries the URI alone.
    if (!TextUtils.isEmpty(mimeType)) {
      viewIntent.setDataAndType(Uri.parse(url), mimeType);
    } else {
      viewIntent.setData(Uri.parse(url));
    }
    viewIntent.setAction("android.intent.action.VIEW");
    String packageName = openGmsg.packageName;
    if (!TextUtils.isEmpty(packageName)) {
      viewIntent.setPackage(packageName);
    }
    String componentName = openGmsg.componentName;
    if (!TextUtils.isEmpty(componentName)) {
      // The component name must have the form "package/class"; the limit of 2 keeps any later
      // slashes in the class part. "com.example/.Main" gives package "com.example" and class
      // ".Main", while a value with no slash is logged and refused.
      String[] parts = componentName.split("/", 2);
      if (parts.length < 2) {
        ErrorLogger.error("Could not parse component name from open GMSG: " + componentName);
        return false;
      }
      viewIntent.setClassName(parts[0], parts[1]);
    }
    String flags = openGmsg.flags;
    if (!TextUtils.isEmpty(flags)) {
      // The flags text is parsed as a decimal int. On a parse error intentFlags stays 0, so
      // addFlags still runs but adds nothing.
      try {
        intentFlags = Integer.parseInt(flags);
      } catch (NumberFormatException e) {
        ErrorLogger.error("Could not parse intent flags.");
      }
      viewIntent.addFlags(intentFlags);
    }
    X7 optOutFlag = a8.Z3;
    AdConfig adConfig = AdConfig.instance;
    // At most one of the two settings applies: the Z3 flag adds a new-task flag and a user opt-out
    // extra, and otherwise the Y3 flag hands the intent to IntentUtils.prepare.
    if (((Boolean) adConfig.flags.get(optOutFlag)).booleanValue()) {
      viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      viewIntent.putExtra("android.support.customtabs.extra.user_opt_out", true);
    } else if (((Boolean) adConfig.flags.get(a8.Y3)).booleanValue()) {
      IntentUtils.prepare(context, viewIntent);
    }
    return launchIntent(context, viewIntent, completionCallback, launchCallback, resolveForResult);
  }

  public static final boolean launchIntent(
      Context context,
      Intent intent,
      CompletionCallback completionCallback,
      LaunchCallback launchCallback,
      boolean resolveForResult) {
    // In result mode only the intent's data URI reaches IntentUtils.resolveCode, not the rest of
    // the intent.
    if (resolveForResult) {
      Uri data = intent.getData();
      int resultCode;
      try {
        resultCode = IntentUtils.resolveCode(context, data);
        // completionCallback runs only when resolveCode returns without throwing.
        if (completionCallback != null) {
          completionCallback.complete();
        }
      } catch (ActivityNotFoundException e) {
        ErrorLogger.error(e.getMessage());
        // On ActivityNotFoundException the code is set to 6. launchCallback still receives it, and
        // the method returns true only for a code of 5.
        resultCode = 6;
      }
      if (launchCallback != null) {
        launchCallback.onResultCode(resultCode);
      }
      return resultCode == 5;
    }
    try {
      // Only ActivityNotFoundException is caught, so other exceptions from launch propagate to the
      // caller without any callback.
      Logger.info("Launching an intent: " + intent.toURI());
      IntentUtils.launch(context, intent);
      // On success completionCallback runs before onLaunched(true); on failure only
      // onLaunched(false) runs.
      if (completionCallback != null) {
        completionCallback.complete();
      }
      if (launchCallback != null) {
        launchCallback.onLaunched(true);
      }
      return true;
    } catch (ActivityNotFoundException e) {
      ErrorLogger.error(e.getMessage());
      if (launchCallback != null) {
        launchCallback.onLaunched(false);
      }
      return false;
    }
  }

  @Override
  public ViewModel create(Class cls) {
    // The requested class is ignored, so every request gets a new ViewModelImpl.
    return new ViewModelImpl();
  }

  public void updateCardPadding(ScreenCallbacks cardViewDelegate, float maxElevation) {
    // The delegate must hold a RoundRectDrawable in extra and a CardView in target, or these casts
    // throw ClassCastException.
    RoundRectDrawable roundRectDrawable = (RoundRectDrawable) cardViewDelegate.extra;
    CardView cardView = (CardView) cardViewDelegate.target;
    boolean useCompatPadding = cardView.getUseCompatPadding();
    boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
    // The drawable is updated and invalidated only when the padding or either flag differs from
    // what it holds.
    if (maxElevation != roundRectDrawable.padding
        || roundRectDrawable.insetForPadding != useCompatPadding
        || roundRectDrawable.insetForRadius != preventCornerOverlap) {
      roundRectDrawable.padding = maxElevation;
      roundRectDrawable.insetForPadding = useCompatPadding;
      roundRectDrawable.insetForRadius = preventCornerOverlap;
      roundRectDrawable.updateBounds(null);
      roundRectDrawable.invalidateSelf();
    }
    // Without compat padding the shadow padding is reset to zero, and the drawable update above
    // still applies.
    if (!cardView.getUseCompatPadding()) {
      cardViewDelegate.setShadowPadding(0, 0, 0, 0);
      return;
    }
    // The padding read here is the value just stored, so the computed insets reflect maxElevation.
    RoundRectDrawable shadowBackground = (RoundRectDrawable) cardViewDelegate.extra;
    float elevation = shadowBackground.padding;
    float radius = shadowBackground.radius;
    double horizontalPadding =
        RoundRectDrawableWithShadow.calculateHorizontalPadding(elevation, radius, cardView.getPreventCornerOverlap());
    double verticalPadding =
        RoundRectDrawableWithShadow.calculateVerticalPadding(elevation, radius, cardView.getPreventCornerOverlap());
    // Rounding up keeps the padding from clipping the shadow. A horizontal padding of 3.2 becomes
    // 4, and the same values go to both the left and right sides and to both the top and bottom.
    int horizontal = (int) Math.ceil(horizontalPadding);
    int vertical = (int) Math.ceil(verticalPadding);
    cardViewDelegate.setShadowPadding(horizontal, vertical, horizontal, vertical);
  }
}
