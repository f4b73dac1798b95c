/*
 * Caches market, news and portfolio data in a local SQLite database and turns its rows back into
 * model objects. A single process-wide instance from getInstance holds a writable handle, used for
 * every insert, update and delete, and a readable handle, used by most queries. Bulk writers
 * compile one INSERT OR REPLACE statement, bind and execute it per item inside one transaction,
 * and commit at the end; several first empty the rows they are about to refill. Readers walk a
 * Cursor into model objects, and some call other readers per row, such as
 * getCompanyInfoFromSymbol, to fill in names. Shared keys such as the pseudo-symbol "ALL", sector
 * types and data_type values tie each writer to the reader that later finds its rows.
 */
package com.pelvavia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.cysaza.mpchartmodule.graphInterface.GraphDataModel;
import com.pelvavia.data.remote.models.Company;
import com.pelvavia.model.BalanceSummaryItem;
import com.pelvavia.model.BrokerCommission;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Client;
import com.pelvavia.model.CompanyFinancialSummary;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.CompanyProfileInfo;
import com.pelvavia.model.Event;
import com.pelvavia.model.FloorSheet;
import com.pelvavia.model.ListedBrokerInfo;
import com.pelvavia.model.MainConfig;
import com.pelvavia.model.MyPosition;
import com.pelvavia.model.NepsePortfolioGraphData;
import com.pelvavia.model.Notifications;
import com.pelvavia.model.RealizedGain;
import com.pelvavia.model.ShareType;
import com.pelvavia.model.Stock;
import com.pelvavia.model.SummaryGraphListData;
import com.pelvavia.model.SystemType;
import com.pelvavia.model.TransactionHistoryItem;
import com.pelvavia.model.UserAlert;
import com.pelvavia.sections.announcement.domain.Announcement;
import com.pelvavia.sections.index_subindex.domain.IndexInfo;
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity;
import com.pelvavia.sections.news.domain.NewsOld;
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex;
import com.pelvavia.sections.topperformers.domain.NepseStock;
import com.pelvavia.sections.transactions.domain.PurchaseRecord;
import com.pelvavia.sections.transactions.domain.SalesRecord;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Lazily created singleton that owns both database handles and every read and write the app makes
 * against the local tables. Each method opens its own transaction where it needs one, so callers
 * never manage transactions themselves.
 */
public class DatabaseManager {
    /**
     * Set once by getInstance and never cleared, so every later caller shares the same handles for
     * the life of the process.
     */
    private static DatabaseManager INSTANCE;
    /**
     * Selector values: the graph readers take them as averageType to choose which percentage
     * becomes the plotted y value, and getCompanyList(int) treats PORTFOLIO (1) as "all companies"
     * and PORTFOLIO + 1 (2) as "not on the watch list".
     */
    public static final int NEPSE = 0, PORTFOLIO = 1;
    /**
     * Holds the application context handed in by getInstance; nothing in this class reads it after
     * construction.
     */
    private Context context;
    /**
     * Writable handle; all writes, transactions and the compiled statements go through it, and a
     * few queries use it as well.
     */
    private SQLiteDatabase db;
    /**
     * Handle for queries. Because the writable database is opened first, SQLiteOpenHelper normally
     * returns that same open instance here, so reads see uncommitted writes made in the same
     * thread's transaction.
     */
    private SQLiteDatabase dbReadable;
    /**
     * Prefix joined with a table name, sometimes followed by a WHERE clause, to build the bulk
     * deletes used throughout the class.
     */
    final String DELETE_FROM_TABLE = "DELETE FROM ";
    final String INSERT = "INSERT OR REPLACE INTO  ";

