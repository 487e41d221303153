/*
 * Tests a first withdrawal that must sign on before it goes through. The account is verified,
 * holds 1500 points and has Alipay set on the backend. `withdraw` attempts the 1000-point option,
 * and the first attempt stops at a signing prompt without taking points. The signing page gets
 * both ID card sides through the permission dialog and PictureSelector's pending selections, and a
 * bank card number. Submitting opens a web page, and the test checks its URL, its carried values
 * and the HTML the backend serves. After that, the same `withdraw` call leaves 500 points and
 * opens the success page.
 */
package com.garberex.mine.ui.integral

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.mine.ui.dialog.IntegralWithdrawalDialog
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A first withdrawal asks for signing: the ID card pictures and a bank card, the signing page, then the withdrawal goes through. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SignOnActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @Before fun fresh() {
        SpUtils.clear()
    }

    @After fun closeApp() {
        stopKoin()
    }

    /**
     * Attempts the 1000-point option through Alipay; the account's Alipay account is already on
     * the backend, so the dialog only has to show it before its row is chosen.
     */
    private fun withdraw(points: MyIntegralActivity) {
        val list = points.supportFragmentManager.fragments.filterIsInstance<IntegralWithdrawalFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        until("options listed") { list.childCount == 3 }
        click(list.getChildAt(0).findViewById(R.id.clItem)) // 10 yuan for 1000 points
        val dialog = MineScreens.dialog<IntegralWithdrawalDialog>()
        until("dialog knows the account") { dialog.findViewById<android.widget.TextView>(R.id.tvAlipay)!!.text.contains("137") }
        click(dialog.findViewById<View>(R.id.llAlipayRow)!!)
        click(dialog.findViewById<View>(R.id.tvWithdrawal)!!)
    }

    /**
     * Writes a 160×100 solid-colour JPEG to the app's cache under the given name and returns a
     * LocalMedia pointing at it, ready to queue with PictureSelector.setPendingSelection.
     */
    private fun picture(name: String, color: Int) = LocalMedia().apply {
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888)
            .apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        path = file.path
        realPath = file.path
    }

    @Test fun aFirstWithdrawalAsksForSigningThenGoesThrough() {
        val me = signIn("13700003201", "安静的小鹿", 2)
        // Set before the mine tab opens, so the points page loads a verified account with 1500
        // points and Alipay.
        Backend.get().accounts().byId(me.userId).details.apply { // verified by the platform, with points and Alipay
            addProperty("isReal", 1)
            addProperty("marksBalance", 1500)
            addProperty("alipay", "13700003201")
        }
        Backend.get().accounts().byId(me.userId).status = 2
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_wallet))
        val points = MineScreens.open(MyIntegralActivity::class.java)
        withdraw(points)
        // Not signed on yet, so the withdrawal stops at this prompt.
        val ask = MineScreens.dialog<PublicDialog>()
        assertTrue(MineScreens.findText(ask.window!!.decorView, "您还未完成签约，需要先完成签约认证才能提现，是否前往签约？") != null)
        click(ask.findViewById<View>(com.garberex.common.R.id.tvConfirm)!!)
        val page = MineScreens.open(SignOnActivity::class.java)
        page.window.decorView.png("mine-sign-on-empty.png")
        // The refused withdrawal took no points.
        assertEquals(1500.0, Backend.get().accounts().byId(me.userId).details.get("marksBalance").asDouble, 0.0)

        // A fresh phone asks for storage first; once granted, each side of the ID card is picked and shown.
        click(page.findViewById(R.id.flIdCardFront))
        // Without storage permission, the first tap only brings up the permission dialog.
        MineScreens.shownDialog<OpenPermissionDialog>().dismiss()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Each side is queued right before the tap that picks it.
        PictureSelector.setPendingSelection(listOf(picture("front.jpg", Color.rgb(60, 160, 240))))
        click(page.findViewById(R.id.flIdCardFront))
        until("front shown") { page.findViewById<View>(R.id.ivIdCardFront).visibility == View.VISIBLE }
        PictureSelector.setPendingSelection(listOf(picture("back.jpg", Color.rgb(240, 160, 60))))
        click(page.findViewById(R.id.flIdCardBack))
        until("back shown") { page.findViewById<View>(R.id.ivIdCardBack).visibility == View.VISIBLE }
        // The last four digits of this card number, 3445, are what the signing page shows later.
        page.findViewById<EditText>(R.id.etBankCardNo).setText("6222020200112233445")
        MineScreens.idle(500)
        page.window.decorView.png("mine-sign-on.png")
        click(page.findViewById(R.id.tvSubmit))

        // The signing web page opens with the stand-in's page, served on this machine; this page closes.
        val web = MineScreens.open(SignOnWebViewActivity::class.java)
        // Submitting opens the signing web page and closes this page.
        until("sign-on page closed") { page.isFinishing }
        val url = web.url!!
        // The signing page is served by the backend under share/sign.html.
        assertTrue(url, url.startsWith(Backend.get().host() + "share/sign.html"))
        // The WebView loaded exactly the URL that the activity holds.
        assertEquals(url, shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        // The web page carries the 1000 points and the cash id of the withdrawal attempted
        // earlier.
        assertEquals(1000.0, web.marks, 0.0)
        assertEquals(1, web.marksCashId)
        // The served HTML is fetched over HTTP, apart from the WebView, and must name the card by
        // its last four digits.
        val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(html, html.contains("已签约，收款银行卡尾号3445"))
        web.window.decorView.png("mine-sign-on-webview.png")
        // Going back closes the web page and returns to the points page.
        web.onBackPressed()
        until("web page closed") { web.isFinishing }

        // Signed: the withdrawal goes through.
        withdraw(points)
        // Once signed on, 1500 − 1000 = 500 points remain.
        until("points cashed out") { Backend.get().accounts().byId(me.userId).details.get("marksBalance").asDouble == 500.0 }
        MineScreens.open(WithdrawalSuccessActivity::class.java)
    }
}
