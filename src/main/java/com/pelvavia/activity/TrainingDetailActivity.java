package com.pelvavia.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pelvavia.R;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Shows a toolbar titled "Training Detail" above the TrainingDetailContainerFragment its layout
 * hosts. KEY_TRAINING_ID is not read here; that fragment reads it from this activity's intent.
 * Hilt injects it through Hilt_TrainingDetailActivity, as that fragment is a Hilt fragment.
 */
@AndroidEntryPoint
public class TrainingDetailActivity extends Hilt_TrainingDetailActivity {

    public static final String KEY_TRAINING_ID = "KEY_TRAINING_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_detail);
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), "Training Detail", true);
    }

}
