/*
 * Declares the app's dependency-injection graph as a tree of Dagger components nested in one
 * holder class, with SingletonC at the root. Each builder module names one child component in its
 * subcomponents list and binds that child's Builder to the matching Hilt builder type, and a
 * parent takes the child in by listing that module. This gives the chain SingletonC,
 * ActivityRetainedC, ActivityC, FragmentC, ViewWithFragmentC, plus ServiceC under SingletonC,
 * ViewModelC under ActivityRetainedC and ViewC under ActivityC. Hilt's component managers build
 * this chain top-down, so a child exists only after its parent, and it sees its ancestors'
 * bindings but not its siblings'.
 */
package com.dalvolin;

import com.dalvolin.service.libs.media3.QuranPlayerOffline_GeneratedInjector;
import com.dalvolin.service.libs.media3.QuranPlayer_GeneratedInjector;
import com.dalvolin.views.allah99names.Allah99NamesFragment_GeneratedInjector;
import com.dalvolin.views.common.subcatcardlist.SubCatCardListFragment_GeneratedInjector;
import com.dalvolin.views.common.subcatcardlist.SubCatPatchFragment_GeneratedInjector;
import com.dalvolin.views.common.subcontent.SubContentFragment_GeneratedInjector;
import com.dalvolin.views.common.subcontent.SubContentPatchFragment_GeneratedInjector;
import com.dalvolin.views.dailydua.AllDuaFragment_GeneratedInjector;
import com.dalvolin.views.dailydua.AllDuaPreviewFragment_GeneratedInjector;
import com.dalvolin.views.dailydua.DailyDuaFragment_GeneratedInjector;
import com.dalvolin.views.dailydua.FavoriteDuaFragment_GeneratedInjector;
import com.dalvolin.views.dailydua.TodayDuaFragment_GeneratedInjector;
import com.dalvolin.views.dashboard.DashboardFragment_GeneratedInjector;
import com.dalvolin.views.eidjamat.EidJamatHomeFragment_GeneratedInjector;
import com.dalvolin.views.fivepillars.FivePillarsFragment_GeneratedInjector;
import com.dalvolin.views.forgetpass.OtpFragment_GeneratedInjector;
import com.dalvolin.views.forgetpass.ResetPassFragment_GeneratedInjector;
import com.dalvolin.views.hadith.HadithCategoryFragment_GeneratedInjector;
import com.dalvolin.views.hadith.HadithChapterFragment_GeneratedInjector;
import com.dalvolin.views.hadith.HadithFavoriteFragment_GeneratedInjector;
import com.dalvolin.views.hadith.HadithHomeFragment_GeneratedInjector;
import com.dalvolin.views.hadith.HadithPreviewFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.HajjAndUmrahFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.HajjGuideFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.makkahlive.MakkahLiveFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.makkahlive.MakkahLiveVideoPlayerFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.preregistration.AddressEditFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.preregistration.AddressFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.preregistration.PaymentFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.preregistration.PersonalInfoEditFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.preregistration.PersonalInfoFragment_GeneratedInjector;
import com.dalvolin.views.hajjandumrah.preregistration.PreregistrationListFragment_GeneratedInjector;
import com.dalvolin.views.home.HomeFragment_GeneratedInjector;
import com.dalvolin.views.ilmedeen.IlmeDeenCategoryFragment_GeneratedInjector;
import com.dalvolin.views.ilmedeen.IlmeDeenHomeFragment_GeneratedInjector;
import com.dalvolin.views.ilmedeen.IlmeDeenMyListFragment_GeneratedInjector;
import com.dalvolin.views.islamicbook.FavoriteBookFragment_GeneratedInjector;
import com.dalvolin.views.islamicbook.IslamicBookAuthorsFragment_GeneratedInjector;
import com.dalvolin.views.islamicbook.IslamicBookCategoryFragment_GeneratedInjector;
import com.dalvolin.views.islamicbook.IslamicBookHomeFragment_GeneratedInjector;
import com.dalvolin.views.islamicbook.IslamicBookPreviewFragment_GeneratedInjector;
import com.dalvolin.views.islamicboyan.BoyanCategoryFragment_GeneratedInjector;
import com.dalvolin.views.islamicboyan.BoyanHomeFragment_GeneratedInjector;
import com.dalvolin.views.islamicboyan.BoyanScholarsFragment_GeneratedInjector;
import com.dalvolin.views.islamicboyan.BoyanVideoFragment_GeneratedInjector;
import com.dalvolin.views.islamicboyan.BoyanVideoPreviewFragment_GeneratedInjector;
import com.dalvolin.views.islamicboyan.IslamicBoyanHomeFragment_GeneratedInjector;
import com.dalvolin.views.islamiceducationvideo.EducationVideoFragment_GeneratedInjector;
import com.dalvolin.views.islamiceducationvideo.IslamicEducationVideoHomeFragment_GeneratedInjector;
import com.dalvolin.views.islamicevent.IslamicEventHomeFragment_GeneratedInjector;
import com.dalvolin.views.islamicname.IslamicNameCategoriesFragment_GeneratedInjector;
import com.dalvolin.views.islamicname.IslamicNameCatwiseViewFragment_GeneratedInjector;
import com.dalvolin.views.islamicname.IslamicNameFavFragment_GeneratedInjector;
import com.dalvolin.views.islamicname.IslamicNameHomeFragment_GeneratedInjector;
import com.dalvolin.views.islamicname.IslamicNameViewFragment_GeneratedInjector;
import com.dalvolin.views.islamicquiz.IslamicQuizHomeFragment_GeneratedInjector;
import com.dalvolin.views.islamicquiz.QuizQuestionFragment_GeneratedInjector;
import com.dalvolin.views.islamicquiz.QuizResultFragment_GeneratedInjector;
import com.dalvolin.views.islamifazael.FazaelByCatFragment_GeneratedInjector;
import com.dalvolin.views.islamifazael.IslamiFazaelFragment_GeneratedInjector;
import com.dalvolin.views.islamimasaIl.CreateMasailQuestionFragment_GeneratedInjector;
import com.dalvolin.views.islamimasaIl.IslamiMasailFragment_GeneratedInjector;
import com.dalvolin.views.islamimasaIl.MasailAllQuestionFragment_GeneratedInjector;
import com.dalvolin.views.islamimasaIl.MasailAnswerFragment_GeneratedInjector;
import com.dalvolin.views.islamimasaIl.MasailBookmarkFragment_GeneratedInjector;
import com.dalvolin.views.islamimasaIl.MasailMyQuestionFragment_GeneratedInjector;
import com.dalvolin.views.islamimasaIl.MasailQuestionByCatFragment_GeneratedInjector;
import com.dalvolin.views.islamimasaIl.MasailQuestionCatFragment_GeneratedInjector;
import com.dalvolin.views.khatamquran.KhatamEQuranHomeFragment_GeneratedInjector;
import com.dalvolin.views.khatamquran.KhatamEQuranVideoFragment_GeneratedInjector;
import com.dalvolin.views.login.LoginFragment_GeneratedInjector;
import com.dalvolin.views.main.MainActivity_GeneratedInjector;
import com.dalvolin.views.more.MoreFragment_GeneratedInjector;
import com.dalvolin.views.more.SettingFragment_GeneratedInjector;
import com.dalvolin.views.more.UpdateProfileFragment_GeneratedInjector;
import com.dalvolin.views.nearestmosque.FavNearestMosqueFragment_GeneratedInjector;
import com.dalvolin.views.nearestmosque.NearestMosqueListFragment_GeneratedInjector;
import com.dalvolin.views.onboarding.OnboardingFragment_GeneratedInjector;
import com.dalvolin.views.payment.GooglePayFragment_GeneratedInjector;
import com.dalvolin.views.payment.PaymentListFragment_GeneratedInjector;
import com.dalvolin.views.payment.PaymentWebViewFragment_GeneratedInjector;
import com.dalvolin.views.podcast.LivePodcastDetailsFragment_GeneratedInjector;
import com.dalvolin.views.podcast.LivePodcastFragment_GeneratedInjector;
import com.dalvolin.views.podcast.OfflinePodcastDetailsFragment_GeneratedInjector;
import com.dalvolin.views.podcast.PodcastCategoryFragment_GeneratedInjector;
import com.dalvolin.views.prayerlearning.PrayerLearningDetailsFragmentOld_GeneratedInjector;
import com.dalvolin.views.prayerlearning.PrayerLearningDetailsFragment_GeneratedInjector;
import com.dalvolin.views.prayerlearning.PrayerLearningFragmentOld_GeneratedInjector;
import com.dalvolin.views.prayerlearning.PrayerLearningFragment_GeneratedInjector;
import com.dalvolin.views.prayertimes.PrayerCalendarFragment_GeneratedInjector;
import com.dalvolin.views.prayertimes.PrayerTimesFragment_GeneratedInjector;
import com.dalvolin.views.quran.AlQuranFragment_GeneratedInjector;
import com.dalvolin.views.quran.QuranFavoriteFragment_GeneratedInjector;
import com.dalvolin.views.quran.QuranFragment_GeneratedInjector;
import com.dalvolin.views.quran.QuranHomeFragment_GeneratedInjector;
import com.dalvolin.views.quran.QuranJuzFragment_GeneratedInjector;
import com.dalvolin.views.quran.QuranSurahFragment_GeneratedInjector;
import com.dalvolin.views.quran.learning.QuranLearningDetailsFragment_GeneratedInjector;
import com.dalvolin.views.quran.learning.QuranLearningFragment_GeneratedInjector;
import com.dalvolin.views.quran.learning.QuranLearningQuizFragment_GeneratedInjector;
import com.dalvolin.views.quran.learning.QuranLearningQuizResultFragment_GeneratedInjector;
import com.dalvolin.views.quran.learning.QuranLearningTpFragment_GeneratedInjector;
import com.dalvolin.views.quran.quranplayer.PlayerThemeFragment_GeneratedInjector;
import com.dalvolin.views.quran.quranplayer.PlayerTranslationFragment_GeneratedInjector;
import com.dalvolin.views.qurbani.QurabniBookmarkFragment_GeneratedInjector;
import com.dalvolin.views.qurbani.QurbaniCategoryFragment_GeneratedInjector;
import com.dalvolin.views.qurbani.QurbaniCommonContentFragment_GeneratedInjector;
import com.dalvolin.views.qurbani.QurbaniDetailsFragment_GeneratedInjector;
import com.dalvolin.views.qurbani.QurbaniHaatContentFragment_GeneratedInjector;
import com.dalvolin.views.qurbani.QurbaniOnlineHaatFragment_GeneratedInjector;
import com.dalvolin.views.ramadan.FastingTrackerFragment_GeneratedInjector;
import com.dalvolin.views.ramadan.RamadanFragment_GeneratedInjector;
import com.dalvolin.views.ramadan.RamadanOtherDayFragment_GeneratedInjector;
import com.dalvolin.views.share.BackgroundFragment_GeneratedInjector;
import com.dalvolin.views.share.ShareFragment_GeneratedInjector;
import com.dalvolin.views.signup.SignupFragment_GeneratedInjector;
import com.dalvolin.views.splash.SplashActivity_GeneratedInjector;
import com.dalvolin.views.start.StartFragment_GeneratedInjector;
import com.dalvolin.views.subscription.SubscriptionFragment_GeneratedInjector;
import com.dalvolin.views.subscription.SubscriptionNewFragment_GeneratedInjector;
import com.dalvolin.views.tasbeeh.TasbeehFragment_GeneratedInjector;
import com.dalvolin.views.tasbeeh.TasbeehMonthlyCountFragment_GeneratedInjector;
import com.dalvolin.views.tasbeeh.TasbeehTodayCountFragment_GeneratedInjector;
import com.dalvolin.views.tasbeeh.TasbeehWeeklyCountFragment_GeneratedInjector;
import com.dalvolin.views.zakat.ZakaCalculatorNisabFragment_GeneratedInjector;
import com.dalvolin.views.zakat.ZakatCalculatorFragment_GeneratedInjector;
import com.dalvolin.views.zakat.ZakatSavedFragment_GeneratedInjector;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Holder only: every component and module is a static nested member so they share one namespace,
 * and the class has no state or methods of its own.
 */
