/*
 * Shows a RecyclerView of titled images and reports taps with the item's title and image name. The
 * adapter looks up each drawable by a name derived from imageNames, and the holder sizes its image
 * from the screen width and AppUtils' column count. The click listener is given to each holder
 * when it is created, so setOnItemClickListener must be called before the list is first laid out;
 * holders created earlier keep the listener they got.
 */
package com.master.languagemidu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.master.languagemidu.util.AppUtils;

import java.util.List;

import language.master.swedish.R;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener itemClickListener;
    /**
     * titles and imageNames are read by position, so imageNames must have at least as many entries
     * as titles.
     */
    private List<String> titles, imageNames;

    public MainAdapter(List<String> titles, List<String> imageNames) {
        this.titles = titles;
        this.imageNames = imageNames;
    }

    private void bindItem(MainViewHolder holder, String name, String image, int resId) {
        holder.bind(name, image, resId);
    }

    @Override
    public int getItemCount() {
        // A null title list shows no items.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter, parent, false);
        return new MainViewHolder(parent.getContext(), v, itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String title = titles.get(position);
        // Maps the image name to a drawable resource by lowercasing it and removing '#'; for
        // example "Food#1" looks up drawable "food1".
        int resId = holder.itemView.getContext().getResources().getIdentifier(imageNames.get(position).toLowerCase().replace("#", ""), "drawable", holder.itemView.getContext().getPackageName());
        bindItem((MainViewHolder) holder, title, imageNames.get(position), resId);
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView imageView;
        String title, imageName;
        protected OnItemClickListener itemListener;

        MainViewHolder(Context context, View v, OnItemClickListener listener) {
            super(v);
            itemListener = listener;
            titleView = v.findViewById(R.id.tvTitle);
            imageView = v.findViewById(R.id.imgView);
            // The context is cast to Activity, so the RecyclerView must sit in an Activity
            // context. The image height is screen width divided by column count; with a 1080-pixel
            // width and 3 columns the image is 360 pixels tall.
            int width = AppUtils.getScreenWidth((Activity) context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / AppUtils.getColumnCount(v.getContext()));
            param.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(param);
            v.setOnClickListener(this);
        }

        /**
         * Stores title and imageName so onClick can report them for the item this holder currently
         * shows.
         */
        void bind(String name, String imageName, int resId) {
            this.imageName = imageName;
            title = name;
            titleView.setText(name);
            imageView.setImageResource(resId);
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) itemListener.onItemClick(title, imageName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String title, String imageName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
