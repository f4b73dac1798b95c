/*
 * Shows the details of one training: it fills the title, upcoming session, timing and fee text,
 * builds four fixed accordion sections, and opens a registration dialog from the register button.
 * The overview object is stored in the fragment arguments by newInstance, read back in onCreate
 * and used in initView once the view exists. Create the fragment through newInstance, because
 * initView dereferences the overview without a null check.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvavia.R;
import com.pelvavia.dialogs.TrainingRegisterDialog;
import com.pelvavia.interfaces.IAccordion;
import com.pelvavia.model.Accordion;
import com.pelvavia.model.TrainingOverview;
import com.pelvavia.view.AccordionView;

import java.util.LinkedHashMap;

public class TrainingOverviewFragment extends Fragment {

    /**
     * Key used both to store the overview in the arguments bundle and to read it back, so both
     * uses must share this one constant.
     */
    private static final String ARG_PARAM1 = "TrainingOverview";

    /**
     * Assigned only in onCreate from the arguments, and stays null when no arguments were set.
     */
    private TrainingOverview overview;

    private TextView txtTrainingTitle;
    private TextView txtUpcoming;
    private TextView txtTiming;
    private TextView txtTrainingFee;
    private Button btnRegister;

    private AccordionView accordionListView;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * data is passed with setArguments rather than as a constructor parameter.
     */
    public TrainingOverviewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param overview            training overview.
     * @return A new instance of fragment TrainingOverviewFragment.
     */
    public static TrainingOverviewFragment newInstance(TrainingOverview overview) {
        TrainingOverviewFragment fragment = new TrainingOverviewFragment();
        Bundle args = new Bundle();
        // The framework restores the arguments bundle when it recreates the fragment, so the
        // overview comes back after recreation.
        args.putParcelable(ARG_PARAM1, overview);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            overview = getArguments().getParcelable(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_overview, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has inflated the layout, so the findViewById calls in initView
        // can find their views.
        initView(view);
    }

    private void initView(View view) {
        txtTrainingTitle = view.findViewById(R.id.txtTrainingTitle);
        txtUpcoming = view.findViewById(R.id.txtUpcoming);
        txtTiming = view.findViewById(R.id.txtTiming);
        txtTrainingFee = view.findViewById(R.id.txtTrainingFee);
        txtTrainingTitle.setText(overview.getTrainingName());
        // For example, "Sunday" and "3 weeks" display as "Sunday (3 weeks)"; the timing text
        // below is built the same way.
        txtUpcoming.setText(overview.getUpcomingSession() + " ("+ overview.getTotalSessionDuration()+")");
        txtTrainingFee.setText(overview.getTrainingFee());
        txtTiming.setText(overview.getTimings() + " ("+ overview.getSessionPerDay()+")");
        // A LinkedHashMap keeps the four sections in the order they are put, from About the Course
        // to Requirements, whereas a HashMap gives no fixed iteration order.
        LinkedHashMap<Integer, IAccordion> map = new LinkedHashMap<>();
        map.put(1, new Accordion("About the Course", overview.getAboutCourse()));
        map.put(2, new Accordion("Training Objective", overview.getTrainingObjective()));
        map.put(3, new Accordion("Target Group", overview.getTargetGroup()));
        map.put(4, new Accordion("Requirements", overview.getRequirements()));
        accordionListView = view.findViewById(R.id.acOverview);
        accordionListView.setData(map);
        btnRegister = view.findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainingRegisterDialog dialog = new TrainingRegisterDialog();
                Bundle bundle = new Bundle();
                // The training id comes from the hosting activity's launch intent and defaults to
                // 0 when the extra is absent. It is passed to the dialog under a different key
                // name.
                bundle.putInt("TRAINING_ID_KEY",getActivity().getIntent().getIntExtra("KEY_TRAINING_ID",0));
                dialog.setArguments(bundle);
                // Showing the dialog through the child fragment manager places it under this
                // fragment rather than directly under the activity.
                dialog.show(getChildFragmentManager() ,"TrainingRegisterDialog");

            }
        });
    }
}
