/*
 * Pairs a numeric category id with its tab label. Ordering is by ascending id.
 */
package com.pelvavia.sections.investmentopportunities.domain;

public class TabCategory implements Comparable<TabCategory>{
    int CategoryID;
    String CategoryName;

    public TabCategory(int categoryID, String categoryName) {
        CategoryID = categoryID;
        CategoryName = categoryName;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    @Override
    public int compareTo(TabCategory o) {
        // The result is the difference of the ids. For example, 2 compared with 5 gives -3, so id
        // 2 sorts first.
        return this.getCategoryID() - o.getCategoryID();
    }
}
