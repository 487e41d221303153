/*
 * Walks two identity-check screens against a local backend that lives for the whole class, with
 * preferences cleared before each test and Koin stopped after it. One test seeds a balance, picks
 * a withdrawal option, follows the dialog to the real-people page, and checks that the check is
 * refused and nothing else starts. The other marks the account with isReal, opens the real-name
 * page from the account settings, submits an empty form, then fills it, picks a generated picture
 * and submits. On a fresh phone both pages first show a permission dialog, which is dismissed;
 * permissions are then granted through the Robolectric application shadow and the action is
 * repeated.
 */
package com.garberex.mine.ui.personalData

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.mine.ui.integral.IntegralWithdrawalFragment
import com.garberex.mine.ui.integral.MyIntegralActivity
import com.garberex.mine.ui.settings.SettingsAccountActivity
import com.garberex.mine.ui.settings.SettingsActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowToast

/** 真人认证 from the withdrawal's 去认证 (the licence refuses), 实名认证 from 账号与安全 for a real-person verified account. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RealAuthenticationTest {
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
     * A getter, so each use wraps the current application; it grants permissions and reads started
     * activities.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test fun theRealPeopleCheckFromTheWithdrawalShowsThatTheFaceCheckCannotStart() {
        val me = signIn("13700003101", "温柔的晚风", 2)
        // The balance is written to the backend account before the wallet page is opened.
        Backend.get().accounts().byId(me.userId).details.addProperty("marksBalance", 3000)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_wallet))
        val points = MineScreens.open(MyIntegralActivity::class.java)
        // Takes the first withdrawal fragment in the activity; first() throws if none is attached.
        val options = points.supportFragmentManager.fragments.filterIsInstance<IntegralWithdrawalFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills after loading, so the click waits for at least one row.
        until("options listed") { options.childCount > 0 }
        click(options.getChildAt(0).findViewById(R.id.clItem))
        click(MineScreens.dialog<CompleteAuthenticationDialog>().findViewById(com.garberex.common.R.id.tvRealPeople)!!)
        val page = MineScreens.open(RealPeopleAuthenticationActivity::class.java)
        page.window.decorView.png("mine-real-people.png")

        // A fresh phone: the camera and storage are asked for first.
        click(page.findViewById(R.id.tvStart))
        // The first tap only brings up the permission dialog; after it is dismissed and the
        // permissions are granted, the second tap starts the check.
        MineScreens.shownDialog<OpenPermissionDialog>().dismiss()
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA)
        click(page.findViewById(R.id.tvStart))
        until("the refusal shown") { page.findViewById<View>(R.id.tvFail).visibility == View.VISIBLE }
        // Gives the refusal view time to draw before the picture is taken.
        MineScreens.idle(300)
        page.window.decorView.png("mine-real-people-refused.png")
        // The licence is refused: no liveness screen, and the page stays.
        assertNull(app.nextStartedActivity)
        assertFalse(page.isFinishing)
    }

    @Test fun aRealPersonVerifiedAccountSubmitsItsRealNameAndIsShownVerified() {
        val me = signIn("13700003102", "安静的月亮", 2)
        // Sets the flag before any screen loads, so the account page reads it on its first
        // request.
        Backend.get().accounts().byId(me.userId).details.addProperty("isReal", 1)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_settings))
        click(MineScreens.open(SettingsActivity::class.java).findViewById(R.id.tvAccount))
        val account = MineScreens.open(SettingsAccountActivity::class.java)
        val realName = account.findViewById<TextView>(R.id.tvAuthentication)
        // Waits for the label that the account page sets from the server.
        until("not verified yet") { realName.text.toString() == "未实名" }
        click(account.findViewById(R.id.llAuthentication))
        val page = MineScreens.open(PersonalAuthenticationActivity::class.java)
        page.window.decorView.png("mine-real-name.png")

        click(page.findViewById(R.id.tvSubmit))
        // An empty submit must stop at the name check; the toast text is compared exactly.
        until("an empty name refused") { ShadowToast.getTextOfLatestToast() == "请输入姓名" }
        page.findViewById<EditText>(R.id.etName).setText("林晓月")
        page.findViewById<EditText>(R.id.etIdCard).setText("11010519950505002X")
        page.findViewById<EditText>(R.id.etAlipay).setText("13700003102")
        // The picture: a fresh phone asks for storage first; once granted, the album's pick is shown.
        click(page.findViewById(R.id.tvPicture))
        // As on the other page, the first tap only raises the permission dialog.
        MineScreens.shownDialog<OpenPermissionDialog>().dismiss()
        // Writes a real 80×80 JPEG into the cache directory, so the picked path points to a file
        // that can be decoded.
        val picture = java.io.File(page.cacheDir, "idcard.jpg").apply {
            outputStream().use { Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)
                .apply { eraseColor(Color.rgb(60, 160, 240)) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The pick is queued before the second tap, which opens the album.
        PictureSelector.setPendingSelection(listOf(LocalMedia().apply { path = picture.path; realPath = picture.path }))
        // Only storage is granted here; the camera is not needed for the album.
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(page.findViewById(R.id.tvPicture))
        until("the picture shown") { page.findViewById<ImageView>(R.id.ivPicture).drawable != null }
        page.window.decorView.png("mine-real-name-filled.png")

        click(page.findViewById(R.id.tvSubmit))
        // The submit waits up to 10000, longer than the other waits, for the page to close.
        until("the page closing", 10000) { page.isFinishing }
        until("shown verified") { realName.text.toString() == "已实名" }
        account.window.decorView.png("mine-account-real-name.png")
        // The backend account must hold the submitted name and alipay value and status 2.
        Backend.get().accounts().byId(me.userId).let {
            assertEquals(2, it.status)
            assertEquals("林晓月", it.details.get("realName").asString)
            assertEquals("13700003102", it.details.get("alipay").asString)
        }
    }
}
