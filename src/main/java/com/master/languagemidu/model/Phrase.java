package com.master.languagemidu.model;

import java.util.Objects;

/**
 * One phrase of a category, as read from phrases.json and stored in the favorites JSON.
 */
public class Phrase {
    /**
     * Gson fills these fields by name, so they must match the keys in phrases.json and the
     * favorites JSON.
     */
    public String title, text, pronunciation, audio;

    // Favorites read back from JSON are new objects, so equality compares the fields.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Phrase)) return false;
        Phrase p = (Phrase) o;
        return Objects.equals(title, p.title) && Objects.equals(text, p.text)
                && Objects.equals(pronunciation, p.pronunciation) && Objects.equals(audio, p.audio);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so hash-based collections and contains agree.
        return Objects.hash(title, text, pronunciation, audio);
    }
}
