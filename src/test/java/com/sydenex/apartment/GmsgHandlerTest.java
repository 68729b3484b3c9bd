/*
 * Exercises GmsgHandler's static and instance methods directly, with no activity. The areas
 * covered are deleting text around the cursor when emoji spans are in reach, opening an OpenGmsg
 * through an intent, launching an intent with callbacks, padding a CardView, logging request
 * errors and creating a view model. Every callback appends a string to events, so a test checks
 * both which callbacks fired and in what order. Text fixtures come from text(), which places
 * TypefaceEmojiSpan spans and a cursor on an Editable. connection() gives each call a
 * BaseInputConnection over a new EditText.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.TypefaceEmojiSpan;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.cardview.RoundRectDrawable;
import app.overlay.CompletionCallback;
import app.overlay.LaunchCallback;
import app.overlay.OpenGmsg;
import app.dispatch.GmsgHandler;
import app.viewmodel.ViewModelImpl;

import com.android.volley.TimeoutError;
import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;

@RunWith(RobolectricTestRunner.class)
public class GmsgHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new list for each test, because JUnit creates the class anew per test method. Callbacks
     * append to it in the order they run.
     */
    private final List<String> events = new ArrayList<>();
    private final CompletionCallback completion = () -> events.add("complete");
    private final LaunchCallback launch = new LaunchCallback() {
        @Override
        public void onResultCode(int resultCode) {
            events.add("code " + resultCode);
        }

        @Override
        public void onLaunched(boolean launched) {
            events.add("launched " + launched);
        }
    };

    /** Text with an emoji span over each of the given [start, end) ranges, the cursor at cursor. */
    private static Editable text(String text, int cursor, int... spans) throws Exception {
        // EmojiMetadata's constructor is not public, so reflection builds the metadata each span
        // needs. A null repository and index 0 are enough to construct it.
        Constructor<EmojiMetadata> metadata = EmojiMetadata.class.getDeclaredConstructor(MetadataRepo.class, int.class);
        metadata.setAccessible(true);
        Editable editable = new SpannableStringBuilder(text);
        // spans holds start and end pairs, so an odd-length array would throw
        // ArrayIndexOutOfBoundsException when reading the last end.
        for (int i = 0; i < spans.length; i += 2) {
            editable.setSpan(new TypefaceEmojiSpan(metadata.newInstance(null, 0)), spans[i], spans[i + 1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A collapsed selection at cursor; the delete method refuses other selections, as the next
        // test shows.
        Selection.setSelection(editable, cursor);
        return editable;
    }

    private BaseInputConnection connection() {
        // A new EditText on every call, so no two calls share input state.
        return new BaseInputConnection(new EditText(app), true);
    }

    @Test
    public void deleteSurroundingCharactersTakesWholeEmojiSpans() throws Exception {
        // "ab", then one surrogate pair at chars 2 and 3 covered by a span, then "cd", with the
        // cursor after the pair. One char back would split the pair, so the whole span goes and
        // "abcd" remains.
        Editable editable = text("ab\uD83D\uDE00cd", 4, 2, 4);
        assertTrue(GmsgHandler.deleteSurroundingCharacters(connection(), editable, 1, 0, false));
        assertEquals("abcd", editable.toString());

        // The same counts reach further as code points than as chars: two back from the end reach the first emoji.
        String twoEmojis = "\uD83D\uDE00\uD83D\uDE01";
        // Counted as chars, two back from cursor 4 reach only chars 2 and 3, which no span covers.
        // The call returns false and leaves the text as it was.
        Editable chars = text(twoEmojis, 4, 0, 2);
        assertFalse(GmsgHandler.deleteSurroundingCharacters(connection(), chars, 2, 0, false));
        assertEquals(twoEmojis, chars.toString());
        Editable codePoints = text(twoEmojis, 4, 0, 2);
        // Counted as code points, two back reach both pairs and so the span at 0 to 2. Everything
        // is deleted.
        assertTrue(GmsgHandler.deleteSurroundingCharacters(connection(), codePoints, 2, 0, true));
        assertEquals("", codePoints.toString());
        // Forward too: one code point after the cursor covers a whole pair.
        Editable forward = text(twoEmojis, 0, 0, 2);
        // With the cursor at 0, one code point forward covers chars 0 to 2, exactly the span. That
        // pair goes and the second pair remains.
        assertTrue(GmsgHandler.deleteSurroundingCharacters(connection(), forward, 0, 1, true));
        assertEquals("\uD83D\uDE01", forward.toString());
    }

    @Test
    public void deleteSurroundingCharactersRefuses() throws Exception {
        // No span lies in reach, so nothing is deleted and false is returned.
        Editable plain = text("abcd", 2);
        assertFalse(GmsgHandler.deleteSurroundingCharacters(connection(), plain, 1, 1, false));
        assertEquals("abcd", plain.toString());
        Editable emoji = text("a\uD83D\uDE00", 3, 1, 3);
        // Each of the following cases is refused: a null connection, null text, a negative count,
        // a selection that is not collapsed, and no selection at all.
        assertFalse(GmsgHandler.deleteSurroundingCharacters(null, emoji, 1, 0, false));
        assertFalse(GmsgHandler.deleteSurroundingCharacters(connection(), null, 1, 0, false));
        assertFalse(GmsgHandler.deleteSurroundingCharacters(connection(), emoji, -1, 0, false));
        Selection.setSelection(emoji, 1, 3);
        assertFalse(GmsgHandler.deleteSurroundingCharacters(connection(), emoji, 1, 0, false));
        Selection.removeSelection(emoji);
        assertFalse(GmsgHandler.deleteSurroundingCharacters(connection(), emoji, 1, 0, false));
        // A broken surrogate pair as code points: a lone low surrogate before the cursor.
        Editable broken = text("\uDE00\uD83D\uDE00", 1, 1, 3);
        assertFalse(GmsgHandler.deleteSurroundingCharacters(connection(), broken, 1, 3, true));
        assertEquals(3, broken.length());
    }

    @Test
    public void handleOpenGmsgOpensTheUrlWithItsTypePackageComponentAndFlags() {
        // The url, the type, the package, a component string split at '/', and flags given as
        // decimal text all end up on one ACTION_VIEW intent.
        OpenGmsg open = new OpenGmsg();
        open.url = "https://ads.example/landing";
        open.mimeType = "text/html";
        open.packageName = "com.example.browser";
        open.componentName = "com.example.browser/com.example.browser.Main";
        open.flags = "" + Intent.FLAG_ACTIVITY_NO_HISTORY;
        assertTrue(GmsgHandler.handleOpenGmsg(app, open, completion, launch));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(open.url), started.getData());
        assertEquals("text/html", started.getType());
        assertEquals("com.example.browser.Main", started.getComponent().getClassName());
        // Other flags may be present as well; only the NO_HISTORY bit is required.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        // Completion is reported before the launch result.
        assertEquals(List.of("complete", "launched true"), events);

        // An intent of its own wins over the URL.
        open.intent = new Intent("com.example.OPEN");
        // Null callbacks are accepted. When the message carries an intent, that intent is started
        // instead of one built from the URL.
        assertTrue(GmsgHandler.handleOpenGmsg(app, open, null, null));
        assertEquals("com.example.OPEN", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void handleOpenGmsgRefusesWhatItCannotOpen() {
        // A null message, a message without a url, and a component without '/' each return false
        // before anything starts or any callback fires.
        assertFalse(GmsgHandler.handleOpenGmsg(app, null, completion, launch));
        OpenGmsg open = new OpenGmsg();
        assertFalse(GmsgHandler.handleOpenGmsg(app, open, completion, launch));
        open.url = "https://ads.example/landing";
        open.componentName = "no-slash";
        assertFalse(GmsgHandler.handleOpenGmsg(app, open, completion, launch));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(events.isEmpty());

        // Flags that are no number add none.
        open.componentName = null;
        open.flags = "many";
        // Flags that do not parse are ignored. That leaves only FLAG_ACTIVITY_NEW_TASK, which
        // Android requires when an activity is started from an application context.
        assertTrue(GmsgHandler.handleOpenGmsg(app, open, null, null));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());
    }

    @Test
    public void launchIntentReportsItsResultCodes() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ads.example/landing"));
        // Passing true asks for a result code; a successful start reports completion and then code
        // 5.
        assertTrue(GmsgHandler.launchIntent(app, view, completion, launch, true));
        assertEquals(Uri.parse("https://ads.example/landing"), shadowOf(app).getNextStartedActivity().getData());
        assertEquals(List.of("complete", "code 5"), events);

        // Nothing handles the link: code 6 for a result, false for a launch; no completion either way.
        shadowOf(app).checkActivities(true);
        events.clear();
        assertFalse(GmsgHandler.launchIntent(app, view, completion, launch, true));
        assertFalse(GmsgHandler.launchIntent(app, view, completion, launch, false));
        assertEquals(List.of("code 6", "launched false"), events);
    }

    @Test
    public void updateCardPaddingGivesTheCardItsShadowPadding() {
        CardView card = new CardView(app);
        card.setUseCompatPadding(true);
        card.setPreventCornerOverlap(true);
        card.setContentPadding(1, 1, 1, 1);
        // A corner radius of 8 and a shadow size of 4 feed the sums in the comment below.
        RoundRectDrawable background = new RoundRectDrawable(Color.WHITE, 8f);
        ScreenCallbacks delegate = new ScreenCallbacks(card, 0, background);
        // The drawable records the shadow size as its padding and sets both inset flags.
        new GmsgHandler(0).updateCardPadding(delegate, 4f);
        assertEquals(4f, background.padding, 0f);
        // Rounding up turns 6.34 into 7 and 8.34 into 9. Adding the content padding of 1 on each
        // side gives 8 and 10.
        assertTrue(background.insetForPadding && background.insetForRadius);
        // 4 + (1 - cos 45) * 8 = 6.34 across and 4 * 1.5 + 2.34 = 8.34 down, rounded up, plus the content padding.
        assertEquals(List.of(8, 10, 8, 10), List.of(card.getPaddingLeft(), card.getPaddingTop(), card.getPaddingRight(),
                card.getPaddingBottom()));

        // Without compat padding, the drawable drops its padding inset and the card keeps only its
        // content padding of 1.
        card.setUseCompatPadding(false);
        new GmsgHandler(0).updateCardPadding(delegate, 4f);
        assertFalse(background.insetForPadding);
        assertEquals(1, card.getPaddingTop());
    }

    @Test
    public void likeAndShareErrorsWithoutAMessageLogAText() {
        // A timeout carries no message, and the device's logger refuses a null one.
        for (int variant : new int[] {18, 19, 23, 24}) {
            // Each variant is a different constructor argument, and every one must log under
            // UpdateError, giving four entries.
            new GmsgHandler(variant).onErrorResponse(new TimeoutError());
        }
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("UpdateError");
        assertEquals(4, logged.size());
        // TimeoutError has no message, so each entry must still carry text in place of it.
        logged.forEach(item -> assertNotNull(item.msg));
    }

    @Test
    public void createMakesAViewModel() {
        // assertSame on the class requires an instance of exactly the requested class, not a
        // subclass.
        assertSame(ViewModelImpl.class, new GmsgHandler(0).create(ViewModelImpl.class).getClass());
    }
}
