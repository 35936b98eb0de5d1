package com.ll.survey.ui.about;

import dagger.internal.Factory;

public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
    /**
     * Builds the presenter from its activity only; the members injector sets its fields.
     */
    public static AboutPresenter newInstance(AboutActivity aboutActivity) {
        return new AboutPresenter(aboutActivity);
    }
}
