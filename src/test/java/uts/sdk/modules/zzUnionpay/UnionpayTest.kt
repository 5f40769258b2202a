/*
 * Robolectric tests of the UnionPay plugin's startPayByJs and checkAppInstalledByJs against
 * UPPayAssistEx. Its start calls return the preset answer and record the last order. setUp resets
 * that shared state before each test to answer -1 and no wallet. Every Response the plugin
 * delivers is added to got in order.
 */
package uts.sdk.modules.zzUnionpay

import android.app.Activity
import android.content.Intent
import com.unionpay.UPPayAssistEx
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnionpayTest {
  private val got = mutableListOf<Response>()

  @Before
  fun setUp() {
    UTSAndroid.topPageActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
    UPPayAssistEx.answer = -1
    UPPayAssistEx.walletInstalled = false
  }

  private fun pay(seType: String? = null) = startPayByJs(OptionsJSONObject().apply {
    tn = "TN1"
    mode = "01"
    this.seType = seType
    result = UTSCallback { got.add(it[0] as Response) }
  })

  /**
   * Sends request code 10 with RESULT_OK and the pay_result and result_data extras to whatever
   * listener the plugin registered.
   */
  private fun result(payResult: String, resultData: String? = null) =
    UTSAndroid.onActivityResult(10, Activity.RESULT_OK, Intent().putExtra("pay_result", payResult).putExtra("result_data", resultData))

  @Test
  fun payWithoutTheControlAndWallet() {
    pay()
    // Answer -1 makes the plugin respond at once. It used startPay, which records no seType.
    assertEquals("plugin not installed", got.single().status)
    assertEquals(listOf("TN1", "01", null), UPPayAssistEx.lastOrder)
    assertFalse(checkAppInstalledByJs())
    UPPayAssistEx.walletInstalled = true
    assertTrue(checkAppInstalledByJs())
  }

  @Test
  fun seTypeChoosesTheSEPay() {
    pay("02")
    assertEquals(listOf("TN1", "01", "02"), UPPayAssistEx.lastOrder)
    pay("")
    assertNull(UPPayAssistEx.lastOrder!![2])
  }

  @Test
  fun controlNeedsUpgrade() {
    UPPayAssistEx.answer = 2
    pay()
    assertEquals("plugin need upgrade", got.single().status)
  }

  @Test
  fun activityResultGivesTheResponse() {
    UPPayAssistEx.answer = 0
    pay()
    // With answer 0 nothing is delivered until a result comes, and a canceled result with no data
    // is ignored.
    UTSAndroid.onActivityResult(10, Activity.RESULT_CANCELED, null)
    assertEquals(0, got.size)
    result("success", """{"sign":"S1"}""")
    assertEquals(listOf("success", "S1"), listOf(got[0].status, got[0].sign))
    // The order is cleared once the result is handled, and the later fail result is not delivered.
    assertNull(UPPayAssistEx.lastOrder)
    result("fail")
    assertEquals(1, got.size)

    pay()
    // result_data that is not JSON still gives the status, with an empty sign.
    result("success", "not json")
    assertEquals(listOf("success", ""), listOf(got[1].status, got[1].sign))
    pay()
    result("fail")
    assertEquals("fail", got[2].status)
  }
}
