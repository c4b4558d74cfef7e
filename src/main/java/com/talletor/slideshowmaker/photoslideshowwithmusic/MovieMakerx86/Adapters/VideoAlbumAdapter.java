/*
 * Lists MyCreationActivity's rows; entries whose id is "NativeAd" become empty FrameLayouts. A
 * video row shows the name, the duration from FileUtils.getDuration and a Glide thumbnail. While
 * MyCreationActivity.SELECT_DELETE_OPTION is true, a tap toggles the row in the static
 * selectedItems, keyed by its position at tap time, and calls the hosting context's
 * updateVideoSelectedData. Otherwise a tap opens ShowVideoActivity with the video path.
 * selectedItems is static, so it outlives and is shared by every adapter instance.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities.MyCreationActivity;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities.ShowVideoActivity;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model.VideoData;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of MyCreationActivity: an ad slot (empty, as no ad service is here) or a saved video.
 */
public class VideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = 0;
    private static final int TYPE_VIDEO = 1;
    /** The selected rows by list position, while MyCreationActivity is in selection mode. */
    public static HashMap<Integer, VideoData> selectedItems = new HashMap<>();
    /**
     * Also cast to UpdateSelectedVideoList on a selection tap, so the context must implement it.
     */
    private final Context activity;
    private final ArrayList<VideoData> videoDatas;

    public interface UpdateVideoList {
        void updateVideos();
    }

    public interface UpdateSelectedVideoList {
        void updateVideoSelectedData();
    }

    public VideoAlbumAdapter(Context activity, ArrayList<VideoData> videoDatas) {
        this.activity = activity;
        this.videoDatas = videoDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // The constant is on the left of equals, and any other id gives a video row.
        return "NativeAd".equals(videoDatas.get(position).id) ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return videoDatas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // Ad rows get a bare frame, and onBindViewHolder puts nothing in it.
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only VideoHolder rows are bound; ad frames stay empty.
        if (!(holder instanceof VideoHolder)) {
            return;
        }
        final VideoHolder videoHolder = (VideoHolder) holder;
        final VideoData videoData = videoDatas.get(position);
        videoHolder.title.setText(videoData.getVideoName());
        // Millisecond durations are formatted, for example 75000 ms becomes "01:15".
        videoHolder.duration.setText(FileUtils.getDuration(videoData.getVideoDuration()));
        Glide.with(activity).load(videoData.getVideoFullPath()).into(videoHolder.thumb);
        // Reads the static mode flag at bind time, so switching modes shows or hides the boxes
        // only after the rows are rebound.
        videoHolder.check.setVisibility(MyCreationActivity.SELECT_DELETE_OPTION ? View.VISIBLE : View.GONE);
        // Sets the check state on every bind so a recycled holder does not keep a previous row's
        // check.
        videoHolder.check.setChecked(selectedItems.containsKey(position));
        videoHolder.clicker.setOnClickListener(v -> {
            // Uses the position at tap time, which also serves as the key in selectedItems.
            int index = videoHolder.getAdapterPosition();
            if (MyCreationActivity.SELECT_DELETE_OPTION) {
                // A second tap on a selected row removes it.
                if (selectedItems.containsKey(index)) {
                    selectedItems.remove(index);
                } else {
                    selectedItems.put(index, videoData);
                }
                // Rebinds the row so its checkbox shows the new state.
                notifyItemChanged(index);
                ((UpdateSelectedVideoList) activity).updateVideoSelectedData();
            } else {
                activity.startActivity(new Intent(activity, ShowVideoActivity.class).putExtra("path", videoData.getVideoFullPath()));
            }
        });
    }

    /**
     * Looks up the child views once per holder instead of on every bind.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        final View clicker;
        final ImageView thumb;
        final TextView title;
        final TextView duration;
        final CheckBox check;

        VideoHolder(View itemView) {
            super(itemView);
            clicker = itemView.findViewById(R.id.list_item_video_clicker);
            thumb = itemView.findViewById(R.id.list_item_video_thumb);
            title = itemView.findViewById(R.id.list_item_video_title);
            duration = itemView.findViewById(R.id.list_item_video_duration);
            check = itemView.findViewById(R.id.list_item_video_check);
        }
    }
}
