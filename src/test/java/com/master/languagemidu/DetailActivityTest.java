/*
 * Robolectric tests of the phrase list screen, opened with the same extras the category grid sends
 * and run against the real phrases.json asset and layouts. Each test opens the activity through a
 * helper that idles the main looper so list rows exist, then reads rows by child position. The
 * tests cover row content, search filtering, expanding a row, favorites kept across a reopen,
 * copying to the clipboard, and normal and slow playback.
 */
package com.master.languagemidu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.master.languagemidu.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import language.master.swedish.R;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<DetailActivity> controller;
    private DetailActivity activity;

    // Opens the phrase list with the extras MainActivity sends.
    private void open(String title, String image) {
        Intent intent = new Intent().putExtra("title", title).putExtra("image", image);
        controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        activity = controller.get();
        // Runs queued main-thread work so the ListView has created its child rows.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.lvPhrases);
    }

    private View row(int position) {
        // Uses child views, so positions count from the first row on screen.
        return list().getChildAt(position);
    }

    private String text(int position, int id) {
        TextView view = row(position).findViewById(id);
        // Returns null for a hidden view, so tests can assert that a field is not shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private void tap(int position, int id) {
        row(position).findViewById(id).performClick();
        idle();
    }

    @Test
    public void rowsShowIndexTitlePronunciationAndText() {
        open("Travel", "travel");
        assertEquals("Travel", activity.getTitle().toString());
        assertEquals(3, list().getChildCount());
        assertEquals("0. ", text(0, R.id.tvIndex));
        assertEquals("Taxi", text(0, R.id.tvTitle));
        assertEquals("TAHK-see", text(0, R.id.tvPin));
        // Row 0 of the travel category shows its pronunciation and hides its text; row 1 does the
        // reverse.
        assertNull(text(0, R.id.tvKo));
        assertEquals("Passport", text(1, R.id.tvTitle));
        assertNull(text(1, R.id.tvPin));
        assertEquals("Pass", text(1, R.id.tvKo));
    }

    @Test
    public void searchKeepsMatchingRowsAndEmptyQueryRestoresAll() {
        open("Greetings", "greetings");
        EditText search = activity.findViewById(R.id.etSearch);
        // An upper-case query against "Good morning" checks that matching ignores case.
        search.setText("MORN");
        idle();
        assertEquals(1, list().getCount());
        TextView title = row(0).findViewById(R.id.tvTitle);
        assertEquals("Good morning", title.getText().toString());
        // The title "Good morning" has 12 characters, so this range covers all of it, and exactly
        // one span is expected on it.
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, 12, Object.class).length);
        search.setText("");
        idle();
        assertEquals(3, list().getCount());
    }

    @Test
    public void tapExpandsRowAndTapAgainCollapses() {
        open("Food", "food");
        // performItemClick goes through the listener set in onCreate, as a real tap would.
        list().performItemClick(row(1), 1, 1);
        idle();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.llInfo).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.llInfo).getVisibility());
        list().performItemClick(row(1), 1, 1);
        idle();
        assertEquals(View.GONE, row(1).findViewById(R.id.llInfo).getVisibility());
    }

    private int heart(int position) {
        ImageView heart = row(position).findViewById(R.id.imgView);
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favoriteSurvivesReopeningAndCanBeRemoved() {
        open("Food", "food");
        tap(2, R.id.imgView);
        assertEquals(R.drawable.ic_fav_active, heart(2));
        // Destroying and reopening builds a new activity, so the heart stays active only if the
        // favorite was stored.
        controller.pause().stop().destroy();
        open("Food", "food");
        assertEquals(R.drawable.ic_fav_active, heart(2));
        assertEquals(R.drawable.ic_fav, heart(0));
        tap(2, R.id.imgView);
        assertEquals(R.drawable.ic_fav, heart(2));
        // Removing the last favorite leaves an empty JSON array in the store, not null.
        assertEquals("[]", new PreferenceStore(activity).getFavorite());
    }

    @Test
    public void copyPutsPhraseOnClipboard() {
        open("Food", "food");
        tap(1, R.id.imgCopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Vatten", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playAndSlowPlayStartAPlayer() {
        // Gives every data source a 500 ms length and no preparation delay, so the shadow player
        // can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        open("Greetings", "greetings");
        tap(0, R.id.imgPlay);
        MediaPlayer first = activity.player;
        assertTrue(first.isPlaying());
        tap(0, R.id.imgPlaySlow);
        assertTrue(activity.player.isPlaying());
        // The first player is in END because playAudio released it before it created the slow one.
        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(first)).getState());
    }
}
