/*
 * Declares the Retrofit contract for the app's backend, covering market indices, stock data,
 * corporate actions, news, videos, account and captcha flows, and the user's portfolio and
 * watchlist. Retrofit generates the implementation, and each suspend method makes one HTTP request
 * against a path relative to the base URL set on the Retrofit builder. The decoded body comes back
 * wrapped in `Response`, `ListResponse` or `PagingResponse`. The interface holds no state: callers
 * that need the signed-in user must pass the full Authorization header value on every call,
 * because nothing here adds it.
 */
package com.pelvavia.data.remote.client

import com.pelvavia.common.model.ListResponse
import com.pelvavia.data.remote.models.Agm
import com.pelvavia.data.remote.models.AppVersion
import com.pelvavia.data.remote.models.Auction
import com.pelvavia.data.remote.models.AveragePriceResponse
import com.pelvavia.data.remote.models.BasePriceResponse
import com.pelvavia.data.remote.models.Bond
import com.pelvavia.data.remote.models.BuyRecord
import com.pelvavia.data.remote.models.CaptchaResponse
import com.pelvavia.data.remote.models.ChangePasswordRequest
import com.pelvavia.data.remote.models.ChartItem
import com.pelvavia.data.remote.models.Circular
import com.pelvavia.data.remote.models.ClosingDate
import com.pelvavia.data.remote.models.CommissionRateResponse
import com.pelvavia.data.remote.models.Company
import com.pelvavia.data.remote.models.CompanySummary
import com.pelvavia.data.remote.models.DeleteRecordRequest
import com.pelvavia.data.remote.models.DeviceTokenRequest
import com.pelvavia.data.remote.models.Dividend
import com.pelvavia.data.remote.models.DividentRights
import com.pelvavia.data.remote.models.FPO
import com.pelvavia.data.remote.models.FinancialReportDocument
import com.pelvavia.data.remote.models.FinancialReportsCategory
import com.pelvavia.data.remote.models.FiscalYear
import com.pelvavia.data.remote.models.ForgotPasswordRequest
import com.pelvavia.data.remote.models.IPO
import com.pelvavia.data.remote.models.IndexLive
import com.pelvavia.data.remote.models.LoginResponse
import com.pelvavia.data.remote.models.MarketStatusResponse
import com.pelvavia.data.remote.models.MergerAquisition
import com.pelvavia.data.remote.models.NepseLive
import com.pelvavia.data.remote.models.NewsByType
import com.pelvavia.data.remote.models.NewsCategory
import com.pelvavia.data.remote.models.NewsData
import com.pelvavia.data.remote.models.NewsListItem
import com.pelvavia.data.remote.models.NewsRequest
import com.pelvavia.data.remote.models.NewsSubCategory
import com.pelvavia.data.remote.models.PaginatingResult
import com.pelvavia.data.remote.models.PagingResponse
import com.pelvavia.data.remote.models.PortfolioSummaryResponse
import com.pelvavia.data.remote.models.ProfileInfoUpdate
import com.pelvavia.data.remote.models.RealizedPortfolioResponse
import com.pelvavia.data.remote.models.RegisterUserResponse
import com.pelvavia.data.remote.models.Response
import com.pelvavia.data.remote.models.Right
import com.pelvavia.data.remote.models.SaveBuyRecord
import com.pelvavia.data.remote.models.SaveSellRequest
import com.pelvavia.data.remote.models.Sector
import com.pelvavia.data.remote.models.SectorGroup
import com.pelvavia.data.remote.models.SectorwiseHolding
import com.pelvavia.data.remote.models.SellRecord
import com.pelvavia.data.remote.models.ShareTypeResponse
import com.pelvavia.data.remote.models.StockEvent
import com.pelvavia.data.remote.models.StockHistory
import com.pelvavia.data.remote.models.StockwiseHolding
import com.pelvavia.data.remote.models.SubIndex
import com.pelvavia.data.remote.models.SubIndexHistory
import com.pelvavia.data.remote.models.SubIndexLive
import com.pelvavia.data.remote.models.Success
import com.pelvavia.data.remote.models.TodaysSharePrice
import com.pelvavia.data.remote.models.TopMarketMovers
import com.pelvavia.data.remote.models.TransactionResponse
import com.pelvavia.data.remote.models.UrlsResponse
import com.pelvavia.data.remote.models.UserDetail
import com.pelvavia.data.remote.models.VideoCategoriesResponseItem
import com.pelvavia.data.remote.models.VideosResponse
import com.pelvavia.data.remote.models.WatchListResponse
import com.pelvavia.sections.ad.AdResponse
import com.pelvavia.sections.liveTrading.domain.LiveTrading
import com.pelvavia.sections.login.domain.model.CheckEmailPhone
import com.pelvavia.sections.login.domain.model.LoginRequest
import com.pelvavia.sections.login.domain.model.ValidateCaptchaRequest
import com.pelvavia.sections.signup.domain.model.RegisterUser

