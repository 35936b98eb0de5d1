/*
 * Click listener that carries a mutable target; each click hands whatever target holds at that
 * moment, possibly null, to handleClick.
 */
package com.ll.survey.ui.base;

import android.view.View;

/**
 * 点击时把持有的数据交给 handleClick。
 *
 * @param <T> 各种对应的model监听的数据类。
 */
public abstract class ModelClickListener<T> implements View.OnClickListener {
    public T target;

    public void setTarget(T target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        handleClick(target);
    }

    public abstract void handleClick(T target);
}
