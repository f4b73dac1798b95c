/*
 * Provides placeholder collections for purchase records, sales records and transaction histories.
 * Each method returns a newly created empty list, so a caller can add to its result without
 * affecting any other call.
 */
package com.pelvavia.utility;

import com.pelvavia.model.TransactionHistoryItem;
import com.pelvavia.sections.transactions.domain.PurchaseRecord;
import com.pelvavia.sections.transactions.domain.SalesRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DummyData {
    private static ArrayList<TransactionHistoryItem> transactionHistories;

    public static ArrayList<PurchaseRecord> getPurchaseRecord(){
        ArrayList<PurchaseRecord> purchaseRecord = new ArrayList<>();
        List<PurchaseRecord> list = new ArrayList<>();

        return purchaseRecord;
    }
    public static List<SalesRecord> getSalesRecord(){
        List salesRecords = new LinkedList<>();
        for (int i = 0; i < 10; i++) {
            Calendar mydate = Calendar.getInstance();
            mydate.setTimeInMillis(new Date().getTime());
            mydate.add(Calendar.DATE, i );
            salesRecords.add(mydate.getTime());
        }

        List<SalesRecord> list = new LinkedList<>();

        return list;
    }
    public static ArrayList<TransactionHistoryItem> getTransactionHistories(){
        return new ArrayList<>();
    }
}
