package app.state;

/**
 * Network and page-load state shared by the screens. The connectivity callbacks set connected,
 * WebLinkClient sets pageLoadFailed and errorReason.
 */
public final class LoadState {
    public static boolean connected;
    public static boolean pageLoadFailed;
    public static String errorReason;
}
