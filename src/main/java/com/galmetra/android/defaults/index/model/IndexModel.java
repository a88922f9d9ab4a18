/*
 * Asks the user-center service for the newest app version and reports the result to the index
 * presenter. getAppLatestVersionInfo sends the installed version name, keeps the subscription in
 * the inherited mSubscription, and routes success or converted errors back through the presenter
 * held from construction.
 */
package com.galmetra.android.defaults.index.model;

import android.content.Context;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.index.precenter.IndexPresenter;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.mc.util.AppInfoUtil;

import rx.Observable;
import rx.Observer;

public class IndexModel extends BaseMVPModel {
	
	/**
	 * Every result of the version request is delivered to this presenter.
	 */
	private IndexPresenter mIndexPresenter;

	public IndexModel(IndexPresenter indexPresenter) {
		mIndexPresenter = indexPresenter;
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}

	/**
	 * 功能描述 ： 获取最新版本信息
	 */
	public void getAppLatestVersionInfo(Context context) {
		String versionName = AppInfoUtil.getVersionName(context);
		Observable<AppVersion> versionObservable = ServiceManager.getService(UcService.class).getLatestAppVersion("lcfw", "Android", versionName);
		// Assigning mSubscription overwrites any earlier subscription reference held in that
		// field.
		mSubscription = versionObservable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<AppVersion>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // The raw Throwable is converted to AppErrorInfo, so the presenter only receives
                // that type.
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mIndexPresenter.getLatestVersionInfoFailed(errorInfo);
            }
            @Override
            public void onNext(AppVersion appVersion) {
                // A null emission triggers no presenter callback at all.
                if(appVersion != null) {
                    mIndexPresenter.getLatestVersionInfoSuccess(appVersion.getForceUpgrade(), appVersion);
                }
            }
        });
	}
}
