/*
 * Checks the defaults of a fresh PreferenceStore, then writes a new value for each setting and
 * reads every one back through a second instance. The values must therefore be stored, not just
 * held in the first object.
 */
package com.master.languagemidu;

import static org.junit.Assert.*;

import android.content.Context;

import com.master.languagemidu.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    @Test
    public void defaultsThenWrittenValuesAreReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = new PreferenceStore(context);
        // Defaults: banner "1", no consent, no favorites or language, language index 13, and audio
        // autoplay and the consent prompt both on.
        assertEquals("1", prefs.getShowBanner());
        assertFalse(prefs.hasConsent());
        assertNull(prefs.getFavorite());
        assertNull(prefs.getLang());
        assertEquals(13, prefs.getLangIndex());
        assertTrue(prefs.isAutoPlayAudio());
        assertTrue(prefs.isShowConsent());

        // Each written value differs from its default, so a lost write fails the matching
        // assertion below.
        prefs.setShowBanner("0");
        prefs.setConsent(true);
        prefs.setFavorite("[]");
        prefs.setLang("sv");
        prefs.setLangIndex(2);
        prefs.setAutoPlayAudio(false);
        prefs.setShowConsent(false);
        PreferenceStore again = new PreferenceStore(context);
        assertEquals("0", again.getShowBanner());
        assertTrue(again.hasConsent());
        assertEquals("[]", again.getFavorite());
        assertEquals("sv", again.getLang());
        assertEquals(2, again.getLangIndex());
        assertFalse(again.isAutoPlayAudio());
        assertFalse(again.isShowConsent());
    }
}
