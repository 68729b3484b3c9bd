/*
 * Built with one doctor's fields, which the constructor stores in a map under the server's row
 * keys. On the dialog's positive click it appends that map to the host activity's favoriteDoctors
 * list and writes the whole list back as JSON. The stored value is replaced, not merged, so the
 * activity's list must already hold the earlier favourites, or they are lost from storage.
 */
package app.ui3;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.FavoriteApartment;

import java.util.HashMap;
import java.util.List;

/**
 * Positive button of the "save this doctor?" dialog. The doctor is added to the screen's favourites
 * (mode 0 Apartmentlist, otherwise FavoriteApartment), and the whole list is stored as JSON under
 * "favoriteDoctors" in "Favorites", with the same keys as the server's doctor rows.
 */
public final class DoctorConfirmListener implements DialogInterface.OnClickListener {
    public final Object activity;
    public final int mode;
    /**
     * Filled once in the constructor, so every click adds this same map instance.
     */
    public final HashMap<String, String> doctor = new HashMap<>();

    public DoctorConfirmListener(Object activity, String doctorId, String hospitalName, String doctorName,
                                 String degree, String expert, String room, String address, String contact,
                                 String regularFees, String satAm, String satPm, String sunAm, String sunPm,
                                 String monAm, String monPm, String tueAm, String tuePm, String wedAm, String wedPm,
                                 String thuAm, String thuPm, String friAm, String friPm, String ampm1, String ampm2,
                                 String ampm3, String ampm4, String ampm5, String ampm6, String ampm7, String ampm8,
                                 String ampm9, String ampm10, String ampm11, String ampm12, String ampm13,
                                 String ampm14, String patientLimit, String currentPatients, String images, int mode) {
        this.activity = activity;
        this.mode = mode;
        doctor.put("doctor_id", doctorId);
        doctor.put("hospital_name", hospitalName);
        doctor.put("doctor_name", doctorName);
        doctor.put("degree", degree);
        doctor.put("expert", expert);
        doctor.put("room", room);
        doctor.put("address", address);
        doctor.put("contact", contact);
        doctor.put("regular_fees", regularFees);
        doctor.put("satam", satAm);
        doctor.put("satpm", satPm);
        doctor.put("sunam", sunAm);
        doctor.put("sunpm", sunPm);
        doctor.put("monam", monAm);
        doctor.put("monpm", monPm);
        doctor.put("tueam", tueAm);
        doctor.put("tuepm", tuePm);
        doctor.put("wedam", wedAm);
        doctor.put("wedpm", wedPm);
        doctor.put("thuam", thuAm);
        doctor.put("thupm", thuPm);
        doctor.put("friam", friAm);
        doctor.put("fripm", friPm);
        // The fourteen values become the keys ampm1 to ampm14 in order: index 0 gives "ampm1" and
        // index 13 gives "ampm14".
        String[] ampm = {ampm1, ampm2, ampm3, ampm4, ampm5, ampm6, ampm7, ampm8, ampm9, ampm10, ampm11, ampm12,
                ampm13, ampm14};
        for (int i = 0; i < ampm.length; i++) {
            doctor.put("ampm" + (i + 1), ampm[i]);
        }
        doctor.put("patient_limit", patientLimit);
        doctor.put("corren_pa", currentPatients);
        doctor.put("images", images);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List favorites;
        Context context;
        // Mode 0 casts the activity to Apartmentlist and every other mode casts it to
        // FavoriteApartment. The object passed in must match the mode, or the cast throws.
        switch (mode) {
            case 0:
                Apartmentlist apartmentlist = (Apartmentlist) activity;
                favorites = apartmentlist.favoriteDoctors;
                context = apartmentlist;
                break;
            default:
                FavoriteApartment favoriteApartment = (FavoriteApartment) activity;
                favorites = favoriteApartment.favoriteDoctors;
                context = favoriteApartment;
                break;
        }
        // Nothing checks for duplicates, so confirming the same doctor twice stores two entries.
        favorites.add(doctor);
        // apply writes in the background, but the list in memory is already updated, so the
        // activity can use it at once.
        context.getSharedPreferences("Favorites", Context.MODE_PRIVATE).edit()
                .putString("favoriteDoctors", new Gson().toJson(favorites)).apply();
        dialog.dismiss();
    }
}
