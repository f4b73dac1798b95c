/*
 * Wires the app's dependency-injection graph as a tree of Dagger components matching Hilt's
 * Android lifetimes: SingletonC at the root, then ActivityRetainedC and ServiceC,
 * ActivityRetainedC over ActivityC and ViewModelC, ActivityC over FragmentC and ViewC, and
 * FragmentC over ViewWithFragmentC. A parent learns of a child through a small module that names
 * the child in its subcomponents list and binds the child's Builder to Hilt's generic builder
 * type. The parent then hands that builder to Hilt's manager classes through the matching
 * entry-point interface it implements. Screens, services and the widget get their fields injected
 * by the component that implements their _GeneratedInjector interface. View models are split
 * across two components: ActivityRetainedC holds their KeyModules and ViewModelC holds their
 * BindsModules.
 */
package com.pelvavia.app;

import com.pelvavia.activity.AddPurchaseRecordActivity_GeneratedInjector;
import com.pelvavia.activity.AddWatchListActivity_GeneratedInjector;
import com.pelvavia.activity.TrainingDetailActivity_GeneratedInjector;
import com.pelvavia.common.BaseFragment_GeneratedInjector;
import com.pelvavia.common.BaseViewModel_HiltModules;
import com.pelvavia.di.AppModule;
import com.pelvavia.di.NetworkModule;
import com.pelvavia.di.RoomModule;
import com.pelvavia.di.SharedPrefModule;
import com.pelvavia.di.UsecaseModule;
import com.pelvavia.dialogs.EditUserDialogFragment_GeneratedInjector;
import com.pelvavia.dialogs.ResetPasswordFragment_GeneratedInjector;
import com.pelvavia.sections.ad.AdModule;
import com.pelvavia.sections.agms.di.AgmModule;
import com.pelvavia.sections.agms.presentation.AgmsViewModel_HiltModules;
import com.pelvavia.sections.announcement.di.AnnouncementModule;
import com.pelvavia.sections.announcement.presentation.AnnouncementViewModel_HiltModules;
import com.pelvavia.sections.calculator.marginlending.di.MarginLendingModule;
import com.pelvavia.sections.calculator.marginlending.presentation.MarginLendingCalculatorViewModel_HiltModules;
import com.pelvavia.sections.calculator.secondary.SecondaryCalculatorViewModel_HiltModules;
import com.pelvavia.sections.company_detail.CompanyDetaiViewModel_HiltModules;
import com.pelvavia.sections.company_detail.CompanyDetailActivity_GeneratedInjector;
import com.pelvavia.sections.company_detail.finanacialreport.presentation.FinancialReportViewModel_HiltModules;
import com.pelvavia.sections.company_detail.latest_news.CompanyNewsFragment_GeneratedInjector;
import com.pelvavia.sections.company_detail.latest_news.CompanyNewsViewModel_HiltModules;
import com.pelvavia.sections.company_detail.price_history.di.PricehistoryModule;
import com.pelvavia.sections.company_detail.price_history.presentation.PriceHistoryViewModel_HiltModules;
import com.pelvavia.sections.company_detail.right_dividend.presentation.InvestmentOpportunityRDViewModel_HiltModules;
import com.pelvavia.sections.company_detail.summary.CompanySummaryViewModel_HiltModules;
import com.pelvavia.sections.company_detail.summary.di.CompanySummaryModule;
import com.pelvavia.sections.events.StockEventsViewModel_HiltModules;
import com.pelvavia.sections.index_subindex.di.IndexModule;
import com.pelvavia.sections.index_subindex.presentation.IndexSubIndexViewModel_HiltModules;
import com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityViewModel_HiltModules;
import com.pelvavia.sections.liveTrading.LiveTradingModule;
import com.pelvavia.sections.liveTrading.presentation.LiveTradingViewModel_HiltModules;
import com.pelvavia.sections.login.LoginActivity_GeneratedInjector;
import com.pelvavia.sections.login.di.LoginModule;
import com.pelvavia.sections.login.ui.LoginViewModel_HiltModules;
import com.pelvavia.sections.login.ui.ResetPasswordViewModel_HiltModules;
import com.pelvavia.sections.main.MainActivity_GeneratedInjector;
import com.pelvavia.sections.main.MainViewModel_HiltModules;
import com.pelvavia.sections.menu.GridMenuActivity_GeneratedInjector;
import com.pelvavia.sections.menu.MenuViewModel_HiltModules;
import com.pelvavia.sections.merger.di.MergerModule;
import com.pelvavia.sections.merger.presentation.MergerViewModel_HiltModules;
import com.pelvavia.sections.nepse_summary.SummaryModule;
import com.pelvavia.sections.nepse_summary.presentation.NepseSummaryFragment_GeneratedInjector;
import com.pelvavia.sections.nepse_summary.presentation.NepseSummaryViewModel_HiltModules;
import com.pelvavia.sections.nepselive.NepseLiveContainer_GeneratedInjector;
import com.pelvavia.sections.nepselive.NepseLiveViewModel_HiltModules;
import com.pelvavia.sections.news.di.NewModule;
import com.pelvavia.sections.news.presentation.NewsByCategoryFragment_GeneratedInjector;
import com.pelvavia.sections.news.presentation.NewsByCategoryViewModel_HiltModules;
import com.pelvavia.sections.news.presentation.NewsCategoryViewModel_HiltModules;
import com.pelvavia.sections.news.presentation.NewsFragment_GeneratedInjector;
import com.pelvavia.sections.news.presentation.NewsViewModel_HiltModules;
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity_GeneratedInjector;
import com.pelvavia.sections.newsdetails.presentation.NewsDetailViewModel_HiltModules;
import com.pelvavia.sections.notification.di.NotificationModule;
import com.pelvavia.sections.notification.fcm.InstanceIdListener_GeneratedInjector;
import com.pelvavia.sections.notification.fcm.NotificationService_GeneratedInjector;
import com.pelvavia.sections.portfolio.di.PortfolioModule;
import com.pelvavia.sections.portfolio.ui.SectorWiseMyPositionActivity_GeneratedInjector;
import com.pelvavia.sections.portfolio.ui.SectorwiseActivityViewModel_HiltModules;
import com.pelvavia.sections.portfolio.ui.myholding.presentation.MyHoldingViewModel_HiltModules;
import com.pelvavia.sections.portfolio.ui.portfoliovalue.PortfolioValueViewModel_HiltModules;
import com.pelvavia.sections.portfolio.ui.portfoliovalue.SectorwiseMyHoldingViewModel_HiltModules;
import com.pelvavia.sections.portfolio.ui.realized.RealizedPortfolioViewModel_HiltModules;
import com.pelvavia.sections.portfolio.ui.realized.SectorwiseMyHoldingRealizedViewModel_HiltModules;
import com.pelvavia.sections.savedarticles.SavedNewsViewModel_HiltModules;
import com.pelvavia.sections.settings.AccountViewModel_HiltModules;
import com.pelvavia.sections.settings.AccountsActivity_GeneratedInjector;
import com.pelvavia.sections.settings.di.SettingsModule;
import com.pelvavia.sections.signup.CreateNewAccountActivity_GeneratedInjector;
import com.pelvavia.sections.signup.ui.SignUpViewModel_HiltModules;
import com.pelvavia.sections.splash.SplashModule;
import com.pelvavia.sections.splash.presentation.SplashActivity_GeneratedInjector;
import com.pelvavia.sections.splash.presentation.SplashViewModel_HiltModules;
import com.pelvavia.sections.termsandcondition.PrivacyPolicyDialog_GeneratedInjector;
import com.pelvavia.sections.termsandcondition.PrivacyPolicyViewModel_HiltModules;
import com.pelvavia.sections.termsandcondition.TermsAndConditionDialog_GeneratedInjector;
import com.pelvavia.sections.termsandcondition.TermsAndConditionViewModel_HiltModules;
import com.pelvavia.sections.todaysshareprice.TodaysSharePriceModule;
import com.pelvavia.sections.todaysshareprice.presentation.TodaysSharePriceViewModel_HiltModules;
import com.pelvavia.sections.topperformers.presentation.TopPerformersViewModel_HiltModules;
import com.pelvavia.sections.transactions.AddPurchaseViewModel_HiltModules;
import com.pelvavia.sections.transactions.AddSalesRecordActivity_GeneratedInjector;
import com.pelvavia.sections.transactions.AddSalesViewModel_HiltModules;
import com.pelvavia.sections.transactions.CommonViewModel_HiltModules;
import com.pelvavia.sections.transactions.PurchaseDetailActivity_GeneratedInjector;
import com.pelvavia.sections.transactions.PurchaseDetailViewModel_HiltModules;
import com.pelvavia.sections.transactions.PurchaseViewModel_HiltModules;
import com.pelvavia.sections.transactions.SalesDetailActivity_GeneratedInjector;
import com.pelvavia.sections.transactions.SalesDetailViewModel_HiltModules;
import com.pelvavia.sections.transactions.SalesViewModel_HiltModules;
import com.pelvavia.sections.transactions.di.TransactionModule;
import com.pelvavia.sections.videos.presentation.VideosCategoryViewModel_HiltModules;
import com.pelvavia.sections.videos.presentation.VideosViewModel_HiltModules;
import com.pelvavia.sections.watchlist.WatchListViewModel_HiltModules;
import com.pelvavia.sections.watchlist.di.WatchListModule;
import com.pelvavia.widget.IndexWidgetService_GeneratedInjector;
import com.pelvavia.widget.IndexWidget_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the component types below. They are nested here so one outer name groups
 * the whole graph, and the nested builder modules can stay package-private.
 */
