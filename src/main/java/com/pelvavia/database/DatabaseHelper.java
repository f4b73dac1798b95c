/*
 * Defines the local SQLite database as string constants (table names, column names and CREATE
 * TABLE statements) and opens it through SQLiteOpenHelper. Most statements are built by
 * concatenating those constants, and several tables copy another table's statement by swapping its
 * table name with String.replace. SQLiteOpenHelper calls onCreate on an empty database, which runs
 * the statements for every table. It calls onUpgrade when the stored version is below DB_VERSION,
 * which runs the migrations from the stored version upward. Callers read and write rows through
 * the same public constants, so changing a constant's value changes the column or table it points
 * at.
 */
package com.pelvavia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Adding new table - 1.Add query (to create table) to onCreate method ,
 * 2. increase database version like increase from 3 to 4, 3. implement newer version of the table
 * in onUpgrade
 */
public class DatabaseHelper extends SQLiteOpenHelper {
  // Database Version
  public static final int DB_VERSION = 7;

  // Database Name
  public static final String DB_NAME = "db_nepali_paisa";

  /**
   * Each type and separator fragment carries a space on both sides so it can be joined straight
   * onto a column name. For example, MP_CLIENT_ID + TEXT + COMMA yields "mpClientID TEXT  , ", and
   * SQLite ignores the extra spaces.
   */
  public static final String COMMA = " , ";
  private static final String TEXT = " TEXT ";
  /**
   * NUMBER and BOOLEAN are not SQLite storage classes. Under SQLite's affinity rules, a declared
   * type containing none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB gets NUMERIC affinity.
   * Columns declared NUMBER, BOOLEAN or NUMERIC therefore store values the same way, and a boolean
   * is kept as the integer 0 or 1.
   */
  private static final String NUMBER = " NUMBER ";
  private static final String BOOLEAN = " BOOLEAN ";
  /**
   * The UNIQUE fragment serves two roles. After a column type it is a column constraint, as in
   * SQL_SALES. Before a parenthesised list it is a table constraint over several columns, as in
   * SQL_ALERT and SQL_PURCHASE_MY_POSITION.
   */
  private static final String UNIQUE = " UNIQUE ";
  private static final String NUMERIC = " NUMERIC ";

  //Table names
  public static final String TBL_CLIENTS = "tbl_client";
  /**
   * These values are the table names stored in existing databases. Changing one leaves the old
   * table on disk and points every query at a table that onUpgrade has not created or filled, so a
   * rename needs its own migration step.
   */
  public static final String TBL_COMPANIES = "tbl_company";
  public static final String TBL_BROKER = "tbl_broker";
  public static final String TBL_BROKER_COMMISSION = "tbl_broker_commission";
  public static final String TBL_PURCHASE = "tbl_purchase";
  public static final String TBL_SALES = "tbl_sales";
  public static final String TBL_COMPANY_PROFILE = "tbl_company_profile";
  public static final String TBL_SHARE_TYPE = "tbl_share_type";
  public static final String TBL_EVENTS = "tbl_events";
  public static final String TBL_NEWS = "tbl_news";
  public static final String TBL_PLEDGE = "tbl_pledge";
  public static final String TBL_MY_POSITION = "tbl_my_position";
  public static final String TBL_ANNOUNCEMENT = "tbl_announcement";
  public static final String TBL_NEPSE_PORTFOLIO = "tbl_nepse_portfolio";
  public static final String TBL_COMPANY_STOCK_DETAIL = "tbl_company_stock";
  public static final String TBL_COMPANY_SUMMARY = "tbl_company_summary";
  public static final String TBL_ALERTS = "tbl_alerts";
  public static final String TBL_NOTIFCATION = "tbl_notification";
  public static final String TBL_DEMAT_BALANCE_SUMMARY = "tbl_demat_balance_summary";
  public static final String TBL_DEMAT_TRANSACTION_HISTORY = "tbl_demat_transaction_history";
  public static final String TBL_ADDED_BORKER_INFO = "tbl_added_broker_info";
  public static final String TBL_LATEST_NEWS = "tbl_latest_news";
  public static final String TBL_INDICES_TYPE = "tbl_indices_type";
  public static final String TBL_MARKET_NEWS = "tbl_market_news";
  public static final String TBL_TODAY_SHARE_PRICE = "tbl_todays_price";
  public static final String TBL_FLOORSHEET = "tbl_floorsheet";
  public static final String TBL_LISTED_BROKERS = "tbl_listed_broker";
  public static final String TBL_TOP_GAINERS = "tbl_top_gainers";
  public static final String TBL_TOP_TURNOVERS = "tbl_top_turnovers";
  public static final String TBL_TOP_TRANSACTIONS = "tbl_top_transactions";
  public static final String TBL_TOP_LOSERS = "tbl_top_losers";
  public static final String TBL_TOP_SHARES_TRADED = "tbl_top_shares_traded";
  public static final String TBL_ANALYTIC_NEWS = "tbl_analytic_news";
  public static final String TBL_ARTICLE_NEWS = "tbl_article_news";
  public static final String TBL_INTERVIEW_NEWS = "tbl_interview_news";
  public static final String TBL_INVESTMENT_OPPORTUNITIES_IPO = "tbl_investment_opportunities_ipo";
  public static final String TBL_INVESTMENT_OPPORTUNITIES_AUCTION = "tbl_investment_opportunities_auction";
  public static final String TBL_INVESTMENT_OPPORTUNITIES_FPO = "tbl_investment_opportunities_fpo";
  public static final String TBL_INVESTMENT_OPPORTUNITIES_RIGHT = "tbl_investment_opportunities_right";
  public static final String TBL_ECONOMY_NEWS = "tbl_economy_news";
  public static final String TBL_INDEX_SUB_INDEX = "tbl_sub_index";
  public static final String TBL_COMPANY_DETAIL_PAGES = "tbl_company_detail_pages";
  public static final String TBL_WATCH_LIST = "tbl_watch_list";
  public static final String TBL_MY_POSITION_PURCHASE_RECORD = "tbl_my_postion_purchaes_record";
  public static final String TBL_BOOKMARK_ARTICLES = "tbl_bookmark_articles";
  public static final String TBL_BOOKMARK_ARTICLES_DETAIL = "tbl_bookmark_article_detail";
  public static final String TBL_REALIZED_GAIN = "tbl_realized_gain";
  public static final String TBL_INVESTMENT_OPPORTUNITIES_OTHERS = "tbl_investment_opportunities_others";
  /**
   * onCreate creates this table, and so does the last migration in onUpgrade, which runs for any
   * database stored at version 6 or below.
   */
  public static final String TBL_ALL_COMPANIES = "tbl_all_company";

  ////Id and column names for common column
  //Common id
  public static final String ID = "_id";
  /**
   * Because of IF NOT EXISTS, any statement built from this prefix does nothing when the table is
   * already there. That lets migrations re-run creates and lets onCreate run SQL_NEWS twice. It
   * also means a column added to a statement reaches only new databases; existing ones need an
   * ALTER TABLE in onUpgrade, as addColumnInMyPositionTable does.
   */
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";
  /**
   * The table name is wrapped in single quotes, which SQLite accepts where an identifier is
   * expected. IF EXISTS lets the statement succeed when the table is absent.
   */
  public static final String SQL_DROP_CLIENT_TABLE = "DROP TABLE IF EXISTS '" + TBL_CLIENTS + "'";

  /**
   * Stored in the company summary table with NUMBER affinity.
   */
  public static final String AS_OF_DATE = "asOfDate";

  // Table Category
  public static final String CATEGORY_ID = "categoryId";
  public static final String CATEGORY_NAME = "categoryName";

  //Table shareType column names
  public static final String SHARE_TYPE_ID = "shareTypeId";
  public static final String SHARE_TYPE_NAME = "shareTypeName";

  //Table News column names
  public static final String NEWS_ID = "newsId";
  /**
   * These columns make up SQL_NEWS. Seven other statements copy it by replacing the table name, so
   * a column added to SQL_NEWS appears in all eight tables on new databases and in none of them on
   * existing ones.
   */
  public static final String NEWS_TITLE = "newsTitle";
  public static final String NEWS_IMAGE = "newsImage";
  public static final String NEWS_SOURCE_LOGO = "sourceLogo";
  public static final String NEWS_WEB_LINK = "weblink";
  /**
   * NEWS_SOURCE and SOURCE share the value "source". The news tables use one constant and the
   * announcement table uses the other, so either constant names the same column.
   */
  public static final String NEWS_SOURCE = "source";
  /**
   * EVENT_DESCRIPTION has the same value. This column name also appears in the announcement and
   * demat transaction history tables.
   */
  public static final String DESCRIPTION = "description";
  public static final String SHORT_DESCRIPTION = "shortDescription";
  public static final String SUMMARY = "summary";
  /**
   * Both upload date columns are declared TEXT in the news tables, so whatever format a caller
   * writes is stored as given.
   */
  public static final String UPLOADED_DATE = "uploaded_date";
  public static final String UPLOADED_DATE_STRING = "uploaded_date_string";
  public static final String SOURCE = "source";

