/*
 * Binds rows of string maps into a RecyclerView. onCreateViewHolder inflates a layout and caches
 * its child views on a holder. onBindViewHolder reads one map per position, copies chosen values
 * into those views and attaches click listeners that carry the row's data. Both methods branch on
 * the same mode, and onBindViewHolder casts the holder to the type onCreateViewHolder built for
 * that mode. The items list is the caller's own reference, so getItemCount reflects the caller's
 * later changes to it.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.apartment.R;
import com.sydenex.apartment.User_Hospital;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Mode 0 lists patients with PatientRowHolder; any other mode lists doctors with DoctorRowHolder,
 * and host must then be a User_Hospital.
 */
public final class MixedRowAdapter extends RecyclerView.Adapter {

    public final int           mode;
    public final Object        host;
    /**
     * Each element must be a HashMap of String to String. The raw type accepts anything, and a
     * wrong element fails at the cast in onBindViewHolder.
     */
    public final ArrayList     items;

    public MixedRowAdapter(Object host, ArrayList items, int mode) {
        this.mode = mode;
        this.host = host;
        this.items = items;
    }

    /**
     * The row count is the list size in either mode.
     */
    @Override
    public int getItemCount() {
        if (this.mode == 0) {
            return this.items.size();
        }
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int rowPosition) {
        if (this.mode == 0) {
            PatientRowHolder patientHolder = (PatientRowHolder) holder;
            HashMap<String, String> patientData = (HashMap) this.items.get(rowPosition);
            String patientName = patientData.get("patient_name");
            String mobile = patientData.get("mobile");
            String patientNew = patientData.get("patient_new");
            String userId = patientData.get("user_id");
            patientHolder.userIdText.setText(userId);
            // The shown index is 1-based, so position 0 shows "1" and position 4 shows "5".
            patientHolder.indexText.setText(String.valueOf(rowPosition + 1));
            patientHolder.nameText.setText(patientName);
            patientHolder.mobileText.setText(mobile);
            patientHolder.newPatientText.setText(patientNew);
            // RowClickListener modes 0, 1 and 2 tell photo, edit and delete taps apart. Each bind
            // sets new listeners, which replaces those left on a recycled row.
            patientHolder.photoImage.setOnClickListener(new RowClickListener(this, patientHolder, 0));
            patientHolder.editButton.setOnClickListener(new RowClickListener(this, patientHolder, 1));
            patientHolder.deleteButton.setOnClickListener(new RowClickListener(this, patientHolder, 2));
            return;
        }
        // This cast holds only because onCreateViewHolder builds a DoctorRowHolder for every
        // non-zero mode.
        DoctorRowHolder postHolder = (DoctorRowHolder) holder;
        // Keys must match the server's field names exactly as spelled, e.g. "corren_pa" and
        // "contact".
        HashMap<String, String> map = (HashMap) this.items.get(rowPosition);
        String doctorId = map.get("doctor_id");
        String hospitalName = map.get("hospital_name");
        String hospitalLocation = map.get("hospital_location");
        String doctorName = map.get("doctor_name");
        String expert = map.get("expert");
        String degree = map.get("degree");
        String contact = map.get("contact");
        String room = map.get("room");
        String satam = map.get("satam");
        String satpm = map.get("satpm");
        String sunam = map.get("sunam");
        String sunpm = map.get("sunpm");

        String monpm = map.get("monpm");
        String monam = map.get("monam");
        String tueam = map.get("tueam");
        String tuepm = map.get("tuepm");
        String wedam = map.get("wedam");
        String wedpm = map.get("wedpm");
        String thuam = map.get("thuam");
        String thupm = map.get("thupm");
        String friam = map.get("friam");
        String fripm = map.get("fripm");
        String address = map.get("address");
        String regularFees = map.get("regular_fees");
        String images = map.get("images");
        String patientLimit = map.get("patient_limit");
        String correnPa = map.get("corren_pa");
        // ampm1 to ampm14 are read in order and passed on unchanged.
        String ampm1 = map.get("ampm1");
        String ampm2 = map.get("ampm2");
        String ampm3 = map.get("ampm3");
        String ampm4 = map.get("ampm4");
        String ampm5 = map.get("ampm5");
        String ampm6 = map.get("ampm6");
        String ampm7 = map.get("ampm7");
        String ampm8 = map.get("ampm8");
        String ampm9 = map.get("ampm9");
        String ampm10 = map.get("ampm10");
        String ampm11 = map.get("ampm11");
        String ampm12 = map.get("ampm12");
        String ampm13 = map.get("ampm13");
        String ampm14 = map.get("ampm14");
        // Only seven values are shown in the row; the remaining values travel only inside the
        // click listener.
        postHolder.hospitalNameView.setText(hospitalName);
        postHolder.nameView.setText(doctorName);
        postHolder.degreeView.setText(degree);
        postHolder.expertView.setText(expert);
        postHolder.doctorIdView.setText(doctorId);
        postHolder.patientLimitView.setText(patientLimit);
        postHolder.currentCountView.setText(correnPa);
        // DoctorClickListener takes the adapter, then the row values in a fixed positional order,
        // then mode 2. Every value is a String, so swapped arguments would not be caught at
        // compile time.
        postHolder.actionButton.setOnClickListener(new DoctorClickListener(this, hospitalName, doctorId, doctorName, degree, expert, contact, room, satam, satpm, sunam, sunpm, monpm, monam, tueam, tuepm, wedam, wedpm, thuam, thupm, friam, fripm, address, regularFees, images, patientLimit, correnPa, ampm1, ampm2, ampm3, ampm4, ampm5, ampm6, ampm7, ampm8, ampm9, ampm10, ampm11, ampm12, ampm13, ampm14, 2));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.mode == 0) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.patient_forchannel_list, parent, false);
            PatientRowHolder holder = new PatientRowHolder(view);
            holder.nameText = (TextView) view.findViewById(R.id.patient_name);
            holder.mobileText = (TextView) view.findViewById(R.id.mobile_number);
            holder.newPatientText = (TextView) view.findViewById(R.id.new_patient);
            holder.userIdText = (TextView) view.findViewById(R.id.user_id);
            holder.indexText = (TextView) view.findViewById(R.id.index_number);
            holder.editButton = (Button) view.findViewById(R.id.edit_profile);
            holder.deleteButton = (Button) view.findViewById(R.id.delete_patient);
            holder.photoImage = (ImageView) view.findViewById(R.id.patient_picture);
            return holder;
        }
        // Doctor rows are inflated through the host activity's inflater, which is why host must be
        // a User_Hospital here.
        View inflatedView = ((User_Hospital) this.host).getLayoutInflater().inflate(R.layout.hospital_user_show, parent, false);
        DoctorRowHolder holder = new DoctorRowHolder(inflatedView);
        holder.hospitalNameView = (TextView) inflatedView.findViewById(R.id.hospital_name);
        // degreeView points at the view with id time, so the degree value bound later appears
        // there.
        holder.degreeView = (TextView) inflatedView.findViewById(R.id.time);
        holder.nameView = (TextView) inflatedView.findViewById(R.id.doctor_name);
        holder.expertView = (TextView) inflatedView.findViewById(R.id.doctor_expert);
        holder.actionButton = (Button) inflatedView.findViewById(R.id.see_details_btn);
        holder.doctorIdView = (TextView) inflatedView.findViewById(R.id.doctor_id);
        holder.patientLimitView = (TextView) inflatedView.findViewById(R.id.patient_limit);
        // currentCountView uses id correct_count and is filled from the corren_pa value.
        holder.currentCountView = (TextView) inflatedView.findViewById(R.id.correct_count);
        return holder;

    }

}
