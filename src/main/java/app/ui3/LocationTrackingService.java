package app.ui3;

import android.app.Service;
import android.location.LocationListener;

/**
 * Declares no members, so subclasses must implement every Service and LocationListener callback.
 */
public abstract class LocationTrackingService extends Service implements LocationListener {
}
