/*
 * Builds the home screen: a quick-match entry grid, a banner row whose side margins line up with
 * the grid cards, and a tab strip that drives a ViewPager2 of home pages. Banner, activity and
 * remaining-match data arrive through view-model LiveData observed in initViewModel, while
 * LiveEventBus messages reset the selected tab or refresh the quick-match waiting badges.
 * mMenuAdapter is shared state: initViewModel fills it with the video entry at index 0 and the
 * voice entry at index 1, and the Quick_Dating_Check handler writes to those two positions. The
 * global NetWorkConstants.QUICK_DATING_WATING_TAG decides both the badges and whether a second
 * match type may start.
 */
package com.garberex.home.ui

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseFragment
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.QuickMatchVisibilityPolicy
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.call.CallQuickMatchCoordinator
import com.garberex.common.ui.adapter.BannerImageAdapter
import com.garberex.common.ui.adapter.EmptyVpAdapter
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.tablayout.listener.OnTabSelectListener
import com.garberex.home.R
import com.garberex.home.bean.ActivityInfoBean
import com.garberex.home.bean.NearbyVillagersMenuBean
import com.garberex.home.databinding.FragmentHomeBinding
import com.garberex.home.ui.adapter.NearbyVillagersMenuAdapter
import com.garberex.home.ui.adapter.viewpager.HomePageAdapter
import com.garberex.home.viewModel.HomeViewModel
import com.youth.banner.indicator.CircleIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    /**
     * The number of titles sets the offscreen limit of both pagers and the page count of
     * EmptyVpAdapter, so adding a title changes all three.
     */
    private val mTitles = arrayOf("遇见","新秀", "特惠专区")

    /**
     * Created with no data; the entries are supplied later by setList calls in initViewModel.
     */
    private val mMenuAdapter by lazy {
        NearbyVillagersMenuAdapter(null)
    }

    //ViewModel
    private val mViewModel: HomeViewModel by viewModel()
    /**
     * Besides loading banners, this view model's ensureMyInfoForAction gates every menu click.
     */
    private val mBannerViewModel: CommonViewModel by viewModel()


    override fun getLayoutId(): Int = R.layout.fragment_home

    /**
     * Registers viewTop as the ImmersionBar title bar so the top area is laid out against the
     * status bar.
     */
    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.let { titleBar(it.viewTop) }
        }.init()
    }

    override fun initView() {
        // Every later step writes into the binding, so nothing is set up without it.
        if (mBinding == null) return
        //数据绑定 fragment
        mBinding?.fragment = this

        // 控制是否展示首页顶部视频/语音速配入口。
        val showQuickMatch = QuickMatchVisibilityPolicy.shouldShowModules(loginInfo.sex, myInfo.sex)
        // Only the grid is hidden; the banner margin below still follows the same policy result.
        if (!showQuickMatch) {
            mBinding?.recyclerView?.visibility = View.GONE
        }

        // Banner 宽度跟随首页卡片行的内容区域，视觉边线与视频卡片的左右外边线对齐。
        val recyclerLayoutManager = mBinding?.recyclerView?.layoutManager as? GridLayoutManager
        // Falls back to two columns when the layout manager is not a GridLayoutManager.
        val spanCount = recyclerLayoutManager?.spanCount ?: 2
        // The margin centres one card within its column, e.g. a 1080 px screen with 2 spans and a
        // 516 px card gives (540 - 516) / 2 = 12 px; a card wider than its column is clamped to 0.
        val bannerHorizontalMargin = if (showQuickMatch) {
            val itemWidth = resources.getDimensionPixelSize(R.dimen.dp_172)
            ((resources.displayMetrics.widthPixels / spanCount - itemWidth) / 2).coerceAtLeast(0)
        } else {
            // With the grid hidden there are no cards to align with, so a fixed 16 dp margin is
            // used.
            resources.getDimensionPixelSize(R.dimen.dp_16)
        }
        val bannerLayoutParams = mBinding?.banner?.layoutParams as? ViewGroup.MarginLayoutParams
        bannerLayoutParams
            ?.apply {
                leftMargin = bannerHorizontalMargin
                rightMargin = bannerHorizontalMargin
                // Both the absolute and the relative margins are set, so the result is the same in
                // either layout direction.
                marginStart = bannerHorizontalMargin
                marginEnd = bannerHorizontalMargin
            }
            ?.also { mBinding?.banner?.layoutParams = it }


        mBinding?.recyclerView?.adapter = mMenuAdapter
        mMenuAdapter.addChildClickViewIds(R.id.clItem)
        // Runs inside determineTriggerSingleClick, so repeated taps are filtered before any check
        // below.
        mMenuAdapter.setOnItemChildClickListener { adapter, view, position ->
            view.determineTriggerSingleClick {
                // Nothing happens when the user's own info is not available for the action.
                if (!mBannerViewModel.ensureMyInfoForAction()) return@determineTriggerSingleClick
                val menu = mMenuAdapter.getItem(position)
                // Types 1 and 2 are the quick-match entries and must also pass the call
                // coordinator's entry check.
                if (menu.type in 1..2 && !CallQuickMatchCoordinator.canEnter(requireContext())) {
                    return@determineTriggerSingleClick
                }
                if (view.id==R.id.clItem){
                    when (menu.type) {
                        1 -> {
                            // A waiting tag of "1" blocks the video entry; menu type 1 opens the
                            // match activity with type 2, and menu type 2 opens it with type 1.
                            if (NetWorkConstants.QUICK_DATING_WATING_TAG=="1"){
                                showToast("您已经在音频速配中,不能同时音频和视频速配。")
                                return@determineTriggerSingleClick
                            }
                            ARouter.getInstance()
                                .build("/message/CallQuickMatingActivity")
                                .withInt("type",2)
                                .navigation()

                        }
                        2 -> {
                            if (NetWorkConstants.QUICK_DATING_WATING_TAG=="2"){
                                showToast("您已经在视频速配中,不能同时音频和视频速配。")
                                return@determineTriggerSingleClick
                            }
                            ARouter.getInstance()
                                .build("/message/CallQuickMatingActivity")
                                .withInt("type",1)
                                .navigation()

                        }
                        else -> {
                            // Type 6 opens the task center; any other type falls through with no
                            // action.
                            if (menu.type == 6) {
                                //每日任务
                                ARouter.getInstance()
                                    .build("/mine/TaskCenterActivity")
                                    .navigation()
                            }

                        }
                    }
                }



            }
        }

        mBinding?.viewPager?.offscreenPageLimit = mTitles.size

        // 避免先创建每个 tab 对应的业务列表 Fragment，内容由 viewPager2 展示。
        mBinding?.viewPager?.adapter = EmptyVpAdapter(childFragmentManager, mTitles.size)


        // The tab strip is bound to the empty viewPager only for its titles and indicator;
        // selections reach viewPager2 through the listener below.
        mBinding?.tabLayout?.setViewPager(mBinding?.viewPager, mTitles)

        //ViewPager 实现
        mBinding?.viewPager2?.offscreenPageLimit = mTitles.size
        // Swiping is disabled on viewPager2, so the tab listener and the event handlers are the
        // only ways the page changes.
        mBinding?.viewPager2?.adapter = HomePageAdapter(this)
        //禁止 viewPager 内容区点击滑动页面
        mBinding?.viewPager2?.isUserInputEnabled = false

        mBinding?.tabLayout?.updateTabSelection(0)
        mBinding?.tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mBinding?.viewPager2?.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * Requests the home banner list with category argument 4; the result arrives in the
     * bannerListData observer.
     */
    override fun lazyInit() {
        //请求首页轮播图
        mBannerViewModel.requestGetBannerList(4)
    }

    override fun initData() {
        if (mBinding == null) return
        // The age-filter button is hidden when myInfo.sex is 2.
        mBinding?.ivFilter?.visibility = if (myInfo.sex == 2) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // This handler and the next two react the same way, by returning to the first tab on both
        // the strip and the pager.
        LiveEventBus.get<Any>("taskCenterGreetings")
            .observe(this){
                mBinding?.tabLayout?.currentTab = 0
                mBinding?.viewPager2?.currentItem = 0
            }

        LiveEventBus.get<Any>("taskCenterFriend")
            .observe(this){
                mBinding?.tabLayout?.currentTab = 0
                mBinding?.viewPager2?.currentItem = 0
            }

        LiveEventBus.get<Any>("pushToNearby")
            .observe(this){
                mBinding?.tabLayout?.currentTab = 0
                mBinding?.viewPager2?.currentItem = 0
            }

        LiveEventBus.get<Any>("ReGetPmActivity")
            .observe(this){
                // Reloads activity info; the result reaches showActivityInfo through
                // homepmActiviyData.
                mViewModel?.requestActivityData()
            }
        // Index 0 is the video entry and index 1 the voice entry, so the handler expects
        // initViewModel to have filled the list with at least two items first.
        LiveEventBus.get<Any>("Quick_Dating_Check")
            .observe(this){
                // 速配入口隐藏时不处理速配状态刷新。
                if (!QuickMatchVisibilityPolicy.shouldShowModules(loginInfo.sex, myInfo.sex)) return@observe

                // Tag "1" marks the voice entry as waiting, "2" marks the video entry, and any
                // other value clears both.
                if (NetWorkConstants.QUICK_DATING_WATING_TAG=="1"){
                    (mMenuAdapter.data[1] as NearbyVillagersMenuBean).apply {
                        spState = 1
                    }
                    (mMenuAdapter.data[0] as NearbyVillagersMenuBean).apply {
                        spState = 0
                    }
                }else if (NetWorkConstants.QUICK_DATING_WATING_TAG=="2"){
                    (mMenuAdapter.data[1] as NearbyVillagersMenuBean).apply {
                        spState = 0
                    }
                    (mMenuAdapter.data[0] as NearbyVillagersMenuBean).apply {
                        spState = 1
                    }
                }else{
                    (mMenuAdapter.data[1] as NearbyVillagersMenuBean).apply {
                        spState = 0
                    }
                    (mMenuAdapter.data[0] as NearbyVillagersMenuBean).apply {
                        spState = 0
                    }

                }



                // Both visible entries may have changed, so the whole list is redrawn.
                mMenuAdapter.notifyDataSetChanged()
            }



    }


    override fun initViewModel() {
        if (mBinding == null) return

        //获取首页轮播图
        mBannerViewModel.bannerListData.observe(this){
            // A null response or any non-success state hides the banner.
            if (it?.result?.dataState == DataState.STATE_SUCCESS){
                val bannerResp = it.result
                if (bannerResp != null) {
                    val bannerListBean: List<Any>? = bannerResp.result
                    // 创建 banner 管理器并设置轮播图显示形式
                    // 参数：adapter，视图控件添加适配器
                    // 参数：默认实现布局，banner
                    // 设置指示器样式

                    val bannerAdapter = BannerImageAdapter(mContext)
                    // A new adapter and indicator are attached on every emission, replacing the
                    // earlier ones.
                    mBinding?.banner?.apply {
                        setAdapter(bannerAdapter)
                            .setIndicator(CircleIndicator(mContext))//圆圈指示器
                    }

                    // 设置轮播图的数据
                    bannerAdapter.updateData(bannerListBean?.filterIsInstance<com.garberex.common.bean.BannerListBean>()?.toMutableList())
                    // Visibility follows the raw list size, counted before filterIsInstance drops
                    // items that are not BannerListBean.
                    mBinding?.banner?.visibility = if ((bannerListBean?.size ?: 0)>0) View.VISIBLE else View.GONE
                }
            }else{
                mBinding?.banner?.visibility = View.GONE
            }
        }
        //延迟初始化活动获取
        Handler().postDelayed({
            if(isAdded){
                mViewModel!!.requestActivityData()
            }
        }, 3000)

        // 添加首页 Menu
        mMenuAdapter.setList(arrayListOf(
            NearbyVillagersMenuBean("视频速配", 0,"shipin.svga", 1, R.drawable.bg_home_top_video),
            NearbyVillagersMenuBean("语音速配", 0,"yuyin.svga", 2, R.drawable.bg_home_top_voice),
            ))

        // A null result is passed through, and showActivityInfo then leaves the label unchanged.
        mViewModel.homepmActiviyData.observe(this){
            showActivityInfo(it?.result)
        }

        // showLoading is called only when needLoading is true, with the loading flag passed
        // through.
        mViewModel.dialogLoadingLiveData.observe(this) {
            // 显示loadingDialoge
            if (it.needLoading) {
                // 请求中
                showLoading(it.loading)

            }
        }

        // New beans replace the list, so spState values written by Quick_Dating_Check on the
        // previous beans are not carried over.
        mViewModel.homeNumberData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // 请求成功
                val homeNumberData = it.result
                if (homeNumberData != null) {
                    //配置显示用户今日剩余视频/语音速配数量
                    mMenuAdapter.setList(
                        arrayListOf(
                            NearbyVillagersMenuBean("视频速配", homeNumberData?.videoNum,"shipin.svga", 1, R.drawable.bg_home_top_video),
                            NearbyVillagersMenuBean("语音速配", homeNumberData?.voiceNum,"yuyin.svga", 2, R.drawable.bg_home_top_voice)

                        ))

                }
            }
        }
    }

    /**
     * When isShow is "1", the title is shown and the URL is stored in the view tag for click to
     * read; any other value hides the label.
     */
    private fun showActivityInfo(it: ActivityInfoBean?) {
        if (it != null) {
            if (it?.isShow == "1") {
                mBinding?.tvActivite?.visibility = View.VISIBLE
                mBinding?.tvActivite?.setText( it?.title ?: "")
                mBinding?.tvActivite?.setTag(it?.activityUrl)
            } else {
                mBinding?.tvActivite?.visibility = View.GONE
            }
        }
    }

    override fun click(view: View) {

        val permissionRequest = SpUtils.getString("permission_request", "0")
        if (permissionRequest == "1") {

        } else {

        }
        // Handles whichever bound view was tapped; a view that matches no branch does nothing.
        when (view) {
            mBinding?.ivFilter -> {
                //年龄筛选
                LiveEventBus.get<Int>("home_age_filter_dialog", Int::class.java).post(mBinding?.viewPager2?.currentItem)

            }

            mBinding?.ivSearch -> {
                ARouter.getInstance().build("/home/SearchActivity").navigation()
            }

            mBinding?.btn -> {
                ARouter.getInstance().build("/message/ActiveValueActivity").navigation()
            }

            mBinding?.tvActivite -> {
                // The click is ignored unless the tag holds a String.
                val url = mBinding?.tvActivite?.getTag() as? String ?: return
                // 空白url不进入
                if (url.isBlank()) return

                // The user id is appended with the right separator, e.g. "page?x=1" becomes
                // "page?x=1&userId=42" and "page" becomes "page?userId=42".
                val suffix = if (url.contains("?")) {
                    "&userId=${myInfo.userId}"
                } else {
                    "?userId=${myInfo.userId}"
                }
                ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("KEY_WEBVIEW_PATH", url + suffix)
                    .withString(
                        "KEY_WEBVIEW_TITLE", mBinding?.tvActivite?.text.toString().trim()
                    ).navigation()
            }


        }
    }
}
