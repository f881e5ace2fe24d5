package com.master.languagemidu;

import android.app.Activity;

/**
 * Phrase list of one category.
 */
public class DetailActivity extends Activity {
}
