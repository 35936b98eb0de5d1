/*
 * Sets the package-private session field of a SurveyRepository, either from the provider through
 * injectMembers or directly through the static injectSession, which the factory also calls.
 */
package com.ll.survey.repository;

import com.ll.survey.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyRepositoryMembersInjector implements MembersInjector<SurveyRepository> {
	private final Provider<AppPreferences> sessionProvider;

	public SurveyRepositoryMembersInjector(Provider<AppPreferences> sessionProvider) {
		this.sessionProvider = sessionProvider;
	}

	@Override
	public void injectMembers(SurveyRepository instance) {
		injectSession(instance, sessionProvider.get());
	}

	public static void injectSession(SurveyRepository instance, AppPreferences session) {
		instance.session = session;
	}
}
