/*
 * Collects feedback text and up to maxImageCount pictures, uploads the pictures, then submits
 * feedback of type 1 through MineViewModel.requestSubFeedBack. The pictures live in mAdapter,
 * whose items are either pictures (imageType 2) or the add slot (imageType 3). The delete handler
 * puts the slot back and addPictures drops it when the count reaches maxImageCount. Picture
 * sources are offered in a MoreMenuDialog whose PictureSourceClickListener shares this activity's
 * permission holders, and the picked-picture callbacks in this package call addPictures. submit
 * either sends at once or leaves the sending to the multipleFileData observer.
 */
package com.garberex.mine.ui.help

import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.SelectPictureBean
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityHelpFeedbackBinding
import com.garberex.mine.ui.adapter.PersonalDateSelectPictureAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.android.ext.android.getKoinScope
import kotlin.jvm.internal.Ref

/**
 * 意见反馈：text and up to maxImageCount pictures (PictureSourceClickListener 拍照/相册选图), uploaded first,
 * then Platform/SubFeedBack.
 * The list ends with an add slot (imageType 3) until maxImageCount pictures are held.
 */
@Route(path = Constants.PATH_MINE_HELP_FEEDBACK)
class FeedbackActivity : BaseActivity<ActivityHelpFeedbackBinding>() {
    /**
     * Both view models are built lazily on first use through ViewModelLazy, with the store and
     * factory objects given here as producers and this activity's Koin scope passed to the
     * factory.
     */
    private val mViewModel: MineViewModel by ViewModelLazy(
        MineViewModel::class,
        MineViewModelStore(this),
        MineViewModelFactory(MineViewModelOwner(this), null, null, getKoinScope())
    )
    private val mCommonViewModel: CommonViewModel by ViewModelLazy(
        CommonViewModel::class,
        CommonViewModelStore(this),
        CommonViewModelFactory(CommonViewModelOwner(this), null, null, getKoinScope())
    )
    val maxImageCount = 3
    /**
     * Starts with only the add slot, an imageType 3 item with an empty path.
     */
    val mAdapter = PersonalDateSelectPictureAdapter(mutableListOf(SelectPictureBean(3, "")))
    /**
     * Kept in Ref.ObjectRef boxes, so every PictureSourceClickListener built here shares the same
     * permission array and dialog holder. perms starts as an empty array and permissDialog starts
     * with no dialog.
     */
    private val perms = Ref.ObjectRef<Array<String>>().apply { element = arrayOf() }
    private val permissDialog = Ref.ObjectRef<PermissInfoAlertDialog>()

    override fun getLayoutId() = R.layout.activity_help_feedback

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = "意见反馈"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@FeedbackActivity
            recyclerView.adapter = mAdapter
            mAdapter.addChildClickViewIds(R.id.clAddPicture, R.id.tvDelete)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.clAddPicture) {
                    MoreMenuDialog(
                        mContext,
                        listOf(DialogMenuBean("拍照", 1), DialogMenuBean("从相册选择", 2)),
                        PictureSourceClickListener(perms, permissDialog, this@FeedbackActivity)
                    ).show()
                } else {
                    // Any child click other than the add slot is a picture's delete button. After
                    // removing it, the slot is appended again if it was gone because the list was
                    // full. For example, with 3 pictures and no slot, deleting one leaves 2
                    // pictures plus the slot.
                    mAdapter.removeAt(position)
                    if (mAdapter.data.none { it.imageType == 3 }) mAdapter.addData(SelectPictureBean(3, ""))
                }
            }
            tvSubmit.onSingleClick { submit() }
        }
    }

    /** Adds picture paths before the add slot, dropping the slot once maxImageCount is reached. */
    fun addPictures(paths: List<String>) {
        if (paths.isEmpty()) return
        // itemCount - 1 is the add slot's index, so new pictures go just before it. For example,
        // with 1 picture and the slot (2 items), adding 2 paths puts them at indexes 1 and 2, and
        // the slot moves to index 3.
        mAdapter.addData(mAdapter.itemCount - 1, paths.map { SelectPictureBean(2, it) })
        // Four items then means three pictures plus the slot, so the slot at index maxImageCount
        // is removed.
        if (mAdapter.itemCount == maxImageCount + 1) {
            mAdapter.removeAt(maxImageCount)
        }
    }

    /**
     * Trimmed feedback text. It is empty when the binding or field is missing.
     */
    private fun content() = mBinding?.etContent?.text?.toString()?.trim().orEmpty()

    private fun submit() {
        if (content().isEmpty()) {
            showToast("请输入反馈内容")
            return
        }
        // Every item except the add slot is a picture, so these are the local paths in display
        // order.
        val paths = mAdapter.data.filter { it.imageType != 3 }.map { it.imagePath }.toMutableList()
        if (paths.isEmpty()) {
            send("")
        } else {
            mCommonViewModel.uploadMultiple2(this, paths)
        }
    }

    private fun send(resource: String) {
        // The text is read again here, so after an upload it is the field's content when the
        // upload result arrives.
        mViewModel.requestSubFeedBack(feedBackType = 1, content = content(), resource = resource, needLoading = true)
    }

    override fun initViewModel() {
        // Each uploaded key is prefixed with NetWorkConstants.IMAGE_HTTP and the results are
        // joined with commas. For example, keys a and b give IMAGE_HTTP+a,IMAGE_HTTP+b.
        mCommonViewModel.multipleFileData.observe(this) { list ->
            send(list.joinToString(",") { NetWorkConstants.IMAGE_HTTP + it.key })
        }
        mViewModel.subFeedBackData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                showToast("反馈已提交")
                finish()
            } else if (it.dataState == DataState.STATE_FAILED || it.dataState == DataState.STATE_ERROR) {
                showToast(it.msg)
            }
        }
    }
}
