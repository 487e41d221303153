/*
 * Base fragment that places the subclass data-binding layout inside a common container and runs
 * the same setup hooks as BaseActivity, plus a one-time lazyInit. onCreateView inflates the
 * container, inflates getLayoutId() and adds its root to baseContainer. onViewCreated then creates
 * the loading dialog and calls init, initView, initListener, initData and initViewModel. lazyInit
 * runs on the first resume while not hidden, once per created view, because onDestroyView clears
 * the loaded flag.
 */
package com.garberex.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.R
import com.garberex.common.databinding.BaseFragmentLayoutBinding
import com.garberex.common.utils.loge
import com.garberex.common.utils.ToastUtil
import com.garberex.common.widget.LoadingDialog

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    /**
     * Tells whether lazyInit has run for the current view.
     */
    private var isLoaded = false
    lateinit var mContext: Context
    /**
     * Created in onViewCreated, so calling showLoading before then throws an
     * uninitialized-property error.
     */
    private lateinit var mLoadingDialog: LoadingDialog
    private lateinit var mBaseContainBinding: BaseFragmentLayoutBinding
    var mBinding: T? = null
    var pageIndex = 1
    var TAG = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        TAG = this.javaClass.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBaseContainBinding = DataBindingUtil.inflate(
            inflater, R.layout.base_fragment_layout, container, false
        )
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        mBaseContainBinding.baseContainer.addView(mBinding?.root)
        // The fragment's view is the container root, not the subclass root.
        return mBaseContainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingDialog = LoadingDialog(view.context,false,"加载中")
        init()
        initView()
        initListener()
        initData()
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed only when the fragment is destroyed, not when its view is.
        dismissLoading()
        mBinding?.unbind()
    }

    override fun onResume() {
        super.onResume()
        // A fragment resumed while hidden leaves lazyInit for a later resume in which it is shown.
        if (!isLoaded && !isHidden) {
            lazyInit()
            loge(TAG,"lazyInit:!!!!!!!")
            isLoaded = true
        }
    }

    fun showLoading(isShow:Boolean,content:String="加载中"){
        if (isShow) showLoading(content) else dismissLoading()
    }

    /**
     * Private here, unlike BaseActivity, so subclasses go through showLoading(Boolean, String).
     */
    private fun showLoading(content: String){
        mLoadingDialog.showDialog(mContext,false,content)
    }

    private fun dismissLoading(){
        mLoadingDialog.dismissDialog()
    }

    fun showToast(msg: String?) {
        ToastUtil.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    abstract fun getLayoutId(): Int

    abstract fun init()

    /**
     * Same three ImmersionBar overloads as BaseActivity, bound to this fragment.
     */
    open fun initImmersionBar(){
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .statusBarDarkFont(true).init()
    }

    open fun initImmersionBar(isDarkFont: Boolean){
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .statusBarDarkFont(isDarkFont).init()
    }

    open fun initImmersionBar(isDarkFont: Boolean,scrollLayout:Boolean){
        ImmersionBar.with(this)
            .keyboardEnable(scrollLayout)
            .statusBarDarkFont(isDarkFont).init()
    }

    open fun initView() {
    }

    open fun initListener() {
    }

    open fun initData() {
    }

    open fun initViewModel() {
    }

    open fun lazyInit() {
    }

    open fun click(view: View) {
    }

}
