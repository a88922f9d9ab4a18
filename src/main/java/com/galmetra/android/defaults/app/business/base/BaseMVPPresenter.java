/*
 * Holds its view from attachView until detachView clears it, so mView is null once the page is
 * destroyed.
 */
package com.galmetra.android.defaults.app.business.base;

/**
 * Presenter 基类：持有页面，页面销毁后放开。
 */
public abstract class BaseMVPPresenter<V> {
    protected V mView;

    protected void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