    /**
     * Private so the only way in is getInstance. Opening the writable database here runs
     * DatabaseHelper's create or upgrade step once, before any method touches a table.
     */
    private DatabaseManager(Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        this.context = context;
        db = dbHelper.getWritableDatabase();
        dbReadable = dbHelper.getReadableDatabase();
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances with
     * separate handles. The application context is stored instead of the passed one, so the
     * singleton does not keep a shorter-lived Context such as an Activity alive.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DatabaseManager(context.getApplicationContext());
        }
        return INSTANCE;
    }

    /**
     * Replaces the downloaded configuration: lookup tables are emptied first, then companies,
     * broker commission bands and share types are written, each in its own transaction. A failure
     * in a later step leaves the earlier steps committed and the remaining tables empty.
     */
    public void storeMainConfig(MainConfig mainConfig) {

        // Empties tbl_all_company, tbl_share_type and tbl_broker_commission; tbl_company is not
        // cleared here, so storeCompanies below upserts over its existing rows.
        clearConfigData();

        storeCompanies(mainConfig.mCompanyList);
        storeBrokerCommissions(mainConfig.mBrokeCommissionList);
        storeShareType(mainConfig.shareType);

    }

    /**
     * Writes one row per commission band in a single transaction, so a long list is committed once
     * instead of once per row. getBrokerCommissionRate later looks a trade value up in these
     * bands.
     */
    public void storeBrokerCommissions(ArrayList<BrokerCommission> brokeCommissionList) {
        db.beginTransaction();
        // The statement is compiled once and reused; clearBindings after each execute stops a
        // value from one band leaking into the next.
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_broker_commission ( start , end , value ) VALUES ( ?, ?,?)");
        for (BrokerCommission brokeComm : brokeCommissionList) {
            stmt.bindDouble(1, brokeComm.minimumValue);
            stmt.bindDouble(2, brokeComm.maximumValue);
            stmt.bindDouble(3, brokeComm.brokerCommissionRate);
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Finds the commission band whose start..end range contains value and returns its rate as a
     * fraction. The stored rate is a percentage; when no band matches, the result is 0.0.
     */
    public double getBrokerCommissionRate(double value) {
        // The number is written straight into the SQL text, and BETWEEN includes both ends, so a
        // value equal to one band's end and the next band's start matches both and the first
        // returned row wins.
        String sql = "select  * from tbl_broker_commission  where " + value + " between start and end";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        double rate = 0.0;
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            rate = cursor.getDouble(cursor.getColumnIndex("value"));
            cursor.close();
        }
        // Converts a percentage into a multiplier: a stored rate of 0.4 gives 0.4 * 0.01 = 0.004,
        // so a 100000 trade costs 400 in commission.
        return rate * 0.01;

    }

    /**
     * Upserts the tradable company list into tbl_company inside one transaction. Only group, id,
     * symbol and name are written; price columns and the watch-list flag are filled later by
     * updateCompanies and the watch-list methods.
     */
    public void storeCompanies(List<CompanyInfo> mComapInfoArrayList) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_company ( company_group , _id,symbol , name  ) VALUES (?,?,?,?)");
        for (CompanyInfo company : mComapInfoArrayList) {
            // The numeric sector id is stored as text in company_group, which getCompanyList reads
            // back as a String.
            stmt.bindString(1, company.sectorId + "");
            stmt.bindLong(2, company.companyId);
            stmt.bindString(3, company.stockSymbol);
            stmt.bindString(4, company.companyName);
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Upserts the full company list into tbl_all_company, the table used by the company search
     * cursors and getAllCompanyList.
     */
    public void storeAllCompanies(List<Company> mComapInfoArrayList) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_all_company ( company_group , symbol , name , _id  ) VALUES (?,?,?,?)");

        for (Company company : mComapInfoArrayList) {
            stmt.bindString(1, (company.getSectorId() + ""));
            stmt.bindString(2, company.getStockSymbol());
            stmt.bindString(3, company.getCompanyName());
            // The stock symbol is written to _id as well as to symbol, so _id holds text here
            // rather than the numeric company id used in tbl_company.
            stmt.bindString(4, company.getStockSymbol());
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the latest closing price and change figures onto tbl_company rows matched by symbol,
     * then returns the freshly sorted company list. A company whose symbol has no row changes
     * nothing.
     */
    public List<CompanyInfo> updateCompanies(final ArrayList<CompanyInfo> companyInfoArrayList) {
        for (CompanyInfo company : companyInfoArrayList) {
            try {
                ContentValues values = new ContentValues();
                values.put("closing_price", company.closingPrice);
                values.put("price_diff", company.difference);
                values.put("price_diff_per", company.percentDifference);
                String[] args = new String[]{company.stockSymbol};
                db.update("tbl_company", values, "symbol=? ", args);
                Log.d("companyUpdate", company.companyName + company.closingPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Re-reads the table rather than returning the input, so the result also carries fields
        // the input lacked, such as id, group and watch-list flag.
        return getCompanyList();
    }

    /**
     * Empties the three configuration lookup tables in one transaction, so either all three are
     * cleared or, on an exception before commit, none are.
     */
    public void clearConfigData() {
        db.beginTransaction();
        db.execSQL(DELETE_FROM_TABLE + "tbl_all_company");
        db.execSQL(DELETE_FROM_TABLE + "tbl_share_type");
        db.execSQL(DELETE_FROM_TABLE + "tbl_broker_commission");
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Row count of tbl_company, read through the writable handle; 0 means the company list has not
     * been stored yet.
     */
    public long getCompanyListCount() {
        long count = DatabaseUtils.queryNumEntries(db, "tbl_company");
        return count;
    }

    /**
     * Empties tbl_company in its own transaction; the watch-list flags kept on those rows go with
     * it.
     */
    public void clearCompaniesList() {
        db.beginTransaction();
        db.execSQL(DELETE_FROM_TABLE + "tbl_company");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns every row of tbl_company (list type PORTFOLIO), sorted in memory with CompanyInfo's
     * natural ordering rather than by SQL.
     */
    public ArrayList<CompanyInfo> getCompanyList() {
        ArrayList<CompanyInfo> companyList =  getCompanyList(1);
        // Collections.sort relies on CompanyInfo implementing Comparable; the list is sorted in
        // place before being returned.
        Collections.sort(companyList);
        return companyList;

    }

    /**
     * Every company ordered by name, each flagged by whether the given user has it in
     * tbl_watch_list, so a picker can show which are already added.
     */
    public List<CompanyInfo> getCompanyListForAddingWatchList(String userId) {
        return getCompanyList(userId);
    }


    /**
     * Chooses the query of getCompanyList(int) by flag rather than returning the watch list itself
     * in both cases.
     */
    public ArrayList<CompanyInfo> getWatchList(boolean isSortByName) {
        // true gives type 3, the rows with isInWatchList = 1 ordered by name; false gives type 2,
        // the rows with isInWatchList = 0, in table order.
        int sortType = isSortByName ? 3 : 2;
        return getCompanyList(sortType);
    }

    /**
     * Reads one user's watch list from tbl_watch_list, ordered by name, with the price fields as
     * they were copied in when each entry was stored.
     */
    public ArrayList<CompanyInfo> getWatchList(String userId) {
        ArrayList<CompanyInfo> companyInfoArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_watch_list WHERE user_id = ? ORDER BY name ASC; ";
        // The transaction is ended without setTransactionSuccessful; since nothing is written
        // inside it, there is nothing to roll back.
        db.beginTransaction();
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(userId)});
        Log.d("getwatchList", sql);
        while (cursor.moveToNext()) {
            CompanyInfo company = new CompanyInfo();
            company.companyName = cursor.getString(cursor.getColumnIndex("name"));
            company.stockSymbol = cursor.getString(cursor.getColumnIndex("symbol"));
            company.difference = cursor.getDouble(cursor.getColumnIndex("price_diff"));
            company.percentDifference = cursor.getDouble(cursor.getColumnIndex("price_diff_per"));
            company.closingPrice = cursor.getDouble(cursor.getColumnIndex("closing_price"));
            companyInfoArrayList.add(company);
        }
        cursor.close();
        db.endTransaction();
        return companyInfoArrayList;
    }

    /**
     * Sets isInWatchList to true on each company's tbl_company row, matched by symbol; rows not in
     * the list keep their current flag, so this adds and never removes.
     */
    public void updateWatchListData(ArrayList<CompanyInfo> companyInfos) {
        for (CompanyInfo company : companyInfos) {
            ContentValues values = new ContentValues();
            values.put("isInWatchList", true);
            String[] args = new String[]{company.stockSymbol};
            db.update("tbl_company", values, "symbol=? ", args);
        }
    }

    /**
     * Copies each company's current price figures and name into tbl_watch_list under userId. A
     * null list does nothing.
     */
    public void updateWatchListData(ArrayList<CompanyInfo> companyInfos, String userId) {
        if (companyInfos != null) {
            for (CompanyInfo company : companyInfos) {
                ContentValues values = new ContentValues();
                values.put("closing_price", company.closingPrice);
                values.put("price_diff", company.difference);
                values.put("price_diff_per", company.percentDifference);
                values.put("symbol", company.stockSymbol);
                values.put("name", company.companyName);
                values.put("user_id", userId);

                // replace behaves as INSERT OR REPLACE, so an entry that collides on a unique key
                // is deleted and re-inserted with the new prices instead of failing.
                db.replace("tbl_watch_list", null, values);
            }
        }
    }


    /**
     * Sets or clears the single-device watch-list flag for one symbol in tbl_company; an unknown
     * symbol updates no row.
     */
    public void updateWatchListDataBySymbol(String symbol, boolean isInWatchList) {
        ContentValues values = new ContentValues();
        values.put("isInWatchList", isInWatchList);
        String[] args = new String[]{symbol};
        db.update("tbl_company", values, "symbol=? ", args);

    }

    /**
     * Per-user version: adding copies a snapshot of the company's tbl_company row into
     * tbl_watch_list, removing deletes the user's entry for that symbol.
     */
    public void updateWatchListDataBySymbol(String symbol, boolean isOnWatchList, String userId) {
        if (isOnWatchList) {
            ArrayList<CompanyInfo> companyInfos = new ArrayList<>();
            // getCompanyInfoFromSymbol returns an empty CompanyInfo when the symbol is not in
            // tbl_company, so the stored entry would then carry null symbol and name.
            companyInfos.add(getCompanyInfoFromSymbol(symbol));
            updateWatchListData(companyInfos, userId);
        } else {
            // Both user and symbol must match, so other users' entries for the same company stay.
            String args[] = {userId, symbol};
            db.delete("tbl_watch_list", "user_id=? and symbol=?", args);
        }
    }


    /**
     * Clears the watch-list flag on every tbl_company row; tbl_watch_list is untouched.
     */
    public void clearwatchList() {
        ContentValues values = new ContentValues();
        values.put("isInWatchList", false);
        db.update("tbl_company", values, null, null);
    }

    /**
     * A null or empty userId wipes the entries of every user; deleteAllClients relies on this by
     * passing null.
     */
    public void clearwatchList(String userId) {
        if (userId == null || userId.isEmpty()) {
            db.delete("tbl_watch_list", null, null);
        } else {
            String[] args = new String[]{userId};
            db.delete("tbl_watch_list", "user_id=? ", args);
        }
    }

    /**
     * True when at least one tbl_watch_list row matches both user and symbol.
     */
    public boolean isCompanyInWatchList(String symbol, String userId) {
        String sql = "SELECT * FROM tbl_watch_list WHERE user_id = ? AND symbol = ?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(symbol)});
        boolean inWatchList = cursor.getCount() > 0;
        cursor.close();
        return inWatchList;

    }


    /**
     * Builds one of three queries by list type and maps each row of tbl_company to a CompanyInfo,
     * including the stored watch-list flag.
     */
    public ArrayList<CompanyInfo> getCompanyList(int companyListType) {
        ArrayList<CompanyInfo> companyInfoArrayList = new ArrayList<>();
        String sql;
        // Type 1 (PORTFOLIO) selects all companies, type 2 those not on the watch list, and any
        // other value, such as 3 or 0, those on it ordered by name.
        if (companyListType == PORTFOLIO) {
            sql = "SELECT * FROM tbl_company";
        } else if (companyListType == DatabaseManager.PORTFOLIO + 1) {
            sql = "SELECT * FROM tbl_company WHERE isInWatchList = 0";
        } else {
            sql = "SELECT * FROM tbl_company WHERE isInWatchList = 1 ORDER BY name ASC; ";
        }

        Cursor cursor = db.rawQuery(sql, null);
        System.out.println(sql);
        while (cursor.moveToNext()) {
            CompanyInfo company = new CompanyInfo();
            company.companyId = cursor.getInt(cursor.getColumnIndex("_id"));
            company.companyName = cursor.getString(cursor.getColumnIndex("name"));
            company.stockSymbol = cursor.getString(cursor.getColumnIndex("symbol"));
            // The flag is stored as an integer; only 1 counts as demat, any other value including
            // a NULL read as 0 gives false.
            company.isDemat = (cursor.getInt(cursor.getColumnIndex("isDmat")) == 1);
            company.companyGroup = cursor.getString(cursor.getColumnIndex("company_group"));
            company.difference = cursor.getDouble(cursor.getColumnIndex("price_diff"));
            company.percentDifference = cursor.getDouble(cursor.getColumnIndex("price_diff_per"));
            company.closingPrice = cursor.getDouble(cursor.getColumnIndex("closing_price"));
            int watchListInfo = cursor.getInt(cursor.getColumnIndex("isInWatchList"));

            // Reflects the per-device flag in tbl_company, not the per-user tbl_watch_list used by
            // the userId overloads.
            company.setIsOnWatchList(watchListInfo == 1);
            companyInfoArrayList.add(company);
            Log.d("companyUpdate", company.companyName + company.closingPrice);
        }
        cursor.close();
        return companyInfoArrayList;
    }


    /**
     * Reads all companies ordered by name and marks each one as on the watch list when
     * tbl_watch_list holds a row for this symbol and userId.
     */
    public List<CompanyInfo> getCompanyList(String userId) {
        ArrayList<CompanyInfo> companyInfoArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_company ORDER BY name";

        Cursor cursor = dbReadable.rawQuery(sql, null);
        System.out.println(sql);
        while (cursor.moveToNext()) {
            CompanyInfo company = new CompanyInfo();
            company.companyId = cursor.getInt(cursor.getColumnIndex("_id"));
            company.companyName = cursor.getString(cursor.getColumnIndex("name"));
            company.stockSymbol = cursor.getString(cursor.getColumnIndex("symbol"));
            company.isDemat = (cursor.getInt(cursor.getColumnIndex("isDmat")) == 1);
            company.companyGroup = cursor.getString(cursor.getColumnIndex("company_group"));
            company.difference = cursor.getDouble(cursor.getColumnIndex("price_diff"));
            company.percentDifference = cursor.getDouble(cursor.getColumnIndex("price_diff_per"));
            company.closingPrice = cursor.getDouble(cursor.getColumnIndex("closing_price"));
            // One counting query runs per company, so the cost grows with the number of companies;
            // a count above zero means the user has it listed.
            boolean inWatchList = DatabaseUtils.queryNumEntries(dbReadable, "tbl_watch_list", "symbol=? and user_id =? ", new String[]{company.stockSymbol, userId}) > 0;

            company.setIsOnWatchList(inWatchList);
            companyInfoArrayList.add(company);
        }
        cursor.close();
        return companyInfoArrayList;
    }


    /**
     * Returns an open cursor over all of tbl_company; the caller owns it and must close it.
     */
    public Cursor getCompanyListCursor() {
        String sql = "SELECT * FROM tbl_company";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Open cursor over every row of tbl_all_company; the caller must close it.
     */
    public Cursor getAllCompanyListCursor() {
        String sql = "SELECT * FROM tbl_all_company";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        return cursor;
    }


    /**
     * Maps tbl_all_company, ordered by name, to CompanyInfo objects carrying only name, symbol and
     * group; price fields stay at their defaults.
     */
    public List<CompanyInfo> getAllCompanyList() {
        ArrayList<CompanyInfo> companyInfoArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_all_company ORDER BY name";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        System.out.println(sql);
        while (cursor.moveToNext()) {
            CompanyInfo company = new CompanyInfo();
            company.companyName = cursor.getString(cursor.getColumnIndex("name"));
            company.stockSymbol = cursor.getString(cursor.getColumnIndex("symbol"));
            company.companyGroup = cursor.getString(cursor.getColumnIndex("company_group"));
            companyInfoArrayList.add(company);
        }
        cursor.close();
        return companyInfoArrayList;
    }


    /**
     * Prefix search for an autocomplete: matches rows whose name or symbol starts with
     * charEntered. An empty string returns null rather than a cursor, so callers must check for
     * null and close any cursor they get.
     */
    public Cursor getCompanyListCursor(String charEntered) {
        if (!charEntered.isEmpty()) {
            String sql = "SELECT * FROM tbl_company WHERE name LIKE ? OR symbol LIKE ?";

            // The % is appended only at the end, so "NA" becomes "NA%" and matches names or
            // symbols beginning with NA; SQLite's LIKE ignores ASCII case by default, so "na"
            // matches as well.
            Cursor cursor = dbReadable.rawQuery(sql, new String[]{charEntered + "%", charEntered + "%"});
            return cursor;
        }
        return null;
    }

    /**
     * Same prefix search as getCompanyListCursor, over the full list in tbl_all_company; empty
     * input returns null.
     */
    public Cursor getAllCompanyListCursor(String charEntered) {
        if (!charEntered.isEmpty()) {
            String sql = "SELECT * FROM tbl_all_company WHERE name LIKE ? OR symbol LIKE ?";

            Cursor cursor = dbReadable.rawQuery(sql, new String[]{charEntered + "%", charEntered + "%"});
            return cursor;
        }
        return null;
    }


    /**
     * Looks a company up by symbol in tbl_company. A symbol with no row still returns a new, empty
     * CompanyInfo; only a null symbol returns null, which matters to callers that read companyName
     * straight from the result.
     */
    public CompanyInfo getCompanyInfoFromSymbol(String symbol) {
        if (symbol != null) {
            String sql = "SELECT * FROM tbl_company WHERE symbol = ?";

            Cursor cursor = dbReadable.rawQuery(sql, new String[]{symbol});
            CompanyInfo company = new CompanyInfo();

            // When several rows share the symbol, only the first is mapped.
            if (cursor != null && cursor.moveToNext()) {
                company.companyId = cursor.getInt(cursor.getColumnIndex("_id"));
                company.companyName = cursor.getString(cursor.getColumnIndex("name"));
                company.stockSymbol = cursor.getString(cursor.getColumnIndex("symbol"));
                company.isDemat = (cursor.getInt(cursor.getColumnIndex("isDmat")) == 1);
                company.companyGroup = cursor.getString(cursor.getColumnIndex("company_group"));
                company.difference = cursor.getDouble(cursor.getColumnIndex("price_diff"));
                company.percentDifference = cursor.getDouble(cursor.getColumnIndex("price_diff_per"));
                company.closingPrice = cursor.getDouble(cursor.getColumnIndex("closing_price"));
            }
            cursor.close();
            return company;
        }
        return null;
    }

    /**
     * Same lookup against tbl_all_company, filling only id, name, symbol and group; an unmatched
     * symbol gives an empty object and a null symbol gives null.
     */
    public CompanyInfo getCompanyInfoFromSymbolAllCompany(String symbol) {
        if (symbol != null) {
            String sql = "SELECT * FROM tbl_all_company WHERE symbol = ?";

            Cursor cursor = dbReadable.rawQuery(sql, new String[]{symbol});
            CompanyInfo company = new CompanyInfo();

            if (cursor != null && cursor.moveToNext()) {
                company.companyId = cursor.getInt(cursor.getColumnIndex("_id"));
                company.companyName = cursor.getString(cursor.getColumnIndex("name"));
                company.stockSymbol = cursor.getString(cursor.getColumnIndex("symbol"));
                company.companyGroup = cursor.getString(cursor.getColumnIndex("company_group"));
            }
            cursor.close();
            return company;
        }
        return null;
    }



    /**
     * Replaces the stored clients with exactly the given list: the table is dropped and rebuilt
     * first, then every client is inserted in one transaction.
     */
    public void storeClients(List<Client> clientsList) {
        // deleteAllClients also wipes every user's watch list, so storing clients always clears
        // tbl_watch_list.
        deleteAllClients();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_client ( clientId , full_name , expiry_date , email_address , client_security_question" +
                " , client_investor_type , phone_number , client_subscription_verified ) VALUES (?,?,?,?,?,?,?,?)");

        for (Client client : clientsList) {
            stmt.bindString(1, client.getId());
            stmt.bindString(2, client.getFullName());
            // The expiry is stored as the decimal text of its value, which getClientsList turns
            // back into a Long.
            stmt.bindString(3, String.valueOf(client.getExpiryDate()));
            stmt.bindString(4, client.getEmail());
            stmt.bindString(5, client.getSecurityQuestion());
            stmt.bindString(6, client.getUserType());
            stmt.bindString(7, client.getPhone());
            stmt.bindLong(8, client.getIsSubscriptionVerified() ? 1 : 0);
            stmt.execute();
            stmt.clearBindings();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts the client, or, when the insert is ignored because of a conflict, updates the row
     * whose _id equals the client id.
     */
    public void storeClient(Client mClient) {
        ContentValues values = new ContentValues();
        values.put("clientId", mClient.getId());
        values.put("expiry_date", String.valueOf(mClient.getExpiryDate()));
        values.put("full_name", mClient.getFullName());
        values.put("email_address", mClient.getEmail());
        values.put("phone_number", mClient.getPhone());
        values.put("client_investor_type", mClient.getUserType());
        values.put("client_security_question", mClient.getSecurityQuestion());
        values.put("client_subscription_verified", mClient.getIsSubscriptionVerified() ? 1 : 0);
        // With CONFLICT_IGNORE, a row that would break a uniqueness rule is skipped and the call
        // returns -1 instead of throwing.
        long insert = db.insertWithOnConflict("tbl_client", null, values, SQLiteDatabase.CONFLICT_IGNORE);

        // -1 is the only signal of an ignored insert, so the update runs only in that case.
        if ((int) insert == -1) {
            values.remove("_id");
            db.update("tbl_client", values, "_id=?", new String[]{"" + mClient.getId()});
        }
    }

    /**
     * Rebuilds Client objects from every tbl_client row, in table order.
     */
    public ArrayList<Client> getClientsList() {
        ArrayList<Client> clientArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_client";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("clientId"));
            String fullName = cursor.getString(cursor.getColumnIndex("full_name"));
            String expiryDate = cursor.getString(cursor.getColumnIndex("expiry_date"));
            String email = cursor.getString(cursor.getColumnIndex("email_address"));
            String phone = cursor.getString(cursor.getColumnIndex("phone_number"));
            String securityQuestion = cursor.getString(cursor.getColumnIndex("client_security_question"));
            String investorType = cursor.getString(cursor.getColumnIndex("client_investor_type"));
            Client mClient = new Client(id, fullName, email, phone);
            // expiry_date must hold text that Long.valueOf can parse, as written by storeClient
            // and storeClients; a NULL or non-numeric value throws here.
            mClient.setExpiryDate(Long.valueOf(expiryDate));
            mClient.setSecurityQuestion(securityQuestion);
            mClient.setUserType(investorType);
            int verified = cursor.getInt(cursor.getColumnIndex("client_subscription_verified"));
            mClient.setIsSubscriptionVerified(verified == 1);
            clientArrayList.add(mClient);
        }
        cursor.close();
        return clientArrayList;
    }

    /**
     * Replaces the broker list: the table is emptied first, then every broker is inserted in one
     * transaction. The delete runs outside that transaction, so a failure during insertion leaves
     * the table empty.
     */
    public void storeBroker(ArrayList<BrokerInfo> brokerInfoArrayList) {
        clearBrokerTable();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT INTO tbl_broker ( broker_id , broker_name , isAssociated , systemType ) VALUES ( ?,?,?,?)");
        for (BrokerInfo brokerInfo : brokerInfoArrayList) {
            stmt.bindString(1, brokerInfo.brokerId);
            stmt.bindString(2, brokerInfo.brokerName);
            stmt.bindLong(3, brokerInfo.isAssociated ? 1 : 0);
            stmt.bindString(4, brokerInfo.type);

            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void clearBrokerTable() {
        db.delete("tbl_broker", null, null);
    }

    private void clearShareTypeTable() {
        db.delete("tbl_share_type", null, null);
    }

    /**
     * Returns brokers associated with the given system type and marks each as associated. The type
     * is compared as the text of its system value, e.g. value 2 is bound as "2".
     */
    public ArrayList<BrokerInfo> getBrokerList(SystemType type) {
        ArrayList<BrokerInfo> brokerArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_broker WHERE isAssociated = '1' AND systemType = ?";
        Log.e("systemt type sql", sql);
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(type.getSystemValue())});
        while (cursor.moveToNext()) {
            BrokerInfo broker = new BrokerInfo();
            broker.brokerId = cursor.getString(cursor.getColumnIndex("broker_id"));
            broker.brokerName = cursor.getString(cursor.getColumnIndex("broker_name"));
            // systemType is read as a String here, while getBrokerList(boolean) and
            // getCompleteList read the same column with getInt; SystemType.toSystemType offers
            // both overloads.
            broker.systemType = SystemType.toSystemType(cursor.getString(cursor.getColumnIndex("systemType")));
            broker.isSystemAssociated = true;
            brokerArrayList.add(broker);
        }
        cursor.close();
        return brokerArrayList;
    }

    /**
     * Returns brokers by association flag only, across all system types; isSystemAssociated is
     * left at its default.
     */
    public ArrayList<BrokerInfo> getBrokerList(boolean isAssociated) {
        ArrayList<BrokerInfo> brokerArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_broker WHERE isAssociated = " + (isAssociated ? 1 : 0);
        Cursor cursor = dbReadable.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            BrokerInfo broker = new BrokerInfo();
            broker.brokerId = cursor.getString(cursor.getColumnIndex("broker_id"));
            broker.brokerName = cursor.getString(cursor.getColumnIndex("broker_name"));
            broker.systemType = SystemType.toSystemType(cursor.getInt(cursor.getColumnIndex("systemType")));
            brokerArrayList.add(broker);
        }
        cursor.close();
        return brokerArrayList;
    }

    /**
     * Returns rows for brokers that have no row at all under the given system type. For example,
     * with broker B1 stored under types 1 and 2 and broker B2 only under type 2, asking for type 1
     * excludes B1 entirely and returns B2.
     */
    public ArrayList<BrokerInfo> getUnAssociatedList(SystemType systemId) {
        ArrayList<BrokerInfo> brokerArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_broker WHERE systemType != ? AND broker_id NOT IN ( " +
                "SELECT broker_id FROM tbl_broker WHERE systemType = ?)";

        Utility.showLog("some aql", sql);
        String systemValue = String.valueOf(systemId.getSystemValue());
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{systemValue, systemValue});
        while (cursor.moveToNext()) {
            BrokerInfo broker = new BrokerInfo();
            broker.brokerId = cursor.getString(cursor.getColumnIndex("broker_id"));
            broker.brokerName = cursor.getString(cursor.getColumnIndex("broker_name"));
            broker.systemType = SystemType.toSystemType(cursor.getString(cursor.getColumnIndex("systemType")));
            broker.isSystemAssociated = false;
            brokerArrayList.add(broker);
        }
        cursor.close();
        return brokerArrayList;
    }

    /**
     * Every broker row of every system type and association state, in table order.
     */
    public ArrayList<BrokerInfo> getCompleteList() {
        ArrayList<BrokerInfo> brokerArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_broker";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            BrokerInfo broker = new BrokerInfo();
            broker.brokerId = cursor.getString(cursor.getColumnIndex("broker_id"));
            broker.brokerName = cursor.getString(cursor.getColumnIndex("broker_name"));
            broker.systemType = SystemType.toSystemType(cursor.getInt(cursor.getColumnIndex("systemType")));
            brokerArrayList.add(broker);
        }
        cursor.close();
        return brokerArrayList;
    }


    /**
     * Drops and recreates tbl_client, which also restarts its AUTOINCREMENT _id numbering, and
     * first wipes the watch list of every user.
     */
    public void deleteAllClients() {
        // null selects the branch of clearwatchList that deletes every row of tbl_watch_list.
        clearwatchList(null);
        // Dropping instead of deleting rows means any column or index added by DatabaseHelper for
        // this table is replaced by the definition below.
        db.execSQL("DROP TABLE IF EXISTS 'tbl_client'");

        String mClientTable = "CREATE TABLE IF NOT EXISTS tbl_client(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "clientId TEXT , " +
                "full_name TEXT," +
                "expiry_date TEXT," +
                "email_address TEXT," +
                "client_security_question TEXT," +
                "phone_number TEXT," +
                "client_investor_type TEXT , " +
                "client_subscription_verified BOOLEAN );";

        db.execSQL(mClientTable);
    }

    /**
     * Maps every tbl_purchase row to a PurchaseRecord through the shared row mapper.
     */
    public ArrayList<PurchaseRecord> getPurchaseRecord() {

        ArrayList<PurchaseRecord> purchaseRecordList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_purchase";
        Cursor cursor = dbReadable.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            PurchaseRecord purchaseRecord = getPurchaseRecordFromCursor(cursor);
            purchaseRecordList.add(purchaseRecord);
        }
        cursor.close();

        return purchaseRecordList;
    }

    /**
     * Maps one row of a purchase-shaped table (tbl_purchase, tbl_pledge or the my-position copy)
     * and then looks up the company name and share type name. Each row costs two extra queries.
     */
    private PurchaseRecord getPurchaseRecordFromCursor(Cursor cursor) {
        PurchaseRecord purchaseRecord = new PurchaseRecord();
        purchaseRecord.setBrokerID(cursor.getString(cursor.getColumnIndex("broker_id")));
        purchaseRecord.setCompany(cursor.getString(cursor.getColumnIndex("company")));
        purchaseRecord.setTID(cursor.getLong(cursor.getColumnIndex("txnID")));
        purchaseRecord.setCID(cursor.getLong(cursor.getColumnIndex("certificate_id")));
        purchaseRecord.setPurchasedQuantity(cursor.getInt(cursor.getColumnIndex("orgPurchaseQty")));
        purchaseRecord.setPurchaseAmount(cursor.getDouble(cursor.getColumnIndex("purchaseAmount")));
        purchaseRecord.setSharePurchaseId(cursor.getInt(cursor.getColumnIndex("sharePurchaseId")));
        purchaseRecord.setBrokerCommision(cursor.getDouble(cursor.getColumnIndex("brokerCommission")));
        purchaseRecord.setSebonCommision(cursor.getDouble(cursor.getColumnIndex("sebonCommission")));
        purchaseRecord.setIsPledged(cursor.getInt(cursor.getColumnIndex("isPledge")));
        purchaseRecord.setTransactionDate(cursor.getString(cursor.getColumnIndex("txnDate")));
        purchaseRecord.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
        purchaseRecord.setKittaFrom(cursor.getInt(cursor.getColumnIndex("kittaFrom")));
        purchaseRecord.setKittaTo(cursor.getInt(cursor.getColumnIndex("kittaTo")));
        purchaseRecord.setShareEntryType(cursor.getString(cursor.getColumnIndex("type")));
        purchaseRecord.setClientId(cursor.getString(cursor.getColumnIndex("clientId")));
        purchaseRecord.setShareTypeID(cursor.getInt(cursor.getColumnIndex("shareTypeId")));
        purchaseRecord.setRemainingQuantity(cursor.getInt(cursor.getColumnIndex("remainingQty")));
        purchaseRecord.setDematfee(cursor.getDouble(cursor.getColumnIndex("demat_fee")));
        purchaseRecord.billNo = cursor.getString(cursor.getColumnIndex("bill_no"));
        purchaseRecord.nameTransferFee = cursor.getDouble(cursor.getColumnIndex("nameTransfer"));
        purchaseRecord.isDmat = cursor.getInt(cursor.getColumnIndex("isdmat")) == 1;

        // getCompanyInfoFromSymbol returns null only for a null company, and an empty object for
        // an unknown one, so the name is null when the symbol is not in tbl_company.
        CompanyInfo companyInfo = getCompanyInfoFromSymbol(purchaseRecord.getCompany());
        purchaseRecord.setCompanyName(companyInfo.companyName);

        // Expects shareTypeId to exist in tbl_share_type, because getShareType returns null for an
        // unknown id.
        purchaseRecord.setShareType(getShareType(purchaseRecord.getShareTypeID()).getShareTypeName());
        return purchaseRecord;
    }

    /**
     * Reads every row of tbl_purchase through the shared mapper; the query has no WHERE clause.
     */
    public ArrayList<PurchaseRecord> getPurchaseRecord(String clientID) {
        ArrayList<PurchaseRecord> purchaseRecordList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_purchase";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            PurchaseRecord p1 = getPurchaseRecordFromCursor(cursor);
            purchaseRecordList.add(p1);
        }
        cursor.close();
        return purchaseRecordList;
    }

    /**
     * Purchase records for one company symbol, matched exactly against the company column.
     */
    public ArrayList<PurchaseRecord> getPurchaseRecordWithCompanyCode(String companyCode) {
        ArrayList<PurchaseRecord> purchaseRecordList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_purchase WHERE company=?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(companyCode)});
        while (cursor.moveToNext()) {
            PurchaseRecord p1 = getPurchaseRecordFromCursor(cursor);
            purchaseRecordList.add(p1);
        }
        cursor.close();
        return purchaseRecordList;
    }

    /**
     * Same mapping as getPurchaseRecord, applied to the pledged copies kept in tbl_pledge.
     */
    public ArrayList<PurchaseRecord> getPledgeRecord() {
        ArrayList<PurchaseRecord> purchaseRecordList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_pledge";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            PurchaseRecord p1 = getPurchaseRecordFromCursor(cursor);
            purchaseRecordList.add(p1);
        }
        cursor.close();
        return purchaseRecordList;
    }

    /**
     * Keeps the pledge table in step with the record's pledge flag.
     */
    public void updatePledgeRecord(PurchaseRecord purchaseRecord, Client mClient) {
        // Unpledged: the tbl_pledge copy, matched by sharePurchaseId, is removed.
        if (!purchaseRecord.getIsPledged()) {
            String[] args = new String[]{String.valueOf(purchaseRecord.getSharePurchaseId())};
            db.delete("tbl_pledge", "sharePurchaseId =? ", args);
        } else {
            ContentValues values = new ContentValues();
            values.put("sharePurchaseId", purchaseRecord.getSharePurchaseId());
            values.put("broker_id", purchaseRecord.getBrokerID());
            values.put("clientId", mClient.getId());
            values.put("shareTypeId", purchaseRecord.getShareTypeID());
            values.put("txnDate", purchaseRecord.getTransactionDate());
            values.put("txnID", purchaseRecord.getTID());
            values.put("certificate_id", purchaseRecord.getCID());
            values.put("company", purchaseRecord.getCompany());
            values.put("orgPurchaseQty", purchaseRecord.getPurchasedQuantity());
            values.put("price", purchaseRecord.getPrice());
            values.put("purchaseAmount", purchaseRecord.getPurchaseAmount());
            values.put("kittaFrom", purchaseRecord.getKittaFrom());
            values.put("kittaTo", purchaseRecord.getKittaTo());
            values.put("isPledge", purchaseRecord.getIsPledged());
            values.put("brokerCommission", purchaseRecord.getBrokerCommision());
            values.put("sebonCommission", purchaseRecord.getSebonCommision());
            values.put("demat_fee", purchaseRecord.getDematfee());
            values.put("remainingQty", purchaseRecord.getRemainingQuantity());
            values.put("isdmat", purchaseRecord.isDmat);
            values.put("bill_no", purchaseRecord.billNo);
            values.put("nameTransfer", purchaseRecord.nameTransferFee);
            String[] args = new String[]{String.valueOf(purchaseRecord.getSharePurchaseId())};
            // Pledged: all fields are written back onto the tbl_purchase row with this
            // sharePurchaseId; tbl_pledge itself is not written here.
            db.update("tbl_purchase", values, "sharePurchaseId =? ", args);
        }
    }

    /**
     * Upserts purchase records into tbl_purchase for this client.
     */
    public void storePurchaseRecord(List<PurchaseRecord> purchaseRecordList, Client mClient) {
        storePurchase("tbl_purchase", purchaseRecordList, mClient);
    }

    /**
     * Upserts the same record shape into tbl_pledge.
     */
    public void storePledgePurchaseRecord(List<PurchaseRecord> purchaseRecordList, Client mClient) {
        storePurchase("tbl_pledge", purchaseRecordList, mClient);
    }

    /**
     * Shared writer for both purchase-shaped tables. The table name is placed into the SQL text,
     * so only the fixed names passed by the two callers are used.
     */
    private void storePurchase(String tableName, List<PurchaseRecord> purchaseRecordList, Client mClient) {
        String sql = "INSERT OR REPLACE INTO " + tableName + " ( sharePurchaseId , broker_id , clientId , shareTypeId , txnDate , txnID , certificate_id ," +
                " company , orgPurchaseQty , price , purchaseAmount , kittaFrom , kittaTo , isPledge , type , sebonCommission , brokerCommission , demat_fee , remainingQty , isdmat , nameTransfer ,bill_no ) " +
                "VALUES ( ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(sql);
        // The 22 placeholders are bound in the order of the column list above; moving a column
        // means renumbering every index after it.
        for (PurchaseRecord purchaseRecord : purchaseRecordList) {
            stmt.bindLong(1, purchaseRecord.getSharePurchaseId());
            stmt.bindString(2, purchaseRecord.getBrokerID());
            stmt.bindString(3, mClient.getId());
            stmt.bindLong(4, purchaseRecord.getShareTypeID());
            stmt.bindString(5, purchaseRecord.getTransactionDate());
            stmt.bindLong(6, purchaseRecord.getTID());
            stmt.bindLong(7, purchaseRecord.getCID());
            stmt.bindString(8, purchaseRecord.getCompany());
            stmt.bindDouble(9, purchaseRecord.getPurchasedQuantity());
            stmt.bindDouble(10, purchaseRecord.getPrice());
            stmt.bindDouble(11, purchaseRecord.getPurchaseAmount());
            stmt.bindDouble(12, purchaseRecord.getKittaFrom());
            stmt.bindDouble(13, purchaseRecord.getKittaTo());
            stmt.bindLong(14, purchaseRecord.getIsPledged() ? 1 : 0);
            // bindString rejects null, so the share entry type, transaction date, broker id,
            // company and bill number must all be non-null.
            stmt.bindString(15, purchaseRecord.getShareEntryType());
            stmt.bindDouble(16, purchaseRecord.getSebonCommision());
            stmt.bindDouble(17, purchaseRecord.getBrokerCommision());
            stmt.bindDouble(18, purchaseRecord.getDematfee());
            stmt.bindDouble(19, purchaseRecord.getRemainingQuantity());
            stmt.bindLong(20, purchaseRecord.isDmat ? 1 : 0);
            stmt.bindDouble(21, purchaseRecord.nameTransferFee);
            stmt.bindString(22, purchaseRecord.billNo);

            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites every field of the tbl_purchase row with this sharePurchaseId and then drops its
     * pledge copy if the record is no longer pledged.
     */
    public void updatePurchaseRecord(PurchaseRecord purchaseRecord, Client mClient) {
        ContentValues values = new ContentValues();
        values.put("sharePurchaseId", purchaseRecord.getSharePurchaseId());
        values.put("broker_id", purchaseRecord.getBrokerID());
        values.put("clientId", mClient.getId());
        values.put("shareTypeId", purchaseRecord.getShareTypeID());
        values.put("txnDate", purchaseRecord.getTransactionDate());
        values.put("txnID", purchaseRecord.getTID());
        values.put("certificate_id", purchaseRecord.getCID());
        values.put("company", purchaseRecord.getCompany());
        values.put("orgPurchaseQty", purchaseRecord.getPurchasedQuantity());
        values.put("price", purchaseRecord.getPrice());
        values.put("purchaseAmount", purchaseRecord.getPurchaseAmount());
        values.put("kittaFrom", purchaseRecord.getKittaFrom());
        values.put("kittaTo", purchaseRecord.getKittaTo());
        values.put("isPledge", purchaseRecord.getIsPledged());
        values.put("brokerCommission", purchaseRecord.getBrokerCommision());
        values.put("sebonCommission", purchaseRecord.getSebonCommision());
        values.put("demat_fee", purchaseRecord.getDematfee());
        values.put("remainingQty", purchaseRecord.getRemainingQuantity());
        values.put("isdmat", purchaseRecord.isDmat);
        values.put("bill_no", purchaseRecord.billNo);
        values.put("nameTransfer", purchaseRecord.nameTransferFee);
        String[] args = new String[]{String.valueOf(purchaseRecord.getSharePurchaseId())};
        db.update("tbl_purchase", values, "sharePurchaseId =? ", args);
        // Runs after the update so that unpledging a record in an edit also removes it from
        // tbl_pledge.
        checkIfPurchaseRecordIsInPledgeTable(purchaseRecord, mClient);
    }

    /**
     * Deletes the tbl_pledge row for this purchase when the record is not pledged; a pledged
     * record is left as it is.
     */
    private void checkIfPurchaseRecordIsInPledgeTable(PurchaseRecord purchaseRecord, Client mClient) {
        if (!purchaseRecord.getIsPledged()) {
            String[] args = new String[]{String.valueOf(purchaseRecord.getSharePurchaseId())};
            db.delete("tbl_pledge", "sharePurchaseId =? ", args);
        }
    }

    /**
     * Removes the purchase and, if it was pledged, its tbl_pledge copy, both matched by
     * sharePurchaseId.
     */
    public void deletePurchaseRecord(PurchaseRecord purchaseRecord, Client mClient) {
        String[] args = new String[]{String.valueOf(purchaseRecord.getSharePurchaseId())};
        db.delete("tbl_purchase", "sharePurchaseId =? ", args);
        if (purchaseRecord.getIsPledged()) {
            db.delete("tbl_pledge", "sharePurchaseId =? ", args);
        }
    }

    /**
     * Empties the whole tbl_purchase table; the clientID argument does not narrow the delete.
     */
    public void deleteAllPurchaseRecord(String clientID) {
        db.execSQL(DELETE_FROM_TABLE + "tbl_purchase");
    }

    /**
     * Empties the whole tbl_sales table.
     */
    public void deleteAllSalesRecord(String clientID) {
        db.execSQL(DELETE_FROM_TABLE + "tbl_sales");

    }

    /**
     * Empties the whole tbl_pledge table.
     */
    public void deleteAllPledgeRecord(String clientID) {
        db.execSQL(DELETE_FROM_TABLE + "tbl_pledge");
    }

    /**
     * Maps every tbl_sales row through getSalesListFromCursor.
     */
    public List<SalesRecord> getSalesRecord() {
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM tbl_sales", null);
        return getSalesListFromCursor(cursor);
    }

    /**
     * Sales rows for one company symbol, matched exactly.
     */
    public List<SalesRecord> getSalesRecordWithCompanyCode(String companyCode) {
        String sql = "SELECT * FROM tbl_sales WHERE company=?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(companyCode)});
        return getSalesListFromCursor(cursor);
    }

    /**
     * Sales rows whose clientId matches; the id is bound as text.
     */
    public List<SalesRecord> getSalesRecord(String clientId) {
        String sql = "SELECT * FROM tbl_sales WHERE clientId = ?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(clientId)});
        ArrayList<SalesRecord> salesRecord = new ArrayList<>();
        while (cursor.moveToNext()) {
            SalesRecord mSalesRecord = getSalesRecordFromCursor(cursor);
            salesRecord.add(mSalesRecord);
        }
        return salesRecord;
    }

    /**
     * Walks the cursor from its current position to the end, mapping each row to a SalesRecord.
     */
    private List<SalesRecord> getSalesListFromCursor(Cursor cursor) {
        ArrayList<SalesRecord> salesRecordList = new ArrayList<>();
        while (cursor.moveToNext()) {
            SalesRecord salesRecord = getSalesRecordFromCursor(cursor);
            salesRecordList.add(salesRecord);
        }
        return salesRecordList;
    }


    /**
     * Maps one tbl_sales row. The company name comes from the row itself, or from tbl_company when
     * the stored name is empty.
     */
    public SalesRecord getSalesRecordFromCursor(final Cursor cursor) {
        SalesRecord sr1 = new SalesRecord();
        sr1.setSharePurchaseId(cursor.getInt(cursor.getColumnIndex("sharePurchaseId")));
        sr1.setCompany(cursor.getString(cursor.getColumnIndex("company")));

        // storeSalesRecord writes the name with bindString, which cannot take null, so rows
        // written there always have a name column.
        String companyName = cursor.getString(cursor.getColumnIndex("name"));

        // An empty stored name falls back to the tbl_company lookup, which yields null for a
        // symbol missing there.
        if (!companyName.isEmpty()) {
            sr1.setCompanyName(cursor.getString(cursor.getColumnIndex("name")));
        } else {
            sr1.setCompanyName(getCompanyInfoFromSymbol(sr1.getCompany()).companyName);
        }

        sr1.setBasePrice(cursor.getDouble(cursor.getColumnIndex("base_price")));
        sr1.setSellPrice(cursor.getInt(cursor.getColumnIndex("sell_price")));
        sr1.setBrokerID(cursor.getString(cursor.getColumnIndex("broker_id")));
        sr1.setQuantity(cursor.getInt(cursor.getColumnIndex("quantity")));
        sr1.setShareSalesId(cursor.getInt(cursor.getColumnIndex("shareSalesId")));
        sr1.setKittaFrom(cursor.getInt(cursor.getColumnIndex("kittaFrom")));
        sr1.setKittaTo(cursor.getInt(cursor.getColumnIndex("kittaTo")));
        sr1.setTransactionDate(cursor.getString(cursor.getColumnIndex("txnDate")));
        sr1.setCID(cursor.getLong(cursor.getColumnIndex("certificate_id")));
        sr1.setBrokerCommision(cursor.getDouble(cursor.getColumnIndex("brokerCommission")));
        sr1.setSebonCommision(cursor.getDouble(cursor.getColumnIndex("sebonCommission")));
        sr1.setShareTypeID(cursor.getInt(cursor.getColumnIndex("shareTypeId")));

        sr1.setCapitalGain(cursor.getDouble(cursor.getColumnIndex("capital_gain")));
        sr1.setCapitalGainTax(cursor.getDouble(cursor.getColumnIndex("capital_gain_tax")));
        sr1.setNetProceeds(cursor.getDouble(cursor.getColumnIndex("networth")));
        sr1.setProfitPercent(cursor.getFloat(cursor.getColumnIndex("profit_percent")));
        sr1.setActualSellingPrice(cursor.getDouble(cursor.getColumnIndex("actual_selling_price")));
        sr1.setPurchasedQuantity(cursor.getInt(cursor.getColumnIndex("orgPurchaseQty")));
        sr1.setDematfee(cursor.getDouble(cursor.getColumnIndex("demat_fee")));
        sr1.setProfitAmount(cursor.getDouble(cursor.getColumnIndex("profit_amount")));
        sr1.setRemainingQuantity(cursor.getInt(cursor.getColumnIndex("remainingQty")));
        sr1.billNo = cursor.getString(cursor.getColumnIndex("bill_no"));
        sr1.isDmat = cursor.getInt(cursor.getColumnIndex("isdmat")) == 1;
        sr1.setShareEntryType(cursor.getString(cursor.getColumnIndex("type")));
        // Any non-zero value counts as editable; storeSalesRecord and updateSalesRecord write 1 or
        // 0.
        sr1.setIsBasePriceEditable(cursor.getInt(cursor.getColumnIndex("isEditable")) != 0);
        return sr1;
    }

    /**
     * Upserts sales records for the client in one transaction, with 32 placeholders bound in
     * column-list order.
     */
    public void storeSalesRecord(List<SalesRecord> salesRecordList, Client mClient) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_sales ( sharePurchaseId , clientId , masterId , txnDate , txnID , certificate_id , company , name , kittaFrom , kittaTo , shareSalesId , sell_price , base_price , quantity , brokerCommission , sebonCommission , isPledge , shareTypeId , broker_id , capital_gain , capital_gain_tax , networth , profit_percent , actual_selling_price , orgPurchaseQty , demat_fee , profit_amount , remainingQty , bill_no , isdmat , type , isEditable ) VALUES (?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        for (SalesRecord sr : salesRecordList) {
            stmt.bindLong(1, sr.getSharePurchaseId());
            stmt.bindString(2, mClient.getId());
            // masterId is written as an empty string and txnID as 0 for every row, whatever the
            // record holds.
            stmt.bindString(3, "");
            stmt.bindString(4, sr.getTransactionDate());
            stmt.bindLong(5, 0);
            stmt.bindLong(6, sr.getCID());
            stmt.bindString(7, sr.getCompany());
            stmt.bindString(8, sr.getCompanyName());
            stmt.bindDouble(9, sr.getKittaFrom());
            stmt.bindDouble(10, sr.getKittaTo());
            stmt.bindDouble(11, sr.getShareSalesId());
            stmt.bindDouble(12, sr.getSellPrice());
            stmt.bindDouble(13, sr.getBasePrice());
            stmt.bindLong(14, sr.getQuantity());
            stmt.bindDouble(15, sr.getBrokerCommision());
            stmt.bindDouble(16, sr.getSebonCommision());
            // isPledge is written as 0 for every sale.
            stmt.bindDouble(17, 0d);
            stmt.bindLong(18, sr.getShareTypeID());
            stmt.bindString(19, sr.getBrokerID());
            stmt.bindDouble(20, sr.getCapitalGain());
            stmt.bindDouble(21, sr.getCapitalGainTax());
            stmt.bindDouble(22, sr.getNetProceeds());
            stmt.bindDouble(23, sr.getProfitPercent());
            stmt.bindDouble(24, sr.getActualSellingPrice());
            stmt.bindLong(25, sr.getPurchasedQuantity());
            stmt.bindDouble(26, sr.getDematfee());
            stmt.bindDouble(27, sr.getProfitAmount());
            stmt.bindLong(28, sr.getRemainingQuantity());
            stmt.bindString(29, sr.billNo);
            stmt.bindLong(30, sr.isDmat ? 1 : 0);
            stmt.bindString(31, sr.getShareEntryType());
            stmt.bindLong(32, sr.getIsBasePriceEditable() ? 1 : 0);

            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites every column of the tbl_sales row whose shareSalesId matches this record; a record
     * with no matching row changes nothing.
     */
    public void updateSalesRecord(SalesRecord salesRecord, Client mClient) {
        ContentValues values = new ContentValues();
        values.put("sharePurchaseId", salesRecord.getSharePurchaseId());
        values.put("clientId", mClient.getId());
        values.put("masterId", "");
        values.put("txnDate", salesRecord.getTransactionDate());
        // Unlike storeSalesRecord, which writes 0, this writes the record's own transaction
        // number.
        values.put("txnID", salesRecord.getTxnNo());
        values.put("certificate_id", salesRecord.getCID());
        values.put("company", salesRecord.getCompany());
        values.put("name", salesRecord.getCompanyName());
        values.put("kittaFrom", salesRecord.getKittaFrom());
        values.put("kittaTo", salesRecord.getKittaTo());
        values.put("shareSalesId", salesRecord.getShareSalesId());
        values.put("sell_price", salesRecord.getSellPrice());
        values.put("base_price", salesRecord.getBasePrice());
        values.put("quantity", salesRecord.getQuantity());
        values.put("brokerCommission", salesRecord.getBrokerCommision());
        values.put("sebonCommission", salesRecord.getSebonCommision());
        values.put("isPledge", 0);
        values.put("shareTypeId", salesRecord.getShareTypeID());
        values.put("broker_id", salesRecord.getBrokerID());
        values.put("networth", salesRecord.getNetProceeds());
        values.put("capital_gain", salesRecord.getCapitalGain());
        values.put("capital_gain_tax", salesRecord.getCapitalGainTax());
        values.put("profit_percent", salesRecord.getProfitPercent());
        values.put("actual_selling_price", salesRecord.getActualSellingPrice());
        values.put("orgPurchaseQty", salesRecord.getPurchasedQuantity());
        values.put("demat_fee", salesRecord.getDematfee());
        values.put("profit_amount", salesRecord.getProfitAmount());
        values.put("remainingQty", salesRecord.getRemainingQuantity());
        values.put("bill_no", salesRecord.billNo);
        values.put("isdmat", salesRecord.isDmat ? 1 : 0);
        values.put("type", salesRecord.getShareEntryType());
        values.put("isEditable", salesRecord.getIsBasePriceEditable() ? 1 : 0);
        String[] args = new String[]{String.valueOf(salesRecord.getShareSalesId())};
        // The row is located by shareSalesId, so that id must already be set on the record being
        // edited.
        db.update("tbl_sales", values, "shareSalesId =? ", args);
    }

    /**
     * Deletes by shareSalesId only; the client argument plays no part.
     */
    public void deleteSalesRecord(SalesRecord salesRecord, Client mClient) {
        String[] args = new String[]{String.valueOf(salesRecord.getShareSalesId())};
        db.delete("tbl_sales", "shareSalesId =? ", args);
    }

    private void removeDataFromTable(String tableName, int numberOfRecords) {
        String sql = "Delete from " + tableName +
                " WHERE _id IN (Select _id from " + tableName + " limit '" + numberOfRecords + "')";
        db.execSQL(sql);
    }

    /**
     * Upserts company profile texts in one transaction. Every field goes through bindString, so
     * each one must be non-null.
     */
    public void storeCompanyInformation(ArrayList<CompanyProfileInfo> companyProfileInfos) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_company_profile ( CompanyDescription , name , Email , ContactNumber , RegistarOfficeLocation , Website , CompanyOwner , HeadQuaterAddress ) VALUES ( ?,?,?,?,?,?,?,?)");
        for (CompanyProfileInfo companyProfileInfo : companyProfileInfos) {
            stmt.bindString(1, companyProfileInfo.companyInformation);
            stmt.bindString(2, companyProfileInfo.companyName);
            stmt.bindString(3, companyProfileInfo.email);
            stmt.bindString(4, companyProfileInfo.phoneNo);
            stmt.bindString(5, companyProfileInfo.registerOfficeLocation);
            stmt.bindString(6, companyProfileInfo.website);
            stmt.bindString(7, companyProfileInfo.ceoName);
            stmt.bindString(8, companyProfileInfo.headOfficeLocation);
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the profile whose name matches exactly, or null when there is none.
     */
    public CompanyProfileInfo getCompanyProfileInfo(String companyName) {
        String sql = "SELECT * FROM tbl_company_profile WHERE name = ?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(companyName)});
        // The cursor is moved to its first row before the count check, so the fields below read
        // that row when one exists.
        cursor.moveToNext();
        if (cursor.getCount() == 0) {
            return null;
        }
        CompanyProfileInfo companyProfileInfo = new CompanyProfileInfo();
        companyProfileInfo.ceoName = cursor.getString(cursor.getColumnIndex("CompanyOwner"));
        companyProfileInfo.email = cursor.getString(cursor.getColumnIndex("Email"));
        companyProfileInfo.companyInformation = cursor.getString(cursor.getColumnIndex("CompanyDescription"));
        companyProfileInfo.phoneNo = cursor.getString(cursor.getColumnIndex("ContactNumber"));
        companyProfileInfo.website = cursor.getString(cursor.getColumnIndex("Website"));
        companyProfileInfo.headOfficeLocation = cursor.getString(cursor.getColumnIndex("HeadQuaterAddress"));
        companyProfileInfo.companyName = cursor.getString(cursor.getColumnIndex("name"));
        companyProfileInfo.registerOfficeLocation = cursor.getString(cursor.getColumnIndex("RegistarOfficeLocation"));
        cursor.close();
        return companyProfileInfo;
    }

    /**
     * Sets the alert flag of the event with this id, as 1 or 0; storeEventData then stops
     * overwriting that event while the flag is 1.
     */
    public void updateEventToCalendar(int eventID, boolean isInCalendar) {
        ContentValues values = new ContentValues();
        values.put("alert", isInCalendar);
        db.update("tbl_events", values, "eventId=?", new String[]{"" + eventID});
    }

    /**
     * Upserts events for a company, or for "ALL" when companyCode is empty, and decodes HTML in
     * each description before storing.
     */
    public void storeEventData(ArrayList<Event> mEventsList, String companyCode) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_events ( eventId , title , description , strDate , endDate , endTime , venue , image , organizer , symbol ) VALUES ( ?,?,?,?,?,?,?,?,?,?)");
        for (Event events : mEventsList) {
            // Events already flagged for the calendar are skipped, so a refresh does not replace
            // their row and reset the flag the user set.
            if (!isEventInCalendar("" + events.id)) {
                // Two decoding passes turn doubly escaped text into plain text. For example,
                // "&amp;amp;" becomes "&amp;" after the first pass and "&" after the second. The
                // second pass also drops anything that the first pass turned into tag-like text.
                String plainText = Html.fromHtml(events.desc).toString();
                String decodedText = Html.fromHtml(plainText).toString();
                stmt.bindLong(1, events.id);
                stmt.bindString(2, events.title);
                stmt.bindString(3, decodedText);
                stmt.bindString(4, events.startDate);
                stmt.bindString(5, events.endDate);
                stmt.bindString(6, events.endTime);
                stmt.bindString(7, events.venue);
                stmt.bindString(8, events.imageUrl);
                stmt.bindString(9, events.organizer);
                // The empty company code maps to the pseudo-symbol "ALL", the same key
                // getEventsData uses for general events.
                stmt.bindString(10, companyCode.length() == 0 ? "ALL" : companyCode);
                stmt.execute();
                stmt.clearBindings();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Every stored event for one company, or for "ALL" when companyCode is empty, in table order.
     */
    public ArrayList<Event> getEventsData(String companyCode) {
        ArrayList<Event> eventArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_events WHERE symbol=?";
        // The same empty-code-to-"ALL" rule as storeEventData, so reads find what the writer
        // stored.
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{companyCode.length() == 0 ? "ALL" : companyCode});
        while (cursor.moveToNext()) {
            Event events = new Event();
            events.id = cursor.getInt(cursor.getColumnIndex("eventId"));
            events.title = cursor.getString(cursor.getColumnIndex("title"));
            events.desc = cursor.getString(cursor.getColumnIndex("description"));
            events.startDate = cursor.getString(cursor.getColumnIndex("strDate"));
            events.startTime = cursor.getString(cursor.getColumnIndex("strTime"));
            events.endDate = cursor.getString(cursor.getColumnIndex("endDate"));
            events.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
            events.organizer = cursor.getString(cursor.getColumnIndex("organizer"));
            events.venue = cursor.getString(cursor.getColumnIndex("venue"));
            events.imageUrl = cursor.getString(cursor.getColumnIndex("image"));
            eventArrayList.add(events);
        }
        return eventArrayList;
    }

    /**
     * Filters events against today's date: 1 selects upcoming, 2 running and 3 finished. Dates are
     * compared as text, so the order is right only when stored dates and currentDate share a
     * format whose text order matches date order.
     */
    public ArrayList<Event> getEventsData(String companyCode, int upComing) {
        ArrayList<Event> eventArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_events WHERE symbol =? AND ";
        Calendar cal = Calendar.getInstance();
        // Today's date rendered with DateUtility's simple date format, placed in quotes in the SQL
        // text below.
        String currentDate = DateUtility.getSimpleDateFormatFromUnixDate(cal.getTimeInMillis());
        switch (upComing) {
            case 1: {
                // Upcoming: start date after today, soonest-ending first.
                sql += "strDate > '" + currentDate + "' ORDER BY endDate ASC";
                break;
            }
            case 2: {
                // Running: today falls within start..end, both ends included, latest-ending first.
                sql += "'" + currentDate + "' BETWEEN strDate AND endDate ORDER BY endDate DESC";
                break;
            }
            case 3: {
                // Finished: ended before today, most recently ended first.
                sql += "endDate < '" + currentDate + "' ORDER BY endDate DESC";
                break;
            }
        }
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{companyCode.length() == 0 ? "ALL" : companyCode});
        while (cursor.moveToNext()) {
            Event events = new Event();
            events.id = cursor.getInt(cursor.getColumnIndex("eventId"));
            events.title = cursor.getString(cursor.getColumnIndex("title"));
            events.desc = cursor.getString(cursor.getColumnIndex("description"));
            events.startDate = cursor.getString(cursor.getColumnIndex("strDate"));
            events.startTime = cursor.getString(cursor.getColumnIndex("strTime"));
            events.endDate = cursor.getString(cursor.getColumnIndex("endDate"));
            events.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
            events.organizer = cursor.getString(cursor.getColumnIndex("organizer"));
            events.venue = cursor.getString(cursor.getColumnIndex("venue"));
            events.imageUrl = cursor.getString(cursor.getColumnIndex("image"));
            eventArrayList.add(events);
        }
        return eventArrayList;
    }

    /**
     * Reports whether an event id has its alert flag set.
     */
    public boolean isEventInCalendar(String events) {
        String sql = "select * from tbl_events WHERE eventId =?";
        // The id is bound with a space in front of it, so the comparison is against " " + events
        // rather than the bare id.
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{" " + events});
        boolean inCalendar = false;
        if (cursor.getCount() > 0) {
            // the alert flag of the last matching row decides
            while (cursor.moveToNext()) {
                inCalendar = cursor.getInt(cursor.getColumnIndex("alert")) == 1;
            }
        }
        cursor.close();
        return inCalendar;
    }

    /**
     * Upserts share types in one transaction; the integer id is bound as a double.
     */
    public void storeShareType(List<ShareType> mShareTypeList) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_share_type ( shareTypeId , shareTypeName ) VALUES ( ?,?)");
        for (ShareType shareType : mShareTypeList) {
            stmt.bindDouble(1, shareType.getShareTypeId());
            stmt.bindString(2, shareType.getShareTypeName());
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the share type with this id, or null when none exists.
     */
    public ShareType getShareType(int iShareType) {
        String sql = "SELECT * FROM tbl_share_type WHERE shareTypeId = " + iShareType;
        Cursor cursor = dbReadable.rawQuery(sql, null);
        cursor.moveToNext();
        // moveToFirst repositions to the first row after the earlier moveToNext, and fails on an
        // empty result, which returns null.
        if (!cursor.moveToFirst() || cursor.getCount() == 0) {
            return null;
        }
        ShareType mShareType = new ShareType();
        mShareType.setShareTypeId(cursor.getInt(cursor.getColumnIndex("shareTypeId")));
        mShareType.setShareTypeName(cursor.getString(cursor.getColumnIndex("shareTypeName")));
        return mShareType;
    }

    /**
     * Looks up a share type id by name and returns 0 when no row matches.
     */
    public int getShareId(String shareName) {
        // Only the stored name is lowercased, so the caller must pass a lowercase name: with
        // "Ordinary" stored, "ordinary" matches and "Ordinary" does not.
        String sql = "SELECT * FROM tbl_share_type WHERE lower(shareTypeName )= ?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(shareName)});
        cursor.moveToNext();
        if (cursor.getCount() == 0) {
            return 0;
        } else {
            int shareId = cursor.getInt(cursor.getColumnIndex("shareTypeId"));
            return shareId;
        }
    }

    /**
     * Every share type in table order.
     */
    public List<ShareType> getShareType() {
        String sql = "SELECT * FROM tbl_share_type";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        List<ShareType> mShareTypeList = new ArrayList<>();
        while (cursor.moveToNext()) {
            ShareType mShareType = new ShareType();
            mShareType.setShareTypeId(cursor.getInt(cursor.getColumnIndex("shareTypeId")));
            mShareType.setShareTypeName(cursor.getString(cursor.getColumnIndex("shareTypeName")));
            mShareTypeList.add(mShareType);
        }
        cursor.close();
        return mShareTypeList;
    }

    /**
     * Replaces the general news list for one company, or for "ALL" when companyCode is empty. The
     * old rows of that key are deleted first, then each item is inserted on its own, without a
     * wrapping transaction.
     */
    public void storeNewsData(ArrayList<NewsOld> mNewsListOld, String companyCode) {

        // Only rows under this symbol are removed, so news cached for other companies stays.
        db.delete("tbl_news", "symbol=?", new String[]{companyCode.length() == 0 ? "ALL" : companyCode});
        for (NewsOld news : mNewsListOld) {
            ContentValues newsValue = new ContentValues();

            newsValue.put("newsId", news.getNewsId());
            newsValue.put("newsTitle", manageNull(news.getTitle()));
            newsValue.put("newsImage", manageNull(news.getImageName()));
            newsValue.put("shortDescription", manageNull(news.getShortDescription()));
            newsValue.put("description", manageNull(news.getDescription()));
            newsValue.put("uploaded_date", manageNull(news.getUploadedDate()));
            newsValue.put("uploaded_date_string", "");
            newsValue.put("isActive", true);
            newsValue.put("categoryId", news.getCategoryId());
            newsValue.put("categoryName", manageNull(news.getCategoryName()));
            newsValue.put("source", manageNull(news.getSource()));
            newsValue.put("sourceLogo", manageNull(news.getSourceLogo()));
            newsValue.put("weblink", manageNull(news.getWebLink()));
            newsValue.put("symbol", companyCode.length() == 0 ? "ALL" : companyCode);
            // CONFLICT_REPLACE overwrites a colliding row, so re-sending the same item updates it
            // instead of failing.
            db.insertWithOnConflict("tbl_news", null, newsValue, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Runs the given SQL and maps each row to a NewsOld, marking whether the article is in the
     * bookmark table.
     */
    private ArrayList<NewsOld> getNewsListFromCursor(String sql) {
        ArrayList<NewsOld> newsArrayList = new ArrayList<>();

        Cursor cursor = dbReadable.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int newsId = cursor.getInt(cursor.getColumnIndex("newsId"));
            String title = cursor.getString(cursor.getColumnIndex("newsTitle"));
            String shortDesc = cursor.getString(cursor.getColumnIndex("shortDescription"));
            String desc = cursor.getString(cursor.getColumnIndex("description"));
            String uploadedDate = cursor.getString(cursor.getColumnIndex("uploaded_date"));
            String imageName = cursor.getString(cursor.getColumnIndex("newsImage"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("categoryId"));
            String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));
            String source = cursor.getString(cursor.getColumnIndex("source"));
            String sourceLogo = cursor.getString(cursor.getColumnIndex("sourceLogo"));
            String webLink = cursor.getString(cursor.getColumnIndex("weblink"));
            String summary = cursor.getString(cursor.getColumnIndex("summary"));

            // One counting query runs per article; the empty client id plays no part in the
            // lookup.
            boolean isBookMarked = isArticleBookmarked(newsId, "");

            newsArrayList.add(new NewsOld(newsId, title, shortDesc, desc, uploadedDate, categoryId, categoryName, source, sourceLogo, webLink, summary, imageName, "", "", isBookMarked, new ArrayList<>()));
        }
        return newsArrayList;
    }

    /**
     * News rows stored for one company, or for "ALL" when companyCode is empty, each marked with
     * its bookmark state.
     */
    public ArrayList<NewsOld> getNewsData(String companyCode) {
        ArrayList<NewsOld> newsArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_news WHERE symbol=?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{companyCode.length() == 0 ? "ALL" : companyCode});
        while (cursor.moveToNext()) {
            int newsId = cursor.getInt(cursor.getColumnIndex("newsId"));
            String title = cursor.getString(cursor.getColumnIndex("newsTitle"));
            String shortDesc = cursor.getString(cursor.getColumnIndex("shortDescription"));
            String desc = cursor.getString(cursor.getColumnIndex("description"));
            String uploadedDate = cursor.getString(cursor.getColumnIndex("uploaded_date"));
            String imageName = cursor.getString(cursor.getColumnIndex("newsImage"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("categoryId"));
            String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));
            String source = cursor.getString(cursor.getColumnIndex("source"));
            String sourceLogo = cursor.getString(cursor.getColumnIndex("sourceLogo"));
            String webLink = cursor.getString(cursor.getColumnIndex("weblink"));
            String summary = cursor.getString(cursor.getColumnIndex("summary"));

            boolean isBookMarked = isArticleBookmarked(newsId, "");

            newsArrayList.add(new NewsOld(newsId, title, shortDesc, desc, uploadedDate, categoryId, categoryName, source, sourceLogo, webLink, summary, imageName, "", "", isBookMarked, new ArrayList<>()));
        }
        return newsArrayList;
    }

    /**
     * Active rows of the per-category news table chosen by getTableNameFromNewsType.
     */
    public ArrayList<NewsOld> getCategorywiseNews(int categoryId) {
        String tableName = getTableNameFromNewsType(categoryId);
        String sql = "SELECT * FROM " + tableName + " WHERE isActive = 1";
        return getNewsListFromCursor(sql);
    }

    /**
     * A single active article by id from the category table; the id is placed into the SQL text as
     * a number.
     */
    public ArrayList<NewsOld> getCategorywiseNews(long newsId, int categoryId) {
        String tableName = getTableNameFromNewsType(categoryId);
        String sql = "SELECT * FROM " + tableName + " WHERE newsId = " + newsId + " AND isActive = 1";
        return getNewsListFromCursor(sql);
    }


    /**
     * Upserts a page of category news and then trims the table so it holds at most 50 rows, all in
     * one transaction.
     */
    public void storeNewsCategoryWise(ArrayList<NewsOld> newsList, int newsType) {
        String tableName = getTableNameFromNewsType(newsType);
        String sql = "INSERT OR REPLACE INTO " + tableName + " ( newsId , newsTitle , newsImage , shortDescription , description , uploaded_date , isActive , categoryId , categoryName , source , sourceLogo , weblink , summary ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);
        for (NewsOld newsOld : newsList) {
            statement.bindLong(1, newsOld.getNewsId());
            statement.bindString(2, newsOld.getTitle());
            // Null optional texts are stored as empty strings because bindString cannot take null;
            // the title has no such guard and must be non-null.
            if (newsOld.getImageName() != null) {
                statement.bindString(3, newsOld.getImageName());
            } else {
                statement.bindString(3, "");
            }
            statement.bindString(4, newsOld.getShortDescription() == null ? "" : newsOld.getShortDescription());
            statement.bindString(5, newsOld.getDescription() == null ? "" : newsOld.getDescription());
            statement.bindString(6, newsOld.getUploadedDate() == null ? "" : newsOld.getUploadedDate());
            // Every stored article is marked active, which the category readers filter on.
            statement.bindLong(7, 1);
            statement.bindLong(8, newsOld.getCategoryId());
            statement.bindString(9, newsOld.getCategoryName() == null ? "" : newsOld.getCategoryName());
            statement.bindString(10, newsOld.getSource() == null ? "" : newsOld.getSource());
            statement.bindString(11, newsOld.getSourceLogo() == null ? "" : newsOld.getSourceLogo());
            statement.bindString(12, newsOld.getWebLink() == null ? "" : newsOld.getWebLink());
            statement.bindString(13, newsOld.getSummary() == null ? "" : newsOld.getSummary());
            statement.execute();
            statement.clearBindings();

        }

        // The count runs after the inserts, on the same handle, so it includes the rows just
        // written.
        long rowCount = DatabaseUtils.queryNumEntries(db, tableName);

        // keep only the first 50 rows
        if (rowCount > 50) {
            // With 57 rows, LIMIT -1 OFFSET 50 picks the 7 rows after the first 50 in
            // uploaded_date_string order, and those are deleted.
            sql = "DELETE FROM " + tableName + " WHERE newsId IN (SELECT newsId  FROM " + tableName + " ORDER BY uploaded_date_string DESC LIMIT -1 OFFSET 50)";
            db.execSQL(sql);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Single-article version of the bulk writer; it does not trim the table.
     */
    public void storeNewsCategoryWise(NewsOld newsOld, int newsType) {
        String tableName = getTableNameFromNewsType(newsType);
        String sql = "INSERT OR REPLACE INTO " + tableName + " ( newsId , newsTitle , newsImage , shortDescription , description , uploaded_date , isActive , categoryId , categoryName , source , sourceLogo , weblink , summary ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);

        statement.bindLong(1, newsOld.getNewsId());
        statement.bindString(2, newsOld.getTitle());
        if (newsOld.getImageName() != null) {
            statement.bindString(3, newsOld.getImageName());
        } else {
            statement.bindString(3, "");
        }
        statement.bindString(4, newsOld.getShortDescription() == null ? "" : newsOld.getShortDescription());
        statement.bindString(5, newsOld.getDescription() == null ? "" : newsOld.getDescription());
        statement.bindString(6, newsOld.getUploadedDate() == null ? "" : newsOld.getUploadedDate());
        statement.bindLong(7, 1);
        statement.bindLong(8, newsOld.getCategoryId());
        statement.bindString(9, newsOld.getCategoryName() == null ? "" : newsOld.getCategoryName());
        statement.bindString(10, newsOld.getSource() == null ? "" : newsOld.getSource());
        statement.bindString(11, newsOld.getSourceLogo() == null ? "" : newsOld.getSourceLogo());
        statement.bindString(12, newsOld.getWebLink() == null ? "" : newsOld.getWebLink());
        statement.bindString(13, newsOld.getSummary() == null ? "" : newsOld.getSummary());
        statement.execute();
        statement.clearBindings();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Upserts today's price row for each company in one transaction.
     */
    public void storeToDaysShareIndex(ArrayList<CompanyIndex> companyIndices) {
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO tbl_todays_price ( max_price , min_price , closing_price , previous_closing , symbol , total_share , shares_traded_amount , " +
                "percentage_change, num_of_trans , point_change , date , name ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
        for (CompanyIndex companyIndex : companyIndices) {
            statement.bindDouble(1, companyIndex.maxPrice);
            statement.bindDouble(2, companyIndex.minPrice);
            statement.bindDouble(3, companyIndex.closingPrice);
            statement.bindDouble(4, companyIndex.previousClosing);
            statement.bindString(5, companyIndex.stockSymbol);
            statement.bindDouble(6, companyIndex.tradedShares);
            statement.bindDouble(7, companyIndex.tradedAmount);
            statement.bindDouble(8, companyIndex.percentDifference);
            statement.bindDouble(9, companyIndex.noOfTransaction);
            statement.bindDouble(10, companyIndex.difference);
            statement.bindString(11, companyIndex.date);
            statement.bindString(12, companyIndex.stockName);
            statement.execute();
            statement.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Every stored row of today's prices, sorted by symbol.
     */
    public ArrayList<CompanyIndex> getTodaysSharePrice() {
        ArrayList<CompanyIndex> companyIndices = new ArrayList<>();
        String sql = "SELECT * FROM tbl_todays_price ORDER BY symbol ASC ;";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            companyIndices.add(getCompanyIndexFromCursor(cursor));
        }
        return companyIndices;
    }

    /**
     * Maps one tbl_todays_price row; the column names differ from the field names, for example
     * total_share feeds tradedShares.
     */
    private CompanyIndex getCompanyIndexFromCursor(Cursor cursor) {
        CompanyIndex companyIndex = new CompanyIndex();
        companyIndex.maxPrice = cursor.getDouble(cursor.getColumnIndex("max_price"));
        companyIndex.minPrice = cursor.getDouble(cursor.getColumnIndex("min_price"));
        companyIndex.closingPrice = cursor.getDouble(cursor.getColumnIndex("closing_price"));
        companyIndex.tradedShares = cursor.getDouble(cursor.getColumnIndex("total_share"));
        companyIndex.tradedAmount = cursor.getDouble(cursor.getColumnIndex("shares_traded_amount"));
        companyIndex.previousClosing = cursor.getDouble(cursor.getColumnIndex("previous_closing"));
        companyIndex.stockSymbol = cursor.getString(cursor.getColumnIndex("symbol"));
        companyIndex.date = cursor.getString(cursor.getColumnIndex("date"));
        companyIndex.percentDifference = cursor.getDouble(cursor.getColumnIndex("percentage_change"));
        companyIndex.noOfTransaction = cursor.getLong(cursor.getColumnIndex("num_of_trans"));
        companyIndex.difference = cursor.getDouble(cursor.getColumnIndex("point_change"));
        companyIndex.stockName = cursor.getString(cursor.getColumnIndex("name"));
        return companyIndex;
    }

    /**
     * Upserts one client's positions under a sector type in one transaction; a null sector type is
     * stored as "".
     */
    public void storeMyPositionList(List<MyPosition> myPositionList, Client mClient, String sectorType) {
        // Normalising null to "" matches getMyPositionList, which does the same before querying.
        sectorType = sectorType != null ? sectorType : "";
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO tbl_my_position ( mpCompanyCode , mpShareQty , mpNetWorth , mpProfitAmount , mpProfitPercent , " +
                "mpPercentChange , mpClosingPrice , mpChangeInPrice , mpSectorType , mpTargetHigh , mpTargetLow , mpTxnDate , mpClientID , mpMergerMessage , base_price , mpInvestment , mpCompanyName" +
                " ) VALUES ( ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        for (MyPosition myPosition : myPositionList) {
            statement.bindString(1, myPosition.getCompanyCode());
            statement.bindLong(2, myPosition.getShareQty());
            statement.bindDouble(3, myPosition.getNetWorth());
            statement.bindDouble(4, myPosition.getProfitAmt());
            statement.bindDouble(5, myPosition.getProfitPercent());
            statement.bindDouble(6, myPosition.getPercentChange());
            statement.bindDouble(7, myPosition.getClosingPrice());
            statement.bindDouble(8, myPosition.getChangeInPrice());
            statement.bindString(9, sectorType);
            statement.bindDouble(10, myPosition.getHighTarget());
            statement.bindDouble(11, myPosition.getLowTarget());
            // A null transaction date is stored as "" because bindString rejects null; merge info
            // has no such guard and must be non-null.
            statement.bindString(12, myPosition.getTxnDate() == null ? "" : myPosition.getTxnDate());
            statement.bindString(13, mClient.getId());
            statement.bindString(14, myPosition.getMergeInfo());
            statement.bindDouble(15, myPosition.getBaseprice());
            statement.bindDouble(16, myPosition.getInvestment());
            statement.bindString(17, checkForNull(myPosition.getCompanyName()));

            statement.execute();
            statement.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts a single position or, when the insert is ignored because of a conflict, updates the
     * row for the same company, client and sector.
     */
    public void addAndUpdateMyPosition(MyPosition myPosition, Client mClient, String sectorType) {
        sectorType = sectorType != null ? sectorType : "";
        ContentValues values = new ContentValues();
        values.put("mpCompanyCode", myPosition.getCompanyCode());
        values.put("mpShareQty", myPosition.getShareQty());
        values.put("mpNetWorth", myPosition.getNetWorth());
        values.put("mpProfitAmount", myPosition.getProfitAmt());
        values.put("mpProfitPercent", myPosition.getProfitPercent());
        values.put("mpPercentChange", myPosition.getPercentChange());
        values.put("mpClosingPrice", myPosition.getClosingPrice());
        values.put("mpChangeInPrice", myPosition.getChangeInPrice());
        values.put("mpSectorType", sectorType);
        values.put("mpTargetHigh", myPosition.getHighTarget());
        values.put("mpTargetLow", myPosition.getLowTarget());
        values.put("mpTxnDate", myPosition.getTxnDate());
        values.put("mpClientID", mClient.getId());
        values.put("mpMergerMessage", myPosition.getMergeInfo());
        values.put("base_price", myPosition.getBaseprice());
        values.put("mpInvestment", myPosition.getInvestment());
        values.put("mpCompanyName", checkForNull(myPosition.getCompanyName()));

        db.beginTransaction();
        // CONFLICT_IGNORE returns -1 when the row already exists, which selects the update branch
        // below.
        long insert = db.insertWithOnConflict("tbl_my_position", null, values, SQLiteDatabase.CONFLICT_IGNORE);

        // The update is keyed on all three of company code, client id and sector, so only that
        // client's row in that sector changes.
        if ((int) insert == -1) {
            String[] args = new String[]{myPosition.getCompanyCode(), String.valueOf(mClient.getId()), String.valueOf(sectorType)};
            db.update("tbl_my_position", values, "mpCompanyCode =? AND mpClientID =? AND mpSectorType =? ", args);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Positions stored under one sector type; rows with an empty or null company code are left
     * out. The filter is on sector only, not on client.
     */
    public List<MyPosition> getMyPositionList(String sectorType) {
        sectorType = sectorType != null ? sectorType : "";
        List<MyPosition> mPositionArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_my_position WHERE mpSectorType = '" + sectorType + "'";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            MyPosition myPosition = getMyPositionFromCursor(cursor);
            // Rows without a company code are skipped rather than returned as blank positions.
            if (myPosition.getCompanyCode() != null && !myPosition.getCompanyCode().isEmpty()) {
                mPositionArrayList.add(myPosition);
            }
        }
        cursor.close();
        return mPositionArrayList;
    }

    /**
     * Maps one tbl_my_position row. Money and percentage columns are read with getFloat, while
     * mpInvestment is read with getDouble.
     */
    private MyPosition getMyPositionFromCursor(Cursor cursor) {
        MyPosition myPosition = new MyPosition();
        myPosition.setCompanyCode(cursor.getString(cursor.getColumnIndex("mpCompanyCode")));
        myPosition.setShareQty(cursor.getInt(cursor.getColumnIndex("mpShareQty")));
        myPosition.setNetWorth(cursor.getFloat(cursor.getColumnIndex("mpNetWorth")));
        myPosition.setProfitAmt(cursor.getFloat(cursor.getColumnIndex("mpProfitAmount")));
        myPosition.setProfitPercent(cursor.getFloat(cursor.getColumnIndex("mpProfitPercent")));
        myPosition.setPercentChange(cursor.getFloat(cursor.getColumnIndex("mpPercentChange")));
        myPosition.setClosingPrice(cursor.getFloat(cursor.getColumnIndex("mpClosingPrice")));
        myPosition.setChangeInPrice(cursor.getFloat(cursor.getColumnIndex("mpChangeInPrice")));
        myPosition.setHighTarget(cursor.getFloat(cursor.getColumnIndex("mpTargetHigh")));
        myPosition.setLowTarget(cursor.getFloat(cursor.getColumnIndex("mpTargetLow")));
        myPosition.setTxnDate(cursor.getString(cursor.getColumnIndex("mpTxnDate")));
        myPosition.setMergeInfo(cursor.getString(cursor.getColumnIndex("mpMergerMessage")));
        myPosition.setBaseprice(cursor.getFloat(cursor.getColumnIndex("base_price")));
        myPosition.setInvestment(cursor.getDouble(cursor.getColumnIndex("mpInvestment")));
        myPosition.setCompanyName(cursor.getString(cursor.getColumnIndex("mpCompanyName")));
        return myPosition;
    }


    /**
     * Upserts realized gains under a sector type in one transaction; a null sector is stored as
     * "".
     */
    public void storeRealizedGainList(List<RealizedGain> realizedGainList, String sectorType) {
        sectorType = sectorType != null ? sectorType : "";
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO tbl_realized_gain ( mpCompanyCode , mpShareQty , mpProfitAmount , mpProfitPercent , mpSectorType , " +
                "mpInvestment , mpRevenue , mpTargetHigh , mpTargetLow , mpCompanyName ) VALUES ( ?, ?,?,?,?,?,?,?,?,?)");

        for (RealizedGain realizedGain : realizedGainList) {
            statement.bindString(1, realizedGain.getCompanyCode());
            statement.bindLong(2, realizedGain.getShareQty());
            statement.bindDouble(3, realizedGain.getProfitAmt());
            statement.bindDouble(4, realizedGain.getProfitPercent());
            statement.bindString(5, sectorType);
            statement.bindDouble(6, realizedGain.getInvestment());
            statement.bindDouble(7, realizedGain.getRevenue());
            statement.bindDouble(8, realizedGain.getHighTarget());
            statement.bindDouble(9, realizedGain.getLowTarget());
            statement.bindString(10, realizedGain.getCompanyName());

            statement.execute();
            statement.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every realized-gain row of one sector type inside a transaction.
     */
    public void deleteRealizedGainList(String sectorType) {
        db.beginTransaction();
        db.execSQL(DELETE_FROM_TABLE + "tbl_realized_gain WHERE mpSectorType = ?;", new Object[]{String.valueOf(sectorType)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Realized gains for one sector, sorted by company code.
     */
    public List<RealizedGain> getRealizedGainList(String sectorType) {
        List<RealizedGain> mRealizedGainArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_realized_gain WHERE mpSectorType = ? ORDER BY mpCompanyCode ASC ";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(sectorType)});

        while (cursor.moveToNext()) {
            RealizedGain realizedGain = new RealizedGain();
            realizedGain.setCompanyCode(cursor.getString(cursor.getColumnIndex("mpCompanyCode")));
            realizedGain.setShareQty(cursor.getInt(cursor.getColumnIndex("mpShareQty")));
            realizedGain.setProfitAmt(cursor.getFloat(cursor.getColumnIndex("mpProfitAmount")));
            realizedGain.setProfitPercent(cursor.getFloat(cursor.getColumnIndex("mpProfitPercent")));
            realizedGain.setInvestment(cursor.getFloat(cursor.getColumnIndex("mpInvestment")));
            realizedGain.setRevenue(cursor.getFloat(cursor.getColumnIndex("mpRevenue")));
            realizedGain.setCompanyName(cursor.getString(cursor.getColumnIndex("mpCompanyName")));
            realizedGain.setHighTarget(cursor.getFloat(cursor.getColumnIndex("mpTargetHigh")));
            realizedGain.setLowTarget(cursor.getFloat(cursor.getColumnIndex("mpTargetLow")));
            mRealizedGainArrayList.add(realizedGain);
        }
        cursor.close();
        return mRealizedGainArrayList;
    }

    /**
     * Inserts one realized gain or, on conflict, updates the row with the same company code and
     * sector.
     */
    public void addAndUpdateRealized(RealizedGain realizedGain, String sectorType) {
        sectorType = sectorType != null ? sectorType : "";
        ContentValues values = new ContentValues();
        values.put("mpCompanyCode", realizedGain.getCompanyCode());
        values.put("mpShareQty", realizedGain.getShareQty());
        values.put("mpProfitAmount", realizedGain.getProfitAmt());
        values.put("mpProfitPercent", realizedGain.getProfitPercent());
        values.put("mpSectorType", sectorType);
        values.put("mpTargetHigh", realizedGain.getHighTarget());
        values.put("mpTargetLow", realizedGain.getLowTarget());
        values.put("mpInvestment", realizedGain.getInvestment());
        values.put("mpRevenue", realizedGain.getRevenue());
        values.put("mpCompanyName", realizedGain.getCompanyName());

        // -1 means the insert was ignored because the row exists, and triggers the update.
        long insert = db.insertWithOnConflict("tbl_realized_gain", null, values, SQLiteDatabase.CONFLICT_IGNORE);

        if ((int) insert == -1) {
            String[] args = new String[]{realizedGain.getCompanyCode(), String.valueOf(sectorType)};
            db.update("tbl_realized_gain", values, "mpCompanyCode =? AND mpSectorType =? ", args);
        }
    }

    /**
     * Upserts purchase records into the separate table used by the my-position detail view, in the
     * same 22-column shape as storePurchase. Ids are bound with bindDouble here.
     */
    public void storePurchaseRecordForMyPosition(List<PurchaseRecord> purchaseRecordList, Client mClient) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_my_postion_purchaes_record ( sharePurchaseId , broker_id , clientId , shareTypeId , txnDate , txnID , certificate_id ," +
                " company , orgPurchaseQty , price , purchaseAmount , kittaFrom , kittaTo , isPledge , type , sebonCommission , brokerCommission , demat_fee ," +
                " remainingQty , isdmat , nameTransfer ,bill_no ) " +
                "VALUES ( ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        for (PurchaseRecord purchaseRecord : purchaseRecordList) {
            stmt.bindLong(1, purchaseRecord.getSharePurchaseId());
            stmt.bindString(2, purchaseRecord.getBrokerID());
            stmt.bindString(3, mClient.getId());
            stmt.bindDouble(4, purchaseRecord.getShareTypeID());
            stmt.bindString(5, purchaseRecord.getTransactionDate());
            stmt.bindDouble(6, purchaseRecord.getTID());
            stmt.bindDouble(7, purchaseRecord.getCID());
            stmt.bindString(8, purchaseRecord.getCompany());
            stmt.bindDouble(9, purchaseRecord.getPurchasedQuantity());
            stmt.bindDouble(10, purchaseRecord.getPrice());
            stmt.bindDouble(11, purchaseRecord.getPurchaseAmount());
            stmt.bindDouble(12, purchaseRecord.getKittaFrom());
            stmt.bindDouble(13, purchaseRecord.getKittaTo());
            stmt.bindLong(14, purchaseRecord.getIsPledged() ? 1 : 0);
            stmt.bindString(15, purchaseRecord.getShareEntryType());
            stmt.bindDouble(16, purchaseRecord.getSebonCommision());
            stmt.bindDouble(17, purchaseRecord.getBrokerCommision());
            stmt.bindDouble(18, purchaseRecord.getDematfee());
            stmt.bindDouble(19, purchaseRecord.getRemainingQuantity());
            stmt.bindLong(20, purchaseRecord.isDmat ? 1 : 0);
            stmt.bindDouble(21, purchaseRecord.nameTransferFee);
            stmt.bindString(22, purchaseRecord.billNo);

            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Purchase records of one company for one client from the my-position table, mapped by the
     * shared purchase mapper so that table must hold the same columns as tbl_purchase.
     */
    public List<PurchaseRecord> getPurchaseRecordForMyPosition(int clientID, String symbol) {
        List<PurchaseRecord> mPurchaseRecordsList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_my_postion_purchaes_record WHERE company = ? AND clientId = ?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(symbol), String.valueOf(clientID)});
        while (cursor.moveToNext()) {
            PurchaseRecord purchaseRecord = getPurchaseRecordFromCursor(cursor);
            mPurchaseRecordsList.add(purchaseRecord);
        }
        cursor.close();
        return mPurchaseRecordsList;
    }

    /**
     * Replaces announcements for one company, or for "ALL" when companyCode is empty. The old rows
     * for that key are deleted before the transaction starts.
     */
    public void storeAnnouncementData(ArrayList<Announcement> mAnnouncementsList, String companyCode) {
        // The key is kept in the type column, while symbol holds each announcement's own company
        // code.
        db.delete("tbl_announcement", "type=?", new String[]{companyCode.length() == 0 ? "ALL" : companyCode});
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_announcement ( _id,title,image , date , source , symbol , type, description, source, sourceLogo, weblink ) VALUES (?,?,?,?,?,?,?,?,?,?,?)");

        for (Announcement announcement : mAnnouncementsList) {
            stmt.bindLong(1, announcement.id);
            stmt.bindString(2, announcement.title);
            stmt.bindString(3, announcement.imageUrl);
            stmt.bindString(4, announcement.date);
            stmt.bindString(5, announcement.source);
            stmt.bindString(6, announcement.companyCode);
            // type gets the list key ("ALL" or the requested code), which is what
            // getAnnouncementData filters on.
            stmt.bindString(7, companyCode.length() == 0 ? "ALL" : companyCode);
            // The description is stored HTML-escaped, for example "a<b" as "a&lt;b", and
            // getAnnouncementData returns it in that escaped form.
            stmt.bindString(8, TextUtils.htmlEncode(announcement.description));
            stmt.bindString(9, announcement.source == null ? "" : announcement.source);
            stmt.bindString(10, announcement.sourceLogo == null ? "" : announcement.sourceLogo);
            stmt.bindString(11, announcement.webLink == null ? "" : announcement.webLink);
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Announcements stored under a key; the description comes back in its stored HTML-escaped
     * form.
     */
    public ArrayList<Announcement> getAnnouncementData(String companyCode) {
        ArrayList<Announcement> announcementArrayList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_announcement WHERE type=?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{companyCode.length() == 0 ? "ALL" : companyCode});
        while (cursor.moveToNext()) {
            Announcement announcement = new Announcement();
            announcement.id = cursor.getInt(cursor.getColumnIndex("_id"));
            announcement.title = cursor.getString(cursor.getColumnIndex("title"));
            announcement.imageUrl = cursor.getString(cursor.getColumnIndex("image"));
            announcement.date = cursor.getString(cursor.getColumnIndex("date"));
            announcement.source = cursor.getString(cursor.getColumnIndex("source"));
            announcement.companyCode = cursor.getString(cursor.getColumnIndex("symbol"));
            announcement.description = cursor.getString(cursor.getColumnIndex("description"));
            announcement.source = cursor.getString(cursor.getColumnIndex("source"));
            announcement.sourceLogo = cursor.getString(cursor.getColumnIndex("sourceLogo"));
            announcement.webLink = cursor.getString(cursor.getColumnIndex("weblink"));
            announcementArrayList.add(announcement);
        }
        return announcementArrayList;
    }

    /**
     * Upserts NEPSE and portfolio percentage changes for one client; items without a change date
     * are skipped.
     */
    public void storeNepsePortfolioData(List<NepsePortfolioGraphData> mNepsePortfolioGraphDataList, int clientID) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_nepse_portfolio ( date,nepsePercentChange,portFolioPercentChange , clientId , relativeDate " +
                ") VALUES (?,?,?,?,?)");
        for (NepsePortfolioGraphData nepsePortfolioGraphData : mNepsePortfolioGraphDataList) {
            // A null date would make bindString throw and also gives no relativeDate, so such
            // items are left out.
            if (nepsePortfolioGraphData.getChangeDate() != null) {
                stmt.bindString(1, nepsePortfolioGraphData.getChangeDate());
                stmt.bindDouble(2, nepsePortfolioGraphData.getNepsePercentChange());
                stmt.bindDouble(3, nepsePortfolioGraphData.getPortfolioPercentChange());
                stmt.bindLong(4, clientID);
                // relativeDate is the numeric form of the date, which the range queries in
                // getNepsePortfolioData compare against.
                stmt.bindLong(5, DateUtility.getFormatedUnixDate(nepsePortfolioGraphData.getChangeDate()));
                stmt.execute();
                stmt.clearBindings();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Replaces one client's graph points for a duration: the old points for that client and
     * duration are deleted, then the new ones are written with data_type set to the duration.
     */
    public void storeNepsePortfolioDataDurationWise(List<NepsePortfolioGraphData> mNepsePortfolioGraphDataList, int duration, int clientID) {
        // Runs before the transaction, so if the inserts fail the old points for this duration are
        // already gone.
        removeNepsePortfolioDataPeriodWise(clientID, duration);
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_nepse_portfolio ( date,nepsePercentChange,portFolioPercentChange , clientId , relativeDate , data_type ) VALUES (?,?,?,?,?,?)");
        for (NepsePortfolioGraphData nepsePortfolioGraphData : mNepsePortfolioGraphDataList) {
            if (nepsePortfolioGraphData.getChangeDate() != null) {
                stmt.bindString(1, nepsePortfolioGraphData.getChangeDate());
                stmt.bindDouble(2, nepsePortfolioGraphData.getNepsePercentChange());
                stmt.bindDouble(3, nepsePortfolioGraphData.getPortfolioPercentChange());
                stmt.bindLong(4, clientID);
                stmt.bindLong(5, DateUtility.getFormatedUnixDate(nepsePortfolioGraphData.getChangeDate()));
                stmt.bindLong(6, duration);
                stmt.execute();
                stmt.clearBindings();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void getList(int clientid, String fiscalYear) {
        String sql = "SELECT * FROM tbl_nepse_portfolio WHERE clientId = " + clientid + " AND date = ?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(fiscalYear)});
        List<NepsePortfolioGraphData> nepsePortfolioGraphDataList = new ArrayList<>();
        while (cursor.moveToNext()) {
            NepsePortfolioGraphData nepsePortfolioGraphData = new NepsePortfolioGraphData();
            nepsePortfolioGraphData.setChangeDate(cursor.getString(cursor.getColumnIndex("date")));
            nepsePortfolioGraphData.setNepsePercentChange(cursor.getFloat(cursor.getColumnIndex("nepsePercentChange")));
            nepsePortfolioGraphData.setPortfolioPercentChange(cursor.getFloat(cursor.getColumnIndex("portFolioPercentChange")));
            nepsePortfolioGraphData.setyValue(nepsePortfolioGraphData.getNepsePercentChange());
            nepsePortfolioGraphData.setyValue(nepsePortfolioGraphData.getPortfolioPercentChange());
            nepsePortfolioGraphDataList.add(nepsePortfolioGraphData);

        }
        cursor.close();
    }


    /**
     * Graph points for one client whose relativeDate lies within previousDate..currentUnixDate,
     * both ends included, oldest first.
     */
    public List<GraphDataModel> getNepsePortfolioData(Client mClient, long previousDate, long currentUnixDate, int averageType) {
        // Both bounds are written into the SQL as numbers; only the client id is bound.
        String sql = "SELECT * FROM tbl_nepse_portfolio WHERE clientId = ? AND relativeDate <= " +
                currentUnixDate + " AND relativeDate >= " + previousDate + " ORDER BY relativeDate ASC";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(mClient.getId())});

        System.out.println(sql);
        List<GraphDataModel> nepsePortfolioGraphDataList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                NepsePortfolioGraphData nepsePortfolioGraphData = new NepsePortfolioGraphData();
                nepsePortfolioGraphData.setChangeDate(cursor.getString(cursor.getColumnIndex("date")));

                nepsePortfolioGraphData.setNepsePercentChange(cursor.getFloat(cursor.getColumnIndex("nepsePercentChange")));
                nepsePortfolioGraphData.setPortfolioPercentChange(cursor.getFloat(cursor.getColumnIndex("portFolioPercentChange")));
                // NEPSE (0) plots the NEPSE change and PORTFOLIO (1) the portfolio change; any
                // other averageType leaves yValue unset.
                switch (averageType) {
                    case NEPSE:
                        nepsePortfolioGraphData.setyValue(nepsePortfolioGraphData.getNepsePercentChange());
                        break;
                    case PORTFOLIO:
                        nepsePortfolioGraphData.setyValue(nepsePortfolioGraphData.getPortfolioPercentChange());
                        break;
                }

                Utility.showLog("time", previousDate + " - " + currentUnixDate);
                Utility.showLog("graph_data", GsonUtils.toJson(nepsePortfolioGraphData));
                nepsePortfolioGraphDataList.add(nepsePortfolioGraphData);


                cursor.moveToNext();
            }
        }
        cursor.close();
        return nepsePortfolioGraphDataList;
    }

    /**
     * Graph points for one client stored with data_type equal to the duration, oldest first, with
     * y chosen by averageType as in getNepsePortfolioData.
     */
    public List<GraphDataModel> getNepsePortfolioDataDurationWise(Client mClient, int duration, int averageType) {
        String sql = "SELECT * FROM tbl_nepse_portfolio WHERE clientId = ? AND data_type = " + duration + " ORDER BY relativeDate ASC";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(mClient.getId())});

        System.out.println(sql);
        List<GraphDataModel> nepsePortfolioGraphDataList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                NepsePortfolioGraphData nepsePortfolioGraphData = new NepsePortfolioGraphData();
                nepsePortfolioGraphData.setChangeDate(cursor.getString(cursor.getColumnIndex("date")));

                nepsePortfolioGraphData.setNepsePercentChange(cursor.getFloat(cursor.getColumnIndex("nepsePercentChange")));
                nepsePortfolioGraphData.setPortfolioPercentChange(cursor.getFloat(cursor.getColumnIndex("portFolioPercentChange")));
                switch (averageType) {
                    case NEPSE:
                        nepsePortfolioGraphData.setyValue(nepsePortfolioGraphData.getNepsePercentChange());
                        break;
                    case PORTFOLIO:
                        nepsePortfolioGraphData.setyValue(nepsePortfolioGraphData.getPortfolioPercentChange());
                        break;
                }

                Utility.showLog("graph_data", GsonUtils.toJson(nepsePortfolioGraphData));
                nepsePortfolioGraphDataList.add(nepsePortfolioGraphData);

                cursor.moveToNext();
            }
        }
        cursor.close();
        return nepsePortfolioGraphDataList;
    }

    /**
     * Deletes one client's points stored for one duration.
     */
    public void removeNepsePortfolioDataPeriodWise(int clientID, int dateType) {
        String sql = "DELETE FROM tbl_nepse_portfolio WHERE clientId = " + clientID + " AND data_type = " + dateType + ";";
        db.execSQL(sql);
    }

    /**
     * Deletes all graph points of one client, whatever their duration.
     */
    public void removeNepsePortfolioData(int clientID) {
        String sql = "DELETE FROM tbl_nepse_portfolio WHERE clientId = " + clientID + ";";
        db.execSQL(sql);
    }

    /**
     * Reads price history for a symbol: type 0 returns all data_type 0 rows, any other type
     * returns data_type 4 rows within startUnix..endUnix.
     */
    public List<SummaryGraphListData> getCompanySummaryGraphData(String symbol, int type, long startUnix, long endUnix) {

        // For type 0 the range arguments are not used.
        if (type == 0) {
            String sql = "SELECT * FROM tbl_company_stock WHERE data_type = 0 AND symbol = ? ORDER BY relativeDate ASC ";
            Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(symbol)});
            return getGraphListDataFromCursor(cursor, type);
        } else {
            // Whatever nonzero type is passed, the query asks for data_type 4, so only lists
            // stored by storeCompanyStockList with type 4 are found here.
            String sql = "SELECT * FROM tbl_company_stock WHERE relativeDate >= " + startUnix + " AND relativeDate <= " +
                    endUnix + " AND data_type = 4 AND symbol = ? ORDER BY relativeDate ASC";
            Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(symbol)});
            return getGraphListDataFromCursor(cursor, type);
        }
    }

    private void removeCompanyStockListDataFromDatabase(String symbol, int type) {
        String sql = "DELETE FROM tbl_company_stock WHERE data_type = " + type + " AND symbol = ?;";
        db.execSQL(sql, new Object[]{String.valueOf(symbol)});
    }

    /**
     * Replaces a symbol's price history of one type: old rows of that symbol and type are deleted,
     * then the new list is inserted in one transaction.
     */
    public void storeCompanyStockList(String symbol, List<Stock> companyStockList, int type) {
        // Runs outside the transaction, so an insert failure leaves the old rows for this symbol
        // and type already deleted.
        removeCompanyStockListDataFromDatabase(symbol, type);
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_company_stock ( date,symbol,closing_price , total_share , shares_traded_amount , num_of_trans , price_diff " +
                ", price_diff_per , totalListedShare , relativeDate , data_type ) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
        for (Stock companyStock : companyStockList) {
            stmt.bindString(1, companyStock.getDate());
            stmt.bindString(2, companyStock.getCompanyCode());
            // The true argument is passed to every Stock getter; its meaning lies in Stock.
            stmt.bindDouble(3, companyStock.getClosingPrice(true));
            stmt.bindLong(4, companyStock.getTotalShare(true));
            stmt.bindDouble(5, companyStock.getAmount(true));
            stmt.bindLong(6, companyStock.getNoOfTransaction(true));
            stmt.bindDouble(7, companyStock.getDifferenceRs(true));
            stmt.bindDouble(8, companyStock.getDailyStockStatsPercentageChangeInPrice(true));
            stmt.bindLong(9, companyStock.getTotalListedShare(true));
            // relativeDate comes from the server date string and is what the range query in
            // getCompanySummaryGraphData compares.
            stmt.bindLong(10, DateUtility.getFormatedUnixDateFromServerDate(companyStock.getDate()));
            stmt.bindLong(11, type);
            stmt.execute();
            stmt.clearBindings();

        }

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Maps price history rows to graph points; type 0 formats the date as a time of day, any other
     * type as a graph date.
     */
    private List<SummaryGraphListData> getGraphListDataFromCursor(Cursor cursor, int type) {
        List<SummaryGraphListData> graphListDatas = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                SummaryGraphListData data = new SummaryGraphListData();
                // Type 0 is the intraday series, so its labels show times; longer series show
                // dates.
                if (type == 0) {
                    data.setDateTime(DateUtility.getTimeFromDate(cursor.getString(cursor.getColumnIndex("date"))));
                } else {
                    data.setDateTime(DateUtility.getGraphDateformat(cursor.getString(cursor.getColumnIndex("date"))));
                }
                data.setAmount(cursor.getDouble(cursor.getColumnIndex("shares_traded_amount")));
                data.setQty(cursor.getInt(cursor.getColumnIndex("total_share")));
                data.setRate(cursor.getFloat(cursor.getColumnIndex("closing_price")));
                data.setUnixDate(cursor.getLong(cursor.getColumnIndex("relativeDate")));
                graphListDatas.add(data);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return graphListDatas;
    }

    /**
     * Stores one company's financial summary as a single upserted row.
     */
    public void storeCompanySummary(CompanyFinancialSummary companyFinancialSummary) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_company_summary ( " +
                "asOfDate , symbol , totalTradedShare , totalTurnOver , paidUpCapital , paidUpValue , totalPaidUpValue , totalListedShare , " +
                "totalBonusShare , average_price , price_diff , price_diff_per , previous_closing , closing_price , highValue , low ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        // The as-of date is stored as text through DateUtility and parsed back by
        // getStoredCompanySummary.
        stmt.bindString(1, DateUtility.getFormFieldDateString(companyFinancialSummary.getAsOfDate()));
        stmt.bindString(2, companyFinancialSummary.getCompanyCode());
        stmt.bindDouble(3, companyFinancialSummary.getTotalTradedShares());
        stmt.bindDouble(4, companyFinancialSummary.getTotalTurnover());
        // Column names and getters differ: market capitalization goes into paidUpCapital and the
        // 180-day average into average_price; getStoredCompanySummary reads them back with the
        // same pairing.
        stmt.bindDouble(5, companyFinancialSummary.getMarketCapitalization());
        stmt.bindDouble(6, companyFinancialSummary.getPaidUpValue());
        stmt.bindDouble(7, companyFinancialSummary.getTotalPaidUpValue());
        stmt.bindDouble(8, companyFinancialSummary.getTotalListedShares());
        stmt.bindDouble(9, companyFinancialSummary.getTotalBonusShares());
        stmt.bindDouble(10, companyFinancialSummary.getAverage180Days());
        stmt.bindDouble(11, companyFinancialSummary.getDifferenceRupees());
        stmt.bindDouble(12, companyFinancialSummary.getDifferencePercentage());
        stmt.bindDouble(13, companyFinancialSummary.getPreviousClosingPrice());
        stmt.bindDouble(14, companyFinancialSummary.getClosingPrice());
        stmt.bindDouble(15, companyFinancialSummary.getHigh());
        stmt.bindDouble(16, companyFinancialSummary.getLow());
        stmt.execute();
        stmt.clearBindings();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the stored summary for a symbol, or null when none exists.
     */
    public CompanyFinancialSummary getStoredCompanySummary(String stockSymbol) {
        String sql = "SELECT * FROM tbl_company_summary WHERE symbol=?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(stockSymbol)});
        CompanyFinancialSummary companyFinancialSummary = null;
        // If several rows share the symbol, each overwrites the previous object and the last row
        // wins.
        while (cursor.moveToNext()) {
            companyFinancialSummary = new CompanyFinancialSummary();
            companyFinancialSummary.setAsOfDate(DateUtility.getDateFromSimpleDateFormatString(cursor.getString(cursor.getColumnIndex("asOfDate"))));
            companyFinancialSummary.setTotalTradedShares(cursor.getDouble(cursor.getColumnIndex("totalTradedShare")));
            companyFinancialSummary.setTotalTurnover(cursor.getDouble(cursor.getColumnIndex("totalTurnOver")));
            companyFinancialSummary.setMarketCapitalization(cursor.getDouble(cursor.getColumnIndex("paidUpCapital")));
            companyFinancialSummary.setPaidUpValue(cursor.getDouble(cursor.getColumnIndex("paidUpValue")));
            companyFinancialSummary.setTotalPaidUpValue(cursor.getDouble(cursor.getColumnIndex("totalPaidUpValue")));
            companyFinancialSummary.setTotalListedShares(cursor.getDouble(cursor.getColumnIndex("totalListedShare")));
            companyFinancialSummary.setTotalBonusShares(cursor.getDouble(cursor.getColumnIndex("totalBonusShare")));
            companyFinancialSummary.setAverage180Days(cursor.getDouble(cursor.getColumnIndex("average_price")));
            companyFinancialSummary.setDifferenceRupees(cursor.getDouble(cursor.getColumnIndex("price_diff")));
            companyFinancialSummary.setDifferencePercentage(cursor.getDouble(cursor.getColumnIndex("price_diff_per")));
            companyFinancialSummary.setPreviousClosingPrice(cursor.getDouble(cursor.getColumnIndex("previous_closing")));
            companyFinancialSummary.setClosingPrice(cursor.getDouble(cursor.getColumnIndex("closing_price")));
            companyFinancialSummary.setHigh(cursor.getDouble(cursor.getColumnIndex("highValue")));
            companyFinancialSummary.setLow(cursor.getDouble(cursor.getColumnIndex("low")));
        }
        return companyFinancialSummary;
    }

    /**
     * Inserts the alert with its own id, or, when the plain insert fails, updates the row with
     * that id.
     */
    public void addUpdateAlert(UserAlert userAlert, String mClientId) {
        ContentValues values = new ContentValues();
        values.put("_id", userAlert.alertId);
        values.put("user_alert_is_announcment_enabled", userAlert.isAnnouncementEnable);
        values.put("user_alert_is_news_enabled", userAlert.isNewsEnable);
        values.put("user_alert_lower_target", userAlert.lowerTarget);
        values.put("user_alert_upper_target", userAlert.upperTarget);
        values.put("user_alert_stock_symbol", userAlert.stockSymbol);
        values.put("clientId", mClientId);
        // insert catches the SQL error of a duplicate _id and returns -1 instead of throwing.
        long insert = db.insert("tbl_alerts", null, values);
        // On -1 the id is removed from the values so the update changes only the other columns of
        // the matching row.
        if ((int) insert == -1) {
            values.remove("_id");
            db.update("tbl_alerts", values, "_id=?", new String[]{"" + userAlert.alertId});
        }
    }


    /**
     * Returns the alert for a symbol, or null when none is stored; the lookup matches on symbol
     * only.
     */
    public UserAlert getAlert(String stockSymbol, Client mClient) {
        String sql = "SELECT * FROM tbl_alerts WHERE user_alert_stock_symbol=? ";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(stockSymbol)});
        UserAlert userAlert = null;
        while (cursor.moveToNext()) {
            userAlert = new UserAlert();
            userAlert.alertId = cursor.getLong(cursor.getColumnIndex("_id"));
            userAlert.stockSymbol = cursor.getString(cursor.getColumnIndex("user_alert_stock_symbol"));
            userAlert.upperTarget = cursor.getDouble(cursor.getColumnIndex("user_alert_upper_target"));
            userAlert.lowerTarget = cursor.getDouble(cursor.getColumnIndex("user_alert_lower_target"));
            userAlert.isAnnouncementEnable = (cursor.getInt(cursor.getColumnIndex("user_alert_is_announcment_enabled")) == 1);
            userAlert.isNewsEnable = (cursor.getInt(cursor.getColumnIndex("user_alert_is_news_enabled")) == 1);
        }
        return userAlert;
    }

    /**
     * Replaces all stored alerts with the given list; a null list leaves the table empty.
     */
    public void storeAlertList(List<UserAlert> userAlertList, String mClientId) {
        // Every alert row is deleted, for all clients, before the new ones are added.
        db.execSQL(DELETE_FROM_TABLE + "tbl_alerts");
        if (userAlertList != null) {
            for (UserAlert alert : userAlertList) {
                addUpdateAlert(alert, mClientId);
            }
        }
    }

    /**
     * Every alert sorted by symbol, each with its company name looked up from tbl_company.
     */
    public List<UserAlert> getAlertList() {
        List<UserAlert> userAlertList = new ArrayList<>();
        String sql = "SELECT * FROM tbl_alerts ORDER BY user_alert_stock_symbol ASC";
        Cursor cursor = dbReadable.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            UserAlert mUserAlert = new UserAlert();
            mUserAlert.alertId = cursor.getLong(cursor.getColumnIndex("_id"));
            mUserAlert.stockSymbol = cursor.getString(cursor.getColumnIndex("user_alert_stock_symbol"));
            mUserAlert.upperTarget = cursor.getDouble(cursor.getColumnIndex("user_alert_upper_target"));
            mUserAlert.lowerTarget = cursor.getDouble(cursor.getColumnIndex("user_alert_lower_target"));
            mUserAlert.isAnnouncementEnable = (cursor.getInt(cursor.getColumnIndex("user_alert_is_announcment_enabled")) == 1);
            mUserAlert.isNewsEnable = (cursor.getInt(cursor.getColumnIndex("user_alert_is_news_enabled")) == 1);
            // For a symbol missing from tbl_company the lookup returns an empty object, so
            // stockName is null.
            mUserAlert.stockName = getCompanyInfoFromSymbol(mUserAlert.stockSymbol).companyName;
            userAlertList.add(mUserAlert);
        }
        cursor.close();
        return userAlertList;
    }

    /**
     * Deletes the alert row with this id.
     */
    public void deleteAlert(UserAlert userAlert) {
        String args[] = {Long.toString(userAlert.alertId)};
        db.delete("tbl_alerts", "_id=?", args);
    }

    /**
     * Empties the user-specific tables in one transaction, for example on sign-out; company lists,
     * news and other market caches are kept.
     */
    public void removeAllTables() {
        db.beginTransaction();
        db.execSQL(DELETE_FROM_TABLE + "tbl_client");
        db.execSQL(DELETE_FROM_TABLE + "tbl_purchase");
        db.execSQL(DELETE_FROM_TABLE + "tbl_sales");
        db.execSQL(DELETE_FROM_TABLE + "tbl_pledge");
        db.execSQL(DELETE_FROM_TABLE + "tbl_my_position");
        db.execSQL(DELETE_FROM_TABLE + "tbl_nepse_portfolio");
        db.execSQL(DELETE_FROM_TABLE + "tbl_alerts");
        db.execSQL(DELETE_FROM_TABLE + "tbl_notification");
        db.execSQL(DELETE_FROM_TABLE + "tbl_watch_list");
        db.execSQL(DELETE_FROM_TABLE + "tbl_realized_gain");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Empties only the portfolio tables; clients, alerts, notifications and watch lists stay.
     */
    public void removeUserPortfolioData() {
        db.beginTransaction();
        db.execSQL(DELETE_FROM_TABLE + "tbl_purchase");
        db.execSQL(DELETE_FROM_TABLE + "tbl_sales");
        db.execSQL(DELETE_FROM_TABLE + "tbl_pledge");
        db.execSQL(DELETE_FROM_TABLE + "tbl_my_position");
        db.execSQL(DELETE_FROM_TABLE + "tbl_nepse_portfolio");
        db.execSQL(DELETE_FROM_TABLE + "tbl_realized_gain");
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Upserts notifications in one transaction.
     */
    public void storeNotificationMessage(ArrayList<Notifications> notifications) {

        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_notification ( notf_id , message , type , symbol , date ) VALUES (?,?,?,?,?)");
        for (Notifications notification : notifications) {
            boolean lowerMet = notification.IsLowerTargetMet;
            int upperMet = notification.IsUpperTargetMet ? 1 : 0;

            stmt.bindLong(1, notification.id);
            stmt.bindString(2, notification.message);
            // The type column is filled from the upper-target flag, 1 when met and 0 otherwise.
            stmt.bindLong(3, upperMet);
            stmt.bindString(4, notification.stockSymbol);
            stmt.bindString(5, notification.date);
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Every stored notification in table order.
     */
    public ArrayList<Notifications> getNotificationList() {

        String sql = "SELECT * FROM tbl_notification";
        Cursor cursor = dbReadable.rawQuery(sql, null);

        System.out.println(sql);
        ArrayList<Notifications> notificationList = new ArrayList<>();
        while (cursor.moveToNext()) {

            Notifications notifications = new Notifications();

            notifications.id = cursor.getLong(cursor.getColumnIndex("notf_id"));
            notifications.stockSymbol = cursor.getString(cursor.getColumnIndex("symbol"));
            notifications.type = cursor.getInt(cursor.getColumnIndex("type"));
            notifications.message = cursor.getString(cursor.getColumnIndex("message"));
            notifications.date = cursor.getString(cursor.getColumnIndex("date"));
            notificationList.add(notifications);
        }
        cursor.close();
        return notificationList;
    }

    /**
     * Deletes the notification with this id.
     */
    public void deleteNotificationMsg(Notifications mNotifications) {
        String args[] = {Long.toString(mNotifications.id)};
        db.delete("tbl_notification", "notf_id=?", args);
    }

    /**
     * Same delete, keyed by a boxed id; a null id throws when unboxed by Long.toString.
     */
    public void deleteNotificationMsg(Long notification_id) {
        String args[] = {Long.toString(notification_id)};
        db.delete("tbl_notification", "notf_id=?", args);
    }

    /**
     * Deletes every position row of the sector, whatever the client; the id argument is not used
     * in the SQL.
     */
    public void deleteMyPositionsDataForClient(String id, String sectorType) {
        sectorType = sectorType != null ? sectorType : "";
        String sql = "DELETE FROM tbl_my_position WHERE mpSectorType = '" + sectorType + "';";
        db.execSQL(sql);
    }

    /**
     * Loads all clients and returns the first whose id equals clientId ignoring case, or null when
     * none does.
     */
    public Client getClientByID(String clientId) {
        List<Client> mClientList = getClientsList();
        for (Client client : mClientList) {
            // equalsIgnoreCase is called on the argument, so clientId must be non-null.
            if (clientId.equalsIgnoreCase(client.getId())) {
                return client;
            }
        }
        return null;
    }

    /**
     * Deletes the balance rows stored for this BOID and client.
     */
    public void removeDematBalanceSummary(String boid, String clientId) {
        String sql = "DELETE FROM tbl_demat_balance_summary WHERE boid = ? AND clientId = ?;";
        db.execSQL(sql, new Object[]{String.valueOf(boid), String.valueOf(clientId)});
    }

    /**
     * Replaces the balance summary of one BOID and client: old rows are deleted, then every item
     * is inserted in one transaction.
     */
    public void storeDematBalanceSummary(List<BalanceSummaryItem> balanceSummaryItemList, String boid, String clientId) {
        removeDematBalanceSummary(boid, clientId);
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_demat_balance_summary ( isinCode , isinDesc , current , free , pending , date , boid , clientId ) VALUES (?,?,?,?,?,?,?,?)");

        for (BalanceSummaryItem balanceSummaryItem : balanceSummaryItemList) {
            stmt.bindString(1, balanceSummaryItem.getISID());
            stmt.bindString(2, balanceSummaryItem.getISINDesc());
            stmt.bindDouble(3, balanceSummaryItem.getCurrent());
            stmt.bindDouble(4, balanceSummaryItem.getFree());
            stmt.bindDouble(5, balanceSummaryItem.getPending());
            stmt.bindString(6, balanceSummaryItem.getUpdateDate());
            stmt.bindString(7, boid);
            stmt.bindString(8, clientId);
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Balance rows for a BOID and client, optionally narrowed to one security.
     */
    public List<BalanceSummaryItem> getDematBalanceSummary(String boid, String isinCode, String clientId) {
        String sql;
        String[] args;
        // A null isinCode returns every security of the account.
        if (isinCode == null) {
            sql = "SELECT * FROM tbl_demat_balance_summary WHERE boid = ? AND clientId = ?";
            args = new String[]{String.valueOf(boid), String.valueOf(clientId)};
        } else {
            // The same value is compared with both code and description, so either an ISIN code or
            // its description finds the row.
            sql = "SELECT * FROM tbl_demat_balance_summary WHERE boid = ? AND clientId = ? AND (isinCode =? OR isinDesc = ?);";
            args = new String[]{String.valueOf(boid), String.valueOf(clientId), isinCode, isinCode};
        }
        System.out.println(sql);
        Cursor cursor = dbReadable.rawQuery(sql, args);
        List<BalanceSummaryItem> balanceSummaryItemList = new ArrayList<>();
        while (cursor.moveToNext()) {
            BalanceSummaryItem summaryItem = new BalanceSummaryItem();
            summaryItem.setPending(cursor.getDouble(cursor.getColumnIndex("pending")));
            summaryItem.setISID(cursor.getString(cursor.getColumnIndex("isinCode")));
            summaryItem.setISINDesc(cursor.getString(cursor.getColumnIndex("isinDesc")));
            summaryItem.setCurrent(cursor.getDouble(cursor.getColumnIndex("current")));
            summaryItem.setFree(cursor.getDouble(cursor.getColumnIndex("free")));
            summaryItem.setUpdateDate(cursor.getString(cursor.getColumnIndex("date")));
            balanceSummaryItemList.add(summaryItem);
        }
        return balanceSummaryItemList;
    }

    /**
     * Transaction history for a BOID and client, optionally narrowed by security and date range.
     * All three filter strings must be non-null; an empty string means "no filter".
     */
    public List<TransactionHistoryItem> getDematTransactionHistory(String boid, String stockSymbol, String fromDate, String toDate, String clientId) {
        List<TransactionHistoryItem> transactionHistoryItemList = new ArrayList<>();
        String sql;
        String[] args;
        // Only the upper bound: fromDate "" with toDate set and a symbol returns that symbol's
        // rows dated on or before toDate.
        if (fromDate.isEmpty() && !toDate.isEmpty() && !stockSymbol.isEmpty()) {
            sql = "SELECT * FROM tbl_demat_transaction_history WHERE boid = ? AND "
                    + "clientId = ? AND isinCode = ? AND relativeDate <= " + DateUtility.getFormatedUnixDate(toDate) + ";";
            args = new String[]{String.valueOf(boid), String.valueOf(clientId), stockSymbol};
        } else if (!fromDate.isEmpty() && toDate.isEmpty() && !stockSymbol.isEmpty()) {
            sql = "SELECT * FROM tbl_demat_transaction_history WHERE boid = ? AND " +
                    "clientId = ? AND isinCode = ? AND relativeDate >= " + DateUtility.getFormatedUnixDate(fromDate) + ";";
            args = new String[]{String.valueOf(boid), String.valueOf(clientId), stockSymbol};
        } else if (!fromDate.isEmpty() && !toDate.isEmpty() && !stockSymbol.isEmpty()) {
            sql = "SELECT * FROM tbl_demat_transaction_history WHERE boid = ? AND "
                    + "clientId = ? AND isinCode = ? AND relativeDate >= "
                    + DateUtility.getFormatedUnixDate(fromDate) + " AND relativeDate <= " + DateUtility.getFormatedUnixDate(toDate) + ";";
            args = new String[]{String.valueOf(boid), String.valueOf(clientId), stockSymbol};
        } else if (!stockSymbol.isEmpty() && fromDate.isEmpty() && toDate.isEmpty()) {
            sql = "SELECT * FROM tbl_demat_transaction_history WHERE boid = ? AND clientId = ? AND isinCode = ?;";
            args = new String[]{String.valueOf(boid), String.valueOf(clientId), stockSymbol};
        } else {
            // Any case with an empty stockSymbol lands here, so a date range given without a
            // symbol is not applied.
            sql = "SELECT * FROM tbl_demat_transaction_history WHERE boid = ? AND "
                    + "clientId = ? ;";
            args = new String[]{String.valueOf(boid), String.valueOf(clientId)};
        }
        System.out.println(sql);
        Cursor cursor = dbReadable.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            TransactionHistoryItem item = new TransactionHistoryItem();
            item.setDate(cursor.getString(cursor.getColumnIndex("date")));
            item.setDebit(cursor.getDouble(cursor.getColumnIndex("debit")));
            item.setCredit(cursor.getDouble(cursor.getColumnIndex("credit")));
            item.setOpeningBalance(cursor.getDouble(cursor.getColumnIndex("openingPrice")));
            item.setClosingBalance(cursor.getDouble(cursor.getColumnIndex("closing_price")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            item.setISIN(cursor.getString(cursor.getColumnIndex("isinCode")));
            item.setISINDESC(cursor.getString(cursor.getColumnIndex("isinDesc")));
            item.setBalance(cursor.getDouble(cursor.getColumnIndex("balance")));
            transactionHistoryItemList.add(item);
        }
        return transactionHistoryItemList;
    }

    /**
     * Deletes the history rows stored for this BOID and client.
     */
    public void removeDematTransactionHistory(String boid, String clientId) {
        String sql = "DELETE FROM tbl_demat_transaction_history WHERE boid = ? AND clientId = ?;";
        db.execSQL(sql, new Object[]{String.valueOf(boid), String.valueOf(clientId)});
    }

    /**
     * Replaces the history of one BOID and client: old rows are deleted, then every item is
     * inserted in one transaction.
     */
    public void storeDematTransactionSummary(List<TransactionHistoryItem> transactionHistoryItemList, String boid, String clientId) {
        removeDematTransactionHistory(boid, clientId);
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_demat_transaction_history ( boid , isinCode , isinDesc , description , date , openingPrice , closing_price , credit , debit , balance , clientId , relativeDate ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");

        for (TransactionHistoryItem historyItem : transactionHistoryItemList) {
            stmt.bindString(1, boid);
            stmt.bindString(2, historyItem.getISIN());
            stmt.bindString(3, historyItem.getISINDESC());
            stmt.bindString(4, historyItem.getDescription());
            stmt.bindString(5, historyItem.getDate());
            stmt.bindDouble(6, historyItem.getOpeningBalance());
            stmt.bindDouble(7, historyItem.getClosingBalance());
            stmt.bindDouble(8, historyItem.getCredit());
            stmt.bindDouble(9, historyItem.getDebit());
            stmt.bindDouble(10, historyItem.getBalance());
            stmt.bindString(11, clientId);
            // relativeDate is computed with the same DateUtility call used for the bounds in
            // getDematTransactionHistory, so the comparisons line up.
            stmt.bindLong(12, DateUtility.getFormatedUnixDate(historyItem.getDate()));
            stmt.execute();
            stmt.clearBindings();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds one broker contact with a plain INSERT, so a row that breaks a uniqueness rule makes
     * execute throw.
     */
    public void insertBrokerInfo(BrokerInfo brokerInfo) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT  INTO tbl_added_broker_info ( broker_id , broker_name , brokerNumber ) VALUES ( ?," +
                " ? ,?)");
        stmt.bindString(1, brokerInfo.brokerId);
        stmt.bindString(2, brokerInfo.brokerName);
        stmt.bindString(3, brokerInfo.phoneNumber);

        stmt.execute();
        stmt.clearBindings();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * All stored contacts for a broker id; empty when there are none.
     */
    public ArrayList<BrokerInfo> getBrokerInfo(String brokerId) {
        String sql = "select *  from tbl_added_broker_info WHERE  broker_id = ?";
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(brokerId)});
        ArrayList<BrokerInfo> brokerInfoArrayList = new ArrayList<>();
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                BrokerInfo brokerInfo = new BrokerInfo();
                brokerInfo.brokerId = cursor.getString(cursor.getColumnIndex("broker_id"));
                brokerInfo.brokerName = cursor.getString(cursor.getColumnIndex("broker_name"));
                brokerInfo.phoneNumber = cursor.getString(cursor.getColumnIndex("brokerNumber"));
                brokerInfoArrayList.add(brokerInfo);
            }
        }
        cursor.close();
        return brokerInfoArrayList;
    }


    /**
     * Deletes the contact matching both broker id and number, leaving other numbers of the same
     * broker.
     */
    public void removeBrokerinfo(String brokerId, String brokerNumber) {
        String args[] = {brokerId, brokerNumber};
        db.delete("tbl_added_broker_info", "broker_id=? AND brokerNumber = ?", args);
    }


    /**
     * Replaces the floor sheet: all old rows are deleted outside the transaction, then the new
     * rows are inserted in one transaction.
     */
    public void storeFloorSheetData(ArrayList<FloorSheet> floorSheetArrayList) {

        // A failure during the inserts below leaves the table empty rather than restoring the old
        // sheet.
        db.execSQL("DELETE FROM tbl_floorsheet");
        db.beginTransaction();

        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_floorsheet ( floorsheet_id,contractNo,symbol , buyerBroker , sellerBroker , quantity , rate , totalAmount ) VALUES (?,?,?,?,?,?,?,?)");
        for (FloorSheet sheet : floorSheetArrayList) {
            stmt.bindDouble(1, sheet.id);
            stmt.bindLong(2, sheet.contractNo);
            stmt.bindString(3, sheet.companyCode);
            stmt.bindDouble(4, sheet.buyerBroker);
            stmt.bindDouble(5, sheet.sellerBroker);
            stmt.bindDouble(6, sheet.shareQty);
            stmt.bindDouble(7, sheet.rate);
            stmt.bindDouble(8, sheet.amount);
            stmt.execute();
            stmt.clearBindings();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Maps every floor sheet row; the numeric columns are read with getInt or getLong.
     */
    public ArrayList<FloorSheet> getFloorSheetData() {
        ArrayList<FloorSheet> floorSheets = new ArrayList<>();
        Cursor cursor = dbReadable.rawQuery("select * from tbl_floorsheet", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                FloorSheet sheet = new FloorSheet();
                sheet.id = cursor.getInt(cursor.getColumnIndex("floorsheet_id"));
                sheet.contractNo = cursor.getLong(cursor.getColumnIndex("contractNo"));
                sheet.companyCode = cursor.getString(cursor.getColumnIndex("symbol"));
                sheet.buyerBroker = cursor.getInt(cursor.getColumnIndex("buyerBroker"));
                sheet.sellerBroker = cursor.getInt(cursor.getColumnIndex("sellerBroker"));
                sheet.shareQty = cursor.getInt(cursor.getColumnIndex("quantity"));
                sheet.rate = cursor.getInt(cursor.getColumnIndex("rate"));
                sheet.amount = cursor.getInt(cursor.getColumnIndex("totalAmount"));
                floorSheets.add(sheet);
            }
        }
        cursor.close();
        return floorSheets;
    }


    /**
     * Replaces the index and sub-index list: old rows are deleted outside the transaction, then
     * the new ones are inserted in one.
     */
    public void storeIndicesInfo(List<IndexInfo> indicesInfoArrayList) {
        db.execSQL("DELETE FROM tbl_sub_index");
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_sub_index ( title, pointChange,indexHigh , indexLow , indexValue,percentageChange,indexType," +
                "statTurnover , date  ) VALUES ( ?, ? ,? ,?,?,?,?,?,?)");
        for (IndexInfo indicesInfo : indicesInfoArrayList) {
            stmt.bindString(1, indicesInfo.indexName);
            stmt.bindDouble(2, indicesInfo.absoluteChange);
            stmt.bindDouble(3, indicesInfo.indexHigh);
            stmt.bindDouble(4, indicesInfo.indexLow);
            stmt.bindDouble(5, indicesInfo.indexValue);
            stmt.bindDouble(6, indicesInfo.percentageChange);
            stmt.bindDouble(7, indicesInfo.indexType);
            stmt.bindLong(8, indicesInfo.statTurnOver);
            stmt.bindString(9, indicesInfo.strDate);

            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Every stored index row, with its type added after the shared mapper fills the other fields.
     */
    public ArrayList<IndexInfo> getIndicesSubIndicesInfo() {
        ArrayList<IndexInfo> indexInfoArrayList = new ArrayList<>();
        Cursor cursor = dbReadable.rawQuery("Select * from tbl_sub_index", null);
        while (cursor.moveToNext()) {

            IndexInfo indicesInfo = getIndexInfoFromCursor(cursor);
            // getIndexInfoFromCursor does not read indexType, so it is set here.
            indicesInfo.indexType = cursor.getInt(cursor.getColumnIndex("indexType"));

            indexInfoArrayList.add(indicesInfo);

        }
        cursor.close();
        return indexInfoArrayList;
    }

    /**
     * Maps the common index fields of one tbl_sub_index row; indexType is left to the caller.
     */
    private IndexInfo getIndexInfoFromCursor(Cursor cursor) {
        IndexInfo indicesInfo = new IndexInfo();
        indicesInfo.indexValue = cursor.getFloat(cursor.getColumnIndex("indexValue"));
        indicesInfo.percentageChange = cursor.getFloat(cursor.getColumnIndex("percentageChange"));
        indicesInfo.strDate = cursor.getString(cursor.getColumnIndex("date"));
        indicesInfo.absoluteChange = cursor.getFloat(cursor.getColumnIndex("pointChange"));
        indicesInfo.indexHigh = cursor.getFloat(cursor.getColumnIndex("indexHigh"));
        indicesInfo.indexLow = cursor.getFloat(cursor.getColumnIndex("indexLow"));
        indicesInfo.indexName = cursor.getString(cursor.getColumnIndex("title"));
        return indicesInfo;
    }

    /**
     * Upserts listed brokers in one transaction; every text field must be non-null for bindString.
     */
    public void storeBrokerList(List<ListedBrokerInfo> listedBrokerInfoList) {
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO tbl_listed_broker( broker_id , firm_name , broker_code , tel_phone , broker_address , " +
                "broker_remark , isActive ) VALUES (?,?,?,?,?,?,?)");
        for (ListedBrokerInfo listedBrokerInfo : listedBrokerInfoList) {
            stmt.bindLong(1, listedBrokerInfo.brokerId);
            stmt.bindString(2, listedBrokerInfo.firmName);
            stmt.bindString(3, listedBrokerInfo.code);
            stmt.bindString(4, listedBrokerInfo.telNo);
            stmt.bindString(5, listedBrokerInfo.address);
            stmt.bindString(6, listedBrokerInfo.remarks);
            stmt.bindLong(7, listedBrokerInfo.isActive ? 1 : 0);
            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Only brokers stored with isActive = 1.
     */
    public ArrayList<ListedBrokerInfo> getListedBrokerInfo() {
        ArrayList<ListedBrokerInfo> listedBrokerInfoArrayList = new ArrayList<>();
        Cursor cursor = dbReadable.rawQuery("Select * from tbl_listed_broker WHERE isActive = 1", null);
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                ListedBrokerInfo listedBrokerInfo = new ListedBrokerInfo();
                listedBrokerInfo.brokerId = cursor.getInt(cursor.getColumnIndex("broker_id"));
                listedBrokerInfo.firmName = cursor.getString(cursor.getColumnIndex("firm_name"));
                listedBrokerInfo.code = cursor.getString(cursor.getColumnIndex("broker_code"));
                listedBrokerInfo.telNo = cursor.getString(cursor.getColumnIndex("tel_phone"));
                listedBrokerInfo.address = cursor.getString(cursor.getColumnIndex("broker_address"));
                listedBrokerInfo.remarks = cursor.getString(cursor.getColumnIndex("broker_remark"));
                listedBrokerInfoArrayList.add(listedBrokerInfo);
            }
        }
        cursor.close();
        return listedBrokerInfoArrayList;
    }


    /**
     * Upserts investment opportunities into the table for their category, then trims that table to
     * at most 50 rows, all in one transaction.
     */
    public void storeInvestmentOpportunities(List<InvestmentOpportunity> data, int type) {
        // Category 1, 2, 3 and 5 have their own tables; any other value writes to the shared
        // "others" table.
        String tableName = getInvestmentOpportunityTableNameCategoryWise(type);
        String sql = "INSERT OR REPLACE INTO " + tableName + " ( shareTypeName , issue_manager , investment_id , name , categoryId , categoryName , strDate , endDate ," +
                " symbol , RATIO , start_date_unix , end_date_unix , start_date_np , end_date_np , image_url , pdf_url ) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);
        for (InvestmentOpportunity opportunity : data) {
            statement.bindString(1, checkForNull(opportunity.getShareType()));
            statement.bindString(2, checkForNull(opportunity.getIssueManager()));
            statement.bindLong(3, opportunity.getInvestmentId());
            statement.bindString(4, checkForNull(opportunity.getCompanyName()));
            statement.bindLong(5, opportunity.getCategoryId());
            statement.bindString(6, checkForNull(opportunity.getCategoryName()));
            statement.bindString(7, checkForNull(opportunity.getStartDate()));
            statement.bindString(8, checkForNull(opportunity.getEndDate()));
            statement.bindString(9, checkForNull(opportunity.getCompanyCode()));
            statement.bindString(10, checkForNull(opportunity.getRatio()));
            statement.bindString(11, checkForNull(opportunity.getStartDateUnix()));
            statement.bindString(12, checkForNull(opportunity.getEndDateUnix()));
            statement.bindString(13, checkForNull(opportunity.getStartDateStringNp()));
            statement.bindString(14, checkForNull(opportunity.getEndDateStringNp()));
            statement.bindString(15, checkForNull(opportunity.getDescriptionImage()));
            statement.bindString(16, checkForNull(opportunity.getDescriptionPdf()));
            statement.execute();
            statement.clearBindings();
        }

        // Counted after the inserts inside the same transaction, so the new rows are included.
        long rowCount = DatabaseUtils.queryNumEntries(db, tableName);

        // keep only the first 50 rows
        if (rowCount > 50) {
            // With 60 rows ordered by endDate text descending, OFFSET 50 selects the 10 with the
            // earliest end dates, which are deleted.
            sql = "DELETE FROM " + tableName + " WHERE investment_id IN (SELECT investment_id  FROM " + tableName + " ORDER BY endDate DESC LIMIT -1 OFFSET 50 )";
            db.execSQL(sql);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * All opportunities of the category's table, newest start date first.
     */
    public ArrayList<InvestmentOpportunity> getInvestOpportunity(int requestType) {
        String sql = "SELECT * FROM " + getInvestmentOpportunityTableNameCategoryWise(requestType) + " ORDER BY strDate DESC ";
        return getInvestOpportunityDataFromCursor(sql);
    }

    /**
     * Opportunities of one category filtered by date: 1 upcoming, 2 open today, 3 closed; any
     * other value applies no date filter.
     */
    public ArrayList<InvestmentOpportunity> getInvestOpportunity(int categoryId, int upComing) {
        String sql = "SELECT * FROM " + getInvestmentOpportunityTableNameCategoryWise(categoryId) +
                " WHERE categoryId = " + categoryId;
        // Today's date in DateUtility's simple format; as with events, the text comparisons are
        // correct only when strDate and endDate share that format.
        String currentDate = DateUtility.getSimpleDateFormatFromUnixDate(Calendar.getInstance().getTimeInMillis());
        switch (upComing) {
            case 1: {
                // Upcoming: start date after today.
                sql += " AND strDate > '" + currentDate + "'";
                break;
            }
            case 2: {
                // Open: today within start..end, both ends included.
                sql += " AND '" + currentDate + "' BETWEEN strDate AND endDate";
                break;
            }
            case 3: {
                // Closed: end date before today.
                sql += " AND endDate < '" + currentDate + "'";
                break;
            }
        }
        Utility.showLog("", sql);
        // Appended after the switch so the ORDER BY follows whichever filter was added.
        sql += " ORDER BY strDate DESC ";
        return getInvestOpportunityDataFromCursor(sql);
    }

    /**
     * Runs the SQL and maps every row to an InvestmentOpportunity.
     */
    private ArrayList<InvestmentOpportunity> getInvestOpportunityDataFromCursor(String sql) {
        Cursor cursor = dbReadable.rawQuery(sql, null);
        ArrayList<InvestmentOpportunity> data = new ArrayList<>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                InvestmentOpportunity opportunity = new InvestmentOpportunity();
                opportunity.setShareType(cursor.getString(cursor.getColumnIndex("shareTypeName")));
                opportunity.setIssueManager(cursor.getString(cursor.getColumnIndex("issue_manager")));
                opportunity.setInvestmentId(cursor.getLong(cursor.getColumnIndex("investment_id")));
                opportunity.setCompanyName(cursor.getString(cursor.getColumnIndex("name")));
                opportunity.setCategoryId(cursor.getInt(cursor.getColumnIndex("categoryId")));
                opportunity.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                opportunity.setStartDate(cursor.getString(cursor.getColumnIndex("strDate")));
                opportunity.setEndDate(cursor.getString(cursor.getColumnIndex("endDate")));
                opportunity.setCompanyCode(cursor.getString(cursor.getColumnIndex("symbol")));
                opportunity.setRatio(cursor.getString(cursor.getColumnIndex("RATIO")));
                opportunity.setStartDateUnix(cursor.getString(cursor.getColumnIndex("start_date_unix")));
                opportunity.setEndDateUnix(cursor.getString(cursor.getColumnIndex("end_date_unix")));
                opportunity.setStartDateStringNp(cursor.getString(cursor.getColumnIndex("start_date_np")));
                opportunity.setEndDateStringNp(cursor.getString(cursor.getColumnIndex("end_date_np")));
                opportunity.setDescriptionImage(cursor.getString(cursor.getColumnIndex("image_url")));
                opportunity.setDescriptionPdf(cursor.getString(cursor.getColumnIndex("pdf_url")));
                data.add(opportunity);
            }
        }
        return data;

    }

    /**
     * Reads the top-performer list of the given type from the latest date stored in its table,
     * ordered by the measure that type ranks on.
     */
    public ArrayList<NepseStock> fetchTopPerformers(int topPerformerType) {

        String tableName = fetchTopPerformersTableName(topPerformerType);

        // The subquery keeps only rows of the newest date; storeTopPerformersData already removes
        // older dates, so this also guards against several dates sharing a table.
        String sql = "SELECT * FROM " + tableName + " WHERE date = (SELECT MAX(date) FROM " + tableName + ") ORDER BY ";
        Utility.showLog("sql", sql);

        // 0 ranks gainers by percentage change descending, 4 ranks losers ascending, 1 by
        // turnover, 2 by shares traded and 3 by transaction count.
        switch (topPerformerType) {

            case 0:
                sql += "percentage_change DESC";
                break;
            case 1:
                // totalAmount is stored as text, so the cast gives numeric order: as text "900"
                // sorts above "1200" because '9' > '1', as REAL it sorts below.
                sql += " cast(totalAmount as REAL)  DESC;";
                break;
            case 2:
                sql += "totalTradedShare DESC;";
                break;
            case 3:
                sql += "num_of_trans DESC;";
                break;
            case 4:
                // Ascending, so the biggest falls come first.
                sql += "percentage_change;";
                break;
        }
        Utility.showLog("sql", sql);
        Cursor cursor = dbReadable.rawQuery(sql, null);
        ArrayList<NepseStock> stockList = new ArrayList<>();

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                NepseStock stock = new NepseStock();
                stock.companyCode = cursor.getString(cursor.getColumnIndex("symbol"));
                stock.closingPrice = cursor.getDouble(cursor.getColumnIndex("closing_price"));
                // Only the field that matches the type is read; the others keep their defaults.
                switch (topPerformerType) {
                    case 0:
                    case 4:
                        stock.changeInPrice = cursor.getDouble(cursor.getColumnIndex("point_change"));
                        stock.changeInPricePercent = cursor.getDouble(cursor.getColumnIndex("percentage_change"));
                        break;
                    case 1:
                        stock.totalAmount = cursor.getString(cursor.getColumnIndex("totalAmount"));
                        break;
                    case 2:
                        stock.totalShares = cursor.getLong(cursor.getColumnIndex("totalTradedShare"));
                        break;
                    case 3:
                        stock.transactions = cursor.getLong(cursor.getColumnIndex("num_of_trans"));
                        break;
                }
                stockList.add(stock);
            }
        }
        return stockList;
    }

    /**
     * Writes one type of top-performer list dated newDate and then deletes rows older than the
     * newest date in that table, in one transaction.
     */
    public void storeTopPerformersData(int type, ArrayList<NepseStock> stockList, String newDate) {
        String tableName = fetchTopPerformersTableName(type);
        // The column list and placeholder count depend on the type: five values for gainers and
        // losers, four for the others.
        String sql = "INSERT OR REPLACE INTO  " + tableName + " ( closing_price , symbol , date , ";
        switch (type) {
            case 0:
            case 4:
                sql += "percentage_change, point_change) VALUES (?,?,?,?,?) ";
                break;
            case 1:
                sql += "totalAmount) VALUES (?,?,?,?)";
                break;
            case 2:
                sql += "totalTradedShare) VALUES (?,?,?,?) ";
                break;
            case 3:
                sql += "num_of_trans) VALUES (?,?,?,?) ";
                break;
        }
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(sql);
        for (NepseStock data : stockList) {
            statement.bindDouble(1, data.closingPrice);
            statement.bindString(2, data.companyCode);
            statement.bindString(3, newDate);

            // Binding index 4, and 5 for types 0 and 4, must match the columns chosen by the
            // switch above.
            switch (type) {
                case 0:
                case 4:
                    statement.bindDouble(4, data.changeInPricePercent);
                    statement.bindDouble(5, data.changeInPrice);
                    break;
                case 1:
                    statement.bindString(4, data.totalAmount);
                    break;
                case 2:
                    // totalShares and transactions are boxed and are unboxed here, so they must be
                    // non-null for these types.
                    statement.bindDouble(4, data.totalShares.longValue());
                    break;
                case 3:
                    statement.bindDouble(4, data.transactions.longValue());
                    break;
            }

            statement.execute();
            statement.clearBindings();
        }

        // Dates are compared as text; if newDate sorts before a date already stored, the rows just
        // inserted are the ones removed.
        String deleteQuery = "DELETE FROM " + tableName + " WHERE date < (SELECT MAX( date ) FROM " + tableName + ")";
        Utility.showLog("delete", deleteQuery);
        db.execSQL(deleteQuery);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Caches a company detail page as JSON keyed by symbol and page type; a null payload stores
     * nothing.
     */
    public void storeCompanyDetail(String companyCode, String data, int pageType) {
        if (data != null) {
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO  tbl_company_detail_pages ( " +
                    "symbol , " +
                    "json_data , " +
                    "detail_type ) VALUES " +
                    "(?,?,?)");

            statement.bindString(1, companyCode);
            statement.bindString(2, data);
            statement.bindLong(3, pageType);
            statement.execute();
            statement.clearBindings();

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Returns the cached JSON for a symbol and page type, or "" when none is stored.
     */
    public String getCompanyDetail(String companyCode, int pageType) {
        String sql = "SELECT json_data FROM tbl_company_detail_pages WHERE symbol = ?" +
                " AND detail_type = " + pageType;
        Cursor cursor = dbReadable.rawQuery(sql, new String[]{String.valueOf(companyCode)});
        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex("json_data"));
                return data;
            }
        }
        return "";
    }


    /**
     * Records the bookmark with its date under the user, then saves the article body into the
     * bookmark detail table.
     */
    public void storeBookmarkedArticles(String userId, NewsOld news, String formattedDate) {

        ContentValues values = new ContentValues();

        values.put("user_id", userId);
        values.put("bookmark_date", formattedDate);
        // replace upserts the bookmark row; the two remove calls after it only change the local
        // ContentValues.
        db.replace("tbl_bookmark_articles", null, values);
        values.remove("bookmark_date");
        values.remove("user_id");
        saveBookmarkArticle(news);
    }

    /**
     * Upserts the article's fields into tbl_bookmark_article_detail, with null texts stored as ""
     * and the article marked active.
     */
    public void saveBookmarkArticle(NewsOld newsOld){

        ContentValues newsValue = new ContentValues();
        newsValue.put("newsId", newsOld.getNewsId());
        newsValue.put("newsTitle", manageNull(newsOld.getTitle()));
        newsValue.put("newsImage", manageNull(newsOld.getImageName()));
        newsValue.put("shortDescription", manageNull(newsOld.getShortDescription()));
        newsValue.put("description", manageNull(newsOld.getDescription()));
        newsValue.put("uploaded_date", manageNull(newsOld.getUploadedDate()));
        newsValue.put("uploaded_date_string", "");
        newsValue.put("isActive", true);
        newsValue.put("categoryId", newsOld.getCategoryId());
        newsValue.put("categoryName", manageNull(newsOld.getCategoryName()));
        newsValue.put("source", manageNull(newsOld.getSource()));
        newsValue.put("sourceLogo", manageNull(newsOld.getSourceLogo()));
        newsValue.put("weblink", manageNull(newsOld.getWebLink()));

        // replace overwrites a colliding row, so bookmarking the same article again refreshes its
        // stored copy.
        db.replace("tbl_bookmark_article_detail", null, newsValue);
        newsValue.clear();

    }

    /**
     * Removes the saved article by id only; tbl_bookmark_articles and the userId argument are not
     * used.
     */
    public void removeBookmarkArticle(String userId, int articleId) {
        db.delete("tbl_bookmark_article_detail", "newsId=?", new String[]{String.valueOf(articleId)});
    }

    /**
     * All saved articles from the detail table, newest uploaded_date first by text order.
     */
    public List<NewsOld> getMyArticles(String userId) {
        ArrayList<NewsOld> news = new ArrayList<>();
        // Rows are read from the detail table, not from tbl_bookmark_articles, so every user sees
        // the same saved articles.
        Cursor cursor  = dbReadable.rawQuery("SELECT * FROM tbl_bookmark_article_detail ORDER BY uploaded_date DESC", null);

        while (cursor.moveToNext()){
            int articleId = cursor.getInt(cursor.getColumnIndex("newsId"));
            String title = cursor.getString(cursor.getColumnIndex("newsTitle"));
            String shortDesc = cursor.getString(cursor.getColumnIndex("shortDescription"));
            String desc = cursor.getString(cursor.getColumnIndex("description"));
            String uploadedDate = cursor.getString(cursor.getColumnIndex("uploaded_date"));
            String imageName = cursor.getString(cursor.getColumnIndex("newsImage"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("categoryId"));
            String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));
            String source = cursor.getString(cursor.getColumnIndex("source"));
            String sourceLogo = cursor.getString(cursor.getColumnIndex("sourceLogo"));
            String webLink = cursor.getString(cursor.getColumnIndex("weblink"));
            String summary = cursor.getString(cursor.getColumnIndex("summary"));

            boolean isBookMarked = isArticleBookmarked(articleId, "");

            news.add(new NewsOld(articleId, title,
                    shortDesc,
                    desc,
                    uploadedDate,
                    categoryId,
                    categoryName,
                    source,
                    sourceLogo,
                    webLink,
                    summary,
                    imageName, "", "", isBookMarked, new ArrayList<>()));
        }

        return news;


    }


    /**
     * True when the detail table holds a row with this article id; the client id plays no part.
     */
    public boolean isArticleBookmarked(int articleId, String clientId){
        return DatabaseUtils.queryNumEntries(dbReadable, "tbl_bookmark_article_detail", "newsId=? ", new String[]{String.valueOf(articleId)})
                > 0;
    }

    /**
     * Returns the saved article with this id, or null when none is saved; with several matches the
     * last row wins.
     */
    public NewsOld getBookmarkedArticlesDetail(int articleId) {
        String sql = "SELECT * FROM tbl_bookmark_article_detail WHERE newsId ='" + articleId + "'";

        Cursor cursor  = dbReadable.rawQuery(sql, null);

        NewsOld news = null;

        while (cursor.moveToNext()){
            int newsId = cursor.getInt(cursor.getColumnIndex("newsId"));
            String title = cursor.getString(cursor.getColumnIndex("newsTitle"));
            String shortDesc = cursor.getString(cursor.getColumnIndex("shortDescription"));
            String desc = cursor.getString(cursor.getColumnIndex("description"));
            String uploadedDate = cursor.getString(cursor.getColumnIndex("uploaded_date"));
            String imageName = cursor.getString(cursor.getColumnIndex("newsImage"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("categoryId"));
            String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));
            String source = cursor.getString(cursor.getColumnIndex("source"));
            String sourceLogo = cursor.getString(cursor.getColumnIndex("sourceLogo"));
            String webLink = cursor.getString(cursor.getColumnIndex("weblink"));
            String summary = cursor.getString(cursor.getColumnIndex("summary"));

            boolean isBookMarked = isArticleBookmarked(newsId, "");

            news = new NewsOld(newsId, title,
                    shortDesc,
                    desc,
                    uploadedDate,
                    categoryId,
                    categoryName,
                    source,
                    sourceLogo,
                    webLink,
                    summary,
                    imageName, "", "", isBookMarked, new ArrayList<>());
        }

        return news;
    }

    /**
     * Ids of every saved article in table order.
     */
    public List<Integer> getMyArticlesIds() {

        ArrayList<Integer> bookmarked = new ArrayList<>();
        Cursor cursor  = dbReadable.rawQuery("SELECT * FROM tbl_bookmark_article_detail", null);

        while (cursor.moveToNext()){

            int newsId = cursor.getInt(cursor.getColumnIndex("newsId"));

            bookmarked.add(newsId);
        }

        return bookmarked;
    }


    /**
     * Turns null into "" so the value can go through bindString, which rejects null.
     */
    private String checkForNull(String data) {
        if (data == null) {
            return "";
        } else {
            return data;
        }
    }

    /**
     * Maps a top-performer type to its table: 0 gainers, 4 losers, 1 turnovers, 3 transactions, 2
     * shares traded; any other type yields "".
     */
    private String fetchTopPerformersTableName(int type) {
        switch (type) {
            case 0:
                return "tbl_top_gainers";
            case 4:
                return "tbl_top_losers";
            case 1:
                return "tbl_top_turnovers";
            case 3:
                return "tbl_top_transactions";
            case 2:
                return "tbl_top_shares_traded";
        }
        return "";
    }

    /**
     * Maps an opportunity category to its table: 2 IPO, 3 FPO, 5 right, 1 auction.
     */
    private String getInvestmentOpportunityTableNameCategoryWise(int type) {

        switch (type) {
            case 2:
                return "tbl_investment_opportunities_ipo";
            case 3:
                return "tbl_investment_opportunities_fpo";
            case 5:
                return "tbl_investment_opportunities_right";
            case 1:
                return "tbl_investment_opportunities_auction";
        }
        // Every other category, including 0 and 4, shares the "others" table.
        return "tbl_investment_opportunities_others";
    }

    /**
     * Maps a news category id to its cache table; each table keeps its own 50-row cap through
     * storeNewsCategoryWise.
     */
    private String getTableNameFromNewsType(int newsType) {
        String tableName;
        switch (newsType) {
            case 11:
                tableName = "tbl_article_news";
                break;
            case 13:
                tableName = "tbl_interview_news";
                break;
            case 0:
                tableName = "tbl_latest_news";
                break;
            case 10:
                tableName = "tbl_market_news";
                break;
            case 9:
                tableName = "tbl_economy_news";
                break;
            case 1:
                tableName = "tbl_analytic_news";
                break;
            // Any unlisted category falls back to tbl_news, the table also used by storeNewsData
            // for per-company news.
            default:
                tableName = "tbl_news";
                break;
        }
        return tableName;
    }

    /**
     * Same behavior as checkForNull: null becomes "", any other string is returned as it is.
     */
    private String manageNull(String data) {
        return data == null ? "" : data;
    }
}
