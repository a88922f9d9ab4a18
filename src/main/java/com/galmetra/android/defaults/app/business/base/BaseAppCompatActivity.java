/*
 * Base activity for every page: it applies the status bar style on creation, lets a view close the
 * page, and shows user-facing errors as a toast.
 */
package com.galmetra.android.defaults.app.business.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;

/**
 * 所有页面的基类：状态栏、返回按钮和错误提示。
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Set to the activity itself in onCreate; it is null before then.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setStatusBar();
    }

    /**
     * 浅色状态栏，深色图标；自绘标题栏的页面覆盖为空
     */
    protected void setStatusBar() {
        BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * Looks the view up by id, so call it only after setContentView, because findViewById returns
     * null before a layout is set.
     */
    protected void initFinishBtn(int viewId) {
        initFinishBtn(findViewById(viewId));
    }

    protected void initFinishBtn(View finishBtn) {
        finishBtn.setOnClickListener(v -> finish());
    }

    /**
     * Only the message is shown; the error code is not displayed.
     */
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        ActivityUtils.showShortToast(this, appErrorInfo.getMessage());
    }
}
