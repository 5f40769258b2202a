/*
 * Carries the payment outcome: status holds pay_result or an error text, and sign holds the
 * success signature.
 */
package uts.sdk.modules.zzUnionpay

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class Response (
    @JsonNotNull
    var status: String,
    var sign:String? = null
) : UTSObject()
