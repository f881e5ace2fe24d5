/*
 * Reads and writes app settings in the default SharedPreferences, each under a key prefixed with
 * "language.master.swedish:". Getters return fixed defaults when a key is unset. Every setter puts
 * its value through the one editor created in the constructor and saves it with commit(), which
 * writes synchronously. The app version and splash values are written here but never read back by
 * this class.
 */
package com.master.languagemidu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    private SharedPreferences prefs;
    /**
     * One editor is reused by all setters; each setter commits right after its single put.
     */
    private SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public String getShowBanner() {
        // Defaults to "1" when no banner setting is stored.
        return prefs.getString("language.master.swedish:showbanner", "1");
    }

    public boolean hasConsent() {
        return prefs.getBoolean("language.master.swedish:consent", false);
    }

    public String getFavorite() {
        // Returns null until favorites are first saved; DetailAdapter treats that as an empty
        // list.
        return prefs.getString("language.master.swedish:favorite", null);
    }

    public String getLang() {
        return prefs.getString("language.master.swedish:lang", null);
    }

    public int getLangIndex() {
        // Defaults to 13 when no index is stored.
        return prefs.getInt("language.master.swedish:langindex", 13);
    }

    public boolean isAutoPlayAudio() {
        return prefs.getBoolean("language.master.swedish:auto_play_audio", true);
    }

    public boolean isShowConsent() {
        return prefs.getBoolean("language.master.swedish:showconsent", true);
    }

    public void setAppVersion(int version) {
        editor.putInt("language.master.swedish:appversion", version);
        editor.commit();
    }

    public void setShowBanner(String showBanner) {
        editor.putString("language.master.swedish:showbanner", showBanner);
        editor.commit();
    }

    public void setConsent(boolean consent) {
        editor.putBoolean("language.master.swedish:consent", consent);
        editor.commit();
    }

    public void setFavorite(String data) {
        editor.putString("language.master.swedish:favorite", data);
        editor.commit();
    }

    public void setLang(String data) {
        editor.putString("language.master.swedish:lang", data);
        editor.commit();
    }

    public void setLangIndex(int index) {
        editor.putInt("language.master.swedish:langindex", index);
        editor.commit();
    }

    public void setAutoPlayAudio(boolean autoPlay) {
        editor.putBoolean("language.master.swedish:auto_play_audio", autoPlay);
        editor.commit();
    }

    public void setShowConsent(boolean show) {
        editor.putBoolean("language.master.swedish:showconsent", show);
        editor.commit();
    }

    public void setShowSplash(String data) {
        editor.putString("language.master.swedish:showsplash", data);
        editor.commit();
    }
}