  //Table Events column names
  public static final String EVENT_ID = "eventId";
  /**
   * EVENT_TITLE, ANNOUNCEMENT_TITLE and INDEX_NAME all resolve to "title". The events table keys
   * rows by eventId, declared NUMERIC UNIQUE rather than PRIMARY KEY, so each row also keeps
   * SQLite's implicit rowid. Its alert column defaults to 0 when an insert leaves it out.
   */
  public static final String EVENT_TITLE = "title";
  public static final String EVENT_DESCRIPTION = "description";

  /**
   * START_DATE and END_DATE are reused as the date columns of the investment opportunity tables,
   * where they sit beside the _unix and _np variants.
   */
  public static final String START_DATE = "strDate";
  public static final String START_TIME = "strTime";
  public static final String END_DATE = "endDate";
  public static final String END_TIME = "endTime";
  public static final String VENUE = "venue";
  public static final String ORGANIZER = "organizer";
  /**
   * Used as a BOOLEAN column at the end of the sales table.
   */
  public static final String IS_EDITABLE = "isEditable";
  /**
   * The announcement table declares _id as NUMERIC UNIQUE, not PRIMARY KEY. A second row with an
   * existing _id fails the uniqueness check, while the table still assigns its own rowid.
   */
  public static final String ANNOUNCEMENT_TITLE = "title";

  //Event and announcement images
  public static final String EVENT_IMAGE = "image";
  /**
   * Both image constants resolve to "image", so events and announcements name their image column
   * the same way.
   */
  public static final String ANNOUNCEMENT_IMAGE = "image";
  public static final String EVENT_ALERT = "alert";

  ///////////////////////////////////////////////////////////////////////////
  // Notification table query attribute
  ///////////////////////////////////////////////////////////////////////////
  public static final String NOTIFICATION_MSG = "message";
  /**
   * The notification table declares _id as NUMBER PRIMARY KEY. Only a column declared exactly
   * INTEGER PRIMARY KEY aliases SQLite's rowid, so this _id is a separate keyed column. notf_id is
   * also UNIQUE, so each row must differ in both.
   */
  public static final String NOTIF_ID = "notf_id";
  /**
   * NOTIF_TYPE and TYPE both resolve to "type". The notification table declares it NUMBER, while
   * the purchase, sales, pledge and announcement tables declare it TEXT.
   */
  public static final String NOTIF_TYPE = "type";
  public static final String TYPE = "type";

  /**
   * The MP_ columns build tbl_my_position and tbl_realized_gain. My position is unique over
   * company code, client id and sector type. Realized gain has no client column and is unique over
   * company code and sector type only, so it holds one row per company and sector across all
   * clients.
   */
  public static final String MP_COMPANY_CODE = "mpCompanyCode";
  public static final String MP_COMPANY_NAME = "mpCompanyName";
  public static final String MP_SHARE_QTY = "mpShareQty";
  public static final String MP_NET_WORTH = "mpNetWorth";
  public static final String MP_SECTOR_TYPE = "mpSectorType";
  public static final String MP_PROFIT_AMOUNT = "mpProfitAmount";
  public static final String MP_PROFIT_PERCENT = "mpProfitPercent";
  public static final String MP_PERCENT_CHANGE = "mpPercentChange";
  public static final String MP_TXN_DATE = "mpTxnDate";
  public static final String MP_REVENUE = "mpRevenue";
  public static final String MP_INVESTMENT = "mpInvestment";
  public static final String MP_CLOSING_PRICE = "mpClosingPrice";
  public static final String MP_CHANGE_IN_PRICE = "mpChangeInPrice";
  public static final String MP_HIGH_TARGET = "mpTargetHigh";
  public static final String MP_LOW_TARGET = "mpTargetLow";
  /**
   * In a UNIQUE constraint SQLite treats each NULL as distinct. Two my position rows with the same
   * code and sector but a null mpClientID therefore do not conflict.
   */
  public static final String MP_CLIENT_ID = "mpClientID";
  public static final String MP_MERGER_MESSAGE = "mpMergerMessage";
  /**
   * Appears in both tbl_my_position and tbl_sales as a numeric column.
   */
  public static final String BASE_PRICE = "base_price";

  //Table Client Information
  public static final String CLIENT_ID = "clientId";
  /**
   * The clients table gets its key from an autoincrementing _id. clientId is plain TEXT with no
   * UNIQUE, so the same clientId can be stored in more than one row.
   */
  public static final String CLIENT_FULL_NAME = "full_name";
  public static final String CLIENT_EXPIRY_DATE = "expiry_date";
  public static final String CLIENT_EMAIL_ADDRESS = "email_address";
  public static final String CLIENT_SECURITY_QUESTION = "client_security_question";
  public static final String CLIENT_INVESTOR_TYPE = "client_investor_type";
  public static final String CLIENT_PHONE_NUMBER = "phone_number";
  public static final String CLIENT_IS_SUBSCRIPTION_VERIFIED = "client_subscription_verified";

  /**
   * broker_id is declared TEXT in the broker, added broker info, purchase, sales and pledge
   * tables, but NUMERIC in the listed brokers table. A value like "12" is compared as text in the
   * former and converted to a number in the latter.
   */
  public static final String BROKER_ID = "broker_id";
  public static final String BROKER_NAME = "broker_name";
  public static final String BROKER_NUMBER = "brokerNumber";
  public static final String BROKER_ADRESS = "broker_address";
  /**
   * The purchase and pledge tables use COMPANY as their only company column. The sales table
   * stores both COMPANY and COMPANY_NAME.
   */
  public static final String COMPANY = "company";
  public static final String CERTIFICATE_ID = "certificate_id";

  /**
   * kittaFrom and kittaTo are numeric columns in the purchase, sales, pledge and my position
   * purchase record tables.
   */
  public static final String KITTA_FROM = "kittaFrom";
  public static final String KITTA_TO = "kittaTo";

  /**
   * The stored column names are "name" and "symbol". COMPANY_CODE is the single UNIQUE key in
   * tbl_company, today's price, the top lists, company summary and watch list tables, so each of
   * these holds at most one row per symbol.
   */
  public static final String COMPANY_NAME = "name";
  public static final String COMPANY_CODE = "symbol";
  public static final String COMPANY_CAT = "company_group";
  public static final String IS_IN_WATCH_LIST = "isInWatchList";
  /**
   * CLOSING_PRICE and COMPANY_CLOSING_PRICE share the value "closing_price", so they name the same
   * column wherever either is used.
   */
  public static final String CLOSING_PRICE = "closing_price";
  public static final String COMPANY_CLOSING_PRICE = "closing_price";
  public static final String COMPANY_PRICE_DIFF = "price_diff";
  public static final String COMPANY_PRICE_DIFF_PERCENT = "price_diff_per";
  /**
   * _id INTEGER PRIMARY KEY aliases the rowid, and symbol is UNIQUE. The isDmat column is written
   * as a literal equal to IS_DMAT. The three price columns and the watch list flag default to 0,
   * so a row inserted with only a name and symbol reads 0 there rather than null.
   */
  public static final String SQL_LISTED_COMPANY =
      CREATE_TABLE
          + TBL_COMPANIES
          + "("
          + ID
          + " INTEGER PRIMARY KEY, "
          + COMPANY_NAME
          + " TEXT,"
          + COMPANY_CODE
          + " TEXT UNIQUE,"
          + "isDmat"
          + " BOOLEAN, "
          + CLOSING_PRICE
          + " NUMBER DEFAULT 0, "
          + COMPANY_PRICE_DIFF_PERCENT
          + " NUMBER DEFAULT 0, "
          + COMPANY_PRICE_DIFF
          + " NUMBER DEFAULT 0, "
          + IS_IN_WATCH_LIST
          + " BOOLEAN DEFAULT 0, "
          + COMPANY_CAT
          + " TEXT);";

  /**
   * ID + TEXT yields "_id TEXT , ", so here _id is a plain text column with no key, and symbol is
   * the primary key. The built statement is "CREATE TABLE IF NOT EXISTS tbl_all_company(_id TEXT ,
   * name TEXT,symbol  TEXT PRIMARY KEY,company_group TEXT);". The table still has a separate rowid
   * because its key is not INTEGER PRIMARY KEY.
   */
  public static final String SQL_ALL_COMPANY =
      CREATE_TABLE
          + TBL_ALL_COMPANIES
          + "("
          + ID
          + TEXT
          + ", "
          + COMPANY_NAME
          + " TEXT,"
          + COMPANY_CODE
          + "  TEXT PRIMARY KEY,"
          + COMPANY_CAT
          + " TEXT);";

  /**
   * These columns form tbl_company_profile, whose autoincrement _id is the key. The "name" column
   * is UNIQUE, so profiles are matched by company name, not by symbol.
   */
  public static final String COMPANY_DESCRIPTION = "CompanyDescription";
  public static final String REGISTAR_OFFICE_LOCATION = "RegistarOfficeLocation";
  public static final String CONTACT_NUMBER = "ContactNumber";
  public static final String WEBSITE = "Website";
  public static final String COMPANY_OWNER = "CompanyOwner";
  public static final String EMAIL = "Email";
  public static final String HEAD_QUATER_ADDRESS = "HeadQuaterAddress";

