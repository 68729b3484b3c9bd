package app.overlay;

import android.content.Intent;

/**
 * LIB-INTERNAL: what an ad asks to open: a ready intent, or a URL with its MIME type, package,
 * component ("package/class") and intent flags (a decimal string), and whether to open it for a
 * result code.
 */
public final class OpenGmsg {
    public boolean resolveForResult;
    public Intent intent;
    public String url;
    public String mimeType;
    public String packageName;
    public String componentName;
    public String flags;
}
