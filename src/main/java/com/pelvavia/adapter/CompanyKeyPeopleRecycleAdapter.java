/*
 * Lists key people, binding each one's name and designation to a row. The list starts empty, so
 * the item count is 0 until data arrives, and setDividendArrayList replaces it and redraws. The
 * Context is taken from the first parent seen in onCreateViewHolder and returned by getContext,
 * which is null before then.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.KeyPeople;

import java.util.ArrayList;

public class CompanyKeyPeopleRecycleAdapter extends BaseRecyclerViewAdapter<CompanyKeyPeopleRecycleAdapter.ViewHolder> {

    ArrayList<KeyPeople> arrayList;
    Context ctx;
    private final String dash = "-";
    public CompanyKeyPeopleRecycleAdapter(){
        arrayList=new ArrayList<>();

    }
    public void setDividendArrayList(ArrayList<KeyPeople> keyPeopleList){
        // The argument must not be null, as getItemCount and binding read it directly.
        this.arrayList=keyPeopleList;
        notifyDataSetChanged();


    }

    @Override
    public CompanyKeyPeopleRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.key_people_item,parent,false);
        // Only the first parent's Context is kept; later calls leave it unchanged.
        if (ctx==null)
            ctx=parent.getContext();





        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        KeyPeople keyPeople=arrayList.get(position);
        holder.txtPersonName.setText(keyPeople.getPeopleName());
        holder.txtDesignation.setText(keyPeople.getDesignation());

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public Context getContext() {
        return ctx;
    }

    public  class ViewHolder extends RecyclerView.ViewHolder{

        TextView txtPersonName,txtDesignation;
        public ViewHolder(View view) {
            super(view);
            txtPersonName=view.findViewById(R.id.txtPersonName);
            txtDesignation=view.findViewById(R.id.txtDesignation);

        }

    }
}