  //Add New entries in Broker
  public static final String SQL_ADDED_BORKER_INFO =
      CREATE_TABLE
          + TBL_ADDED_BORKER_INFO
          + "("
          + BROKER_ID
          + " TEXT ,"
          + BROKER_NAME
          + " TEXT,"
          + BROKER_NUMBER
          + " TEXT"
          + ");";

  ///////////////////////////////////////////////////////////////////////////
  // Broker module
  ///////////////////////////////////////////////////////////////////////////
  public static final String CODE = "broker_code";
  /**
   * In tbl_listed_broker, broker_code is UNIQUE and isActive is a BOOLEAN stored as 0 or 1. A
   * second broker with the same code fails the insert.
   */
  public static final String TEL_PHONE = "tel_phone";
  public static final String REMARK = "broker_remark";
  public static final String FIRM_NAME = "firm_name";
  public static final String IS_ACTIVE = "isActive";
  /**
   * Built result starts "CREATE TABLE IF NOT EXISTS tbl_listed_broker(_id INTEGER PRIMARY KEY
   * AUTOINCREMENT, broker_id NUMERIC  , firm_name TEXT  , broker_code TEXT  UNIQUE  , ...".
   * AUTOINCREMENT keeps ids from being reused after deletes.
   */
  public static final String SQL_BROKER_LIST =
      CREATE_TABLE
          + TBL_LISTED_BROKERS
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + BROKER_ID
          + NUMERIC
          + COMMA
          + FIRM_NAME
          + TEXT
          + COMMA
          + CODE
          + TEXT
          + UNIQUE
          + COMMA
          + TEL_PHONE
          + TEXT
          + COMMA
          + BROKER_ADRESS
          + TEXT
          + COMMA
          + REMARK
          + TEXT
          + COMMA
          + IS_ACTIVE
          + BOOLEAN
          + ");";
  /**
   * newsId is NUMERIC PRIMARY KEY. That enforces one row per newsId but does not alias the rowid.
   * An insert with a newsId already stored fails unless the caller asks SQLite to replace or
   * ignore the row. The columns are listed in the comment on NEWS_ID.
   */
  public static final String SQL_NEWS =
      CREATE_TABLE
          + TBL_NEWS
          + "("
          + NEWS_ID
          + " NUMERIC PRIMARY KEY, "
          + NEWS_TITLE
          + " TEXT, "
          + NEWS_IMAGE
          + " TEXT, "
          + SHORT_DESCRIPTION
          + " TEXT, "
          + DESCRIPTION
          + " TEXT, "
          + SUMMARY
          + " TEXT, "
          + UPLOADED_DATE
          + " TEXT, "
          + UPLOADED_DATE_STRING
          + " TEXT, "
          + CATEGORY_ID
          + " NUMERIC, "
          + CATEGORY_NAME
          + " TEXT, "
          + COMPANY_CODE
          + " TEXT, "
          + IS_ACTIVE
          + " BOOLEAN, "
          + NEWS_SOURCE
          + " TEXT, "
          + NEWS_SOURCE_LOGO
          + " TEXT, "
          + NEWS_WEB_LINK
          + " TEXT"
          + ");";
  /**
   * String.replace swaps every occurrence of "tbl_news". The statement holds it only in the table
   * name, so the result is "CREATE TABLE IF NOT EXISTS tbl_latest_news(newsId NUMERIC PRIMARY KEY,
   * ...". A later column whose name contains "tbl_news" would be renamed as well.
   */
  public static final String SQL_LATEST_NEWS =
      SQL_NEWS.replace(TBL_NEWS, TBL_LATEST_NEWS);
  public static final String SQL_MARKET_NEWS =
      SQL_NEWS.replace(TBL_NEWS, TBL_MARKET_NEWS);
  public static final String SQL_ANALYTIC_NEWS =
      SQL_NEWS.replace(TBL_NEWS, TBL_ANALYTIC_NEWS);
  public static final String SQL_ECONOMIC_NEWS =
      SQL_NEWS.replace(TBL_NEWS, TBL_ECONOMY_NEWS);
  public static final String SQL_ARTICLE_NEWS =
      SQL_NEWS.replace(TBL_NEWS, TBL_ARTICLE_NEWS);
  /**
   * The same replacement produces the interview news table with the full news column set and the
   * same newsId key.
   */
  public static final String SQL_INTERVIEW_NEWS =
      SQL_NEWS.replace(TBL_NEWS, TBL_INTERVIEW_NEWS);
  // My Position column names
  public static final String SQL_MY_POSITION =
      CREATE_TABLE
          + TBL_MY_POSITION
          + "("
          + MP_COMPANY_CODE
          + " TEXT, "
          + MP_SHARE_QTY
          + " NUMERIC, "
          + MP_NET_WORTH
          + " NUMERIC, "
          + MP_PROFIT_AMOUNT
          + " NUMERIC, "
          + MP_PROFIT_PERCENT
          + " NUMERIC, "
          + MP_PERCENT_CHANGE
          + " NUMERIC, "
          + MP_CLOSING_PRICE
          + " NUMERIC, "
          + MP_CHANGE_IN_PRICE
          + " NUMERIC, "
          + MP_SECTOR_TYPE
          + " TEXT, "
          + MP_HIGH_TARGET
          + " NUMERIC, "
          + MP_LOW_TARGET
          + " NUMERIC, "
          + MP_TXN_DATE
          + " TEXT, "
          + MP_CLIENT_ID
          + TEXT
          + COMMA
          + MP_MERGER_MESSAGE
          + TEXT
          + COMMA
          + BASE_PRICE
          + NUMERIC
          + COMMA
          + MP_INVESTMENT
          + NUMERIC
          + COMMA
          + MP_COMPANY_NAME
          + TEXT
          + COMMA
          + "unique ("
          + MP_COMPANY_CODE
          + ", "
          + MP_CLIENT_ID
          + ", "
          + MP_SECTOR_TYPE
          + "));";

  // Realized gain table
  public static final String SQL_REALIZED_GAIN =
      CREATE_TABLE
          + TBL_REALIZED_GAIN
          + "("
          + MP_COMPANY_CODE
          + " TEXT, "
          + MP_COMPANY_NAME
          + " TEXT, "
          + MP_SHARE_QTY
          + " NUMERIC, "
          + MP_PROFIT_AMOUNT
          + " NUMERIC, "
          + MP_PROFIT_PERCENT
          + " NUMERIC, "
          + MP_SECTOR_TYPE
          + " TEXT, "
          + MP_HIGH_TARGET
          + " NUMERIC, "
          + MP_LOW_TARGET
          + " NUMERIC, "
          + MP_INVESTMENT
          + " NUMERIC, "
          + MP_REVENUE
          + NUMERIC
          + COMMA
          + "unique ("
          + MP_COMPANY_CODE
          + ", "
          + MP_SECTOR_TYPE
          + "));";

  //Purchase Table column names
  public static final String SHARE_PURCHASE_ID = "sharePurchaseId";
  /**
   * tbl_purchase and tbl_pledge are built from the same column list, each with sharePurchaseId as
   * NUMBER UNIQUE, so each holds one row per purchase id. Sales refers to a purchase through a
   * sharePurchaseId column that is not unique there.
   */
  public static final String SHARE_HOLDER_ID = "shareHolderId";
  public static final String MASTER_ID = "masterId";
  public static final String TXN_DATE = "txnDate";
  public static final String TXN_ID = "txnID";
  /**
   * The original and remaining quantities are both stored in the purchase, pledge and sales
   * tables, so a partial sale can be recorded against a purchase row.
   */
  public static final String ORIGINAL_PURCHASE_QTY = "orgPurchaseQty";
  public static final String REMAINING_QTY = "remainingQty";
  public static final String PURCHASE_AMOUNT = "purchaseAmount";
  public static final String PRICE = "price";
  public static final String IS_PLEDGE = "isPledge";
  /**
   * The sebon and broker commissions and the demat fee are numeric columns in purchase, pledge and
   * sales. Sales adds the capital gain, capital gain tax and profit columns beside them.
   */
  public static final String SEBON_COMMISSION = "sebonCommission";
  public static final String BROKER_COMMISSION = "brokerCommission";
  public static final String DEMAT_FEE = "demat_fee";
  public static final String BILL_NO = "bill_no";
  /**
   * IS_DMAT ("isDmat") and IS_DEMAT ("isdmat") differ only in letter case, and SQLite matches
   * column names case-insensitively. tbl_company uses the first spelling, and purchase, pledge and
   * sales use IS_DEMAT.
   */
  public static final String IS_DMAT = "isDmat";
  public static final String IS_DEMAT = "isdmat";
  public static final String IS_ASSCIATED = "isAssociated";
  public static final String IS_BT = "isBT";
  public static final String NAME_TRANSFER = "nameTransfer";

  //Profit amount
  public static final String PROFIT_AMT = "profit_amount";
  /**
   * PROFIT_PERCENT and PROFIT_AMT are numeric columns of the sales table only.
   */
  public static final String PROFIT_PERCENT = "profit_percent";

