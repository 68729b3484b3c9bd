/*
 * A single callback receiving two boolean flags.
 */
package state;

/**
 * Target of WelcomeRedirectTask's other modes: takes the two flags it was posted with.
 */
public interface FlagHandler {
    void handleFlags(boolean first, boolean second);
}
