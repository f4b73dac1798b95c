/*
 * Lists trainers with a photo, name, company and designation, and a description that spills into a
 * second view when it runs past four lines. Photos load through Glide from the base URL passed in,
 * joined to each trainer's image name. The description split is deferred with post so that it runs
 * after the text view has been laid out.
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
import com.pelvavia.model.TrainingTrainer;

import java.util.List;

public class TrainingTrainersAdapter extends SelectableRecyclerViewAdapter<TrainingTrainer, TrainingTrainersAdapter.TrainerViewHolder> {
    /**
     * Joined directly to each image name, so any separator must already be part of this prefix.
     */
    String imageBaseUrl;
    public TrainingTrainersAdapter(List<TrainingTrainer> dataList, String imageBaseUrl) {
        super(dataList);
        this.imageBaseUrl = imageBaseUrl;
    }

    @Override
    public TrainerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_trainer_item, viewGroup, false);
        return new TrainerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public void onBindCustomViewHolder(final TrainerViewHolder viewHolder, final int position) {
        TrainingTrainer trainer = getDataList().get(position);

        // Hidden at each bind so a recycled row does not show the previous trainer's overflow
        // before the posted task runs.
        viewHolder.txtDescMore.setVisibility(View.GONE);
        viewHolder.txtName.setText(trainer.getName());

        Glide.with(viewHolder.itemView.getContext()).load(imageBaseUrl +trainer.getImageName())
                .placeholder(R.drawable.ic_person_white)
                .into(viewHolder.imgTrainer);

        // Shown as "Company (Designation)".
        viewHolder.txtCompany.setText(trainer.getCompanyName()+" ("+trainer.getDesignation()+")");
        final String desc = trainer.getDescription();
        viewHolder.txtDesc.setText(desc);
        // Text beyond the fourth line is moved into the "more" view once the layout is ready
        viewHolder.txtDesc.post(new Runnable() {
            @Override
            public void run() {

                // Any exception in this block, such as from a null layout before measurement or a
                // null description, is swallowed, leaving txtDescMore hidden as set at bind time.
                try {
                    // A holder rebound to another trainer before this ran is left to its own task.
                    if (!desc.equals(viewHolder.txtDesc.getText().toString())) {
                        return;
                    }
                    // Line index 3 is the fourth line, and its end offset is where the overflow
                    // starts: for a 300-character description whose fourth line ends at offset
                    // 180, characters 180 to 299 go to txtDescMore.
                    int end = viewHolder.txtDesc.getLayout().getLineEnd(3);
                    String more = desc.substring(end, desc.length());
                    if (more.length()>0) {
                        viewHolder.txtDescMore.setText(more);
                        viewHolder.txtDescMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txtDescMore.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });



    }

    @Override
    public Context getContext() {
        // No context is held here; this always returns null.
        return null;
    }

    public class TrainerViewHolder extends RecyclerView.ViewHolder {

        ImageView imgTrainer;
        TextView txtDesc,txtDescMore,txtName,txtCompany;

        public TrainerViewHolder(View itemView) {
            super(itemView);
            imgTrainer = (ImageView) itemView.findViewById(R.id.imgTrainer);
            txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtCompany = (TextView) itemView.findViewById(R.id.txtCompany);
            txtDescMore = (TextView) itemView.findViewById(R.id.txtDescMore);
        }
    }
}
