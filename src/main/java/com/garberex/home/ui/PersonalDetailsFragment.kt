/*
 * Shows another user's profile page from a JSON UserBean passed in the "result" argument. initView
 * wires the three lists and loads the badge icons, and initData then parses the bean, fills the
 * level, remark, info, verification and VIP views, and starts the gift and dynamic requests. The
 * results of those requests come back through the observers set in initViewModel, which fill the
 * gift and dynamic adapters and toggle their sections. Mount data arrives separately through the
 * "getHisMounts" event. The drawables must be assigned before initData runs, because initData
 * reads these lateinit fields.
 */
package com.garberex.home.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseFragment
import com.garberex.common.bean.MyMountsBean
import com.garberex.common.bean.UserBean
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.HorizontalPaddingDecoration
import com.garberex.home.R
import com.garberex.home.bean.PersonalUserInfoBean
import com.garberex.home.databinding.FragmentPersonalDetailsBinding
import com.garberex.home.ui.adapter.PeopleGiftAdapter
import com.garberex.home.ui.adapter.PersonalDynamicAdapter
import com.garberex.home.ui.adapter.PersonalUserInfoAdapter
import com.garberex.home.viewModel.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonalDetailsFragment : BaseFragment<FragmentPersonalDetailsBinding>() {
    /**
     * Keeps its default instance when the fragment has no arguments; otherwise it is replaced by
     * the parsed JSON and later supplies the userId for requests and navigation.
     */
    private var userBean = UserBean()
    /**
     * All three adapters are created lazily with no initial data and are filled later through
     * setList.
     */
    private val mDynamicAdapter: PersonalDynamicAdapter by lazy { PersonalDynamicAdapter(null) }
    private val mInfoAdapter: PersonalUserInfoAdapter by lazy { PersonalUserInfoAdapter(null) }
    private val mGiftAdapter: PeopleGiftAdapter by lazy { PeopleGiftAdapter(null) }
    /**
     * Both view models come from Koin; their LiveData is observed in initViewModel and their
     * requests are started in initData.
     */
    private val mViewModel: HomeViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()
    /**
     * Number of VIP privileges with a nonzero value at the user's member level, rebuilt on each
     * initData run.
     */
    private var count = 0
    /**
     * These four icons are set only inside initView's binding block; reading them in initData
     * before that block has run throws UninitializedPropertyAccessException.
     */
    private lateinit var realPeopleDrawable : Drawable
    private lateinit var realPeopleNoDrawable : Drawable
    private lateinit var realNameDrawable : Drawable
    private lateinit var realNameNoDrawable : Drawable
    override fun getLayoutId() = R.layout.fragment_personal_details

    override fun init() {
    }
    override fun initView() {
        mBinding?.let { binding ->
            binding.fragment = this
            binding.recyclerViewDynamic.let {
                it.addItemDecoration(HorizontalPaddingDecoration(mContext, R.dimen.dp_8))
                it.adapter = mDynamicAdapter
                // Child clicks fire only for views registered here, so clItem has to be added
                // before the listener can receive it.
                mDynamicAdapter.addChildClickViewIds(R.id.clItem)
                mDynamicAdapter.setOnItemChildClickListener { adapter, view, i ->
                    view.determineTriggerSingleClick {
                        val item = mDynamicAdapter.getItem(i)
                        when(view.id) {
                            R.id.clItem -> {
                                // Items of type 3 open the video detail screen; every other type
                                // opens the regular detail screen. Both receive the item id as
                                // detailsId.
                                if (item.type == 3){
                                    ARouter.getInstance().build("/dynamic/DynamicVideoDetailsActivity")
                                        .withInt("detailsId", item.id)
                                            .navigation()
                                } else{
                                    ARouter.getInstance().build("/dynamic/DynamicDetailsActivity")
                                        .withInt("detailsId", item.id)
                                        .navigation()
                                }
                            }
                        }
                    }
                }
            }
            binding.recyclerViewInfo.let {
                it.adapter = mInfoAdapter
            }
            binding.recyclerViewGift.let {
                it.addItemDecoration(
                    HorizontalPaddingDecoration(
                        mContext,
                        R.dimen.dp_4
                    )
                )
                it.adapter = mGiftAdapter
            }
            // The non-null assertion makes a missing drawable resource throw here rather than
            // later in the text views.
            realPeopleDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_personal_details_real_people)!!
            realPeopleNoDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_personal_details_real_people_no)!!
            // setCompoundDrawables draws with the drawable's own bounds, so each icon is given its
            // minimum size here; without bounds it would draw at zero size.
            realPeopleDrawable.setBounds(0, 0, realPeopleDrawable.minimumWidth,realPeopleDrawable.minimumHeight)
            realPeopleNoDrawable.setBounds(0, 0, realPeopleNoDrawable.minimumWidth,realPeopleNoDrawable.minimumHeight)
            realNameDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_personal_details_real_name)!!
            realNameNoDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_personal_details_real_name_no)!!
            realNameDrawable.setBounds(0, 0, realNameDrawable.minimumWidth,realNameDrawable.minimumHeight)
            realNameNoDrawable.setBounds(0, 0, realNameNoDrawable.minimumWidth,realNameNoDrawable.minimumHeight)
        }
    }

    override fun initData() {
        mBinding?.let { binding ->
            arguments?.let {
                val gson = Gson()
                // Parses the "result" JSON string; a missing key falls back to the empty string.
                userBean =  gson.fromJson(it.getString("result", "") ?: "", UserBean::class.java)
            }
            userBean.let {
                //隐藏级别
                val hideHealthWealth = it.isHideCharmWealth ==  1

                // The whole level row is hidden when hiding is requested or when both levels are
                // null. For example, with wealthLevel=5, charmLevel=null and no hiding, the row
                // and the wealth tag show and the charm tag is hidden.
                binding.llUserLevel.visibility = if (hideHealthWealth || (it.wealthLevel == null && it.charmLevel == null)) GONE else VISIBLE
                binding.tvWealthLevel.visibility = if (it.wealthLevel == null || hideHealthWealth) GONE else VISIBLE
                binding.tvCharmLevel.visibility = if (it.charmLevel == null || hideHealthWealth) GONE else VISIBLE
                it.wealthLevel?.let { wealthLevel->
                    binding.tvWealthLevel.text = "财富级$wealthLevel"
                }
                it.charmLevel?.let { charmLevel->
                    binding.tvCharmLevel.text = "魅力级$charmLevel"
                }
                // The gift list is requested only when isShowGif is 1. Even then the section can
                // be hidden again by the gift observer if the returned list is empty.
                if (it.isShowGif == 1){
                    binding.clGift.visibility = VISIBLE
                    mViewModel.requestGetMyGiveGiftList(it.userId)
                }else {
                    binding.clGift.visibility = GONE
                }
                // Each remark block is hidden when its text is null or empty, and its text falls
                // back to "" so a null is never shown.
                binding.llRemark.visibility = if (it.remark.isNullOrEmpty()) GONE else VISIBLE
                binding.llBlindDateRemark.visibility = if (it.blindRemark.isNullOrEmpty()) GONE else VISIBLE
                binding.tvRemark.text = it.remark ?: ""
                binding.tvBlindRemark.text = it.blindRemark ?: ""

                val list = ArrayList<PersonalUserInfoBean>()
                // ID and sex rows are always added first. Any sex value other than 1 shows the
                // female label.
                list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_id, it.userId.toString(), "ID"))
                list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_sex, if (it.sex == 1) "男" else "女", "性别"))
                if (it.isDwell == 1){
                    var cityName = ""
                    // The city label is built from name lookups by level (1 province, 2 city, 3
                    // area), joined without a separator, and each code must be a numeric string
                    // because of toInt. With no area it is province then city; with an area it is
                    // city then area, and only if the city is set. For example, province and city
                    // set with no area gives the two names joined.
                    if (it.dwellArea.isNullOrEmpty()){
                        if (!it.dwellProvince.isNullOrEmpty()){
                            cityName += Constants.getCityNameForCode(it.dwellProvince.toInt(), 1)
                            if (!it.dwellCity.isNullOrEmpty()) {
                                cityName += Constants.getCityNameForCode(it.dwellCity.toInt(), 2)
                            }
                        }
                    }else {
                        if (!it.dwellCity.isNullOrEmpty()) {
                            cityName += Constants.getCityNameForCode(it.dwellCity.toInt(), 2)
                            cityName += Constants.getCityNameForCode(it.dwellArea.toInt(), 3)
                        }
                    }
                    // The city row is added whenever isDwell is 1, even if the label stays empty.
                    list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_city, cityName, "城市"))
                }

                // Optional rows follow in a fixed order and are added only when the value is
                // positive or non-empty.
                if (it.age >0) list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_age, "${it.age}岁", "年龄"))
                if (it.height > 0) list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_height, "${it.height}cm", "身高"))
                if (!it.civilState.isNullOrEmpty()) list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_marital_status, it.civilState.toString(), "婚姻状况"))
                if (!it.jobs.isNullOrEmpty()) list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_job, it.jobs.toString(), "职业"))
                if (!it.education.isNullOrEmpty()) list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_education, it.education.toString(), "学历"))
                // Salary shows when either bound is nonzero. A start of 50000 is shown as an open
                // range "50000以上"; otherwise start=8000 and end=12000 give "8000~12000".
                if (it.salaryStart != 0 || it.salaryEnd != 0){
                    if (it.salaryStart == 50000){
                        list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_salary, "${it.salaryStart}以上", "月收入"))
                    } else {
                        list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_salary, "${it.salaryStart}~${it.salaryEnd}", "月收入"))
                    }
                }
                // The weight is formatted through showMoney before the kg suffix is appended.
                if (it.weight >0) list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_weight, showMoney(it.weight.toString())+"kg", "体重"))
                // "1" means a house was bought; any other non-empty value shows not bought.
                if (!it.isHouse.isNullOrEmpty()) list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_house, if (it.isHouse == "1") "已买房" else "未买房", "购房"))
                // A null isCar adds no car row; 1 means a car was bought, and any other value
                // means not bought.
                it.isCar?.let { car->
                    if (car == 1){
                        list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_car, "已买车", "购车"))
                    } else {
                        list.add(PersonalUserInfoBean(R.drawable.ic_personal_details_car, "未买车", "购车"))
                    }
                }
                // setList replaces the whole info list, so a repeated initData does not add
                // duplicate rows.
                mInfoAdapter.setList(list)
                //真人认证
                binding.tvRealPeople.let { tvRealPeople->
                    if (it.isReal == 1){
                        tvRealPeople.text = "真人已认证"
                        // The verified or unverified icon goes in the top slot; it is drawn at the
                        // bounds set in initView.
                        tvRealPeople.setCompoundDrawables(null, realPeopleDrawable,null,null)
                    }else {
                        tvRealPeople.text = "真人未认证"
                        tvRealPeople.setCompoundDrawables(null, realPeopleNoDrawable,null,null)
                    }
                }
                //实名认证
                binding.tvRealName.let { tvRealPeople->
                    if (it.status == 2){
                        tvRealPeople.text = "实名已认证"
                        tvRealPeople.setCompoundDrawables(null, realNameDrawable,null,null)
                    }else {
                        tvRealPeople.text = "实名未认证"
                        tvRealPeople.setCompoundDrawables(null, realNameNoDrawable,null,null)
                    }
                }
                // The VIP texts below are still filled in when lvMember is 0, but the row is
                // hidden in that case.
                binding.llVip.visibility = if (it.lvMember > 0) VISIBLE else GONE
                // Reset first so a repeated run does not add to the old total. For example, a
                // level whose content values are [1, 0, 3] gives 2.
                count = 0
                Constants.vipJsonBean.vip.forEach { vip->
                    if (vip.lv == it.lvMember){
                        vip.content.forEach { content->
                            if (content.value !=0){
                                count++
                            }
                        }
                    }
                }
                binding.tvVipPrivilege.text = "拥有${count}项VIP特权"
                binding.tvVip.text = "VIP会员"
                binding.ivVip.setImageResource(R.drawable.ic_personal_details_vip)
                // Requests the user's dynamics with arguments 1 and 5; the result is handled by
                // the hisPageDynListData observer.
                mCommonViewModel.requestGetHisPageDynList(userBean.userId, 1, 5)
                // The observer is tied to this fragment's lifecycle, and each initData call
                // registers one more. It shows the mount only when isSetting is 1.
                LiveEventBus.get("getHisMounts", MyMountsBean::class.java).observe(this){
                    if (it.isSetting == 1){
                        binding.llMount.visibility = VISIBLE
                        loadImage(mContext, binding.ivMount, it.imageURL)
                        binding.tvMount.text = it.name.toString()
                    }else {
                        binding.llMount.visibility = GONE
                    }
                }
            }
        }
    }

    override fun initViewModel() {
        mBinding?.let { binding ->
            mViewModel.loadingLiveData.observe(this){
                if (it.needLoading){
                    showLoading(it.loading)
                }else {
                    showLoading(false)
                }
            }
            mViewModel.myGiveGiftListData.observe(this){data->
                if (data.dataState == DataState.STATE_SUCCESS){
                    data.result?.let {
                        // Shows the lit count against the list size; for example, haveCount=3 with
                        // 10 gifts gives "已点亮3/10".
                        binding.tvGiftNumber.text = "已点亮${it.haveCount}/${it.myGiveGiftResp.size}"
                        mGiftAdapter.setList(it.myGiveGiftResp)
                        // Visibility is decided from the adapter after setList, so an empty result
                        // hides a section that initData had shown.
                        binding.clGift.visibility = if (mGiftAdapter.data.size > 0) VISIBLE else GONE
                    }
                }
            }

            mCommonViewModel.hisPageDynListData.observe(this){ data->
                if (data.dataState == DataState.STATE_SUCCESS){
                    // Only a successful result replaces the list, but the visibility check below
                    // runs on every emission. A failure with no earlier data hides the section,
                    // while a failure after an earlier success keeps the old items shown.
                    mDynamicAdapter.setList(data.result?.dynamicNewResp)
                }
                if (mDynamicAdapter.data.size <=0){
                    binding.clDynamic.visibility = GONE
                }else {
                    binding.clDynamic.visibility = VISIBLE
                }
            }
        }
    }

    override fun click(view: View) {
        // The view is matched by identity against binding views; an unmatched view does nothing.
        mBinding?.let { binding ->
            when(view) {
                binding.tvMore -> {
                    // Opens the full dynamic list for the profile's user.
                    ARouter.getInstance().build("/home/PersonalDynamicActivity")
                        .withInt("userId", userBean.userId)
                        .navigation()
                }
                binding.tvLookVip -> {
                    // Passes the JSON string stored under "myInfo" in SpUtils, not this page's
                    // userBean.
                    ARouter.getInstance().build("/mine/VipPrivilegeActivity").withString("result",  SpUtils.getString("myInfo", "") ?: "" ).navigation()
                }
                binding.tvLookMount -> {
                    // Opens the dress-up screen with no extras.
                    ARouter.getInstance().build("/mine/DressUpActivity").navigation()

                }
                binding.clGift -> {
                    // Opens the full gift page for the profile's user.
                    ARouter.getInstance().build("/home/PersonalGiftActivity").withInt("userId", userBean.userId).navigation()
                }
            }
        }
    }
}
