/*
 * Tests CustomSearchView on its own, outside any activity. The view is given three Suggestion
 * objects made by company() and a selection callback. The test then types into its text field and
 * checks the suggestion adapter's count and what a tap passes back. The view's parts are found by
 * child position, as CompanyJobsTest also does.
 */
package com.pelvavia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cysaza.customsearchview.interfaces.Suggestion;
import com.cysaza.customsearchview.view.CustomSearchView;
import com.pelvavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Company search: typing lists the companies whose name or symbol matches; a tap hands the company on. */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchViewTest {

    /**
     * A minimal Suggestion whose title is the name and whose subtitle is the symbol; typing can
     * match either one.
     */
    private static Suggestion company(final String name, final String symbol) {
        return new Suggestion() {
            public String getTitle() { return name; }
            public String getSubTitle() { return symbol; }
        };
    }

    @Test
    public void typedTextFiltersByNameOrSymbolAndTapSelects() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets the app theme on the context before building the view, so the theme attributes its
        // layout reads resolve.
        context.setTheme(R.style.AppTheme);
        CustomSearchView view = new CustomSearchView(context);
        Suggestion alpine = company("Alpine Bank Limited", "ALPB");
        Suggestion hydro = company("Riverbend Hydropower Limited", "RVHP");
        List<Suggestion> list = new ArrayList<>(Arrays.asList(alpine, hydro, company("Birchvale Bank Limited", "BRVB")));
        // One-slot array that the callback fills with the tapped suggestion.
        final Object[] selected = new Object[1];
        view.setSuggetionListData(list, object -> selected[0] = object);

        EditText editText = (EditText) ((ViewGroup) view.getChildAt(0)).getChildAt(1);
        RecyclerView suggestions = (RecyclerView) view.getChildAt(1);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) suggestions.getAdapter();
        assertEquals("nothing typed lists nothing", 0, adapter.getItemCount());

        // 'bank' matches two names regardless of case, and 'rvhp' matches one symbol.
        editText.setText("bank");
        assertEquals(2, adapter.getItemCount());
        editText.setText("rvhp");
        assertEquals(1, adapter.getItemCount());

        // Creates and binds the holder for position 0 by hand, the only remaining match. The click
        // must then hand back that exact object, checked by identity.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertSame(hydro, selected[0]);
    }
}
