/*
 * Full-screen image viewer. It reads an optional page title and an image URL from the launching
 * intent, shows the title in the toolbar and loads the URL with Glide into a zoomable gesture
 * view. The load is posted to the view so it runs after the view is attached and laid out.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.pelvavia.R;
import com.polites.android.GestureImageView;

public class GalleryImageViewActivity extends BaseActivity {


    public static final String PAGE_TITLE="PAGE_TITLE";

    public static final String IMAGE_URL = "IMAGE_URL";

    private Toolbar toolbar;

    private ProgressBar pbImageLoading;
    private GestureImageView gestureImageView;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Uses the PAGE_TITLE extra when present, otherwise "Gallery". setToolbarTitle writes to
        // the action bar, so the toolbar must be installed first.
        String title = (getIntent().getStringExtra(PAGE_TITLE) != null) ? getIntent().getStringExtra(PAGE_TITLE) : "Gallery";
        setToolbarTitle(title);

        imageUrl = getIntent().getStringExtra(IMAGE_URL);


        // Must run before the post below, which dereferences gestureImageView.
        initViews();

        gestureImageView.post(new Runnable() {
            @Override
            public void run() {
                //Loading image
                if (imageUrl != null && imageUrl.length() > 0)
                    Glide.with(gestureImageView).load(imageUrl).fitCenter().centerInside().into(gestureImageView);
            }
        });
    }

    public void initViews() {
        pbImageLoading = (ProgressBar) findViewById(R.id.pb_image_loading);
        gestureImageView = (GestureImageView) findViewById(R.id.gallery_image);
    }
}
