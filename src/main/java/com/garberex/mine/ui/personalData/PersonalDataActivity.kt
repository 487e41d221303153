package com.garberex.mine.ui.personalData

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.SelectPictureBean
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityPersonalDataBinding
import com.garberex.mine.ui.adapter.PersonalDateSelectPictureAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 个人资料：身高选择（HeightDialogHandler）与相册图片选择（SelectPictureMenuHandler）。
 * The picture list ends with an add slot (imageType 3) until maxImageCount pictures are held.
 */
@Route(path = "/mine/PersonalDataActivity")
class PersonalDataActivity : BaseActivity<ActivityPersonalDataBinding>() {
    val mViewModel: MineViewModel by viewModel()
    val maxImageCount = 9
    val mAdapter = PersonalDateSelectPictureAdapter(mutableListOf(SelectPictureBean(3, "")))

    /** Type of the last picked pictures: 2 for album pictures. */
    var imageType = 1

    override fun getLayoutId() = R.layout.activity_personal_data

    override fun init() {
        initImmersionBar()
    }

    override fun initView() {
        mBinding?.activity = this
    }

    /** Redraws the picture list after pictures were added or the add slot dropped. */
    fun dealImgData() {
        mAdapter.notifyDataSetChanged()
    }
}