  ///////////////////////////////////////////////////////////////////////////
  // Nepse Portfolio table
  ///////////////////////////////////////////////////////////////////////////
  public static final String NEPSE_PERCENT_CHANGE = "nepsePercentChange";
  /**
   * These columns build tbl_nepse_portfolio, which is unique over date, clientId and data_type, so
   * one client can hold one row per date for each data type. relativeDate is stored next to the
   * text date as a number.
   */
  public static final String PORTFOLIO_PERCENT_CHANGE = "portFolioPercentChange";
  public static final String DATE = "date";
  public static final String CONVERTED_DATE = "relativeDate";
  /**
   * data_type is part of the UNIQUE key in both the company stock and nepse portfolio tables. Rows
   * that differ only in data_type can share a date and symbol or client.
   */
  public static final String DATA_TYPE = "data_type";

  ////Id and column names for table-clients
  public static final String SQL_CLIENTS =
      CREATE_TABLE
          + TBL_CLIENTS
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + CLIENT_ID
          + " TEXT , "
          + CLIENT_FULL_NAME
          + " TEXT,"
          + CLIENT_EXPIRY_DATE
          + " TEXT,"
          + CLIENT_EMAIL_ADDRESS
          + " TEXT,"
          + CLIENT_SECURITY_QUESTION
          + " TEXT,"
          + CLIENT_PHONE_NUMBER
          + " TEXT,"
          + CLIENT_INVESTOR_TYPE
          + " TEXT , "
          + CLIENT_IS_SUBSCRIPTION_VERIFIED
          + BOOLEAN
          + ");";

  ////Id and column names for table-broker
  public static final String SYSTEM_TYPE = "systemType";
  /**
   * tbl_broker keys rows by an autoincrement _id. broker_id has no UNIQUE, so the same broker can
   * be stored more than once, each row with its own isAssociated flag and systemType.
   */
  public static final String SQL_BROKER =
      CREATE_TABLE
          + TBL_BROKER
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + BROKER_ID
          + " TEXT ,"
          + BROKER_NAME
          + " TEXT ,"
          + IS_ASSCIATED
          + " BOOLEAN, "
          + SYSTEM_TYPE
          + " TEXT"
          + ");";

  //Purchase table
  public static final String SQL_PURCHASE =
      CREATE_TABLE
          + TBL_PURCHASE
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + SHARE_PURCHASE_ID
          + " NUMBER UNIQUE ,"
          + BROKER_ID
          + " TEXT ,"
          + SHARE_HOLDER_ID
          + " NUMBER ,"
          + CLIENT_ID
          + " TEXT , "
          + MASTER_ID
          + " TEXT ,"
          + SHARE_TYPE_ID
          + " NUMBER ,"
          + TXN_DATE
          + " TEXT, "
          + TXN_ID
          + " NUMBER ,"
          + CERTIFICATE_ID
          + " NUMBER ,"
          + COMPANY
          + " TEXT, "
          + ORIGINAL_PURCHASE_QTY
          + " NUMBER ,"
          + REMAINING_QTY
          + " NUMBER ,"
          + PRICE
          + " NUMBER, "
          + PURCHASE_AMOUNT
          + " NUMBER ,"
          + KITTA_FROM
          + " NUMBER ,"
          + KITTA_TO
          + " NUMBER, "
          + IS_PLEDGE
          + " BOOLEAN ,"
          + IS_ACTIVE
          + " BOOLEAN , "
          + TYPE
          + TEXT
          + COMMA
          + SEBON_COMMISSION
          + NUMBER
          + COMMA
          + BROKER_COMMISSION
          + NUMBER
          + COMMA
          + DEMAT_FEE
          + NUMBER
          + COMMA
          + NAME_TRANSFER
          + NUMBER
          + COMMA
          + IS_DEMAT
          + NUMBER
          + COMMA
          + BILL_NO
          + TEXT
          + ");";

  //Sales Table column names
  public static final String SHARE_SALES_ID = "shareSalesId";
  /**
   * These columns are used in tbl_sales, where shareSalesId is NUMBER UNIQUE and every other
   * column may repeat. isEditable is the last column and is a BOOLEAN.
   */
  public static final String ACTUAL_SELLING_PRICE = "actual_selling_price";
  public static final String SELL_PRICE = "sell_price";
  public static final String QUANTITY = "quantity";
  public static final String CAPITAL_GAIN = "capital_gain";
  public static final String CAPITAL_GAIN_TAX = "capital_gain_tax";
  public static final String NETWORTH = "networth";

  //Sales table
  public static final String SQL_SALES =
      CREATE_TABLE
          + TBL_SALES
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + SHARE_SALES_ID
          + NUMBER
          + UNIQUE
          + ", "
          + CLIENT_ID
          + TEXT
          + COMMA
          + MASTER_ID
          + TEXT
          + COMMA
          + SHARE_PURCHASE_ID
          + NUMBER
          + COMMA
          + BROKER_ID
          + TEXT
          + COMMA
          + COMPANY
          + TEXT
          + COMMA
          + COMPANY_NAME
          + TEXT
          + COMMA
          + TXN_DATE
          + TEXT
          + COMMA
          + TXN_ID
          + NUMBER
          + COMMA
          + ORIGINAL_PURCHASE_QTY
          + NUMBER
          + COMMA
          + QUANTITY
          + NUMBER
          + COMMA
          + BASE_PRICE
          + NUMBER
          + COMMA
          + SELL_PRICE
          + NUMBER
          + COMMA
          + CERTIFICATE_ID
          + NUMBER
          + COMMA
          + KITTA_FROM
          + NUMBER
          + COMMA
          + KITTA_TO
          + NUMBER
          + COMMA
          + SEBON_COMMISSION
          + NUMBER
          + COMMA
          + BROKER_COMMISSION
          + NUMBER
          + COMMA
          + IS_PLEDGE
          + BOOLEAN
          + COMMA
          + SHARE_TYPE_ID
          + NUMBER
          + COMMA
          + TYPE
          + TEXT
          + COMMA
          + NETWORTH
          + NUMBER
          + COMMA
          + CAPITAL_GAIN
          + NUMBER
          + COMMA
          + CAPITAL_GAIN_TAX
          + NUMBER
          + COMMA
          + PROFIT_PERCENT
          + NUMBER
          + COMMA
          + ACTUAL_SELLING_PRICE
          + NUMBER
          + COMMA
          + DEMAT_FEE
          + NUMBER
          + COMMA
          + PROFIT_AMT
          + NUMBER
          + COMMA
          + REMAINING_QTY
          + NUMBER
          + COMMA
          + BILL_NO
          + TEXT
          + COMMA
          + IS_DEMAT
          + NUMBER
          + COMMA
          + IS_EDITABLE
          + BOOLEAN
          + ");";

  //Pledge table
  public static final String SQL_PLEDGE =
      CREATE_TABLE
          + TBL_PLEDGE
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + SHARE_PURCHASE_ID
          + " NUMBER UNIQUE ,"
          + BROKER_ID
          + " TEXT ,"
          + SHARE_HOLDER_ID
          + " NUMBER ,"
          + CLIENT_ID
          + " TEXT , "
          + MASTER_ID
          + " TEXT ,"
          + SHARE_TYPE_ID
          + " NUMBER ,"
          + TXN_DATE
          + " TEXT, "
          + TXN_ID
          + " NUMBER ,"
          + CERTIFICATE_ID
          + " NUMBER ,"
          + COMPANY
          + " TEXT, "
          + ORIGINAL_PURCHASE_QTY
          + " NUMBER ,"
          + REMAINING_QTY
          + " NUMBER ,"
          + PRICE
          + " NUMBER, "
          + PURCHASE_AMOUNT
          + " NUMBER ,"
          + KITTA_FROM
          + " NUMBER ,"
          + KITTA_TO
          + " NUMBER, "
          + IS_PLEDGE
          + " BOOLEAN ,"
          + IS_ACTIVE
          + " BOOLEAN , "
          + TYPE
          + TEXT
          + COMMA
          + SEBON_COMMISSION
          + NUMBER
          + COMMA
          + BROKER_COMMISSION
          + NUMBER
          + COMMA
          + DEMAT_FEE
          + NUMBER
          + COMMA
          + NAME_TRANSFER
          + NUMBER
          + COMMA
          + IS_DEMAT
          + NUMBER
          + COMMA
          + BILL_NO
          + TEXT
          + ");";
  /**
   * The column list copies tbl_purchase, but sharePurchaseId is not unique alone. The statement
   * ends "bill_no TEXT  ,  UNIQUE (clientId , sharePurchaseId ));", so the same purchase id can be
   * stored once for each client.
   */
  public static final String SQL_PURCHASE_MY_POSITION =
      CREATE_TABLE
          + TBL_MY_POSITION_PURCHASE_RECORD
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + SHARE_PURCHASE_ID
          + " NUMBER ,"
          + BROKER_ID
          + " TEXT ,"
          + SHARE_HOLDER_ID
          + " NUMBER ,"
          + CLIENT_ID
          + " TEXT , "
          + MASTER_ID
          + " TEXT ,"
          + SHARE_TYPE_ID
          + " NUMBER ,"
          + TXN_DATE
          + " TEXT, "
          + TXN_ID
          + " NUMBER ,"
          + CERTIFICATE_ID
          + " NUMBER ,"
          + COMPANY
          + " TEXT, "
          + ORIGINAL_PURCHASE_QTY
          + " NUMBER ,"
          + REMAINING_QTY
          + " NUMBER ,"
          + PRICE
          + " NUMBER, "
          + PURCHASE_AMOUNT
          + " NUMBER ,"
          + KITTA_FROM
          + " NUMBER ,"
          + KITTA_TO
          + " NUMBER, "
          + IS_PLEDGE
          + " BOOLEAN ,"
          + IS_ACTIVE
          + " BOOLEAN , "
          + TYPE
          + TEXT
          + COMMA
          + SEBON_COMMISSION
          + NUMBER
          + COMMA
          + BROKER_COMMISSION
          + NUMBER
          + COMMA
          + DEMAT_FEE
          + NUMBER
          + COMMA
          + NAME_TRANSFER
          + NUMBER
          + COMMA
          + IS_DEMAT
          + NUMBER
          + COMMA
          + BILL_NO
          + TEXT
          + COMMA
          + UNIQUE
          + "("
          + CLIENT_ID
          + COMMA + SHARE_PURCHASE_ID + " ));";

