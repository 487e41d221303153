/*
 * Tests the help centre reached from the mine menu and the feedback pages behind it, against the
 * test Backend. `helpCentre` stores a preference and opens the help centre. The feedback test
 * submits first with no text, then with an album picture, then with text only. It checks the
 * backend's records and the record page's newest-first order. Picking a picture goes through a
 * permission dialog, a pending PictureSelector selection and granted storage permissions, in that
 * order. The camera test instead answers the page's camera request by writing the file that the
 * request names. Each test signs in its own user, so their records never mix.
 */
package com.garberex.mine.ui.help

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garberex.backend.Backend
import com.garberex.common.support.Constants
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.MineScreens
import com.garberex.mine.MineScreens.click
import com.garberex.mine.MineScreens.until
import com.garberex.mine.R
import com.garberex.testing.await
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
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
import org.robolectric.shadows.ShadowToast

/** 帮助与反馈 from the mine menu: the help centre's entries, feedback with a picture, the feedback record. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HelpFeedbackTest {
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

    private fun helpCentre(): HelpCenterActivity {
        // SpUtils.clear runs before each test, so HasShowTeenDialog has to be stored again each
        // time, before the mine tab opens.
        SpUtils.put(Constants.HasShowTeenDialog, true)
        val (_, mine) = MineScreens.mineTab()
        MineScreens.menu(mine, mine.getString(R.string.mine_click_help))
        return MineScreens.open(HelpCenterActivity::class.java)
    }

    @Test fun theHelpCentreListsItsEntries() {
        signIn("13700003601", "安静的海浪", 1)
        val help = helpCentre()
        // takeIf yields null until exactly four titles are laid out, so await keeps waiting and
        // then returns those titles.
        val titles = await("the entries") {
            help.findViewById<RecyclerView>(R.id.recyclerView).texts(R.id.tvTitle).takeIf { it.size == 4 }
        }
        assertEquals("如何充值金币？", titles.first())
        help.window.decorView.png("help-center.png")
    }

    @Test fun feedbackNeedsTextAndIsListedNewestFirstWithItsPicture() {
        val me = signIn("13700003602", "微笑的星星", 1)
        val help = helpCentre()
        click(help.findViewById(R.id.tvFeedback))
        val page = MineScreens.open(FeedbackActivity::class.java)
        page.window.decorView.png("help-feedback.png")

        // Submitting with no text is refused with a toast, and nothing reaches the backend.
        click(page.findViewById(R.id.tvSubmit))
        until("refused") { ShadowToast.getTextOfLatestToast() == "请输入反馈内容" }
        assertTrue(Backend.get().mine().feedback(me.userId).isEmpty())

        // A picture from the album: a fresh phone asks for storage first; once granted, the pick is shown.
        val addPicture = { click(page.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById(R.id.clAddPicture))
            MineScreens.clickText(MineScreens.shownDialog<MoreMenuDialog>().window!!.decorView, "从相册选择") }
        // Without storage permission, this first try only brings up the permission dialog, which
        // is dismissed unanswered.
        addPicture()
        MineScreens.shownDialog<OpenPermissionDialog>().dismiss()
        // An 80×80 solid-colour JPEG in the page's cache serves as the album picture.
        val picture = java.io.File(page.cacheDir, "feedback.jpg").apply {
            outputStream().use { Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)
                .apply { eraseColor(Color.rgb(60, 160, 240)) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The selection is queued before the second tap; path and realPath both point at the file
        // written above.
        PictureSelector.setPendingSelection(listOf(LocalMedia().apply { path = picture.path; realPath = picture.path }))
        // Permission is granted only now, so the first try above still met it missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        addPicture()
        // The adapter grows to two items once the picked picture is in it.
        until("the picture added") { page.mAdapter.itemCount == 2 }
        page.findViewById<EditText>(R.id.etContent).setText("通话时偶尔没有声音")
        MineScreens.idle(500)
        page.window.decorView.png("help-feedback-filled.png")
        click(page.findViewById(R.id.tvSubmit))
        // singleOrNull stays null until exactly one record exists, and await then returns that
        // record.
        val sent = await("the feedback kept") { Backend.get().mine().feedback(me.userId).singleOrNull() }
        assertEquals("通话时偶尔没有声音", sent.get("content").asString)
        // The stored resource keeps the picked file's name.
        assertTrue(sent.get("resource").asString.endsWith("feedback.jpg"))
        // takeIf turns false into null, so await waits until the page finishes after a successful
        // send.
        await("the page closing") { page.isFinishing.takeIf { it } }

        // A second one, text only: no upload.
        click(help.findViewById(R.id.tvFeedback))
        // The help centre stays open under the closed feedback page, so its feedback button is
        // tapped again.
        val second = MineScreens.open(FeedbackActivity::class.java)
        second.findViewById<EditText>(R.id.etContent).setText("希望增加夜间模式")
        click(second.findViewById(R.id.tvSubmit))
        await("the second page closing") { second.isFinishing.takeIf { it } }
        // first() is the newest record; a text-only submission stores no picture resource.
        assertEquals("", Backend.get().mine().feedback(me.userId).first().get("resource").asString)

        // On the help centre, tvSure opens the feedback record page.
        click(help.findViewById(com.garberex.common.R.id.tvSure))
        val record = MineScreens.open(FeedbackRecordActivity::class.java)
        // Newest first: the text-only feedback heads the list above the one with the picture.
        val rows = record.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("希望增加夜间模式", "通话时偶尔没有声音"),
            await("both listed") { rows.texts(R.id.tvContent).takeIf { it.size == 2 } })
        MineScreens.idle(500)
        record.window.decorView.png("help-feedback-record.png")
    }

    /** A photo taken for feedback is the camera's own picture, written where the page asked for it. */
    @Test fun aPhotoTakenForFeedbackIsTheCamerasPicture() {
        signIn("13700003603", "明亮的月光", 1)
        click(helpCentre().findViewById(R.id.tvFeedback))
        val page = MineScreens.open(FeedbackActivity::class.java)
        // Camera permission is granted before the tap, so no permission dialog comes between the
        // tap and the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(page.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById(R.id.clAddPicture))
        MineScreens.clickText(MineScreens.shownDialog<MoreMenuDialog>().window!!.decorView, "拍照")
        // This stays null until the page starts an activity for a result; that request is the
        // camera call.
        val camera = await("the camera") { shadowOf(page).nextStartedActivityForResult }
        // The page tells the camera to write the photo to this Uri.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera app writes the picture through that Uri: here, into the cache file it names.
        java.io.File(page.cacheDir, "camera/" + output.lastPathSegment).outputStream().use {
            // A 1200×1600 solid-colour JPEG plays the taken photo.
            Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(240, 160, 60)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries an empty Intent, so the page has to take the photo from the file it
        // named, not from the result's data.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        // The adapter reaches two items only if the page read the photo from that file.
        until("the photo added") { page.mAdapter.itemCount == 2 }
        MineScreens.idle(500)
        page.window.decorView.png("help-feedback-photo.png")
    }
}
