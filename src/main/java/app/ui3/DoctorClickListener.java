/*
 * Holds one doctor's forty fields. On a click it copies them into BookList's static fields and
 * then starts BookList, so BookList sees whatever the last click wrote. The constructor packs the
 * arguments into values in parameter order, and onClick reads them back by fixed index. The two
 * sequences must stay aligned, or fields land in the wrong statics.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.BookList;

/**
 * Opens BookList for one doctor. BookList reads only its statics, so the doctor's record is copied
 * into them first. Mode tells BookList where to go back to: 0 Apartmentlist, 1 FavoriteApartment
 * (extra "book"), 2 User_Hospital (extra "booku").
 */
public final class DoctorClickListener implements View.OnClickListener {
    public final Object adapter;
    public final String[] values;
    public final int mode;

    public DoctorClickListener(Object adapter, String hospitalName, String doctorId, String doctorName, String degree,
            String expert, String contact, String room, String satAm, String satPm, String sunAm, String sunPm,
            String monPm, String monAm, String tueAm, String tuePm, String wedAm, String wedPm, String thuAm,
            String thuPm, String friAm, String friPm, String address, String regularFees, String images,
            String patientLimit, String currentPatient, String ampm1, String ampm2, String ampm3, String ampm4,
            String ampm5, String ampm6, String ampm7, String ampm8, String ampm9, String ampm10, String ampm11,
            String ampm12, String ampm13, String ampm14, int mode) {
        this.adapter = adapter;
        this.mode = mode;
        // The order follows the parameter list: hospitalName through currentPatient take indexes 0
        // to 25, and ampm1 to ampm14 take indexes 26 to 39.
        this.values = new String[] {hospitalName, doctorId, doctorName, degree, expert, contact, room, satAm, satPm,
                sunAm, sunPm, monPm, monAm, tueAm, tuePm, wedAm, wedPm, thuAm, thuPm, friAm, friPm, address,
                regularFees, images, patientLimit, currentPatient, ampm1, ampm2, ampm3, ampm4, ampm5, ampm6, ampm7,
                ampm8, ampm9, ampm10, ampm11, ampm12, ampm13, ampm14};
    }

    @Override
    public void onClick(View view) {
        String[] v = values;
        BookList.hospitalName = v[0];
        BookList.doctorIdText = v[1];
        BookList.doctorName = v[2];
        BookList.degreeText = v[3];
        BookList.expertText = v[4];
        BookList.contactText = v[5];
        BookList.roomText = v[6];
        // The week's schedule, Saturday to Friday
        BookList.satAmText = v[7];
        BookList.satPmText = v[8];
        BookList.sunAmText = v[9];
        BookList.sunPmText = v[10];
        // Index 11 holds monPm and index 12 holds monAm, because the constructor takes them in
        // that order. Changing the order on only one side would exchange the two Monday values.
        BookList.monPmText = v[11];
        BookList.monAmText = v[12];
        BookList.tueAmText = v[13];
        BookList.tuePmText = v[14];
        BookList.wedAmText = v[15];
        BookList.wedPmText = v[16];
        BookList.thuAmText = v[17];
        BookList.thuPmText = v[18];
        BookList.friAmText = v[19];
        BookList.friPmText = v[20];
        BookList.addressText = v[21];
        BookList.regularFeesText = v[22];
        BookList.profileImageUrl = v[23];
        BookList.maxPatients = v[24];
        BookList.currentPatients = v[25];
        BookList.ampm1 = v[26];
        BookList.ampm2 = v[27];
        BookList.ampm3 = v[28];
        BookList.ampm4 = v[29];
        BookList.ampm5 = v[30];
        BookList.ampm6 = v[31];
        BookList.ampm7 = v[32];
        BookList.ampm8 = v[33];
        BookList.ampm9 = v[34];
        BookList.ampm10 = v[35];
        BookList.ampm11 = v[36];
        BookList.ampm12 = v[37];
        BookList.ampm13 = v[38];
        BookList.ampm14 = v[39];
        // The intent is built from the clicked view's context, so BookList is started from
        // whichever activity hosts that view.
        Intent intent = new Intent(view.getContext(), BookList.class);
        // Mode 0, and any value other than 1 or 2, adds no extra, which BookList treats as a
        // return to Apartmentlist.
        if (mode == 1) {
            intent.putExtra("book", "1");
        } else if (mode == 2) {
            intent.putExtra("booku", "1");
        }
        view.getContext().startActivity(intent);
    }
}
