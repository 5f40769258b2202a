/*
 * Activity whose start-up runs synchronously in onCreate through an AppInitRunnable built from the
 * activity and its saved state. getIntentData keeps the intent's "appid" extra, which is null when
 * the extra is absent, and initWebviewFactory answers a Callback with that appid or with an error
 * code.
 */
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class MainActivity extends Activity {
  static final String ERROR_NO_WEBVIEW_TYPE = "error_no_webview_type";
  static final String ERROR_ANDROID_7_0 = "error_android_7_0";

  String appid;
  String logTag;

  interface Callback {
    void onCallBack(String appid);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new AppInitRunnable(this, savedInstanceState).run();
  }

  void getIntentData(Intent intent) {
    appid = intent.getStringExtra("appid");
  }

  // Calls back with the appid when the device has a WebView, else with the error that tells why not.
  void initWebviewFactory(Callback callback) {
    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
      callback.onCallBack(appid);
    } else {
      // Only API 24 (Android 7.0) gets its own error code; 7.1 is API 25 and gets the general one.
      callback.onCallBack(Build.VERSION.SDK_INT == Build.VERSION_CODES.N ? ERROR_ANDROID_7_0 : ERROR_NO_WEBVIEW_TYPE);
    }
  }
}
