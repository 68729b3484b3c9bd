package app.dispatch;

import android.content.DialogInterface;
import android.content.Intent;

import com.sydenex.apartment.DoctorHome;
import com.sydenex.apartment.HospitalHome;

/**
 * The confirm button of DoctorHome's logout dialog: forgets the doctor whose screen this is (the
 * saved doctor name and id that open DoctorHome) and returns to the hospital's home screen.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final DoctorHome doctorHome;
    public final String hospitalName;
    public final String doctorName;
    public final String doctorId;

    public LogoutConfirmListener(DoctorHome doctorHome, String hospitalName, String doctorName, String doctorId) {
        this.doctorHome = doctorHome;
        this.hospitalName = hospitalName;
        this.doctorName = doctorName;
        this.doctorId = doctorId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        doctorHome.editor.remove("doctorName").remove("doctor_id").apply();
        doctorHome.startActivity(new Intent(doctorHome, HospitalHome.class));
        doctorHome.finish();
    }
}
