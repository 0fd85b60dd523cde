/*
 * Binds VideoItem rows into the item_video layout, for both the home categories and a playlist's
 * videos. The caller supplies the list, the click listener and an optional category label. The
 * adapter keeps the caller's list object, not a copy, so the caller changes the contents and then
 * notifies the adapter.
 */
package com.obrolor.videostatus;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists categories (name and image) or a playlist's videos (title, the category name when given,
 * and the selected one highlighted); a tap reports the row's position.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    private final Context context;
    private final List<VideoItem> items;
    private final OnItemClickListener listener;
    private final String category;

    public SubCategoryAdapter(Context context, List<VideoItem> items, OnItemClickListener listener, String category) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.category = category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        VideoItem item = items.get(position);
        // Video rows carry a title and category rows carry only a category, so the title wins when
        // present and the category name fills in otherwise.
        holder.name.setText(item.getTitle() != null ? item.getTitle() : item.getCategory());
        holder.category.setText(category);
        // HomeFragment passes a null category and gets no label; VideoListFragment passes its
        // category title, which then shows on every row.
        holder.category.setVisibility(category == null ? View.GONE : View.VISIBLE);
        // Zero means no image: video rows built from a title and url keep the default 0, so only
        // category rows set one.
        if (item.getImageResId() != 0) {
            holder.image.setImageResource(item.getImageResId());
        }
        holder.itemView.setBackgroundColor(item.isSelected() ? Color.parseColor("#BBDEFB") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView category;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_item);
            name = itemView.findViewById(R.id.tv_name);
            category = itemView.findViewById(R.id.tv_category);
        }
    }
}
