/*
 * Builds every menu structure the app shows, once, in the constructor, from Android string and
 * string-array resources: a top-level header list, the portfolio-management child group, a grid
 * menu and a side menu, all as MenuItem objects. Localized display titles are the join keys.
 * headerIdMap and menuIdMap turn a title into a numeric id, and menuFontIconMap turns it into an
 * icon value, so a title in a resource array must match a mapped string exactly to pick up its id
 * or icon. The constructor fills the maps before building the lists, because every list builder
 * reads them. After that, the public methods convert between ids, titles, canonical ids and
 * subscription feature labels.
 */
package com.pelvavia.helper;

import android.content.Context;

import com.pelvavia.R;
import com.pelvavia.model.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewMenuManager {
    /**
     * Used for every resource lookup, both during construction and later in getMenuItem and
     * getMenuTitleFromId.
     */
    Context context;
    /**
     * Ids are compared as plain ints across the maps and switches below, so values must stay
     * distinct for entries to be told apart. ABOUT_US_ID and HEADER_ID_ABOUT_US both equal 11, so
     * either name matches the same entry.
     */
    public static final int HEADER_ID_HOME = 108, HEADER_ID_LOGIN = 107, NETWORTH_ID = 1, PURCHASE_RECORD_ID = 2, SALES_RECORD_ID = 3,
            PLEDGE_LIST_ID = 4, NOTIFICATION_ID = 5, MY_PROFILE_ID = 6, DEMAT_SHARES = 7, TODAY_SHARE_PRICE_ID = 8,
            WATCH_LIST_ID = 9, SETTINGS_ID = 10, ABOUT_US_ID = 11, HEADER_ID_ABOUT_US = 11, LOG_OUT = 12, LISTED_COMPANY_ID = 13,
            INVESTMENT_OPPORTUNITIES_ID = 14, CALCULATOR_ID = 15, STOCK_SCREENER_ID = 16, LATEST_NEWS = 17, MARKET = 18,
            ANALYTIC = 19, ECONOMY = 20, ARTICLE = 21, INTERVIEW = 22, BROKERS_ID = 23, INDEX_ID = 24, TOP_PERFORMERS_ID = 25,
            FLOOR_SHEET_ID = 26, FAQ_ID = 27, HEADER_NEPSE_REPORT_ID = 28, HEADER_WEEKLY_TA_ID = 29, HEADER_INDEPTH_TECHNICAL_ANALYSIS_ID = 30,
            HEADER_INDEPTH_FUNDAMENTAL_ANAYSIS_ID = 31, LIVE_TRADING_ID = 32, CONTACT_US = 33,
            HEADER_ID_FINANCIAL_REPORT = 34, HEADER_ID_IPO_RESULT = 35, HEADER_ID_IPO_FPO = 116, HEADER_ID_AGM_SGM = 115,
            HEADER_ID_GENERAL = 114, HEADER_ID_INSIGHTS = 113, HEADER_ID_SHARE_MANGER = 112, HEADER_ID_NEPSE_LIVE = 111,
            HEADER_ID_NEWS = 102, CORPORATE_ACTIONS_ID = 103,HEADER_ID_MARKET_WATCH = 105;
    public static final int ADVANCED_CHART_ID = 36, MARKET_SUMMARY_ID = 37, HEADER_ID_TOOLS = 106,
    TRANSACTIONS_ID = 38, HEADER_ID_MY_ARTICLES = 110, HEADER_ID_SHARE_APP = 109;
    /**
     * Ids 39 to 42 share the same int space as the ids above; getMenuTitleFromId shows the podcast
     * id 42 under the videos title.
     */
    public static final int VIDEOS_ID = 39,TRAINING_ID=40,Event_ID =41,Podcast_paisa_ID=42;

    /**
     * getMenuTitleFromId groups both of these under the investment opportunities title.
     */
    public static final int HEADER_ID_AUCTION = 118,HEADER_ID_RIGHT_DIVIDEND=119;
    /**
     * Values passed to setType: createHeaderList chooses between 0 and 1 through getMenuType, and
     * child and side-menu items mostly get 2.
     */
    public static final int MENU_TYPE_HEADER = 0;
    public static final int MENU_TYPE_SELECTABLE_HEADER = 1;
    public static final int MENU_TYPE_ITEM = 2;
    /**
     * Top-level entries in menu_headers resource order; createHeaderList replaces this instance.
     */
    LinkedList<MenuItem> headerList = new LinkedList<>();
    /**
     * Maps each top-level title to its id; mapHeaderId replaces this instance with a fresh map.
     */
    HashMap<String, Integer> headerIdMap = new HashMap<>();
    /**
     * Maps a header id to its child items; createMenuItemsHashMap fills only the
     * HEADER_ID_SHARE_MANGER key.
     */
    HashMap<Integer, List<MenuItem>> menuItemsHashMap = new HashMap<>();
    /**
     * Holds every headerIdMap entry plus the three portfolio item titles; used to resolve
     * sub-items and for the reverse lookup in getMenuTitleFromId.
     */
    private Map<String, Integer> menuIdMap;
    /**
     * Maps a title to its font-icon string; a lookup hits only when the list title is exactly the
     * same string as a key.
     */
    private Map<String, String> menuFontIconMap;
    /**
     * Maps a header id to the raw title array of its children.
     */
    HashMap<Integer, String[]> headerItemsMap;
    /**
     * Both lists stay null until the constructor's builders run.
     */
    ArrayList<MenuItem> gridMenuList = null;
    ArrayList<MenuItem> sideMenuList = null;

    public NewMenuManager(Context context) {
        this.context = context;
        menuIdMap = new HashMap<>();
        menuFontIconMap = new HashMap<>();
        // mapHeaderId must run before setMap, which copies headerIdMap into menuIdMap; in the
        // other order menuIdMap would hold only the three titles that setMap adds.
        mapHeaderId();
        // Must precede createMenuItemsHashMap, which reads the portfolio array from headerItemsMap
        // and would hit a null map otherwise.
        mapHeaderAndItems();
        setMap();
        setFontIconMap();

        // The list builders run last because they read the maps; createHeaderList also needs
        // menuFontIconMap for its icon values.
        createHeaderList();
        createMenuItemsHashMap();
        createGridMenuList();
        createMenuList();

    }

    /**
     * Pairs grid_Menu title i with fi_grid_menu icon i, so the icon array must be at least as long
     * as the title array or indexing throws. A title found in neither map keeps whatever id the
     * MenuItem constructor gave it.
     */
    private void createGridMenuList() {
        gridMenuList = new ArrayList<>();
        String[] arrayListMenu = context.getResources().getStringArray(R.array.grid_Menu);
        String[] fiIconArray = context.getResources().getStringArray(R.array.fi_grid_menu);
        MenuItem menuItem;
        for (int i = 0; i < arrayListMenu.length; i++) {
            menuItem = new MenuItem(arrayListMenu[i]);
            // menuIdMap already holds every headerIdMap entry, so the else branch is reached only
            // by titles that setMap adds, such as the portfolio value title.
            if (headerIdMap.containsKey(arrayListMenu[i])) {
                menuItem.setId(headerIdMap.get(arrayListMenu[i]));
            } else if (menuIdMap.containsKey(arrayListMenu[i])) {
                menuItem.setId(menuIdMap.get(arrayListMenu[i]));
            }
            menuItem.setFiValue(fiIconArray[i]);
            gridMenuList.add(menuItem);
        }
    }

    /**
     * Reads the same menu_headers array as createHeaderList but takes icons from the parallel
     * fi_menu_headers array instead of menuFontIconMap, and sets no subscription feature.
     */
    private void createMenuList() {
        sideMenuList = new ArrayList<>();
        String[] arrayListMenu = context.getResources().getStringArray(R.array.menu_headers);
        String[] fiIconArray = context.getResources().getStringArray(R.array.fi_menu_headers);
        MenuItem menuItem;
        for (int i = 0; i < arrayListMenu.length; i++) {
            menuItem = new MenuItem(arrayListMenu[i]);
            if (headerIdMap.containsKey(arrayListMenu[i])) {
                menuItem.setId(headerIdMap.get(arrayListMenu[i]));
            } else if (menuIdMap.containsKey(arrayListMenu[i])) {
                menuItem.setId(menuIdMap.get(arrayListMenu[i]));
            }
            // Only the portfolio-management entry, id 112, becomes a header here; every other side
            // entry, headers included, is typed as a plain item.
            if (menuItem.getId() == HEADER_ID_SHARE_MANGER) {
                menuItem.setType(MENU_TYPE_HEADER);
            } else {
                menuItem.setType(MENU_TYPE_ITEM);
            }
            menuItem.setFiValue(fiIconArray[i]);
            sideMenuList.add(menuItem);
        }
    }

    /**
     * Returns a new MenuItem, titled from resources, for the portfolio value (1), transactions
     * (38) or watch list (9) id. Any other id gives null, so callers must check the result.
     */
    public MenuItem getMenuItem(int menuId) {
        if (menuId == NETWORTH_ID) {
            return new MenuItem(context.getString(R.string.title_portfolio_value), NETWORTH_ID);
        } else if (menuId == TRANSACTIONS_ID) {
            return new MenuItem(context.getString(R.string.title_transactions), TRANSACTIONS_ID);
        } else if (menuId == WATCH_LIST_ID) {
            return new MenuItem(context.getString(R.string.title_watch_list), WATCH_LIST_ID);
        } else {
            return null;
        }
    }

    /**
     * Two titles, title_corporate_action and title_announcement, both map to CORPORATE_ACTIONS_ID.
     * title_news maps to the item id LATEST_NEWS, not HEADER_ID_NEWS. A put with a key that is
     * already present replaces the earlier value.
     */
    private void mapHeaderId() {
        headerIdMap = new HashMap<>();
        headerIdMap.put(context.getString(R.string.title_home), HEADER_ID_HOME);
        headerIdMap.put(context.getString(R.string.title_portfolio_mgmt), HEADER_ID_SHARE_MANGER);
        headerIdMap.put(context.getString(R.string.title_news), LATEST_NEWS);
        headerIdMap.put(context.getString(R.string.title_corporate_action), CORPORATE_ACTIONS_ID);
        headerIdMap.put(context.getString(R.string.title_investment_opportunities), INVESTMENT_OPPORTUNITIES_ID);
        headerIdMap.put(context.getString(R.string.title_about_us), ABOUT_US_ID);
        headerIdMap.put(context.getString(R.string.title_FAQ), FAQ_ID);
        headerIdMap.put(context.getString(R.string.title_settings), SETTINGS_ID);
        headerIdMap.put(context.getString(R.string.title_logout), LOG_OUT);
        headerIdMap.put(context.getString(R.string.title_share_this_app), HEADER_ID_SHARE_APP);
        headerIdMap.put(context.getString(R.string.title_saved_articles), HEADER_ID_MY_ARTICLES);
        headerIdMap.put(context.getString(R.string.title_contact_us), CONTACT_US);
        headerIdMap.put(context.getString(R.string.title_financial_report), HEADER_ID_FINANCIAL_REPORT);
        headerIdMap.put(context.getString(R.string.title_ipo_result), HEADER_ID_IPO_RESULT);
        headerIdMap.put(context.getString(R.string.title_videos), VIDEOS_ID);
        headerIdMap.put(context.getString(R.string.title_training), TRAINING_ID);
        headerIdMap.put(context.getString(R.string.title_stock_events), Event_ID);

        headerIdMap.put(context.getString(R.string.title_todays_share_price), TODAY_SHARE_PRICE_ID);
        headerIdMap.put(context.getString(R.string.title_companies), LISTED_COMPANY_ID);
        headerIdMap.put(context.getString(R.string.title_brokers), BROKERS_ID);
        headerIdMap.put(context.getString(R.string.title_calculator), CALCULATOR_ID);
        headerIdMap.put(context.getString(R.string.title_stock_screener), STOCK_SCREENER_ID);
        headerIdMap.put(context.getString(R.string.title_index_sub_index), INDEX_ID);
        headerIdMap.put(context.getString(R.string.title_nepse_summary), MARKET_SUMMARY_ID);
        headerIdMap.put(context.getString(R.string.title_top_performers), TOP_PERFORMERS_ID);
        headerIdMap.put(context.getString(R.string.title_floor_sheet), FLOOR_SHEET_ID);
        headerIdMap.put(context.getString(R.string.title_live_trading), LIVE_TRADING_ID);
        headerIdMap.put(context.getString(R.string.title_nepse_live), HEADER_ID_NEPSE_LIVE);
        headerIdMap.put(context.getString(R.string.title_insights), HEADER_ID_INSIGHTS);
        headerIdMap.put(context.getString(R.string.title_general), HEADER_ID_GENERAL);
        headerIdMap.put(context.getString(R.string.title_agm_sgm), HEADER_ID_AGM_SGM);
        headerIdMap.put(context.getString(R.string.title_IPO_FPO), HEADER_ID_IPO_FPO);
        headerIdMap.put(context.getString(R.string.title_auction), HEADER_ID_AUCTION);
        headerIdMap.put(context.getString(R.string.title_right_dividend), HEADER_ID_RIGHT_DIVIDEND);
        headerIdMap.put(context.getString(R.string.title_announcement), CORPORATE_ACTIONS_ID);

        headerIdMap.put(context.getString(R.string.title_paisa_podcast), Podcast_paisa_ID);

        headerIdMap.put(context.getString(R.string.title_saved_articles), HEADER_ID_MY_ARTICLES);
    }

    /**
     * Copies every header mapping first and then adds the three portfolio titles. If one of those
     * titles were equal to a header title, its header id would be replaced here.
     */
    private void setMap() {
        menuIdMap.putAll(headerIdMap);
        menuIdMap.put(context.getString(R.string.title_portfolio_value), NETWORTH_ID);
        menuIdMap.put(context.getString(R.string.title_watch_list), WATCH_LIST_ID);
        menuIdMap.put(context.getString(R.string.title_transactions), TRANSACTIONS_ID);
    }


    /**
     * Keys come from both title_ and text_ resources. An entry helps only when a list title is
     * exactly the same string. A repeated put with the same key and icon leaves a single entry.
     */
    private void setFontIconMap() {
        menuFontIconMap.put(context.getString(R.string.title_portfolio_value), context.getString(R.string.font_icon_networth));
        menuFontIconMap.put(context.getString(R.string.title_purchase), context.getString(R.string.font_icon_purchase));
        menuFontIconMap.put(context.getString(R.string.title_transactions), context.getString(R.string.font_icon_transaction));
        menuFontIconMap.put(context.getString(R.string.title_sales), context.getString(R.string.font_icon_sales));
        menuFontIconMap.put(context.getString(R.string.title_pledge), context.getString(R.string.font_icon_pledge));
        menuFontIconMap.put(context.getString(R.string.title_notification), context.getString(R.string.font_icon_notification));
        menuFontIconMap.put(context.getString(R.string.title_demats), context.getString(R.string.font_icon_demat_shares));
        menuFontIconMap.put(context.getString(R.string.title_watch_list), context.getString(R.string.font_icon_watch_list));
        menuFontIconMap.put(context.getString(R.string.title_todays_share_price), context.getString(R.string.font_icon_todays_share_price));
        menuFontIconMap.put(context.getString(R.string.title_companies), context.getString(R.string.font_icon_listed_companies));
        menuFontIconMap.put(context.getString(R.string.title_brokers), context.getString(R.string.font_icon_brokers));
        menuFontIconMap.put(context.getString(R.string.title_settings), context.getString(R.string.font_icon_setting));
        menuFontIconMap.put(context.getString(R.string.title_about), context.getString(R.string.font_icon_about_us));
        menuFontIconMap.put(context.getString(R.string.title_logout), context.getString(R.string.font_icon_log_out));
        menuFontIconMap.put(context.getString(R.string.title_investment_opportunities), context.getString(R.string.font_icon_investment_opportunity));
        menuFontIconMap.put(context.getString(R.string.title_calculator), context.getString(R.string.font_icon_calculater));
        menuFontIconMap.put(context.getString(R.string.title_stock_screener), context.getString(R.string.font_icon_stock_screener));
        menuFontIconMap.put(context.getString(R.string.latest_news), context.getString(R.string.font_icon_latest_news));
        menuFontIconMap.put(context.getString(R.string.market), context.getString(R.string.font_icon_market));
        menuFontIconMap.put(context.getString(R.string.analytic), context.getString(R.string.font_icon_analytic));
        menuFontIconMap.put(context.getString(R.string.economy), context.getString(R.string.font_icon_economy));
        menuFontIconMap.put(context.getString(R.string.article), context.getString(R.string.font_icon_article));
        menuFontIconMap.put(context.getString(R.string.interview), context.getString(R.string.font_icon_interview));
        menuFontIconMap.put(context.getString(R.string.title_index_sub_index), context.getString(R.string.font_icon_index_subindex));
        menuFontIconMap.put(context.getString(R.string.title_nepse_summary), context.getString(R.string.font_icon_market_summary));
        menuFontIconMap.put(context.getString(R.string.title_top_performers), context.getString(R.string.font_icon_top_performers));
        menuFontIconMap.put(context.getString(R.string.title_floor_sheet), context.getString(R.string.font_icon_floor_sheet));
        menuFontIconMap.put(context.getString(R.string.title_FAQ), context.getString(R.string.font_icon_faq));
        menuFontIconMap.put(context.getString(R.string.text_portfolio_mgmt), context.getString(R.string.font_icon_portfolio));
        menuFontIconMap.put(context.getString(R.string.title_live_trading), context.getString(R.string.font_icon_stock));

        menuFontIconMap.put(context.getString(R.string.title_share_this_app), context.getString(R.string.font_icon_share));
        menuFontIconMap.put(context.getString(R.string.title_saved_articles), context.getString(R.string.font_icon_my_articles));
        menuFontIconMap.put(context.getString(R.string.title_contact_us), context.getString(R.string.font_icon_contact_us));
        menuFontIconMap.put(context.getString(R.string.text_financial_report), context.getString(R.string.font_icon_financial_report));
        menuFontIconMap.put(context.getString(R.string.title_ipo_result), context.getString(R.string.font_icon_ipo_result));



        menuFontIconMap.put(context.getString(R.string.title_home), context.getString(R.string.font_icon_home));

        menuFontIconMap.put(context.getString(R.string.title_indepth_technical_analysis), context.getString(R.string.font_icon_indepth_technical_analysis));
        menuFontIconMap.put(context.getString(R.string.title_indepth_fundamental_analysis), context.getString(R.string.font_icon_indepth_fundamental_analysis));

        menuFontIconMap.put(context.getString(R.string.title_portfolio_mgmt), context.getString(R.string.font_icon_portfolio));

        menuFontIconMap.put(context.getString(R.string.title_nepse_report), context.getString(R.string.font_icon_nepse_report));
        menuFontIconMap.put(context.getString(R.string.title_menu_weekly_technical_Analysis), context.getString(R.string.font_icon_weekly_ta));
        menuFontIconMap.put(context.getString(R.string.text_financial_report), context.getString(R.string.font_icon_financial_report));
        menuFontIconMap.put(context.getString(R.string.title_news), context.getString(R.string.font_icon_news));
        menuFontIconMap.put(context.getString(R.string.title_corporate_action), context.getString(R.string.font_icon_corporate_action));
        menuFontIconMap.put(context.getString(R.string.title_investment_opportunities), context.getString(R.string.font_icon_investment_opportunity));

        menuFontIconMap.put(context.getString(R.string.title_market_watch), context.getString(R.string.font_icon_market_watch));
        menuFontIconMap.put(context.getString(R.string.title_ipo_result), context.getString(R.string.font_icon_ipo_result));
        menuFontIconMap.put(context.getString(R.string.title_tools), context.getString(R.string.font_icon_tools));

        menuFontIconMap.put(context.getString(R.string.title_saved_articles), context.getString(R.string.font_icon_my_articles));
        menuFontIconMap.put(context.getString(R.string.title_FAQ), context.getString(R.string.font_icon_faq));
        menuFontIconMap.put(context.getString(R.string.title_about), context.getString(R.string.font_icon_about_us));
        menuFontIconMap.put(context.getString(R.string.title_contact_us), context.getString(R.string.font_icon_contact_us));
        menuFontIconMap.put(context.getString(R.string.title_share_this_app), context.getString(R.string.font_icon_share));
        menuFontIconMap.put(context.getString(R.string.title_settings), context.getString(R.string.font_icon_setting));
        menuFontIconMap.put(context.getString(R.string.title_logout), context.getString(R.string.font_icon_log_out));

        menuFontIconMap.put(context.getString(R.string.title_advanced_chart), context.getString(R.string.font_icon_advanced_chart));
        menuFontIconMap.put(context.getString(R.string.title_videos), context.getString(R.string.font_icon_videos));
        menuFontIconMap.put(context.getString(R.string.title_training), context.getString(R.string.font_icon_training));
        menuFontIconMap.put(context.getString(R.string.title_stock_events), context.getString(R.string.font_icon_stock_events));
    }

    /**
     * Only the portfolio-management header gets a child title array.
     */
    private void mapHeaderAndItems() {
        headerItemsMap = new HashMap<>();
        headerItemsMap.put(HEADER_ID_SHARE_MANGER, context.getResources().getStringArray(R.array.portfolio_management_array));
    }

    /**
     * Each title in menu_headers must be a key of headerIdMap. get returns null for a missing
     * title, and unboxing that null into int throws NullPointerException. The icon is null for any
     * title that has no entry in menuFontIconMap.
     */
    private void createHeaderList() {
        headerList = new LinkedList<>();
        String[] headerListMenu = context.getResources().getStringArray(R.array.menu_headers);
        for (int i = 0; i < headerListMenu.length; i++) {
            MenuItem menuItem = new MenuItem(headerListMenu[i]);
            int id = headerIdMap.get(headerListMenu[i]);
            menuItem.setId(id);
            menuItem.setType(getMenuType(id));
            menuItem.setFeatureOfSubscriptionType(getFeatureOf(id));
            menuItem.setFiValue(menuFontIconMap.get(menuItem.getName()));
            // The advanced chart entry stays in the list but is marked unselectable; other entries
            // keep the MenuItem default.
            if(menuItem.getId()==ADVANCED_CHART_ID) {
                menuItem.setSelectable(false);
            }
            headerList.add(menuItem);
        }
    }

    /**
     * Turns the portfolio-management title array into child items under HEADER_ID_SHARE_MANGER,
     * keeping array order. A title missing from menuIdMap keeps the default id and gets no feature
     * label. For example, a title equal to title_portfolio_value gets id 1, and getFeatureOf(1)
     * gives it Basic.
     */
    private void createMenuItemsHashMap() {
        MenuItem menuItem;
        int id;
        String[] headerItems = headerItemsMap.get(HEADER_ID_SHARE_MANGER);
        for (int i = 0; i < headerItems.length; i++) {
            menuItem = new MenuItem(headerItems[i]);
            if (menuIdMap.containsKey(headerItems[i])) {
                id = menuIdMap.get(headerItems[i]);
                menuItem.setId(id);
                menuItem.setFeatureOfSubscriptionType(getFeatureOf(id));
            }
            if (menuFontIconMap.containsKey(menuItem.getName())) {
                menuItem.setFiValue(menuFontIconMap.get(menuItem.getName()));
            }
            menuItem.setHeaderId(HEADER_ID_SHARE_MANGER);
            menuItem.setType(MENU_TYPE_ITEM);
            // The first pass creates the LinkedList and stores it, and each later item is appended
            // to that same list.
            if (menuItemsHashMap.containsKey(HEADER_ID_SHARE_MANGER)) {
                menuItemsHashMap.get(HEADER_ID_SHARE_MANGER).add(menuItem);
            } else {
                List<MenuItem> menuItems = new LinkedList<>();
                menuItems.add(menuItem);
                menuItemsHashMap.put(HEADER_ID_SHARE_MANGER, menuItems);
            }
        }
    }

    /**
     * Fixed groupings are checked first. Purchase (2) and sales (3) show the transactions title.
     * The corporate-action, AGM/SGM and financial-report ids show the corporate-action title. The
     * IPO/FPO, auction and right-dividend ids show investment opportunities. Podcast (42) shows
     * the videos title, and NETWORTH_ID (1) shows the shareManager string instead of its menuIdMap
     * title.
     */
    public String getMenuTitleFromId(int menuId) {
        switch (menuId) {
            case PURCHASE_RECORD_ID:
            case SALES_RECORD_ID:
                return context.getString(R.string.title_transactions);
            case CORPORATE_ACTIONS_ID:
            case HEADER_ID_AGM_SGM:
            case HEADER_ID_FINANCIAL_REPORT:
                return context.getString(R.string.title_corporate_action);
            case HEADER_ID_IPO_FPO:
            case HEADER_ID_AUCTION:
            case HEADER_ID_RIGHT_DIVIDEND:
                return context.getString(R.string.title_investment_opportunities);
        }
        if(menuId==Podcast_paisa_ID){
            return context.getString(R.string.title_videos);
        }
        if (menuId == NETWORTH_ID) {
            return context.getString(R.string.shareManager);
        }

        // Linear reverse search. When several titles share one id, HashMap iteration order decides
        // which title is returned. An id with no title yields an empty string, not null.
        for (Map.Entry<String, Integer> entry : menuIdMap.entrySet()) {
            String key = entry.getKey();
            int value = entry.getValue();
            if (value == menuId) {
                return key;
            }
        }
        return "";
    }

    /**
     * Five ids become plain headers. Every other id, including item ids such as FAQ_ID, becomes a
     * selectable header.
     */
    private int getMenuType(int menuId) {
        switch (menuId) {
            case HEADER_ID_INSIGHTS:
            case HEADER_ID_GENERAL:
            case HEADER_ID_NEPSE_LIVE:
            case HEADER_ID_TOOLS:
            case HEADER_ID_SHARE_MANGER:
                return MENU_TYPE_HEADER;
            default:
                return MENU_TYPE_SELECTABLE_HEADER;
        }
    }

    /**
     * Folds ids that lead to one screen onto a single canonical id. Sales (3) and purchase (2)
     * become 38, the portfolio header 112 becomes 1, and the news header 102 becomes 17; any other
     * id comes back unchanged. For example, filterMenuId(3) returns 38.
     */
    public int filterMenuId(int menuId) {
        if (menuId == SALES_RECORD_ID || menuId == PURCHASE_RECORD_ID) {
            return TRANSACTIONS_ID;
        } else if (menuId == HEADER_ID_SHARE_MANGER) {
            return NETWORTH_ID;
        } else if(menuId==HEADER_ID_NEWS) {
            return LATEST_NEWS;
        }
        return menuId;
    }

    /**
     * True only for the eight ids 1 to 7 and 9. Transactions (38) and the portfolio header (112)
     * return false.
     */
    public boolean isPorfolioSubMenu(int id) {
        switch (id) {
            case NETWORTH_ID:
            case PURCHASE_RECORD_ID:
            case SALES_RECORD_ID:
            case PLEDGE_LIST_ID:
            case NOTIFICATION_ID:
            case MY_PROFILE_ID:
            case DEMAT_SHARES:
            case WATCH_LIST_ID:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns Basic for fifteen ids: the eight portfolio ids, the four report and analysis headers
     * (28 to 31), the portfolio header, advanced chart and transactions. Every other id gives an
     * empty string, and that empty string is what setFeatureOfSubscriptionType receives for those
     * items.
     */
    public String getFeatureOf(int id) {
        switch (id) {
            case NETWORTH_ID:
            case PURCHASE_RECORD_ID:
            case SALES_RECORD_ID:
            case PLEDGE_LIST_ID:
            case NOTIFICATION_ID:
            case MY_PROFILE_ID:
            case DEMAT_SHARES:
            case WATCH_LIST_ID:
            case HEADER_WEEKLY_TA_ID:
            case HEADER_INDEPTH_FUNDAMENTAL_ANAYSIS_ID:
            case HEADER_INDEPTH_TECHNICAL_ANALYSIS_ID:
            case HEADER_NEPSE_REPORT_ID:
            case HEADER_ID_SHARE_MANGER:
            case ADVANCED_CHART_ID:
            case TRANSACTIONS_ID:
                return "Basic";
            default:
                return "";
        }
    }

    /**
     * These getters return the stored collections themselves, so a change one caller makes is seen
     * by every other caller.
     */
    public ArrayList<MenuItem> getGridMenuList() {
        return gridMenuList;
    }

    public LinkedList<MenuItem> getHeaderList() {
        return headerList;
    }

    public HashMap<Integer, List<MenuItem>> getMenuItemsHashMap() {
        return menuItemsHashMap;
    }

    public ArrayList<MenuItem> getMenuList() {
        return sideMenuList;
    }
}
