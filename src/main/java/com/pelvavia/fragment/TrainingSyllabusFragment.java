/*
 * Shows a training's syllabus as an accordion with one section per syllabus entry. newInstance
 * stores the list in the fragment arguments, onCreate reads it back, and initView turns it into an
 * ordered map for AccordionView after the layout is inflated.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvavia.R;
import com.pelvavia.interfaces.IAccordion;
import com.pelvavia.model.Accordion;
import com.pelvavia.model.TrainingSyllabus;
import com.pelvavia.view.AccordionView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TrainingSyllabusFragment extends Fragment {
    private static final String ARG_PARAM1 = "Syllabus";

    /**
     * Assigned only in onCreate, and stays null if the fragment was not created through
     * newInstance. initView iterates over it without a check.
     */
    private ArrayList<TrainingSyllabus> syllabus;

    private AccordionView acSyllabus;

    public TrainingSyllabusFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TrainingSyllabusFragment.
     */
    public static TrainingSyllabusFragment newInstance(ArrayList<TrainingSyllabus> syllabus) {
        TrainingSyllabusFragment fragment = new TrainingSyllabusFragment();
        Bundle args = new Bundle();
        // The list is stored as parcelables in the arguments so it survives the framework
        // recreating the fragment.
        args.putParcelableArrayList(ARG_PARAM1, syllabus);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            syllabus = getArguments().getParcelableArrayList(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_training_syllabus, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        acSyllabus = view.findViewById(R.id.acSyllabus);
        LinkedHashMap<Integer, IAccordion> map = new LinkedHashMap<>();
        // Each entry's id is its map key. For ids 3, 1, 3 the map ends with two sections, 3 then
        // 1: the second 3 replaces the first one's content but keeps its earlier position. An
        // empty list gives an empty map.
        for (TrainingSyllabus s : syllabus) {
            map.put(s.getId(), new Accordion(s.getTitle(), s.getContent()));
        }
        acSyllabus.setData(map);
    }


}
