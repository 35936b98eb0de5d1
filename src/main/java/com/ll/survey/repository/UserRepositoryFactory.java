/*
 * Builds a new UserRepository on each get() call. The session goes through the constructor, which
 * already reads the stored credentials. The user DAO, API and survey DAO are then set through the
 * members injector's static setters, so the instance is handed out only after all three fields its
 * logout and refresh paths use are filled.
 */
package com.ll.survey.repository;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.dao.UserDao;
import com.ll.survey.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {
	private final Provider<AppPreferences> sessionProvider;
	private final Provider<UserDao> userDaoProvider;
	private final Provider<ParseApi> apiServiceProvider;
	private final Provider<SurveyDao> surveyDaoProvider;

	public UserRepositoryFactory(Provider<AppPreferences> sessionProvider, Provider<UserDao> userDaoProvider, Provider<ParseApi> apiServiceProvider, Provider<SurveyDao> surveyDaoProvider) {
		this.sessionProvider = sessionProvider;
		this.userDaoProvider = userDaoProvider;
		this.apiServiceProvider = apiServiceProvider;
		this.surveyDaoProvider = surveyDaoProvider;
	}

	public static UserRepositoryFactory create(Provider<AppPreferences> sessionProvider, Provider<UserDao> userDaoProvider, Provider<ParseApi> apiServiceProvider, Provider<SurveyDao> surveyDaoProvider
			) {
		return new UserRepositoryFactory(sessionProvider, userDaoProvider, apiServiceProvider, surveyDaoProvider);
	}

	@Override public UserRepository get() {
		UserRepository instance = new UserRepository(sessionProvider.get());
		UserRepositoryMembersInjector.injectUserDao(instance, userDaoProvider.get());
		UserRepositoryMembersInjector.injectApiService(instance, apiServiceProvider.get());
		UserRepositoryMembersInjector.injectSurveyDao(instance, surveyDaoProvider.get());
		return instance;
	}
}
