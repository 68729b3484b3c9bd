/*
 * A mutable holder for a single untyped value, null by default.
 */
package settings;

/**
 * LIB-INTERNAL: the settings object of the library constructor merged into
 * app.ui3.ChildHelper(Context, LibrarySettings) (kind 4), which keeps its value.
 */
public final class LibrarySettings {
    public Object value;
}
