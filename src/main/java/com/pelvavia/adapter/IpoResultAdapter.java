/*
 * Displays a list of IPOResult records, one row each, showing the BOID, the trimmed name, the
 * applied kitta and the alloted kitta. The list starts null, so getItemCount reports zero until
 * setIpoResultList supplies data and redraws every row.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.IPOResult;

import java.util.List;

public class IpoResultAdapter extends BaseRecyclerViewAdapter<IpoResultAdapter.IpoResultViewHolder> {

    private Context context;
    private List<IPOResult> ipoResultList;

    /**
     * Stores the caller's list reference, not a copy, and redraws all rows. Passing null empties
     * the view, because getItemCount then returns 0.
     */
    public void setIpoResultList(List<IPOResult> ipoResultList) {
        this.ipoResultList = ipoResultList;
        notifyDataSetChanged();
    }

    @Override
    public IpoResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is overwritten on every inflation, so getContext returns null until the first view
        // holder has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ipo_result_item, parent,false);
        return new IpoResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IpoResultViewHolder holder, int position) {
        IPOResult result = ipoResultList.get(position);
        holder.txtBOIDValue.setText(result.getBoid());
        // Only the name is trimmed of surrounding whitespace, so getName must not return null
        // here.
        holder.txtName.setText(result.getName().trim());
        holder.txtAppliedValue.setText(result.getAppliedKitta());
        holder.txtAllotedValue.setText(result.getAllotedKitta());
    }

    @Override
    public int getItemCount() {
        return ipoResultList == null ? 0 : ipoResultList.size();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public class IpoResultViewHolder extends RecyclerView.ViewHolder {

        TextView txtBOIDValue;
        TextView txtName;
        TextView txtAppliedValue;
        TextView txtAllotedValue;

        public IpoResultViewHolder(View itemView) {
            super(itemView);
            txtBOIDValue = (TextView) itemView.findViewById(R.id.txtBOIDValue);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtAppliedValue = (TextView) itemView.findViewById(R.id.txtAppliedValue);
            txtAllotedValue = (TextView) itemView.findViewById(R.id.txtAllotedValue);
        }
    }
}
