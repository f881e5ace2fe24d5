/*
 * Small static helpers shared by the activities: screen and grid sizing, color lookup, favorite
 * membership and audio playback. Callers keep the player that playAudio returns and pass it back
 * on their next call, which releases the old player.
 */
package com.master.languagemidu.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.master.languagemidu.model.Phrase;

import java.io.IOException;
import java.util.List;

public class AppUtils {
    // Screen width in pixels.
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    // Columns of the category grid.
    public static int getColumnCount(Context context) {
        // Fixed at three columns; the context is not consulted.
        return 3;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static boolean isFavorite(Phrase phrase, List<Phrase> favorites) {
        // Relies on Phrase.equals, which compares all four fields, so a phrase matches its copy
        // read back from JSON.
        return favorites.contains(phrase);
    }

    // res/raw/<audio> of this package.
    public static Uri getAudioUri(Context context, String audio) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + audio);
    }

    // Releases the previous player and plays uri, at half speed when slow (API 23+).
    public static MediaPlayer playAudio(Context context, MediaPlayer previous, Uri uri, boolean slow) {
        if (previous != null) previous.release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            // prepare blocks until the source is ready, and the speed is set after it and before
            // start.
            player.prepare();
            if (slow) player.setPlaybackParams(new PlaybackParams().setSpeed(0.5f));
            player.start();
        } catch (IOException e) {
            player.release();
            // Callers store this null and pass it back later, which the null check above allows.
            return null;
        }
        return player;
    }
}
