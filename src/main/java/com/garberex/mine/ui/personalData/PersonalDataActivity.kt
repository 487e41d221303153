/*
 * Edits the user's profile pictures and height, and opens the voice and real-person pages. The
 * first successful user-detail response fills the picture adapter; later responses only refresh
 * the height, voice and verification rows. Adding or deleting a picture goes through dealImgData.
 * It uploads the local pictures together, and the upload observer swaps their paths for server
 * URLs before savePictures sends the avatar and the joined album. The uploading list is shared by
 * dealImgData and that observer, and is matched to the upload results by position.
 */
package com.garberex.mine.ui.personalData

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.SelectPictureBean
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.loginInfo
import com.garberex.common.network.DataState
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityPersonalDataBinding
import com.garberex.mine.ui.adapter.PersonalDateSelectPictureAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.jvm.internal.Ref

/**
 * 个人资料：头像与相册图片（SelectPictureMenuHandler 选取，第一张为头像）、身高（HeightDialogHandler）、
 * 语音介绍与真人认证的入口。
 * The picture list ends with an add slot (imageType 3) until maxImageCount pictures are held.
 */
@Route(path = "/mine/PersonalDataActivity")
class PersonalDataActivity : BaseActivity<ActivityPersonalDataBinding>() {
    /**
     * Sends the profile updates from savePictures; a success on its updateDetailData leads to a
     * new request for the own info.
     */
    val mViewModel: MineViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()
    /**
     * Upper bound on pictures, avatar included. The add slot is only appended while fewer are
     * held, so a load puts at most maxImageCount items in the adapter.
     */
    val maxImageCount = 9
    /**
     * Starts with only the add slot (type 3, empty path), so the list can be tapped before the
     * server's pictures arrive.
     */
    val mAdapter = PersonalDateSelectPictureAdapter(mutableListOf(SelectPictureBean(3, "")))

    /** Type of the last picked pictures: 2 for album pictures. */
    var imageType = 1

    private var audioUrl = ""
    private var isReal = 0
    /**
     * Set on the first successful detail response, so the reloads from onResume do not overwrite
     * pictures the user changed on this page.
     */
    private var picturesLoaded = false
    /** The local pictures being uploaded, in the order of the upload's results. */
    private var uploading = listOf<SelectPictureBean>()

    override fun getLayoutId() = R.layout.activity_personal_data

    override fun init() {
        initImmersionBar()
    }

