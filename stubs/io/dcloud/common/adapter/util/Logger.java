// Stand-in for the app runtime's logger: writes to android.util.Log.
package io.dcloud.common.adapter.util;

import android.util.Log;

public class Logger {
  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void e(String msg) {
    Log.e("Logger", msg);
  }
}
