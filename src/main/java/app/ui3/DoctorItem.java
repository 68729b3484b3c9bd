package app.ui3;

import com.google.gson.annotations.SerializedName;

/**
 * A favourite doctor, one entry of the JSON list stored under "favoriteDoctors" in "Favorites";
 * the JSON keys are those of the server's doctor rows.
 */
public final class DoctorItem {
    @SerializedName("doctor_id")
    public String doctorId;
    @SerializedName("doctor_name")
    public String header;
    @SerializedName("hospital_name")
    public String subHeader;
    @SerializedName("degree")
    public String duration;
    @SerializedName("expert")
    public String rightText;
    @SerializedName("corren_pa")
    public String count;
}
