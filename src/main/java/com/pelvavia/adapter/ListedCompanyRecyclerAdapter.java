/*
 * Lists CompanyInfo rows with symbol, group, name, a closing price coloured by the sign of its
 * difference, and a watch-list toggle icon. Tapping the icon flips the item's isOnWatchList flag
 * in the backing data, redraws the icon through changStatusOfWLFI, and reports the new state to
 * the WatchListChangeListener if one is set. Binding reapplies the icon from the stored flag, so
 * the toggle survives recycling. The icon is hidden when shouldShowWatchListIcon is false.
 * changStatusOfWLFI needs the context that is captured when the first row is inflated.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.view.ColouredTextView;

import java.util.List;

public class ListedCompanyRecyclerAdapter extends SelectableSearchableRVAdapter<CompanyInfo, ListedCompanyRecyclerAdapter.ListedCompanyVH> {

    private Context context;
    /**
     * Fixed at construction and reapplied on every bind, so all rows either show the icon or drop
     * it with GONE.
     */
    boolean shouldShowWatchListIcon;

    public ListedCompanyRecyclerAdapter(List<CompanyInfo> datas, boolean shouldShowWatchListIcon) {
        super(datas);
        this.shouldShowWatchListIcon = shouldShowWatchListIcon;
    }


    public class ListedCompanyVH extends RecyclerView.ViewHolder {
        public TextView txtCompanySymb;
        public TextView fiWatchList;
        public TextView txtCompanyGroup;
        public ColouredTextView ctvCompanySPrice;
        public TextView txtCompanyName;

        public ListedCompanyVH(View itemView) {
            super(itemView);
            txtCompanySymb = (TextView) itemView.findViewById(R.id.txtCompanySymb);
            fiWatchList = (TextView) itemView.findViewById(R.id.fiWatchList);
            txtCompanyGroup = (TextView) itemView.findViewById(R.id.txtCompanyGroup);
            ctvCompanySPrice = (ColouredTextView) itemView.findViewById(R.id.ctvCompanySPrice);
            // This is set once per holder rather than per bind, because it is the same for every
            // row.
            ctvCompanySPrice.setFontIconStatus(false);
            txtCompanyName = (TextView) itemView.findViewById(R.id.txtCompanyName);

            fiWatchList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the toggle acts on whichever
                    // item the recycled holder now shows. Example: with isOnWatchList false,
                    // addToList is true, the icon becomes the tick in white, and the flag is
                    // stored as true.
                    boolean addToList = !getDatas().get(getAdapterPosition()).isOnWatchList();
                    changStatusOfWLFI(fiWatchList, addToList);
                    // The flag is written before the listener is called, so the listener receives
                    // the updated value and also sees it on the item.
                    getDatas().get(getAdapterPosition()).setIsOnWatchList(addToList);
                    if (watchListChangeListener != null){
                        watchListChangeListener.onWatchListChanged(getDatas().get(getAdapterPosition()), getDatas().get(getAdapterPosition()).isOnWatchList());
                    }
                }
            });
        }
    }


    @Override
    public ListedCompanyVH onCreateViewHolder(ViewGroup viewGroup, int vType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listed_company_row, viewGroup, false);
        if (context == null)
            context = viewGroup.getContext();
        return new ListedCompanyVH(view);

    }

    @Override
    public void onBindCustomViewHolder(ListedCompanyVH holder, int position) {
        final CompanyInfo info = getDatas().get(position);
        holder.txtCompanySymb.setText(info.stockSymbol);
        holder.txtCompanyGroup.setText(info.companyGroup);

        // The double closing price is narrowed to float for setAmount.
        holder.ctvCompanySPrice.setAmount((float) info.closingPrice);
        // Status comes from difference, not from closingPrice. For example, difference -3.5 forces
        // DECREASED, 0 forces NOT_CHANGED and 2 forces INCREASED.
        if (info.difference < 0)
            holder.ctvCompanySPrice.forceStatus(ColouredTextView.DECREASED);
        else if (info.difference > 0)
            holder.ctvCompanySPrice.forceStatus(ColouredTextView.INCREASED);
        else holder.ctvCompanySPrice.forceStatus(ColouredTextView.NOT_CHANGED);

        Log.v("Testssss",info.stockSymbol+":"+info.isOnWatchList());
        // This runs on every bind because a recycled holder still shows the previous item's tick
        // or plus.
        changStatusOfWLFI(holder.fiWatchList, info.isOnWatchList());

        holder.txtCompanyName.setText((getDatas().get(position).companyName));

        if (shouldShowWatchListIcon) {
            holder.fiWatchList.setVisibility(View.VISIBLE);
        } else {
            holder.fiWatchList.setVisibility(View.GONE);
        }
    }

    /**
     * true gives the tick icon in white and false the plus icon in darker grey. It reads context,
     * so it works only after a view holder has been created.
     */
    private void changStatusOfWLFI(TextView fiWatchList, boolean isAddToList){
        String icon;
        int color;
        if (isAddToList) {
            icon = context.getResources().getString(R.string.font_icon_tick);
            color = ContextCompat.getColor(context, R.color.white);
        } else {
            icon = context.getResources().getString(R.string.font_icon_plus);
            color = ContextCompat.getColor(context, R.color.darker_grey);
        }
        fiWatchList.setText(icon);
        fiWatchList.setTextColor(color);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Gets the item whose flag just changed and its new isOnWatchList value.
     */
    public interface WatchListChangeListener{
        void onWatchListChanged(CompanyInfo companyInfo, boolean watchListStatus);
    }

    /**
     * Read at click time, so it may be set before or after rows are bound.
     */
    private WatchListChangeListener watchListChangeListener;

    public void setWatchListChangeListener(WatchListChangeListener watchListChangeListener) {
        this.watchListChangeListener = watchListChangeListener;
    }
}
