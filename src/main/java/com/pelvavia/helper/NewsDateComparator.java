package com.pelvavia.helper;

import com.pelvavia.sections.news.domain.NewsOld;
import com.pelvavia.utility.Utility;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders news newest first by the epoch-millisecond value found inside brackets.
 */
public class NewsDateComparator implements Comparator<NewsOld> {
    @Override
    public int compare(NewsOld a1, NewsOld a2) {
        // Any parse failure, including a missing date, makes the pair compare as equal.
        try {
            String dateStr1 = Utility.getTextWithinBracket(a1.getUploadedDate());
            Date d1 = new Date(Long.valueOf(dateStr1));
            String dateStr2 = Utility.getTextWithinBracket(a2.getUploadedDate());
            Date d2 = new Date(Long.valueOf(dateStr2));
            return d2.compareTo(d1);
        } catch (Exception ex) {
            // unparsable dates are treated as equal
        }
        return 0;
    }
}
