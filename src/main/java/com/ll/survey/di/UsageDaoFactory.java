/*
 * Dagger factory for UserDao: get() resolves the AppDatabase from its provider and returns what
 * AppModule.provideUserDao gives for it. The provider is read only inside get(), so creating the
 * factory does not request the database.
 */
package com.ll.survey.di;

import com.ll.survey.cmpts.model.AppDatabase;
import com.ll.survey.cmpts.model.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Takes the UserDao from the given AppDatabase.
 */
public final class UsageDaoFactory implements Factory<UserDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public UsageDaoFactory(AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static UsageDaoFactory create(AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new UsageDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public UserDao get() {
    return module.provideUserDao(appDatabaseProvider.get());
  }
}