    override fun initView() {
        mBinding?.run {
            activity = this@PersonalDataActivity
            recyclerView.adapter = mAdapter
            // Only these two views raise child clicks, so any child click other than clAddPicture
            // is handled as a delete.
            mAdapter.addChildClickViewIds(R.id.clAddPicture, R.id.tvDelete)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.clAddPicture) {
                    // The menu offers camera (value 1) or album (value 2); the handler gets an
                    // empty permission array and an unset dialog holder along with this activity.
                    MoreMenuDialog(
                        mContext,
                        arrayListOf(DialogMenuBean("拍照上传", 1), DialogMenuBean("从相册选择", 2)),
                        SelectPictureMenuHandler(Ref.ObjectRef<Array<String>>().apply { element = arrayOf() },
                            Ref.ObjectRef<PermissInfoAlertDialog>(), this@PersonalDataActivity)
                    ).show()
                } else {
                    // With a full list of 9 pictures and no add slot, removing one leaves no slot;
                    // the next line restores it.
                    mAdapter.removeAt(position)
                    if (mAdapter.data.none { it.imageType == 3 }) mAdapter.addData(SelectPictureBean(3, ""))
                    // The first picture left is the avatar.
                    mAdapter.data.firstOrNull()?.takeIf { it.imageType == 2 }?.let { mAdapter.setData(0, it.copy(imageType = 1)) }
                    // Saving after a delete sends the shortened album and, if a picture remains,
                    // the new avatar.
                    dealImgData()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the voice or real-person page: their rows show what the server holds now.
        mCommonViewModel.requestGetUserDetail(loginInfo.userId, false)
    }

    override fun initViewModel() {
        mCommonViewModel.userDetailData.observe(this) {
            // Failed or empty responses leave every row as it was.
            if (it.dataState != DataState.STATE_SUCCESS) return@observe
            val user = it.result ?: return@observe
            mBinding?.run {
                // A height of 0 or less gives an empty row; 170 shows "170cm".
                tvHeight.text = if (user.height > 0) "${user.height}cm" else ""
                // Kept so the voice page opens with the current recording.
                audioUrl = user.audioUrl
                tvAudio.text = if (user.audioUrl.isEmpty()) "去录制" else "已录制"
                // Kept for click, where it picks the type passed to the result page.
                isReal = user.isReal
                tvRealAuth.text = if (user.isReal == 1) "已认证" else "去认证"
            }
            if (!picturesLoaded) {
                picturesLoaded = true
                val pictures = mutableListOf<SelectPictureBean>()
                // A default avatar (man.jpg / woman.jpg) is no picture of the user's own.
                if (user.headPortrait.isNotEmpty() && !user.headPortrait.contains("man.jpg")) {
                    pictures.add(SelectPictureBean(1, user.headPortrait))
                }
                // resource is the album joined with "|", the same form savePictures writes. Blank
                // pieces from an empty value or a trailing separator are dropped. Without an own
                // avatar the first album URL becomes type 1, so "a|b" gives a(1) and b(2).
                user.resource.split("|").filter { it.isNotBlank() }.forEach { url ->
                    pictures.add(SelectPictureBean(if (pictures.isEmpty()) 1 else 2, url))
                }
                // At 9 or more pictures no add slot is added and anything past 9 is cut; an avatar
                // plus 10 album URLs shows the avatar and 8 of them.
                if (pictures.size < maxImageCount) pictures.add(SelectPictureBean(3, ""))
                mAdapter.setList(pictures.take(maxImageCount))
            }
        }
        // Results come in the order the paths were sent, so results[i] belongs to uploading[i].
        mCommonViewModel.multipleFileData.observe(this) { results ->
            // The upload drops files it could not store; then nothing is saved.
            if (results.size != uploading.size) {
                showToast("上传失败")
                return@observe
            }
            uploading.forEachIndexed { i, picture ->
                val index = mAdapter.data.indexOf(picture)
                if (index >= 0) mAdapter.setData(index, picture.copy(imagePath = NetWorkConstants.IMAGE_HTTP + results[i].key))
            }
            // Cleared once the paths are replaced, so the batch is finished before the save.
            uploading = listOf()
            savePictures()
        }
        mViewModel.updateDetailData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) mCommonViewModel.requestGetMyInfo()
        }
    }

    override fun click(view: View) {
        mBinding?.run {
            when (view) {
                // Heights from 150 to 195 cm in steps of 5, ten entries, each carrying the number
                // itself as its value.
                llHeight -> MoreMenuDialog(mContext, (150..195 step 5).map { DialogMenuBean("${it}cm", it) },
                    HeightDialogHandler(this, this@PersonalDataActivity)).show()
                llAudio -> ARouter.getInstance().build("/mine/MyBlindDateAudioActivity")
                    .withString("result", audioUrl).navigation()
                llRealAuth -> ARouter.getInstance().build("/mine/RealPeopleAuthenticationResultActivity")
                    .withInt("type", if (isReal == 1) 1 else 2).navigation()
            }
        }
    }

    /** Redraws the picture list after pictures were added or removed, uploads the new ones and saves them. */
    fun dealImgData() {
        // A full redraw, since callers may have inserted, removed or retyped items.
        mAdapter.notifyDataSetChanged()
        // A path that does not start with http is a local file not yet uploaded; the add slot is
        // left out.
        uploading = mAdapter.data.filter { it.imageType != 3 && !it.imagePath.startsWith("http") }
        if (uploading.isEmpty()) {
            // With nothing local, as after a delete, the list is saved as it stands.
            savePictures()
        } else {
            mCommonViewModel.uploadMultiple2(this, uploading.map { it.imagePath }.toMutableList())
        }
    }

    /** The first picture is the avatar (User/UpdateDetail); the others are the album (resource). */
    private fun savePictures() {
        val pictures = mAdapter.data.filter { it.imageType != 3 }
        // Only a type-1 picture is sent as the avatar; with none left the avatar request is
        // skipped.
        pictures.firstOrNull { it.imageType == 1 }?.let { mViewModel.requestUpdateDetail(1, it.imagePath) }
        // The album is always rewritten, so with no type-2 pictures the joined resource is empty.
        mViewModel.requestUpdateUserDetail(resource = pictures.filter { it.imageType == 2 }.joinToString("|") { it.imagePath })
    }
}
