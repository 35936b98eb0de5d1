/*
 * Empty Dagger module that declares no bindings or provider methods.
 */
package com.ll.survey.ui.statistics.overview;

import dagger.Module;

@Module
public abstract class OverviewModule {
}
