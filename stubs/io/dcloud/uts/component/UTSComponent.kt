// Stand-in for the app runtime's base of UTS view components: the host builds the component, reads
// $el to mount its view and calls the lifecycle methods; prop setters dispatch to the watchers.
package io.dcloud.uts.component

import android.content.Context
import android.view.View
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer

abstract class UTSComponent<T : View>(
  private val instance: UniSDKInstance,
  parent: AbsVContainer<*>,
  componentData: AbsComponentData<*>,
) {
  private val watchers = HashMap<String, (Any?) -> Unit>()

  val `$androidContext`: Context? get() = instance.context

  // The component's view, made by NVLoad when the host first mounts it.
  val `$el`: T by lazy { NVLoad() }

  abstract fun NVLoad(): T
  open fun `$init`() {}
  open fun created() {}
  open fun NVBeforeLoad() {}
  open fun NVLoaded() {}
  open fun NVLayouted() {}
  open fun NVMeasure(size: UTSSize): UTSSize = size
  open fun NVBeforeUnload() {}
  open fun NVUnloaded() {}
  open fun unmounted() {}

  fun <V> `$watch`(name: String, callback: (V) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    watchers[name] = callback as (Any?) -> Unit
  }

  fun `$componentWatchDispatch`(name: String, value: Any?) {
    watchers[name]?.invoke(value)
  }
}

open class UTSSize
