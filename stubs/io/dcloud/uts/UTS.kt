// Stand-in for the app runtime that hosts UTS plugins (io.dcloud.uts), which no registry serves:
// the pieces of it that the plugins call, with the JS meaning of their operators.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import java.io.File

object UTSAndroid {
  // Set by the host to the activity of the page on top.
  var topPageActivity: Activity? = null
  private var activityResultListener: ((Int, Int, Intent?) -> Unit)? = null

  fun getAppContext(): Context? = topPageActivity?.applicationContext

  // An absolute path stays, a relative one resolves under the app's files dir.
  fun convert2AbsFullPath(path: String): String =
    if (path == "" || path.startsWith("/")) path else File(getAppContext()!!.filesDir, path).path

  fun onAppActivityResult(listener: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
    activityResultListener = listener
  }

  fun offAppActivityResult() {
    activityResultListener = null
  }

  // Host side: the runtime hands the top page's activity results to the listener.
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    activityResultListener?.invoke(requestCode, resultCode, data)
  }
}

open class UTSArray<T> : ArrayList<T>() {
  val length: Number get() = size

  operator fun get(index: Number): T = get(index.toInt())
}

object UTSNumber {
  fun from(value: Number): Number = value
}

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

operator fun Number.minus(other: Number): Number =
  if (this is Int && other is Int) this - other else toDouble() - other.toDouble()

operator fun Number.inc(): Number = if (this is Int) this + 1 else toDouble() + 1

// JS String.prototype.replace with a string pattern: only the first match.
fun String.replace(searchValue: String, replaceValue: String): String = replaceFirst(searchValue, replaceValue)

object console {
  fun log(vararg args: Any?) {
    Log.i("console", args.joinToString(" "))
  }
}

object JSON {
  private val gson = Gson()

  fun getCacheParseGson(): Gson = gson
}

// The last error of each thread, by thread name; null when there was none.
val globalError = HashMap<String, Any?>()

fun setTimeout(callback: () -> Unit, timeout: Number) {
  Handler(Looper.getMainLooper()).postDelayed({ callback() }, timeout.toLong())
}

annotation class JsonNotNull

open class UTSObject

open class UTSJSONObject

fun interface UTSCallback {
  fun invoke(vararg args: Any?): Any?
}