  //ShareType table
  public static final String SQL_SHARE_TYPE =
      CREATE_TABLE
          + TBL_SHARE_TYPE
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT "
          + ","
          + SHARE_TYPE_ID
          + NUMBER
          + UNIQUE
          + COMMA
          + SHARE_TYPE_NAME
          + TEXT
          + ")";

  ////Id and column names for table company profile
  public static final String SQL_COMPANY_PROFILE =
      CREATE_TABLE
          + TBL_COMPANY_PROFILE
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + " ,"
          + COMPANY_NAME
          + " TEXT UNIQUE"
          + ","
          + COMPANY_DESCRIPTION
          + " TEXT"
          + ","
          + HEAD_QUATER_ADDRESS
          + " TEXT"
          + ","
          + REGISTAR_OFFICE_LOCATION
          + " TEXT"
          + ","
          + CONTACT_NUMBER
          + " TEXT "
          + ","
          + WEBSITE
          + " TEXT "
          + ","
          + COMPANY_OWNER
          + " TEXT "
          + ","
          + EMAIL
          + " TEXT);";

  /////Id and column names for table Notice
  public static final String SQL_ANNOUNCEMENT =
      CREATE_TABLE
          + TBL_ANNOUNCEMENT
          + "("
          + ID
          + " NUMERIC UNIQUE, "
          + ANNOUNCEMENT_TITLE
          + " TEXT, "
          + DESCRIPTION
          + " TEXT, "
          + DATE
          + " TEXT, "
          + SOURCE
          + " TEXT, "
          + ANNOUNCEMENT_IMAGE
          + " TEXT, "
          + TYPE
          + " TEXT, "
          + COMPANY_CODE
          + " TEXT, "
          + NEWS_SOURCE_LOGO
          + " TEXT, "
          + NEWS_WEB_LINK
          + " TEXT"
          + ");";

  //// Id and column names for table-Events
  public static final String SQL_EVENTS =
      CREATE_TABLE
          + TBL_EVENTS
          + "("
          + EVENT_ID
          + " NUMERIC UNIQUE, "
          + EVENT_TITLE
          + " TEXT, "
          + EVENT_DESCRIPTION
          + " TEXT, "
          + START_DATE
          + " TEXT, "
          + START_TIME
          + " TEXT, "
          + END_DATE
          + " TEXT, "
          + END_TIME
          + " TEXT, "
          + VENUE
          + " TEXT,"
          + ORGANIZER
          + " TEXT,"
          + COMPANY_CODE
          + " TEXT,"
          + EVENT_IMAGE
          + " TEXT,"
          + EVENT_ALERT
          + " BOOLEAN"
          + " default 0" + ");";

  /////Id and column names for table broker Commission
  public static final String START = "start";
  /**
   * start, end and value are REAL columns of tbl_broker_commission.
   */
  public static final String END = "end";
  public static final String VALUE = "value";
  /**
   * No column other than the autoincrement _id is unique, so several rows may hold the same start
   * and end values.
   */
  public static final String SQL_BROKER_COMMISSION_SQL =
      CREATE_TABLE
          + TBL_BROKER_COMMISSION
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + START
          + " REAL"
          + " ,"
          + END
          + " REAL"
          + ","
          + VALUE
          + " REAL" + ");";

  ////Id and column names for table floorSheet
  public static final String FLOORSHEET_ID = "floorsheet_id";
  public static final String CONTRACT_NO = "contractNo";
  public static final String BUYER_BROKER = "buyerBroker";
  public static final String SELLER_BROKER = "sellerBroker";
  public static final String RATE = "rate";
  public static final String TOTAL_SHARE = "total_share";
  public static final String TOTAL_AMOUNT = "totalAmount";
  /**
   * floorsheet_id is NUMERIC PRIMARY KEY, unique per row and separate from the rowid. buyerBroker
   * and sellerBroker are numeric, unlike the text broker_id columns elsewhere.
   */
  public static final String SQL_TBL_FLOORSHEET =
      CREATE_TABLE
          + TBL_FLOORSHEET
          + "("
          + FLOORSHEET_ID
          + " NUMERIC PRIMARY KEY, "
          + CONTRACT_NO
          + " NUMERIC , "
          + COMPANY_CODE
          + " TEXT, "
          + BUYER_BROKER
          + " NUMERIC, "
          + SELLER_BROKER
          + " NUMERIC, "
          + QUANTITY
          + " NUMERIC, "
          + RATE
          + " NUMERIC, "
          + DATE
          + " TEXT, "
          + TOTAL_SHARE
          + " NUMERIC, "
          + TOTAL_AMOUNT
          + " NUMERIC"
          + ");";
  ////Id and column names for table Today's Price
  public static final String MAX_PRICE = "max_price";
  public static final String MIN_PRICE = "min_price";
  /**
   * "percentage_change" and "point_change" are distinct from the index table's "percentageChange"
   * and "pointChange". Each table must be queried with its own constants.
   */
  public static final String PERCENTAGE_CHANGE_IN_PRICE = "percentage_change";
  public static final String DAILY_SHARES_TRADED_AMOUNT = "shares_traded_amount";
  public static final String DAILY_NUMBER_OF_TRANS = "num_of_trans";
  public static final String PREVIOUS_CLOSING = "previous_closing";
  public static final String DAILY_POINT_CHANGE_IN_PRICE = "point_change";
  /**
   * There is no id column. symbol is UNIQUE, so the table holds at most one price row per company,
   * and a new day's row for a symbol conflicts with the old one until that row is replaced or
   * deleted.
   */
  public static final String SQL_TODAY_SHARE_PRICE =
      CREATE_TABLE
          + TBL_TODAY_SHARE_PRICE
          + "("
          + MAX_PRICE
          + " NUMERIC, "
          + MIN_PRICE
          + " NUMERIC, "
          + COMPANY_CLOSING_PRICE
          + " NUMERIC, "
          + TOTAL_SHARE
          + " NUMERIC, "
          + DATE
          + " TEXT, "
          + COMPANY_CODE
          + " TEXT UNIQUE, "
          + COMPANY_NAME
          + " TEXT, "
          + PERCENTAGE_CHANGE_IN_PRICE
          + " NUMERIC, "
          + DAILY_SHARES_TRADED_AMOUNT
          + " NUMERIC, "
          + DAILY_NUMBER_OF_TRANS
          + " NUMERIC, "
          + PREVIOUS_CLOSING
          + " NUMERIC, "
          + DAILY_POINT_CHANGE_IN_PRICE
          + " NUMERIC"
          + ");";

  /* Id and column names for company stock history*/
  public static final String MARKET_CAPITALIZATION = "paidUpCapital";
  /**
   * The stored column name is "paidUpCapital". It appears in both the company stock and company
   * summary tables.
   */
  public static final String TOTAL_LISTED_SHARE = "totalListedShare";
  /**
   * Rows are unique over date, symbol and data_type. The built statement ends "data_type NUMBER  ,
   * UNIQUE (date , symbol , data_type ));", so one company can keep a row per date for each data
   * type.
   */
  public static final String SQL_COMPANY_STOCK =
      CREATE_TABLE
          + TBL_COMPANY_STOCK_DETAIL
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + DATE
          + TEXT
          + COMMA
          + COMPANY_CODE
          + TEXT
          + COMMA
          + MAX_PRICE
          + NUMBER
          + COMMA
          + MIN_PRICE
          + NUMBER
          + COMMA
          + COMPANY_CLOSING_PRICE
          + NUMBER
          + COMMA
          + TOTAL_SHARE
          + NUMBER
          + COMMA
          + DAILY_SHARES_TRADED_AMOUNT
          + NUMBER
          + COMMA
          + PREVIOUS_CLOSING
          + NUMBER
          + COMMA
          + DAILY_NUMBER_OF_TRANS
          + NUMBER
          + COMMA
          + COMPANY_PRICE_DIFF
          + NUMBER
          + COMMA
          + COMPANY_PRICE_DIFF_PERCENT
          + NUMBER
          + COMMA
          + MARKET_CAPITALIZATION
          + NUMBER
          + COMMA
          + TOTAL_LISTED_SHARE
          + NUMBER
          + COMMA
          + CONVERTED_DATE
          + NUMBER
          + COMMA
          + DATA_TYPE
          + NUMBER
          + COMMA
          + UNIQUE
          + "("
          + DATE
          + COMMA
          + COMPANY_CODE
          + COMMA
          + DATA_TYPE
          + " ));";

