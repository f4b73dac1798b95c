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
        // Any parse failure, including a missing date, sorts after every valid date.
        Long t1 = parseTime(a1);
        Long t2 = parseTime(a2);
        if (t1 == null || t2 == null) {
            return t1 == null ? (t2 == null ? 0 : 1) : -1;
        }
        Date d1 = new Date(t1);
        Date d2 = new Date(t2);
        return d2.compareTo(d1);
    }

    private static Long parseTime(NewsOld news) {
        try {
            String dateStr = Utility.getTextWithinBracket(news.getUploadedDate());
            return Long.valueOf(dateStr);
        } catch (Exception ex) {
            // unparsable dates are treated as missing
            return null;
        }
    }
}
