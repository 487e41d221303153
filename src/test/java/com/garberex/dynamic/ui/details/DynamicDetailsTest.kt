/*
 * Drives the dynamics screens on Robolectric against the in-process Backend. Users come from
 * signIn, and dynamics are put straight into HomeStore. Each page is built from the Intent the
 * previous screen started, read with nextStartedActivity. Results are checked on screen and in the
 * backend's stores. The helpers run in a set order: herTwoDynamics ends by tapping her profile's
 * more link, and openRow builds the list that tap started. details opens a page by its route, and
 * share picks an entry of that page's share sheet. Screens are written out as PNG files along the
 * way.
 */
package com.garberex.dynamic.ui.details

import android.Manifest
import android.content.DialogInterface
import android.os.Environment
import android.graphics.Bitmap
import android.graphics.Color
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.backend.Backend
import com.garberex.backend.HomeStore
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.cachedMyInfo
import com.garberex.common.ui.ReportActivity
import com.garberex.common.utils.SpUtils
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.fjmyh.MainActivity
import com.garberex.fjmyh.MainApp
import com.garberex.message.ui.ConversationNewFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tencent.imsdk.v2.IMRestApi
import com.tencent.imsdk.v2.V2TIMManager
import com.garberex.dynamic.R
import com.garberex.home.ui.PersonalDetailsActivity
import com.garberex.home.ui.PersonalDetailsFragment
import com.garberex.home.ui.PersonalDynamicActivity
import com.garberex.testing.all
import com.garberex.testing.await
import com.garberex.testing.nextStartedActivity
import com.garberex.testing.png
import com.garberex.testing.signIn
import com.garberex.testing.texts
import com.garberex.testing.withText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.TimeUnit

