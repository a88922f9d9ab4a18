/*
 * Ties a presenter's lifetime to the activity: it is created in onCreate and released in
 * onDestroy, and views are bound on every setContentView.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * MVP 页面基类：onCreate 时取得 Presenter，setContentView 后绑定 @BindView 字段，销毁时 Presenter 放开页面。
 */
public abstract class BaseMVPActivity<P extends BaseMVPPresenter<?>> extends BaseAppCompatActivity {
    protected P mPresenter;

    protected abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so the status bar is already set. initPresenter must not
        // return null, because onDestroy calls detachView on the result.
        mPresenter = initPresenter();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
