/*
 * Backs a settings screen's presenter, which it receives at construction and reports every outcome
 * back to. One method asks the user-centre service for the newest app version, compares it with
 * the running version and reports an update flag, or a failure, to the presenter. Another method
 * empties the local database tables and the image disk cache on a new thread, then reports
 * success. Downloads go to ActivityUtils, and the adapted-link request goes back to the caller
 * unsubscribed. The one subscription field tracks only the version request, so close() cancels
 * nothing else.
 */
package com.galmetra.android.defaults.me.model;

import android.app.Activity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.presenter.MeSettingPresenter;
import com.galmetra.android.defaults.me.util.VersionUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.lib.base.dao.AppLocalDatabase;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MeSettingModel {

    /**
     * Set only by getLatestVersionInfo; the Observable from getAdaptedLink is never stored here,
     * so close() cannot cancel it.
     */
    private Subscription mSubscription;
    private MeSettingPresenter mMeSettingPresenter;

    public MeSettingModel(MeSettingPresenter meSettingPresenter) {
        this.mMeSettingPresenter = meSettingPresenter;
    }


    /**
     * 获取最新版本应用并判断是否需要更新
     *
     * @param currentVersionName 当前版本名
     */
    public void getLatestVersionInfo(final String currentVersionName) {
        // The subscription is kept so that close() can cancel this request. A later call cancels
        // the earlier one before it takes its place.
        close();
        // Fixed arguments "lcfw" and "Android" go with the current version name; the shared
        // transformer applies the schedulers and error handling before subscribing.
        mSubscription = ServiceManager.getService(UcService.class).
                getLatestAppVersion("lcfw", "Android", currentVersionName).
                compose(RxJavaUtil.applySchedulersAndHandleError()).
                subscribe(new Observer<AppVersion>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and other failures become an AppErrorInfo so the presenter
                        // handles them the same way as the empty-response case below.
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mMeSettingPresenter.getLatestVersionInfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(AppVersion appVersion) {
                        // A null body counts as a failure with a string-resource cause, so the
                        // presenter always gets exactly one of the success or failure callbacks
                        // for each response.
                        if (appVersion != null) {
                            boolean hasUpdate = VersionUtil.checkHasUpdate(currentVersionName, appVersion.getVersion());
                            mMeSettingPresenter.getLatestVersionInfoSuccess(hasUpdate, appVersion);
                        } else {
                            AppErrorInfo appErrorInfo = new AppErrorInfo();
                            appErrorInfo.setCause(ResourcesUtils.getString(R.string.app_get_latest_version_info_empty));
                            mMeSettingPresenter.getLatestVersionInfoFailed(appErrorInfo);
                        }
                    }
                });
    }


    /**
     * 清空缓存
     */
    public void clearCache() {
        // Runs on a plain new thread, so clearCacheSuccess reaches the presenter on that worker
        // thread, not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Tables are cleared before the image cache; an exception in either step ends
                // run() before clearCacheSuccess, and the presenter hears nothing.
                AppLocalDatabase.Companion.getInstance().clearAllTables();
                File file = AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance());
                deleteFile(file);
                mMeSettingPresenter.clearCacheSuccess();
            }
        }).start();
    }

    /**
     * 删除文件
     *
     * @param file 要删除的文件或目录
     */
    private void deleteFile(File file) {
        // Recursive, depth first: children go before their directory, because a directory can only
        // be deleted once it is empty. The results of delete() are not checked.
        if (file == null) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles() returns null when the directory cannot be listed; that case and an empty
            // directory both try to delete the directory straight away.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File child : files) {
                deleteFile(child);
            }
            file.delete();
        }
    }

    /**
     * App下载更新
     */
    public void updateApplication(final Activity context, final String url) {
        ActivityUtils.downloadFile(context, url);
    }

    ///获取适配链接
    public Observable<ResponseModel<String>> getAdaptedLink() {
        // Returns the Observable without subscribing, so the caller picks the schedulers and owns
        // the subscription.
        return ServiceManager.getService(UcService.class).getAdaptedLink();
    }


    /**
     * 关闭Rx
     */
    public void close() {
        // Also safe when no request ran yet or the last one already finished, since both cases are
        // checked before unsubscribing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
