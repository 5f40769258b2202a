/*
 * Wraps a PAGView as a uni-app native component and forwards JS calls to a PagManager built around
 * that view. The pagFilePath and repeatCount props are stored on the component and dispatched to
 * watchers. A manager is created only once a non-empty path is known, either shortly after layout
 * or from the pagFilePath watcher, and it is stopped and dropped on unload. Until a manager
 * exists, the playback and replace calls pass nothing on, and the getters and isPlaying fall back
 * to 0 or false.
 */
package uts.sdk.modules.zcPagView

import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.ui.component.WXComponentProp
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSArray
import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.component.UTSSize
import io.dcloud.uts.globalError
import io.dcloud.uts.gson.reflect.TypeToken
import io.dcloud.uts.setTimeout
import org.libpag.PAGView

class PagViewComponent: UTSComponent<PAGView> {

  constructor(instance : UniSDKInstance, parent : AbsVContainer<*>, componentData: AbsComponentData<*>): super(instance, parent, componentData) {}

  private var pagManager: PagManager? = null;

  override fun NVLoad(): PAGView {
    return PAGView(this.`$androidContext`!!)
  }

  /**
   * Creation waits 30 ms after layout; if pagFilePath is still empty then, no manager is made, and
   * the watcher in $init creates one when a path arrives.
   */
  override fun NVLayouted() {
    setTimeout(fun(){
      this.createPagManager()
    }, 30);
  }

  var pagFilePath:String = ""

  var repeatCount:Number = 0

  @WXComponentProp(name = "pagFilePath")
  fun componentSetPagFilePath(value: String) {
    this.pagFilePath = value
    this.`$componentWatchDispatch`("pagFilePath", value)
  }

  @WXComponentProp(name = "repeatCount")
  fun componentSetRepeatCount(value: Number) {
    this.repeatCount = value
    this.`$componentWatchDispatch`("repeatCount", value)
  }

  override fun NVBeforeLoad() {}
  override fun NVLoaded() {}
  /**
   * Dropping the manager turns later JS calls into no-ops and makes isPlaying report false.
   */
  override fun NVUnloaded() {
    this.pagManager?.stop()
    this.pagManager = null
  }


  @JSMethod(uiThread = false)
  fun isPlaying(cb: UniJSCallback){
    cb.invoke(this.pagManager?.isPlaying() ?: false)
  }
  @JSMethod(uiThread = true)
  fun play(){
    // The path is handed over only when the manager reports no file loaded. repeatCount is
    // reapplied so that a prop change made after creation applies to this playback.
    if (this.pagManager != null && this.pagManager?.getPagFile() == null) {
      this.pagManager?.setPagFile(this.pagFilePath)
    }
    this.pagManager?.setRepeatCount(this.repeatCount)
    this.pagManager?.play()
  }
  @JSMethod(uiThread = true)
  fun stop() {
    this.pagManager?.stop()
  }
  fun getPagFileNumTexts() : Number {
    return this.pagManager?.getPagFileNumTexts() ?: 0
  }
  fun getPagFileNumImages(): Number{
    return this.pagManager?.getPagFileNumImages() ?: 0
  }
  @JSMethod(uiThread = false)
  fun replaceText(text: String?, zIndex: Number){
    this.pagManager?.replaceText(text, zIndex)
  }
  @JSMethod(uiThread = false)
  fun replaceImage(imagePath: String?, zIndex: Number){
    this.pagManager?.replaceImage(imagePath, zIndex)
  }
  @JSMethod(uiThread = false)
  fun replaceTextsWithJsonStr(jsonStr: String){
   // parse errors are recorded per thread in globalError and yield an empty list
   globalError[Thread.currentThread().name] = null
   // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
   // ReplaceTextType items rather than generic maps.
   val parsed : UTSArray<ReplaceTextType>? = try {
     JSON.getCacheParseGson().fromJson<UTSArray<ReplaceTextType>>(jsonStr, object : TypeToken<UTSArray<ReplaceTextType>>() {}.type)
   } catch (e: Exception) {
     globalError[Thread.currentThread().name] = e
     null
   }
   this.pagManager?.replaceTexts(parsed ?: UTSArray<ReplaceTextType>());
  }
  @JSMethod(uiThread = false)
  fun replaceImagesWithJsonStr(jsonStr: String){
    // parse errors are recorded per thread in globalError and yield an empty list
    globalError[Thread.currentThread().name] = null
    // Same parsing as replaceTextsWithJsonStr, with ReplaceImageType elements.
    val parsed : UTSArray<ReplaceImageType>? = try {
      JSON.getCacheParseGson().fromJson<UTSArray<ReplaceImageType>>(jsonStr, object : TypeToken<UTSArray<ReplaceImageType>>() {}.type)
    } catch (e: Exception) {
      globalError[Thread.currentThread().name] = e
      null
    }
    this.pagManager?.replaceImages(parsed ?: UTSArray<ReplaceImageType>());
  }
  @JSMethod(uiThread = true)
  fun replay(){
    this.pagManager?.replay()
  }
  @JSMethod(uiThread = true)
  fun skip(){
    this.pagManager?.skip()
  }
  @JSMethod(uiThread = true)
  fun playWithCount(repeatCount:Number){
    this.pagManager?.playWithCount(repeatCount)
  }

  /**
   * An empty path leaves pagManager untouched; otherwise a new manager is bound to $el and given
   * the current repeatCount.
   */
  fun createPagManager() {
    if (this.pagFilePath == "") {
      return
    }
    this.pagManager = PagManager(this.pagFilePath, this.`$el`);
    this.pagManager?.setRepeatCount(this.repeatCount)
  }
  /**
   * The offered size is returned unchanged, so the view takes whatever size layout gives it.
   */
  override fun NVMeasure(size: UTSSize):UTSSize{ 
    return size
  }

  override fun  NVBeforeUnload() {
  }

  override fun created() {
  }

  override fun unmounted() {
  }

  override fun `$init`() {
    // A first non-empty path creates the manager; once a manager exists, each later value, empty
    // or not, is passed to setPagFile.
    this.`$watch`("pagFilePath", fun(kVal: String) {
      if ( kVal != "" && this.pagManager == null){

        this.createPagManager();
      }else if (this.pagManager != null) {
        this.pagManager!!.setPagFile(this.pagFilePath)
      }
    })
  }
}
