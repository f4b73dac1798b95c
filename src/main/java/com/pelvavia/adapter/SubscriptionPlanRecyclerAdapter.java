/*
 * A RecyclerView adapter that shows subscription plans as selectable tiles. Binding shows each
 * plan's name, plus either its length in days for free plans or its formatted amount for paid
 * ones, and picks the tile background from the plan's isActive flag. The public clickListener
 * clears isActive on every plan, sets it on the plan stored in the tapped view's tag, records that
 * plan as selectedPlan, redraws and reports it to the listener. Selection state is kept on the
 * plan objects themselves, so anyone else holding the same list sees it.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.SubscriptionPlan;

import java.util.List;

public class SubscriptionPlanRecyclerAdapter extends RecyclerView.Adapter<SubscriptionPlanRecyclerAdapter.CustomViewHolder> {
    private static final int SUBSCRIPTION_PLAN = 1;
    private static final int POSITION = 2;
    List<SubscriptionPlan> mSubscriptionPlanList;
    Context mContext = null;
    SubscriptionPlanSelectListener subscriptionPlanSelectListener;
    SubscriptionPlan selectedPlan;

    public SubscriptionPlanRecyclerAdapter(Context ctx, List<SubscriptionPlan> subscriptionPlanList, SubscriptionPlanSelectListener mlistener) {
        this.mSubscriptionPlanList = subscriptionPlanList;
        this.mContext = ctx;
        this.subscriptionPlanSelectListener = mlistener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        CustomViewHolder holder = new CustomViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        SubscriptionPlan plan = mSubscriptionPlanList.get(position);
        holder.txtSubscriptionTime.setText(plan.getName());
        // The type is compared without regard to case; for example, a free plan of 30 days shows
        // "30 Days", and any other type leaves the amount text unchanged.
        if (plan.getSubscriptionType().toLowerCase().equalsIgnoreCase("free")) {
            String formattedString = String.format("%d Days", plan.getDurationInDays());
            holder.txtSubscriptionAmount.setText(formattedString);
        } else if (plan.getSubscriptionType().toLowerCase().equalsIgnoreCase("paid")) {
            holder.txtSubscriptionAmount.setVisibility(View.VISIBLE);
            holder.txtSubscriptionAmount.setText(plan.getAmountFormatted());
        }
        // The plan stored as the tag is what clickListener reads back to learn which tile was
        // tapped.
        holder.linearLytSubscriptionPlan.setTag(mSubscriptionPlanList.get(position));
        // The isActive flag set by clickListener decides which background marks the selected tile.
        if (!plan.getIsActive()) {
            holder.linearLytSubscriptionPlan.setBackgroundResource(R.drawable.rounded_subscription_plan);
        } else {
            holder.linearLytSubscriptionPlan.setBackgroundResource(R.drawable.rounded_selected_subscription_plan);
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mSubscriptionPlanList != null ? mSubscriptionPlanList.size() : 0;
    }

    /**
     * Null until a tile has been tapped through clickListener.
     */
    public SubscriptionPlan getSelectedPlan() {
        return selectedPlan;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {


        private TextView txtSubscriptionTime;
        private TextView txtSubscriptionAmount;
        private LinearLayout linearLytSubscriptionPlan;

        public CustomViewHolder(View itemView) {
            super(itemView);


            txtSubscriptionAmount = (TextView) itemView.findViewById(R.id.txtSubscriptionAmount);
        }
    }

    // Marks the tapped plan as the only active one and reports it.
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clears every plan first, so at most one plan is active after the tap.
            for(int i = 0; i< mSubscriptionPlanList.size();i++){
                mSubscriptionPlanList.get(i).setIsActive(false);
            }
            SubscriptionPlan tag = (SubscriptionPlan) v.getTag();
            tag.setIsActive(true);
            selectedPlan = tag;
            // Redraws all rows so that both the old and the new selection get the right
            // background.
            notifyDataSetChanged();
            // The listener is given in the constructor and is called here with no null check.
            subscriptionPlanSelectListener.subscriptionPlanSelected(selectedPlan);
        }
    };

    public interface SubscriptionPlanSelectListener {
        void subscriptionPlanSelected(SubscriptionPlan subscriptionPlan);
    }
}
