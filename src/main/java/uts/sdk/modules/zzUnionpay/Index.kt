/*
 * Starts a UnionPay payment through UPPayAssistEx and delivers the outcome as a Response to the
 * caller's result callback. When the SDK call returns the valid code, the outcome arrives later
 * through an activity-result listener, which reads pay_result and, on success, the sign from
 * result_data, then unregisters itself and releases SDK memory. The two ByJs functions adapt
 * JSON-object input to these calls.
 */
package uts.sdk.modules.zzUnionpay

import com.unionpay.UPPayAssistEx
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console
import org.json.JSONObject

/**
 * Return codes compared against the start call's result; a code matching none of these produces no
 * callback.
 */
val PLUGIN_VALID: Number = 0
val PLUGIN_NOT_INSTALLED: Number = -1
val PLUGIN_NEED_UPGRADE: Number = 2

// 调用银联支付
val startPay = fun(options: Options) {
    val payResult: Number
    // A null or empty seType selects plain startPay; otherwise startSEPay gets seType, which is
    // non-null here.
    if (options.seType.isNullOrEmpty()) {
        payResult = UPPayAssistEx.startPay(
            UTSAndroid.topPageActivity,
            "",
            "",
            options.tn,
            options.mode
        )
    } else {
        payResult = UPPayAssistEx.startSEPay(
            UTSAndroid.topPageActivity,
            "",
            "",
            options.tn,
            options.mode,
            options.seType!!
        )
    }
    if (payResult == PLUGIN_VALID) {
        // 监听支付控件返回
        UTSAndroid.onAppActivityResult({ requestCode, resultCode, data ->
            // 没有支付结果
            if (data == null) {
                // Returning here leaves the listener registered for a later result.
                return@onAppActivityResult
            }

            /*************************************************
             * 处理银联手机支付控件返回的支付结果
             ************************************************/
            val result = Response("", "")
            // 支付结果
            val payStatus = data.extras?.getString("pay_result")
            result.status = payStatus!!

            // Other statuses reach the callback with sign left as the empty string.
            if (payStatus == "success") {
                //支付成功后，会返回成功的签名信息
                val resultData = data.extras?.getString("result_data")
                try {
                    val jsonObject = JSONObject(resultData!!)
                    result.sign = jsonObject.getString("sign")
                } catch (e: Throwable) {
                    console.log(e)
                }
            }
            options.result(result)
            // 释放监听
            UTSAndroid.offAppActivityResult();
            // 注销插件
            UPPayAssistEx.releaseMemory()
        })
    } else if (payResult == PLUGIN_NOT_INSTALLED) {
        // Status carries the error text and sign stays null.
        val result = Response("plugin not installed")
        options.result(result)
    } else if (payResult == PLUGIN_NEED_UPGRADE) {
        val result = Response("plugin need upgrade")
        options.result(result)
    }
}

// 检测是否安装银联Pay
val checkAppInstalled = fun(): Boolean {
    return UPPayAssistEx.checkWalletInstalled(UTSAndroid.getAppContext())
}

fun startPayByJs(options: OptionsJSONObject): Unit {
    // Wraps the UTSCallback in a lambda so it matches the Options result type.
    return startPay(Options(options.tn, options.mode, options.scheme, options.seType, { response -> options.result.invoke(response) }));
}

fun checkAppInstalledByJs(): Boolean {
    return checkAppInstalled();
}
