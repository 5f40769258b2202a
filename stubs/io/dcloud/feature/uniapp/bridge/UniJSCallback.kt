// Stand-in for the app runtime's callback into page scripts.
package io.dcloud.feature.uniapp.bridge

fun interface UniJSCallback {
  fun invoke(data: Any?)
}
