/*
 * Draws each image of the shared selection, then a final cell that opens ImageSelectionActivity in
 * toggle mode to add images. Tapping an image opens the picker in replace mode for that position.
 * The edit button calls ImageEditActivity.editImageListener with the position and path. swap
 * reorders the shared list itself, so the order set by a drag is the order later screens read.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities.ImageEditActivity;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities.ImageSelectionActivity;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Application.MyApplication;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model.ImageData;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid cells of the selected images, then one cell that adds more.
 */
public class ImageEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;
    private final ImageEditActivity activity;
    /**
     * The live list from MyApplication, not a copy; edits made elsewhere appear here after a
     * notify.
     */
    private final ArrayList<ImageData> selectedImages;

    public interface EditImageListener {
        void editImageListener(int position, String imagePath);
    }

    public ImageEditAdapter(ImageEditActivity activity) {
        this.activity = activity;
        selectedImages = MyApplication.getInstance().getSelectedImages();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at index size, one past the last image. With 3 images, positions 0 to
        // 2 are images and 3 is the add cell.
        return position == selectedImages.size() ? TYPE_ADD : TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        // The +1 is the add cell, so an empty selection still shows one cell.
        return selectedImages.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_add_image : R.layout.item_image_edit;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Starts the picker without the replace extra, so it opens in toggle mode.
            holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, ImageSelectionActivity.class)));
            return;
        }
        Glide.with(activity).load(selectedImages.get(position).imagePath).into((ImageView) holder.itemView.findViewById(R.id.image));
        // Passes the holder's current position as the position to replace.
        holder.itemView.findViewById(R.id.image).setOnClickListener(v -> activity.startActivity(new Intent(activity, ImageSelectionActivity.class)
                .putExtra(ImageSelectionActivity.EXTRA_REPLACE_POSITION, holder.getAdapterPosition())));
        holder.itemView.findViewById(R.id.edit).setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            activity.editImageListener(index, selectedImages.get(index).imagePath);
        });
    }

    /**
     * Exchanges two selected images and shows the move.
     */
    public void swap(int from, int to) {
        // Only the two entries trade places. For neighbouring positions, that gives the same order
        // as the move that notifyItemMoved animates.
        Collections.swap(selectedImages, from, to);
        notifyItemMoved(from, to);
    }
}
