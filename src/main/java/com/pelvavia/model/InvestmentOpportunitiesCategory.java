/*
 * Category id and name, ordered by ascending id.
 */
package com.pelvavia.model;

public class InvestmentOpportunitiesCategory implements Comparable<InvestmentOpportunitiesCategory>{

    int CategoryID;

    public int getCategoryID() {
        return CategoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    String CategoryName;

    @Override
    public int compareTo(InvestmentOpportunitiesCategory category) {
        // Subtracts the ids, so 2 against 5 gives -3 and the lower id sorts first.
        return this.getCategoryID() - category.getCategoryID();
    }
}
