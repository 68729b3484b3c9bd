package app.ui3;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gson type of the patient list stored under "patientList_" plus the doctor name in "DropDown".
 */
public final class PatientListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
