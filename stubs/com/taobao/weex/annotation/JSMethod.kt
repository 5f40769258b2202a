// Stand-in for the runtime's annotation of a component method that page scripts may call.
package com.taobao.weex.annotation

@Retention(AnnotationRetention.RUNTIME)
annotation class JSMethod(val uiThread: Boolean = true)
