// Stand-in for the PAG renderer (org.libpag), served only as Android native libraries that no JVM here
// loads; nothing is drawn. A PAG file is a plain text description, one editable layer a line:
// "text <words>" for a text layer, "image" for an image layer.
package org.libpag

import android.content.Context
import android.view.View
import java.io.File

class PAGText {
  @JvmField var text: String = ""
}

class PAGImage private constructor(val path: String) {
  companion object {
    @JvmStatic fun FromPath(path: String): PAGImage? = if (File(path).isFile) PAGImage(path) else null
  }
}

class PAGFile private constructor(private val originalTexts: List<String>, imageCount: Int) {
  private val texts = originalTexts.toMutableList()
  // The image shown in each image layer; null shows the layer's original.
  val images = arrayOfNulls<PAGImage>(imageCount)

  fun numTexts() = texts.size
  fun numImages() = images.size
  fun getTextData(index: Int) = PAGText().also { it.text = texts[index] }

  fun replaceText(index: Int, data: PAGText?) {
    if (index in texts.indices) texts[index] = data?.text ?: originalTexts[index]
  }

  fun replaceImage(index: Int, image: PAGImage?) {
    if (index in images.indices) images[index] = image
  }

  companion object {
    @JvmStatic fun Load(path: String): PAGFile? {
      val lines = File(path).takeIf { it.isFile }?.readLines() ?: return null
      return PAGFile(lines.filter { it.startsWith("text ") }.map { it.substring(5) }, lines.count { it.trim() == "image" })
    }
  }
}

class PAGView(context: Context) : View(context) {
  private var composition: PAGFile? = null
  private var progress = 0.0
  private var repeatCount = 0
  private var playing = false

  fun setComposition(composition: PAGFile?) { this.composition = composition }
  fun getComposition() = composition
  fun setProgress(progress: Double) { this.progress = progress }
  fun getProgress() = progress
  fun setRepeatCount(repeatCount: Int) { this.repeatCount = repeatCount }
  fun repeatCount() = repeatCount
  fun play() { playing = true }
  fun stop() { playing = false }
  fun isPlaying() = playing
  fun flush() = invalidate()
}
