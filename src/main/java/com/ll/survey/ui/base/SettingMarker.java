package com.ll.survey.ui.base;

/**
 * Empty interface declaring no methods, usable only as a type tag.
 */
public interface SettingMarker {

}
