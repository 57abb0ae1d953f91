/*
 * Binds a list of image files to grid cells, loading each file into its cell with Glide, and
 * forwards cell taps to a StatusListener as adapter positions. The list is held by reference, so
 * its owner changes it and then calls notifyDataSetChanged.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {
    private final List<File> statuses;
    private final StatusListener listener;

    public StatusAdapter(List<File> statuses, StatusListener listener) {
        this.statuses = statuses;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast requires the root view of item_status to be an ImageView. Glide loads straight
        // from the File at this position.
        Glide.with(holder.itemView).load(statuses.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * This is an inner, non-static class so that it can reach the adapter's listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The current adapter position is passed on, and the listener uses it as an index into
            // the same list.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
