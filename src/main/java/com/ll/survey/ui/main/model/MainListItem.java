/*
 * Empty marker interface: implementing it adds a type but no methods.
 */
package com.ll.survey.ui.main.model;

public interface MainListItem {

}
