/*
 * Wires the app's object graph: one app-wide component holds memoized providers for settings, HTTP
 * client, remote APIs, database and repositories, and hands out a child component per activity
 * that injects those shared objects, plus a freshly built presenter where there is one, into each
 * screen. The calls must run in order: builder(), setApp, build(), then inject(App). inject(App)
 * gives the application dispatching injectors whose class-keyed maps route each Activity to its
 * subcomponent factory. Each activity subcomponent sets the fragment injectors first, then its own
 * members, reading the outer component's providers so every screen shares one instance of each
 * app-wide object. Fragment types appear only in the maps of the statistics overview and editing
 * subcomponents, which add their fragment factories to the 11 activity entries.
 */
package com.ll.survey.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;

import com.ll.survey.App;
import com.ll.survey.AppMembersInjector;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.api.UnsplashApi;
import com.ll.survey.cmpts.model.AppDatabase;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.dao.UserDao;
import com.ll.survey.cmpts.utils.FileDownloadHelper;
import com.ll.survey.cmpts.utils.FileDownloadHelperFactory;
import com.ll.survey.preferences.AppPreferences;
import com.ll.survey.preferences.AppPreferencesFactory;
import com.ll.survey.push.PushManager;
import com.ll.survey.push.PushManagerFactory;
import com.ll.survey.repository.SurveyRepository;
import com.ll.survey.repository.SurveyRepositoryFactory;
import com.ll.survey.repository.UserRepository;
import com.ll.survey.repository.UserRepositoryFactory;
import com.ll.survey.ui.about.AboutActivity;
import com.ll.survey.ui.about.AboutActivityMembersInjector;
import com.ll.survey.ui.about.AboutPresenter;
import com.ll.survey.ui.about.AboutPresenter_Factory;
import com.ll.survey.ui.about.AboutPresenter_MembersInjector;
import com.ll.survey.ui.addquestion.AddQuestionActivity;
import com.ll.survey.ui.addquestion.AddQuestionActivity_MembersInjector;
import com.ll.survey.ui.addquestion.AddQuestionPresenter;
import com.ll.survey.ui.addquestion.AddQuestionPresenter_Factory;
import com.ll.survey.ui.addquestion.AddQuestionPresenter_MembersInjector;
import com.ll.survey.ui.addsurvey.AddSurveyActivity;
import com.ll.survey.ui.addsurvey.AddSurveyActivityMembersInjector;
import com.ll.survey.ui.addsurvey.AddSurveyPresenter;
import com.ll.survey.ui.addsurvey.AddSurveyPresenterFactory;
import com.ll.survey.ui.addsurvey.AddSurveyPresenterMembersInjector;
import com.ll.survey.ui.edit.BaseSettingFragment;
import com.ll.survey.ui.edit.BaseSettingSubcomponent;
import com.ll.survey.ui.edit.DependencyMembersInjector;
import com.ll.survey.ui.edit.EditingActivity;
import com.ll.survey.ui.edit.EditingActivityMembersInjector;
import com.ll.survey.ui.edit.PreviewFragment;
import com.ll.survey.ui.edit.PreviewSubcomponent;
import com.ll.survey.ui.edit.QuestionListFragment;
import com.ll.survey.ui.edit.QuestionListMembersInjector;
import com.ll.survey.ui.edit.ThemeSettingFragment;
import com.ll.survey.ui.edit.ThemeSettingFragmentMembersInjector;
import com.ll.survey.ui.edit.ThemeSettingSubcomponent;
import com.ll.survey.ui.login.LoginActivity;
import com.ll.survey.ui.login.LoginActivityMembersInjector;
import com.ll.survey.ui.login.LoginPresenter;
import com.ll.survey.ui.login.LoginPresenterFactory;
import com.ll.survey.ui.login.LoginPresenterMembersInjector;
import com.ll.survey.ui.main.MainActivity;
import com.ll.survey.ui.main.MainActivity_MembersInjector;
import com.ll.survey.ui.main.MainPresenter;
import com.ll.survey.ui.main.MainPresenter_Factory;
import com.ll.survey.ui.main.MainPresenter_MembersInjector;
import com.ll.survey.ui.qlist.QuestionListActivity;
import com.ll.survey.ui.qlist.QuestionListActivity_MembersInjector;
import com.ll.survey.ui.qlist.QuestionListPresenter;
import com.ll.survey.ui.qlist.QuestionListPresenterFactory;
import com.ll.survey.ui.qlist.QuestionListPresenterMembersInjector;
import com.ll.survey.ui.statistics.ActivityPresenterInjector;
import com.ll.survey.ui.statistics.PresenterDependencyInjector;
import com.ll.survey.ui.statistics.StatisticsActivity;
import com.ll.survey.ui.statistics.StatisticsPresenter;
import com.ll.survey.ui.statistics.StatisticsPresenterFactory;
import com.ll.survey.ui.statistics.overview.OverviewPresenter;
import com.ll.survey.ui.statistics.overview.OverviewPresenter_Factory;
import com.ll.survey.ui.statistics.overview.StaticsOverviewFragment;
import com.ll.survey.ui.statistics.overview.StaticsOverviewFragmentSubcomponent;
import com.ll.survey.ui.statistics.overview.StaticsOverviewFragment_MembersInjector;
import com.ll.survey.ui.statistics.overview.StatisticsOverviewActivity;
import com.ll.survey.ui.statistics.overview.StatisticsOverviewActivityInjector;
import com.ll.survey.ui.statistics.overview.SubjectDetailFragment;
import com.ll.survey.ui.statistics.overview.SubjectDetailFragmentSubcomponent;
import com.ll.survey.ui.statistics.overview.SubjectDetailFragment_MembersInjector;
import com.ll.survey.ui.statistics.overview.SubjectListFragment;
import com.ll.survey.ui.statistics.overview.SubjectListFragmentSubcomponent;
import com.ll.survey.ui.statistics.overview.SubjectListFragment_MembersInjector;
import com.ll.survey.ui.unsplash.UnsplashActivity;
import com.ll.survey.ui.unsplash.UnsplashActivityMembersInjector;
import com.ll.survey.ui.unsplash.UnsplashPresenter;
import com.ll.survey.ui.unsplash.UnsplashPresenterFactory;
import com.ll.survey.ui.unsplash.UnsplashPresenterMembersInjector;
import com.ll.survey.ui.web.WebPreviewActivity;
import com.ll.survey.ui.web.WebPreviewActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The raw (Provider) casts in the injector maps are unchecked conversions; this annotation
 * silences those warnings for the whole class, nested types included.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {

    /**
     * Wraps the App handed to the builder; it is not wrapped in DoubleCheck like the fields below
     * because InstanceFactory already returns that single instance on every get().
     */
    private Provider<App> app;

    /**
     * Context made by the module from app, created on the first get() and then shared by
     * sharedPreferences, appDatabase, sessionManager and resourceProvider.
     */
    private Provider<Context> context;

    /**
     * SharedPreferences from the module and context; within this class its only consumer is
     * appSettings.
     */
    private Provider<SharedPreferences> sharedPreferences;

    /**
     * One AppPreferences per component, built from sharedPreferences; it feeds okHttpClient, both
     * repositories and the overview presenter, and is injected into the App, most presenters, the
     * editing activity and some fragments.
     */
    private Provider<AppPreferences> appSettings;

    /**
     * Single OkHttpClient built by the module from app and appSettings; apiService and unsplashApi
     * are both made over it, so they share one client.
     */
    private Provider<OkHttpClient> okHttpClient;

    /**
     * ParseApi from the module over okHttpClient; handed to the App as a Lazy and to nine of the
     * ten presenters built in this class, all receiving the same instance.
     */
    private Provider<ParseApi> apiService;

    /**
     * Single AppDatabase from the module and context; both DAO providers read from it, so both
     * DAOs come from one database.
     */
    private Provider<AppDatabase> appDatabase;

    /**
     * SurveyDao taken from appDatabase, shared by surveyRepository, userRepository and several
     * presenters, fragments and activities.
     */
    private Provider<SurveyDao> surveyStore;

    /**
     * SurveyRepository combining surveyStore, apiService and appSettings; memoized, so every
     * screen that receives it gets the same repository object.
     */
    private Provider<SurveyRepository> surveyRepository;

    /**
     * UserDao taken from appDatabase; in this class it is used only as an input to userRepository.
     */
    private Provider<UserDao> questionStore;

    /**
     * UserRepository built from appSettings, questionStore, apiService and surveyStore; it is also
     * the input for sessionManager.
     */
    private Provider<UserRepository> userRepository;

    /**
     * PushManager built from context and userRepository; injected only into MainPresenter.
     */
    private Provider<PushManager> sessionManager;

    /**
     * FileDownloadHelper built from context; injected into StatisticsPresenter and passed to the
     * overview presenter factory.
     */
    private Provider<FileDownloadHelper> resourceProvider;

    /**
     * UnsplashApi from the module over the shared okHttpClient; its only consumer is
     * UnsplashPresenter.
     */
    private Provider<UnsplashApi> unsplashApi;

    /**
     * Factory providers for the per-activity subcomponents follow; none is cached, and each get()
     * returns a new builder that holds no state of its own.
     */
    private Provider<MainSubcomponent.Factory> mainSubcomponentBuilder;

    private Provider<AddQuestionSubcomponent.Factory> addQuestionSubcomponentBuilder;

    private Provider<QuestionListSubcomponent.Factory> questionListSubcomponentBuilder;

    private Provider<AddSurveySubcomponent.Factory> addSurveySubcomponentBuilder;

    private Provider<LoginSubcomponent.Factory> loginSubcomponentBuilder;

    private Provider<AboutSubcomponent.Factory> aboutSubcomponentBuilder;

    private Provider<StatisticsSubcomponent.Factory> statisticsSubcomponentBuilder;

    /**
     * Factory for StatisticsOverviewActivity, whose subcomponent adds three fragment factories and
     * keeps one shared presenter.
     */
    private Provider<StatisticsOverviewSubcomponent.Factory> statisticsOverviewSubcomponentBuilder;

    private Provider<UnsplashSubcomponent.Factory> unsplashSubcomponentBuilder;

    private Provider<WebPreviewSubcomponent.Factory> webPreviewSubcomponentBuilder;

    /**
     * Factory for EditingActivity, whose subcomponent registers four extra fragment factories in
     * its own map.
     */
    private Provider<EditingSubcomponent.Factory> editingSubcomponentBuilder;

    /**
     * Private, so instances come only from Builder.build(), which guarantees a non-null App and a
     * new AppModule before initialize runs.
     */
    private DaggerAppComponent(AppModule appModuleParam, App appParam) {

        // All provider fields are assigned here before any injector map can be built from them.
        initialize(appModuleParam, appParam);
    }
    /**
     * A new dispatching injector over a freshly built map on each call; the library looks an
     * activity up by its class, and an activity class with no entry makes inject throw
     * IllegalArgumentException.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        // The empty second map means no string-keyed factories; dispatch goes only through the
        // class-keyed map.
        return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    /**
     * Receives the same activity-only map, so no BroadcastReceiver type has a factory here.
     */
    private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    /**
     * Same activity-only map; no ContentProvider type has a factory here.
     */
    private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    /**
     * Injector for framework android.app.Fragment types, built over the activity-only map;
     * activity subcomponents without their own map pass this one to their activities.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    /**
     * Same map again; no Service type has a factory here.
     */
    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    /**
     * Maps each of the 11 activity classes to its factory provider. For example, injecting a
     * MainActivity looks up MainActivity.class, calls get() on mainSubcomponentBuilder for a new
     * MainSubcomponentBuilder, calls create(activity) for a MainSubcomponentImpl and then
     * inject(activity), which runs injectMainActivity.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
        // The argument presizes the map for its 11 entries; the raw (Provider) casts are needed
        // because a Provider of a specific subcomponent factory is not a
        // Provider<AndroidInjector.Factory<?>> under Java's invariant generics.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(11)
            .put(MainActivity.class, (Provider) mainSubcomponentBuilder)
            .put(AddQuestionActivity.class, (Provider) addQuestionSubcomponentBuilder)
            .put(QuestionListActivity.class, (Provider) questionListSubcomponentBuilder)
            .put(AddSurveyActivity.class, (Provider) addSurveySubcomponentBuilder)
            .put(LoginActivity.class, (Provider) loginSubcomponentBuilder)
            .put(AboutActivity.class, (Provider) aboutSubcomponentBuilder)
            .put(StatisticsActivity.class, (Provider) statisticsSubcomponentBuilder)
            .put(StatisticsOverviewActivity.class, (Provider) statisticsOverviewSubcomponentBuilder)
            .put(UnsplashActivity.class, (Provider) unsplashSubcomponentBuilder)
            .put(WebPreviewActivity.class, (Provider) webPreviewSubcomponentBuilder)
            .put(EditingActivity.class, (Provider) editingSubcomponentBuilder)
            .build();
    }

    /**
     * Entry point: callers set the App on the returned builder, call build(), then pass the App to
     * inject.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Assigns every provider field; the order matters because each factory call receives the
     * current value of earlier fields, and a field passed before its own assignment would reach
     * the factory as null.
     */
    private void initialize(final AppModule appModuleParam, final App appParam) {
        // Anonymous providers let each factory be an inner-class builder with access to this
        // component's providers; get() makes a new builder each time.
        this.mainSubcomponentBuilder =
            new Provider<MainSubcomponent.Factory>() {
                @Override
                public MainSubcomponent.Factory get() {
                    return new MainSubcomponentBuilder();
                }
            };
        this.addQuestionSubcomponentBuilder =
            new Provider<AddQuestionSubcomponent.Factory>() {
                @Override
                public AddQuestionSubcomponent.Factory get() {
                    return new AddQuestionSubcomponentBuilder();
                }
            };
        this.questionListSubcomponentBuilder =
            new Provider<QuestionListSubcomponent.Factory>() {
                @Override
                public QuestionListSubcomponent.Factory get() {
                    return new QuestionListSubcomponentBuilder();
                }
            };
        this.addSurveySubcomponentBuilder =
            new Provider<AddSurveySubcomponent.Factory>() {
                @Override
                public AddSurveySubcomponent.Factory get() {
                    return new AddSurveySubcomponentBuilder();
                }
            };
        this.loginSubcomponentBuilder =
            new Provider<LoginSubcomponent.Factory>() {
                @Override
                public LoginSubcomponent.Factory get() {
                    return new LoginSubcomponentBuilder();
                }
            };
        this.aboutSubcomponentBuilder =
            new Provider<AboutSubcomponent.Factory>() {
                @Override
                public AboutSubcomponent.Factory get() {
                    return new AboutSubcomponentBuilder();
                }
            };
        this.statisticsSubcomponentBuilder =
            new Provider<StatisticsSubcomponent.Factory>() {
                @Override
                public StatisticsSubcomponent.Factory get() {
                    return new StatisticsSubcomponentBuilder();
                }
            };
        this.statisticsOverviewSubcomponentBuilder =
            new Provider<StatisticsOverviewSubcomponent.Factory>() {
                @Override
                public StatisticsOverviewSubcomponent.Factory get() {
                    return new StatisticsOverviewSubcomponentBuilder();
                }
            };
        this.unsplashSubcomponentBuilder =
            new Provider<UnsplashSubcomponent.Factory>() {
                @Override
                public UnsplashSubcomponent.Factory get() {
                    return new UnsplashSubcomponentBuilder();
                }
            };
        this.webPreviewSubcomponentBuilder =
            new Provider<WebPreviewSubcomponent.Factory>() {
                @Override
                public WebPreviewSubcomponent.Factory get() {
                    return new WebPreviewSubcomponentBuilder();
                }
            };
        // Last of the eleven factory providers; these assignments only store providers and build
        // nothing, so their order among themselves does not matter.
        this.editingSubcomponentBuilder =
            new Provider<EditingSubcomponent.Factory>() {
                @Override
                public EditingSubcomponent.Factory get() {
                    return new EditingSubcomponentBuilder();
                }
            };
        // The root of the chain; InstanceFactory rejects a null instance, although Builder.setApp
        // has already checked that.
        this.app = InstanceFactory.create(appParam);
        // From here on each provider is wrapped in DoubleCheck, which runs the underlying factory
        // on the first get() and returns that cached instance afterwards; for example, the first
        // appSettings.get() runs AppPreferencesFactory once, and every later call in any
        // subcomponent gets the same object.
        this.context = DoubleCheck.provider(ContextFactory.create(appModuleParam, app));
        // Reads context, so it must come after the context assignment.
        this.sharedPreferences =
            DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam, context));
        // Needs sharedPreferences assigned just above; swapping these two statements would hand
        // the factory a null provider.
        this.appSettings =
            DoubleCheck.provider(AppPreferencesFactory.create(sharedPreferences));
        // Depends on app and appSettings, so it comes after both; at this point only wiring
        // happens and no client is created.
        this.okHttpClient =
            DoubleCheck.provider(
                OkHttpClientFactory.create(appModuleParam, app, appSettings));
        // Built over okHttpClient and assigned before surveyRepository and userRepository, which
        // both take it as an input.
        this.apiService =
            DoubleCheck.provider(SurveyApiFactory.create(appModuleParam, okHttpClient));
        // The database chain starts again from context and does not depend on the network
        // providers above.
        this.appDatabase =
            DoubleCheck.provider(AppDatabaseFactory.create(appModuleParam, context));
        this.surveyStore =
            DoubleCheck.provider(SurveyDaoFactory.create(appModuleParam, appDatabase));
        // Needs surveyStore, apiService and appSettings, all of which are already assigned.
        this.surveyRepository =
            DoubleCheck.provider(
                SurveyRepositoryFactory.create(surveyStore, apiService, appSettings));
        // Second DAO from the same appDatabase provider.
        this.questionStore =
            DoubleCheck.provider(UsageDaoFactory.create(appModuleParam, appDatabase));
        // Needs four earlier providers, including surveyStore and questionStore, so it must follow
        // both DAO assignments.
        this.userRepository =
            DoubleCheck.provider(
                UserRepositoryFactory.create(
                    appSettings, questionStore, apiService, surveyStore));
        // Depends on userRepository, so it must stay below that assignment.
        this.sessionManager =
            DoubleCheck.provider(PushManagerFactory.create(context, userRepository));
        // Only needs context, which has been assigned since the start of this chain.
        this.resourceProvider =
            DoubleCheck.provider(FileDownloadHelperFactory.create(context));
        // Reuses okHttpClient, so Unsplash and Parse requests share one client.
        this.unsplashApi =
            DoubleCheck.provider(UnsplashApiFactory.create(appModuleParam, okHttpClient));
    }

    /**
     * Sets the App's members: five dispatching injectors, each over its own freshly built 11-entry
     * map but resolving to the same factory providers, then the settings and a lazily resolved
     * ParseApi.
     */
    private App injectApp(App instance) {
        DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
        DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
        // Runs after the five injectors are set; it marks the application as injected in the
        // library's DaggerApplication.
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        // Resolves AppPreferences eagerly, which also builds SharedPreferences and Context if no
        // earlier get() has done so.
        AppMembersInjector.injectSettings(instance, appSettings.get());
        // DoubleCheck.lazy defers creating ParseApi, and through it OkHttpClient, until the App
        // first calls get() on the Lazy, unless another injection requested them before; every
        // get() returns the single instance held by apiService.
        AppMembersInjector.injectApiService(instance, DoubleCheck.lazy(apiService));

        return instance;
    }

    /**
     * Public injection entry point. Objects built from app, such as Context, come from the App
     * given to the builder, not from the argument here.
     */
    @Override
    public void inject(App app) {
        injectApp(app);
    }

    /**
     * Factory returned by mainSubcomponentBuilder; it is an inner class so the subcomponent it
     * creates can read this component's providers.
     */
    private final class MainSubcomponentBuilder implements MainSubcomponent.Factory {
        @Override
        public MainSubcomponent create(MainActivity mainActivity) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a subcomponent
            // never holds a null activity.
            Preconditions.checkNotNull(mainActivity);
            return new MainSubcomponentImpl(mainActivity);
        }
    }

    /**
     * Builds the editing subcomponent, whose constructor also sets up its four fragment factory
     * providers.
     */
    private final class EditingSubcomponentBuilder implements EditingSubcomponent.Factory {
        @Override
        public EditingSubcomponent create(EditingActivity editingActivity) {
            Preconditions.checkNotNull(editingActivity);
            return new EditingSubcomponentImpl(editingActivity);
        }
    }

    /**
     * Rejects a null WebPreviewActivity before building its subcomponent.
     */
    private final class WebPreviewSubcomponentBuilder implements WebPreviewSubcomponent.Factory {
        @Override
        public WebPreviewSubcomponent create(WebPreviewActivity webPreviewActivity) {
            Preconditions.checkNotNull(webPreviewActivity);
            return new WebPreviewSubcomponentImpl(webPreviewActivity);
        }
    }

    /**
     * Binds an UnsplashActivity, which its subcomponent later passes to the UnsplashPresenter
     * constructor.
     */
    private final class UnsplashSubcomponentBuilder implements UnsplashSubcomponent.Factory {
        @Override
        public UnsplashSubcomponent create(UnsplashActivity unsplashActivity) {
            Preconditions.checkNotNull(unsplashActivity);
            return new UnsplashSubcomponentImpl(unsplashActivity);
        }
    }

    /**
     * Each call creates a new subcomponent, so every StatisticsOverviewActivity instance gets its
     * own cached OverviewPresenter.
     */
    private final class StatisticsOverviewSubcomponentBuilder
        implements StatisticsOverviewSubcomponent.Factory {
        @Override
        public StatisticsOverviewSubcomponent create(
            StatisticsOverviewActivity statisticsOverviewActivity) {
            Preconditions.checkNotNull(statisticsOverviewActivity);
            return new StatisticsOverviewSubcomponentImpl(statisticsOverviewActivity);
        }
    }

    /**
     * The resulting subcomponent keeps the activity for the StatisticsPresenter constructor.
     */
    private final class StatisticsSubcomponentBuilder implements StatisticsSubcomponent.Factory {
        @Override
        public StatisticsSubcomponent create(StatisticsActivity statisticsActivity) {
            Preconditions.checkNotNull(statisticsActivity);
            return new StatisticsSubcomponentImpl(statisticsActivity);
        }
    }

    /**
     * Binds an AboutActivity for the AboutPresenter constructor.
     */
    private final class AboutSubcomponentBuilder implements AboutSubcomponent.Factory {
        @Override
        public AboutSubcomponent create(AboutActivity aboutActivity) {
            Preconditions.checkNotNull(aboutActivity);
            return new AboutSubcomponentImpl(aboutActivity);
        }
    }

    /**
     * Binds a LoginActivity for the LoginPresenter constructor.
     */
    private final class LoginSubcomponentBuilder implements LoginSubcomponent.Factory {
        @Override
        public LoginSubcomponent create(LoginActivity loginActivity) {
            Preconditions.checkNotNull(loginActivity);
            return new LoginSubcomponentImpl(loginActivity);
        }
    }

    /**
     * The resulting subcomponent keeps the activity; its presenter also takes ParseApi through the
     * constructor.
     */
    private final class AddSurveySubcomponentBuilder implements AddSurveySubcomponent.Factory {
        @Override
        public AddSurveySubcomponent create(AddSurveyActivity addSurveyActivity) {
            Preconditions.checkNotNull(addSurveyActivity);
            return new AddSurveySubcomponentImpl(addSurveyActivity);
        }
    }

    /**
     * Activity-level question list factory, distinct from the fragment subcomponent of the same
     * simple name in the editing package.
     */
    private final class QuestionListSubcomponentBuilder implements QuestionListSubcomponent.Factory {
        @Override
        public QuestionListSubcomponent create(QuestionListActivity questionListActivity) {
            Preconditions.checkNotNull(questionListActivity);
            return new QuestionListSubcomponentImpl(questionListActivity);
        }
    }

    /**
     * Binds an AddQuestionActivity for the AddQuestionPresenter constructor.
     */
    private final class AddQuestionSubcomponentBuilder implements AddQuestionSubcomponent.Factory {
        @Override
        public AddQuestionSubcomponent create(AddQuestionActivity addQuestionActivity) {
            Preconditions.checkNotNull(addQuestionActivity);
            return new AddQuestionSubcomponentImpl(addQuestionActivity);
        }
    }

    /**
     * Collects the App before build(); it is static because it needs no component state.
     */
    private static final class Builder extends AppComponent.Builder {

        /**
         * Null until setApp runs.
         */
        private App app;

        @Override
        public void setApp(App app) {
            // Rejects null immediately with NullPointerException instead of letting build() fail
            // later.
            Preconditions.checkNotNull(app);
            this.app = (App) app;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException when setApp was never called, so no component can exist
            // without an App.
            Preconditions.checkBuilderRequirement(app, App.class);
            // A new AppModule is always created; this builder offers no way to supply a different
            // one.
            return new DaggerAppComponent(new AppModule(), app);
        }
    }

    /**
     * Per-LoginActivity graph: keeps the activity to construct its presenter and takes every other
     * object from the outer component's providers.
     */
    private final class LoginSubcomponentImpl implements LoginSubcomponent {

        private final LoginActivity loginActivity;

        private LoginSubcomponentImpl(LoginActivity loginActivityParam) {

            this.loginActivity = loginActivityParam;
        }

        /**
         * Support-fragment injector over the outer activity-only map, because this subcomponent
         * adds no fragment factories of its own.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        /**
         * Sets both fragment injectors before the presenter; each injection builds a new
         * presenter, so injecting the same activity twice produces a second one.
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            // DaggerAppCompatActivity also needs a framework-fragment injector; the outer one is
            // reached through DaggerAppComponent.this.
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
            LoginActivityMembersInjector.injectPresenter(instance, createPresenter());

            return instance;
        }

        /**
         * Constructs with the activity first and injects members afterwards, so the values passed
         * by injectPresenter are not yet in place while the presenter's constructor runs.
         */
        private LoginPresenter createPresenter() {
            LoginPresenter loginPresenter = LoginPresenterFactory.newInstance(loginActivity);

            return injectPresenter(loginPresenter);
        }

        @Override
        public void inject(LoginActivity loginActivity) {
            injectLoginActivity(loginActivity);
        }

        /**
         * apiService, userRepository and appSettings are DoubleCheck providers, so this presenter
         * shares those instances with every other screen.
         */
        private LoginPresenter injectPresenter(LoginPresenter instance) {

            LoginPresenterMembersInjector.injectUserApi(instance, apiService.get());
            LoginPresenterMembersInjector.injectSession(instance, userRepository.get());
            LoginPresenterMembersInjector.injectTokenStore(instance, appSettings.get());


            return instance;
        }
    }

    /**
     * Per-MainActivity graph; same flow as the login subcomponent, with a presenter that takes six
     * app-wide objects.
     */
    private final class MainSubcomponentImpl implements MainSubcomponent {

        private final MainActivity mainActivity;

        private MainSubcomponentImpl(MainActivity mainActivityParam) {

            this.mainActivity = mainActivityParam;
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        /**
         * Fragment injectors first, then a newly built presenter.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
            MainActivity_MembersInjector.injectPresenter(instance, createPresenter());

            return instance;
        }

        private MainPresenter createPresenter() {
            // MainPresenter_Factory.create takes the activity and returns the presenter itself,
            // which is then member-injected.
            MainPresenter mainPresenter = MainPresenter_Factory.create(mainActivity);

            return injectPresenter(mainPresenter);
        }

        @Override
        public void inject(MainActivity mainActivity) {
            injectMainActivity(mainActivity);
        }

        /**
         * All six values are app-wide singletons; sessionManager.get() may build PushManager on
         * first use, which in turn requests userRepository.
         */
        private MainPresenter injectPresenter(MainPresenter instance) {

            MainPresenter_MembersInjector.injectRepository(instance, surveyRepository.get());
            MainPresenter_MembersInjector.injectAnalyticsTracker(instance, surveyStore.get());
            MainPresenter_MembersInjector.injectSurveyApi(instance, apiService.get());
            MainPresenter_MembersInjector.injectErrorReporter(instance, userRepository.get());
            MainPresenter_MembersInjector.injectPushRegistrar(instance, sessionManager.get());
            MainPresenter_MembersInjector.injectSettings(instance, appSettings.get());

            return instance;
        }
    }

    /**
     * Per-AddQuestionActivity graph; its presenter receives the SurveyDao directly rather than a
     * repository.
     */
    private final class AddQuestionSubcomponentImpl implements AddQuestionSubcomponent {

        private final AddQuestionActivity addQuestionActivity;

        private AddQuestionSubcomponentImpl(AddQuestionActivity addQuestionActivityParam) {

            this.addQuestionActivity = addQuestionActivityParam;
        }

        @Override
        public void inject(AddQuestionActivity addQuestionActivity) {
            injectAddQuestionActivity(addQuestionActivity);
        }

        /**
         * Fragment injectors are set before the presenter, as in the other activity subcomponents.
         */
        private AddQuestionActivity injectAddQuestionActivity(AddQuestionActivity instance) {

            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
            AddQuestionActivity_MembersInjector.injectPresenter(instance, createPresenter());

            return instance;
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        /**
         * Constructed with the activity, then given surveyStore and apiService.
         */
        private AddQuestionPresenter createPresenter() {
            AddQuestionPresenter addQuestionPresenter = AddQuestionPresenter_Factory.newInstance(addQuestionActivity);

            return injectPresenter(addQuestionPresenter);
        }

        private AddQuestionPresenter injectPresenter(AddQuestionPresenter instance) {

            AddQuestionPresenter_MembersInjector.injectRepository(instance, surveyStore.get());
            AddQuestionPresenter_MembersInjector.injectApiService(instance, apiService.get());

            return instance;
        }
    }

    /**
     * Per-QuestionListActivity graph, using the presenter from the qlist package rather than the
     * editing-package one.
     */
    private final class QuestionListSubcomponentImpl implements QuestionListSubcomponent {

        private final QuestionListActivity questionListActivity;

        private QuestionListSubcomponentImpl(QuestionListActivity questionListActivityParam) {

            this.questionListActivity = questionListActivityParam;
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        @Override
        public void inject(QuestionListActivity questionListActivity) {
            injectQuestionListActivity(questionListActivity);
        }

        /**
         * Same order as the other activities: support injector, framework injector, then a new
         * presenter.
         */
        private QuestionListActivity injectQuestionListActivity(QuestionListActivity instance) {

            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
            QuestionListActivity_MembersInjector.injectPresenter(instance, createPresenter());

            return instance;
        }

        private QuestionListPresenter createPresenter() {
            QuestionListPresenter questionListPresenter = QuestionListPresenterFactory.newInstance(questionListActivity);

            return injectPresenter(questionListPresenter);
        }

        /**
         * Both values are the shared app-wide instances.
         */
        private QuestionListPresenter injectPresenter(QuestionListPresenter instance) {

            QuestionListPresenterMembersInjector.injectDataService(instance, surveyRepository.get());
            QuestionListPresenterMembersInjector.injectApiService(instance, apiService.get());

            return instance;
        }
    }

    /**
     * Per-AddSurveyActivity graph whose presenter takes ParseApi in its constructor and four more
     * objects afterwards.
     */
    private final class AddSurveySubcomponentImpl implements AddSurveySubcomponent {

        private final AddSurveyActivity addSurveyActivity;

        private AddSurveySubcomponentImpl(AddSurveyActivity addSurveyActivityParam) {

            this.addSurveyActivity = addSurveyActivityParam;
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        @Override
        public void inject(AddSurveyActivity addSurveyActivity) {
            injectAddSurveyActivity(addSurveyActivity);
        }

        private AddSurveyActivity injectAddSurveyActivity(AddSurveyActivity instance) {

            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
            // The activity's injector method is named for a view model but receives the
            // AddSurveyPresenter built by createPresenter.
            AddSurveyActivityMembersInjector.injectViewModel(instance, createPresenter());

            return instance;
        }

        /**
         * Called from createPresenter once the presenter exists; sets four shared objects after
         * construction.
         */
        private AddSurveyPresenter injectPresenter(AddSurveyPresenter instance) {

            AddSurveyPresenterMembersInjector.injectSurveyCache(instance, surveyStore.get());
            AddSurveyPresenterMembersInjector.injectSessionManager(instance, userRepository.get());
            AddSurveyPresenterMembersInjector.injectLocalStore(instance, surveyRepository.get());
            AddSurveyPresenterMembersInjector.injectConfigStore(instance, appSettings.get());

            return instance;
        }

        private AddSurveyPresenter createPresenter() {
            // ParseApi goes into the constructor, so it is available while the presenter's
            // constructor runs, unlike the four values set by injectPresenter.
            AddSurveyPresenter addSurveyPresenter = AddSurveyPresenterFactory.newInstance(addSurveyActivity, apiService.get());

            return injectPresenter(addSurveyPresenter);
        }
    }

    /**
     * Per-AboutActivity graph, where both the activity and its presenter receive shared objects.
     */
    private final class AboutSubcomponentImpl implements AboutSubcomponent {

        private final AboutActivity aboutActivity;

        private AboutSubcomponentImpl(AboutActivity aboutActivityParam) {

            this.aboutActivity = aboutActivityParam;
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        @Override
        public void inject(AboutActivity aboutActivity) {
            injectAboutActivity(aboutActivity);
        }

        /**
         * Besides the presenter, the activity itself receives ParseApi and AppPreferences, the
         * same instances its presenter gets.
         */
        private AboutActivity injectAboutActivity(AboutActivity instance) {

            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
            AboutActivityMembersInjector.injectPresenter(instance, createPresenter());
            AboutActivityMembersInjector.injectApiService(instance, apiService.get());
            AboutActivityMembersInjector.injectAppUpdateStore(instance, appSettings.get());

            return instance;
        }

        private AboutPresenter createPresenter() {
            AboutPresenter aboutPresenter = AboutPresenter_Factory.newInstance(aboutActivity);

            return injectPresenter(aboutPresenter);
        }

        /**
         * userRepository, apiService and appSettings come from the outer memoized providers.
         */
        private AboutPresenter injectPresenter(AboutPresenter instance) {

            AboutPresenter_MembersInjector.injectDataStore(instance, userRepository.get());
            AboutPresenter_MembersInjector.injectApiService(instance, apiService.get());
            AboutPresenter_MembersInjector.injectSettings(instance, appSettings.get());

            return instance;
        }
    }

    /**
     * Per-StatisticsActivity graph; the activity gets a new StatisticsPresenter on each injection.
     */
    private final class StatisticsSubcomponentImpl implements StatisticsSubcomponent {

        private final StatisticsActivity statisticsActivity;

        private StatisticsSubcomponentImpl(StatisticsActivity statisticsActivityParam) {

            this.statisticsActivity = statisticsActivityParam;
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        @Override
        public void inject(StatisticsActivity statisticsActivity) {
            injectStatisticsActivity(statisticsActivity);
        }

        private StatisticsActivity injectStatisticsActivity(StatisticsActivity instance) {

            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
            // The activity's presenter is set through ActivityPresenterInjector, while the
            // presenter's own members are set through PresenterDependencyInjector.
            ActivityPresenterInjector.injectPresenter(instance, createPresenter());

            return instance;
        }

        private StatisticsPresenter createPresenter() {
            StatisticsPresenter statisticsPresenter =
                StatisticsPresenterFactory.createPresenter(statisticsActivity);

            return injectPresenter(statisticsPresenter);
        }

        /**
         * Five shared objects, including the FileDownloadHelper held by resourceProvider.
         */
        private StatisticsPresenter injectPresenter(StatisticsPresenter instance) {

            PresenterDependencyInjector.injectCloudApi(instance, apiService.get());
            PresenterDependencyInjector.injectRepository(instance, surveyRepository.get());
            PresenterDependencyInjector.injectSurveyDao(instance, surveyStore.get());
            PresenterDependencyInjector.injectFileDownloader(instance, resourceProvider.get());
            PresenterDependencyInjector.injectAnalytics(instance, appSettings.get());

            return instance;
        }
    }

    /**
     * Per-StatisticsOverviewActivity graph that, unlike the other activity subcomponents, caches
     * its presenter and owns factories for three fragment types.
     */
    private final class StatisticsOverviewSubcomponentImpl
        implements StatisticsOverviewSubcomponent {

        /**
         * DoubleCheck-wrapped, so the activity and each fragment injected through this
         * subcomponent receive one OverviewPresenter; a new activity instance gets a new
         * subcomponent and so a new presenter.
         */
        private Provider<OverviewPresenter> presenterFactory;

        /**
         * Wraps this subcomponent's activity so the presenter factory can take it as a provider.
         */
        private Provider<StatisticsOverviewActivity> activityProvider;

        /**
         * Factory for StaticsOverviewFragment subcomponents; the provider is assigned in
         * initialize.
         */
        private Provider<StaticsOverviewFragmentSubcomponent.Factory>
            staticsOverviewFragmentSubcomponentBuilder;

        private Provider<SubjectListFragmentSubcomponent.Factory>
            subjectListFragmentSubcomponentBuilder;

        private Provider<SubjectDetailFragmentSubcomponent.Factory>
            subjectDetailFragmentSubcomponentBuilder;

        /**
         * Only wires providers; nothing is built until injection.
         */
        private StatisticsOverviewSubcomponentImpl(
            StatisticsOverviewActivity statisticsOverviewActivityParam) {
            initialize(statisticsOverviewActivityParam);
        }

        // Activity factories plus the fragment factories of this subcomponent.
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
            // 14 entries: the outer 11 activity factories, so activity lookups still work, plus
            // StaticsOverviewFragment, SubjectListFragment and SubjectDetailFragment.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(14)
                .put(MainActivity.class, (Provider) mainSubcomponentBuilder)
                .put(AddQuestionActivity.class, (Provider) addQuestionSubcomponentBuilder)
                .put(QuestionListActivity.class, (Provider) questionListSubcomponentBuilder)
                .put(AddSurveyActivity.class, (Provider) addSurveySubcomponentBuilder)
                .put(LoginActivity.class, (Provider) loginSubcomponentBuilder)
                .put(AboutActivity.class, (Provider) aboutSubcomponentBuilder)
                .put(StatisticsActivity.class, (Provider) statisticsSubcomponentBuilder)
                .put(StatisticsOverviewActivity.class, (Provider) statisticsOverviewSubcomponentBuilder)
                .put(UnsplashActivity.class, (Provider) unsplashSubcomponentBuilder)
                .put(WebPreviewActivity.class, (Provider) webPreviewSubcomponentBuilder)
                .put(EditingActivity.class, (Provider) editingSubcomponentBuilder)
                .put(StaticsOverviewFragment.class, (Provider) staticsOverviewFragmentSubcomponentBuilder)
                .put(SubjectListFragment.class, (Provider) subjectListFragmentSubcomponentBuilder)
                .put(SubjectDetailFragment.class, (Provider) subjectDetailFragmentSubcomponentBuilder)
                .build();
        }

        /**
         * Framework-fragment injector over this subcomponent's own map; inside this class it takes
         * the place of the outer fragmentInjector.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        /**
         * Passed to the activity and, through the fragment subcomponents below, to fragments as
         * their child-fragment injector, so nested fragments can also resolve the three fragment
         * classes.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        @Override
        public void inject(StatisticsOverviewActivity statisticsOverviewActivity) {
            injectStatisticsOverviewActivity(statisticsOverviewActivity);
        }

        /**
         * Fragment factory providers first, then activityProvider, which must be assigned before
         * presenterFactory receives it.
         */
        private void initialize(
            final StatisticsOverviewActivity statisticsOverviewActivityParam) {
            this.staticsOverviewFragmentSubcomponentBuilder =
                new Provider<StaticsOverviewFragmentSubcomponent.Factory>() {
                    @Override
                    public StaticsOverviewFragmentSubcomponent.Factory get() {
                        return new StaticsOverviewFragmentSubcomponentBuilder();
                    }
                };
            this.subjectListFragmentSubcomponentBuilder =
                new Provider<SubjectListFragmentSubcomponent.Factory>() {
                    @Override
                    public SubjectListFragmentSubcomponent.Factory get() {
                        return new SubjectListFragmentSubcomponentBuilder();
                    }
                };
            this.subjectDetailFragmentSubcomponentBuilder =
                new Provider<SubjectDetailFragmentSubcomponent.Factory>() {
                    @Override
                    public SubjectDetailFragmentSubcomponent.Factory get() {
                        return new SubjectDetailFragmentSubcomponentBuilder();
                    }
                };
            // InstanceFactory rejects a null activity, though the builder has already checked it.
            this.activityProvider = InstanceFactory.create(statisticsOverviewActivityParam);
            // Combines this subcomponent's activity with five app-wide providers; the presenter is
            // built on the first get() and kept while this subcomponent is referenced.
            this.presenterFactory =
                DoubleCheck.provider(
                    OverviewPresenter_Factory.create(
                        activityProvider,
                        apiService,
                        surveyStore,
                        surveyRepository,
                        appSettings,
                        resourceProvider));
        }

        private StatisticsOverviewActivity injectStatisticsOverviewActivity(
            StatisticsOverviewActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            // Whichever of this call and the fragment injections runs first builds the
            // OverviewPresenter; the others receive that same object.
            StatisticsOverviewActivityInjector.injectPresenter(instance, presenterFactory.get());

            return instance;
        }

        /**
         * Builds a subcomponent for one StaticsOverviewFragment after rejecting null.
         */
        private final class StaticsOverviewFragmentSubcomponentBuilder
            implements StaticsOverviewFragmentSubcomponent.Factory {
            @Override
            public StaticsOverviewFragmentSubcomponent create(
                StaticsOverviewFragment staticsOverviewFragment) {
                Preconditions.checkNotNull(staticsOverviewFragment);
                return new StaticsOverviewFragmentSubcomponentImpl(staticsOverviewFragment);
            }
        }

        /**
         * Builds a subcomponent for one SubjectListFragment after rejecting null.
         */
        private final class SubjectListFragmentSubcomponentBuilder
            implements SubjectListFragmentSubcomponent.Factory {
            @Override
            public SubjectListFragmentSubcomponent create(SubjectListFragment subjectListFragment) {
                Preconditions.checkNotNull(subjectListFragment);
                return new SubjectListFragmentSubcomponentImpl(subjectListFragment);
            }
        }

        /**
         * Builds a subcomponent for one SubjectDetailFragment after rejecting null.
         */
        private final class SubjectDetailFragmentSubcomponentBuilder
            implements SubjectDetailFragmentSubcomponent.Factory {
            @Override
            public SubjectDetailFragmentSubcomponent create(
                SubjectDetailFragment subjectDetailFragment) {
                Preconditions.checkNotNull(subjectDetailFragment);
                return new SubjectDetailFragmentSubcomponentImpl(subjectDetailFragment);
            }
        }

        /**
         * The dispatching injector creates this with a fragment and then passes the same fragment
         * to inject.
         */
        private final class StaticsOverviewFragmentSubcomponentImpl
            implements StaticsOverviewFragmentSubcomponent {

            private StaticsOverviewFragmentSubcomponentImpl(
                StaticsOverviewFragment staticsOverviewFragmentParam) {
            }

            @Override
            public void inject(StaticsOverviewFragment staticsOverviewFragment) {
                injectStaticsOverviewFragment(staticsOverviewFragment);
            }

            private StaticsOverviewFragment injectStaticsOverviewFragment(
                StaticsOverviewFragment instance) {

                // The child-fragment injector comes from the enclosing subcomponent, so child
                // fragments can resolve the same three fragment classes.
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, supportFragmentInjector());
                StaticsOverviewFragment_MembersInjector.injectDataStore(instance, appSettings.get());
                StaticsOverviewFragment_MembersInjector.injectCloudApi(
                    instance, apiService.get());
                StaticsOverviewFragment_MembersInjector.injectSurveyStore(instance, surveyStore.get());
                // The same cached presenter the activity received.
                StaticsOverviewFragment_MembersInjector.injectPresenter(
                    instance, presenterFactory.get());

                return instance;
            }
        }

        private final class SubjectListFragmentSubcomponentImpl
            implements SubjectListFragmentSubcomponent {

            private SubjectListFragmentSubcomponentImpl(
                SubjectListFragment subjectListFragmentParam) {
            }

            @Override
            public void inject(SubjectListFragment subjectListFragment) {
                injectSubjectListFragment(subjectListFragment);
            }

            /**
             * Receives the child-fragment injector and ParseApi, with no presenter.
             */
            private SubjectListFragment injectSubjectListFragment(SubjectListFragment instance) {

                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, supportFragmentInjector());
                SubjectListFragment_MembersInjector.injectCloudApi(
                    instance, apiService.get());

                return instance;
            }
        }

        private final class SubjectDetailFragmentSubcomponentImpl
            implements SubjectDetailFragmentSubcomponent {

            private SubjectDetailFragmentSubcomponentImpl(
                SubjectDetailFragment subjectDetailFragmentParam) {
            }

            @Override
            public void inject(SubjectDetailFragment subjectDetailFragment) {
                injectSubjectDetailFragment(subjectDetailFragment);
            }

            /**
             * Receives only the shared OverviewPresenter, with no child-fragment injector.
             */
            private SubjectDetailFragment injectSubjectDetailFragment(
                SubjectDetailFragment instance) {

                SubjectDetailFragment_MembersInjector.injectPresenter(
                    instance, presenterFactory.get());

                return instance;
            }
        }
    }

    /**
     * Per-UnsplashActivity graph whose presenter depends only on UnsplashApi.
     */
    private final class UnsplashSubcomponentImpl implements UnsplashSubcomponent {

        private final UnsplashActivity unsplashActivity;

        private UnsplashSubcomponentImpl(UnsplashActivity unsplashActivityParam) {

            this.unsplashActivity = unsplashActivityParam;
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        @Override
        public void inject(UnsplashActivity unsplashActivity) {
            injectUnsplashActivity(unsplashActivity);
        }

        private UnsplashActivity injectUnsplashActivity(UnsplashActivity instance) {

            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
            UnsplashActivityMembersInjector.injectPresenter(instance, createPresenter());

            return instance;
        }

        private UnsplashPresenter createPresenter() {
            UnsplashPresenter unsplashPresenter = UnsplashPresenterFactory.newInstance(unsplashActivity);
            return injectPresenter(unsplashPresenter);
        }

        private UnsplashPresenter injectPresenter(UnsplashPresenter instance) {

            // unsplashApi shares the okHttpClient used by ParseApi.
            UnsplashPresenterMembersInjector.injectApi(instance, unsplashApi.get());

            return instance;
        }
    }

    /**
     * The activity has no presenter; it receives the two fragment injectors and the SurveyDao.
     */
    private final class WebPreviewSubcomponentImpl implements WebPreviewSubcomponent {

        private WebPreviewSubcomponentImpl(WebPreviewActivity webPreviewActivityParam) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        @Override
        public void inject(WebPreviewActivity webPreviewActivity) {
            injectWebPreviewActivity(webPreviewActivity);
        }

        private WebPreviewActivity injectWebPreviewActivity(WebPreviewActivity instance) {

            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
            // The same SurveyDao instance shared across the app.
            WebPreviewActivity_MembersInjector.injectSurveyDao(instance, surveyStore.get());

            return instance;
        }
    }

    /**
     * Per-EditingActivity graph that injects the activity directly, without a presenter, and owns
     * factories for four editing fragments.
     */
    private final class EditingSubcomponentImpl implements EditingSubcomponent {

        /**
         * Factory for BaseSettingFragment subcomponents, assigned in initialize.
         */
        private Provider<BaseSettingSubcomponent.Factory> baseSettingFragmentSubcomponentBuilder;

        private Provider<ThemeSettingSubcomponent.Factory> themeSettingFragmentSubcomponentBuilder;

        private Provider<PreviewSubcomponent.Factory> previewFragmentSubcomponentBuilder;

        /**
         * Fully qualified because the simple name QuestionListSubcomponent refers to the
         * activity-level subcomponent in this package.
         */
        private Provider<com.ll.survey.ui.edit.QuestionListSubcomponent.Factory>
            questionListFragmentSubcomponentBuilder;

        /**
         * Only the fragment factory providers are set up here.
         */
        private EditingSubcomponentImpl(EditingActivity editingActivity) {
            initialize(editingActivity);
        }

        // Activity factories plus the fragment factories of this subcomponent.
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
            // 15 entries: the outer 11 activity factories plus QuestionListFragment,
            // BaseSettingFragment, ThemeSettingFragment and PreviewFragment.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(15)
                .put(MainActivity.class, (Provider) mainSubcomponentBuilder)
                .put(AddQuestionActivity.class, (Provider) addQuestionSubcomponentBuilder)
                .put(QuestionListActivity.class, (Provider) questionListSubcomponentBuilder)
                .put(AddSurveyActivity.class, (Provider) addSurveySubcomponentBuilder)
                .put(LoginActivity.class, (Provider) loginSubcomponentBuilder)
                .put(AboutActivity.class, (Provider) aboutSubcomponentBuilder)
                .put(StatisticsActivity.class, (Provider) statisticsSubcomponentBuilder)
                .put(StatisticsOverviewActivity.class, (Provider) statisticsOverviewSubcomponentBuilder)
                .put(UnsplashActivity.class, (Provider) unsplashSubcomponentBuilder)
                .put(WebPreviewActivity.class, (Provider) webPreviewSubcomponentBuilder)
                .put(EditingActivity.class, (Provider) editingSubcomponentBuilder)
                .put(QuestionListFragment.class, (Provider) questionListFragmentSubcomponentBuilder)
                .put(BaseSettingFragment.class, (Provider) baseSettingFragmentSubcomponentBuilder)
                .put(ThemeSettingFragment.class, (Provider) themeSettingFragmentSubcomponentBuilder)
                .put(PreviewFragment.class, (Provider) previewFragmentSubcomponentBuilder)
                .build();
        }

        /**
         * Framework-fragment injector over the 15-entry map, used for this activity instead of the
         * outer one.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        /**
         * Support injector over the 15-entry map; the four editing fragments also use it for their
         * child fragments.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
        }

        /**
         * Each provider only makes new builders, and none reads another, so the order of the four
         * assignments does not matter.
         */
        private void initialize(final EditingActivity editingActivityParam) {
            this.questionListFragmentSubcomponentBuilder =
                new Provider<com.ll.survey.ui.edit.QuestionListSubcomponent.Factory>() {
                    @Override
                    public com.ll.survey.ui.edit.QuestionListSubcomponent.Factory get() {
                        return new QuestionListFragmentSubcomponentBuilder();
                    }
                };
            this.baseSettingFragmentSubcomponentBuilder =
                new Provider<BaseSettingSubcomponent.Factory>() {
                    @Override
                    public BaseSettingSubcomponent.Factory get() {
                        return new BaseSettingFragmentSubcomponentBuilder();
                    }
                };
            this.themeSettingFragmentSubcomponentBuilder =
                new Provider<ThemeSettingSubcomponent.Factory>() {
                    @Override
                    public ThemeSettingSubcomponent.Factory get() {
                        return new ThemeSettingFragmentSubcomponentBuilder();
                    }
                };
            this.previewFragmentSubcomponentBuilder =
                new Provider<PreviewSubcomponent.Factory>() {
                    @Override
                    public PreviewSubcomponent.Factory get() {
                        return new PreviewFragmentSubcomponentBuilder();
                    }
                };
        }

        @Override
        public void inject(EditingActivity editingActivity) {
            injectEditingActivity(editingActivity);
        }

        /**
         * Uses this subcomponent's own fragment injectors rather than the outer ones, so the four
         * editing fragments resolve from this activity.
         */
        private EditingActivity injectEditingActivity(EditingActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
            DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            EditingActivityMembersInjector.injectPreferenceStore(instance, appSettings.get());
            EditingActivityMembersInjector.injectRepository(instance, surveyRepository.get());
            EditingActivityMembersInjector.injectQuestionApi(instance, apiService.get());
            return instance;
        }

        /**
         * Builds the editing-package question list subcomponent for one fragment after rejecting
         * null.
         */
        private final class QuestionListFragmentSubcomponentBuilder
            implements com.ll.survey.ui.edit.QuestionListSubcomponent.Factory {
            @Override
            public com.ll.survey.ui.edit.QuestionListSubcomponent create(QuestionListFragment questionListFragment) {
                Preconditions.checkNotNull(questionListFragment);
                return new QuestionListFragmentSubcomponentImpl(questionListFragment);
            }
        }

        /**
         * Builds a BaseSettingFragment subcomponent after rejecting null.
         */
        private final class BaseSettingFragmentSubcomponentBuilder
            implements BaseSettingSubcomponent.Factory {
            @Override
            public BaseSettingSubcomponent create(BaseSettingFragment baseSettingFragment) {
                Preconditions.checkNotNull(baseSettingFragment);
                return new BaseSettingFragmentSubcomponentImpl(baseSettingFragment);
            }
        }

        /**
         * Builds a ThemeSettingFragment subcomponent after rejecting null.
         */
        private final class ThemeSettingFragmentSubcomponentBuilder
            implements ThemeSettingSubcomponent.Factory {
            @Override
            public ThemeSettingSubcomponent create(ThemeSettingFragment themeSettingFragment) {
                Preconditions.checkNotNull(themeSettingFragment);
                return new ThemeSettingFragmentSubcomponentImpl(themeSettingFragment);
            }
        }

        /**
         * Builds a PreviewFragment subcomponent after rejecting null.
         */
        private final class PreviewFragmentSubcomponentBuilder
            implements PreviewSubcomponent.Factory {
            @Override
            public PreviewSubcomponent create(PreviewFragment previewFragment) {
                Preconditions.checkNotNull(previewFragment);
                return new PreviewFragmentSubcomponentImpl(previewFragment);
            }
        }

        /**
         * The fragment receives only the child-fragment injector.
         */
        private final class BaseSettingFragmentSubcomponentImpl
            implements BaseSettingSubcomponent {

            private BaseSettingFragmentSubcomponentImpl(BaseSettingFragment instanceParam) {
            }

            @Override
            public void inject(BaseSettingFragment baseSettingFragment) {
                injectBaseSettingFragment(baseSettingFragment);
            }

            private BaseSettingFragment injectBaseSettingFragment(
                BaseSettingFragment instance) {
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, supportFragmentInjector());
                return instance;
            }
        }

        /**
         * After the child-fragment injector, the fragment receives AppPreferences and ParseApi.
         */
        private final class ThemeSettingFragmentSubcomponentImpl
            implements ThemeSettingSubcomponent {

            private ThemeSettingFragmentSubcomponentImpl(ThemeSettingFragment instanceParam) {
            }

            @Override
            public void inject(ThemeSettingFragment themeSettingFragment) {
                injectThemeSettingFragment(themeSettingFragment);
            }

            private ThemeSettingFragment injectThemeSettingFragment(
                ThemeSettingFragment instance) {
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, supportFragmentInjector());
                ThemeSettingFragmentMembersInjector.injectPreferences(instance, appSettings.get());
                ThemeSettingFragmentMembersInjector.injectApiService(instance, apiService.get());
                return instance;
            }
        }

        /**
         * The fragment receives only the child-fragment injector.
         */
        private final class PreviewFragmentSubcomponentImpl implements PreviewSubcomponent {

            private PreviewFragmentSubcomponentImpl(PreviewFragment instanceParam) {
            }

            @Override
            public void inject(PreviewFragment previewFragment) {
                injectPreviewFragment(previewFragment);
            }

            private PreviewFragment injectPreviewFragment(PreviewFragment instance) {
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, supportFragmentInjector());
                return instance;
            }
        }

        /**
         * Keeps its fragment because the editing-package presenter is constructed with it.
         */
        private final class QuestionListFragmentSubcomponentImpl
            implements com.ll.survey.ui.edit.QuestionListSubcomponent {

            private final QuestionListFragment questionListFragment;

            private QuestionListFragmentSubcomponentImpl(
                QuestionListFragment questionListFragmentParam) {

                this.questionListFragment = questionListFragmentParam;
            }

            @Override
            public void inject(QuestionListFragment questionListFragment) {
                injectQuestionListFragment(questionListFragment);
            }

            private QuestionListFragment injectQuestionListFragment(
                QuestionListFragment instance) {
                DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, supportFragmentInjector());
                QuestionListMembersInjector.injectPresenter(instance, createPresenter());
                return instance;
            }

            /**
             * The editing-package QuestionListPresenter is spelled out in full because the simple
             * name QuestionListPresenter is imported from the qlist package.
             */
            private com.ll.survey.ui.edit.QuestionListPresenter createPresenter() {
                com.ll.survey.ui.edit.QuestionListPresenter questionListPresenter =
                    com.ll.survey.ui.edit.QuestionListPresenterFactory.createPresenter(questionListFragment);
                return injectPresenter(questionListPresenter);
            }

            /**
             * surveyRepository goes to injectConfig, apiService to injectApi and appSettings to
             * injectStore; these are the same shared instances the editing activity receives.
             */
            private com.ll.survey.ui.edit.QuestionListPresenter injectPresenter(com.ll.survey.ui.edit.QuestionListPresenter instance) {
                DependencyMembersInjector.injectConfig(instance, surveyRepository.get());
                DependencyMembersInjector.injectApi(instance, apiService.get());
                DependencyMembersInjector.injectStore(instance, appSettings.get());

                return instance;
            }
        }
    }
}
