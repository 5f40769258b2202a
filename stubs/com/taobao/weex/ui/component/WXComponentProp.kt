// Stand-in for the runtime's annotation of a component's prop setter.
package com.taobao.weex.ui.component

@Retention(AnnotationRetention.RUNTIME)
annotation class WXComponentProp(val name: String)
