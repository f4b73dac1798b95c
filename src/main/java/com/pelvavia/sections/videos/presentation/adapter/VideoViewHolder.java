/*
 * Row holder for a video list that shows a title and a thumbnail.
 */
package com.pelvavia.sections.videos.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvavia.R;
import com.pelvavia.sections.videos.domain.Video;
import com.pelvavia.utility.Utility;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    TextView txtVideoDesc;
    ImageView ivVideo;

    public VideoViewHolder(View itemView) {
        super(itemView);

    }


    /**
     * Each call looks up both views again and sets the title. It then has Glide load the thumbnail
     * URL that Utility derives from the video URL, center-cropped into the image view.
     */
    public void bind(Video video) {
        ivVideo = itemView.findViewById(R.id.ivVideo);
        txtVideoDesc = itemView.findViewById(R.id.txtVideoDesc);
        txtVideoDesc.setText(video.getTitle());
        Glide.with(ivVideo.getContext())
                .load(Utility.getYoutubeThumbnailUrl(video.getVideoUrl()))
                .centerCrop()
                .into(ivVideo);
    }
}
