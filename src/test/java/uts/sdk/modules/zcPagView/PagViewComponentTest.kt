/*
 * Robolectric tests of PagViewComponent against PAG files written as plain text. Each test sets a
 * fresh activity as topPageActivity, so relative paths such as "a.pag" resolve under its files
 * dir. The tests cover playback, loading after layout, replacing layers by index or from JSON, and
 * switching and unloading files.
 */
package uts.sdk.modules.zcPagView

import android.app.Activity
import android.os.Looper
import android.view.View
import com.taobao.weex.annotation.JSMethod
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.globalError
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PagViewComponentTest {
  private lateinit var activity: Activity

  @Before
  fun setUp() {
    activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    UTSAndroid.topPageActivity = activity
    // a.pag has texts A and B and two image layers, and b.pag has text C and one image. p.png is
    // an existing file for image replacement.
    File(activity.filesDir, "a.pag").writeText("text A\ntext B\nimage\nimage\n")
    File(activity.filesDir, "b.pag").writeText("text C\nimage\n")
    File(activity.filesDir, "p.png").writeText("png")
  }

  // Mounts the component as the runtime does, with the path set through its prop setter.
  private fun mount(path: String = "") = PagViewComponent(UniSDKInstance(activity), AbsVContainer<View>(), AbsComponentData<View>()).apply {
    `$init`()
    activity.setContentView(`$el`)
    componentSetRepeatCount(3)
    componentSetPagFilePath(path)
  }

  /**
   * isPlaying answers through a callback. The cast throws unless that callback ran before
   * isPlaying returned.
   */
  private fun PagViewComponent.playing(): Boolean {
    var playing: Any? = null
    isPlaying { playing = it }
    return playing as Boolean
  }

  /**
   * Gives the current text of every layer of the loaded composition; the !! throws when no file is
   * loaded.
   */
  private fun PagViewComponent.texts() = `$el`.getComposition()!!.let { f -> (0 until f.numTexts()).map { f.getTextData(it).text } }

  /**
   * Counts console lines that carry the exact failure message for the given layer kind. That
   * message is logged when an index has no layer.
   */
  private fun failures(what: String) = ShadowLog.getLogsForTag("console").count { it.msg == "替换${what}失败，无可用替换图层" }

  @Test
  fun playback() {
    val pag = mount("a.pag")
    val view = pag.`$el`
    pag.play()
    assertTrue(pag.playing())
    assertEquals(3, view.repeatCount())
    pag.stop()
    assertFalse(pag.playing())
    view.setProgress(0.5)
    // replay sets progress back to 0 and plays. skip also resets progress, but it stops and hides
    // the view. playWithCount sets the count, plays and shows the view again.
    pag.replay()
    assertEquals(0.0, view.getProgress(), 0.0)
    assertTrue(pag.playing())
    view.setProgress(0.5)
    pag.skip()
    assertEquals(listOf(0.0, false, View.INVISIBLE), listOf(view.getProgress(), pag.playing(), view.visibility))
    pag.playWithCount(5)
    assertEquals(listOf(5, true, View.VISIBLE), listOf(view.repeatCount(), pag.playing(), view.visibility))
    // The host runs these on the UI thread only when their JSMethod asks for it.
    val playback = listOf("play", "stop", "replay", "skip", "playWithCount")
    // getAnnotation gives null for a method without JSMethod, so the check throws instead of
    // passing.
    assertTrue(PagViewComponent::class.java.methods.filter { it.name in playback }.all { it.getAnnotation(JSMethod::class.java).uiThread })
  }

  @Test
  fun noPathDoesNothingUntilLayoutLoadsIt() {
    val pag = PagViewComponent(UniSDKInstance(activity), AbsVContainer<View>(), AbsComponentData<View>())
    pag.componentSetPagFilePath("")
    pag.`$init`()
    // The empty path set before $init loads nothing at layout, so play, replaceText and the counts
    // have no file to act on.
    pag.NVLayouted()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
    pag.play()
    pag.replaceText("X", 0)
    assertEquals(listOf<Any>(false, 0, 0), listOf(pag.playing(), pag.getPagFileNumTexts(), pag.getPagFileNumImages()))

    pag.pagFilePath = "a.pag"
    pag.NVLayouted()
    // Setting the field alone loads nothing. After NVLayouted the load waits 30 ms, so at 29 ms
    // the counts are still 0.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29))
    assertEquals(0, pag.getPagFileNumTexts())
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
    assertEquals(listOf<Any>(2, 2), listOf(pag.getPagFileNumTexts(), pag.getPagFileNumImages()))
  }

  @Test
  fun textLayers() {
    val pag = mount("a.pag")
    pag.replaceText("X", 1)
    assertEquals(listOf("A", "X"), pag.texts())
    // null gives the layer back its original text. Index 2 is past a.pag's two text layers, so
    // that call only logs a failure.
    pag.replaceText(null, 1)
    pag.replaceText("Y", 2)
    assertEquals(listOf("A", "B"), pag.texts())
    assertEquals(1, failures("文字"))

    // Each item is applied by its zIndex: 0 and 1 are set, and 2 logs a second failure.
    pag.replaceTextsWithJsonStr("""[{"text":"P","zIndex":0},{"text":"Q","zIndex":2},{"text":"R","zIndex":1}]""")
    assertEquals(listOf("P", "R"), pag.texts())
    assertEquals(2, failures("文字"))
    assertNull(globalError[Thread.currentThread().name])
    // JSON without its closing bracket records an error for this thread in globalError and leaves
    // every layer as it was.
    pag.replaceTextsWithJsonStr("""[{"text":"S","zIndex":0}""")
    assertNotNull(globalError[Thread.currentThread().name])
    assertEquals(listOf("P", "R"), pag.texts())
  }

  @Test
  fun imageLayers() {
    val pag = mount("a.pag")
    // This is the composition's own image array, so each replacement shows in it.
    val images = pag.`$el`.getComposition()!!.images
    pag.replaceImage("p.png", 1)
    assertEquals(File(activity.filesDir, "p.png").path, images[1]!!.path)
    pag.replaceImage(null, 1)
    pag.replaceImage("p.png", 2)
    assertEquals(listOf(null, null), images.toList())
    assertEquals(1, failures("图片"))

    pag.replaceImagesWithJsonStr("""[{"imagePath":"p.png","zIndex":3},{"imagePath":"p.png","zIndex":1}]""")
    // zIndex 3 fails and 1 is set; index 0 was never set.
    assertEquals(listOf(false, true), images.map { it != null })
    assertEquals(2, failures("图片"))
    pag.replaceImagesWithJsonStr("{")
    assertNotNull(globalError[Thread.currentThread().name])
    assertEquals(2, pag.getPagFileNumImages())
  }

  @Test
  fun fileSwitchAndUnload() {
    val pag = mount("a.pag")
    pag.componentSetPagFilePath("b.pag")
    assertEquals(listOf("C"), pag.texts())
    // An empty path keeps b.pag loaded. A missing file unloads it, and a missing file also gives
    // nothing on a first mount.
    pag.componentSetPagFilePath("")
    assertEquals(listOf<Any>(1, 1), listOf(pag.getPagFileNumTexts(), pag.getPagFileNumImages()))
    pag.componentSetPagFilePath("none.pag")
    assertEquals(listOf<Any>(0, 0), listOf(pag.getPagFileNumTexts(), mount("none.pag").getPagFileNumTexts()))

    pag.play()
    // Unloading stops playback, and play does nothing afterwards.
    pag.NVUnloaded()
    assertFalse(pag.`$el`.isPlaying())
    pag.play()
    assertEquals(listOf<Any>(false, 0), listOf(pag.playing(), pag.getPagFileNumTexts()))
  }
}
