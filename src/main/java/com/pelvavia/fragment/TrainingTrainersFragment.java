/*
 * Shows a training's trainers in a vertical list. newInstance packs the trainers and the image
 * path into the arguments, onCreate reads them back, and onViewCreated hands both to
 * TrainingTrainersAdapter on the list layout's RecyclerView. Because the data travels in the
 * arguments Bundle, it survives the fragment being recreated by the system.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.TrainingTrainersAdapter;
import com.pelvavia.model.TrainingTrainer;

import java.util.ArrayList;

/**
 * Lists the trainers of a training; photos load from the trainer image path plus each image name.
 */
public class TrainingTrainersFragment extends Fragment {
    /**
     * Bundle keys; newInstance and onCreate must use the same ones.
     */
    private static final String ARG_TRAINERS = "trainers";
    private static final String ARG_IMAGE_PATH = "trainerImagePath";

    private ArrayList<TrainingTrainer> trainers;
    private String trainerImagePath;

    public TrainingTrainersFragment() {
        // Required empty public constructor
    }

    public static TrainingTrainersFragment newInstance(ArrayList<TrainingTrainer> trainers, String trainerImagePath) {
        TrainingTrainersFragment fragment = new TrainingTrainersFragment();
        Bundle args = new Bundle();
        // TrainingTrainer must be Parcelable to be stored as a Parcelable list.
        args.putParcelableArrayList(ARG_TRAINERS, trainers);
        args.putString(ARG_IMAGE_PATH, trainerImagePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created with the empty constructor has no arguments, so both fields stay
        // null.
        if (getArguments() != null) {
            trainers = getArguments().getParcelableArrayList(ARG_TRAINERS);
            trainerImagePath = getArguments().getString(ARG_IMAGE_PATH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvTrainers = view.findViewById(R.id.rvList);
        rvTrainers.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null list, as when no arguments were set, becomes an empty list, so the adapter shows
        // nothing instead of failing. The image path goes to the adapter as it is and may be null.
        rvTrainers.setAdapter(new TrainingTrainersAdapter(trainers != null ? trainers : new ArrayList<TrainingTrainer>(), trainerImagePath));
    }
}
