/*
 * Shows a list of phrases as expandable rows with favorite, record, copy and play buttons, and
 * filters them by title. The phrase list passed in is the same list handed to ArrayAdapter, so
 * filter rewrites the adapter's data in place, working from a snapshot taken on its first call.
 * getView recycles rows through DetailViewHolder, rewires the button listeners for the current
 * phrase and then calls bindRow to fill the texts. Favorites are kept as a JSON list in
 * PreferenceStore and the whole list is rewritten on every toggle.
 */
package com.master.languagemidu.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.master.languagemidu.RecordActivity;
import com.master.languagemidu.model.Phrase;
import com.master.languagemidu.util.AppUtils;
import com.master.languagemidu.util.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import language.master.swedish.R;

public class DetailAdapter extends ArrayAdapter<Phrase> {
    private PreferenceStore prefs;
    private Gson gson;
    private Type listType;
    /**
     * words is the live list the adapter draws from; originalWords stays null until the first
     * filter call and then holds the unfiltered phrases.
     */
    private List<Phrase> words, favorites, originalWords;
    private String query;
    private OnWordActionListener listener;
    /**
     * Index of the one expanded row; -1 expands none.
     */
    private int selectedPosition = -1;

    /**
     * Loads saved favorites; a missing or empty JSON string starts with an empty list, so
     * favorites is never null after construction.
     */
    public DetailAdapter(Context context, List<Phrase> words) {
        super(context, 0, words);
        this.words = words;
        gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson can read and write
        // List<Phrase> rather than a raw list.
        listType = new TypeToken<List<Phrase>>() {
        }.getType();
        prefs = new PreferenceStore(context);
        String fav = prefs.getFavorite();
        if (!TextUtils.isEmpty(fav)) {
            favorites = gson.fromJson(fav, listType);
        } else {
            favorites = new ArrayList<Phrase>();
        }
    }

    // Shows the first occurrence of match in title in bold red.
    private void highlightMatch(TextView textView, String title, String match) {
        String lowerTitle = title.toLowerCase(Locale.US);
        // The search is case-insensitive but the span covers the original title's characters: with
        // title "Good Morning" and match "morning", startPos is 5 and endPos 12, so "Morning" is
        // styled.
        int startPos = lowerTitle.indexOf(match.toLowerCase(Locale.US));
        int endPos = startPos + match.length();
        if (startPos != -1) {
            try {
                Spannable spannable = new SpannableString(title);
                // A single empty state set makes the red color apply in every view state.
                ColorStateList reds = new ColorStateList(new int[][]{new int[]{}}, new int[]{AppUtils.getColor(getContext(), R.color.red)});
                // A size of -1 leaves the text size unchanged; only weight and color change.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, reds, null);
                spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            } catch (Exception ex) {
                textView.setText(title);
            }
        }
    }

