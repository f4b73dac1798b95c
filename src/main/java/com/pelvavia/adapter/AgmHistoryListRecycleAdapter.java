/*
 * Shows AGM records, one row each, from a list that setDividendArrayList replaces wholesale before
 * redrawing every row. Each row hides the English fiscal year when it is blank and turns the AGM
 * date's bracketed millisecond value into MM/dd/yyyy text. The Context is captured when the first
 * holder is created.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.Agm;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;

public class AgmHistoryListRecycleAdapter extends BaseRecyclerViewAdapter<AgmHistoryListRecycleAdapter.AgmViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until data is set; the setter keeps the given list
     * itself rather than a copy.
     */
    ArrayList<Agm> agmArrayList = new ArrayList<>();

    Context ctx;

    private final String dash = "-";

    public void setDividendArrayList(ArrayList<Agm> agmArrayList)
    {
      this.agmArrayList = agmArrayList;
      notifyDataSetChanged();
    }

    @Override
    public AgmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.agm_history_company_item, parent, false);

        if(this.ctx == null)
        {
            this.ctx = parent.getContext();
        }

        return new AgmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgmViewHolder holder, int position) {

        Agm agm = agmArrayList.get(position);

        holder.txtFyNepaliValue.setText(agm.getFyNepali());

        String fyEnglish = agm.getFyEnglish();
        // Null or empty hides the view. Otherwise the view is made visible again, because a
        // recycled row may have been hidden by an earlier item.
        if(fyEnglish == null || fyEnglish.isEmpty())
        {
            holder.txtFyEnglishValue.setVisibility(View.GONE);
        }
        else
        {
            holder.txtFyEnglishValue.setText(fyEnglish);
            holder.txtFyEnglishValue.setVisibility(View.VISIBLE);
        }

        holder.txtAgm.setText(agm.getAgm());

        // The bracketed part is read with Long.valueOf as epoch milliseconds, so text that is not
        // a number throws NumberFormatException. Calendar.getInstance uses the device's default
        // time zone, so the shown day depends on that zone.
        String inBracket = Utility.getTextWithinBracket(agm.getAgmDate());
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(Long.valueOf(inBracket));
        holder.txtAgmDate.setText(DateUtility.getFormattedDate(calendar.getTime(), "MM/dd/yyyy"));

        holder.txtBookClosure.setText(agm.getBookClosureDate());

        holder.txtAgmAgenda.setText(agm.getAgenda());
    }

    @Override
    public int getItemCount() {
        return agmArrayList.size();
    }

    @Override
    public Context getContext() {
        return this.ctx;
    }

    public class AgmViewHolder extends RecyclerView.ViewHolder {

        TextView txtFyNepaliValue, txtFyEnglishValue, txtAgmDate,txtAgm, txtBookClosure, txtAgmAgenda;

        public AgmViewHolder(View itemView) {
            super(itemView);

            txtFyNepaliValue = (TextView)itemView.findViewById(R.id.txtFyNepaliValue);
            txtFyEnglishValue = (TextView)itemView.findViewById(R.id.txtFyEnglishValue);
            txtAgmDate = (TextView)itemView.findViewById(R.id.txtAgmDate);
            txtAgm = (TextView)itemView.findViewById(R.id.txtAgm);
            txtBookClosure = (TextView)itemView.findViewById(R.id.txtBookClosure);
            txtAgmAgenda = (TextView)itemView.findViewById(R.id.txtAgmAgenda);
        }
    }
}
