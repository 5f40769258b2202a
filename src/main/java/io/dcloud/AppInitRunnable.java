/*
 * Performs MainActivity startup as a Runnable: sets paths and image loaders, reports a launch
 * event, reads the intent, then starts webview factory setup whose callback logs which outcome it
 * got.
 */
package io.dcloud;

import android.os.Bundle;
import android.text.TextUtils;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.splash.SplashManager;

class AppInitRunnable implements Runnable {
  final MainActivity activity;
  final Bundle bundle;

  AppInitRunnable(MainActivity activity, Bundle bundle) {
    this.activity = activity;
    this.bundle = bundle;
  }

  @Override
  public void run() {
    DeviceInfo.initPath(activity);
    // 初始化第三方图片加载器
    ImageLoaderUtil.initImageLoader(activity);
    ImageLoaderUtil.initImageLoaderL(activity);

    // 统计拉起事件  ftyp=ba_pull
    EventReporter.report(activity, null, "ba_pull", null);

    // Runs before the log tag is built, so the tag and the log line below see whatever appid the
    // intent handling leaves on the activity.
    activity.getIntentData(activity.getIntent());


    activity.logTag = "Main_Path_" + activity.appid;

    SplashManager.trace("Main_App");

    Logger.d(activity.logTag, "onCreate appid=" + activity.appid);

    activity.initWebviewFactory(new MainActivity.Callback() {

      @Override
      public void onCallBack(String appid) {
        // Either of the two error codes selects the first message; an empty or null appid, or any
        // other value, falls to the second.
        if (!TextUtils.isEmpty(appid) && (appid.equals(MainActivity.ERROR_NO_WEBVIEW_TYPE) || appid.equals(MainActivity.ERROR_ANDROID_7_0))) {
          Logger.e("Main_App压缩空间");
        } else {
          Logger.e("Main_App增量升级");
        }
      }
    });
  }
}
