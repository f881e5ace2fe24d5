/*
 * Builds the start screen's category grid from two string arrays, titles and image names, and
 * opens DetailActivity for a tapped cell. The tapped cell's title becomes the next screen's title,
 * and its image name selects that screen's phrases in the JSON asset.
 */
package com.master.languagemidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master.languagemidu.adapter.MainAdapter;
import com.master.languagemidu.util.AppUtils;

import java.util.Arrays;

import language.master.swedish.R;

/**
 * Start screen: the category grid. A tap opens the category's phrase list.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView grid = findViewById(R.id.rvCategories);
        grid.setLayoutManager(new GridLayoutManager(this, AppUtils.getColumnCount(this)));
        // Titles and image names are paired by position, so index 1 of one array goes with index 1
        // of the other.
        MainAdapter adapter = new MainAdapter(Arrays.asList(getResources().getStringArray(R.array.category_titles)),
                Arrays.asList(getResources().getStringArray(R.array.category_images)));
        adapter.setOnItemClickListener(new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, String imageName) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                // These extra keys are the ones DetailActivity reads in onCreate.
                intent.putExtra("title", title);
                intent.putExtra("image", imageName);
                startActivity(intent);
            }
        });
        grid.setAdapter(adapter);
    }
}
