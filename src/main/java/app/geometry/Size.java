package app.geometry;

/**
 * LIB-INTERNAL: the value type of the library constructor merged into GmsgHandler(Size, Size); only
 * its presence is checked.
 */
public final class Size {
}
