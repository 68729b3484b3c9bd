package app.ui3;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declares no members; it behaves exactly as its base class.
 */
public final class StringMapListType extends TypeToken<ArrayList<HashMap<String, String>>>
{
}
