/*
 * Parses sample server payloads with Gson and checks the values the mapping functions hand to the
 * screens. One sub-index payload feeds the index-row, market and sector mappers. A financial
 * report payload without names checks the empty-string defaults.
 */
package com.pelvavia.foundation;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.pelvavia.data.remote.models.FinancialReportDocument;
import com.pelvavia.data.remote.models.FinancialReportDocumentKt;
import com.pelvavia.data.remote.models.SubIndexLive;
import com.pelvavia.sections.finanacialreport.domain.FinancialReport;
import com.pelvavia.sections.index_subindex.domain.IndexInfo;
import com.pelvavia.sections.nepse_summary.domain.MarketSummary;
import com.pelvavia.sections.nepse_summary.domain.SectorSummary;

import org.junit.Test;

/** The REST payloads (parsed by Gson as Retrofit does) mapped to what the screens show. */
public class RemoteMappersTest {

    private final Gson gson = new Gson();

    /**
     * A sub-index payload shared by the first two tests, built by Gson before any mapper runs.
     */
    private final SubIndexLive banking = gson.fromJson("{\"asOfDate\":\"2024-03-05T15:00:00\",\"dayHigh\":1510.5,"
            + "\"dayLow\":1490.25,\"difference\":-4.5,\"indexName\":\"Banking\",\"indexValue\":1500.75,"
            + "\"marketCap\":2.5E11,\"noOfTradedCompanies\":27,\"noOfTransactions\":5120,\"percentChange\":-0.3,"
            + "\"turnover\":1234567.9,\"volume\":880000.0}", SubIndexLive.class);

    @Test
    public void subIndexBecomesIndexRowWithDayHighAndLow() {
        IndexInfo info = banking.toIndexInfo();
        // Zero tolerance works because 1500.75, 1510.5, 1490.25 and -4.5 are exact as binary
        // floats.
        assertEquals(1500.75f, info.indexValue, 0f);
        assertEquals(1510.5f, info.indexHigh, 0f);
        assertEquals(1490.25f, info.indexLow, 0f);
        assertEquals(-4.5f, info.absoluteChange, 0f);
        // A turnover of 1234567.9 becomes the long 1234567, so the conversion drops the fraction
        // rather than rounding it.
        assertEquals(1234567L, info.statTurnOver);
        assertEquals("Banking", info.indexName);
    }

    @Test
    public void subIndexGivesMarketAndSectorTotals() {
        MarketSummary market = banking.toMarketSummary();
        // The number of traded companies becomes the scrips-traded total, and the volume becomes
        // the traded-shares total.
        assertEquals(27, market.getTotalScripsTraded());
        assertEquals(2.5E11, market.getTotalMarketCapitalisation(), 0);
        assertEquals(880000.0, market.getTotalTradedShared(), 0);
        assertEquals(5120, market.getTotalTransactions());

        SectorSummary sector = banking.toSectorSummary();
        assertEquals("Banking", sector.getSectorName());
        // On the sector row the turnover stays a double and keeps its fraction.
        assertEquals(1234567.9, sector.getTurnover(), 0);
        assertEquals(5120, sector.getTransactions());
    }

    @Test
    public void financialReportWithMissingTextHasEmptyStrings() {
        // The payload leaves out the company and category names.
        FinancialReportDocument doc = gson.fromJson("{\"financialReportDocumentId\":12,\"financialReportCategoryId\":3,"
                + "\"stockSymbol\":\"NABIL\",\"reportName\":\"Q2 report\",\"fileName\":\"q2.pdf\"}", FinancialReportDocument.class);
        // toFinancialReport is a top-level Kotlin function, reached from Java through the
        // FinancialReportDocumentKt file class.
        FinancialReport report = FinancialReportDocumentKt.toFinancialReport(doc);
        assertEquals("NABIL", report.getCompanyCode());
        assertEquals("Q2 report", report.getTitle());
        assertEquals(12L, report.getDocumentId());
        assertEquals(3L, report.getCategoryId());
        // The missing names come out as empty strings, not null.
        assertEquals("", report.getCompanyName());
        assertEquals("", report.getCategoryName());
        assertEquals("q2.pdf", report.getFileName());
    }
}
