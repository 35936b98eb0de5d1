/*
 * Dagger factory for SurveyDao: get() resolves the AppDatabase through its provider and asks
 * AppModule.provideSurveyDao for the DAO. The database is only requested when a SurveyDao is
 * needed, not when the factory is built.
 */
package com.ll.survey.di;

import com.ll.survey.cmpts.model.AppDatabase;
import com.ll.survey.cmpts.model.dao.SurveyDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Takes the SurveyDao from the given AppDatabase.
 */
public final class SurveyDaoFactory implements Factory<SurveyDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public SurveyDaoFactory(AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static SurveyDaoFactory create(AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new SurveyDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public SurveyDao get() {
    return module.provideSurveyDao(appDatabaseProvider.get());
  }
}
