// Stand-in for UnionPay's payment control, a billing service that no registry serves. It answers
// unpaid: the control and the wallet are not installed. Only a test may set another answer.
package com.unionpay

import android.content.Context

object UPPayAssistEx {
  var answer = -1
  var walletInstalled = false
  // The last order given: tn, mode and seType (null for startPay).
  var lastOrder: List<String?>? = null

  fun startPay(context: Context?, spId: String, sysProvider: String, orderInfo: String, mode: String): Int {
    lastOrder = listOf(orderInfo, mode, null)
    return answer
  }

  fun startSEPay(context: Context?, spId: String, sysProvider: String, orderInfo: String, mode: String, seType: String): Int {
    lastOrder = listOf(orderInfo, mode, seType)
    return answer
  }

  fun checkWalletInstalled(context: Context?): Boolean = walletInstalled

  fun releaseMemory() {
    lastOrder = null
  }
}
