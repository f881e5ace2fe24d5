/*
 * Lets the user hear one phrase's audio, record their own voice to a cache file and play that
 * recording back. The phrase's text, pronunciation, title and audio name arrive as intent extras.
 * Recording is a toggle on one button: the first press asks for the microphone if needed, and the
 * permission callback or a later press starts the MediaRecorder. The next press stops and releases
 * it. Both kinds of playback share one MediaPlayer field, which onDestroy releases along with any
 * live recorder.
 */
package com.master.languagemidu;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.master.languagemidu.util.AppUtils;

import java.io.File;
import java.io.IOException;

import language.master.swedish.R;

/**
 * Practise one phrase: listen, record yourself, play it back.
 */
public class RecordActivity extends Activity {
    /**
     * Raw resource name of the phrase audio, turned into a URI by AppUtils.
     */
    private String audio;
    private File recording;
    // Set once this screen has recorded; the file alone may be left from an earlier visit.
    private boolean recorded;
    private Button recordButton;
    /**
     * Non-null only while recording, and record() checks it to choose between stop and start.
     */
    MediaRecorder recorder;
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Text, pronunciation and title joined by '~'
        String[] words = getIntent().getStringExtra("words").split("~", -1);
        ((TextView) findViewById(R.id.tvKo)).setText(words[0]);
        ((TextView) findViewById(R.id.tvPin)).setText(words[1]);
        ((TextView) findViewById(R.id.tvTitle)).setText(words[2]);
        audio = getIntent().getStringExtra("audio");
        recordButton = findViewById(R.id.btnRecord);
        // The same path is used on every visit.
        recording = new File(getCacheDir(), "recording.3gp");
    }

    public void listen(View v) {
        player = AppUtils.playAudio(this, player, AppUtils.getAudioUri(this, audio), false);
    }

    // Record, or Stop while recording. Asks for the microphone first.
    public void record(View v) {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            recorded = true;
            recordButton.setText("Record");
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous; recording starts from onRequestPermissionsResult if the
            // user grants it.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            startRecording();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, and an empty result array, as when the request is
        // cancelled, starts nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startRecording();
    }

    private void startRecording() {
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, format, encoder and output set in this order before
        // prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(recording.getPath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // After a failed prepare the recorder is dropped and the button still reads Record, so
            // the next press tries again.
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        recordButton.setText("Stop");
    }

    public void play(View v) {
        if (!recorded) {
            Toast.makeText(this, "Nothing recorded yet", Toast.LENGTH_SHORT).show();
        } else {
            player = AppUtils.playAudio(this, player, Uri.fromFile(recording), false);
        }
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) recorder.release();
        if (player != null) player.release();
        super.onDestroy();
    }
}
