package com.sydenex.apartment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, jobs 2-5: hospitals, doctors, a doctor's details and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {
    /** A doctor row as the stand-in keeps one (upload_doctor_info): every column, empty where not given. */
    static Map<String, String> doctor(String id, String hospital, String name) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String column : ("doctor_id hospital_name doctor_name hospital_location expert degree contact registerno room"
                + " satam satpm sunam sunpm monam monpm tueam tuepm wedam wedpm thuam thupm friam fripm address regular_fees"
                + " images coverimages signatureImage patient_limit corren_pa ampm1 ampm2 ampm3 ampm4 ampm5 ampm6 ampm7"
                + " ampm8 ampm9 ampm10 ampm11 ampm12 ampm13 ampm14").split(" ")) {
            row.put(column, "");
        }
        row.put("doctor_id", id);
        row.put("hospital_name", hospital);
        row.put("doctor_name", name);
        return row;
    }
}
