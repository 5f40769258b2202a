// Stand-in for the app runtime's device info: keeps the app's base paths from the context.
package io.dcloud.common.adapter.util;

import android.content.Context;

public class DeviceInfo {
  public static String sBaseFsRootPath;
  public static String sCacheRootPath;

  public static void initPath(Context context) {
    sBaseFsRootPath = context.getFilesDir().getPath() + "/";
    sCacheRootPath = context.getCacheDir().getPath() + "/";
  }
}
