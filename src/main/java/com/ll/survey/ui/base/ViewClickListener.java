/*
 * Click listener that hands both the clicked view and the current target, possibly null, to
 * handleClick.
 */
package com.ll.survey.ui.base;

import android.view.View;

/**
 * 点击时把被点击的 View 和持有的数据一起交给 handleClick。
 */
public abstract class ViewClickListener<T> implements View.OnClickListener {


    public T target;

    public void setTarget(T target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        handleClick(v,target);
    }

    public abstract void handleClick(View v, T data);
}
