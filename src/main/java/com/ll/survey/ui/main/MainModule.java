/*
 * Declares an empty Dagger module for the main screen, with no bindings.
 */
package com.ll.survey.ui.main;

import dagger.Module;

@Module
public class MainModule {
}
