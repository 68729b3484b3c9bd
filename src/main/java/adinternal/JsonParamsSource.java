/*
 * Lets an object add its own parameters to a JsonWriter that the caller has already opened.
 */
package adinternal;

import android.util.JsonWriter;

import java.io.IOException;

/** LIB-INTERNAL: writes a request's parameters into the ads SDK's JSON debug log. */
public interface JsonParamsSource {
    void writeParams(JsonWriter jsonWriter) throws IOException;
}
