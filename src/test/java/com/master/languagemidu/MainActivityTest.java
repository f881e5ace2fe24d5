/*
 * Robolectric test of the start screen, launched the way a home screen would launch it rather than
 * by naming the class. It checks that the grid shows every category title with an image. It also
 * checks that tapping a cell starts DetailActivity with that cell's title and image name.
 */
package com.master.languagemidu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import language.master.swedish.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Starts the app as a launcher does: the manifest's launcher intent.
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName gives an untyped Class, so this cast is unchecked, which the annotation
        // above silences.
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        // Lets the RecyclerView lay out its cells before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void gridShowsCategoriesAndTapOpensPhraseList() throws Exception {
        Activity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.rvCategories);
        String[] titles = activity.getResources().getStringArray(R.array.category_titles);
        // Every category cell must be laid out at once for this count to match.
        assertEquals(titles.length, grid.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tvTitle);
            assertEquals(titles[i], title.getText().toString());
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.imgView)).getDrawable());
        }
        // Tapping cell 1 rather than 0 shows that the extras come from the tapped cell's index.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(titles[1], started.getStringExtra("title"));
        assertEquals(activity.getResources().getStringArray(R.array.category_images)[1], started.getStringExtra("image"));
    }
}
