/*
 * Robolectric test that launches MainActivity twice and checks what start-up logs: the tag built
 * from the appid, the reported event and the last Logger error. The first launch runs without the
 * WebView system feature and the second with it.
 */
package io.dcloud

import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private fun launch(appid: String) =
    Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).putExtra("appid", appid)).setup().get()

  /**
   * Logger.e writes under the tag "Logger", so this is the message of its latest call.
   */
  private fun lastError() = ShadowLog.getLogsForTag("Logger").last().msg

  @Test
  fun launchReadsAppidAndSetsUpTheWebView() {
    val activity = launch("A1")
    assertEquals("Main_Path_A1", activity.logTag)
    assertEquals("onCreate appid=A1", ShadowLog.getLogsForTag("Main_Path_A1").single().msg)
    assertTrue(ShadowLog.getLogsForTag("EventReporter").single().msg.contains("ftyp=ba_pull"))
    assertEquals("Main_App压缩空间", lastError())

    // Declaring FEATURE_WEBVIEW on the shadow package manager makes the next launch end on a
    // different error.
    shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
    launch("A2")
    assertEquals("Main_App增量升级", lastError())
  }
}