  /* Id and column names for company summary*/
  public static final String TOTAL_TRADED_SHARE = "totalTradedShare";
  /**
   * totalTradedShare appears in tbl_company_summary and tbl_top_shares_traded. Each top list table
   * is unique on symbol alone, so it holds one row per company with no date in the key.
   */
  public static final String TOTAL_TURNOVER = "totalTurnOver";
  public static final String PAID_UP_VALUE = "paidUpValue";
  public static final String TOTAL_PAID_UP_VALUE = "totalPaidUpValue";
  public static final String TOTAL_BONUS_SHARE = "totalBonusShare";
  public static final String AVERAGE_PRICE = "average_price";
  /**
   * The high column is "highValue" while the low column is "low".
   */
  public static final String HIGH = "highValue";
  public static final String LOW = "low";
  /**
   * symbol is UNIQUE, so there is one summary row per company. asOfDate is stored with NUMBER
   * affinity rather than as text.
   */
  public static final String SQL_COMPANY_SUMMARY =
      CREATE_TABLE
          + TBL_COMPANY_SUMMARY
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + COMPANY_CODE
          + TEXT
          + UNIQUE
          + COMMA
          + AS_OF_DATE
          + NUMBER
          + COMMA
          + TOTAL_TRADED_SHARE
          + NUMBER
          + COMMA
          + TOTAL_TURNOVER
          + NUMBER
          + COMMA
          + MARKET_CAPITALIZATION
          + NUMBER
          + COMMA
          + PAID_UP_VALUE
          + NUMBER
          + COMMA
          + TOTAL_PAID_UP_VALUE
          + NUMBER
          + COMMA
          + TOTAL_LISTED_SHARE
          + NUMBER
          + COMMA
          + TOTAL_BONUS_SHARE
          + NUMBER
          + COMMA
          + AVERAGE_PRICE
          + NUMBER
          + COMMA
          + COMPANY_PRICE_DIFF
          + NUMBER
          + COMMA
          + COMPANY_PRICE_DIFF_PERCENT
          + NUMBER
          + COMMA
          + HIGH
          + NUMBER
          + COMMA
          + LOW
          + NUMBER
          + COMMA
          + COMPANY_CLOSING_PRICE
          + NUMBER
          + COMMA
          + PREVIOUS_CLOSING
          + NUMBER
          + ");";

  /* Id and column names for Nepse vs portfolio change*/
  public static final String SQL_NEPSE_PORTFOLIO =
      CREATE_TABLE
          + TBL_NEPSE_PORTFOLIO
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + DATE
          + TEXT
          + COMMA
          + NEPSE_PERCENT_CHANGE
          + NUMBER
          + COMMA
          + PORTFOLIO_PERCENT_CHANGE
          + NUMBER
          + COMMA
          + CLIENT_ID
          + TEXT
          + COMMA
          + CONVERTED_DATE
          + NUMBER
          + COMMA
          + DATA_TYPE
          + NUMBER
          + COMMA
          + "UNIQUE ("
          + DATE
          + COMMA
          + CLIENT_ID
          + COMMA
          + DATA_TYPE
          + "));";

  /* Id and column names for  Alert*/
  public static final String USER_ALERT_IS_ANNOUNCEMENT_ENABLED = "user_alert_is_announcment_enabled";
  public static final String USER_ALERT_STOCK_SYMBOL = "user_alert_stock_symbol";
  public static final String USER_ALERT_IS_NEWS_ENABLED = "user_alert_is_news_enabled";
  public static final String USER_ALERT_LOWER_TARGET = "user_alert_lower_target";
  public static final String USER_ALERT_UPPER_TARGET = "user_alert_upper_target";
  /**
   * _id INTEGER PRIMARY KEY aliases the rowid without AUTOINCREMENT, so a deleted largest id can
   * be handed out again. Alerts are unique over stock symbol and clientId, so each client has at
   * most one alert row per symbol.
   */
  public static final String SQL_ALERT =
      CREATE_TABLE
          + TBL_ALERTS
          + "("
          + ID
          + " INTEGER PRIMARY KEY"
          + ", "
          + USER_ALERT_IS_ANNOUNCEMENT_ENABLED
          + BOOLEAN
          + COMMA
          + USER_ALERT_STOCK_SYMBOL
          + TEXT
          + COMMA
          + USER_ALERT_IS_NEWS_ENABLED
          + BOOLEAN
          + COMMA
          + USER_ALERT_LOWER_TARGET
          + NUMBER
          + COMMA
          + USER_ALERT_UPPER_TARGET
          + NUMBER
          + COMMA
          + CLIENT_ID
          + TEXT
          + COMMA
          + UNIQUE
          + "("
          + USER_ALERT_STOCK_SYMBOL
          + COMMA
          + CLIENT_ID
          + " ));";

  /* Id and column names for  Notification*/
  public static final String SQL_NOTIFCATION =
      CREATE_TABLE
          + TBL_NOTIFCATION
          + "("
          + ID
          + " NUMBER PRIMARY KEY"
          + ", "
          + COMPANY_CODE
          + TEXT
          + COMMA
          + NOTIF_ID
          + NUMBER
          + UNIQUE
          + COMMA
          + TYPE
          + NUMBER
          + COMMA
          + NOTIFICATION_MSG
          + TEXT
          + COMMA
          + DATE
          + TEXT
          + COMMA
          + CLIENT_ID
          + TEXT
          + ");";
  ///////////////////////////////////////////////////////////////////////////
  // Demat Balance Summary
  ///////////////////////////////////////////////////////////////////////////
  public static final String ISIN_CODE = "isinCode";
  /**
   * tbl_demat_balance_summary keys rows by _id NUMBER PRIMARY KEY, which does not alias the rowid.
   * isinCode, boid and clientId carry no uniqueness, so the same holding can appear in several
   * rows.
   */
  public static final String ISIN_DESC = "isinDesc";
  public static final String CURRENT = "current";
  public static final String PENDING = "pending";
  public static final String FREE = "free";
  public static final String BOID = "boid";

  /**
   * debit, credit, openingPrice, closing_price and balance are numeric columns of
   * tbl_demat_transaction_history. That table also stores relativeDate as a number beside its text
   * date.
   */
  public static final String DEBIT = "debit";
  public static final String CREDIT = "credit";
  public static final String OPENING_PRICE = "openingPrice";

  public static final String BALANCE = "balance";

  /* Id and column names for  DematBalanceSummary*/
  public static final String SQL_DEMAT_BALANCE_SUMMARY =
      CREATE_TABLE
          + TBL_DEMAT_BALANCE_SUMMARY
          + "("
          + ID
          + " NUMBER PRIMARY KEY"
          + ", "
          + ISIN_CODE
          + TEXT
          + COMMA
          + ISIN_DESC
          + TEXT
          + COMMA
          + CURRENT
          + NUMBER
          + COMMA
          + FREE
          + NUMBER
          + COMMA
          + PENDING
          + NUMBER
          + COMMA
          + BOID
          + TEXT
          + COMMA
          + DATE
          + TEXT
          + COMMA
          + CLIENT_ID
          + TEXT
          + ");";

  /* Id and column names for  Demat transaction history*/
  public static final String SQL_DEMAT_TRANSACTION_HISTORY =
      CREATE_TABLE
          + TBL_DEMAT_TRANSACTION_HISTORY
          + "("
          + ID
          + " NUMBER PRIMARY KEY"
          + ", "
          + ISIN_CODE
          + TEXT
          + COMMA
          + ISIN_DESC
          + TEXT
          + COMMA
          + BOID
          + TEXT
          + COMMA
          + DESCRIPTION
          + TEXT
          + COMMA
          + DEBIT
          + NUMBER
          + COMMA
          + CREDIT
          + NUMBER
          + COMMA
          + OPENING_PRICE
          + NUMBER
          + COMMA
          + COMPANY_CLOSING_PRICE
          + NUMBER
          + COMMA
          + BALANCE
          + NUMBER
          + COMMA
          + DATE
          + TEXT
          + COMMA
          + CLIENT_ID
          + TEXT
          + COMMA
          + CONVERTED_DATE
          + NUMBER
          + ");";
  /**
   * These columns build tbl_investment_opportunities_ipo, keyed by an autoincrement _id with
   * investment_id NUMERIC UNIQUE. The unix date columns are declared TEXT, so sorting them in SQL
   * compares text unless the caller casts.
   */
  public static final String START_DATE_UNIX = "start_date_unix";
  public static final String END_DATE_UNIX = "end_date_unix";
  public static final String START_DATE_NP = "start_date_np";
  public static final String END_DATE_NP = "end_date_np";
  public static final String ISSUE_MANAGER = "issue_manager";
  public static final String INVESTMENT_ID = "investment_id";
  /**
   * The stored name is uppercase "RATIO". Because SQLite column names are case-insensitive,
   * "ratio" in a query finds the same column.
   */
  public static final String RATIO = "RATIO";
  /**
   * image_url and pdf_url are the last two columns of the investment opportunity tables. That
   * matches where ALTER TABLE ADD COLUMN appends them in addNewColumnInInvestmentOpportunity, so
   * upgraded and new databases end with the same column order.
   */
  public static final String IMAGE_URL = "image_url";
  public static final String PDF_URL = "pdf_url";

