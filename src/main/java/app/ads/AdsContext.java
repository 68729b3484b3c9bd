package app.ads;

import app.adsutil.IntentUtils;

/**
 * LIB-INTERNAL stand-in for the ads SDK's process-wide holder of its helpers; GmsgHandler's ad
 * launcher reaches the intent helper through it.
 */
public final class AdsContext {
    public static final AdsContext instance = new AdsContext();

    public final IntentUtils intentUtils = new IntentUtils();
}
