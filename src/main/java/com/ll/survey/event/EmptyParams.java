package com.ll.survey.event;

/**
 * 用于不需要传递参数的事件，传递空参数。
 */
public class EmptyParams {
}
