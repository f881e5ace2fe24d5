/*
 * Robolectric test of the practise screen, reached from a real phrase list row so that the intent
 * extras are the ones DetailActivity builds. One test walks the whole flow: listening, the toast
 * when nothing has been recorded, the microphone permission request, starting and stopping a
 * recording, and playing the cache file back.
 */
package com.master.languagemidu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.master.languagemidu.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import language.master.swedish.R;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private RecordActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertPlaying(Uri uri) {
        assertTrue(activity.player.isPlaying());
        // Compares sources through Robolectric's DataSource, so a URI can be matched against the
        // source the player stores.
        assertEquals(DataSource.toDataSource(activity, uri), shadowOf(activity.player).getDataSource());
    }

    @Test
    public void showsPhraseListensRecordsAndPlaysBack() {
        // Lets the shadow player prepare and start any source, with a 500 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The record button of the phrase list's "Passport" row.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("title", "Travel").putExtra("image", "travel")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) detail.findViewById(R.id.lvPhrases)).getChildAt(1).findViewById(R.id.imgRecord).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        assertEquals("Pass", text(R.id.tvKo));
        // The Passport phrase has no pronunciation, so the middle field of its words extra is
        // empty.
        assertEquals("", text(R.id.tvPin));
        assertEquals("Passport", text(R.id.tvTitle));

        activity.findViewById(R.id.btnListen).performClick();
        assertPlaying(AppUtils.getAudioUri(activity, "pass"));

        activity.findViewById(R.id.btnPlay).performClick();
        assertEquals("Nothing recorded yet", ShadowToast.getTextOfLatestToast());

        Button record = activity.findViewById(R.id.btnRecord);
        record.performClick();
        // Without the permission, the first press only asks for it and creates no recorder.
        assertNull(activity.recorder);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Granting in the shadow application does not call onRequestPermissionsResult, so
        // recording starts from the next press.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record.performClick();
        assertEquals("Stop", record.getText().toString());
        // The shadow is kept here because the activity drops its recorder reference on stop.
        ShadowMediaRecorder recorder = shadowOf(activity.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        record.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals("Record", record.getText().toString());

        activity.findViewById(R.id.btnPlay).performClick();
        // Plays the fixed cache path that the activity records to.
        assertPlaying(Uri.fromFile(new File(activity.getCacheDir(), "recording.3gp")));
    }
}
