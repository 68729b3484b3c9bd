/*
 * Hashes a string with a MessageDigest algorithm named by the caller and renders each result byte
 * as two lowercase hex digits.
 */
package adinternal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** LIB-INTERNAL: the ads SDK's digest helper. */
public final class DigestUtil {

    private DigestUtil() {
    }

    /** The digest of the text's UTF-8 bytes in lowercase hex, or null when the algorithm is unknown. */
    public static String digest(String text, String algorithm) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as ff
                // instead of a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
