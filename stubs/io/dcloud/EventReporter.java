// Stand-in for the app runtime's event reporter: builds the statistics event and logs it, where the
// runtime uploads it to a statistics server that is not rebuilt.
package io.dcloud;

import android.content.Context;

import io.dcloud.common.adapter.util.Logger;

public class EventReporter {
  public static void report(Context context, String appid, String ftyp, String extra) {
    Logger.d("EventReporter", "package=" + context.getPackageName() + "&appid=" + appid + "&ftyp=" + ftyp + (extra == null ? "" : "&" + extra));
  }
}
