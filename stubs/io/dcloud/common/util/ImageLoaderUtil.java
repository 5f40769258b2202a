// Stand-in for the app runtime's third-party image loaders, which are not rebuilt: the calls only log.
package io.dcloud.common.util;

import android.content.Context;

import io.dcloud.common.adapter.util.Logger;

public class ImageLoaderUtil {
  public static void initImageLoader(Context context) {
    Logger.d("ImageLoaderUtil", "initImageLoader");
  }

  public static void initImageLoaderL(Context context) {
    Logger.d("ImageLoaderUtil", "initImageLoaderL");
  }
}
