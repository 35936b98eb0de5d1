/*
 * Declares the Dagger Android subcomponent, and its factory, that builds the member injector for
 * PreviewFragment.
 */
package com.ll.survey.ui.edit;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PreviewSubcomponent extends AndroidInjector<PreviewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PreviewFragment> {
    }
}
