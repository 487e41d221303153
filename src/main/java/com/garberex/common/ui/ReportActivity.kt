/*
 * Collects a report on the item named by the intent extras: the user picks one reason from a fixed
 * list, may type a description and may attach pictures, then submits. Pictures are chosen through
 * MoreMenuDialog and SelectPictureClick. Camera pictures arrive through PickImageCompressCallback,
 * which writes into mPicAdapter and reads maxImageCount. submit either sends the complaint at once
 * or first uploads the pictures; the upload result comes back through multipleFileData, whose
 * observer then sends the complaint with the uploaded keys. complaintsData ends the flow: success
 * closes the page, and failure or error shows the server message.
 */
package com.garberex.common.ui

import android.widget.ImageView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.R
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.SelectPictureBean
import com.garberex.common.databinding.ActivityReportBinding
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import org.koin.android.ext.android.getKoinScope
import kotlin.jvm.internal.Ref

/**
 * 举报页面：extras "name"、"type"、"detailsId"；选择原因、填写说明、附最多 maxImageCount 张图片。
 */
@Route(path = Constants.PATH_REPORT)
class ReportActivity : BaseActivity<ActivityReportBinding>() {

    /**
     * Created lazily on first access, through this activity's own store and factory with its Koin
     * scope.
     */
    private val mViewModel: CommonViewModel by ViewModelLazy(
        CommonViewModel::class,
        ReportViewModelStore(this),
        ReportViewModelFactory(ReportViewModelOwner(this), null, null, getKoinScope())
    )

    /**
     * Limit on attached pictures: with fewer than this many the add entry trails the list, and at
     * this many it is removed, so the adapter never holds more than maxImageCount + 1 items.
     */
    val maxImageCount = 9

    /** 图片列表；最后一项（imageType 3）是添加按钮，选满后移除。 */
    val mPicAdapter: BaseQuickAdapter<SelectPictureBean, BaseViewHolder> =
        object : BaseQuickAdapter<SelectPictureBean, BaseViewHolder>(
            R.layout.item_personal_date_select_picture,
            mutableListOf(SelectPictureBean(3, ""))
        ) {
            override fun convert(holder: BaseViewHolder, item: SelectPictureBean) {
                // The add entry shows only the add button, while a picture shows its cover and
                // delete button; only pictures load an image.
                val isAdd = item.imageType == 3
                if (!isAdd) loadImage(context, holder.getView<ImageView>(R.id.ivCover), item.imagePath)
                holder.setGone(R.id.ivCover, isAdd)
                    .setGone(R.id.tvDelete, isAdd)
                    .setGone(R.id.clAddPicture, !isAdd)
            }
        }

    /** The picture list, counted with its trailing add entry. */
    val mAdapter: BaseQuickAdapter<SelectPictureBean, BaseViewHolder> get() = mPicAdapter

    private val reasons = listOf("色情低俗", "广告骚扰", "政治敏感", "诈骗", "辱骂攻击", "其他")
    /**
     * Index into reasons of the chosen reason; it is -1 until the user taps a row, and submit
     * refuses to send while it stays -1.
     */
    private var selectedReason = -1

    private val mReasonAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_report_reason, reasons.toMutableList()
    ) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvName, item)
            // Selection is judged by the row's current position, so every row has to be rebound
            // when selectedReason changes.
            holder.itemView.isSelected = holder.bindingAdapterPosition == selectedReason
            holder.setTextColorRes(
                R.id.tvName,
                if (holder.bindingAdapterPosition == selectedReason) R.color.color_FF2742 else R.color.color_333333
            )
        }
    }

    /**
     * Mutable holders passed by reference to SelectPictureClick, so whatever it stores in them
     * stays held by this activity between taps on the add button.
     */
    private val perms = Ref.ObjectRef<Array<String>>().apply { element = arrayOf() }
    private val permissDialog = Ref.ObjectRef<PermissInfoAlertDialog?>()

    override fun getLayoutId(): Int = R.layout.activity_report

    override fun init() {
        mBinding?.toolbarLayout?.let {
            ImmersionBar.with(this).run {
                titleBar(it.clToolbar)
                init()
            }
            it.toolbar.run {
                setNavigationIcon(R.drawable.ic_arrow_black)
                setNavigationOnClickListener { finish() }
            }
            it.tvTitle.text = "举报"
        }
    }

    override fun initView() {
        mBinding?.run {
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = mReasonAdapter
            mReasonAdapter.setOnItemClickListener { _, _, position ->
                selectedReason = position
                // A full rebind restyles both the previously selected row and the new one.
                mReasonAdapter.notifyDataSetChanged()
            }
            recyclerViewPic.layoutManager = GridLayoutManager(mContext, 3)
            recyclerViewPic.adapter = mPicAdapter
            mPicAdapter.addChildClickViewIds(R.id.clAddPicture, R.id.tvDelete)
            mPicAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.clAddPicture -> MoreMenuDialog(
                        mContext,
                        listOf(DialogMenuBean("拍照", 1), DialogMenuBean("从相册选择", 2)),
                        SelectPictureClick(perms, permissDialog, this@ReportActivity)
                    ).show()
                    R.id.tvDelete -> {
                        mPicAdapter.removeAt(position)
                        // A full list had lost its add entry, so after a delete the entry is
                        // appended again at the end; for example, 9 pictures become 8 pictures
                        // plus the add entry.
                        if (mPicAdapter.data.none { it.imageType == 3 }) {
                            mPicAdapter.addData(SelectPictureBean(3, ""))
                        }
                    }
                }
            }
            tvNumber.text = "0/200"
            etContent.addTextChangedListener { tvNumber.text = "${it?.length ?: 0}/200" }
            tvReport.onSingleClick { submit() }
        }
    }

    override fun initViewModel() {
        // Runs once the pictures are uploaded: their keys are joined with commas, so keys a and b
        // give "a,b", and this string is sent as imageUrl.
        mViewModel.multipleFileData.observe(this) { list ->
            sendComplaints(list.joinToString(",") { it.key })
        }
        mViewModel.complaintsData.observe(this) {
            // Loading is dismissed for any state that arrives, but only success, failure and error
            // lead to a toast.
            dismissLoading()
            if (it.dataState == DataState.STATE_SUCCESS) {
                showToast("举报成功")
                finish()
            } else if (it.dataState == DataState.STATE_FAILED || it.dataState == DataState.STATE_ERROR) {
                showToast(it.msg)
            }
        }
    }

    private fun submit() {
        if (selectedReason < 0) {
            showToast("请选择举报原因")
            return
        }
        // Paths of the picked pictures, leaving out the add entry; with no pictures the upload is
        // skipped and the complaint is sent with an empty imageUrl.
        val paths = mPicAdapter.data.filter { it.imageType != 3 }.map { it.imagePath }.toMutableList()
        if (paths.isEmpty()) {
            sendComplaints("")
        } else {
            mViewModel.uploadMultiple2(this, paths)
        }
    }

    private fun sendComplaints(imageUrl: String) {
        // detailsId is used twice: parsed as a number for the first argument, 0 when it is missing
        // or not numeric ("123" gives 123, "abc" gives 0), and passed as the raw text for busId.
        val detailsId = intent.getStringExtra("detailsId").orEmpty()
        mViewModel.requestComplaints(
            detailsId.toIntOrNull() ?: 0,
            nickName = intent.getStringExtra("name").orEmpty(),
            type = intent.getIntExtra("type", 0),
            busId = detailsId,
            busTitle = reasons[selectedReason],
            content = mBinding?.etContent?.text?.toString().orEmpty(),
            imageUrl = imageUrl,
            needLoading = true
        )
    }
}
