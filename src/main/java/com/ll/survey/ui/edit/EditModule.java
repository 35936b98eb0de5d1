/*
 * Empty Dagger module for the edit screen; it declares no bindings or providers.
 */
package com.ll.survey.ui.edit;

import dagger.Module;

@Module
public abstract class EditModule {
}
