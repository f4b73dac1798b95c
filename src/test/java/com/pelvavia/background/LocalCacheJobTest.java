/*
 * Tests how DatabaseManager stores indices, companies and share types, plus the as-of-date
 * preference, against Robolectric's application. Before each test, the singleton's private static
 * INSTANCE field is cleared by reflection, so getInstance builds a manager for the current
 * application. The index helper builds IndexInfo rows that differ only in name and type, with a
 * fixed value and date.
 */
package com.pelvavia.background;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelvavia.database.DatabaseManager;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.ShareType;
import com.pelvavia.sections.index_subindex.domain.IndexInfo;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerCommision;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local cache the widget, the share-type lists and the company lists read. */
@RunWith(RobolectricTestRunner.class)
public class LocalCacheJobTest {
    private DatabaseManager db;

    @Before
    public void open() throws Exception {
        // The singleton outlives one test's application; a fresh one per test, as per process.
        Field f = DatabaseManager.class.getDeclaredField("INSTANCE");
        // The field is private, so its access check is switched off first. A null target is passed
        // to set because the field is static.
        f.setAccessible(true);
        f.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        db = DatabaseManager.getInstance(app);
    }

    private static IndexInfo index(String name, int type) {
        IndexInfo i = new IndexInfo();
        i.indexName = name;
        i.indexType = type;
        i.indexValue = 2000.5f;
        i.strDate = "2024-05-02T15:00:00";
        return i;
    }

    @Test
    public void indicesAreReplacedOnEachStoreAndKeepTheirType() {
        db.storeIndicesInfo(Arrays.asList(index("NEPSE", 1), index("Banking", 2)));
        // The second store replaces the first instead of adding to it. The result is the three
        // rows of the second list, not five: two of type 1 (NEPSE, Sensitive) and one of type 2
        // (Hydro).
        db.storeIndicesInfo(Arrays.asList(index("NEPSE", 1), index("Sensitive", 1), index("Hydro", 2)));
        List<IndexInfo> all = db.getIndicesSubIndicesInfo();
        assertEquals(3, all.size());
        int main = 0;
        for (IndexInfo i : all) if (i.indexType == 1) main++;
        assertEquals(2, main);
    }

    @Test
    public void companiesComeBackSortedAndShareTypesMatchByLowerCaseName() {
        ArrayList<CompanyInfo> companies = new ArrayList<>();
        companies.add(new CompanyInfo("Nabil Bank", "NABIL", 2, 1));
        companies.add(new CompanyInfo("Agricultural Development Bank", "ADBL", 1, 1));
        // The companies are stored as NABIL then ADBL, but they come back with ADBL first.
        db.storeCompanies(companies);
        List<CompanyInfo> cached = db.getCompanyList();
        assertEquals(Arrays.asList("ADBL", "NABIL"), Arrays.asList(cached.get(0).stockSymbol, cached.get(1).stockSymbol));

        ShareType ordinary = new ShareType();
        ordinary.setShareTypeId(1);
        ordinary.setShareTypeName("Ordinary");
        db.storeShareType(Arrays.asList(ordinary));
        // The share type stored as "Ordinary" is found under "ordinary", while "Ordinary" itself
        // gives 0.
        assertEquals(1, db.getShareId("ordinary"));
        assertEquals(0, db.getShareId("Ordinary"));
    }

    @Test
    public void asOfDateStaysInItsFileWhenAnotherPreferenceWrapperIsMadeMeanwhile() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceManagerAsOfDate asOf = new SharedPreferenceManagerAsOfDate(app);
        // A commission wrapper is created between building the as-of-date wrapper and writing
        // through it. The value must still read back through a fresh as-of-date wrapper.
        new SharedPreferenceManagerCommision(app);
        asOf.setAsOfDateIndexInfoWidget("2024-05-02T15:00:00");
        assertEquals("2024-05-02T15:00:00", new SharedPreferenceManagerAsOfDate(app).getAsOfDateDateIndexInfoWidget());
    }
}