public final class PelvaViaApplication_HiltComponents {
  /**
   * The private constructor keeps the holder from being instantiated.
   */
  private PelvaViaApplication_HiltComponents() {}

  /**
   * Innermost component, for views whose context is a fragment. It declares no modules, so it sees
   * only what FragmentC and its ancestors bind. FragmentC reaches its builder through
   * ViewWithFragmentCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Hilt's view manager asks FragmentC for this builder, typed as
     * ViewWithFragmentComponentBuilder, and passes it the view before building.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-scoped component, created per fragment from the builder ActivityC exposes. The
   * injector interfaces it implements let the listed fragments and dialogs receive fields from
   * fragment, activity, activity-retained and singleton bindings. Installing
   * ViewWithFragmentCBuilderModule here is what makes the
   * ViewWithFragmentComponentBuilderEntryPoint below resolvable.
   * DefaultViewModelFactories.FragmentEntryPoint gives a fragment the inputs for a view-model
   * factory that can reach ViewModelC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BaseFragment_GeneratedInjector,
      EditUserDialogFragment_GeneratedInjector,
      ResetPasswordFragment_GeneratedInjector,
      CompanyNewsFragment_GeneratedInjector,
      NepseSummaryFragment_GeneratedInjector,
      NepseLiveContainer_GeneratedInjector,
      NewsByCategoryFragment_GeneratedInjector,
      NewsFragment_GeneratedInjector,
      PrivacyPolicyDialog_GeneratedInjector,
      TermsAndConditionDialog_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule, so the fragment manager never
     * names this concrete type.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views whose context is an activity, a child of ActivityC. With no modules of its
   * own, it resolves every dependency through ActivityC and that component's ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Obtained by Hilt's view manager via ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ViewModelC is built from the builder ActivityRetainedC exposes, so view-model code can use
   * retained and singleton bindings but nothing bound in ActivityC or FragmentC. Each BindsModule
   * contributes one view model's provider to the map the factory entry point reads.
   * LiveTradingModule, SplashModule, SummaryModule and TodaysSharePriceModule sit here rather than
   * in SingletonC, and ViewModelC has no child components. Their bindings are therefore usable by
   * view models alone, and they are recreated with each ViewModelC instance. Same-named classes
   * from different packages appear fully qualified because an import can claim a simple name once.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          AddPurchaseViewModel_HiltModules.BindsModule.class,
          AddSalesViewModel_HiltModules.BindsModule.class,
          AgmsViewModel_HiltModules.BindsModule.class,
          com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel_HiltModules.BindsModule.class,
          AnnouncementViewModel_HiltModules.BindsModule.class,
          com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel_HiltModules.BindsModule.class,
          BaseViewModel_HiltModules.BindsModule.class,
          CommonViewModel_HiltModules.BindsModule.class,
          CompanyDetaiViewModel_HiltModules.BindsModule.class,
          CompanyNewsViewModel_HiltModules.BindsModule.class,
          CompanySummaryViewModel_HiltModules.BindsModule.class,
          com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel_HiltModules.BindsModule.class,
          FinancialReportViewModel_HiltModules.BindsModule.class,
          com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IndexSubIndexViewModel_HiltModules.BindsModule.class,
          InvestmentOpportunityRDViewModel_HiltModules.BindsModule.class,
          com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel_HiltModules.BindsModule.class,
          InvestmentOpportunityViewModel_HiltModules.BindsModule.class,
          LiveTradingModule.class,
          LiveTradingViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MarginLendingCalculatorViewModel_HiltModules.BindsModule.class,
          MenuViewModel_HiltModules.BindsModule.class,
          MergerViewModel_HiltModules.BindsModule.class,
          MyHoldingViewModel_HiltModules.BindsModule.class,
          NepseLiveViewModel_HiltModules.BindsModule.class,
          NepseSummaryViewModel_HiltModules.BindsModule.class,
          NewsByCategoryViewModel_HiltModules.BindsModule.class,
          NewsCategoryViewModel_HiltModules.BindsModule.class,
          NewsDetailViewModel_HiltModules.BindsModule.class,
          NewsViewModel_HiltModules.BindsModule.class,
          PortfolioValueViewModel_HiltModules.BindsModule.class,
          PriceHistoryViewModel_HiltModules.BindsModule.class,
          PrivacyPolicyViewModel_HiltModules.BindsModule.class,
          PurchaseDetailViewModel_HiltModules.BindsModule.class,
          PurchaseViewModel_HiltModules.BindsModule.class,
          RealizedPortfolioViewModel_HiltModules.BindsModule.class,
          ResetPasswordViewModel_HiltModules.BindsModule.class,
          SalesDetailViewModel_HiltModules.BindsModule.class,
          SalesViewModel_HiltModules.BindsModule.class,
          SavedNewsViewModel_HiltModules.BindsModule.class,
          SecondaryCalculatorViewModel_HiltModules.BindsModule.class,
          SectorwiseActivityViewModel_HiltModules.BindsModule.class,
          SectorwiseMyHoldingRealizedViewModel_HiltModules.BindsModule.class,
          SectorwiseMyHoldingViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class,
          SplashModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StockEventsViewModel_HiltModules.BindsModule.class,
          SummaryModule.class,
          TermsAndConditionViewModel_HiltModules.BindsModule.class,
          TodaysSharePriceModule.class,
          TodaysSharePriceViewModel_HiltModules.BindsModule.class,
          TopPerformersViewModel_HiltModules.BindsModule.class,
          VideosCategoryViewModel_HiltModules.BindsModule.class,
          VideosViewModel_HiltModules.BindsModule.class,
          WatchListViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder in ViewModelCBuilderModule. Hilt's view-model factory
    // uses that builder to make a component for the view model it is creating.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * HiltWrapper_ActivityModule supplies Hilt's built-in activity bindings, and the
   * DefaultViewModelFactories module supports the activity's default factory.
   * FragmentCBuilderModule and ViewCBuilderModule make FragmentC and ViewC children of this
   * component. That is why ActivityC can implement FragmentComponentBuilderEntryPoint and
   * ViewComponentBuilderEntryPoint. Moving either builder module out would leave its entry point
   * unsatisfied and fail the build.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements AddPurchaseRecordActivity_GeneratedInjector,
      AddWatchListActivity_GeneratedInjector,
      CompanyDetailActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      GridMenuActivity_GeneratedInjector,
      NewsDetailActivity_GeneratedInjector,
      SectorWiseMyPositionActivity_GeneratedInjector,
      AccountsActivity_GeneratedInjector,
      CreateNewAccountActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      AddSalesRecordActivity_GeneratedInjector,
      PurchaseDetailActivity_GeneratedInjector,
      SalesDetailActivity_GeneratedInjector,
      TrainingDetailActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder in ActivityCBuilderModule, inside ActivityRetainedC.
    // Hilt's activity manager fetches it through ActivityRetainedC's
    // ActivityComponentBuilderEntryPoint and builds one ActivityC per activity instance.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Lives across configuration changes and is the parent of both ActivityC and ViewModelC, through
   * the two builder modules listed. The KeyModules record which view models the injection graph
   * can build. A view model needs its KeyModule here and its BindsModule in ViewModelC for the
   * factory to both recognise it and construct it. The LifecycleModule supplies the retained
   * lifecycle object that the ActivityRetainedLifecycleEntryPoint below exposes to Hilt's manager.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          AddPurchaseViewModel_HiltModules.KeyModule.class,
          AddSalesViewModel_HiltModules.KeyModule.class,
          AgmsViewModel_HiltModules.KeyModule.class,
          com.pelvavia.sections.company_detail.agms.presentation.AgmsViewModel_HiltModules.KeyModule.class,
          AnnouncementViewModel_HiltModules.KeyModule.class,
          com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewModel_HiltModules.KeyModule.class,
          BaseViewModel_HiltModules.KeyModule.class,
          CommonViewModel_HiltModules.KeyModule.class,
          CompanyDetaiViewModel_HiltModules.KeyModule.class,
          CompanyNewsViewModel_HiltModules.KeyModule.class,
          CompanySummaryViewModel_HiltModules.KeyModule.class,
          com.pelvavia.sections.company_detail.summary.ui.CompanySummaryViewModel_HiltModules.KeyModule.class,
          FinancialReportViewModel_HiltModules.KeyModule.class,
          com.pelvavia.sections.finanacialreport.presentation.FinancialReportViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          IndexSubIndexViewModel_HiltModules.KeyModule.class,
          InvestmentOpportunityRDViewModel_HiltModules.KeyModule.class,
          com.pelvavia.sections.investmentopportunities.presentation.InvestmentOpportunityRDViewModel_HiltModules.KeyModule.class,
          InvestmentOpportunityViewModel_HiltModules.KeyModule.class,
          LiveTradingViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MarginLendingCalculatorViewModel_HiltModules.KeyModule.class,
          MenuViewModel_HiltModules.KeyModule.class,
          MergerViewModel_HiltModules.KeyModule.class,
          MyHoldingViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          NepseLiveViewModel_HiltModules.KeyModule.class,
          NepseSummaryViewModel_HiltModules.KeyModule.class,
          NewsByCategoryViewModel_HiltModules.KeyModule.class,
          NewsCategoryViewModel_HiltModules.KeyModule.class,
          NewsDetailViewModel_HiltModules.KeyModule.class,
          NewsViewModel_HiltModules.KeyModule.class,
          PortfolioValueViewModel_HiltModules.KeyModule.class,
          PriceHistoryViewModel_HiltModules.KeyModule.class,
          PrivacyPolicyViewModel_HiltModules.KeyModule.class,
          PurchaseDetailViewModel_HiltModules.KeyModule.class,
          PurchaseViewModel_HiltModules.KeyModule.class,
          RealizedPortfolioViewModel_HiltModules.KeyModule.class,
          ResetPasswordViewModel_HiltModules.KeyModule.class,
          SalesDetailViewModel_HiltModules.KeyModule.class,
          SalesViewModel_HiltModules.KeyModule.class,
          SavedNewsViewModel_HiltModules.KeyModule.class,
          SecondaryCalculatorViewModel_HiltModules.KeyModule.class,
          SectorwiseActivityViewModel_HiltModules.KeyModule.class,
          SectorwiseMyHoldingRealizedViewModel_HiltModules.KeyModule.class,
          SectorwiseMyHoldingViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StockEventsViewModel_HiltModules.KeyModule.class,
          TermsAndConditionViewModel_HiltModules.KeyModule.class,
          TodaysSharePriceViewModel_HiltModules.KeyModule.class,
          TopPerformersViewModel_HiltModules.KeyModule.class,
          VideosCategoryViewModel_HiltModules.KeyModule.class,
          VideosViewModel_HiltModules.KeyModule.class,
          WatchListViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC exposes this builder through ActivityRetainedComponentBuilderEntryPoint, because
    // ActivityRetainedCBuilderModule is installed there.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-scoped child of SingletonC, reached through ServiceCBuilderModule. The three injector
   * interfaces let those services receive singleton bindings and any service-scoped ones. It
   * declares no modules, so service code cannot see activity or view-model bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements InstanceIdListener_GeneratedInjector,
      NotificationService_GeneratedInjector,
      IndexWidgetService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder. Hilt's service manager obtains it via SingletonC's
     * ServiceComponentBuilderEntryPoint and supplies the service instance.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          AdModule.class,
          AgmModule.class,
          AnnouncementModule.class,
          com.pelvavia.sections.company_detail.announcement.di.AnnouncementModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          CompanySummaryModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          IndexModule.class,
          LoginModule.class,
          MarginLendingModule.class,
          MergerModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          NewModule.class,
          NotificationModule.class,
          PortfolioModule.class,
          PricehistoryModule.class,
          RoomModule.class,
          SettingsModule.class,
          SharedPrefModule.class,
          TransactionModule.class,
          UsecaseModule.class,
          WatchListModule.class
      }
  )
  public abstract static class SingletonC implements PelvaViaApplication_GeneratedInjector,
      IndexWidget_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Registers ViewWithFragmentC as a child of the component that installs this module, which is
   * FragmentC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Re-exposes the concrete builder under Hilt's generic builder type. Without it, the entry
     * point FragmentC implements would have nothing to return.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC that component's child.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Lets ActivityC satisfy FragmentComponentBuilderEntryPoint with FragmentC's builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC sees activity-level bindings and those of its ancestors.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Supplies the builder returned through ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC. This placement is why view models outlive
   * activity recreation and cannot inject activity-scoped objects.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Makes ViewModelComponentBuilder available in ActivityRetainedC and its descendants, which is
     * where the view-model factory entry points look for it.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created beneath the retained component
   * belonging to its activity.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Backs ActivityRetainedC's ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC a direct child of the root component.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Backs the ActivityRetainedComponentBuilderEntryPoint that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ServiceC sits directly under the root component, beside
   * ActivityRetainedC rather than beneath it.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Backs SingletonC's ServiceComponentBuilderEntryPoint. Removing this binding leaves that
     * entry point unresolved.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
