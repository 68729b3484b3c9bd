/*
 * Two callbacks: one receives an install result code with a serializable extra, the other signals
 * compression with no data.
 */
package refresh;

import java.io.Serializable;

/**
 * LIB-INTERNAL: the profile installer's result and diagnostics callback as the merged install
 * receiver code implements it: an install result code with its extra (a Throwable for the error
 * codes 6 to 8), and the note that the profile is compressed.
 */
public interface RefreshListener {
    void onInstallResult(int result, Serializable extra);

    void onDiagnosticCompressed();
}
