/*
 * Supplies SurveyRepository instances for dependency injection. get() builds one from the DAO and
 * API providers and then sets its session field, because session is not a constructor argument.
 * Each get() call returns a new instance.
 */
package com.ll.survey.repository;

import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyRepositoryFactory implements Factory<SurveyRepository> {
	private final Provider<SurveyDao> surveyDaoProvider;
	private final Provider<ParseApi> apiServiceProvider;
	private final Provider<AppPreferences> sessionProvider;

	public SurveyRepositoryFactory(Provider<SurveyDao> surveyDaoProvider, Provider<ParseApi> apiServiceProvider, Provider<AppPreferences> sessionProvider) {
		this.surveyDaoProvider = surveyDaoProvider;
		this.apiServiceProvider = apiServiceProvider;
		this.sessionProvider = sessionProvider;
	}

	public static SurveyRepositoryFactory create(Provider<SurveyDao> surveyDaoProvider, Provider<ParseApi> apiServiceProvider, Provider<AppPreferences> sessionProvider
			) {
		return new SurveyRepositoryFactory(surveyDaoProvider, apiServiceProvider, sessionProvider);
	}

	@Override public SurveyRepository get() {
		SurveyRepository instance = new SurveyRepository(surveyDaoProvider.get(), apiServiceProvider.get());
		// The session must be set before the instance is handed out, since fetchSurveys and
		// initDefaultQuestions read it.
		SurveyRepositoryMembersInjector.injectSession(instance, sessionProvider.get());
		return instance;
	}
}
