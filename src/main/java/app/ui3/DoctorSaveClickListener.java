/*
 * Click handler that selects one doctor from a row of the hospital doctors list and opens that
 * doctor's home screen. The constructor captures the row's 24 string values. On a tap, onClick
 * copies each value into the host fragment's doctorDetails map, stores the id and name through the
 * fragment's prefsEditor, and then starts DoctorHome. The adapter is used only to reach its host,
 * which every step casts to HospitalDoctorsFragment.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.DoctorHome;

public final class DoctorSaveClickListener implements View.OnClickListener {
    /**
     * adapter.host must be a HospitalDoctorsFragment, or every cast in onClick throws ClassCastException.
     */
    public final MultiViewAdapter adapter;
    /**
     * These final values are captured once per row, so each listener instance always writes the
     * doctor it was built for.
     */
    public final String doctorName;
    public final String degree;
    public final String expert;
    public final String doctorId;
    public final String contacts;
    public final String rooms;
    public final String satAm;
    public final String satPm;
    public final String sunAm;
    public final String sunPm;
    /**
     * Monday's slots are declared and passed pm before am, unlike every other day. Callers must
     * keep that order, or the two Monday values swap.
     */
    public final String monPm;
    public final String monAm;
    public final String tueAm;
    public final String tuePm;
    public final String wedAm;
    public final String wedPm;
    public final String thuAm;
    public final String thuPm;
    public final String friAm;
    public final String friPm;
    public final String regularFees;
    public final String imageUrl;
    public final String imageUrlBackup;
    public final String patientLimit;

    /**
     * Arguments are stored as given, nulls included, in the same order as the fields, including
     * monPm before monAm.
     */
    public DoctorSaveClickListener(MultiViewAdapter multiViewAdapter, String doctorName, String degree, String expert, String doctorId, String contacts, String rooms, String satAm, String satPm, String sunAm, String sunPm, String monPm, String monAm, String tueAm, String tuePm, String wedAm, String wedPm, String thuAm, String thuPm, String friAm, String friPm, String regularFees, String imageUrl, String imageUrlBackup, String patientLimit) {
       adapter = multiViewAdapter;
        this.doctorName = doctorName;
        this.degree = degree;
        this.expert = expert;
        this.doctorId = doctorId;
        this.contacts = contacts;
        this.rooms = rooms;
        this.satAm = satAm;
        this.satPm = satPm;
        this.sunAm = sunAm;
        this.sunPm = sunPm;
        this.monPm = monPm;
        this.monAm = monAm;
        this.tueAm = tueAm;
        this.tuePm = tuePm;
        this.wedAm = wedAm;
        this.wedPm = wedPm;
        this.thuAm = thuAm;
        this.thuPm = thuPm;
        this.friAm = friAm;
        this.friPm = friPm;
        this.regularFees = regularFees;
        this.imageUrl = imageUrl;
        this.imageUrlBackup = imageUrlBackup;
        this.patientLimit = patientLimit;
    }

    @Override
    public final void onClick(View view) {
        // The map keys differ from the field names. Day slots use keys such as satams and satpms,
        // regularFees goes under regular_feess, imageUrl under imageUrl and imageUrlBackup under
        // imagUrl. Code reading doctorDetails must use these exact keys to find the values.
        MultiViewAdapter adapter = this.adapter;
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("doctorName", this.doctorName);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("degree", this.degree);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("expert", this.expert);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("doctor_id", this.doctorId);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("contacts", this.contacts);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("rooms", this.rooms);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("satams", this.satAm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("satpms", this.satPm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("sunams", this.sunAm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("sunpms", this.sunPm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("monpms", this.monPm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("monams", this.monAm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("tueams", this.tueAm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("tuepms", this.tuePm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("wedams", this.wedAm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("wedpms", this.wedPm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("thuams", this.thuAm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("thupms", this.thuPm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("friams", this.friAm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("fripms", this.friPm);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("regular_feess", this.regularFees);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("imageUrl", this.imageUrl);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("imagUrl", this.imageUrlBackup);
        ((HospitalDoctorsFragment) adapter.host).doctorDetails.put("patient_limit", this.patientLimit);
        ((HospitalDoctorsFragment) adapter.host).prefsEditor.putString("doctor_id", this.doctorId);
        ((HospitalDoctorsFragment) adapter.host).prefsEditor.putString("doctorName", this.doctorName);
        ((HospitalDoctorsFragment) adapter.host).prefsEditor.apply();
        // DoctorHome is started only after doctorDetails is filled and apply has been called on
        // the two preference values. The Intent uses the host's current activity as its context.
        Intent intent = new Intent(((HospitalDoctorsFragment) adapter.host).getActivity(), DoctorHome.class);
        ((HospitalDoctorsFragment) adapter.host).startActivity(intent);
    }
}
