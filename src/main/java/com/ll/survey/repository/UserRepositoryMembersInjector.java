package com.ll.survey.repository;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.dao.UserDao;

import dagger.MembersInjector;

/**
 * Assigns UserRepository's package-private fields directly; the factory calls each setter once per
 * instance, after construction.
 */
public final class UserRepositoryMembersInjector implements MembersInjector<UserRepository> {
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