  /* Id and column names for  IPO Opportunities*/
  public static final String SQL_INVESTMENT_OPPORTUNITIES_IPO =
      CREATE_TABLE
          + TBL_INVESTMENT_OPPORTUNITIES_IPO
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + SHARE_TYPE_NAME
          + TEXT
          + COMMA
          + ISSUE_MANAGER
          + TEXT
          + COMMA
          + INVESTMENT_ID
          + NUMERIC
          + UNIQUE
          + COMMA
          + COMPANY_NAME
          + TEXT
          + COMMA
          + CATEGORY_ID
          + NUMERIC
          + COMMA
          + CATEGORY_NAME
          + TEXT
          + COMMA
          + START_DATE
          + TEXT
          + COMMA
          + END_DATE
          + TEXT
          + COMMA
          + COMPANY_CODE
          + TEXT
          + COMMA
          + RATIO
          + TEXT
          + COMMA
          + START_DATE_UNIX
          + TEXT
          + COMMA
          + END_DATE_UNIX
          + TEXT
          + COMMA
          + START_DATE_NP
          + TEXT
          + COMMA
          + END_DATE_NP
          + TEXT
          + COMMA
          + IMAGE_URL
          + TEXT
          + COMMA
          + PDF_URL
          + TEXT
          + ");";

  /* Id and column names for  IPO Opportunities auction*/
  public static final String SQL_INVESTMENT_OPPORTUNITIES_AUCTION =
      SQL_INVESTMENT_OPPORTUNITIES_IPO.replace(
          TBL_INVESTMENT_OPPORTUNITIES_IPO,
          TBL_INVESTMENT_OPPORTUNITIES_AUCTION);

  /* Id and column names for  IPO Opportunities fpo*/
  public static final String SQL_INVESTMENT_OPPORTUNITIES_FPO =
      SQL_INVESTMENT_OPPORTUNITIES_IPO.replace(
          TBL_INVESTMENT_OPPORTUNITIES_IPO, TBL_INVESTMENT_OPPORTUNITIES_FPO);

  /* Id and column names for  Right share Opportunities*/
  public static final String SQL_INVESTMENT_OPPORTUNITIES_RIGHT =
      SQL_INVESTMENT_OPPORTUNITIES_IPO.replace(
          TBL_INVESTMENT_OPPORTUNITIES_IPO,
          TBL_INVESTMENT_OPPORTUNITIES_RIGHT);

  /* Id and column names for  IPO Opportunities Others*/
  public static final String SQL_INVESTMENT_OPPORTUNITIES_OTHER =
      SQL_INVESTMENT_OPPORTUNITIES_IPO.replace(
          TBL_INVESTMENT_OPPORTUNITIES_IPO,
          TBL_INVESTMENT_OPPORTUNITIES_OTHERS);

  /* Id and column names for  Top Gainers*/
  public static final String SQL_TOP_GAINERS =
      CREATE_TABLE
          + TBL_TOP_GAINERS
          + "("
          + COMPANY_CLOSING_PRICE
          + " NUMERIC, "
          + COMPANY_CODE
          + " TEXT UNIQUE, "
          + PERCENTAGE_CHANGE_IN_PRICE
          + " NUMERIC, "
          + DAILY_POINT_CHANGE_IN_PRICE
          + " NUMERIC, "
          + DATE
          + TEXT
          + ");";

  /* Id and column names for  Top Losers*/
  public static final String SQL_TOP_LOSERS =
      SQL_TOP_GAINERS.replace(TBL_TOP_GAINERS, TBL_TOP_LOSERS);

  //Index and sub index column names
  public static final String INDEX_NAME = "title";
  public static final String POINT_CHANGE = "pointChange";
  public static final String INDEX_HIGH = "indexHigh";
  public static final String INDEX_LOW = "indexLow";
  public static final String INDEX_VALUE = "indexValue";
  public static final String PERCENTAGE_CHANGE = "percentageChange";
  public static final String INDEX_STAT_TURNOVER = "statTurnover";
  public static final String INDEX_TYPE = "indexType";
  /**
   * "title" is UNIQUE, giving one row per index name. date is NUMERIC here while most other tables
   * store date as TEXT.
   */
  public static final String SQL_INDEX_SUB_INDEX_SQL =
      CREATE_TABLE
          + TBL_INDEX_SUB_INDEX
          + "("
          + INDEX_NAME
          + " TEXT UNIQUE, "
          + POINT_CHANGE
          + " NUMERIC, "
          + INDEX_HIGH
          + " NUMERIC, "
          + INDEX_LOW
          + " NUMERIC, "
          + INDEX_VALUE
          + " NUMERIC, "
          + PERCENTAGE_CHANGE
          + " NUMERIC, "
          + INDEX_STAT_TURNOVER
          + " NUMERIC, "
          + INDEX_TYPE
          + " NUMERIC, "
          + DATE
          + NUMERIC
          + ");";

  /* Id and column names for  Top Turnovers*/
  public static final String SQL_TOP_TURNOVERS =
      CREATE_TABLE
          + TBL_TOP_TURNOVERS
          + "("
          + COMPANY_CLOSING_PRICE
          + " NUMERIC, "
          + TOTAL_AMOUNT
          + " TEXT, "
          + COMPANY_CODE
          + " TEXT UNIQUE, "
          + DATE
          + TEXT
          + ");";

  /* Id and column names for  Top Transactions*/
  public static final String SQL_TOP_TRANSACTIONS =
      CREATE_TABLE
          + TBL_TOP_TRANSACTIONS
          + "("
          + COMPANY_CLOSING_PRICE
          + " NUMERIC, "
          + COMPANY_CODE
          + " TEXT UNIQUE, "
          + DAILY_NUMBER_OF_TRANS
          + " NUMERIC, "
          + DATE
          + TEXT
          + ");";

  /* Id and column names for  Top Shares Traded*/
  public static final String SQL_TOP_SHARES_TRADED =
      CREATE_TABLE
          + TBL_TOP_SHARES_TRADED
          + "("
          + COMPANY_CLOSING_PRICE
          + " NUMERIC, "
          + TOTAL_TRADED_SHARE
          + " NUMERIC, "
          + COMPANY_CODE
          + " TEXT UNIQUE, "
          + DATE
          + TEXT
          + ");";

  //Company detail pages column names
  public static final String JSON_DATA = "json_data";
  /**
   * The built statement ends "detail_type NUMERIC  ,  UNIQUE ( symbol , detail_type ) )". SQLite
   * treats NULLs as distinct in UNIQUE, so rows with a null detail_type are not limited by it.
   */
  public static final String DETAIL_TYPE = "detail_type";

  /* Cached company detail pages, one per symbol and detail type*/
  public static final String SQL_COMPANY_DETAIL_PAGES =
      CREATE_TABLE
          + TBL_COMPANY_DETAIL_PAGES
          + "("
          + COMPANY_CODE
          + TEXT
          + COMMA
          + JSON_DATA
          + TEXT
          + COMMA
          + DETAIL_TYPE
          + NUMERIC
          + COMMA
          + UNIQUE
          + " ( "
          + COMPANY_CODE
          + COMMA
          + DETAIL_TYPE
          + " ) )";

  /**
   * user_id is a TEXT column of tbl_watch_list and tbl_bookmark_articles.
   */
  public static final String USER_ID = "user_id";
  /**
   * symbol is UNIQUE on its own and not combined with user_id, so the watch list holds at most one
   * row per symbol whatever user_id it carries. The three price columns default to 0.
   */
  public static final String SQL_WATCH_LIST =
      CREATE_TABLE
          + TBL_WATCH_LIST
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + USER_ID
          + TEXT
          + COMMA
          + COMPANY_NAME
          + " TEXT,"
          + COMPANY_CODE
          + " TEXT UNIQUE,"
          + CLOSING_PRICE
          + " NUMBER DEFAULT 0, "
          + COMPANY_PRICE_DIFF_PERCENT
          + " NUMBER DEFAULT 0, "
          + COMPANY_PRICE_DIFF
          + " NUMBER DEFAULT 0 "
          + " );";

  /**
   * tbl_bookmark_articles has no uniqueness beyond _id, so the same user_id and newsId pair can be
   * stored more than once. The article body goes in tbl_bookmark_article_detail, a copy of the
   * news schema keyed by newsId.
   */
  public static final String BOOKMARK_ID = "bookmark_id";
  public static final String BOOKMARK_DATE = "bookmark_date";

  /*
     * Bookmark Articles
     * Table -  Bookmark Articles*/
  public static final String SQL_BOOKMARK_ARTICLES =
      CREATE_TABLE
          + TBL_BOOKMARK_ARTICLES
          + "("
          + ID
          + " INTEGER PRIMARY KEY AUTOINCREMENT"
          + ", "
          + USER_ID
          + TEXT
          + COMMA
          + NEWS_ID
          + NUMBER
          + COMMA
          + BOOKMARK_DATE
          + TEXT + ")";

