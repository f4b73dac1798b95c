/*
 * Shows the details of one training as four fixed tabs: overview, syllabus, trainers and
 * testimonials. The training id is read from the host activity's intent under KEY_TRAINING_ID and
 * sent to the server. The data object of the response is parsed into a TrainingDetail, and each of
 * its parts is handed to one page fragment. Loading, error and retry states come from the base
 * fragment, and both the initial load and the retry control call getTrainingDetail.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.TrainingDetail;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class TrainingDetailContainerFragment extends BaseFragment {

    ViewPager viewPager;
    TabLayout tabLayout;


    public static TrainingDetailContainerFragment newInstance() {
        TrainingDetailContainerFragment trainingDetailContainerFragment = new TrainingDetailContainerFragment();
        return trainingDetailContainerFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_viewpager, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Training Detail", this.getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        // Assumes the host activity is a BaseActivity; its toolbar title becomes the tracked
        // screen name.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void initViews(View view) {
        super.initView(view);
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTrainingDetail();
            }
        });
        // The request starts before the tab and pager fields are assigned; setViewPager reads
        // those fields only when it handles the response.
        getTrainingDetail();
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);
    }

    /**
     * Page order and tab titles are fixed and built in step. The trainers page also receives the
     * trainer image path taken from the overview, so the overview must be non-null.
     */
    private void setViewPager(TrainingDetail trainingDetail) {

        final ArrayList<Fragment> fragments = new ArrayList<>();
        final ArrayList<String> tabNames = new ArrayList<>();

        fragments.add(TrainingOverviewFragment.newInstance(trainingDetail.getOverview()));
        tabNames.add("Overview");
        fragments.add(TrainingSyllabusFragment.newInstance(trainingDetail.getSyllabus()));
        tabNames.add("Syllabus");
        fragments.add(TrainingTrainersFragment.newInstance(trainingDetail.getTrainers(), trainingDetail.getOverview().getTrainerImagePath()));
        tabNames.add("Trainers");
        fragments.add(TrainingTestimonialsFragment.newInstance(trainingDetail.getTestimonials()));
        tabNames.add("Testimonials");

        runInUiThread(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments, tabNames.toArray(new String[tabNames.size()])));
                // With four pages, a limit of three keeps all of them alive once created.
                viewPager.setOffscreenPageLimit(3);
                tabLayout.setupWithViewPager(viewPager);
                // Fixed mode fits because the tab count is always four.
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        });
    }

    public void getTrainingDetail() {
        showLoading();
        try {
            final JSONObject jsonObject = new JSONObject();
            // A missing extra sends trainingId 0; getActivity must be non-null at this point.
            jsonObject.put("trainingId", getActivity().getIntent().getIntExtra("KEY_TRAINING_ID", 0));
            api.post(Urls.GET_TRAINING_DETAILS, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    // A null result, or one without a data key, is shown as a server error with a
                    // retry option.
                    if (mResult != null && mResult.has("data")) {
                        // The data object is turned back into its JSON string so Gson can parse it
                        // into the model.
                        TrainingDetail trainingDetail = GsonUtils.fromJson(mResult.getJSONObject("data").toString(), TrainingDetail.class);
                        setViewPager(trainingDetail);
                        showDataView();
                    } else {
                        showErrorLoading("Server Error", getString(R.string.text_retry), R.drawable.ic_network_error);
                    }
                }

                @Override
                public void onError(String error) {
                    showErrorLoading(error, getString(R.string.text_retry), R.drawable.ic_network_error);
                }
            });
        } catch (Exception e) {
            // Covers a failing put or intent lookup as well as exceptions raised while starting
            // the request; later failures arrive through onError.
            e.printStackTrace();
            showErrorLoading(e.getMessage(), getString(R.string.text_retry), R.drawable.ic_network_error);
        }
    }

}
