/*
 * Holds payment input: tn and mode go straight to the UnionPay start call, a non-empty seType
 * selects SE payment, and result receives the Response.
 */
package uts.sdk.modules.zzUnionpay

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class Options (
    // 支付凭据
    @JsonNotNull
    var tn: String,
    // 环境
    @JsonNotNull
    var mode: String,
    var scheme: String? = null,
    var seType: String? = null,

    // 支付结果回调
    @JsonNotNull
    var result: (result: Response) -> Unit,
) : UTSObject()
