/*
 * Inflates faq_item rows and sets each row's question and answer from getDatas, the list kept by
 * SearchableRecyclerViewAdapter. The rows show whatever that list holds at bind time.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.FAQ;

import java.util.List;

/**
 * FAQ rows (question and answer), filtered by the search text through SearchableRecyclerViewAdapter.
 */
public class FAQAdapter extends SearchableRecyclerViewAdapter<FAQ, FAQAdapter.FAQViewHolder> {

    public FAQAdapter(List<FAQ> faqs) {
        super(faqs);
    }

    @Override
    public FAQViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FAQViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FAQViewHolder holder, int position) {
        // Reads getDatas on every bind, so a change to that list shows once the adapter redraws.
        FAQ faq = getDatas().get(position);
        holder.txtQuestion.setText(faq.getQuestion());
        holder.txtAnswer.setText(faq.getAnswer());
    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Finds the question and answer views once for each inflated row.
     */
    public static class FAQViewHolder extends RecyclerView.ViewHolder {
        final TextView txtQuestion;
        final TextView txtAnswer;

        FAQViewHolder(View itemView) {
            super(itemView);
            txtQuestion = itemView.findViewById(R.id.txtQuestion);
            txtAnswer = itemView.findViewById(R.id.txtAnswer);
        }
    }
}
