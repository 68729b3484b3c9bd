package androidx.emoji2.bundled;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

/**
 * Stand-in for emoji2-bundled's config, which no registry serves: it loads the emoji font
 * NotoColorEmojiCompat.ttf from the app's assets. This app ships no such font, so the load
 * fails and EmojiCompat leaves text as it is.
 */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {
        super(callback -> {
            try {
                callback.onLoaded(MetadataRepo.create(context.getAssets(), "NotoColorEmojiCompat.ttf"));
            } catch (Throwable e) {
                callback.onFailed(e);
            }
        });
    }
}
