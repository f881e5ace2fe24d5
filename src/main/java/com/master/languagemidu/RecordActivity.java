package com.master.languagemidu;

import android.app.Activity;

/**
 * Practise one phrase: listen, record yourself, play it back.
 */
public class RecordActivity extends Activity {
}
