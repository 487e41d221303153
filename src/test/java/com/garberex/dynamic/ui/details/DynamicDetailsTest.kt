package com.garberex.dynamic.ui.details

import android.content.DialogInterface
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
import com.garberex.common.support.cachedMyInfo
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.TimeUnit

/** Her dynamics, opened from her profile's dynamics list: a picture dynamic's details page and a video dynamic's page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DynamicDetailsTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            Backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() = Backend.shutdown()
    }

    @After fun closeApp() {
        stopKoin()
    }

    private val video = "http://127.0.0.1/dance.mp4"
    private var herId = 0
    private var myId = 0

    /** A picture file of one colour (what her phone uploaded), by its path. */
    private fun picture(name: String, color: Int): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Signs her in, publishes a picture dynamic and a video dynamic of hers, signs a man in; their ids. */
    private fun herTwoDynamics(herPhone: String, herName: String, myPhone: String, myName: String): Pair<Int, Int> {
        val her = signIn(herPhone, herName, 2)
        herId = her.userId
        val store = HomeStore.of(Backend.get())
        val pictures = store.publishDynamic(her.userId, 1, "海边的日落", listOf(picture("sea1", Color.rgb(255, 140, 60)),
            picture("sea2", Color.rgb(40, 120, 200))), "", "")
        val dance = store.publishDynamic(her.userId, 3, "跳舞视频", listOf(), "http://127.0.0.1/dance.jpg", video)
        myId = signIn(myPhone, myName, 1).userId
        ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", her.userId).navigation()
        val page = Robolectric.buildActivity(PersonalDetailsActivity::class.java, nextStartedActivity()).setup().get()
        val about = await("关于我") { page.supportFragmentManager.fragments.filterIsInstance<PersonalDetailsFragment>().firstOrNull() }
        await("her dynamics") { about.view?.findViewById<View>(com.garberex.home.R.id.clDynamic)?.takeIf { it.visibility == View.VISIBLE } }
        about.requireView().findViewById<View>(com.garberex.home.R.id.tvMore).performClick()
        return pictures to dance
    }

    /** Her dynamics list; taps the row showing text and gives the page it opens. */
    private fun openRow(text: String): Intent {
        val list = Robolectric.buildActivity(PersonalDynamicActivity::class.java, nextStartedActivity()).setup().get()
        val rows = list.findViewById<RecyclerView>(com.garberex.home.R.id.recyclerView)
        await("both dynamics") { rows.texts(R.id.tvContent).takeIf { it.size == 2 } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.texts(R.id.tvContent) == listOf(text) }.performClick()
        return nextStartedActivity()
    }

    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
    }

    @Test fun aPictureDynamicShowsItsAuthorTextAndPicturesAndTakesLikeCollectCommentFollowAndGift() {
        val (pictures, _) = herTwoDynamics("13733330001", "小雅", "13733330002", "阿东")
        val intent = openRow("海边的日落")
        assertEquals(DynamicDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(pictures, intent.getIntExtra("detailsId", 0))
        val page = Robolectric.buildActivity(DynamicDetailsActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        await("her name") { page.findViewById<TextView>(R.id.tvName).text.takeIf { it == "小雅" } }
        await("the text") { root.withText("海边的日落") }
        val grid = root.all<RecyclerView>().last() // the row's picture grid, inside the page's list
        await("both pictures shown") { grid.all<ImageView>().filter { it.drawable != null }.takeIf { it.size == 2 } }
        assertEquals("0", page.findViewById<TextView>(R.id.tvLoveNumber).text.toString())
        root.png("dynamic-details.png")

        // Like: the count goes up
        tap(page.findViewById(R.id.tvLoveNumber))
        await("the like") { page.findViewById<TextView>(R.id.tvLoveNumber).text.takeIf { it == "1" } }

        // Collect from the share sheet (it closes); opened again, its entry reads 取消收藏
        tap(page.findViewById(R.id.ivShare))
        tap(await("收藏") { page.shareDialog!!.window!!.decorView.withText("收藏") }.parent as View)
        await("the collect") { page.detailsBean!!.isCollect.takeIf { it == 1 } }
        tap(page.findViewById(R.id.ivShare))
        val share = page.shareDialog!!
        await("取消收藏") { share.window!!.decorView.withText("取消收藏") }
        share.dismiss()

        // Comment: the comment sheet, then the input; the comment is listed and counted
        tap(page.mBinding!!.tvComment)
        val comments = page.commentDialog!!
        // (the first tap only loads my own profile, opened here without the main screen)
        val toComment = comments.findViewById<View>(com.garberex.common.R.id.tvToComment)!!
        tap(toComment)
        if (cachedMyInfo == null) {
            await("my profile") { cachedMyInfo }
            tap(toComment)
        }
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        input.window!!.decorView.all<EditText>().single().setText("好美的海")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the comment count") { page.findViewById<TextView>(R.id.tvCommentNum).text.takeIf { it == "1" } }
        val listed = comments.findViewById<View>(com.garberex.common.R.id.recyclerView)!!
        await("the comment listed") { listed.texts(com.garberex.common.R.id.tvContent).takeIf { it == listOf("好美的海") } }
        comments.window!!.decorView.png("dynamic-comments.png")
        assertEquals(listOf("好美的海"), HomeStore.of(Backend.get()).commentsOf(pictures).map { it.content })
        comments.dismiss()

        // Follow her from the author's bar
        tap(page.mBinding!!.tvFollow)
        await("the follow") { page.mBinding!!.tvFollow.text.takeIf { it == "已关注" } }
        assertTrue(Backend.get().follows().follows(myId, herId))

        // A gift on the dynamic, paid from my coins
        Backend.get().accounts().byId(myId).goldBalance = 100.0
        tap(page.mBinding!!.tvGift)
        val gifts = page.giftDialog!!.window!!.decorView
        await("the gifts") { gifts.withText("玫瑰  10.0金币") }
        gifts.png("dynamic-gift.png")
        tap(gifts.withText("赠送")!!)
        await("the gift paid") { Backend.get().accounts().byId(myId).goldBalance.takeIf { it == 90.0 } }
        await("the gift panel closing") { page.giftDialog!!.isShowing.takeIf { !it } }

        // The server keeps them: the page opened anew shows the like, the comment and the collect
        val again = Robolectric.buildActivity(DynamicDetailsActivity::class.java, intent).setup().get()
        await("the kept like") { again.findViewById<TextView>(R.id.tvLoveNumber).text.takeIf { it == "1" } }
        assertEquals("1", again.findViewById<TextView>(R.id.tvCommentNum).text.toString())
        assertEquals(1, again.detailsBean!!.isCollect)
    }

    @Test fun aVideoDynamicPlaysItsVideo() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(5000, 0))
        val (_, dance) = herTwoDynamics("13733330003", "小舞", "13733330004", "阿南")
        val intent = openRow("跳舞视频")
        assertEquals(DynamicVideoDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(dance, intent.getIntExtra("detailsId", 0))
        val page = Robolectric.buildActivity(DynamicVideoDetailsActivity::class.java, intent).setup().get()
        await("her video playing") { page.mVodPlayer?.isPlaying?.takeIf { it } }
        assertEquals("小舞", page.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("跳舞视频", page.findViewById<TextView>(R.id.tvContent).text.toString())
        page.window.decorView.png("dynamic-video-details.png")
        tap(page.findViewById(R.id.ivBack))
        assertTrue(page.isFinishing)
    }
}
