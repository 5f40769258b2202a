/*
 * Holds the same fields as Options for JavaScript callers, and startPayByJs copies them into an
 * Options.
 */
package uts.sdk.modules.zzUnionpay

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class OptionsJSONObject : UTSJSONObject() {
	lateinit var tn:String
	lateinit var mode:String
	var scheme: String? = null
	var seType: String? = null
	lateinit var result: UTSCallback
}
