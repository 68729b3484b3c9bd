/*
 * A plain mutable holder for an overlay's id, data and shown state. dispatchEvent only writes the
 * event name and its parameter map to the debug log.
 */
package adtasks;

import android.util.Log;

import java.util.Map;

/**
 * LIB-INTERNAL stand-in for the ads SDK's controller of an ad's install overlay: the open overlay's
 * id and data, whether it is shown, and the events it sends to the ad (logged here, as no ad page
 * runs).
 */
public class OverlayController {
    public String overlayId;
    public Object overlayData;
    public boolean overlayShown;

    public void dispatchEvent(Map<String, String> params, String eventName) {
        Log.d("Ads", eventName + " " + params);
    }
}
