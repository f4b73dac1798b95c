/*
 * Lists a training's testimonial videos in a vertical RecyclerView and opens a tapped video in
 * WebVideoActivity. newInstance stores the testimonials in the fragment arguments, onCreate reads
 * them back, and initView copies them into an IVideo list for VideosAdapter. The adapter's click
 * callback builds an embed page address from the tapped video's id and starts the activity with
 * it.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.activity.WebVideoActivity;
import com.pelvavia.adapter.VideosAdapter;
import com.pelvavia.interfaces.IVideo;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.TrainingTestimonials;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;

public class TrainingTestimonialsFragment extends Fragment {
    private static final String ARG_PARAM1 = "testimonials";

    /**
     * Assigned only in onCreate from the arguments, and stays null when no arguments were set;
     * initView copies it without a null check.
     */
    private ArrayList<TrainingTestimonials> testimonials;

    private RecyclerView rvVideos;

    private VideosAdapter adapter;

    public TrainingTestimonialsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment TrainingTestimonialsFragment.
     */
    public static TrainingTestimonialsFragment newInstance(ArrayList<TrainingTestimonials> testimonials) {
        TrainingTestimonialsFragment fragment = new TrainingTestimonialsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, testimonials);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            testimonials = getArguments().getParcelableArrayList(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View view) {
        rvVideos = view.findViewById(R.id.rvList);

        // Java generics are invariant, so an ArrayList of TrainingTestimonials cannot be passed
        // where an ArrayList of IVideo is expected. Copying the elements into a new list bridges
        // the two types.
        ArrayList<IVideo> iList = new ArrayList<>();
        iList.addAll(testimonials);

        adapter = new VideosAdapter(iList);
        rvVideos.setAdapter(adapter);
        // Draws a divider between rows of the vertical list.
        rvVideos.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvVideos.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<IVideo>() {

            @Override
            public void onRecyclerViewItemClick(IVideo selectedItem, int position) {
                Intent intent = new Intent(getActivity(), WebVideoActivity.class);
                // Utility.getYoutubeIdFromUrl extracts the video id from the stored URL, and the
                // query parameters ask the embedded player for inline playback that starts
                // automatically. The address reaches WebVideoActivity under the WEB_STRING extra.
                intent.putExtra("WEB_STRING", "https://www.youtube.com/embed/" + Utility.getYoutubeIdFromUrl(selectedItem.getVideoUrl()) + "?playsinline=1&autoplay=1");
                startActivity(intent);
            }
        });
    }

}
