/*
 * Fills the three field-injected dependencies of a UserRepository. injectMembers takes each from
 * its provider and delegates to the static setters, which the factory also calls directly on a
 * newly constructed instance. The session is not handled here because it comes through the
 * constructor.
 */
package com.ll.survey.repository;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.dao.UserDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRepositoryMembersInjector implements MembersInjector<UserRepository> {
	private final Provider<UserDao> userDaoProvider;

	private final Provider<ParseApi> apiServiceProvider;

	private final Provider<SurveyDao> surveyDaoProvider;

	public UserRepositoryMembersInjector(Provider<UserDao> userDaoProvider,
		Provider<ParseApi> apiServiceProvider, Provider<SurveyDao> surveyDaoProvider) {
		this.userDaoProvider = userDaoProvider;
		this.apiServiceProvider = apiServiceProvider;
		this.surveyDaoProvider = surveyDaoProvider;
	}

	/**
	 * Each call takes fresh values from the providers and overwrites any fields set before.
	 */
	@Override
	public void injectMembers(UserRepository instance) {
		injectUserDao(instance, userDaoProvider.get());
		injectApiService(instance, apiServiceProvider.get());
		injectSurveyDao(instance, surveyDaoProvider.get());
	}

	public static void injectUserDao(UserRepository instance, UserDao userDao) {
		instance.userDao = userDao;
	}

	public static void injectApiService(UserRepository instance, ParseApi apiService) {
		instance.apiService = apiService;
	}

	public static void injectSurveyDao(UserRepository instance, SurveyDao surveyDao) {
		instance.surveyDao = surveyDao;
	}
}