public final class BaseApplication_HiltComponents {
  /**
   * Component for views created inside a fragment, a child of FragmentC, so such a view can
   * receive fragment, activity and singleton bindings. ViewScoped objects are cached per instance
   * of this component, so two views each get their own copy.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extends the Hilt builder type so that ViewComponentManager can request a
     * ViewWithFragmentComponentBuilder through FragmentC's entry point without knowing this nested
     * interface.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment component. Each implemented ..._GeneratedInjector interface contributes the
   * inject method that fills the fields of that fragment, so a fragment absent from this list
   * cannot be injected through this component. A FragmentScoped binding is shared within one
   * fragment instance: two fields of the same type in one fragment get one object, while a second
   * fragment on screen gets another. Installing ViewWithFragmentCBuilderModule makes
   * ViewWithFragmentC its child, whose builder the ViewWithFragmentComponentBuilderEntryPoint
   * exposes. FragmentEntryPoint supplies the default ViewModel factory for these fragments.
   */
  @FragmentScoped
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC implements Allah99NamesFragment_GeneratedInjector,
      SubCatCardListFragment_GeneratedInjector,
      SubCatPatchFragment_GeneratedInjector,
      SubContentFragment_GeneratedInjector,
      SubContentPatchFragment_GeneratedInjector,
      AllDuaFragment_GeneratedInjector,
      AllDuaPreviewFragment_GeneratedInjector,
      DailyDuaFragment_GeneratedInjector,
      FavoriteDuaFragment_GeneratedInjector,
      TodayDuaFragment_GeneratedInjector,
      DashboardFragment_GeneratedInjector,
      EidJamatHomeFragment_GeneratedInjector,
      FivePillarsFragment_GeneratedInjector,
      OtpFragment_GeneratedInjector,
      ResetPassFragment_GeneratedInjector,
      HadithCategoryFragment_GeneratedInjector,
      HadithChapterFragment_GeneratedInjector,
      HadithFavoriteFragment_GeneratedInjector,
      HadithHomeFragment_GeneratedInjector,
      HadithPreviewFragment_GeneratedInjector,
      HajjAndUmrahFragment_GeneratedInjector,
      HajjGuideFragment_GeneratedInjector,
      MakkahLiveFragment_GeneratedInjector,
      MakkahLiveVideoPlayerFragment_GeneratedInjector,
      AddressEditFragment_GeneratedInjector,
      AddressFragment_GeneratedInjector,
      PaymentFragment_GeneratedInjector,
      PersonalInfoEditFragment_GeneratedInjector,
      PersonalInfoFragment_GeneratedInjector,
      PreregistrationListFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      IlmeDeenCategoryFragment_GeneratedInjector,
      IlmeDeenHomeFragment_GeneratedInjector,
      IlmeDeenMyListFragment_GeneratedInjector,
      FavoriteBookFragment_GeneratedInjector,
      IslamicBookAuthorsFragment_GeneratedInjector,
      IslamicBookCategoryFragment_GeneratedInjector,
      IslamicBookHomeFragment_GeneratedInjector,
      IslamicBookPreviewFragment_GeneratedInjector,
      BoyanCategoryFragment_GeneratedInjector,
      BoyanHomeFragment_GeneratedInjector,
      BoyanScholarsFragment_GeneratedInjector,
      BoyanVideoFragment_GeneratedInjector,
      BoyanVideoPreviewFragment_GeneratedInjector,
      IslamicBoyanHomeFragment_GeneratedInjector,
      EducationVideoFragment_GeneratedInjector,
      IslamicEducationVideoHomeFragment_GeneratedInjector,
      IslamicEventHomeFragment_GeneratedInjector,
      IslamicNameCategoriesFragment_GeneratedInjector,
      IslamicNameCatwiseViewFragment_GeneratedInjector,
      IslamicNameFavFragment_GeneratedInjector,
      IslamicNameHomeFragment_GeneratedInjector,
      IslamicNameViewFragment_GeneratedInjector,
      IslamicQuizHomeFragment_GeneratedInjector,
      QuizQuestionFragment_GeneratedInjector,
      QuizResultFragment_GeneratedInjector,
      FazaelByCatFragment_GeneratedInjector,
      IslamiFazaelFragment_GeneratedInjector,
      CreateMasailQuestionFragment_GeneratedInjector,
      IslamiMasailFragment_GeneratedInjector,
      MasailAllQuestionFragment_GeneratedInjector,
      MasailAnswerFragment_GeneratedInjector,
      MasailBookmarkFragment_GeneratedInjector,
      MasailMyQuestionFragment_GeneratedInjector,
      MasailQuestionByCatFragment_GeneratedInjector,
      MasailQuestionCatFragment_GeneratedInjector,
      KhatamEQuranHomeFragment_GeneratedInjector,
      KhatamEQuranVideoFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      MoreFragment_GeneratedInjector,
      SettingFragment_GeneratedInjector,
      UpdateProfileFragment_GeneratedInjector,
      FavNearestMosqueFragment_GeneratedInjector,
      NearestMosqueListFragment_GeneratedInjector,
      OnboardingFragment_GeneratedInjector,
      GooglePayFragment_GeneratedInjector,
      PaymentListFragment_GeneratedInjector,
      PaymentWebViewFragment_GeneratedInjector,
      LivePodcastDetailsFragment_GeneratedInjector,
      LivePodcastFragment_GeneratedInjector,
      OfflinePodcastDetailsFragment_GeneratedInjector,
      PodcastCategoryFragment_GeneratedInjector,
      PrayerLearningDetailsFragmentOld_GeneratedInjector,
      PrayerLearningDetailsFragment_GeneratedInjector,
      PrayerLearningFragmentOld_GeneratedInjector,
      PrayerLearningFragment_GeneratedInjector,
      PrayerCalendarFragment_GeneratedInjector,
      PrayerTimesFragment_GeneratedInjector,
      AlQuranFragment_GeneratedInjector,
      QuranFavoriteFragment_GeneratedInjector,
      QuranFragment_GeneratedInjector,
      QuranHomeFragment_GeneratedInjector,
      QuranJuzFragment_GeneratedInjector,
      QuranSurahFragment_GeneratedInjector,
      QuranLearningDetailsFragment_GeneratedInjector,
      QuranLearningFragment_GeneratedInjector,
      QuranLearningQuizFragment_GeneratedInjector,
      QuranLearningQuizResultFragment_GeneratedInjector,
      QuranLearningTpFragment_GeneratedInjector,
      PlayerThemeFragment_GeneratedInjector,
      PlayerTranslationFragment_GeneratedInjector,
      QurabniBookmarkFragment_GeneratedInjector,
      QurbaniCategoryFragment_GeneratedInjector,
      QurbaniCommonContentFragment_GeneratedInjector,
      QurbaniDetailsFragment_GeneratedInjector,
      QurbaniHaatContentFragment_GeneratedInjector,
      QurbaniOnlineHaatFragment_GeneratedInjector,
      FastingTrackerFragment_GeneratedInjector,
      RamadanFragment_GeneratedInjector,
      RamadanOtherDayFragment_GeneratedInjector,
      BackgroundFragment_GeneratedInjector,
      ShareFragment_GeneratedInjector,
      SignupFragment_GeneratedInjector,
      StartFragment_GeneratedInjector,
      SubscriptionFragment_GeneratedInjector,
      SubscriptionNewFragment_GeneratedInjector,
      TasbeehFragment_GeneratedInjector,
      TasbeehMonthlyCountFragment_GeneratedInjector,
      TasbeehTodayCountFragment_GeneratedInjector,
      TasbeehWeeklyCountFragment_GeneratedInjector,
      ZakaCalculatorNisabFragment_GeneratedInjector,
      ZakatCalculatorFragment_GeneratedInjector,
      ZakatSavedFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder handed out through ActivityC's FragmentComponentBuilderEntryPoint;
    // FragmentComponentManager uses it to create one FragmentC per fragment, which is why the host
    // activity's ActivityC must exist before a fragment can be injected.
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached straight to an activity, a child of ActivityC. Unlike
   * ViewWithFragmentC it has no fragment bindings in reach, so a view that needs fragment-scoped
   * objects must live in a fragment. Both use ViewScoped, but each instance keeps its own cache.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder in ViewCBuilderModule and reached through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component created per ViewModel as a child of ActivityRetainedC, so ViewModel dependencies can
   * use singleton and activity-retained bindings but no activity, fragment or view ones, which
   * keeps a ViewModel from holding an activity that is rebuilt on rotation. HiltViewModelFactory
   * reads the ViewModel providers out of this component through ViewModelFactoriesEntryPoint. A
   * ViewModelScoped object is shared only within one ViewModel.
   */
  @ViewModelScoped
  @Subcomponent
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Bound to ViewModelComponentBuilder so the factory can start a fresh ViewModelC each time it
     * builds a ViewModel.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component carrying the injectors for MainActivity and SplashActivity, a child of
   * ActivityRetainedC. It installs the fragment and view builder modules, so FragmentC and ViewC
   * hang below it, and its entry points expose those builders plus the ViewModel factory pieces
   * the activity needs. ActivityScoped objects live as long as this component, which Hilt rebuilds
   * whenever the activity is recreated.
   */
  @ActivityScoped
  @Subcomponent(modules = {FragmentCBuilderModule.class, ViewCBuilderModule.class})
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Obtained from ActivityRetainedC through ActivityComponentBuilderEntryPoint;
    // ActivityComponentManager calls it when the activity is injected, after the retained
    // component is in place.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component tied to an activity's retained lifetime, a child of SingletonC. When an activity is
   * rotated, ActivityC is rebuilt but this component is kept, so an ActivityRetainedScoped object
   * created before the rotation is the same one after it. It is dropped only when the activity
   * finishes for good, and the lifecycle entry point lets code hook that final clear. Through its
   * two builder modules it parents both ActivityC and ViewModelC.
   */
  @ActivityRetainedScoped
  @Subcomponent(modules = {ActivityCBuilderModule.class, ViewModelCBuilderModule.class})
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Reached from SingletonC through the ActivityRetainedComponentBuilderEntryPoint wrapper, so
    // the retained component can only be built once the singleton graph exists.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service component, a direct child of SingletonC, carrying the injectors for QuranPlayer
   * and QuranPlayerOffline. Because it sits under no activity, those services can use singleton
   * bindings and their own ServiceScoped ones, but nothing scoped to an activity, fragment or
   * view.
   */
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC implements QuranPlayerOffline_GeneratedInjector,
      QuranPlayer_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Handed to ServiceComponentManager through SingletonC's ServiceComponentBuilderEntryPoint;
     * one ServiceC is built per service instance.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root of the graph, scoped with Singleton so each Singleton binding has one instance per
   * SingletonC, which Hilt creates once per application. It injects BaseApplication and installs
   * the retained and service builder modules as its only two direct children. Its entry points are
   * the two builder entry points used by the component managers, the FragmentGetContextFix
   * setting, and InAppPushNotification.TokenEntryPoint for code that pulls bindings from this
   * component without being injected itself.
   */
  @Singleton
  @Component(modules = {ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class})
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      com.dalvolin.utils.fcm.InAppPushNotification.TokenEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Links FragmentC to ViewWithFragmentC. DisableInstallInCheck is needed because the module is
   * wired in by the parent's modules list rather than by an InstallIn annotation, which Hilt
   * otherwise requires.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    /**
     * Binds rather than provides, so no object is made here: a request for the Hilt builder type
     * is answered with FragmentC's view builder.
     */
    @dagger.Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Listed in ActivityC's modules; declaring FragmentC here is what makes it a child of ActivityC
   * and not of another component.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    /**
     * Lets FragmentComponentBuilderEntryPoint return the generic FragmentComponentBuilder while
     * the object behind it is a FragmentC.Builder.
     */
    @dagger.Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Listed in ActivityC's modules to make ViewC its child, beside FragmentC.
   */
  @dagger.Module(subcomponents = ViewC.class)
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    /**
     * Maps the generic view builder to ViewC.Builder, so a request from ViewComponentManager for a
     * view hosted directly by an activity resolves here.
     */
    @dagger.Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC's modules; without it the graph would have no
   * ViewModelComponentBuilder binding for the ViewModel factory to use.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelComponentBuilder to ViewModelC.Builder.
     */
    @dagger.Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC's modules to make ActivityC its child, beside ViewModelC.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    /**
     * Maps ActivityComponentBuilder to ActivityC.Builder, the type ActivityComponentManager
     * receives through the entry point on ActivityRetainedC.
     */
    @dagger.Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Listed in SingletonC's modules to make ActivityRetainedC its child.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    /**
     * Maps ActivityRetainedComponentBuilder to ActivityRetainedC.Builder.
     */
    @dagger.Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Listed in SingletonC's modules to make ServiceC its child, beside ActivityRetainedC.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    /**
     * Maps ServiceComponentBuilder to ServiceC.Builder, the type ServiceComponentManager receives
     * through SingletonC's entry point.
     */
    @dagger.Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