  /* Table -  Bookmark Article Detail
     copy from SQL_NEWS and create here*/
  public static final String SQL_BOOKMARK_ARTICLES_DETAIL =
      SQL_NEWS.replace(TBL_NEWS, TBL_BOOKMARK_ARTICLES_DETAIL);

  /**
   * Passes a null cursor factory, which makes SQLiteOpenHelper use its default cursors. The
   * database file is opened only when a readable or writable database is first requested; onCreate
   * or onUpgrade runs then, depending on the version stored in the file.
   */
  public DatabaseHelper(Context context) {
    // DB_VERSION must always be one above the highest case in onUpgrade. Raising it to 8 means
    // adding a case 7 that brings a version 7 database to the new schema, and updating the
    // statements used by onCreate.
    super(context, DB_NAME, null, DB_VERSION);
  }

  /**
   * Runs on a database with no stored version. SQLiteOpenHelper wraps it in a transaction, so if
   * any statement throws, all tables created so far are rolled back and no version is recorded. No
   * statement references another table, so the order of creation does not matter.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(SQL_BROKER_COMMISSION_SQL);
    db.execSQL(SQL_LISTED_COMPANY);
    db.execSQL(SQL_CLIENTS);
    db.execSQL(SQL_BROKER);
    db.execSQL(SQL_PURCHASE);
    db.execSQL(SQL_SALES);
    db.execSQL(SQL_COMPANY_PROFILE);
    db.execSQL(SQL_SHARE_TYPE);
    // SQL_NEWS runs here and again below. The second run does nothing because of IF NOT EXISTS.
    db.execSQL(SQL_NEWS);
    db.execSQL(SQL_EVENTS);
    db.execSQL(SQL_PLEDGE);
    db.execSQL(SQL_MY_POSITION);
    db.execSQL(SQL_ANNOUNCEMENT);
    db.execSQL(SQL_NEPSE_PORTFOLIO);
    db.execSQL(SQL_COMPANY_STOCK);
    db.execSQL(SQL_COMPANY_SUMMARY);
    db.execSQL(SQL_ALERT);
    db.execSQL(SQL_NOTIFCATION);
    db.execSQL(SQL_DEMAT_BALANCE_SUMMARY);
    db.execSQL(SQL_DEMAT_TRANSACTION_HISTORY);
    db.execSQL(SQL_ADDED_BORKER_INFO);
    db.execSQL(SQL_NEWS);
    db.execSQL(SQL_LATEST_NEWS);
    db.execSQL(SQL_MARKET_NEWS);
    db.execSQL(SQL_ANALYTIC_NEWS);
    db.execSQL(SQL_ECONOMIC_NEWS);
    db.execSQL(SQL_ARTICLE_NEWS);
    db.execSQL(SQL_INTERVIEW_NEWS);
    db.execSQL(SQL_TODAY_SHARE_PRICE);
    db.execSQL(SQL_TBL_FLOORSHEET);
    db.execSQL(SQL_INDEX_SUB_INDEX_SQL);
    db.execSQL(SQL_BROKER_LIST);

    // These statements already include image_url and pdf_url, so a new database never needs the
    // ALTER TABLE steps from the first migration.
    db.execSQL(SQL_INVESTMENT_OPPORTUNITIES_IPO);
    db.execSQL(SQL_INVESTMENT_OPPORTUNITIES_AUCTION);
    db.execSQL(SQL_INVESTMENT_OPPORTUNITIES_FPO);
    db.execSQL(SQL_INVESTMENT_OPPORTUNITIES_RIGHT);

    db.execSQL(SQL_TOP_GAINERS);
    db.execSQL(SQL_TOP_LOSERS);
    db.execSQL(SQL_TOP_SHARES_TRADED);
    db.execSQL(SQL_TOP_TURNOVERS);
    db.execSQL(SQL_TOP_TRANSACTIONS);
    db.execSQL(SQL_COMPANY_DETAIL_PAGES);
    // The same helper is used by the second migration, so new and upgraded databases get identical
    // bookmark tables.
    addBookmarkTable(db);
    db.execSQL(SQL_WATCH_LIST);
    db.execSQL(SQL_REALIZED_GAIN);
    db.execSQL(SQL_INVESTMENT_OPPORTUNITIES_OTHER);
    // After this line a new database holds every table the migrations create, so it is stored
    // directly at DB_VERSION and onUpgrade never runs for it.
    db.execSQL(SQL_ALL_COMPANY);
  }

  /**
   * SQLiteOpenHelper calls this only when the stored version is below DB_VERSION, inside a
   * transaction, so a throwing step rolls back every step and leaves the old version to be retried
   * on the next open. For example, a database stored at version 4 enters at case 4 and then runs
   * cases 5 and 6. A database stored at version 1 runs all six. No case matches version 7, so
   * nothing runs for it.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Each case falls through so that every later migration also runs
    switch (oldVersion) {
      // Needs the four investment opportunity tables to exist without image_url and pdf_url. ALTER
      // TABLE ADD COLUMN throws on a missing table or on a column that is already there.
      case 1:
        addNewColumnInInvestmentOpportunity(db);

      // Creates both bookmark tables. IF NOT EXISTS lets this run even when they are present.
      case 2:
        addBookmarkTable(db);

      // Creates the watch list table with the symbol-only UNIQUE key described on SQL_WATCH_LIST.
      case 3:
        db.execSQL(SQL_WATCH_LIST);
      // Drops a table that no statement in this class creates, then creates tbl_realized_gain and
      // adds two columns to tbl_my_position. The ALTER step requires tbl_my_position to exist
      // without mpInvestment and mpCompanyName.
      case 4:
        db.execSQL("DROP TABLE IF EXISTS tblMyPositionCompanySpecific");
        db.execSQL(SQL_REALIZED_GAIN);
        addColumnInMyPositionTable(db);
      // The others table is created from the full IPO statement, image_url and pdf_url included,
      // so it needs none of the first migration's ALTER steps.
      case 5:
        db.execSQL(SQL_INVESTMENT_OPPORTUNITIES_OTHER);
      // Removes every row of tbl_company while keeping its schema and the rows of all other
      // tables, then creates tbl_all_company. The two statements touch different tables, so their
      // order has no effect.
      case 6:
        db.execSQL("DELETE FROM tbl_company");
        db.execSQL(SQL_ALL_COMPANY);
    }
  }

  /**
   * ALTER TABLE appends each column at the end of the row. Adding mpInvestment before
   * mpCompanyName gives tbl_my_position the same trailing columns as SQL_MY_POSITION on new
   * databases. Neither column gets a default, so existing rows read null in both until updated.
   */
  private void addColumnInMyPositionTable(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE tbl_my_position ADD COLUMN mpInvestment NUMERIC ");
    db.execSQL("ALTER TABLE tbl_my_position ADD COLUMN mpCompanyName TEXT ");
  }

  /**
   * Adds image_url and pdf_url as TEXT to each of the four tables. Existing rows read null in the
   * new columns. A failure part way through throws out of onUpgrade, and the transaction rolls
   * back the columns already added.
   */
  private void addNewColumnInInvestmentOpportunity(SQLiteDatabase db) {

    db.execSQL("ALTER TABLE " + TBL_INVESTMENT_OPPORTUNITIES_AUCTION + " ADD COLUMN "
        + IMAGE_URL + " TEXT ");
    db.execSQL("ALTER TABLE " + TBL_INVESTMENT_OPPORTUNITIES_AUCTION + " ADD COLUMN "
        + PDF_URL + " TEXT ");
    db.execSQL("ALTER TABLE " + TBL_INVESTMENT_OPPORTUNITIES_FPO + " ADD COLUMN "
        + IMAGE_URL + " TEXT ");
    db.execSQL("ALTER TABLE " + TBL_INVESTMENT_OPPORTUNITIES_FPO + " ADD COLUMN "
        + PDF_URL + " TEXT ");
    db.execSQL("ALTER TABLE " + TBL_INVESTMENT_OPPORTUNITIES_RIGHT + " ADD COLUMN "
        + IMAGE_URL + " TEXT ");
    db.execSQL("ALTER TABLE " + TBL_INVESTMENT_OPPORTUNITIES_RIGHT + " ADD COLUMN "
        + PDF_URL + " TEXT ");
    db.execSQL("ALTER TABLE " + TBL_INVESTMENT_OPPORTUNITIES_IPO + " ADD COLUMN "
        + IMAGE_URL + " TEXT ");
    db.execSQL("ALTER TABLE " + TBL_INVESTMENT_OPPORTUNITIES_IPO + " ADD COLUMN "
        + PDF_URL + " TEXT ");
  }

  /**
   * Runs both bookmark creates in one place. IF NOT EXISTS makes a repeat call do nothing, so
   * onCreate and the second migration can both call it.
   */
  private void addBookmarkTable(SQLiteDatabase db) {
    db.execSQL(SQL_BOOKMARK_ARTICLES);
    // Table - Bookmark article Detail
    db.execSQL(SQL_BOOKMARK_ARTICLES_DETAIL);
  }
}
