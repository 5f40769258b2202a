/*
 * Robolectric test that runs the app by hand from JVM system properties. It launches MainActivity
 * and mounts the PAG view component through its lifecycle calls in host order. It then loads and
 * plays the given file and prints its layer counts. Last, it starts a UnionPay order and prints
 * the Response its callback receives.
 */
import android.content.Intent
import android.os.Looper
import android.view.View
import io.dcloud.MainActivity
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.globalError
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.zcPagView.PagViewComponent
import uts.sdk.modules.zzUnionpay.OptionsJSONObject
import uts.sdk.modules.zzUnionpay.Response
import uts.sdk.modules.zzUnionpay.checkAppInstalledByJs
import uts.sdk.modules.zzUnionpay.startPayByJs

// The start: Android launches MainActivity with the appid given, then this does the plugin host's part.
@RunWith(RobolectricTestRunner::class)
class Launch {
  /**
   * Reads a system property by name, for example -Dpag=...; it is null when the property is unset
   * and no default is given.
   */
  private fun arg(name: String, default: String? = null): String? = System.getProperty(name, default)

  @Test
  fun start() {
    val intent = Intent(Intent.ACTION_MAIN).putExtra("appid", arg("appid"))
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    UTSAndroid.topPageActivity = activity

    val pag = PagViewComponent(UniSDKInstance(activity), AbsVContainer<View>(), AbsComponentData<View>())
    pag.`$init`()
    pag.created()
    pag.NVBeforeLoad()
    activity.setContentView(pag.`$el`)
    pag.NVLoaded()
    // A repeatCount that is not an integer throws NumberFormatException here.
    pag.componentSetRepeatCount(arg("repeatCount", "1")!!.toInt())
    // -Dpag has no default, so leaving it out fails at this line. The path is made absolute
    // against the JVM's working directory.
    pag.componentSetPagFilePath(File(arg("pag")!!).absolutePath)
    pag.NVLayouted()
    // PagViewComponentTest shows the file loading only after layout plus 30 ms of main looper
    // time, so the looper is moved on before play.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
    pag.play()
    arg("texts")?.let { pag.replaceTextsWithJsonStr(it) }
    globalError[Thread.currentThread().name]?.let { println("texts: $it") }
    println("numTexts=${pag.getPagFileNumTexts()} numImages=${pag.getPagFileNumImages()}")
    pag.isPlaying { println("isPlaying=$it") }

    println("checkAppInstalledByJs=${checkAppInstalledByJs()}")
    startPayByJs(OptionsJSONObject().apply {
      tn = arg("tn", "")!!
      mode = arg("mode", "01")!!
      seType = arg("seType")
      result = UTSCallback { args -> (args[0] as Response).let { println("Response status=${it.status} sign=${it.sign}") } }
    })
  }
}
