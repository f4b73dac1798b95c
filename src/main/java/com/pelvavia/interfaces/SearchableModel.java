package com.pelvavia.interfaces;

import java.util.List;

/**
 * An implementation may return null, as BalanceSummaryItem does.
 */
public interface SearchableModel {
    /**
     * Provides the search strings to be used in search filtering
     *
     * @return search strings to be used in search filtering
     */
    List<String> getSearchableStrings();
}
