/*
 * Shows the phrases of one category in a list, loaded from a JSON asset by the image name passed
 * in the intent, and hands them to a DetailAdapter. Row taps toggle one expanded row, and every
 * edit of the search field is passed to the adapter's filter. The adapter calls back through
 * onWordAction to play a phrase's audio. One MediaPlayer field is replaced on each play and
 * released when the activity is destroyed.
 */
package com.master.languagemidu;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.master.languagemidu.adapter.DetailAdapter;
import com.master.languagemidu.model.Phrase;
import com.master.languagemidu.util.AppUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import language.master.swedish.R;

/**
 * Phrase list of one category: search, expand a row, favorites, copy and play.
 */
public class DetailActivity extends Activity implements DetailAdapter.OnWordActionListener {
    private DetailAdapter adapter;
    /**
     * Index of the expanded row, or -1 when no row is expanded; it is kept here and pushed to the
     * adapter on each tap.
     */
    private int selectedPosition = -1;
    /**
     * Package visible because DetailActivityTest reads it to check playback; it holds null after a
     * playAudio call that failed.
     */
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setTitle(getIntent().getStringExtra("title"));
        adapter = new DetailAdapter(this, loadPhrases(getIntent().getStringExtra("image")));
        adapter.setListener(this);
        ListView list = findViewById(R.id.lvPhrases);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the expanded row collapses it.
                selectedPosition = selectedPosition == position ? -1 : position;
                // Tapping row 1 gives 1, tapping it again gives -1, and tapping row 0 after that
                // gives 0.
                adapter.setSelectedPosition(selectedPosition);
            }
        });
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so clearing the field sends an empty query.
                adapter.filter(s.toString());
            }
        });
    }

    // The category's phrases from assets/phrases.json, keyed by image name.
    private List<Phrase> loadPhrases(String imageName) {
        try (Reader reader = new InputStreamReader(getAssets().open("phrases.json"), "UTF-8")) {
            // The whole file is parsed on each call, and Map.get returns null when the image name
            // is not a key.
            Map<String, List<Phrase>> all = new Gson().fromJson(reader, new TypeToken<Map<String, List<Phrase>>>() {
            }.getType());
            return all.get(imageName);
        } catch (IOException e) {
            // A failure to read the bundled asset ends onCreate with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onWordAction(Phrase phrase, int index, boolean isSlow) {
        // playAudio releases the previous player first, so only the newest one plays; isSlow
        // selects half speed.
        player = AppUtils.playAudio(this, player, AppUtils.getAudioUri(this, phrase.audio), isSlow);
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.release();
        super.onDestroy();
    }
}
