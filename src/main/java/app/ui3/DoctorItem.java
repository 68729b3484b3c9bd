/*
 * Gson maps each favourite's JSON object onto these fields by their SerializedName keys. Keys with
 * no field, such as the schedule and ampm entries, are skipped. header has no annotation, so it is
 * read from a key of that same name.
 */
package app.ui3;

import com.google.gson.annotations.SerializedName;

/**
 * A favourite doctor, one entry of the JSON list stored under "favoriteDoctors" in "Favorites";
 * the JSON keys are those of the server's doctor rows, each field under the key of the row view
 * that shows it (MultiViewAdapter view type 1). header goes to the hidden id view, which a click
 * fills with the id.
 */
public final class DoctorItem {
    @SerializedName("doctor_id")
    public String doctorId;
    public String header;
    @SerializedName("hospital_name")
    public String hospitalName;
    @SerializedName("doctor_name")
    public String doctorName;
    @SerializedName("degree")
    public String degree;
    @SerializedName("expert")
    public String expert;
}
