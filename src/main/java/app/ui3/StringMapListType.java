/*
 * A Gson TypeToken subclass that captures ArrayList<HashMap<String, String>> so Gson can
 * deserialize JSON into that generic type.
 */
package app.ui3;

public final class StringMapListType extends com.google.gson.reflect.TypeToken<java.util.ArrayList<java.util.HashMap<String, String>>>
{
}
