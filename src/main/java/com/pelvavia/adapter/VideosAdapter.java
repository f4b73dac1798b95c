/*
 * Inflates video_item rows. Its onBindCustomViewHolder, which overrides the one in
 * SelectableRecyclerViewAdapter, fills each row from getDataList. It sets the title and loads a
 * thumbnail whose address Utility derives from the video URL.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvavia.R;
import com.pelvavia.interfaces.IVideo;
import com.pelvavia.utility.Utility;

import java.util.List;

/**
 * Video rows: the title and a YouTube thumbnail. Taps go to the listener set by the caller.
 */
public class VideosAdapter extends SelectableRecyclerViewAdapter<IVideo, VideosAdapter.VideoViewHolder> {

    public VideosAdapter(List<IVideo> videos) {
        super(videos);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindCustomViewHolder(VideoViewHolder holder, int position) {
        IVideo video = getDataList().get(position);
        holder.txtVideoDesc.setText(video.getTitle());
        // Glide is bound to the image view's context. centerCrop fills the view and cuts off the
        // excess, and loading into the same view replaces any earlier request on a recycled row.
        Glide.with(holder.ivVideo.getContext())
                .load(Utility.getYoutubeThumbnailUrl(video.getVideoUrl()))
                .centerCrop()
                .into(holder.ivVideo);
    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Finds the thumbnail and title views once for each inflated row.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivVideo;
        final TextView txtVideoDesc;

        VideoViewHolder(View itemView) {
            super(itemView);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            txtVideoDesc = itemView.findViewById(R.id.txtVideoDesc);
        }
    }
}
