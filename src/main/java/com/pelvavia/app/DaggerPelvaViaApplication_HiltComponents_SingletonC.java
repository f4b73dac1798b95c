/*
 * Builds and connects the app's object graph as a tree of nested components. A root singleton
 * component is made once from an application context, and under it hang activity-retained,
 * activity, fragment, view, view-with-fragment, per-ViewModel and service components. Each child
 * keeps references to its ancestors and reaches shared objects through them, so a value cached in
 * the root is the same instance no matter how deep the request starts. Objects come either from
 * small private methods that build a fresh instance on every call, or from integer-keyed switching
 * providers; those wrapped in DoubleCheck build once and then return the cached result.
 * Construction runs root first: Builder.build() needs an ApplicationContextModule, and each child
 * builder needs its own required argument before build(). ViewModels are exposed as a map from
 * fully qualified class name to provider, with a matching set of keys.
 */
package com.pelvavia.app;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.pelvavia.activity.AddPurchaseRecordActivity;
import com.pelvavia.activity.AddWatchListActivity;
import com.pelvavia.activity.TrainingDetailActivity;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.common.BaseViewModel;
import com.pelvavia.common.BaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.common.GetLocalUrls;
import com.pelvavia.common.usecase.FetchAllCompanies;
import com.pelvavia.common.usecase.FetchAppVersion;
import com.pelvavia.common.usecase.FetchCompanies;
import com.pelvavia.common.usecase.FetchFiscalYears;
import com.pelvavia.common.usecase.FetchShareType;
import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.data.remote.client.interceptor.NetworkConnectionInterceptor;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.di.AppModule;
import com.pelvavia.di.AppModule_ProvideAppSqliteDatabaseFactory;
import com.pelvavia.di.AppModule_ProvideVerificationCodeHelperFactory;
import com.pelvavia.di.AppModule_ProvidesGsonFactory;
import com.pelvavia.di.NetworkModule;
import com.pelvavia.di.NetworkModule_ProvidePelvaViaServiceFactory;
import com.pelvavia.di.NetworkModule_ProvidesHttpClientFactory;
import com.pelvavia.di.NetworkModule_ProvidesHttpLogInterceptorFactory;
import com.pelvavia.di.NetworkModule_ProvidesPelvaViaAuthInterceptorFactory;
import com.pelvavia.di.NetworkModule_ProvidesPelvaViaConnectionInterceptorFactory;
import com.pelvavia.di.RoomModule;
import com.pelvavia.di.SharedPrefModule;
import com.pelvavia.di.SharedPrefModule_ProvidesFirstLaunchSharedPrefFactory;
import com.pelvavia.di.SharedPrefModule_ProvidesSharedPrefFactory;
import com.pelvavia.di.SharedPrefModule_ProvidesSharedPreferenceManagerAsOfDateFactory;
import com.pelvavia.di.UsecaseModule;
import com.pelvavia.di.UsecaseModule_ProvidesFetchAppVersionFactory;
import com.pelvavia.di.UsecaseModule_ProvidesFetchPrivacyPolicyFactory;
import com.pelvavia.di.UsecaseModule_ProvidesFetchTermsAndConditionsFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetArticleBookmarkStateFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetAuctionFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetBondFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetDividendRightFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetFPOFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetIPOFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetNewsDetailFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetRelatedNewsFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetRightFactory;
import com.pelvavia.di.UsecaseModule_ProvidesGetSavedNewsFactory;
import com.pelvavia.di.UsecaseModule_ProvidesRemoveBookmarkArticleFactory;
import com.pelvavia.di.UsecaseModule_ProvidesSaveBookmarkArticleFactory;
import com.pelvavia.di.UsecaseModule_ProvidesSaveNewsFactory;
import com.pelvavia.dialogs.EditUserDialogFragment;
import com.pelvavia.dialogs.ResetPasswordFragment;
import com.pelvavia.helper.VerificationCodeHelper;
import com.pelvavia.pelvavia.notification.domain.usecase.ClearFcmFromLocalStorage;
import com.pelvavia.sections.ad.AdModule;
import com.pelvavia.sections.ad.AdModule_ProvidesAdFactory;
import com.pelvavia.sections.ad.FetchAd;
import com.pelvavia.sections.agms.di.AgmModule;
import com.pelvavia.sections.agms.di.AgmModule_ProvidesAgmsFactory;
import com.pelvavia.sections.agms.interactors.FetchAgms;
import com.pelvavia.sections.agms.presentation.AgmsViewModel;
import com.pelvavia.sections.announcement.di.AnnouncementModule;
import com.pelvavia.sections.announcement.di.AnnouncementModule_ProvidesAnnouncementFactory;
import com.pelvavia.sections.announcement.interactors.FetchAnnouncement;
import com.pelvavia.sections.announcement.presentation.AnnouncementViewModel;
import com.pelvavia.sections.calculator.marginlending.di.MarginLendingModule;
import com.pelvavia.sections.calculator.marginlending.di.MarginLendingModule_ProvidesMariginLendingAvgFactory;
import com.pelvavia.sections.calculator.marginlending.interactor.FetchAvgPrice;
import com.pelvavia.sections.calculator.marginlending.presentation.MarginLendingCalculatorViewModel;
import com.pelvavia.sections.calculator.marginlending.presentation.MarginLendingCalculatorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.calculator.secondary.SecondaryCalculatorViewModel;
import com.pelvavia.sections.calculator.secondary.SecondaryCalculatorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.company_detail.CompanyDetaiViewModel;
import com.pelvavia.sections.company_detail.CompanyDetaiViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.company_detail.CompanyDetailActivity;
import com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.company_detail.announcement.di.AnnouncementModule_ProvidesCompanyAnnouncementFactory;
import com.pelvavia.sections.company_detail.announcement.interactors.FetchCompanyAnnouncement;
import com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.company_detail.finanacialreport.presentation.FinancialReportViewModel;
import com.pelvavia.sections.company_detail.latest_news.CompanyNewsFragment;
import com.pelvavia.sections.company_detail.latest_news.CompanyNewsViewModel;
import com.pelvavia.sections.company_detail.latest_news.CompanyNewsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.company_detail.price_history.di.PricehistoryModule;
import com.pelvavia.sections.company_detail.price_history.di.PricehistoryModule_ProvidesCompanyPriceHistoryFactory;
import com.pelvavia.sections.company_detail.price_history.interactors.FetchPriceHistory;
import com.pelvavia.sections.company_detail.price_history.presentation.PriceHistoryViewModel;
import com.pelvavia.sections.company_detail.price_history.presentation.PriceHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.company_detail.right_dividend.presentation.InvestmentOpportunityRDViewModel;
import com.pelvavia.sections.company_detail.summary.CompanySummaryViewModel;
import com.pelvavia.sections.company_detail.summary.di.CompanySummaryModule;
import com.pelvavia.sections.company_detail.summary.di.CompanySummaryModule_ProvidesCompanySummaryFactory;
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanyGraph;
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanySummary;
import com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.events.StockEventsViewModel;
import com.pelvavia.sections.events.StockEventsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.events.interactors.FetchEvents;
import com.pelvavia.sections.finanacialreport.interactors.FetchDuration;
import com.pelvavia.sections.finanacialreport.interactors.FetchFinancialReport;
import com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.index_subindex.di.IndexModule;
import com.pelvavia.sections.index_subindex.di.IndexModule_ProvidesIndexFactory;
import com.pelvavia.sections.index_subindex.interactors.FetchIndex;
import com.pelvavia.sections.index_subindex.interactors.FetchSubIndex;
import com.pelvavia.sections.index_subindex.interactors.GetIndexSubIndexAsOfDate;
import com.pelvavia.sections.index_subindex.interactors.StoreIndexSubIndexAsOfDate;
import com.pelvavia.sections.index_subindex.presentation.IndexSubIndexViewModel;
import com.pelvavia.sections.index_subindex.presentation.IndexSubIndexViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.investmentopportunities.interactors.FetchAuction;
import com.pelvavia.sections.investmentopportunities.interactors.FetchBond;
import com.pelvavia.sections.investmentopportunities.interactors.FetchFPO;
import com.pelvavia.sections.investmentopportunities.interactors.FetchIPO;
import com.pelvavia.sections.investmentopportunities.interactors.FetchRight;
import com.pelvavia.sections.investmentopportunities.interactors.FetchRightDividend;
import com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityViewModel;
import com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.liveTrading.LiveTradingModule_ProvidesGetLiveTradingFactory;
import com.pelvavia.sections.liveTrading.LiveTradingModule_ProvidesGetNepseLiveTradingFactory;
import com.pelvavia.sections.liveTrading.interators.FetchLiveTrading;
import com.pelvavia.sections.liveTrading.interators.FetchNepseLiveTrading;
import com.pelvavia.sections.liveTrading.interators.GetLiveTradingAsOfDate;
import com.pelvavia.sections.liveTrading.interators.StoreLiveTradingAsOfDate;
import com.pelvavia.sections.liveTrading.presentation.LiveTradingViewModel;
import com.pelvavia.sections.liveTrading.presentation.LiveTradingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.login.LoginActivity;
import com.pelvavia.sections.login.data.LoginLocalDataSource;
import com.pelvavia.sections.login.data.LoginRemoteDataSource;
import com.pelvavia.sections.login.data.LoginRepository;
import com.pelvavia.sections.login.di.LoginModule;
import com.pelvavia.sections.login.di.LoginModule_ProvideClearAllSavedDataFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideClearUserFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideIsUSerLoggedInFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideLogOutUserFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideLoggedInUserFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideLoginUserFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideMappedLoginTokenFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideResetPasswordFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideSaveMappedLoginTokenFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideSaveMappedLoginTokenInServerFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideSavedLoggedInUserFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideSharePreferenceManagerFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvideSharePreferenceManagerTotalCountFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvidesLoginLocalDatasourceFactory;
import com.pelvavia.sections.login.di.LoginModule_ProvidesLoginRemoteDatasourceFactory;
import com.pelvavia.sections.login.domain.usecase.ClearAllSavedData;
import com.pelvavia.sections.login.domain.usecase.ClearUserData;
import com.pelvavia.sections.login.domain.usecase.ForgotPassword;
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn;
import com.pelvavia.sections.login.domain.usecase.GetLoggedInUser;
import com.pelvavia.sections.login.domain.usecase.GetUserMappedToken;
import com.pelvavia.sections.login.domain.usecase.LoginUser;
import com.pelvavia.sections.login.domain.usecase.LogoutUser;
import com.pelvavia.sections.login.domain.usecase.SaveLoggedInUser;
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedToken;
import com.pelvavia.sections.login.domain.usecase.SaveUserMappedTokenInServer;
import com.pelvavia.sections.login.ui.LoginViewModel;
import com.pelvavia.sections.login.ui.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.login.ui.ResetPasswordViewModel;
import com.pelvavia.sections.login.ui.ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.main.MainActivity;
import com.pelvavia.sections.main.MainViewModel;
import com.pelvavia.sections.main.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.menu.GridMenuActivity;
import com.pelvavia.sections.menu.MenuViewModel;
import com.pelvavia.sections.menu.MenuViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.merger.di.MergerModule;
import com.pelvavia.sections.merger.di.MergerModule_ProvidesMergerFactory;
import com.pelvavia.sections.merger.interactors.FetchMerger;
import com.pelvavia.sections.merger.presentation.MergerViewModel;
import com.pelvavia.sections.merger.presentation.MergerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.nepse_summary.SummaryModule_ProvideNepseSummaryDataSourceFactory;
import com.pelvavia.sections.nepse_summary.SummaryModule_ProvideNepseSummaryFactory;
import com.pelvavia.sections.nepse_summary.SummaryModule_ProvideSummaryRepositoryFactory;
import com.pelvavia.sections.nepse_summary.data.NepseSummaryDataSource;
import com.pelvavia.sections.nepse_summary.data.SummaryRepository;
import com.pelvavia.sections.nepse_summary.interactors.GetNepseSummary;
import com.pelvavia.sections.nepse_summary.presentation.NepseSummaryFragment;
import com.pelvavia.sections.nepse_summary.presentation.NepseSummaryViewModel;
import com.pelvavia.sections.nepse_summary.presentation.NepseSummaryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.nepselive.NepseLiveContainer;
import com.pelvavia.sections.nepselive.NepseLiveViewModel;
import com.pelvavia.sections.nepselive.NepseLiveViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.nepselive.interactors.FetchMarketStatus;
import com.pelvavia.sections.news.data.NewsDataSource;
import com.pelvavia.sections.news.data.NewsRepository;
import com.pelvavia.sections.news.di.NewModule;
import com.pelvavia.sections.news.di.NewModule_ProvidesGetLatestNewsFactory;
import com.pelvavia.sections.news.di.NewModule_ProvidesGetNewsByCategoryFactory;
import com.pelvavia.sections.news.di.NewModule_ProvidesNewsRepositoryFactory;
import com.pelvavia.sections.news.di.NewModule_ProvidesNewsSourceFactory;
import com.pelvavia.sections.news.di.NewModule_ProvidesUpdateNewsCountFactory;
import com.pelvavia.sections.news.interactors.GetBookmarkedArticleIds;
import com.pelvavia.sections.news.interactors.GetLatestNews;
import com.pelvavia.sections.news.interactors.GetNewsByCategory;
import com.pelvavia.sections.news.interactors.GetNewsCategories;
import com.pelvavia.sections.news.interactors.UpdateNewsCount;
import com.pelvavia.sections.news.presentation.NewsByCategoryFragment;
import com.pelvavia.sections.news.presentation.NewsByCategoryViewModel;
import com.pelvavia.sections.news.presentation.NewsByCategoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.news.presentation.NewsCategoryViewModel;
import com.pelvavia.sections.news.presentation.NewsCategoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.news.presentation.NewsFragment;
import com.pelvavia.sections.news.presentation.NewsViewModel;
import com.pelvavia.sections.news.presentation.NewsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail;
import com.pelvavia.sections.newsdetails.interactors.FetchRelatedNews;
import com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState;
import com.pelvavia.sections.newsdetails.interactors.GetSavedNewsDetail;
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark;
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle;
import com.pelvavia.sections.newsdetails.interactors.SaveNewsDetail;
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity;
import com.pelvavia.sections.newsdetails.presentation.NewsDetailViewModel;
import com.pelvavia.sections.newsdetails.presentation.NewsDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.notification.data.NotificationRepository;
import com.pelvavia.sections.notification.di.NotificationModule;
import com.pelvavia.sections.notification.di.NotificationModule_ProvideClearFcmLocalStorageFactory;
import com.pelvavia.sections.notification.di.NotificationModule_ProvideFcmManagerFactory;
import com.pelvavia.sections.notification.di.NotificationModule_ProvideGetFcmLocalStorageFactory;
import com.pelvavia.sections.notification.di.NotificationModule_ProvideNotificationRepositoryFactory;
import com.pelvavia.sections.notification.di.NotificationModule_ProvideSaveFcmIdLocallyFactory;
import com.pelvavia.sections.notification.di.NotificationModule_ProvideSendFcmLocalStorageFactory;
import com.pelvavia.sections.notification.di.NotificationModule_ProvideSharedPreferenceFcmFactory;
import com.pelvavia.sections.notification.domain.usecase.GetFcmFromLocalStorage;
import com.pelvavia.sections.notification.domain.usecase.SaveFcmIdLocally;
import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer;
import com.pelvavia.sections.notification.fcm.FcmManager;
import com.pelvavia.sections.notification.fcm.InstanceIdListener;
import com.pelvavia.sections.notification.fcm.InstanceIdListener_MembersInjector;
import com.pelvavia.sections.notification.fcm.NotificationService;
import com.pelvavia.sections.notification.fcm.NotificationService_MembersInjector;
import com.pelvavia.sections.portfolio.di.PortfolioModule;
import com.pelvavia.sections.portfolio.di.PortfolioModule_ProvidesFetchMyHoldingFactory;
import com.pelvavia.sections.portfolio.di.PortfolioModule_ProvidesFetchPortfolioSummaryFactory;
import com.pelvavia.sections.portfolio.di.PortfolioModule_ProvidesFetchSectorwiseHoldingFactory;
import com.pelvavia.sections.portfolio.di.PortfolioModule_ProvidesFetchSectorwiseRealizedFactory;
import com.pelvavia.sections.portfolio.interactors.FetchPortfolioSummary;
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseHolding;
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseRealized;
import com.pelvavia.sections.portfolio.ui.SectorWiseMyPositionActivity;
import com.pelvavia.sections.portfolio.ui.SectorwiseActivityViewModel;
import com.pelvavia.sections.portfolio.ui.SectorwiseActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.portfolio.ui.myholding.interactors.FetchMyHolding;
import com.pelvavia.sections.portfolio.ui.myholding.presentation.MyHoldingViewModel;
import com.pelvavia.sections.portfolio.ui.myholding.presentation.MyHoldingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.portfolio.ui.portfoliovalue.PortfolioValueViewModel;
import com.pelvavia.sections.portfolio.ui.portfoliovalue.PortfolioValueViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.portfolio.ui.portfoliovalue.SectorwiseMyHoldingViewModel;
import com.pelvavia.sections.portfolio.ui.portfoliovalue.SectorwiseMyHoldingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.portfolio.ui.realized.RealizedPortfolioViewModel;
import com.pelvavia.sections.portfolio.ui.realized.RealizedPortfolioViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.portfolio.ui.realized.SectorwiseMyHoldingRealizedViewModel;
import com.pelvavia.sections.portfolio.ui.realized.SectorwiseMyHoldingRealizedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.savedarticles.GetSavedNews;
import com.pelvavia.sections.savedarticles.SavedNewsViewModel;
import com.pelvavia.sections.savedarticles.SavedNewsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.settings.AccountViewModel;
import com.pelvavia.sections.settings.AccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.settings.AccountsActivity;
import com.pelvavia.sections.settings.di.SettingsModule;
import com.pelvavia.sections.settings.di.SettingsModule_ProvidesFetchSettingFactory;
import com.pelvavia.sections.settings.di.SettingsModule_ProvidesSaveChangePasswordFactory;
import com.pelvavia.sections.settings.di.SettingsModule_ProvidesSaveUserInfoFactory;
import com.pelvavia.sections.settings.interactors.FetchUserInfo;
import com.pelvavia.sections.settings.interactors.SaveChangePassword;
import com.pelvavia.sections.settings.interactors.SaveUserInfo;
import com.pelvavia.sections.signup.CreateNewAccountActivity;
import com.pelvavia.sections.signup.interactors.FetchCaptcha;
import com.pelvavia.sections.signup.interactors.RegisterUserUsecase;
import com.pelvavia.sections.signup.interactors.ValidateCaptcha;
import com.pelvavia.sections.signup.interactors.ValidateEmailPhoneNumber;
import com.pelvavia.sections.signup.ui.SignUpViewModel;
import com.pelvavia.sections.signup.ui.SignUpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.splash.SplashModule_ProvidesGetUrlsFactory;
import com.pelvavia.sections.splash.SplashModule_ProvidesSplashDataSourceFactory;
import com.pelvavia.sections.splash.SplashModule_ProvidesSplashRepositoryFactory;
import com.pelvavia.sections.splash.data.SplashDataSource;
import com.pelvavia.sections.splash.data.SplashRepository;
import com.pelvavia.sections.splash.interactors.GetBaseUrls;
import com.pelvavia.sections.splash.presentation.SplashActivity;
import com.pelvavia.sections.splash.presentation.SplashActivity_MembersInjector;
import com.pelvavia.sections.splash.presentation.SplashViewModel;
import com.pelvavia.sections.splash.presentation.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.termsandcondition.PrivacyPolicyDialog;
import com.pelvavia.sections.termsandcondition.PrivacyPolicyViewModel;
import com.pelvavia.sections.termsandcondition.PrivacyPolicyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.termsandcondition.TermsAndConditionDialog;
import com.pelvavia.sections.termsandcondition.TermsAndConditionViewModel;
import com.pelvavia.sections.termsandcondition.TermsAndConditionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.termsandcondition.interactors.FetchPrivacyPolicy;
import com.pelvavia.sections.termsandcondition.interactors.FetchTermsAndCondition;
import com.pelvavia.sections.todaysshareprice.TodaysSharePriceModule_ProvidesGetNepseHistoryFactory;
import com.pelvavia.sections.todaysshareprice.TodaysSharePriceModule_ProvidesGetTodaysSharePriceFactory;
import com.pelvavia.sections.todaysshareprice.interactors.FetchNepseIndexHistoryTrading;
import com.pelvavia.sections.todaysshareprice.interactors.FetchTodaysSharePrice;
import com.pelvavia.sections.todaysshareprice.interactors.GetTodaysSharePriceAsOfDate;
import com.pelvavia.sections.todaysshareprice.presentation.TodaysSharePriceViewModel;
import com.pelvavia.sections.todaysshareprice.presentation.TodaysSharePriceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.topperformers.interators.FetchTopPerformers;
import com.pelvavia.sections.topperformers.interators.GetTopPerformersAsOfDate;
import com.pelvavia.sections.topperformers.interators.StoreTopPerformersAsOfDate;
import com.pelvavia.sections.topperformers.presentation.TopPerformersViewModel;
import com.pelvavia.sections.topperformers.presentation.TopPerformersViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.transactions.AddPurchaseViewModel;
import com.pelvavia.sections.transactions.AddPurchaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.transactions.AddSalesRecordActivity;
import com.pelvavia.sections.transactions.AddSalesViewModel;
import com.pelvavia.sections.transactions.AddSalesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.transactions.CommonViewModel;
import com.pelvavia.sections.transactions.CommonViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.transactions.PurchaseDetailActivity;
import com.pelvavia.sections.transactions.PurchaseDetailViewModel;
import com.pelvavia.sections.transactions.PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.transactions.PurchaseViewModel;
import com.pelvavia.sections.transactions.PurchaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.transactions.SalesDetailActivity;
import com.pelvavia.sections.transactions.SalesDetailViewModel;
import com.pelvavia.sections.transactions.SalesDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.transactions.SalesViewModel;
import com.pelvavia.sections.transactions.SalesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.transactions.di.TransactionModule;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesBasePriceFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesDeletePurchaseRecordsFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesDeleteSalesRecordsFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesFetchCommissionRatesFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesFetchPurchaseRecordDetailFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesFetchPurchaseRecordsFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesFetchSalesRecordDetailFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesFetchSalesRecordsFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesGetCompanyIdFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesSavePurchaseRecordFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesSaveSalesRecordFactory;
import com.pelvavia.sections.transactions.di.TransactionModule_ProvidesShareTypeFactory;
import com.pelvavia.sections.transactions.interactors.DeletePurchaseRecord;
import com.pelvavia.sections.transactions.interactors.DeleteSalesRecord;
import com.pelvavia.sections.transactions.interactors.FetchBasePrice;
import com.pelvavia.sections.transactions.interactors.FetchCommissionRates;
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecordDetail;
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecords;
import com.pelvavia.sections.transactions.interactors.FetchSalesRecordDetail;
import com.pelvavia.sections.transactions.interactors.FetchSalesRecords;
import com.pelvavia.sections.transactions.interactors.GetCompanyId;
import com.pelvavia.sections.transactions.interactors.SavePurchaseRecord;
import com.pelvavia.sections.transactions.interactors.SaveSalesRecord;
import com.pelvavia.sections.videos.interactors.GetVideosCategories;
import com.pelvavia.sections.videos.interactors.GetVideosList;
import com.pelvavia.sections.videos.presentation.VideosCategoryViewModel;
import com.pelvavia.sections.videos.presentation.VideosCategoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.videos.presentation.VideosViewModel;
import com.pelvavia.sections.videos.presentation.VideosViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.watchlist.WatchListViewModel;
import com.pelvavia.sections.watchlist.WatchListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelvavia.sections.watchlist.di.WatchListModule;
import com.pelvavia.sections.watchlist.di.WatchListModule_ProvidesAddWatchListFactory;
import com.pelvavia.sections.watchlist.di.WatchListModule_ProvidesDeleteWatchListFactory;
import com.pelvavia.sections.watchlist.di.WatchListModule_ProvidesFetchWatchListFactory;
import com.pelvavia.sections.watchlist.interactor.AddWatchList;
import com.pelvavia.sections.watchlist.interactor.DeleteWatchList;
import com.pelvavia.sections.watchlist.interactor.FetchWatchList;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFirstAppLaunch;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount;
import com.pelvavia.widget.IndexWidget;
import com.pelvavia.widget.IndexWidget_MembersInjector;
import com.pelvavia.widget.IndexWidgetService;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The unchecked, rawtypes and cast suppressions cover the (T) casts inside every switching
 * provider's get() and the raw (Provider) casts used when filling the ViewModel map, none of which
 * the compiler can verify against the declared generic types.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerPelvaViaApplication_HiltComponents_SingletonC {
  // The constructor is private and nothing in the class calls it, so the outer type only hosts the
  // nested builders and components; builder() is the way in.
  private DaggerPelvaViaApplication_HiltComponents_SingletonC() {
  }

  // Returns a new Builder on each call, so two callers never share builder state, and each
  // resulting build() produces a separate root graph with its own caches.
  public static Builder builder() {
    return new Builder();
  }

  // Only applicationContextModule is stored. Every other setter null-checks its argument and then
  // drops it, because the bindings those modules contribute are reached through static factory
  // methods and need no module instance.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called, and build() refuses to proceed
     * while it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Fails fast on a null argument and otherwise ignores it; case 31 of the singleton switching
     * provider calls AdModule_ProvidesAdFactory.providesAd statically, so no AdModule object is
     * ever consulted.
     */
    @Deprecated
    public Builder adModule(AdModule adModule) {
      Preconditions.checkNotNull(adModule);
      return this;
    }

    /**
     * Null-check only; the FetchAgms binding (singleton id 12) is produced through
     * AgmModule_ProvidesAgmsFactory without an AgmModule instance.
     */
    @Deprecated
    public Builder agmModule(AgmModule agmModule) {
      Preconditions.checkNotNull(agmModule);
      return this;
    }

    /**
     * Null-check only; FetchAnnouncement (singleton id 13) comes from the static
     * AnnouncementModule_ProvidesAnnouncementFactory.
     */
    @Deprecated
    public Builder announcementModule(AnnouncementModule announcementModule) {
      Preconditions.checkNotNull(announcementModule);
      return this;
    }

    /**
     * Overload for the second AnnouncementModule type from the company_detail package; Java picks
     * between the two same-named setters by parameter type. Its binding, FetchCompanyAnnouncement
     * at singleton id 14, is likewise reached statically.
     */
    @Deprecated
    public Builder announcementModule(
        com.pelvavia.sections.company_detail.announcement.di.AnnouncementModule announcementModule) {
      Preconditions.checkNotNull(announcementModule);
      return this;
    }

    /**
     * Null-check only; Gson (id 1), the database manager and the verification code helper are all
     * produced by static AppModule factory calls.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * The one setter whose argument is kept. It must be called before build(), and calling it
     * twice simply replaces the stored module with the later one.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull returns its argument, so the null check and the assignment happen in one
      // expression; a null argument throws here instead of surfacing later in build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Null-check only; fetchCompanySummary() in the root calls
     * CompanySummaryModule_ProvidesCompanySummaryFactory statically.
     */
    @Deprecated
    public Builder companySummaryModule(CompanySummaryModule companySummaryModule) {
      Preconditions.checkNotNull(companySummaryModule);
      return this;
    }

    /**
     * Null-check only; the root's getDisableFragmentGetContextFix() returns an empty set no matter
     * what is passed here.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Null-check only; FetchIndex at singleton id 23 is built through the static
     * IndexModule_ProvidesIndexFactory.
     */
    @Deprecated
    public Builder indexModule(IndexModule indexModule) {
      Preconditions.checkNotNull(indexModule);
      return this;
    }

    /**
     * Null-check only; the login use cases, data sources and preference managers in the root all
     * come from static LoginModule factory calls.
     */
    @Deprecated
    public Builder loginModule(LoginModule loginModule) {
      Preconditions.checkNotNull(loginModule);
      return this;
    }

    /**
     * Null-check only; FetchAvgPrice at singleton id 32 is built statically through
     * MarginLendingModule_ProvidesMariginLendingAvgFactory.
     */
    @Deprecated
    public Builder marginLendingModule(MarginLendingModule marginLendingModule) {
      Preconditions.checkNotNull(marginLendingModule);
      return this;
    }

    /**
     * Null-check only; FetchMerger at singleton id 33 comes from the static
     * MergerModule_ProvidesMergerFactory.
     */
    @Deprecated
    public Builder mergerModule(MergerModule mergerModule) {
      Preconditions.checkNotNull(mergerModule);
      return this;
    }

    /**
     * Null-check only; the interceptors, the OkHttpClient and PelvaViaService are all produced by
     * static NetworkModule factory calls inside the root's private methods.
     */
    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Null-check only; the news repository, data source and news use cases (ids 17, 18, 35, 39,
     * 40) use static NewModule factories.
     */
    @Deprecated
    public Builder newModule(NewModule newModule) {
      Preconditions.checkNotNull(newModule);
      return this;
    }

    /**
     * Null-check only; FcmManager (id 0), the notification repository and the four FCM use cases
     * come from static NotificationModule factories.
     */
    @Deprecated
    public Builder notificationModule(NotificationModule notificationModule) {
      Preconditions.checkNotNull(notificationModule);
      return this;
    }

    /**
     * Null-check only; the portfolio use cases at ids 34, 41, 42 and 47 come from static
     * PortfolioModule factories.
     */
    @Deprecated
    public Builder portfolioModule(PortfolioModule portfolioModule) {
      Preconditions.checkNotNull(portfolioModule);
      return this;
    }

    /**
     * Null-check only; fetchPriceHistory() in the root calls the static PricehistoryModule
     * factory.
     */
    @Deprecated
    public Builder pricehistoryModule(PricehistoryModule pricehistoryModule) {
      Preconditions.checkNotNull(pricehistoryModule);
      return this;
    }

    @Deprecated
    public Builder roomModule(RoomModule roomModule) {
      Preconditions.checkNotNull(roomModule);
      return this;
    }

    /**
     * Null-check only; FetchUserInfo, SaveChangePassword and SaveUserInfo (ids 2, 4, 5) come from
     * static SettingsModule factories.
     */
    @Deprecated
    public Builder settingsModule(SettingsModule settingsModule) {
      Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /**
     * Null-check only; sharedPreferences(), the as-of-date manager and the first-launch manager
     * are built by static SharedPrefModule factory calls.
     */
    @Deprecated
    public Builder sharedPrefModule(SharedPrefModule sharedPrefModule) {
      Preconditions.checkNotNull(sharedPrefModule);
      return this;
    }

    /**
     * Null-check only; every transaction use case at ids 6 to 11, 15 and 44 to 49 comes from a
     * static TransactionModule factory.
     */
    @Deprecated
    public Builder transactionModule(TransactionModule transactionModule) {
      Preconditions.checkNotNull(transactionModule);
      return this;
    }

    /**
     * Null-check only; the use-case bindings at ids 19 to 22, 24 to 30, 36 to 38, 43 and 50 come
     * from static UsecaseModule factories.
     */
    @Deprecated
    public Builder usecaseModule(UsecaseModule usecaseModule) {
      Preconditions.checkNotNull(usecaseModule);
      return this;
    }

    /**
     * Null-check only; AddWatchList, FetchWatchList and DeleteWatchList (ids 16, 51, 52) come from
     * static WatchListModule factories.
     */
    @Deprecated
    public Builder watchListModule(WatchListModule watchListModule) {
      Preconditions.checkNotNull(watchListModule);
      return this;
    }

    /**
     * Each call constructs a new SingletonCImpl, so calling build() twice on one builder gives two
     * independent graphs whose cached objects (Gson, FcmManager, preference manager and so on) are
     * not shared.
     */
    public PelvaViaApplication_HiltComponents.SingletonC build() {
      // Throws if applicationContextModule(...) was never called, since nearly every binding in
      // the root reads the application context from that module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The root's constructor runs initialize() right away, so every provider field is set before
      // this reference escapes to the caller.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Needs no input, so build() can be called at once; each build yields a fresh
  // ActivityRetainedCImpl bound to the same root.
  private static final class ActivityRetainedCBuilder implements PelvaViaApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public PelvaViaApplication_HiltComponents.ActivityRetainedC build() {
      // A new retained component per call means each one gets its own cached
      // ActivityRetainedLifecycle from its own DoubleCheck provider.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Collects the Activity needed to build an activity component; the root and retained parents are
  // fixed when the builder is created.
  private static final class ActivityCBuilder implements PelvaViaApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity throws here rather than at build time; a second call replaces the earlier
      // activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public PelvaViaApplication_HiltComponents.ActivityC build() {
      // Throws when activity(...) was skipped. The activity is handed to ActivityCImpl, whose
      // constructor does not store it, so no binding here depends on which activity was passed.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Gathers the two inputs a ViewModel component needs; both setters must run, in either order,
  // before build().
  private static final class ViewModelCBuilder implements PelvaViaApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // The handle set here becomes the savedStateHandle field of the ViewModelCImpl and is passed
      // to every ViewModel built there that takes one.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // The lifecycle is checked and passed on, but ViewModelCImpl only receives it as an
      // initialize() parameter and keeps no field for it.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public PelvaViaApplication_HiltComponents.ViewModelC build() {
      // The two requirement checks run in order, so with both inputs missing the error names
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Collects the Service instance needed to build a service component; the root is fixed when the
  // builder is created.
  private static final class ServiceCBuilder implements PelvaViaApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public PelvaViaApplication_HiltComponents.ServiceC build() {
      // Throws if service(...) was not called; the service is then passed to ServiceCImpl, whose
      // constructor keeps no reference to it.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Builder for a view component whose parents are a specific activity component, its retained
  // component and the root.
  private static final class ViewCBuilder implements PelvaViaApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public PelvaViaApplication_HiltComponents.ViewC build() {
      // Throws if view(...) was skipped; ViewCImpl receives the view but does not keep it.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builder for a fragment component; it carries the activity component so fragments resolve
  // ViewModels through the same key set and factory as their activity.
  private static final class FragmentCBuilder implements PelvaViaApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public PelvaViaApplication_HiltComponents.FragmentC build() {
      // Throws if fragment(...) was skipped; FragmentCImpl receives the fragment but does not keep
      // it.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder for a view that lives inside a fragment; it carries all four ancestors so the
  // resulting component can reach any of them.
  private static final class ViewWithFragmentCBuilder implements PelvaViaApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public PelvaViaApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws if view(...) was skipped; the view is handed on but not stored by
      // ViewWithFragmentCImpl.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Root component. Fields hold DoubleCheck-wrapped providers that build an object on first get()
  // and return the same instance afterwards, while the private methods below build a new object on
  // every call because no field caches their result. A dependency reached through a field is
  // therefore shared across the whole app, and one reached through a method is not.
  private static final class SingletonCImpl extends PelvaViaApplication_HiltComponents.SingletonC {
    /**
     * Kept so every binding can call ApplicationContextModule_ProvideContextFactory.provideContext
     * with it; nested switching providers read it through their singletonCImpl reference.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * A self-reference that lets the constructor hand the root to nested switching providers and
     * child builders the same way the child components pass theirs.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Shared by pelvaViaService(), splashDataSource() and SplashViewModel, so every network
     * service and splash data source is built with the same Gson instance once the first one
     * exists.
     */
    private Provider<Gson> providesGsonProvider;

    /**
     * One FcmManager for the whole app: SplashActivity injection, LoginViewModel and
     * SplashViewModel all read this provider and get the same cached object.
     */
    private Provider<FcmManager> provideFcmManagerProvider;

    /**
     * The single cached preference manager; loginLocalDataSource() and most settings, transaction,
     * portfolio and watch-list bindings receive this exact instance.
     */
    private Provider<SharedPreferenceManager> provideSharePreferenceManagerProvider;

    private Provider<FetchUserInfo> providesFetchSettingProvider;

    private Provider<SaveChangePassword> providesSaveChangePasswordProvider;

    private Provider<SaveUserInfo> providesSaveUserInfoProvider;

    private Provider<FetchCommissionRates> providesFetchCommissionRatesProvider;

    private Provider<SavePurchaseRecord> providesSavePurchaseRecordProvider;

    private Provider<GetCompanyId> providesGetCompanyIdProvider;

    private Provider<SaveSalesRecord> providesSaveSalesRecordProvider;

    private Provider<FetchBasePrice> providesBasePriceProvider;

    private Provider<FetchSalesRecordDetail> providesFetchSalesRecordDetailProvider;

    private Provider<FetchAgms> providesAgmsProvider;

    private Provider<FetchAnnouncement> providesAnnouncementProvider;

    private Provider<FetchCompanyAnnouncement> providesCompanyAnnouncementProvider;

    private Provider<FetchShareType> providesShareTypeProvider;

    private Provider<AddWatchList> providesAddWatchListProvider;

    /**
     * The cached repository behind GetNewsByCategory, UpdateNewsCount, GetLatestNews,
     * GetNewsCategories and the company-detail GetLatestNews, so they all share it.
     */
    private Provider<NewsRepository> providesNewsRepositoryProvider;

    /**
     * Read only by the NewsRepository binding; once the repository is cached, this data source is
     * reached through it.
     */
    private Provider<NewsDataSource> providesNewsSourceProvider;

    /**
     * Shared by the cached NewsDataSource and by NewsDetailViewModel, so both see the same
     * bookmark-state use case instance.
     */
    private Provider<GetArticleBookmarkState> providesGetArticleBookmarkStateProvider;

    private Provider<FetchNewsDetail> providesGetNewsDetailProvider;

    private Provider<SaveBookmarkArticle> providesSaveBookmarkArticleProvider;

    private Provider<RemoveArticleBookmark> providesRemoveBookmarkArticleProvider;

    /**
     * Shared by IndexWidget injection and IndexSubIndexViewModel; both receive the same FetchIndex
     * once it has been built.
     */
    private Provider<FetchIndex> providesIndexProvider;

    private Provider<FetchRightDividend> providesGetDividendRightProvider;

    private Provider<FetchIPO> providesGetIPOProvider;

    private Provider<FetchFPO> providesGetFPOProvider;

    private Provider<FetchBond> providesGetBondProvider;

    private Provider<FetchRight> providesGetRightProvider;

    private Provider<FetchAuction> providesGetAuctionProvider;

    private Provider<FetchAppVersion> providesFetchAppVersionProvider;

    private Provider<FetchAd> providesAdProvider;

    private Provider<FetchAvgPrice> providesMariginLendingAvgProvider;

    private Provider<FetchMerger> providesMergerProvider;

    private Provider<FetchMyHolding> providesFetchMyHoldingProvider;

    private Provider<GetNewsByCategory> providesGetNewsByCategoryProvider;

    private Provider<GetSavedNewsDetail> providesGetSavedNewsProvider;

    private Provider<SaveNewsDetail> providesSaveNewsProvider;

    private Provider<FetchRelatedNews> providesGetRelatedNewsProvider;

    private Provider<UpdateNewsCount> providesUpdateNewsCountProvider;

    private Provider<GetLatestNews> providesGetLatestNewsProvider;

    private Provider<FetchPortfolioSummary> providesFetchPortfolioSummaryProvider;

    private Provider<FetchSectorwiseHolding> providesFetchSectorwiseHoldingProvider;

    private Provider<FetchPrivacyPolicy> providesFetchPrivacyPolicyProvider;

    private Provider<DeletePurchaseRecord> providesDeletePurchaseRecordsProvider;

    private Provider<FetchPurchaseRecordDetail> providesFetchPurchaseRecordDetailProvider;

    private Provider<FetchPurchaseRecords> providesFetchPurchaseRecordsProvider;

    private Provider<FetchSectorwiseRealized> providesFetchSectorwiseRealizedProvider;

    private Provider<DeleteSalesRecord> providesDeleteSalesRecordsProvider;

    private Provider<FetchSalesRecords> providesFetchSalesRecordsProvider;

    private Provider<FetchTermsAndCondition> providesFetchTermsAndConditionsProvider;

    private Provider<FetchWatchList> providesFetchWatchListProvider;

    private Provider<DeleteWatchList> providesDeleteWatchListProvider;

    /**
     * The module is stored before initialize() runs; the switching providers read it only later,
     * when a get() call actually builds something.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // initialize() only creates provider wrappers; no dependency is built here, so constructing
      // the root does no network, database or preference work.
      initialize(applicationContextModuleParam);

    }

    /**
     * Builds a new connection interceptor from the application context on every call, because no
     * field caches it.
     */
    private NetworkConnectionInterceptor networkConnectionInterceptor() {
      return NetworkModule_ProvidesPelvaViaConnectionInterceptorFactory.providesPelvaViaConnectionInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Combines an auth interceptor, a logging interceptor and a connection interceptor into a
     * client. Every call builds a new set of all three and a new client, because pelvaViaService()
     * calls this directly instead of through a cached provider.
     */
    private OkHttpClient okHttpClient() {
      return NetworkModule_ProvidesHttpClientFactory.providesHttpClient(NetworkModule_ProvidesPelvaViaAuthInterceptorFactory.providesPelvaViaAuthInterceptor(), NetworkModule_ProvidesHttpLogInterceptorFactory.providesHttpLogInterceptor(), networkConnectionInterceptor());
    }

    /**
     * Gson comes from the cached provider while the client and the service come from fresh calls,
     * so two services built here share a Gson but not a client object. Nearly every use case and
     * data source in this component reaches the network through a call to this method.
     */
    private PelvaViaService pelvaViaService() {
      return NetworkModule_ProvidePelvaViaServiceFactory.providePelvaViaService(providesGsonProvider.get(), okHttpClient());
    }

    /**
     * Builds a repository from the context, an FCM preference manager and a new service. Each of
     * the four FCM use-case methods below calls this separately, so they do not share one
     * repository object.
     */
    private NotificationRepository notificationRepository() {
      return NotificationModule_ProvideNotificationRepositoryFactory.provideNotificationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), NotificationModule_ProvideSharedPreferenceFcmFactory.provideSharedPreferenceFcm(), pelvaViaService());
    }

    /**
     * Wraps a freshly built notification repository; used while building the cached FcmManager at
     * id 0.
     */
    private ClearFcmFromLocalStorage clearFcmFromLocalStorage() {
      return NotificationModule_ProvideClearFcmLocalStorageFactory.provideClearFcmLocalStorage(notificationRepository());
    }

    /**
     * Another use case over its own notification repository; also only fed into the FcmManager
     * built at id 0.
     */
    private GetFcmFromLocalStorage getFcmFromLocalStorage() {
      return NotificationModule_ProvideGetFcmLocalStorageFactory.provideGetFcmLocalStorage(notificationRepository());
    }

    /**
     * Called for FcmManager at id 0 and again for each InstanceIdListener and NotificationService
     * injection, each time with a new repository chain.
     */
    private SendFcmIdToServer sendFcmIdToServer() {
      return NotificationModule_ProvideSendFcmLocalStorageFactory.provideSendFcmLocalStorage(notificationRepository());
    }

    /**
     * Fourth FCM use case handed to FcmManager at id 0, over a separate repository instance.
     */
    private SaveFcmIdLocally saveFcmIdLocally() {
      return NotificationModule_ProvideSaveFcmIdLocallyFactory.provideSaveFcmIdLocally(notificationRepository());
    }

    /**
     * A new total-count preference manager per call; only loginLocalDataSource() uses it.
     */
    private SharedPreferenceManagerTotalDataCount sharedPreferenceManagerTotalDataCount() {
      return LoginModule_ProvideSharePreferenceManagerTotalCountFactory.provideSharePreferenceManagerTotalCount(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Called by many bindings (login, bookmarks, company lists, share types), each call going
     * through the factory again because nothing here caches the result.
     */
    private DatabaseManager databaseManager() {
      return AppModule_ProvideAppSqliteDatabaseFactory.provideAppSqliteDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Mixes one cached dependency, the shared SharedPreferenceManager, with a fresh count manager
     * and a fresh database manager built on each call.
     */
    private LoginLocalDataSource loginLocalDataSource() {
      return LoginModule_ProvidesLoginLocalDatasourceFactory.providesLoginLocalDatasource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideSharePreferenceManagerProvider.get(), sharedPreferenceManagerTotalDataCount(), databaseManager());
    }

    /**
     * A new remote source over a new PelvaViaService per call.
     */
    private LoginRemoteDataSource loginRemoteDataSource() {
      return LoginModule_ProvidesLoginRemoteDatasourceFactory.providesLoginRemoteDatasource(pelvaViaService());
    }

    /**
     * Built with new instead of a module factory. Each login use-case method below calls this, so
     * each use case gets its own repository with its own local and remote sources.
     */
    private LoginRepository loginRepository() {
      return new LoginRepository(loginLocalDataSource(), loginRemoteDataSource());
    }

    /**
     * Requested by many ViewModels (Account, Base, Common, Login, Main, Menu, SectorwiseActivity,
     * SectorwiseMyHoldingRealized, Splash), each getting a separate instance.
     */
    private GetLoggedInUser getLoggedInUser() {
      return LoginModule_ProvideLoggedInUserFactory.provideLoggedInUser(loginRepository());
    }

    /**
     * Handed to every ViewModel that also clears user data on logout or session loss; each
     * receives its own instance and repository.
     */
    private ClearAllSavedData clearAllSavedData() {
      return LoginModule_ProvideClearAllSavedDataFactory.provideClearAllSavedData(loginRepository());
    }

    /**
     * Widely injected (account, company detail, portfolio, transactions, watch list and more),
     * always as a fresh instance over a fresh repository.
     */
    private ClearUserData clearUserData() {
      return LoginModule_ProvideClearUserFactory.provideClearUser(loginRepository());
    }

    /**
     * Supplied to CompanyDetaiViewModel, CompanySummaryViewModel, MainViewModel and MenuViewModel.
     */
    private GetIsUserLoggedIn getIsUserLoggedIn() {
      return LoginModule_ProvideIsUSerLoggedInFactory.provideIsUSerLoggedIn(loginRepository());
    }

    /**
     * Raw SharedPreferences used only by splashDataSource(); rebuilt through the factory on each
     * call.
     */
    private SharedPreferences sharedPreferences() {
      return SharedPrefModule_ProvidesSharedPrefFactory.providesSharedPref(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Shared by the two CompanySummaryViewModel classes in different packages, each call producing
     * a new use case.
     */
    private FetchCompanySummary fetchCompanySummary() {
      return CompanySummaryModule_ProvidesCompanySummaryFactory.providesCompanySummary(pelvaViaService());
    }

    /**
     * The as-of-date manager is rebuilt for each store or get use case in ViewModelCImpl; no
     * instance is cached here.
     */
    private SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate() {
      return SharedPrefModule_ProvidesSharedPreferenceManagerAsOfDateFactory.providesSharedPreferenceManagerAsOfDate(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Only LoginViewModel takes this use case.
     */
    private LoginUser loginUser() {
      return LoginModule_ProvideLoginUserFactory.provideLoginUser(loginRepository());
    }

    /**
     * Given to LoginViewModel and SignUpViewModel.
     */
    private SaveLoggedInUser saveLoggedInUser() {
      return LoginModule_ProvideSavedLoggedInUserFactory.provideSavedLoggedInUser(loginRepository());
    }

    /**
     * Given to LoginViewModel and SplashViewModel.
     */
    private GetUserMappedToken getUserMappedToken() {
      return LoginModule_ProvideMappedLoginTokenFactory.provideMappedLoginToken(loginRepository());
    }

    /**
     * Given to LoginViewModel and SplashViewModel, together with saveUserMappedToken(), each over
     * its own repository.
     */
    private SaveUserMappedTokenInServer saveUserMappedTokenInServer() {
      return LoginModule_ProvideSaveMappedLoginTokenInServerFactory.provideSaveMappedLoginTokenInServer(loginRepository());
    }

    private SaveUserMappedToken saveUserMappedToken() {
      return LoginModule_ProvideSaveMappedLoginTokenFactory.provideSaveMappedLoginToken(loginRepository());
    }

    /**
     * Only MainViewModel receives this use case.
     */
    private LogoutUser logoutUser() {
      return LoginModule_ProvideLogOutUserFactory.provideLogOutUser(loginRepository());
    }

    /**
     * Only PriceHistoryViewModel uses it; a new service and use case each time.
     */
    private FetchPriceHistory fetchPriceHistory() {
      return PricehistoryModule_ProvidesCompanyPriceHistoryFactory.providesCompanyPriceHistory(pelvaViaService());
    }

    /**
     * The factory method name refers to resetting the password while the returned type is
     * ForgotPassword; ResetPasswordViewModel is its only consumer.
     */
    private ForgotPassword forgotPassword() {
      return LoginModule_ProvideResetPasswordFactory.provideResetPassword(loginRepository());
    }

    /**
     * Built from the application context; only SignUpViewModel receives it.
     */
    private VerificationCodeHelper verificationCodeHelper() {
      return AppModule_ProvideVerificationCodeHelperFactory.provideVerificationCodeHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Only SplashViewModel receives this first-launch manager.
     */
    private SharedPreferenceManagerFirstAppLaunch sharedPreferenceManagerFirstAppLaunch() {
      return SharedPrefModule_ProvidesFirstLaunchSharedPrefFactory.providesFirstLaunchSharedPref(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Each field gets a SwitchingProvider keyed by an id and wrapped in DoubleCheck, so the first
     * get() runs the matching switch case and later calls return the cached result. The ids do not
     * follow field order (Gson is 1, FcmManager 0, SharedPreferenceManager 3, FetchUserInfo 2);
     * what matters is that the id passed here matches the case that builds that type. If they
     * disagree, get() returns an object of another type and, because the cast to T is unchecked,
     * the error shows up only where the value is used.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Trace: providesGsonProvider.get() enters DoubleCheck, which calls SwitchingProvider id 1,
      // which runs case 1 and calls AppModule_ProvidesGsonFactory.providesGson(); a second get()
      // returns that same Gson without reaching the switch.
      this.providesGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 1));
      // FcmManager is wired after Gson but before the preference manager; this order is harmless
      // because case 0 only runs when get() is first called, after every field has been set.
      this.provideFcmManagerProvider = DoubleCheck.provider(new SwitchingProvider<FcmManager>(singletonCImpl, 0));
      this.provideSharePreferenceManagerProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferenceManager>(singletonCImpl, 3));
      this.providesFetchSettingProvider = DoubleCheck.provider(new SwitchingProvider<FetchUserInfo>(singletonCImpl, 2));
      this.providesSaveChangePasswordProvider = DoubleCheck.provider(new SwitchingProvider<SaveChangePassword>(singletonCImpl, 4));
      this.providesSaveUserInfoProvider = DoubleCheck.provider(new SwitchingProvider<SaveUserInfo>(singletonCImpl, 5));
      this.providesFetchCommissionRatesProvider = DoubleCheck.provider(new SwitchingProvider<FetchCommissionRates>(singletonCImpl, 6));
      this.providesSavePurchaseRecordProvider = DoubleCheck.provider(new SwitchingProvider<SavePurchaseRecord>(singletonCImpl, 7));
      this.providesGetCompanyIdProvider = DoubleCheck.provider(new SwitchingProvider<GetCompanyId>(singletonCImpl, 8));
      this.providesSaveSalesRecordProvider = DoubleCheck.provider(new SwitchingProvider<SaveSalesRecord>(singletonCImpl, 9));
      this.providesBasePriceProvider = DoubleCheck.provider(new SwitchingProvider<FetchBasePrice>(singletonCImpl, 10));
      this.providesFetchSalesRecordDetailProvider = DoubleCheck.provider(new SwitchingProvider<FetchSalesRecordDetail>(singletonCImpl, 11));
      this.providesAgmsProvider = DoubleCheck.provider(new SwitchingProvider<FetchAgms>(singletonCImpl, 12));
      this.providesAnnouncementProvider = DoubleCheck.provider(new SwitchingProvider<FetchAnnouncement>(singletonCImpl, 13));
      this.providesCompanyAnnouncementProvider = DoubleCheck.provider(new SwitchingProvider<FetchCompanyAnnouncement>(singletonCImpl, 14));
      this.providesShareTypeProvider = DoubleCheck.provider(new SwitchingProvider<FetchShareType>(singletonCImpl, 15));
      this.providesAddWatchListProvider = DoubleCheck.provider(new SwitchingProvider<AddWatchList>(singletonCImpl, 16));
      // The repository provider is assigned before the data-source provider it depends on. This
      // works because case 17 reads providesNewsSourceProvider.get() lazily, after initialize()
      // has finished.
      this.providesNewsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NewsRepository>(singletonCImpl, 17));
      // Trace for a first providesNewsRepositoryProvider.get(): case 17 asks for id 18, case 18
      // asks for id 19, so GetArticleBookmarkState is built first, then NewsDataSource, then
      // NewsRepository, and all three are cached.
      this.providesNewsSourceProvider = DoubleCheck.provider(new SwitchingProvider<NewsDataSource>(singletonCImpl, 18));
      this.providesGetArticleBookmarkStateProvider = DoubleCheck.provider(new SwitchingProvider<GetArticleBookmarkState>(singletonCImpl, 19));
      this.providesGetNewsDetailProvider = DoubleCheck.provider(new SwitchingProvider<FetchNewsDetail>(singletonCImpl, 20));
      this.providesSaveBookmarkArticleProvider = DoubleCheck.provider(new SwitchingProvider<SaveBookmarkArticle>(singletonCImpl, 21));
      this.providesRemoveBookmarkArticleProvider = DoubleCheck.provider(new SwitchingProvider<RemoveArticleBookmark>(singletonCImpl, 22));
      this.providesIndexProvider = DoubleCheck.provider(new SwitchingProvider<FetchIndex>(singletonCImpl, 23));
      this.providesGetDividendRightProvider = DoubleCheck.provider(new SwitchingProvider<FetchRightDividend>(singletonCImpl, 24));
      this.providesGetIPOProvider = DoubleCheck.provider(new SwitchingProvider<FetchIPO>(singletonCImpl, 25));
      this.providesGetFPOProvider = DoubleCheck.provider(new SwitchingProvider<FetchFPO>(singletonCImpl, 26));
      this.providesGetBondProvider = DoubleCheck.provider(new SwitchingProvider<FetchBond>(singletonCImpl, 27));
      this.providesGetRightProvider = DoubleCheck.provider(new SwitchingProvider<FetchRight>(singletonCImpl, 28));
      this.providesGetAuctionProvider = DoubleCheck.provider(new SwitchingProvider<FetchAuction>(singletonCImpl, 29));
      this.providesFetchAppVersionProvider = DoubleCheck.provider(new SwitchingProvider<FetchAppVersion>(singletonCImpl, 30));
      this.providesAdProvider = DoubleCheck.provider(new SwitchingProvider<FetchAd>(singletonCImpl, 31));
      this.providesMariginLendingAvgProvider = DoubleCheck.provider(new SwitchingProvider<FetchAvgPrice>(singletonCImpl, 32));
      this.providesMergerProvider = DoubleCheck.provider(new SwitchingProvider<FetchMerger>(singletonCImpl, 33));
      this.providesFetchMyHoldingProvider = DoubleCheck.provider(new SwitchingProvider<FetchMyHolding>(singletonCImpl, 34));
      this.providesGetNewsByCategoryProvider = DoubleCheck.provider(new SwitchingProvider<GetNewsByCategory>(singletonCImpl, 35));
      this.providesGetSavedNewsProvider = DoubleCheck.provider(new SwitchingProvider<GetSavedNewsDetail>(singletonCImpl, 36));
      this.providesSaveNewsProvider = DoubleCheck.provider(new SwitchingProvider<SaveNewsDetail>(singletonCImpl, 37));
      this.providesGetRelatedNewsProvider = DoubleCheck.provider(new SwitchingProvider<FetchRelatedNews>(singletonCImpl, 38));
      this.providesUpdateNewsCountProvider = DoubleCheck.provider(new SwitchingProvider<UpdateNewsCount>(singletonCImpl, 39));
      this.providesGetLatestNewsProvider = DoubleCheck.provider(new SwitchingProvider<GetLatestNews>(singletonCImpl, 40));
      this.providesFetchPortfolioSummaryProvider = DoubleCheck.provider(new SwitchingProvider<FetchPortfolioSummary>(singletonCImpl, 41));
      this.providesFetchSectorwiseHoldingProvider = DoubleCheck.provider(new SwitchingProvider<FetchSectorwiseHolding>(singletonCImpl, 42));
      this.providesFetchPrivacyPolicyProvider = DoubleCheck.provider(new SwitchingProvider<FetchPrivacyPolicy>(singletonCImpl, 43));
      this.providesDeletePurchaseRecordsProvider = DoubleCheck.provider(new SwitchingProvider<DeletePurchaseRecord>(singletonCImpl, 44));
      this.providesFetchPurchaseRecordDetailProvider = DoubleCheck.provider(new SwitchingProvider<FetchPurchaseRecordDetail>(singletonCImpl, 45));
      this.providesFetchPurchaseRecordsProvider = DoubleCheck.provider(new SwitchingProvider<FetchPurchaseRecords>(singletonCImpl, 46));
      this.providesFetchSectorwiseRealizedProvider = DoubleCheck.provider(new SwitchingProvider<FetchSectorwiseRealized>(singletonCImpl, 47));
      this.providesDeleteSalesRecordsProvider = DoubleCheck.provider(new SwitchingProvider<DeleteSalesRecord>(singletonCImpl, 48));
      this.providesFetchSalesRecordsProvider = DoubleCheck.provider(new SwitchingProvider<FetchSalesRecords>(singletonCImpl, 49));
      this.providesFetchTermsAndConditionsProvider = DoubleCheck.provider(new SwitchingProvider<FetchTermsAndCondition>(singletonCImpl, 50));
      this.providesFetchWatchListProvider = DoubleCheck.provider(new SwitchingProvider<FetchWatchList>(singletonCImpl, 51));
      // Highest id in use is 52, so valid ids run from 0 to 52 with no gaps; any other id lands in
      // the switch's default branch.
      this.providesDeleteWatchListProvider = DoubleCheck.provider(new SwitchingProvider<DeleteWatchList>(singletonCImpl, 52));
    }

    /**
     * Empty because no members of the application class are injected by this graph.
     */
    @Override
    public void injectPelvaViaApplication(PelvaViaApplication pelvaViaApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set means no binding here asks to disable the fragment context fix; the module
      // passed to the builder for this flag is ignored.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call; the retained component it builds shares this root and its caches.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per call; the service must be set on it before build().
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public void injectIndexWidget(IndexWidget indexWidget) {
      // The helper returns the instance, but this entry point ignores the return value because
      // injection mutates the widget in place.
      injectIndexWidget2(indexWidget);
    }

    private IndexWidget injectIndexWidget2(IndexWidget instance) {
      // The widget receives the cached FetchIndex, the same instance IndexSubIndexViewModel gets.
      IndexWidget_MembersInjector.injectFetchIndex(instance, providesIndexProvider.get());
      return instance;
    }

    /**
     * Gives every singleton binding a single Provider implementation; the id picks which branch of
     * get() builds the value, and the reference to the root gives each branch access to its fields
     * and private methods.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction; must equal one of the case labels 0 to 52 below.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Every branch builds a new object. Caching is done by the DoubleCheck wrapper set up in
       * initialize(), not here, so calling this class's get() directly would build a fresh
       * instance each time.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dispatch on the binding id; each case builds its dependencies first, pulling cached ones
        // through provider fields and fresh ones through the root's private methods.
        switch (id) {
          // Takes the application context and the four FCM use cases, each built over a separate
          // notification repository and PelvaViaService; this branch runs once because the result
          // is cached in provideFcmManagerProvider.
          case 0: // com.pelvavia.sections.notification.fcm.FcmManager 
          return (T) NotificationModule_ProvideFcmManagerFactory.provideFcmManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.clearFcmFromLocalStorage(), singletonCImpl.getFcmFromLocalStorage(), singletonCImpl.sendFcmIdToServer(), singletonCImpl.saveFcmIdLocally());

          // Gson needs no dependencies, so its first build has no side effects on other caches.
          case 1: // com.google.gson.Gson 
          return (T) AppModule_ProvidesGsonFactory.providesGson();

          // Reading provideSharePreferenceManagerProvider here builds id 3 on first use, so the
          // settings use case and the login data source share one preference manager.
          case 2: // com.pelvavia.sections.settings.interactors.FetchUserInfo 
          return (T) SettingsModule_ProvidesFetchSettingFactory.providesFetchSetting(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // The shared preference manager depends only on the application context, so it can be
          // built safely from within any other case.
          case 3: // com.pelvavia.sharedPreferenceManager.SharedPreferenceManager 
          return (T) LoginModule_ProvideSharePreferenceManagerFactory.provideSharePreferenceManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Same dependency shape as FetchUserInfo: context, a new service and the cached
          // preference manager.
          case 4: // com.pelvavia.sections.settings.interactors.SaveChangePassword 
          return (T) SettingsModule_ProvidesSaveChangePasswordFactory.providesSaveChangePassword(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 5: // com.pelvavia.sections.settings.interactors.SaveUserInfo 
          return (T) SettingsModule_ProvidesSaveUserInfoFactory.providesSaveUserInfo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // Commission rates are shared by AddPurchaseViewModel, AddSalesViewModel and
          // SecondaryCalculatorViewModel through the cached provider.
          case 6: // com.pelvavia.sections.transactions.interactors.FetchCommissionRates 
          return (T) TransactionModule_ProvidesFetchCommissionRatesFactory.providesFetchCommissionRates(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 7: // com.pelvavia.sections.transactions.interactors.SavePurchaseRecord 
          return (T) TransactionModule_ProvidesSavePurchaseRecordFactory.providesSavePurchaseRecord(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // Unlike its neighbours, this use case reads from the database manager rather than the
          // network service.
          case 8: // com.pelvavia.sections.transactions.interactors.GetCompanyId 
          return (T) TransactionModule_ProvidesGetCompanyIdFactory.providesGetCompanyId(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.databaseManager());

          case 9: // com.pelvavia.sections.transactions.interactors.SaveSalesRecord 
          return (T) TransactionModule_ProvidesSaveSalesRecordFactory.providesSaveSalesRecord(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // The cached base-price use case is shared by AddSalesViewModel and
          // SecondaryCalculatorViewModel.
          case 10: // com.pelvavia.sections.transactions.interactors.FetchBasePrice 
          return (T) TransactionModule_ProvidesBasePriceFactory.providesBasePrice(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 11: // com.pelvavia.sections.transactions.interactors.FetchSalesRecordDetail 
          return (T) TransactionModule_ProvidesFetchSalesRecordDetailFactory.providesFetchSalesRecordDetail(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // One cached FetchAgms serves both AgmsViewModel classes (ids 3 and 4 in the ViewModel
          // switch).
          case 12: // com.pelvavia.sections.agms.interactors.FetchAgms 
          return (T) AgmModule_ProvidesAgmsFactory.providesAgms(singletonCImpl.pelvaViaService());

          case 13: // com.pelvavia.sections.announcement.interactors.FetchAnnouncement 
          return (T) AnnouncementModule_ProvidesAnnouncementFactory.providesAnnouncement(singletonCImpl.pelvaViaService());

          // Built through the company_detail AnnouncementModule factory; only the company_detail
          // AnnouncementViewModel uses it.
          case 14: // com.pelvavia.sections.company_detail.announcement.interactors.FetchCompanyAnnouncement 
          return (T) AnnouncementModule_ProvidesCompanyAnnouncementFactory.providesCompanyAnnouncement(singletonCImpl.pelvaViaService());

          // Takes both the network service and the database manager, plus the shared preference
          // manager; CommonViewModel and MainViewModel share the cached result.
          case 15: // com.pelvavia.common.usecase.FetchShareType 
          return (T) TransactionModule_ProvidesShareTypeFactory.providesShareType(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.databaseManager(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // Shared by CompanyDetaiViewModel and WatchListViewModel through the cached provider.
          case 16: // com.pelvavia.sections.watchlist.interactor.AddWatchList 
          return (T) WatchListModule_ProvidesAddWatchListFactory.providesAddWatchList(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // Depends on the cached NewsDataSource; the first request triggers the chain 19, then
          // 18, then 17.
          case 17: // com.pelvavia.sections.news.data.NewsRepository 
          return (T) NewModule_ProvidesNewsRepositoryFactory.providesNewsRepository(singletonCImpl.providesNewsSourceProvider.get());

          // Gets the cached bookmark-state use case, so news list items and NewsDetailViewModel
          // read bookmark state through one object.
          case 18: // com.pelvavia.sections.news.data.NewsDataSource 
          return (T) NewModule_ProvidesNewsSourceFactory.providesNewsSource(singletonCImpl.pelvaViaService(), singletonCImpl.providesGetArticleBookmarkStateProvider.get());

          // The bookmark use cases at ids 19, 21 and 22 each take a database manager and no
          // network service.
          case 19: // com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState 
          return (T) UsecaseModule_ProvidesGetArticleBookmarkStateFactory.providesGetArticleBookmarkState(singletonCImpl.databaseManager());

          // Needs both the service and the database manager; shared by CompanyNewsViewModel,
          // NewsByCategoryViewModel, NewsDetailViewModel, NewsViewModel and SavedNewsViewModel.
          case 20: // com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail 
          return (T) UsecaseModule_ProvidesGetNewsDetailFactory.providesGetNewsDetail(singletonCImpl.pelvaViaService(), singletonCImpl.databaseManager());

          // Cached save-bookmark use case shared by the company news, news, category and detail
          // ViewModels.
          case 21: // com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle 
          return (T) UsecaseModule_ProvidesSaveBookmarkArticleFactory.providesSaveBookmarkArticle(singletonCImpl.databaseManager());

          case 22: // com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark 
          return (T) UsecaseModule_ProvidesRemoveBookmarkArticleFactory.providesRemoveBookmarkArticle(singletonCImpl.databaseManager());

          // The cached FetchIndex used by IndexWidget and IndexSubIndexViewModel.
          case 23: // com.pelvavia.sections.index_subindex.interactors.FetchIndex 
          return (T) IndexModule_ProvidesIndexFactory.providesIndex(singletonCImpl.pelvaViaService());

          // The investment-opportunities FetchRightDividend; the company_detail class of the same
          // name is built per call in ViewModelCImpl instead.
          case 24: // com.pelvavia.sections.investmentopportunities.interactors.FetchRightDividend 
          return (T) UsecaseModule_ProvidesGetDividendRightFactory.providesGetDividendRight(singletonCImpl.pelvaViaService());

          // The five opportunity use cases at ids 25 to 29 each take only the service and are all
          // handed to InvestmentOpportunityViewModel.
          case 25: // com.pelvavia.sections.investmentopportunities.interactors.FetchIPO 
          return (T) UsecaseModule_ProvidesGetIPOFactory.providesGetIPO(singletonCImpl.pelvaViaService());

          case 26: // com.pelvavia.sections.investmentopportunities.interactors.FetchFPO 
          return (T) UsecaseModule_ProvidesGetFPOFactory.providesGetFPO(singletonCImpl.pelvaViaService());

          case 27: // com.pelvavia.sections.investmentopportunities.interactors.FetchBond 
          return (T) UsecaseModule_ProvidesGetBondFactory.providesGetBond(singletonCImpl.pelvaViaService());

          case 28: // com.pelvavia.sections.investmentopportunities.interactors.FetchRight 
          return (T) UsecaseModule_ProvidesGetRightFactory.providesGetRight(singletonCImpl.pelvaViaService());

          case 29: // com.pelvavia.sections.investmentopportunities.interactors.FetchAuction 
          return (T) UsecaseModule_ProvidesGetAuctionFactory.providesGetAuction(singletonCImpl.pelvaViaService());

          // Only MainViewModel uses the app-version use case.
          case 30: // com.pelvavia.common.usecase.FetchAppVersion 
          return (T) UsecaseModule_ProvidesFetchAppVersionFactory.providesFetchAppVersion(singletonCImpl.pelvaViaService());

          // Only MainViewModel uses the ad use case.
          case 31: // com.pelvavia.sections.ad.FetchAd 
          return (T) AdModule_ProvidesAdFactory.providesAd(singletonCImpl.pelvaViaService());

          case 32: // com.pelvavia.sections.calculator.marginlending.interactor.FetchAvgPrice 
          return (T) MarginLendingModule_ProvidesMariginLendingAvgFactory.providesMariginLendingAvg(singletonCImpl.pelvaViaService());

          case 33: // com.pelvavia.sections.merger.interactors.FetchMerger 
          return (T) MergerModule_ProvidesMergerFactory.providesMerger(singletonCImpl.pelvaViaService());

          // Uses the shared preference manager along with context and service; MyHoldingViewModel
          // is its only consumer.
          case 34: // com.pelvavia.sections.portfolio.ui.myholding.interactors.FetchMyHolding 
          return (T) PortfolioModule_ProvidesFetchMyHoldingFactory.providesFetchMyHolding(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // Pulls the cached NewsRepository, which may trigger the 19, 18, 17 build chain if this
          // is the first news-related request.
          case 35: // com.pelvavia.sections.news.interactors.GetNewsByCategory 
          return (T) NewModule_ProvidesGetNewsByCategoryFactory.providesGetNewsByCategory(singletonCImpl.providesNewsRepositoryProvider.get());

          // Reads saved article details from the database; NewsDetailViewModel pairs it with
          // SaveNewsDetail at id 37.
          case 36: // com.pelvavia.sections.newsdetails.interactors.GetSavedNewsDetail 
          return (T) UsecaseModule_ProvidesGetSavedNewsFactory.providesGetSavedNews(singletonCImpl.databaseManager());

          case 37: // com.pelvavia.sections.newsdetails.interactors.SaveNewsDetail 
          return (T) UsecaseModule_ProvidesSaveNewsFactory.providesSaveNews(singletonCImpl.databaseManager());

          case 38: // com.pelvavia.sections.newsdetails.interactors.FetchRelatedNews 
          return (T) UsecaseModule_ProvidesGetRelatedNewsFactory.providesGetRelatedNews(singletonCImpl.pelvaViaService());

          // Also hangs off the cached NewsRepository; NewsDetailViewModel is its consumer.
          case 39: // com.pelvavia.sections.news.interactors.UpdateNewsCount 
          return (T) NewModule_ProvidesUpdateNewsCountFactory.providesUpdateNewsCount(singletonCImpl.providesNewsRepositoryProvider.get());

          // The news-section GetLatestNews; the company_detail class with the same simple name is
          // a different type built in ViewModelCImpl.
          case 40: // com.pelvavia.sections.news.interactors.GetLatestNews 
          return (T) NewModule_ProvidesGetLatestNewsFactory.providesGetLatestNews(singletonCImpl.providesNewsRepositoryProvider.get());

          // The portfolio summary and sectorwise holding use cases at ids 41 and 42 are both
          // handed to PortfolioValueViewModel.
          case 41: // com.pelvavia.sections.portfolio.interactors.FetchPortfolioSummary 
          return (T) PortfolioModule_ProvidesFetchPortfolioSummaryFactory.providesFetchPortfolioSummary(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 42: // com.pelvavia.sections.portfolio.interactors.FetchSectorwiseHolding 
          return (T) PortfolioModule_ProvidesFetchSectorwiseHoldingFactory.providesFetchSectorwiseHolding(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 43: // com.pelvavia.sections.termsandcondition.interactors.FetchPrivacyPolicy 
          return (T) UsecaseModule_ProvidesFetchPrivacyPolicyFactory.providesFetchPrivacyPolicy(singletonCImpl.pelvaViaService());

          // Shared by PurchaseDetailViewModel and PurchaseViewModel through the cached provider.
          case 44: // com.pelvavia.sections.transactions.interactors.DeletePurchaseRecord 
          return (T) TransactionModule_ProvidesDeletePurchaseRecordsFactory.providesDeletePurchaseRecords(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 45: // com.pelvavia.sections.transactions.interactors.FetchPurchaseRecordDetail 
          return (T) TransactionModule_ProvidesFetchPurchaseRecordDetailFactory.providesFetchPurchaseRecordDetail(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 46: // com.pelvavia.sections.transactions.interactors.FetchPurchaseRecords 
          return (T) TransactionModule_ProvidesFetchPurchaseRecordsFactory.providesFetchPurchaseRecords(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 47: // com.pelvavia.sections.portfolio.interactors.FetchSectorwiseRealized 
          return (T) PortfolioModule_ProvidesFetchSectorwiseRealizedFactory.providesFetchSectorwiseRealized(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // Shared by SalesDetailViewModel and SalesViewModel through the cached provider.
          case 48: // com.pelvavia.sections.transactions.interactors.DeleteSalesRecord 
          return (T) TransactionModule_ProvidesDeleteSalesRecordsFactory.providesDeleteSalesRecords(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 49: // com.pelvavia.sections.transactions.interactors.FetchSalesRecords 
          return (T) TransactionModule_ProvidesFetchSalesRecordsFactory.providesFetchSalesRecords(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 50: // com.pelvavia.sections.termsandcondition.interactors.FetchTermsAndCondition 
          return (T) UsecaseModule_ProvidesFetchTermsAndConditionsFactory.providesFetchTermsAndConditions(singletonCImpl.pelvaViaService());

          // FetchWatchList and DeleteWatchList at ids 51 and 52, together with AddWatchList at id
          // 16, make up the watch-list ViewModel's dependencies.
          case 51: // com.pelvavia.sections.watchlist.interactor.FetchWatchList 
          return (T) WatchListModule_ProvidesFetchWatchListFactory.providesFetchWatchList(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          case 52: // com.pelvavia.sections.watchlist.interactor.DeleteWatchList 
          return (T) WatchListModule_ProvidesDeleteWatchListFactory.providesDeleteWatchList(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pelvaViaService(), singletonCImpl.provideSharePreferenceManagerProvider.get());

          // Reached only if a SwitchingProvider is created with an id outside 0 to 52; the error
          // carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Component for state that outlives a single activity instance. It caches only the
  // ActivityRetainedLifecycle and hands out activity component builders tied to itself and the
  // root.
  private static final class ActivityRetainedCImpl extends PelvaViaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * A self-reference so the nested switching provider and the activity builders receive this
     * component the same way the root passes itself.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Each retained component gets its own DoubleCheck, so the lifecycle object is cached per
      // retained component, not app-wide.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call; every activity component made from it shares this retained
      // component as its parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the cached lifecycle; the first call builds it through case 0 of the nested
      // switching provider.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the root's provider, with a single branch.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle factory takes no arguments, so building it depends on no other binding.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 is a wiring error and fails at once with the offending id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Activity-level component. It keeps its parents but not the activity itself; most inject
  // methods are empty, meaning those activities get no field injection from here, and
  // SplashActivity is the one that receives a dependency.
  private static final class ActivityCImpl extends PelvaViaApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A self-reference handed to fragment and view builders so they can reach this component's
     * ViewModel factory.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectAccountsActivity(AccountsActivity accountsActivity) {
    }

    @Override
    public void injectAddPurchaseRecordActivity(AddPurchaseRecordActivity addPurchaseRecordActivity) {
    }

    @Override
    public void injectAddSalesRecordActivity(AddSalesRecordActivity addSalesRecordActivity) {
    }

    @Override
    public void injectAddWatchListActivity(AddWatchListActivity addWatchListActivity) {
    }

    @Override
    public void injectCompanyDetailActivity(CompanyDetailActivity companyDetailActivity) {
    }

    @Override
    public void injectCreateNewAccountActivity(CreateNewAccountActivity createNewAccountActivity) {
    }

    @Override
    public void injectGridMenuActivity(GridMenuActivity gridMenuActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectNewsDetailActivity(NewsDetailActivity newsDetailActivity) {
    }

    @Override
    public void injectPurchaseDetailActivity(PurchaseDetailActivity purchaseDetailActivity) {
    }

    @Override
    public void injectSalesDetailActivity(SalesDetailActivity salesDetailActivity) {
    }

    @Override
    public void injectSectorWiseMyPositionActivity(SectorWiseMyPositionActivity sectorWiseMyPositionActivity) {
    }

    /**
     * The only activity injection with work to do; the helper sets the FcmManager field on the
     * splash activity.
     */
    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashActivity2(splashActivity);
    }

    @Override
    public void injectTrainingDetailActivity(TrainingDetailActivity trainingDetailActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the ViewModel key set with a new ViewModelCBuilder; the factory uses the keys to
      // tell which ViewModel classes this graph supplies and the builder to make the component
      // that builds them.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Sized for 55 entries, the same count as the map in ViewModelCImpl; every key added here
      // must have a matching entry there. Classes such as the two AgmsViewModel types share a
      // simple name but differ by package, so their fully qualified keys do not collide.
      return SetBuilder.<String>newSetBuilder(55).add(AccountViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AddPurchaseViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AddSalesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(com.pelvavia.sections.agms.presentation.AgmsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AgmsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(com.pelvavia.sections.announcement.presentation.AnnouncementViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AnnouncementViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BaseViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CommonViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CompanyDetaiViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CompanyNewsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(com.pelvavia.sections.company_detail.summary.CompanySummaryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CompanySummaryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(com.pelvavia.sections.company_detail.finanacialreport.presentation.FinancialReportViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FinancialReportViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(IndexSubIndexViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(com.pelvavia.sections.company_detail.right_dividend.presentation.InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(InvestmentOpportunityRDViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(InvestmentOpportunityViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LiveTradingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MarginLendingCalculatorViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MenuViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MergerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MyHoldingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NepseLiveViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NepseSummaryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NewsByCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NewsCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NewsDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NewsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PortfolioValueViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PriceHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PrivacyPolicyViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PurchaseViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RealizedPortfolioViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SalesDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SalesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SavedNewsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SecondaryCalculatorViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SectorwiseActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SectorwiseMyHoldingRealizedViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SectorwiseMyHoldingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SignUpViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(StockEventsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TermsAndConditionViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TodaysSharePriceViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TopPerformersViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(VideosCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(VideosViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(WatchListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns a new builder, so each ViewModel component gets its own SavedStateHandle
      // and lifecycle.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments made from here carry this activity component and so share its ViewModel factory.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views made from here carry this activity component as their nearest parent.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      // Reads the root's cached FcmManager, so the splash activity, LoginViewModel and
      // SplashViewModel hold the same manager instance.
      SplashActivity_MembersInjector.injectFcmManager(instance, singletonCImpl.provideFcmManagerProvider.get());
      return instance;
    }
  }

  // Component for a view attached directly to an activity; it stores its ancestors but exposes no
  // bindings or inject methods.
  private static final class ViewCImpl extends PelvaViaApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Fragment component. Every fragment inject method is empty, so fragments get nothing by field
  // injection; they reach ViewModels through the factory they share with their activity.
  private static final class FragmentCImpl extends PelvaViaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * A self-reference passed to view-with-fragment builders as their fragment parent.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
    }

    @Override
    public void injectCompanyNewsFragment(CompanyNewsFragment companyNewsFragment) {
    }

    @Override
    public void injectEditUserDialogFragment(EditUserDialogFragment editUserDialogFragment) {
    }

    @Override
    public void injectNepseLiveContainer(NepseLiveContainer nepseLiveContainer) {
    }

    @Override
    public void injectNepseSummaryFragment(NepseSummaryFragment nepseSummaryFragment) {
    }

    @Override
    public void injectNewsByCategoryFragment(NewsByCategoryFragment newsByCategoryFragment) {
    }

    @Override
    public void injectNewsFragment(NewsFragment newsFragment) {
    }

    @Override
    public void injectPrivacyPolicyDialog(PrivacyPolicyDialog privacyPolicyDialog) {
    }

    @Override
    public void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment) {
    }

    @Override
    public void injectTermsAndConditionDialog(TermsAndConditionDialog termsAndConditionDialog) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a fragment resolves ViewModels with the same key
      // set and builder type as its host activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder per call, carrying this fragment component as the direct parent of the view.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Component for a view inside a fragment; it stores all four ancestors and has no bindings of
  // its own.
  private static final class ViewWithFragmentCImpl extends PelvaViaApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Per-ViewModel component. Its providers are not wrapped in DoubleCheck, so every get() builds a
  // new ViewModel, and its private methods build fresh use cases on each call. Singleton-cached
  // dependencies come from the root through provider fields.
  private static final class ViewModelCImpl extends PelvaViaApplication_HiltComponents.ViewModelC {
    /**
     * The handle from the builder; every ViewModel whose constructor takes a SavedStateHandle gets
     * this same object.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A self-reference given to the nested switching provider so its branches can call this
     * component's private methods and read savedStateHandle.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Like the fields below it, this holds a plain switching provider whose id matches the case
     * that builds AccountViewModel.
     */
    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<AddPurchaseViewModel> addPurchaseViewModelProvider;

    private Provider<AddSalesViewModel> addSalesViewModelProvider;

    private Provider<AgmsViewModel> agmsViewModelProvider;

    /**
     * Second AgmsViewModel type from the company_detail package; the numeric suffix tells it apart
     * from the first at the field level.
     */
    private Provider<com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel> agmsViewModelProvider2;

    private Provider<AnnouncementViewModel> announcementViewModelProvider;

    private Provider<com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel> announcementViewModelProvider2;

    private Provider<BaseViewModel> baseViewModelProvider;

    private Provider<CommonViewModel> commonViewModelProvider;

    private Provider<CompanyDetaiViewModel> companyDetaiViewModelProvider;

    private Provider<CompanyNewsViewModel> companyNewsViewModelProvider;

    private Provider<CompanySummaryViewModel> companySummaryViewModelProvider;

    /**
     * Second CompanySummaryViewModel type from the summary.ui package; it needs only the summary
     * use case.
     */
    private Provider<com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel> companySummaryViewModelProvider2;

    private Provider<FinancialReportViewModel> financialReportViewModelProvider;

    private Provider<com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel> financialReportViewModelProvider2;

    private Provider<IndexSubIndexViewModel> indexSubIndexViewModelProvider;

    private Provider<InvestmentOpportunityRDViewModel> investmentOpportunityRDViewModelProvider;

    private Provider<com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel> investmentOpportunityRDViewModelProvider2;

    private Provider<InvestmentOpportunityViewModel> investmentOpportunityViewModelProvider;

    private Provider<LiveTradingViewModel> liveTradingViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MarginLendingCalculatorViewModel> marginLendingCalculatorViewModelProvider;

    private Provider<MenuViewModel> menuViewModelProvider;

    private Provider<MergerViewModel> mergerViewModelProvider;

    private Provider<MyHoldingViewModel> myHoldingViewModelProvider;

    private Provider<NepseLiveViewModel> nepseLiveViewModelProvider;

    private Provider<NepseSummaryViewModel> nepseSummaryViewModelProvider;

    private Provider<NewsByCategoryViewModel> newsByCategoryViewModelProvider;

    private Provider<NewsCategoryViewModel> newsCategoryViewModelProvider;

    private Provider<NewsDetailViewModel> newsDetailViewModelProvider;

    private Provider<NewsViewModel> newsViewModelProvider;

    private Provider<PortfolioValueViewModel> portfolioValueViewModelProvider;

    private Provider<PriceHistoryViewModel> priceHistoryViewModelProvider;

    private Provider<PrivacyPolicyViewModel> privacyPolicyViewModelProvider;

    private Provider<PurchaseDetailViewModel> purchaseDetailViewModelProvider;

    private Provider<PurchaseViewModel> purchaseViewModelProvider;

    private Provider<RealizedPortfolioViewModel> realizedPortfolioViewModelProvider;

    private Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

    private Provider<SalesDetailViewModel> salesDetailViewModelProvider;

    private Provider<SalesViewModel> salesViewModelProvider;

    private Provider<SavedNewsViewModel> savedNewsViewModelProvider;

    private Provider<SecondaryCalculatorViewModel> secondaryCalculatorViewModelProvider;

    private Provider<SectorwiseActivityViewModel> sectorwiseActivityViewModelProvider;

    private Provider<SectorwiseMyHoldingRealizedViewModel> sectorwiseMyHoldingRealizedViewModelProvider;

    private Provider<SectorwiseMyHoldingViewModel> sectorwiseMyHoldingViewModelProvider;

    private Provider<SignUpViewModel> signUpViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<StockEventsViewModel> stockEventsViewModelProvider;

    private Provider<TermsAndConditionViewModel> termsAndConditionViewModelProvider;

    private Provider<TodaysSharePriceViewModel> todaysSharePriceViewModelProvider;

    private Provider<TopPerformersViewModel> topPerformersViewModelProvider;

    private Provider<VideosCategoryViewModel> videosCategoryViewModelProvider;

    private Provider<VideosViewModel> videosViewModelProvider;

    private Provider<WatchListViewModel> watchListViewModelProvider;

    /**
     * The lifecycle argument is passed to initialize() and not stored; the handle is stored first
     * so every provider built afterwards can read it.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Built with new over a fresh service and database manager; BaseViewModel, MainViewModel and
     * both FinancialReportViewModels call this, each getting its own instance.
     */
    private FetchAllCompanies fetchAllCompanies() {
      return new FetchAllCompanies(singletonCImpl.pelvaViaService(), singletonCImpl.databaseManager());
    }

    /**
     * Used by CommonViewModel, MainViewModel and SectorwiseActivityViewModel; MainViewModel also
     * receives fetchAllCompanies().
     */
    private FetchCompanies fetchCompanies() {
      return new FetchCompanies(singletonCImpl.pelvaViaService(), singletonCImpl.databaseManager());
    }

    /**
     * The company_detail GetLatestNews, different from the news-section class of the same name,
     * built over the root's cached NewsRepository.
     */
    private com.pelvavia.sections.company_detail.latest_news.interactor.GetLatestNews getLatestNews(
        ) {
      return new com.pelvavia.sections.company_detail.latest_news.interactor.GetLatestNews(singletonCImpl.providesNewsRepositoryProvider.get());
    }

    private SplashDataSource splashDataSource() {
      // Combines a fresh service and fresh SharedPreferences with the root's cached Gson.
      return SplashModule_ProvidesSplashDataSourceFactory.providesSplashDataSource(singletonCImpl.pelvaViaService(), singletonCImpl.sharedPreferences(), singletonCImpl.providesGsonProvider.get());
    }

    private SplashRepository splashRepository() {
      // Every call builds a new data source underneath, so getLocalUrls() and getBaseUrls() never
      // share a repository.
      return SplashModule_ProvidesSplashRepositoryFactory.providesSplashRepository(splashDataSource());
    }

    private GetLocalUrls getLocalUrls() {
      // Used by the company news, news-by-category and news ViewModels.
      return new GetLocalUrls(splashRepository());
    }

    private GetBookmarkedArticleIds getBookmarkedArticleIds() {
      return new GetBookmarkedArticleIds(singletonCImpl.databaseManager());
    }

    private FetchCompanyGraph fetchCompanyGraph() {
      // Only the summary-package CompanySummaryViewModel uses the graph use case.
      return new FetchCompanyGraph(singletonCImpl.pelvaViaService());
    }

    private FetchFinancialReport fetchFinancialReport() {
      // FetchFinancialReport, FetchDuration and FetchFiscalYears are built per call and handed to
      // both FinancialReportViewModel classes.
      return new FetchFinancialReport(singletonCImpl.pelvaViaService());
    }

    private FetchDuration fetchDuration() {
      return new FetchDuration(singletonCImpl.pelvaViaService());
    }

    private FetchFiscalYears fetchFiscalYears() {
      return new FetchFiscalYears(singletonCImpl.pelvaViaService());
    }

    private GetBaseUrls getBaseUrls() {
      // Wraps its own splash repository chain; used by financial report, investment opportunity,
      // news category, news detail and splash ViewModels.
      return SplashModule_ProvidesGetUrlsFactory.providesGetUrls(splashRepository());
    }

    private FetchSubIndex fetchSubIndex() {
      return new FetchSubIndex(singletonCImpl.pelvaViaService());
    }

    private StoreIndexSubIndexAsOfDate storeIndexSubIndexAsOfDate() {
      // Gets its own as-of-date manager from the root; IndexSubIndexViewModel pairs it with
      // getIndexSubIndexAsOfDate(), which builds another one.
      return new StoreIndexSubIndexAsOfDate(singletonCImpl.sharedPreferenceManagerAsOfDate());
    }

    private GetIndexSubIndexAsOfDate getIndexSubIndexAsOfDate() {
      // Shared in shape by IndexSubIndexViewModel and NepseLiveViewModel, though each call builds
      // a new instance.
      return new GetIndexSubIndexAsOfDate(singletonCImpl.sharedPreferenceManagerAsOfDate());
    }

    private NepseSummaryDataSource nepseSummaryDataSource() {
      // Start of a three-step chain: data source over a new service, repository over the data
      // source, use case over the repository.
      return SummaryModule_ProvideNepseSummaryDataSourceFactory.provideNepseSummaryDataSource(singletonCImpl.pelvaViaService());
    }

    private SummaryRepository summaryRepository() {
      return SummaryModule_ProvideSummaryRepositoryFactory.provideSummaryRepository(nepseSummaryDataSource());
    }

    private GetNepseSummary getNepseSummary() {
      // Each call rebuilds the whole chain; IndexSubIndexViewModel and NepseSummaryViewModel each
      // get their own.
      return SummaryModule_ProvideNepseSummaryFactory.provideNepseSummary(summaryRepository());
    }

    private com.pelvavia.sections.company_detail.right_dividend.interactor.FetchRightDividend fetchRightDividend(
        ) {
      // The company_detail FetchRightDividend, built per call, unlike the investment-opportunities
      // class cached at singleton id 24.
      return new com.pelvavia.sections.company_detail.right_dividend.interactor.FetchRightDividend(singletonCImpl.pelvaViaService());
    }

    private FetchLiveTrading fetchLiveTrading() {
      // Live trading and its counterpart below both take only a new service and go to
      // LiveTradingViewModel together.
      return LiveTradingModule_ProvidesGetLiveTradingFactory.providesGetLiveTrading(singletonCImpl.pelvaViaService());
    }

    private FetchNepseLiveTrading fetchNepseLiveTrading() {
      return LiveTradingModule_ProvidesGetNepseLiveTradingFactory.providesGetNepseLiveTrading(singletonCImpl.pelvaViaService());
    }

    private StoreLiveTradingAsOfDate storeLiveTradingAsOfDate() {
      // The store and get use cases for live trading each wrap a separate as-of-date manager
      // instance.
      return new StoreLiveTradingAsOfDate(singletonCImpl.sharedPreferenceManagerAsOfDate());
    }

    private GetLiveTradingAsOfDate getLiveTradingAsOfDate() {
      return new GetLiveTradingAsOfDate(singletonCImpl.sharedPreferenceManagerAsOfDate());
    }

    private FetchMarketStatus fetchMarketStatus() {
      // Only NepseLiveViewModel uses the market-status use case; it comes alongside four
      // as-of-date getters.
      return new FetchMarketStatus(singletonCImpl.pelvaViaService());
    }

    private GetTodaysSharePriceAsOfDate getTodaysSharePriceAsOfDate() {
      return new GetTodaysSharePriceAsOfDate(singletonCImpl.sharedPreferenceManagerAsOfDate());
    }

    private GetTopPerformersAsOfDate getTopPerformersAsOfDate() {
      return new GetTopPerformersAsOfDate(singletonCImpl.sharedPreferenceManagerAsOfDate());
    }

    private GetNewsCategories getNewsCategories() {
      // Wraps the root's cached NewsRepository, so categories come through the same repository as
      // the news list use cases.
      return new GetNewsCategories(singletonCImpl.providesNewsRepositoryProvider.get());
    }

    private GetSavedNews getSavedNews() {
      // GetSavedNews from the saved-articles package reads from the database; SavedNewsViewModel
      // is its only consumer.
      return new GetSavedNews(singletonCImpl.databaseManager());
    }

    private FetchCaptcha fetchCaptcha() {
      // The four sign-up use cases here each take only a new service and are passed together to
      // SignUpViewModel.
      return new FetchCaptcha(singletonCImpl.pelvaViaService());
    }

    private ValidateEmailPhoneNumber validateEmailPhoneNumber() {
      return new ValidateEmailPhoneNumber(singletonCImpl.pelvaViaService());
    }

    private ValidateCaptcha validateCaptcha() {
      return new ValidateCaptcha(singletonCImpl.pelvaViaService());
    }

    private RegisterUserUsecase registerUserUsecase() {
      return new RegisterUserUsecase(singletonCImpl.pelvaViaService());
    }

    private FetchEvents fetchEvents() {
      return new FetchEvents(singletonCImpl.pelvaViaService());
    }

    private FetchTodaysSharePrice fetchTodaysSharePrice() {
      // Today's share price and index history both take only a new service and are used by
      // TodaysSharePriceViewModel.
      return TodaysSharePriceModule_ProvidesGetTodaysSharePriceFactory.providesGetTodaysSharePrice(singletonCImpl.pelvaViaService());
    }

    private FetchNepseIndexHistoryTrading fetchNepseIndexHistoryTrading() {
      return TodaysSharePriceModule_ProvidesGetNepseHistoryFactory.providesGetNepseHistory(singletonCImpl.pelvaViaService());
    }

    private FetchTopPerformers fetchTopPerformers() {
      return new FetchTopPerformers(singletonCImpl.pelvaViaService());
    }

    private StoreTopPerformersAsOfDate storeTopPerformersAsOfDate() {
      // Paired with fetchTopPerformers() in TopPerformersViewModel; NepseLiveViewModel uses the
      // get counterpart instead.
      return new StoreTopPerformersAsOfDate(singletonCImpl.sharedPreferenceManagerAsOfDate());
    }

    private GetVideosCategories getVideosCategories() {
      // The two video use cases go to two separate ViewModels, VideosCategoryViewModel and
      // VideosViewModel.
      return new GetVideosCategories(singletonCImpl.pelvaViaService());
    }

    private GetVideosList getVideosList() {
      return new GetVideosList(singletonCImpl.pelvaViaService());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.accountViewModelProvider = new SwitchingProvider<AccountViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addPurchaseViewModelProvider = new SwitchingProvider<AddPurchaseViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.addSalesViewModelProvider = new SwitchingProvider<AddSalesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.agmsViewModelProvider = new SwitchingProvider<AgmsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.agmsViewModelProvider2 = new SwitchingProvider<com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.announcementViewModelProvider = new SwitchingProvider<AnnouncementViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.announcementViewModelProvider2 = new SwitchingProvider<com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.baseViewModelProvider = new SwitchingProvider<BaseViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.commonViewModelProvider = new SwitchingProvider<CommonViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.companyDetaiViewModelProvider = new SwitchingProvider<CompanyDetaiViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.companyNewsViewModelProvider = new SwitchingProvider<CompanyNewsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.companySummaryViewModelProvider = new SwitchingProvider<CompanySummaryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.companySummaryViewModelProvider2 = new SwitchingProvider<com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.financialReportViewModelProvider = new SwitchingProvider<FinancialReportViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.financialReportViewModelProvider2 = new SwitchingProvider<com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.indexSubIndexViewModelProvider = new SwitchingProvider<IndexSubIndexViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.investmentOpportunityRDViewModelProvider = new SwitchingProvider<InvestmentOpportunityRDViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.investmentOpportunityRDViewModelProvider2 = new SwitchingProvider<com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.investmentOpportunityViewModelProvider = new SwitchingProvider<InvestmentOpportunityViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.liveTradingViewModelProvider = new SwitchingProvider<LiveTradingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.marginLendingCalculatorViewModelProvider = new SwitchingProvider<MarginLendingCalculatorViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.menuViewModelProvider = new SwitchingProvider<MenuViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.mergerViewModelProvider = new SwitchingProvider<MergerViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.myHoldingViewModelProvider = new SwitchingProvider<MyHoldingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.nepseLiveViewModelProvider = new SwitchingProvider<NepseLiveViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.nepseSummaryViewModelProvider = new SwitchingProvider<NepseSummaryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.newsByCategoryViewModelProvider = new SwitchingProvider<NewsByCategoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.newsCategoryViewModelProvider = new SwitchingProvider<NewsCategoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.newsDetailViewModelProvider = new SwitchingProvider<NewsDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.newsViewModelProvider = new SwitchingProvider<NewsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.portfolioValueViewModelProvider = new SwitchingProvider<PortfolioValueViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.priceHistoryViewModelProvider = new SwitchingProvider<PriceHistoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.privacyPolicyViewModelProvider = new SwitchingProvider<PrivacyPolicyViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.purchaseDetailViewModelProvider = new SwitchingProvider<PurchaseDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.purchaseViewModelProvider = new SwitchingProvider<PurchaseViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.realizedPortfolioViewModelProvider = new SwitchingProvider<RealizedPortfolioViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.resetPasswordViewModelProvider = new SwitchingProvider<ResetPasswordViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.salesDetailViewModelProvider = new SwitchingProvider<SalesDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.salesViewModelProvider = new SwitchingProvider<SalesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.savedNewsViewModelProvider = new SwitchingProvider<SavedNewsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.secondaryCalculatorViewModelProvider = new SwitchingProvider<SecondaryCalculatorViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.sectorwiseActivityViewModelProvider = new SwitchingProvider<SectorwiseActivityViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.sectorwiseMyHoldingRealizedViewModelProvider = new SwitchingProvider<SectorwiseMyHoldingRealizedViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.sectorwiseMyHoldingViewModelProvider = new SwitchingProvider<SectorwiseMyHoldingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.signUpViewModelProvider = new SwitchingProvider<SignUpViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.splashViewModelProvider = new SwitchingProvider<SplashViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.stockEventsViewModelProvider = new SwitchingProvider<StockEventsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.termsAndConditionViewModelProvider = new SwitchingProvider<TermsAndConditionViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.todaysSharePriceViewModelProvider = new SwitchingProvider<TodaysSharePriceViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.topPerformersViewModelProvider = new SwitchingProvider<TopPerformersViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.videosCategoryViewModelProvider = new SwitchingProvider<VideosCategoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.videosViewModelProvider = new SwitchingProvider<VideosViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.watchListViewModelProvider = new SwitchingProvider<WatchListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each fully qualified class name to its provider, raw-cast to Provider<ViewModel>.
      // Trace: a lookup of "com.pelvavia.sections.main.MainViewModel" returns
      // mainViewModelProvider, whose id 21 builds a MainViewModel from ten dependencies. A key
      // that is missing or misspelled here leaves that ViewModel unresolvable even though its
      // provider exists.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(55).put("com.pelvavia.sections.settings.AccountViewModel", ((Provider) accountViewModelProvider)).put("com.pelvavia.sections.transactions.AddPurchaseViewModel", ((Provider) addPurchaseViewModelProvider)).put("com.pelvavia.sections.transactions.AddSalesViewModel", ((Provider) addSalesViewModelProvider)).put("com.pelvavia.sections.agms.presentation.AgmsViewModel", ((Provider) agmsViewModelProvider)).put("com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel", ((Provider) agmsViewModelProvider2)).put("com.pelvavia.sections.announcement.presentation.AnnouncementViewModel", ((Provider) announcementViewModelProvider)).put("com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel", ((Provider) announcementViewModelProvider2)).put("com.pelvavia.common.BaseViewModel", ((Provider) baseViewModelProvider)).put("com.pelvavia.sections.transactions.CommonViewModel", ((Provider) commonViewModelProvider)).put("com.pelvavia.sections.company_detail.CompanyDetaiViewModel", ((Provider) companyDetaiViewModelProvider)).put("com.pelvavia.sections.company_detail.latest_news.CompanyNewsViewModel", ((Provider) companyNewsViewModelProvider)).put("com.pelvavia.sections.company_detail.summary.CompanySummaryViewModel", ((Provider) companySummaryViewModelProvider)).put("com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel", ((Provider) companySummaryViewModelProvider2)).put("com.pelvavia.sections.company_detail.finanacialreport.presentation.FinancialReportViewModel", ((Provider) financialReportViewModelProvider)).put("com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel", ((Provider) financialReportViewModelProvider2)).put("com.pelvavia.sections.index_subindex.presentation.IndexSubIndexViewModel", ((Provider) indexSubIndexViewModelProvider)).put("com.pelvavia.sections.company_detail.right_dividend.presentation.InvestmentOpportunityRDViewModel", ((Provider) investmentOpportunityRDViewModelProvider)).put("com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel", ((Provider) investmentOpportunityRDViewModelProvider2)).put("com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityViewModel", ((Provider) investmentOpportunityViewModelProvider)).put("com.pelvavia.sections.liveTrading.presentation.LiveTradingViewModel", ((Provider) liveTradingViewModelProvider)).put("com.pelvavia.sections.login.ui.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.pelvavia.sections.main.MainViewModel", ((Provider) mainViewModelProvider)).put("com.pelvavia.sections.calculator.marginlending.presentation.MarginLendingCalculatorViewModel", ((Provider) marginLendingCalculatorViewModelProvider)).put("com.pelvavia.sections.menu.MenuViewModel", ((Provider) menuViewModelProvider)).put("com.pelvavia.sections.merger.presentation.MergerViewModel", ((Provider) mergerViewModelProvider)).put("com.pelvavia.sections.portfolio.ui.myholding.presentation.MyHoldingViewModel", ((Provider) myHoldingViewModelProvider)).put("com.pelvavia.sections.nepselive.NepseLiveViewModel", ((Provider) nepseLiveViewModelProvider)).put("com.pelvavia.sections.nepse_summary.presentation.NepseSummaryViewModel", ((Provider) nepseSummaryViewModelProvider)).put("com.pelvavia.sections.news.presentation.NewsByCategoryViewModel", ((Provider) newsByCategoryViewModelProvider)).put("com.pelvavia.sections.news.presentation.NewsCategoryViewModel", ((Provider) newsCategoryViewModelProvider)).put("com.pelvavia.sections.newsdetails.presentation.NewsDetailViewModel", ((Provider) newsDetailViewModelProvider)).put("com.pelvavia.sections.news.presentation.NewsViewModel", ((Provider) newsViewModelProvider)).put("com.pelvavia.sections.portfolio.ui.portfoliovalue.PortfolioValueViewModel", ((Provider) portfolioValueViewModelProvider)).put("com.pelvavia.sections.company_detail.price_history.presentation.PriceHistoryViewModel", ((Provider) priceHistoryViewModelProvider)).put("com.pelvavia.sections.termsandcondition.PrivacyPolicyViewModel", ((Provider) privacyPolicyViewModelProvider)).put("com.pelvavia.sections.transactions.PurchaseDetailViewModel", ((Provider) purchaseDetailViewModelProvider)).put("com.pelvavia.sections.transactions.PurchaseViewModel", ((Provider) purchaseViewModelProvider)).put("com.pelvavia.sections.portfolio.ui.realized.RealizedPortfolioViewModel", ((Provider) realizedPortfolioViewModelProvider)).put("com.pelvavia.sections.login.ui.ResetPasswordViewModel", ((Provider) resetPasswordViewModelProvider)).put("com.pelvavia.sections.transactions.SalesDetailViewModel", ((Provider) salesDetailViewModelProvider)).put("com.pelvavia.sections.transactions.SalesViewModel", ((Provider) salesViewModelProvider)).put("com.pelvavia.sections.savedarticles.SavedNewsViewModel", ((Provider) savedNewsViewModelProvider)).put("com.pelvavia.sections.calculator.secondary.SecondaryCalculatorViewModel", ((Provider) secondaryCalculatorViewModelProvider)).put("com.pelvavia.sections.portfolio.ui.SectorwiseActivityViewModel", ((Provider) sectorwiseActivityViewModelProvider)).put("com.pelvavia.sections.portfolio.ui.realized.SectorwiseMyHoldingRealizedViewModel", ((Provider) sectorwiseMyHoldingRealizedViewModelProvider)).put("com.pelvavia.sections.portfolio.ui.portfoliovalue.SectorwiseMyHoldingViewModel", ((Provider) sectorwiseMyHoldingViewModelProvider)).put("com.pelvavia.sections.signup.ui.SignUpViewModel", ((Provider) signUpViewModelProvider)).put("com.pelvavia.sections.splash.presentation.SplashViewModel", ((Provider) splashViewModelProvider)).put("com.pelvavia.sections.events.StockEventsViewModel", ((Provider) stockEventsViewModelProvider)).put("com.pelvavia.sections.termsandcondition.TermsAndConditionViewModel", ((Provider) termsAndConditionViewModelProvider)).put("com.pelvavia.sections.todaysshareprice.presentation.TodaysSharePriceViewModel", ((Provider) todaysSharePriceViewModelProvider)).put("com.pelvavia.sections.topperformers.presentation.TopPerformersViewModel", ((Provider) topPerformersViewModelProvider)).put("com.pelvavia.sections.videos.presentation.VideosCategoryViewModel", ((Provider) videosCategoryViewModelProvider)).put("com.pelvavia.sections.videos.presentation.VideosViewModel", ((Provider) videosViewModelProvider)).put("com.pelvavia.sections.watchlist.WatchListViewModel", ((Provider) watchListViewModelProvider)).build();
    }

    /**
     * Same id-switch pattern as the root's provider, with an extra reference to this ViewModel
     * component so its branches can read savedStateHandle and call the per-call factory methods.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each branch mixes singleton-cached dependencies, read through the root's provider
        // fields, with fresh ones from the root's and this component's private methods.
        switch (id) {
          // Settings ViewModel: takes the handle, three cached settings use cases and three fresh
          // login use cases.
          case 0: // com.pelvavia.sections.settings.AccountViewModel 
          return (T) new AccountViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchSettingProvider.get(), singletonCImpl.getLoggedInUser(), singletonCImpl.clearAllSavedData(), singletonCImpl.clearUserData(), singletonCImpl.providesSaveChangePasswordProvider.get(), singletonCImpl.providesSaveUserInfoProvider.get());

          // The purchase form takes cached commission, save-purchase and company-id use cases;
          // none is rebuilt per ViewModel.
          case 1: // com.pelvavia.sections.transactions.AddPurchaseViewModel 
          return (T) new AddPurchaseViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchCommissionRatesProvider.get(), singletonCImpl.providesSavePurchaseRecordProvider.get(), singletonCImpl.providesGetCompanyIdProvider.get());

          // The sales form adds the cached base-price and sales-detail use cases to the purchase
          // form's shape.
          case 2: // com.pelvavia.sections.transactions.AddSalesViewModel 
          return (T) new AddSalesViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchCommissionRatesProvider.get(), singletonCImpl.providesSaveSalesRecordProvider.get(), singletonCImpl.providesGetCompanyIdProvider.get(), singletonCImpl.providesBasePriceProvider.get(), singletonCImpl.providesFetchSalesRecordDetailProvider.get());

          // Both AgmsViewModel classes (ids 3 and 4) receive the same cached FetchAgms.
          case 3: // com.pelvavia.sections.agms.presentation.AgmsViewModel 
          return (T) new AgmsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAgmsProvider.get());

          case 4: // com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel 
          return (T) new com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAgmsProvider.get());

          case 5: // com.pelvavia.sections.announcement.presentation.AnnouncementViewModel 
          return (T) new AnnouncementViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAnnouncementProvider.get());

          case 6: // com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel 
          return (T) new com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesCompanyAnnouncementProvider.get());

          // Takes no SavedStateHandle; uses a fresh company list use case and three fresh login
          // use cases.
          case 7: // com.pelvavia.common.BaseViewModel 
          return (T) new BaseViewModel(viewModelCImpl.fetchAllCompanies(), singletonCImpl.getLoggedInUser(), singletonCImpl.clearAllSavedData(), singletonCImpl.clearUserData());

          case 8: // com.pelvavia.sections.transactions.CommonViewModel 
          return (T) new CommonViewModel(viewModelCImpl.fetchCompanies(), singletonCImpl.providesShareTypeProvider.get(), singletonCImpl.getLoggedInUser(), singletonCImpl.clearAllSavedData(), singletonCImpl.clearUserData());

          // Mixes the cached AddWatchList and GetCompanyId with the application context and two
          // fresh login use cases.
          case 9: // com.pelvavia.sections.company_detail.CompanyDetaiViewModel 
          return (T) new CompanyDetaiViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAddWatchListProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.clearUserData(), singletonCImpl.getIsUserLoggedIn(), singletonCImpl.providesGetCompanyIdProvider.get());

          // Combines per-call news and URL use cases with the cached news detail and bookmark use
          // cases.
          case 10: // com.pelvavia.sections.company_detail.latest_news.CompanyNewsViewModel 
          return (T) new CompanyNewsViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getLatestNews(), viewModelCImpl.getLocalUrls(), singletonCImpl.providesGetNewsDetailProvider.get(), singletonCImpl.providesSaveBookmarkArticleProvider.get(), singletonCImpl.providesRemoveBookmarkArticleProvider.get(), viewModelCImpl.getBookmarkedArticleIds());

          case 11: // com.pelvavia.sections.company_detail.summary.CompanySummaryViewModel 
          return (T) new CompanySummaryViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.fetchCompanyGraph(), singletonCImpl.fetchCompanySummary(), singletonCImpl.getIsUserLoggedIn());

          case 12: // com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel 
          return (T) new com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.fetchCompanySummary());

          // The two FinancialReportViewModel classes at ids 13 and 14 are built from identical
          // argument lists, each with its own fresh use cases.
          case 13: // com.pelvavia.sections.company_detail.finanacialreport.presentation.FinancialReportViewModel 
          return (T) new FinancialReportViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.fetchFinancialReport(), viewModelCImpl.fetchDuration(), viewModelCImpl.fetchFiscalYears(), viewModelCImpl.fetchAllCompanies(), viewModelCImpl.getBaseUrls());

          case 14: // com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel 
          return (T) new com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.fetchFinancialReport(), viewModelCImpl.fetchDuration(), viewModelCImpl.fetchFiscalYears(), viewModelCImpl.fetchAllCompanies(), viewModelCImpl.getBaseUrls());

          // Uses the cached FetchIndex plus a fresh sub-index fetcher, as-of-date store and
          // getter, and a fresh summary chain.
          case 15: // com.pelvavia.sections.index_subindex.presentation.IndexSubIndexViewModel 
          return (T) new IndexSubIndexViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesIndexProvider.get(), viewModelCImpl.fetchSubIndex(), viewModelCImpl.storeIndexSubIndexAsOfDate(), viewModelCImpl.getIndexSubIndexAsOfDate(), viewModelCImpl.getNepseSummary());

          case 16: // com.pelvavia.sections.company_detail.right_dividend.presentation.InvestmentOpportunityRDViewModel 
          return (T) new InvestmentOpportunityRDViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.fetchRightDividend(), viewModelCImpl.getBaseUrls());

          // Uses the cached investment-opportunities FetchRightDividend, while id 16 uses the
          // per-call company_detail class.
          case 17: // com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel 
          return (T) new com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesGetDividendRightProvider.get(), viewModelCImpl.getBaseUrls());

          // Takes the five cached opportunity use cases (ids 25 to 29) and fresh base URLs.
          case 18: // com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityViewModel 
          return (T) new InvestmentOpportunityViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesGetIPOProvider.get(), singletonCImpl.providesGetFPOProvider.get(), singletonCImpl.providesGetBondProvider.get(), singletonCImpl.providesGetRightProvider.get(), singletonCImpl.providesGetAuctionProvider.get(), viewModelCImpl.getBaseUrls());

          case 19: // com.pelvavia.sections.liveTrading.presentation.LiveTradingViewModel 
          return (T) new LiveTradingViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.fetchLiveTrading(), viewModelCImpl.fetchNepseLiveTrading(), viewModelCImpl.storeLiveTradingAsOfDate(), viewModelCImpl.getLiveTradingAsOfDate());

          // Takes nine dependencies; the FcmManager is the root's cached one, and the other login
          // use cases each sit on their own repository.
          case 20: // com.pelvavia.sections.login.ui.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.loginUser(), singletonCImpl.getLoggedInUser(), singletonCImpl.saveLoggedInUser(), singletonCImpl.clearAllSavedData(), singletonCImpl.clearUserData(), singletonCImpl.getUserMappedToken(), singletonCImpl.provideFcmManagerProvider.get(), singletonCImpl.saveUserMappedTokenInServer(), singletonCImpl.saveUserMappedToken());

          // Has the largest dependency list in this switch: two company fetchers, share type, five
          // login use cases, app version and ad.
          case 21: // com.pelvavia.sections.main.MainViewModel 
          return (T) new MainViewModel(viewModelCImpl.fetchCompanies(), viewModelCImpl.fetchAllCompanies(), singletonCImpl.providesShareTypeProvider.get(), singletonCImpl.getLoggedInUser(), singletonCImpl.clearAllSavedData(), singletonCImpl.clearUserData(), singletonCImpl.getIsUserLoggedIn(), singletonCImpl.providesFetchAppVersionProvider.get(), singletonCImpl.providesAdProvider.get(), singletonCImpl.logoutUser());

          // The only dependency is the cached average-price use case, so no SavedStateHandle is
          // passed.
          case 22: // com.pelvavia.sections.calculator.marginlending.presentation.MarginLendingCalculatorViewModel 
          return (T) new MarginLendingCalculatorViewModel(singletonCImpl.providesMariginLendingAvgProvider.get());

          case 23: // com.pelvavia.sections.menu.MenuViewModel 
          return (T) new MenuViewModel(singletonCImpl.getLoggedInUser(), singletonCImpl.clearAllSavedData(), singletonCImpl.clearUserData(), singletonCImpl.getIsUserLoggedIn());

          case 24: // com.pelvavia.sections.merger.presentation.MergerViewModel 
          return (T) new MergerViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesMergerProvider.get());

          case 25: // com.pelvavia.sections.portfolio.ui.myholding.presentation.MyHoldingViewModel 
          return (T) new MyHoldingViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchMyHoldingProvider.get(), singletonCImpl.clearUserData());

          // Combines a fresh market-status fetch with four as-of-date getters for live trading,
          // index, today's price and top performers.
          case 26: // com.pelvavia.sections.nepselive.NepseLiveViewModel 
          return (T) new NepseLiveViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.fetchMarketStatus(), viewModelCImpl.getLiveTradingAsOfDate(), viewModelCImpl.getIndexSubIndexAsOfDate(), viewModelCImpl.getTodaysSharePriceAsOfDate(), viewModelCImpl.getTopPerformersAsOfDate());

          case 27: // com.pelvavia.sections.nepse_summary.presentation.NepseSummaryViewModel 
          return (T) new NepseSummaryViewModel(viewModelCImpl.getNepseSummary());

          // The application context comes first in this constructor, ahead of the
          // SavedStateHandle.
          case 28: // com.pelvavia.sections.news.presentation.NewsByCategoryViewModel 
          return (T) new NewsByCategoryViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.providesGetNewsByCategoryProvider.get(), viewModelCImpl.getLocalUrls(), singletonCImpl.providesGetNewsDetailProvider.get(), singletonCImpl.providesSaveBookmarkArticleProvider.get(), singletonCImpl.providesRemoveBookmarkArticleProvider.get(), viewModelCImpl.getBookmarkedArticleIds());

          case 29: // com.pelvavia.sections.news.presentation.NewsCategoryViewModel 
          return (T) new NewsCategoryViewModel(viewModelCImpl.getNewsCategories(), viewModelCImpl.getBaseUrls());

          // The widest news consumer: six cached news and bookmark use cases, related news, fresh
          // base URLs, the context and the cached news-count updater.
          case 30: // com.pelvavia.sections.newsdetails.presentation.NewsDetailViewModel 
          return (T) new NewsDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesGetNewsDetailProvider.get(), singletonCImpl.providesGetSavedNewsProvider.get(), singletonCImpl.providesSaveBookmarkArticleProvider.get(), singletonCImpl.providesSaveNewsProvider.get(), singletonCImpl.providesGetArticleBookmarkStateProvider.get(), singletonCImpl.providesRemoveBookmarkArticleProvider.get(), singletonCImpl.providesGetRelatedNewsProvider.get(), viewModelCImpl.getBaseUrls(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesUpdateNewsCountProvider.get());

          case 31: // com.pelvavia.sections.news.presentation.NewsViewModel 
          return (T) new NewsViewModel(singletonCImpl.providesGetLatestNewsProvider.get(), viewModelCImpl.getLocalUrls(), singletonCImpl.providesGetNewsDetailProvider.get(), singletonCImpl.providesSaveBookmarkArticleProvider.get(), singletonCImpl.providesRemoveBookmarkArticleProvider.get());

          case 32: // com.pelvavia.sections.portfolio.ui.portfoliovalue.PortfolioValueViewModel 
          return (T) new PortfolioValueViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchPortfolioSummaryProvider.get(), singletonCImpl.providesFetchSectorwiseHoldingProvider.get(), singletonCImpl.clearUserData());

          case 33: // com.pelvavia.sections.company_detail.price_history.presentation.PriceHistoryViewModel 
          return (T) new PriceHistoryViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.fetchPriceHistory());

          case 34: // com.pelvavia.sections.termsandcondition.PrivacyPolicyViewModel 
          return (T) new PrivacyPolicyViewModel(singletonCImpl.providesFetchPrivacyPolicyProvider.get());

          case 35: // com.pelvavia.sections.transactions.PurchaseDetailViewModel 
          return (T) new PurchaseDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesDeletePurchaseRecordsProvider.get(), singletonCImpl.providesFetchPurchaseRecordDetailProvider.get());

          case 36: // com.pelvavia.sections.transactions.PurchaseViewModel 
          return (T) new PurchaseViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchPurchaseRecordsProvider.get(), singletonCImpl.providesDeletePurchaseRecordsProvider.get(), singletonCImpl.providesGetCompanyIdProvider.get(), singletonCImpl.clearUserData());

          case 37: // com.pelvavia.sections.portfolio.ui.realized.RealizedPortfolioViewModel 
          return (T) new RealizedPortfolioViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchSectorwiseRealizedProvider.get(), singletonCImpl.clearUserData());

          // Gets the ForgotPassword use case built from the root's reset-password factory.
          case 38: // com.pelvavia.sections.login.ui.ResetPasswordViewModel 
          return (T) new ResetPasswordViewModel(singletonCImpl.forgotPassword());

          case 39: // com.pelvavia.sections.transactions.SalesDetailViewModel 
          return (T) new SalesDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesDeleteSalesRecordsProvider.get(), singletonCImpl.providesFetchSalesRecordDetailProvider.get());

          case 40: // com.pelvavia.sections.transactions.SalesViewModel 
          return (T) new SalesViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchSalesRecordsProvider.get(), singletonCImpl.providesGetCompanyIdProvider.get(), singletonCImpl.clearUserData(), singletonCImpl.providesDeleteSalesRecordsProvider.get());

          case 41: // com.pelvavia.sections.savedarticles.SavedNewsViewModel 
          return (T) new SavedNewsViewModel(viewModelCImpl.getSavedNews(), singletonCImpl.providesRemoveBookmarkArticleProvider.get(), singletonCImpl.providesGetNewsDetailProvider.get());

          case 42: // com.pelvavia.sections.calculator.secondary.SecondaryCalculatorViewModel 
          return (T) new SecondaryCalculatorViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchCommissionRatesProvider.get(), singletonCImpl.providesGetCompanyIdProvider.get(), singletonCImpl.providesBasePriceProvider.get());

          case 43: // com.pelvavia.sections.portfolio.ui.SectorwiseActivityViewModel 
          return (T) new SectorwiseActivityViewModel(viewModelCImpl.fetchCompanies(), singletonCImpl.getLoggedInUser(), singletonCImpl.clearAllSavedData(), singletonCImpl.clearUserData());

          case 44: // com.pelvavia.sections.portfolio.ui.realized.SectorwiseMyHoldingRealizedViewModel 
          return (T) new SectorwiseMyHoldingRealizedViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.getLoggedInUser());

          // Takes only the SavedStateHandle; no use cases are injected.
          case 45: // com.pelvavia.sections.portfolio.ui.portfoliovalue.SectorwiseMyHoldingViewModel 
          return (T) new SectorwiseMyHoldingViewModel(viewModelCImpl.savedStateHandle);

          // Gets four per-call sign-up use cases, two login use cases, the verification helper and
          // the application context.
          case 46: // com.pelvavia.sections.signup.ui.SignUpViewModel 
          return (T) new SignUpViewModel(viewModelCImpl.fetchCaptcha(), viewModelCImpl.validateEmailPhoneNumber(), viewModelCImpl.validateCaptcha(), viewModelCImpl.registerUserUsecase(), singletonCImpl.saveLoggedInUser(), singletonCImpl.clearAllSavedData(), singletonCImpl.clearUserData(), singletonCImpl.verificationCodeHelper(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // The first-launch manager comes first, ahead of the SavedStateHandle, and the
          // FcmManager is the root's cached instance.
          case 47: // com.pelvavia.sections.splash.presentation.SplashViewModel 
          return (T) new SplashViewModel(singletonCImpl.sharedPreferenceManagerFirstAppLaunch(), viewModelCImpl.savedStateHandle, viewModelCImpl.getBaseUrls(), singletonCImpl.providesGsonProvider.get(), singletonCImpl.saveUserMappedTokenInServer(), singletonCImpl.saveUserMappedToken(), singletonCImpl.provideFcmManagerProvider.get(), singletonCImpl.getLoggedInUser(), singletonCImpl.getUserMappedToken());

          case 48: // com.pelvavia.sections.events.StockEventsViewModel 
          return (T) new StockEventsViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.fetchEvents());

          case 49: // com.pelvavia.sections.termsandcondition.TermsAndConditionViewModel 
          return (T) new TermsAndConditionViewModel(singletonCImpl.providesFetchTermsAndConditionsProvider.get());

          case 50: // com.pelvavia.sections.todaysshareprice.presentation.TodaysSharePriceViewModel 
          return (T) new TodaysSharePriceViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.fetchTodaysSharePrice(), viewModelCImpl.fetchNepseIndexHistoryTrading(), viewModelCImpl.getTodaysSharePriceAsOfDate());

          case 51: // com.pelvavia.sections.topperformers.presentation.TopPerformersViewModel 
          return (T) new TopPerformersViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.fetchTopPerformers(), viewModelCImpl.storeTopPerformersAsOfDate());

          case 52: // com.pelvavia.sections.videos.presentation.VideosCategoryViewModel 
          return (T) new VideosCategoryViewModel(viewModelCImpl.getVideosCategories());

          case 53: // com.pelvavia.sections.videos.presentation.VideosViewModel 
          return (T) new VideosViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getVideosList());

          // The three watch-list use cases are all cached singletons; clearUserData() is a fresh
          // instance.
          case 54: // com.pelvavia.sections.watchlist.WatchListViewModel 
          return (T) new WatchListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesFetchWatchListProvider.get(), singletonCImpl.providesDeleteWatchListProvider.get(), singletonCImpl.providesAddWatchListProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.clearUserData());

          // Reached only for an id outside 0 to 54; the error carries the offending id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component. It keeps the root but not the service; two of its three inject methods set
  // fields, both of which need the FCM send use case.
  private static final class ServiceCImpl extends PelvaViaApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Empty: the widget service gets no fields from this component.
     */
    @Override
    public void injectIndexWidgetService(IndexWidgetService indexWidgetService) {
    }

    @Override
    public void injectInstanceIdListener(InstanceIdListener instanceIdListener) {
      // Delegates to the helper, which sets the FCM send use case on the listener.
      injectInstanceIdListener2(instanceIdListener);
    }

    @Override
    public void injectNotificationService(NotificationService notificationService) {
      injectNotificationService2(notificationService);
    }

    private InstanceIdListener injectInstanceIdListener2(InstanceIdListener instance) {
      // Each injection builds a new SendFcmIdToServer over its own notification repository and
      // service.
      InstanceIdListener_MembersInjector.injectSendFcmIdToServer(instance, singletonCImpl.sendFcmIdToServer());
      return instance;
    }

    private NotificationService injectNotificationService2(NotificationService instance) {
      // NotificationService receives a new FCM preference manager from the static factory and,
      // below, its own SendFcmIdToServer; neither is the instance held inside the cached
      // FcmManager.
      NotificationService_MembersInjector.injectSharedPreferenceManagerFCM(instance, NotificationModule_ProvideSharedPreferenceFcmFactory.provideSharedPreferenceFcm());
      NotificationService_MembersInjector.injectSendFcmIdToServer(instance, singletonCImpl.sendFcmIdToServer());
      return instance;
    }
  }
}
