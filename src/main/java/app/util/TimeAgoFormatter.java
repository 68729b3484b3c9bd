/*
 * Turns a duration in milliseconds into a short label for its largest whole unit, checked from
 * years down to seconds.
 */
package app.util;

import java.util.concurrent.TimeUnit;

/**
 * Elapsed time as the largest non-zero unit: "2 y ", "3 m " (months, 30 days), "4 d ", "5 h ",
 * "6 m " (minutes), "7 s ", or "Just now" under one second.
 */
public final class TimeAgoFormatter {

    public static String format(long elapsed) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        long seconds = unit.toSeconds(elapsed);
        long minutes = unit.toMinutes(elapsed);
        long hours = unit.toHours(elapsed);
        long days = unit.toDays(elapsed);
        long months = days / 30;
        long years = days / 365;
        // Example: 40 days gives months 1 and years 0, so "1 m ", and 400 days gives "1 y ". A
        // negative duration makes every unit negative and gives "Just now".
        return years > 0 ? years + " y " : months > 0 ? months + " m " : days > 0 ? days + " d " : hours > 0 ? hours + " h " : minutes > 0 ? minutes + " m " : seconds > 0 ? seconds + " s " : "Just now";
    }
}
