/*
 * Declares the Dagger Android subcomponent, and its factory, that builds the member injector for
 * BaseSettingFragment.
 */
package com.ll.survey.ui.edit;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BaseSettingSubcomponent extends AndroidInjector<BaseSettingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BaseSettingFragment> {
    }
}
