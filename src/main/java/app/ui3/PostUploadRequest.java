/*
 * A Volley POST that uploads a post to a fixed endpoint, with form fields built from the owner's
 * state. getParams copies the non-null text fields and the owner's encodedImage into a map. It
 * then scans the post text for URLs and base64 data-image URIs to build a links string, collects
 * #hashtags, and adds the emojis returned by EmojiExtractor. The two modes run the same steps but
 * swap which string is the post text and which is the doctor name, and use a different owner type
 * for image decoding.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.sydenex.apartment.HospitalProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import text.EmojiExtractor;
import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

/**
 * mode picks the owner type. With 0, owner must be a HospitalFragment; with any other value, a
 * HospitalProfile. The casts in getParams() throw ClassCastException otherwise.
 */
public final class PostUploadRequest extends StringRequest {

    public final int mode;
    public final Object owner;
    public final String hospitalName;
    /**
     * detailText and extraText swap roles by mode. With mode 0, detailText is post_text and
     * extraText is doctor_name; with any other mode it is the reverse.
     */
    public final String detailText;
    public final String extraText;
    public final String hospitalLocation;

    public PostUploadRequest(Object owner, Response.Listener listener, Response.ErrorListener errorListener, String hospitalName, String detailText, String extraText, String hospitalLocation, int mode) {
        // The endpoint is fixed, and the outcome goes to the given listener and errorListener.
        super(Request.Method.POST, "https://backend.example/doctor-appointment/upload_image/doctor_post.php", listener, errorListener);
        this.mode = mode;
        this.owner = owner;
        this.hospitalName = hospitalName;
        this.detailText = detailText;
        this.extraText = extraText;
        this.hospitalLocation = hospitalLocation;
    }

    @Override
    public final Map getParams() {
        // encodedImage is read from the owner when getParams runs, not when the request is built,
        // so it reflects the owner's value at send time.
        int mode = this.mode;
        String hospitalName = this.hospitalName;
        String detailText = this.detailText;
        String extraText = this.extraText;
        String hospitalLocation = this.hospitalLocation;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                HashMap hashMap = new HashMap();
                HospitalFragment hospitalFragment = (HospitalFragment) owner;
                String coverImage = hospitalFragment.encodedImage;
                // Null values are left out of the map rather than sent as empty fields.
                if (coverImage != null) {
                    hashMap.put("coverimages", coverImage);
                }
                if (hospitalName != null) {
                    hashMap.put("hospital_name", hospitalName);
                }
                if (detailText != null) {
                    hashMap.put("post_text", detailText);
                }
                if (extraText != null) {
                    hashMap.put("doctor_name", extraText);
                }
                if (hospitalLocation != null) {
                    hashMap.put("hospital_location", hospitalLocation);
                }
                // The matcher needs non-null text, since Pattern.matcher throws
                // NullPointerException for null. The pattern matches http, https or ftp URLs, or
                // data:image base64 URIs, each running up to the next whitespace.
                Matcher matcher = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*|data:image/[^;]+;base64,[^\\s]*").matcher(detailText);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                while (matcher.find()) {
                    String group = matcher.group();
                    // A data-image match that decodes to a bitmap adds one space to the links
                    // text. One that decodes to null adds nothing at all.
                    if (group.startsWith("data:image")) {
                        Bitmap bitmap = HospitalFragment.decodeBase64Image(group);
                        if (bitmap != null) {
                            ImageSpan imageSpan = new ImageSpan(hospitalFragment.getContext(), bitmap);
                            spannableStringBuilder.append(" ");
                            // The span covers only the one-space placeholder just appended.
                            spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // The span is lost when toString() runs below, so only the URL text
                        // reaches the server.
                        TappableSpan tappableSpan = new TappableSpan(0);
                        spannableStringBuilder.append(group);
                        spannableStringBuilder.setSpan(tappableSpan, spannableStringBuilder.length() - group.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                hashMap.put("links", spannableStringBuilder.toString());
                Matcher hashtagMatcher = Pattern.compile("#\\w+").matcher(detailText);
                StringBuilder sb = new StringBuilder();
                while (hashtagMatcher.find()) {
                    sb.append(hashtagMatcher.group());
                    sb.append(" ");
                }
                hashMap.put("hashtags", sb.toString());
                hashMap.put("emojis", EmojiExtractor.extract(detailText));
                return hashMap;
            default:
                HashMap profileMap = new HashMap();
                // Same steps as mode 0, but the post text is extraText, which must be non-null for
                // the matcher. Decoding uses HospitalProfile.decodeBase64.
                HospitalProfile hospitalProfile = (HospitalProfile) owner;
                String profileCoverImage = hospitalProfile.encodedImage;
                if (profileCoverImage != null) {
                    profileMap.put("coverimages", profileCoverImage);
                }
                if (hospitalName != null) {
                    profileMap.put("hospital_name", hospitalName);
                }
                if (detailText != null) {
                    profileMap.put("doctor_name", detailText);
                }
                if (extraText != null) {
                    profileMap.put("post_text", extraText);
                }
                if (hospitalLocation != null) {
                    profileMap.put("hospital_location", hospitalLocation);
                }
                Matcher profileMatcher = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*|data:image/[^;]+;base64,[^\\s]*").matcher(extraText);
                SpannableStringBuilder profileLinks = new SpannableStringBuilder();
                while (profileMatcher.find()) {
                    String profileGroup = profileMatcher.group();
                    if (profileGroup.startsWith("data:image")) {
                        Bitmap profileBitmap = HospitalProfile.decodeBase64(profileGroup);
                        if (profileBitmap != null) {
                            // The profile itself is passed as the ImageSpan context, so
                            // HospitalProfile is a Context.
                            ImageSpan profileImageSpan = new ImageSpan(hospitalProfile, profileBitmap);
                            profileLinks.append(" ");
                            profileLinks.setSpan(profileImageSpan, profileLinks.length() - 1, profileLinks.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // Type 1 marks profile links, while type 0 marks fragment links. The span
                        // is dropped by toString() either way.
                        TappableSpan profileSpan = new TappableSpan(1);
                        profileLinks.append(profileGroup);
                        profileLinks.setSpan(profileSpan, profileLinks.length() - profileGroup.length(), profileLinks.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                profileMap.put("links", profileLinks.toString());
                Matcher profileHashtagMatcher = Pattern.compile("#\\w+").matcher(extraText);
                StringBuilder profileHashtags = new StringBuilder();
                while (profileHashtagMatcher.find()) {
                    profileHashtags.append(profileHashtagMatcher.group());
                    profileHashtags.append(" ");
                }
                profileMap.put("hashtags", profileHashtags.toString());
                profileMap.put("emojis", EmojiExtractor.extract(extraText));
                return profileMap;
        }
    }

}
