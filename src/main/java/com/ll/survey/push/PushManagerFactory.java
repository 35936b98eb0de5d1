/*
 * Supplies PushManager instances for dependency injection, passing a Context and a UserRepository
 * from its providers into the constructor.
 */
package com.ll.survey.push;

import android.content.Context;

import com.ll.survey.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushManagerFactory implements Factory<PushManager> {
	private final Provider<Context> contextProvider;
	private final Provider<UserRepository> userRepositoryProvider;

	public PushManagerFactory(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
		this.contextProvider = contextProvider;
		this.userRepositoryProvider = userRepositoryProvider;
	}

	public static PushManagerFactory create(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
		return new PushManagerFactory(contextProvider, userRepositoryProvider);
	}

	/**
	 * Nothing is cached: every call builds another PushManager, and that constructor registers
	 * with the push client again.
	 */
	@Override public PushManager get() {
		return new PushManager(contextProvider.get(), userRepositoryProvider.get());
	}
}