    /**
     * Filters by title substring, ignoring case, and refreshes the list.
     */
    public void filter(String query) {
        String lowerQuery;
        // The snapshot is taken only once, so later queries always filter from the full list, not
        // from the previous result.
        if (originalWords == null) {
            originalWords = new ArrayList<Phrase>();
            originalWords.addAll(words);
        }
        lowerQuery = query.toLowerCase(Locale.getDefault());
        words.clear();
        this.query = lowerQuery;
        // An empty query restores every phrase; for example "Hej" becomes "hej" and keeps titles
        // containing "hej" in any case.
        if (lowerQuery.length() == 0) {
            words.addAll(originalWords);
        } else {
            for (Phrase wp : originalWords) {
                try {
                    if (wp.title.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                        words.add(wp);
                    }
                } catch (Exception ex) {
                    System.out.println("Exception " + wp.title);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DetailViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_adapter, parent, false);
            holder = new DetailViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        final Phrase wp = words.get(position);
        // Listeners are set again on every bind because a reused row now shows a different phrase;
        // each closure captures this call's wp and position.
        holder.favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles membership by Phrase equality, swaps the icon, then saves the full
                // favorites list as JSON.
                if (!favorites.contains(wp)) {
                    holder.favoriteImage.setImageResource(R.drawable.ic_fav_active);
                    favorites.add(wp);
                } else {
                    holder.favoriteImage.setImageResource(R.drawable.ic_fav);
                    favorites.remove(wp);
                }
                prefs.setFavorite(gson.toJson(favorites, listType));
            }
        });
        holder.recordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RecordActivity.class);
                // Text, pronunciation and title joined by '~'
                intent.putExtra("words", wp.text + "~" + wp.pronunciation + "~" + wp.title);
                intent.putExtra("audio", wp.audio);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        holder.copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the phrase text is copied, not the title or pronunciation.
                ClipData clip = ClipData.newPlainText("phrase", wp.text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), "Copy to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        // The slow-play button is hidden on devices older than Android 6.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            holder.playSlowImage.setVisibility(View.GONE);
        }

        holder.playSlowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both play buttons report to the same listener; the last argument tells slow
                // playback (true) from normal playback (false).
                if (listener != null) listener.onWordAction(wp, position, true);
            }
        });

        holder.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onWordAction(wp, position, false);
            }
        });

        bindRow(holder, wp, position);
        return convertView;
    }

    /**
     * Fills a row's texts and states; it runs on every getView, so each branch sets both the
     * visible and the hidden case to undo what a reused row showed before.
     */
    void bindRow(DetailViewHolder holder, Phrase wp, int position) {
        if (selectedPosition == position) {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.courseLayout.setBackgroundResource(R.drawable.bg_cardview_selected);
        } else {
            holder.courseLayout.setBackgroundResource(R.drawable.bg_cardview);
            holder.infoLayout.setVisibility(View.GONE);
        }

        // The index is zero-based, so the first row reads "0. ".
        holder.indexText.setText(position + ". ");
        try {
            // Titles are highlighted only while a filter query is active.
            if (!TextUtils.isEmpty(query)) {
                highlightMatch(holder.titleText, wp.title, query);
            } else {
                holder.titleText.setText(wp.title);
            }
        } catch (Exception ex) {

        }
        // With a pronunciation the phrase text turns blue; without one it is black and the
        // pronunciation line is hidden.
        if (!TextUtils.isEmpty(wp.pronunciation)) {
            holder.pronunciationText.setVisibility(View.VISIBLE);
            holder.pronunciationText.setText(wp.pronunciation);
            holder.phraseText.setTextColor(AppUtils.getColor(getContext(), R.color.word_blue));
        } else {
            holder.phraseText.setTextColor(AppUtils.getColor(getContext(), R.color.black));
            holder.pronunciationText.setVisibility(View.GONE);
        }
        // The phrase line is hidden when it would only repeat the title.
        if (wp.text.equals(wp.title)) {
            holder.phraseText.setVisibility(View.GONE);
        } else {
            holder.phraseText.setVisibility(View.VISIBLE);
        }
        holder.phraseText.setText(wp.text);
        // The favorite icon is taken from the in-memory list, which the click handler keeps in
        // step with saved preferences.
        boolean isFav = AppUtils.isFavorite(wp, favorites);
        holder.favoriteImage.setImageResource(isFav ? R.drawable.ic_fav_active : R.drawable.ic_fav);
    }

    public static class DetailViewHolder {
        private TextView titleText, pronunciationText, phraseText, indexText;
        private ImageView favoriteImage, recordImage, playImage, playSlowImage, copyImage;
        private LinearLayout infoLayout, courseLayout;

        DetailViewHolder(View view) {
            titleText = view.findViewById(R.id.tvTitle);
            pronunciationText = view.findViewById(R.id.tvPin);
            phraseText = view.findViewById(R.id.tvKo);
            indexText = view.findViewById(R.id.tvIndex);
            favoriteImage = view.findViewById(R.id.imgView);
            // MULTIPLY tints the favorite icon red.
            favoriteImage.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.red), PorterDuff.Mode.MULTIPLY);
            recordImage = view.findViewById(R.id.imgRecord);
            playImage = view.findViewById(R.id.imgPlay);
            playSlowImage = view.findViewById(R.id.imgPlaySlow);
            copyImage = view.findViewById(R.id.imgCopy);
            infoLayout = view.findViewById(R.id.llInfo);
            courseLayout = view.findViewById(R.id.rlCourse);
        }
    }

    public void setListener(OnWordActionListener listener) {
        this.listener = listener;
    }

    /**
     * Expands the given row and collapses any other; all rows are redrawn.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface OnWordActionListener {
        void onWordAction(Phrase phrase, int index, boolean isSlow);
    }
}
