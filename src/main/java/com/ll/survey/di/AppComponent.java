package com.ll.survey.di;

import com.ll.survey.App;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

/**
 * Root component. DaggerAppComponent implements it; App gets it from builder() and hands it to
 * DaggerApplication as its application injector.
 */
@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AppModule.class})
public interface AppComponent extends AndroidInjector<App> {

  @Override
  void inject(App app);

  @Component.Builder
  abstract class Builder {
    @BindsInstance
    public abstract void setApp(App app);

    public abstract AppComponent build();
  }
}
