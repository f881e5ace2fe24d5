package com.master.languagemidu.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.master.languagemidu.model.Phrase;

import java.util.List;

public class AppUtils {
    // Screen width in pixels.
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    // Columns of the category grid.
    public static int getColumnCount(Context context) {
        return 3;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static boolean isFavorite(Phrase phrase, List<Phrase> favorites) {
        return favorites.contains(phrase);
    }
}
