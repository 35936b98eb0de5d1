package com.ll.survey.repository;

import com.ll.survey.preferences.AppPreferences;

import dagger.MembersInjector;

public final class SurveyRepositoryMembersInjector implements MembersInjector<SurveyRepository> {
	/**
	 * Sets the package-private session field directly, outside the constructor.
	 */
	public static void injectSession(SurveyRepository instance, AppPreferences session) {
		instance.session = session;
	}
}
