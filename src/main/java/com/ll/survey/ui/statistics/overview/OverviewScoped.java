/*
 * Runtime-retained javax.inject scope annotation for dependency-injection bindings.
 */
package com.ll.survey.ui.statistics.overview;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OverviewScoped {
}
