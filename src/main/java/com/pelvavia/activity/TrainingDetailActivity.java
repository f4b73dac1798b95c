package com.pelvavia.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pelvavia.R;

/**
 * Shows only a toolbar titled "Training Detail". KEY_TRAINING_ID is not read here.
 */
public class TrainingDetailActivity extends BaseActivity {

    public static final String KEY_TRAINING_ID = "KEY_TRAINING_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_detail);
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), "Training Detail", true);
    }

}
