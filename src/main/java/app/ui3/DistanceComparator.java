/*
 * Compares two item maps by how far each lies from one fixed user location, so lists on four
 * screens can be sorted nearest first. Each comparison asks the owning screen's static builder to
 * turn both maps into Location objects, then compares the two float distances. Locations are built
 * again on every comparison and nothing is cached, so a sort of n items builds two Locations per
 * comparison.
 */
package app.ui3;

import android.location.Location;

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.Donation_List;
import com.sydenex.apartment.FavoriteApartment;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders item maps by straight-line distance from userLocation, nearest first. The int picks whose
 * buildLocation (parseLocation in Donation_List) turns a map into a Location: 0 AllPost, 1 Apartmentlist, 2 Donation_List,
 * anything else FavoriteApartment.
 */
public final class DistanceComparator implements Comparator {
    public final int mode;
    /**
     * Must be the screen type that matches mode, because compare casts it. A mismatch throws
     * ClassCastException at the first comparison, not at construction.
     */
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Stays fixed for the comparator's lifetime. Distances are measured from it in metres through
     * Location.distanceTo.
     */
    public final Location userLocation;

    public DistanceComparator(androidx.appcompat.app.AppCompatActivity activity, Location location, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.userLocation = location;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Example: if the first map lies 1200 m away and the second 300 m, Float.compare(1200f,
        // 300f) is positive, so the second map sorts ahead of the first.
        switch (this.mode) {
            case 0: {
                HashMap firstMap = (HashMap) first;
                HashMap secondMap = (HashMap) second;
                AllPost allPost = (AllPost) this.activity;
                Location firstLocation = AllPost.buildLocation(allPost, firstMap);
                Location secondLocation = AllPost.buildLocation(allPost, secondMap);
                Location userLocation = this.userLocation;
                // Float.compare keeps the sign right for any pair of distances and gives NaN a
                // consistent place, which a subtraction cast to int would not.
                return Float.compare(userLocation.distanceTo(firstLocation), userLocation.distanceTo(secondLocation));
            }
            case 1: {
                HashMap firstMap = (HashMap) first;
                HashMap secondMap = (HashMap) second;
                Apartmentlist apartmentlist = (Apartmentlist) this.activity;
                Location firstLocation = Apartmentlist.buildLocation(apartmentlist, firstMap);
                Location secondLocation = Apartmentlist.buildLocation(apartmentlist, secondMap);
                Location userLocation = this.userLocation;
                return Float.compare(userLocation.distanceTo(firstLocation), userLocation.distanceTo(secondLocation));
            }
            case 2: {
                HashMap firstMap = (HashMap) first;
                HashMap secondMap = (HashMap) second;
                Donation_List donation_List = (Donation_List) this.activity;
                Location firstLocation = Donation_List.parseLocation(donation_List, firstMap);
                Location secondLocation = Donation_List.parseLocation(donation_List, secondMap);
                Location userLocation = this.userLocation;
                return Float.compare(userLocation.distanceTo(firstLocation), userLocation.distanceTo(secondLocation));
            }
            default: {
                HashMap firstMap = (HashMap) first;
                HashMap secondMap = (HashMap) second;
                FavoriteApartment favoriteApartment = (FavoriteApartment) this.activity;
                Location firstLocation = FavoriteApartment.buildLocation(favoriteApartment, firstMap);
                Location secondLocation = FavoriteApartment.buildLocation(favoriteApartment, secondMap);
                Location userLocation = this.userLocation;
                return Float.compare(userLocation.distanceTo(firstLocation), userLocation.distanceTo(secondLocation));
            }
        }
    }
}