/** Her dynamics, opened from her profile's dynamics list: a picture dynamic's details page and a video dynamic's page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DynamicDetailsTest {
    /**
     * One Backend serves every test of the class, so each test signs in with phone numbers that no
     * other test here uses.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    /**
     * Stops Koin after each test so that the next test's application can start it again.
     */
    @After fun closeApp() {
        stopKoin()
    }

    /**
     * This URL is both the video dynamic's video and the source registered with ShadowMediaPlayer.
     * The two must stay equal, because the player's media info is looked up by this source.
     */
    private val video = "http://127.0.0.1/dance.mp4"
    /**
     * herId and myId are set by herTwoDynamics and read by the follow check, so they only hold
     * real ids after herTwoDynamics has run.
     */
    private var herId = 0
    private var myId = 0

    /** A picture file of one colour (what her phone uploaded), by its path. */
    private fun picture(name: String, color: Int): String {
        // Written to the app's cache dir as name.png. A later call with the same name overwrites
        // the file.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        // A 120×120 bitmap in which every pixel is the given colour.
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** A dynamic's details page, opened by its route as the lists open it, once it shows the dynamic. */
    private fun details(id: Int): DynamicDetailsActivity {
        // ARouter only starts the Intent. The page is then built from that started Intent, so it
        // gets the detailsId extra exactly as the route passed it.
        ARouter.getInstance().build("/dynamic/DynamicDetailsActivity").withInt("detailsId", id).navigation()
        val page = Robolectric.buildActivity(DynamicDetailsActivity::class.java, nextStartedActivity()).setup().get()
        // Returns only once detailsBean is non-null, that is, once the dynamic has been loaded.
        await("the dynamic") { page.detailsBean }
        return page
    }

    /** Opens the page's share sheet (its PNG as png) and taps the entry showing label. */
    private fun share(page: DynamicDetailsActivity, label: String, png: String? = null) {
        tap(page.findViewById(R.id.ivShare))
        // The share tap must have created shareDialog. If it is still null, the !! fails the test
        // here.
        val sheet = page.shareDialog!!.window!!.decorView
        // Waits for the entry to appear. The PNG is taken after this, so the picture includes the
        // entries.
        val entry = await(label) { sheet.withText(label) }
        png?.let { sheet.png(it) }
        // The label is a view inside the entry, and its parent is the view that gets clicked.
        tap(entry.parent as View)
    }

    /** Signs her in, publishes a picture dynamic and a video dynamic of hers, signs a man in; their ids. */
    private fun herTwoDynamics(herPhone: String, herName: String, myPhone: String, myName: String): Pair<Int, Int> {
        val her = signIn(herPhone, herName, 2)
        herId = her.userId
        // The picture dynamic gets two one-colour files and no video. The video dynamic gets a
        // cover URL and the video URL but no pictures.
        val store = HomeStore.of(Backend.get())
        val pictures = store.publishDynamic(her.userId, 1, "海边的日落", listOf(picture("sea1", Color.rgb(255, 140, 60)),
            picture("sea2", Color.rgb(40, 120, 200))), "", "")
        val dance = store.publishDynamic(her.userId, 3, "跳舞视频", listOf(), "http://127.0.0.1/dance.jpg", video)
        myId = signIn(myPhone, myName, 1).userId
        // Her profile is opened by route while the second user (myId) is the one signed in.
        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", her.userId).navigation()
        val page = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        // Waits until PersonalDetailsFragment is attached to the profile page. The label is only
        // the wait's name.
        val about = await("关于我") { page.supportFragmentManager.fragments.filterIsInstance<PersonalDetailsFragment>().firstOrNull() }
        // Her dynamics section must be visible before tvMore is tapped. That tap starts the
        // dynamics list, which openRow builds, so openRow has to be called next.
        await("her dynamics") { about.view?.findViewById<View>(com.garberex.home.R.id.clDynamic)?.takeIf { it.visibility == View.VISIBLE } }
        about.requireView().findViewById<View>(com.garberex.home.R.id.tvMore).performClick()
        return pictures to dance
    }

    /** Her dynamics list; taps the row showing text and gives the page it opens. */
    private fun openRow(text: String): Intent {
        val list = Robolectric.buildActivity(PersonalDynamicActivity::class.java, nextStartedActivity()).setup().get()
        val rows = list.findViewById<RecyclerView>(com.garberex.home.R.id.recyclerView)
        // Waits until both of her dynamics are bound, with each row giving one tvContent text.
        await("both dynamics") { rows.texts(R.id.tvContent).takeIf { it.size == 2 } }
        // Advances the main looper by a second so posted and delayed work has run. The row to
        // click is the one whose only tvContent text equals text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.texts(R.id.tvContent) == listOf(text) }.performClick()
        // The Intent the row's click started. Callers check its target class and detailsId before
        // they build the page.
        return nextStartedActivity()
    }

    private fun tap(view: View) {
        // Each tap first runs a second of main-looper time, so work queued by the previous step is
        // done before the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
    }

    @Test fun aPictureDynamicShowsItsAuthorTextAndPicturesAndTakesLikeCollectCommentFollowAndGift() {
        val (pictures, _) = herTwoDynamics("13733330001", "小雅", "13733330002", "阿东")
        val intent = openRow("海边的日落")
        // A picture dynamic's row opens DynamicDetailsActivity and passes its id as detailsId. The
        // video row opens a different page.
        assertEquals(DynamicDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(pictures, intent.getIntExtra("detailsId", 0))
        val page = Robolectric.buildActivity(DynamicDetailsActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        await("her name") { page.findViewById<TextView>(R.id.tvName).text.takeIf { it == "小雅" } }
        await("the text") { root.withText("海边的日落") }
        val grid = root.all<RecyclerView>().last() // the row's picture grid, inside the page's list
        // Both pictures count as shown once two ImageViews in the grid have a drawable.
        await("both pictures shown") { grid.all<ImageView>().filter { it.drawable != null }.takeIf { it.size == 2 } }
        assertEquals("0", page.findViewById<TextView>(R.id.tvLoveNumber).text.toString())
        root.png("dynamic-details.png")

        // Like: the count goes up
        tap(page.findViewById(R.id.tvLoveNumber))
        await("the like") { page.findViewById<TextView>(R.id.tvLoveNumber).text.takeIf { it == "1" } }

        // Collect from the share sheet (it stays open); opened again, its entry reads 取消收藏
        tap(page.findViewById(R.id.ivShare))
        tap(await("收藏") { page.shareDialog!!.window!!.decorView.withText("收藏") }.parent as View)
        // The collect is read from detailsBean, where isCollect becomes 1.
        await("the collect") { page.detailsBean!!.isCollect.takeIf { it == 1 } }
        tap(page.findViewById(R.id.ivShare))
        val share = page.shareDialog!!
        // Reopened, the sheet must show 取消收藏 in place of 收藏. It is dismissed before the comment
        // sheet is opened.
        await("取消收藏") { share.window!!.decorView.withText("取消收藏") }
        share.dismiss()

        // Comment: the comment sheet, then the input; the comment is listed and counted
        tap(page.mBinding!!.tvComment)
        // The comment sheet's dialog. Its views are found through the dialog, not through the
        // page.
        val comments = page.commentDialog!!
        // (the first tap only loads my own profile, opened here without the main screen)
        val toComment = comments.findViewById<View>(com.garberex.common.R.id.tvToComment)!!
        tap(toComment)
        if (cachedMyInfo == null) {
            await("my profile") { cachedMyInfo }
            tap(toComment)
        }
        // After the tap on tvToComment, the comment input is the most recently shown dialog.
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        // The input dialog must hold exactly one EditText, or single() fails.
        input.window!!.decorView.all<EditText>().single().setText("好美的海")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the comment count") { page.findViewById<TextView>(R.id.tvCommentNum).text.takeIf { it == "1" } }
        val listed = comments.findViewById<View>(com.garberex.common.R.id.recyclerView)!!
        await("the comment listed") { listed.texts(com.garberex.common.R.id.tvContent).takeIf { it == listOf("好美的海") } }
        comments.window!!.decorView.png("dynamic-comments.png")
        // The backend's own comment list for this dynamic must hold just this text.
        assertEquals(listOf("好美的海"), HomeStore.of(Backend.get()).commentsOf(pictures).map { it.content })
        comments.dismiss()

        // Follow her from the author's bar
        tap(page.mBinding!!.tvFollow)
        await("the follow") { page.mBinding!!.tvFollow.text.takeIf { it == "已关注" } }
        // Checked in the backend's follow store, as a follow from me to her.
        assertTrue(Backend.get().follows().follows(myId, herId))

        // A gift on the dynamic, paid from my coins
        Backend.get().accounts().byId(myId).goldBalance = 100.0
        tap(page.mBinding!!.tvGift)
        val gifts = page.giftDialog!!.window!!.decorView
        await("the gifts") { gifts.withText("玫瑰  10.0金币") }
        gifts.png("dynamic-gift.png")
        tap(gifts.withText("赠送")!!)
        // Tapping 赠送 pays for the 玫瑰 gift: 100.0 − 10.0 leaves 90.0 on my account, and the panel
        // then closes.
        await("the gift paid") { Backend.get().accounts().byId(myId).goldBalance.takeIf { it == 90.0 } }
        await("the gift panel closing") { page.giftDialog!!.isShowing.takeIf { !it } }

        // The server keeps them: the page opened anew shows the like, the comment and the collect
        val again = Robolectric.buildActivity(DynamicDetailsActivity::class.java, intent).setup().get()
        await("the kept like") { again.findViewById<TextView>(R.id.tvLoveNumber).text.takeIf { it == "1" } }
        assertEquals("1", again.findViewById<TextView>(R.id.tvCommentNum).text.toString())
        assertEquals(1, again.detailsBean!!.isCollect)
    }

    @Test fun aVideoDynamicPlaysItsVideo() {
        // Registers the video URL with ShadowMediaPlayer before the page opens. The video is 5000
        // ms long and has no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(5000, 0))
        val (_, dance) = herTwoDynamics("13733330003", "小舞", "13733330004", "阿南")
        val intent = openRow("跳舞视频")
        assertEquals(DynamicVideoDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(dance, intent.getIntExtra("detailsId", 0))
        val page = Robolectric.buildActivity(DynamicVideoDetailsActivity::class.java, intent).setup().get()
        // Playing is read from mVodPlayer, which may still be null while the page is loading.
        await("her video playing") { page.mVodPlayer?.isPlaying?.takeIf { it } }
        assertEquals("小舞", page.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("跳舞视频", page.findViewById<TextView>(R.id.tvContent).text.toString())
        page.window.decorView.png("dynamic-video-details.png")
        tap(page.findViewById(R.id.ivBack))
        assertTrue(page.isFinishing)
    }

    @Test fun deletingOnesOwnDynamicClosesThePageAndTakesItOffTheServer() {
        val me = signIn("13733330005", "阿北", 1)
        // A dynamic published and opened by the same user, so its share sheet offers 删除.
        val mine = HomeStore.of(Backend.get()).publishDynamic(me.userId, 1, "今天的晚霞", listOf(), "", "")
        val page = details(mine)
        share(page, "删除", "dynamic-share-own.png")
        // Deleting finishes the page, and after that the backend no longer returns the dynamic.
        await("the page closing") { page.isFinishing.takeIf { it } }
        assertNull(HomeStore.of(Backend.get()).dynamic(mine))
    }

    @Test fun reportingHerDynamicOpensTheReportPageForHer() {
        val her = signIn("13733330006", "小洁", 2)
        val id = HomeStore.of(Backend.get()).publishDynamic(her.userId, 1, "海边的日落", listOf(), "", "")
        // A different user is signed in, so the sheet offers 举报 for her dynamic.
        signIn("13733330007", "阿杰", 1)
        share(details(id), "举报")
        val report = nextStartedActivity()
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        assertEquals("小洁", report.getStringExtra("name"))
        assertEquals(3, report.getIntExtra("type", 0))
        // detailsId carries her user id as a string, not the dynamic's id.
        assertEquals(her.userId.toString(), report.getStringExtra("detailsId"))
        Robolectric.buildActivity(ReportActivity::class.java, report).setup().get().window.decorView.png("dynamic-report.png")
    }

    @Test fun herDynamicSharedIntoAConversationReachesThePeer() {
        // Sets USER_AUTHORIZE, logs out any IM user and reruns the app's config, all before anyone
        // signs in.
        SpUtils.put("USER_AUTHORIZE", true)
        V2TIMManager.getInstance().logout(null)
        (RuntimeEnvironment.getApplication() as MainApp).reInitConfig()
        val her = signIn("13733330008", "小琳", 2)
        val id = HomeStore.of(Backend.get()).publishDynamic(her.userId, 1, "海边的日落", listOf(), "", "")
        val friend = signIn("13733330009", "小月", 2)
        val me = signIn("13733330010", "阿明", 1)
        // a conversation of mine: 小月 wrote first
        IMRestApi.sendCustom(friend.userId.toString(), me.userId.toString(),
            "{\"businessID\":\"chat_tip\",\"chatTip\":\"你好\"}".toByteArray(), "你好")
        val page = details(id)
        tap(page.findViewById(R.id.ivShare))
        val sheet = page.shareDialog!!.window!!.decorView
        // The row is accepted whether it shows her name or her user id.
        val row = await("小月's conversation") { sheet.withText("小月") ?: sheet.withText(friend.userId.toString()) }
        sheet.png("dynamic-share.png")
        tap(row.parent as View)
        await("分享成功") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "分享成功" } }
        page.finish()

        // 小月 opens her message tab: the dynamic is the last message from 阿明
        signIn("13733330009", "小月", 2)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(com.garberex.fjmyh.R.id.bottomNavigationView)
        // Selects the bottom tab at menu index 1.
        tabs.selectedItemId = tabs.menu.getItem(1).itemId
        val last = await("the dynamic in her conversations") {
            // ConversationNewFragment sits inside a top-level fragment, so it is searched for
            // among the child fragments.
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ConversationNewFragment>().firstOrNull()?.view
                ?.texts(com.garberex.message.R.id.conversation_last_msg)?.singleOrNull()
        }
        // The shared dynamic appears in her conversation list as the last message text [动态].
        assertEquals("[动态]", last)
        main.window.decorView.png("dynamic-shared-conversation.png")
    }

    @Test fun herPicturesAreSavedToTheAlbumOnceStorageIsGranted() {
        // The bytes of two one-colour pictures, kept so they can be compared with the files later
        // saved to the album.
        val pictures = listOf("sea3" to Color.rgb(255, 140, 60), "sea4" to Color.rgb(40, 120, 200))
            .map { (name, color) -> File(picture(name, color)).readBytes() }
        // as uploaded through the COS stand-in: files/qcloud/…, served at NetWorkConstants.IM_IMAGE_HTTP
        val urls = pictures.mapIndexed { i, bytes ->
            File(RuntimeEnvironment.getApplication().filesDir, "qcloud/sea${i + 3}.png").apply { parentFile?.mkdirs() }
                .writeBytes(bytes)
            // Index 0 gives IM_IMAGE_HTTP + qcloud/sea3.png and index 1 gives qcloud/sea4.png.
            // These match the files written under filesDir.
            NetWorkConstants.IM_IMAGE_HTTP + "qcloud/sea${i + 3}.png"
        }
        val her = signIn("13733330011", "小萌", 2)
        val id = HomeStore.of(Backend.get()).publishDynamic(her.userId, 1, "海边的日落", urls, "", "")
        signIn("13733330012", "阿强", 1)
        val page = details(id)
        page.window.decorView.png("dynamic-details-served.png")
        // A fresh phone: storage is asked for first; refused, the way to the settings
        share(page, "保存到相册", "dynamic-share-her.png")
        // Without the storage permissions, the save shows OpenPermissionDialog. The last such
        // dialog still showing is taken.
        val refused = ShadowDialog.getShownDialogs().last { it is OpenPermissionDialog && it.isShowing }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        refused.window!!.decorView.png("dynamic-save-permission.png")
        refused.dismiss()
        // Both storage permissions are now granted, so the second save goes through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        share(page, "保存到相册")
        await("保存成功") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "保存成功" } }
        // The saved files are named after their URLs' file names. Each must match the bytes
        // written for it above.
        val album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        assertArrayEquals(pictures[0], File(album, "sea3.png").readBytes())
        assertArrayEquals(pictures[1], File(album, "sea4.png").readBytes())
    }

    @Test fun aPictureTheServerNoLongerHasIsReportedWhenSaving() {
        val her = signIn("13733330013", "小雨", 2)
        // The URL points at qcloud/gone.png, a file this test never writes.
        val id = HomeStore.of(Backend.get()).publishDynamic(her.userId, 1, "海边的日落",
            listOf(NetWorkConstants.IM_IMAGE_HTTP + "qcloud/gone.png"), "", "")
        signIn("13733330014", "阿伟", 1)
        // Permissions are granted first, so the save is not stopped by the permission dialog and
        // fails only on the missing picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        share(details(id), "保存到相册")
        await("保存失败") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "保存失败" } }
    }
}
