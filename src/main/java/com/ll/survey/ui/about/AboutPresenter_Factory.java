/*
 * Dagger factory that builds an AboutPresenter from the provided AboutActivity; the presenter's
 * injected fields are filled separately by its members injector.
 */
package com.ll.survey.ui.about;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
    private final Provider<AboutActivity> aboutActivityProvider;

    public AboutPresenter_Factory(Provider<AboutActivity> aboutActivityProvider) {
        this.aboutActivityProvider = aboutActivityProvider;
    }

    @Override
    public AboutPresenter get() {
        // Every call builds a new presenter, with no caching.
        return newInstance(aboutActivityProvider.get());
    }

    public static AboutPresenter newInstance(AboutActivity aboutActivity) {
        return new AboutPresenter(aboutActivity);
    }
}