import java.io.IOException

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each method maps to one endpoint, so two methods can share a path while decoding different
 * models or sending different default parameters. Because the methods are suspend functions,
 * network and HTTP failures surface as exceptions at the call site rather than as return values.
 */
interface PelvaViaService {
    /**
     * Takes no parameters and sends no Authorization header, so it can run before any login.
     */
    @GET("get-app-version")
    suspend fun GetAppVersion(): Response<AppVersion>

    @GET("get-index-live")
    suspend fun GetIndexLive(): ListResponse<IndexLive>

    @GET("get-subindex-live")
    suspend fun GetSubIndexLive(): ListResponse<SubIndexLive>

    /**
     * `type` defaults to "announcement", so the same circulars endpoint can serve other circular
     * kinds when a different value is passed. With all defaults, the request is
     * `get-circulars?stockSymbol=&type=announcement&pageNo=1&itemsPerPage=25&pagePerDisplay=10`.
     */
    @GET("get-circulars")
    suspend fun GetAnnouncement(
        @Query("stockSymbol") stockSymbol: String = "",@Query("type") type: String = "announcement",
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<Circular>

    /**
     * `fiscalYearId` defaults to 0 and, being a non-null Int, is always sent as a query parameter.
     */
    @GET("get-agms")
    suspend fun GetAGMs(
        @Query("stockSymbol") stockSymbol: String = "",
        @Query("fiscalYearId") fiscalYearId: Int = 0,
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<Agm>

    /**
     * Shares its path with GetRights below but decodes into `DividentRights` and can filter by
     * `stockSymbol`.
     */
    @GET("get-dividendrights")
    suspend fun GetDividendRights(
        @Query("stockSymbol") stockSymbol: String = "",
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<DividentRights>

    /**
     * The `PaginatingResult` is nested inside a `ListResponse`, yet this call sends no page
     * parameters, so the page it returns is whatever the server picks.
     */
    @GET("get-dividends")
    suspend fun GetDividends(): ListResponse<PaginatingResult<Dividend>>

    /**
     * Hits the same `get-dividendrights` path as GetDividendRights but decodes into `Right` and
     * never sends `stockSymbol`.
     */
    @GET("get-dividendrights")
    suspend fun GetRights(
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<Right>

    /**
     * Follows the paging convention used across this interface: `pageNo` starts at 1, with 25
     * items and 10 pages per display by default.
     */
    @GET("get-auctions")
    suspend fun GetAuctions(
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<Auction>

    @GET("get-ipos")
    suspend fun GetIPOs(
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<IPO>

    @GET("get-fpos")
    suspend fun GetFPOs(
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<FPO>

    /**
     * `category` has no default, so every caller must choose one.
     */
    @GET("get-stock-events-for-app")
    suspend fun GetStockEvents(
        @Query("category") category: String
    ): ListResponse<StockEvent>

    /**
     * `status` is required and comes after defaulted parameters, so callers pass it by name, as in
     * `GetMergerAcquisitions(status = 1)`. This endpoint takes no `pagePerDisplay`.
     */
    @GET("get-merger-aquisitions")
    suspend fun GetMergerAcquisitions(
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("status") status: Int
    ): PagingResponse<MergerAquisition>

    /**
     * Returns one news item wrapped in `Response`, unlike the paged news lists.
     */
    @GET("get-news")
    suspend fun GetNewsDetails(
        @Query("newsId") newsId: Int
    ): Response<NewsData>

    @GET("get-latest-news")
    suspend fun GetLatestNews(
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<NewsListItem<NewsData>>

    /**
     * Unlike most symbol filters here, `stockSymbol` has no default and must be supplied.
     */
    @GET("get-company-news")
    suspend fun GetLatestCompanyNews(
        @Query("stockSymbol") stockSymbol: String,
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<NewsData>

    @GET("get-index-subindex-live")
    suspend fun GetIndexSubIndexLive(
        @Query("indexType") indexType: Int? = null,
        @Query("indexName") indexName: String? = null
    ): ListResponse<SubIndexLive>

    /**
     * `value` is sent verbatim as the Authorization header, so the caller must include any scheme
     * prefix the server expects.
     */
    @GET("account/get-profile-info")
    suspend fun GetProfileInfo(
        @Header("Authorization") value: String
    ): Response<UserDetail>

    @GET("get-index-subindex-list")
    suspend fun GetIndexSubIndexList(): ListResponse<SubIndex>

    /**
     * All three parameters are plain strings, so the dates are sent exactly as the caller formats
     * them.
     */
    @GET("get-index-subindex-history")
    suspend fun GetIndexSubIndexHistory(
        @Query("indexName") indexName: String,
        @Query("fromDate") fromDate: String,
        @Query("toDate") toDate: String
    ): ListResponse<SubIndexHistory>

    @GET("get-sectors")
    suspend fun GetSectors(): ListResponse<Sector>

    @GET("get-sectors")
    @Throws(IOException::class)
    suspend fun GetSectorsList( ): ListResponse<Sector>

    @GET("get-stock-chart-data")
    suspend fun GetChartData(
        @Query("stockSymbol") stockSymbol: String = ""
    ): ListResponse<ChartItem>

    @GET("get-stock-live")
    suspend fun GetStockLive(): Response<LiveTrading>

    @GET("get-sector-groups")
    suspend fun GetSectorGroup(): ListResponse<SectorGroup>

    @GET("get-news-by-sector-group")
    suspend fun GetNewsBySectorGroup(): ListResponse<SectorGroup>

    @GET("get-news-categories")
    suspend fun GetNewsCategories(): ListResponse<NewsCategory>

    @GET("get-news-subcategories")
    suspend fun GetNewsSubCategory(): ListResponse<NewsSubCategory>

    @GET("get-nepse-live")
    suspend fun GetNepseLive(): Response<NepseLive>

    @GET("get-bonds")
    suspend fun GetBonds(
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<Bond>

    @GET("get-captcha")
    suspend fun GetCaptcha(): Response<CaptchaResponse>

    /**
     * Registers the device token without authentication. MapDeviceToken below sends the same
     * request body with an Authorization header.
     */
    @POST("account/save-app-device")
    suspend fun SaveDeviceToken(
        @Body deviceTokenRequest: DeviceTokenRequest
    ): Response<Success>

    @POST("account/map-user-app-device")
    suspend fun MapDeviceToken(
        @Header("Authorization") value: String,
        @Body deviceTokenRequest: DeviceTokenRequest
    ): Response<Success>

    /**
     * The request model comes from the login section, so the captcha fetched by GetCaptcha is
     * checked here before the form is submitted.
     */
    @POST("validate-captcha")
    suspend fun ValidateCaptcha(
        @Body validateCaptchaRequest: ValidateCaptchaRequest
    ): Response<Success>

    @POST("user/check-email-phone")
    suspend fun CheckEmailPhone(
        @Body checkEmailPhone: CheckEmailPhone
    ): Response<Success>

    /**
     * The password change needs the caller's Authorization header in addition to the request body.
     */
    @POST("account/change-password")
    suspend fun savePasword(
        @Header("Authorization") value: String,
        @Body changePasswordRequest: ChangePasswordRequest
    ): Response<Success>

    @POST("account/forgot-password")
    suspend fun forgotPassword(
        @Body forgotPasswordRequest: ForgotPasswordRequest
    ): Response<Success>

    @POST("account/save-profile-info")
    suspend fun saveProfileInfo(
        @Header("Authorization") value: String ,
        @Body profileInfoUpdate: ProfileInfoUpdate
    ): Response<Success>

    /**
     * The username is sent as a bare string body and encoded by whichever converter the Retrofit
     * builder uses. The result is decoded as a Boolean.
     */
    @POST("account/logout")
    suspend fun logout(@Body username: String): Response<Boolean>

    /**
     * Sends no Authorization header. Header-bearing calls elsewhere need a value that the caller
     * builds after this call.
     */
    @POST("account/authenticate")
    suspend fun login(@Body loginRequest: LoginRequest): Response<LoginResponse>

    @POST("account/register")
    suspend fun RegisterUser(@Body registerUser: RegisterUser): Response<RegisterUserResponse>

    @GET("get-stock-history")
    suspend fun GetPriceHistory(
        @Query("stockSymbol") stockSymbol: String,
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<StockHistory>

    /**
     * The query key is `newId`, not `newsId`, and this name is what appears on the request.
     */
    @GET("get-related-news")
    suspend fun GetRelatedNews(@Query("newId") newsId: Int): ListResponse<NewsData>

    @GET("get-today-share-price")
    suspend fun GetTodaySharePrice(
        @Query("tradeDate") tradeDate: String): Response<TodaysSharePrice>

    /**
     * Sends a POST whose body is the sector list. The default empty list still produces a body.
     */
    @POST("get-companies")
    suspend fun GetCompanies(
        @Body sectors: List<String> = ArrayList()
    ): ListResponse<Company>

    /**
     * Paging and filtering travel inside the `NewsRequest` body, not as query parameters.
     */
    @POST("get-news-list-for-app")
    suspend fun GetNewsByCategories(
        @Body newsRequest: NewsRequest
    ): PagingResponse<NewsListItem<NewsByType>>

    /**
     * Uses the same body shape as GetCompanies but a different path.
     */
    @POST("get-companies-portfolio")
    suspend fun GetListedCompanies(
        @Body sectors: List<String> = ArrayList()
    ): ListResponse<Company>

    @GET("get-stock-summary")
    suspend fun GetCompanySummary(
        @Query("stockSymbol") stockSymbol: String = ""
    ): Response<CompanySummary>

    @GET("get-video-by-category")
    suspend fun GetVideoByCategory(
        @Query("categoryId") categoryId: Int,
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<VideosResponse>

    @GET("get-video-categories")
    suspend fun GetVideoCategories(): ListResponse<VideoCategoriesResponseItem>

    /**
     * The bare Int id is the whole request body.
     */
    @POST("update-news-viewcount")
    suspend fun UpdateNewsCount(@Body id: Int): Response<Success>

    @GET("get-financialreport-categories")
    suspend fun GetFinancialReportsCategories(): ListResponse<FinancialReportsCategory>

    /**
     * `reportCategoryId` is a Long, while `fiscalYearId` is an Int. Both default to 0 and are
     * always sent.
     */
    @GET("get-financialreport-documents")
    suspend fun GetFinancialReportsDocuments(
        @Query("stockSymbol") stockSymbol: String,
        @Query("fiscalYearId") fiscalYearId: Int = 0,
        @Query("reportCategoryId") reportCategoryId: Long = 0,
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("pagePerDisplay") pagePerDisplay: Int = 10
    ): PagingResponse<FinancialReportDocument>

    @GET("get-market-status")
    @Throws(IOException::class)
    suspend fun GetMarketStatus(
    ): Response<MarketStatusResponse>

    @GET("get-fiscalyears")
    suspend fun GetFinancialYear(): ListResponse<FiscalYear>

    /**
     * Decodes the body's payload as a plain String, and GetTermsAndConditions does the same.
     */
    @GET("get-privacy-policy")
    suspend fun GetPrivacyPolicy(): Response<String>

    @GET("get-terms-conditions")
    suspend fun GetTermsAndConditions(): Response<String>

    /**
     * `indicator` is required, and `limit` defaults to 500 rows per request.
     */
    @GET("get-top-market-movers")
    suspend fun GetTopMarketMovers(
        @Query("indicator") indicator: String,
        @Query("sectorCode") sectorCode: String = "",
        @Query("limit") limit: Int = 500
        ): ListResponse<TopMarketMovers>

    @GET("get-urls")
    suspend fun GetUrls(): Response<UrlsResponse>

    /**
     * The Double parameter named `txnType` is sent under the query key `amount`. The key, not the
     * Kotlin name, is what the server receives.
     */
    @GET("portfolio/get-commission-rates")
    suspend fun GetCommissionRates(
        @Header("Authorization") value: String,
        @Query("amount") txnType: Double = 0.0,
        @Query("billDate") billDate: String = "",
        @Query("companyId") companyId: String = "",
        @Query("holdingPeriod") holdingPeriod: String = ""
    ): Response<CommissionRateResponse>

    /**
     * Every `portfolio/` endpoint below takes the Authorization header as its first parameter.
     */
    @GET("portfolio/get-summary")
    suspend fun GetPortfolioSummary(
        @Header("Authorization") value: String
    ): Response<PortfolioSummaryResponse>

    /**
     * `id` and `shareType` default to 0 and the empty string, and both are still sent.
     */
    @GET("portfolio/get-buy-record")
    suspend fun GetPurchaseDetail(
        @Header("Authorization") value: String,
        @Query("id") id: Int = 0,
        @Query("shareType") shareType: String = ""
    ): Response<BuyRecord>

    /**
     * Deletion of a buy record uses a typed request body, while DeleteSellRecord below sends a
     * bare Int.
     */
    @POST("portfolio/delete-buy-record")
    suspend fun DeletePurchaseRecord(
        @Header("Authorization") value: String,
        @Body deleteRecordRequest: DeleteRecordRequest
    ): Response<Success>

    @GET("portfolio/get-sell-record")
    suspend fun GetSaleDetail(
        @Header("Authorization") value: String,
        @Query("id") id: Int = 0
    ): Response<SellRecord>

    @POST("portfolio/delete-sell-record")
    suspend fun DeleteSellRecord(
        @Header("Authorization") value: String,
        @Body id: Int
    ): Response<Success>

    /**
     * `holdingPeriod` defaults to "ST", and `companyId` is an Int here but a String in
     * GetCommissionRates.
     */
    @GET("portfolio/get-base-price")
    suspend fun GetBasePrice(
        @Header("Authorization") value: String,
        @Query("companyId") companyId: Int = 0,
        @Query("holdingPeriod") holdingPeriod: String ="ST"
    ): Response<BasePriceResponse>

    /**
     * Although it only reads data, this call is a POST because the company codes travel as a list
     * body.
     */
    @POST("get-stock-vwap")
    suspend fun GetAvgPrice(
        @Body companyCode: ArrayList<String>
    ): ListResponse<AveragePriceResponse>

    @POST("portfolio/save-sell-record")
    suspend fun SaveSellRecord(
        @Header("Authorization") value: String,
        @Body sellRequest: SaveSellRequest
    ): Response<Success>

    @POST("portfolio/save-buy-record")
    suspend fun SavePurchaseRecord(
        @Header("Authorization") value: String,
        @Body saveBuyRecord: SaveBuyRecord
    ): Response<Success>

    @GET("portfolio/get-share-types")
    suspend fun GetShareType(
        @Header("Authorization") value: String,
    ): ListResponse<ShareTypeResponse>

    /**
     * Takes only `pageNo` and `itemsPerPage`, with no `pagePerDisplay`.
     */
    @GET("portfolio/get-stockwise-holding")
    suspend fun GetStockwiseHolding(
        @Header("Authorization") value: String,
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25
    ): PagingResponse<StockwiseHolding>

    /**
     * The `includeStocks=true` query is fixed in the path, so every request carries it and no
     * parameter can change it.
     */
    @GET("portfolio/get-sectorwise-holding?includeStocks=true")
    suspend fun GetSectorwiseHolding(
        @Header("Authorization") value: String,
    ): ListResponse<SectorwiseHolding>

    @GET("portfolio/get-realized-portfolio")
    suspend fun GetStockwiseRealized(
        @Header("Authorization") value: String,
    ): Response<RealizedPortfolioResponse>

    /**
     * Shares the `portfolio/get-transactions` path with GetTransactionsSell. Only the default
     * `txnType` differs, and `companyId` defaults to 0 here.
     */
    @GET("portfolio/get-transactions")
    suspend fun GetTransactionsBuy(
        @Header("Authorization") value: String,
        @Query("txnType") txnType: String = "buy",
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("companyId") companyId: Int = 0
    ): PagingResponse<TransactionResponse>

    /**
     * Unlike the buy variant, `companyId` has no default, so callers must supply it.
     */
    @GET("portfolio/get-transactions")
    suspend fun GetTransactionsSell(
        @Header("Authorization") value: String,
        @Query("txnType") txnType: String = "sell",
        @Query("pageNo") pageNo: Int = 1,
        @Query("itemsPerPage") itemPerPage: Int = 25,
        @Query("companyId") companyId: Int,
    ): PagingResponse<TransactionResponse>

    @GET("portfolio/get-watchlist-live")
    suspend fun GetWatchList(
        @Header("Authorization") value: String,
    ): ListResponse<WatchListResponse>

    /**
     * Adds an item to the watchlist by a bare Int body. DeleteWatchList uses the same shape on its
     * delete path.
     */
    @POST("portfolio/save-watchlist")
    suspend fun AddWatchList(
        @Header("Authorization") value: String,
        @Body id: Int
    ): Response<Success>

    @POST("portfolio/delete-watchlist")
    suspend fun DeleteWatchList(
        @Header("Authorization") value: String,
        @Body id: Int
    ): Response<Success>

    /**
     * Returns a list wrapper even though it reads a single last-close date.
     */
    @GET("get-last-close-date")
    suspend fun GetClosingDate(
        ): ListResponse<ClosingDate>

    /**
     * The ad code is the only filter sent, and no Authorization header is attached.
     */
    @GET("get-mobile-advert-by-code")
    suspend fun getAd(@Query("adCode") code: String): ListResponse<AdResponse>

}
