// Stand-in for the app runtime's splash screen manager: traces the launch step to the log.
package io.dcloud.feature.internal.splash;

import io.dcloud.common.adapter.util.Logger;

public class SplashManager {
  public static void trace(String step) {
    Logger.d("SplashManager", "trace " + step);
  }
}
