/*
 * Binds the rows of a company suggestion cursor, with columns name, symbol and company_group, to a
 * two-line suggestion layout, and turns a cursor row into a CompanyInfo. The cursor given to the
 * constructor is kept in its own field, and getCompanyInfoFromCursor(int) moves that cursor to the
 * requested row before reading it. The overload that takes a Cursor reads whatever row that cursor
 * is on.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.pelvavia.R;
import com.pelvavia.model.CompanyInfo;

public class SearchViewCursorAdapter extends CursorAdapter {

    Context context;
    /**
     * Only assigned in the constructor, so it stays the cursor passed there even if the base
     * adapter's cursor is changed later.
     */
    Cursor cursor;

    public SearchViewCursorAdapter(Context context, Cursor cursor) {
        // The false argument turns off the base adapter's automatic requery.
        super(context, cursor, false);
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.suggestion_list_layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView txtCompanyName = (TextView) view.findViewById(R.id.title);
        TextView txtCompanyCode = (TextView) view.findViewById(R.id.subTitle);
        ViewGroup item_layout = (ViewGroup) txtCompanyName.getParent();
        //Set padding like this to set padding in pixels
        item_layout.setPadding(14, item_layout.getPaddingTop(), 5, item_layout.getPaddingBottom());

        // getColumnIndex returns -1 for a missing column, and getString then throws, so the cursor
        // must include both columns.
        String companyName = cursor.getString(cursor.getColumnIndex("name"));
        String companyCode = cursor.getString(cursor.getColumnIndex("symbol"));
        txtCompanyName.setText(companyName);
        txtCompanyCode.setText(companyCode);

    }

    public CompanyInfo getCompanyInfoFromCursor(int position) {
        Cursor cursor1 = null;
        try {
            // The stored cursor is moved, so its position changes for any other user of it; any
            // exception, including a null cursor or a missing column, returns null.
            cursor.moveToPosition(position);
            cursor1 = this.cursor;
            if (cursor1 != null) {
                CompanyInfo companyInfo = new CompanyInfo();
                companyInfo.companyName = cursor1.getString(cursor1.getColumnIndex("name"));
                companyInfo.stockSymbol = cursor1.getString(cursor1.getColumnIndex("symbol"));
                companyInfo.companyGroup = cursor1.getString(cursor1.getColumnIndex("company_group"));
                return companyInfo;
            }
        } catch (Exception ex) {
            return null;
        }
        return null;
    }

    /**
     * Reads the row the given cursor is already on without moving it; a null cursor or any read
     * failure returns null.
     */
    public CompanyInfo getCompanyInfoFromCursor(Cursor cursor) {
        CompanyInfo companyInfo;
        if(cursor != null) {
            try {
                companyInfo = new CompanyInfo();
                companyInfo.companyName = cursor.getString(cursor.getColumnIndex("name"));
                companyInfo.stockSymbol = cursor.getString(cursor.getColumnIndex("symbol"));
                companyInfo.companyGroup = cursor.getString(cursor.getColumnIndex("company_group"));
                return companyInfo;

            } catch (Exception e) {

            }
        }
        return null;
    }
}
