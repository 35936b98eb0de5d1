/*
 * Declares the Dagger Android subcomponent, and its factory, that builds the member injector for
 * ThemeSettingFragment.
 */
package com.ll.survey.ui.edit;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ThemeSettingSubcomponent extends AndroidInjector<ThemeSettingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThemeSettingFragment> {
    }
}
