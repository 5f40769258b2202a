/*
 * Wraps a PAGView and the PAGFile loaded into it, converting app-relative paths to absolute or
 * asset paths before loading. The text and image replacement methods check the index against the
 * loaded file's layer counts, edit that file, and flush the view only when it is not playing. The
 * playback methods reset progress to zero, show or hide the view, and clear image layer 0 before
 * starting. Every method relies on the view given to the constructor.
 */
package uts.sdk.modules.zcPagView

import android.view.View

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSNumber
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.inc
import io.dcloud.uts.minus
import io.dcloud.uts.replace

import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

public class PagManager {
  private var pagFile :PAGFile? = null
  private val pagView: PAGView

  constructor (pagFilePath:String,pagView:PAGView){
    this.pagView = pagView
    var filePath = UTSAndroid.convert2AbsFullPath(pagFilePath)
    if(filePath.startsWith("/android_asset")){
      filePath = filePath.replace("/android_asset","assets:/")
    }
    filePath.let{
      pagFile = PAGFile.Load(it)
      pagView.setComposition(pagFile)
    }
  }

  //切换显示文件
  public fun setPagFile(pagFilePath:String){
    var filePath = UTSAndroid.convert2AbsFullPath(pagFilePath)
    if(filePath.startsWith("/android_asset")){
      filePath = filePath.replace("/android_asset","assets:/")
    }
    // Unlike the constructor, an empty path skips loading and keeps the current file.
    if(filePath!=""){
      pagFile = PAGFile.Load(filePath)
      pagView.setComposition(pagFile)
    }
  }

  //获取可编辑的文本图层数量
  public fun getPagFileNumTexts():Number{
    // Yields 0 when no file is loaded, which makes the replace methods log and do nothing.
    return UTSNumber.from((this.pagFile?.numTexts()) ?: 0)
  }

  //获取可编辑的图片图层数量
  public fun getPagFileNumImages():Number{
    return UTSNumber.from((this.pagFile?.numImages()) ?: 0)
  }

  //替换文字图层文字
  public fun replaceText(text :String?,zIndex:Number){
    val length = this.getPagFileNumTexts()
    // Valid indices run from 0 to count minus 1; with 3 text layers, zIndex 2 passes and 3 is only
    // logged.
    if(length != 0  && zIndex <= (length - 1)){
      if(text==null){
        this.pagFile?.replaceText(zIndex.toInt(),null)
      }else{
        // The layer's existing text data is fetched and only its text is changed, so its other
        // fields are kept.
        val textData = this.pagFile?.getTextData(zIndex.toInt())
        textData!!.text = text
        this.pagFile?.replaceText(zIndex.toInt(),textData)
      }
      if(!this.pagView.isPlaying()){
        this.pagView.flush()
      }
    }else{
      console.log("替换文字失败，无可用替换图层")
    }
  }

  //批量替换文字图层
  public fun replaceTexts(objects:UTSArray<ReplaceTextType>){
    val length = this.getPagFileNumTexts()
    // An empty array or a file without text layers logs once. Otherwise each out-of-range entry is
    // logged on its own while the rest are applied, followed by a single flush after the loop.
    if(objects.length != 0 && length != 0){
      var i : Number = 0
      while (i < objects.length){
        val obj = objects[i]
        val zIndex : Number = obj.zIndex!!
        if(zIndex > (length - 1)){
          console.log("替换文字失败，无可用替换图层")
        }else{
          val textData = this.pagFile?.getTextData(zIndex.toInt())
          textData!!.text = obj.text!!
          this.pagFile?.replaceText(zIndex.toInt(),textData)
        }
        i++
      }
      if(!this.pagView.isPlaying()){
        this.pagView.flush()
      }
    }else{
      console.log("替换文字失败，无可用替换图层")
    }
  }

  //替换图片
  public fun replaceImage(imagePath :String?,zIndex:Number){
    val length = this.getPagFileNumImages()
    if(length != 0  && zIndex <= (length - 1)){
      if(imagePath == null){
        this.pagFile?.replaceImage(zIndex.toInt(),null)
      }else{
        // The image path goes through the same absolute-path conversion as the file path before
        // decoding.
        val image = PAGImage.FromPath(UTSAndroid.convert2AbsFullPath(imagePath))
        this.pagFile?.replaceImage(zIndex.toInt(),image)
      }
      if(!this.pagView.isPlaying()){
        this.pagView.flush()
      }
    }else{
      console.log("替换图片失败，无可用替换图层")
    }
  }

  //批量替换图片
  public fun replaceImages(objects:UTSArray<ReplaceImageType>){
    val length = this.getPagFileNumImages()
    if(objects.length != 0 && length != 0){
      var i : Number = 0
      while (i < objects.length){
        val obj = objects[i]
        val zIndex : Number = obj.zIndex!!
        if(zIndex > (length - 1)){
          console.log("替换图片失败，无可用替换图层")
        }else{
          val image = PAGImage.FromPath(UTSAndroid.convert2AbsFullPath(obj.imagePath!!))
          this.pagFile?.replaceImage(zIndex.toInt(),image)
        }
        i++
      }
      if(!this.pagView.isPlaying()){
        this.pagView.flush()
      }
    }else{
      console.log("替换图片失败，无可用替换图层")
    }
  }

  public fun isPlaying(): Boolean{
    return this.pagView.isPlaying()
  }

  public fun play(){
    this.pagView.setVisibility(View.VISIBLE)
    // Image layer 0 is set to null on every play, so an image placed there by replaceImage before
    // play does not carry into playback.
    this.pagFile?.replaceImage(0,null)
    this.pagView.setProgress(0.0)
    this.pagView.play()
  }

  public fun stop(){
    this.pagView.stop()
  }

  public fun setRepeatCount(repeatCount :Number){
    this.pagView.setRepeatCount(repeatCount.toInt())
  }

  public fun replay(){
    this.pagView.setVisibility(View.VISIBLE)
    this.pagView.setProgress(0.0)
    //还原第一个图片图层，清除上一次的替换效果
    this.pagFile?.replaceImage(0,null)
    // An active run is stopped and the view flushed, so the zeroed progress and reset layer are
    // drawn before play begins again.
    if(this.isPlaying()) this.pagView.stop()
    this.pagView.flush()
    this.pagView.play()
  }

  public fun skip(){
    this.pagView.setProgress(0.0)
    if(this.isPlaying())this.pagView.stop()
    // INVISIBLE hides the view but keeps its layout space; play, replay and playWithCount set it
    // visible again.
    this.pagView.setVisibility(View.INVISIBLE)
  }

  public fun playWithCount(repeatCount :Number){
    this.pagView.setVisibility(View.VISIBLE)
    this.pagView.setProgress(0.0)
    //还原第一个图片图层，清除上一次的替换效果
    this.pagFile?.replaceImage(0,null)
    if(this.isPlaying()) this.pagView.stop()
    this.pagView.flush()
    // The count is set just before play so it applies to this restarted run, whereas
    // setRepeatCount alone does not restart.
    this.pagView.setRepeatCount(repeatCount.toInt())
    this.pagView.play()
  }

  /**
   * Returns null when no file has been loaded.
   */
  public fun getPagFile(): PAGFile? = this.pagFile
}
