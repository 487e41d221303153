/*
 * A bottom sheet for picking a birth year, with the years grouped into decade tabs. The years run
 * from 1960 up to the current year minus 18. Choosing a tab calls setData, which reloads the
 * adapter with that decade's years and marks one of them as selected. Tapping a row moves the
 * selection, and the confirm button passes currentSelectDate to listener and then dismisses. The
 * incoming selectData decides which tab opens first and which year starts out selected.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.garberex.common.R
import com.garberex.common.bean.PerfectDataBirthdayBean
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.databinding.DialogPerfectDataBirthdayBinding
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.widget.dialog.adapter.PerfectDataBirthdayAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * @Des：选择生日
 */
class PerfectDataBirthdayDialog (
    val mContext: Context,
    var  selectData: Int,
    val listener: (selectBirth: Int) -> Unit
) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {
    /**
     * Stays null until onCreate inflates the layout, so views are reached only from onCreate
     * onward.
     */
    private var mBinding: DialogPerfectDataBirthdayBinding? = null
    //当前年代中是否包含传入的生日
    private var contain=false
    /**
     * Holds one ascending list of years per decade, in ascending decade order. It is built in
     * init, so it is ready when onCreate adds the tabs.
     */
    private val birthdayYearsByDecade: List<ArrayList<Int>>
    init {
        val startYear = EARLIEST_BIRTH_YEAR
        val maxBirthdayYear = Calendar.getInstance().get(Calendar.YEAR) - MINIMUM_AGE
        
        // Years are grouped by year / 10. For example, if the upper year is 2006, the keys 196 to
        // 200 give five lists, and the last list holds 2000..2006.
        birthdayYearsByDecade = (startYear..maxBirthdayYear).groupBy { it / 10 }
            .toSortedMap()
            .values
            .map { it.toCollection(ArrayList()) }
    }
    private val birthdayList = ArrayList<PerfectDataBirthdayBean>()
    //选中年龄临时值
    private var currentSelectDate=0
    /**
     * Every row is reset to unselected, and the selection is applied later on the main dispatcher,
     * after setList has taken the new rows.
     */
    private  fun setData(index:Int){
        contain=false
        selectList = birthdayYearsByDecade[index]
        birthdayList.clear()
        for (integer in selectList){
            birthdayList.add(PerfectDataBirthdayBean(integer,false))
        }
        mAdapter.setList(birthdayList)
        GlobalScope.launch(Dispatchers.Main) {
            if (mAdapter.data.size>0){
                 for ((index, entity) in mAdapter.data.withIndex()){
                    if (selectData==entity.birthday){
                        contain=true
                        entity.select=true
                        currentSelectDate=entity.birthday
                        mAdapter.notifyItemChanged(index,"select")
                        // Once the incoming year has been shown as selected, it is cleared.
                        // Because no year in the range is 0, later tab switches fall through to
                        // the first-row default.
                        selectData=0
                    }
                }
                // If the decade does not hold selectData, its first year becomes both the
                // highlighted row and the value that confirm returns.
                if (!contain){
                    //默认选中第一个
                    mAdapter.data[0].select=true
                    currentSelectDate=mAdapter.data[0].birthday
                    mAdapter.notifyItemChanged(0,"select")
                }
            }

        }
    }
    private var selectList=ArrayList<Int>()
    private val mAdapter by lazy {
        PerfectDataBirthdayAdapter(null)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(mContext)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_perfect_data_birthday, null, false)
        setContentView(mBinding!!.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        mBinding?.let {
            it.ivBack.onSingleClick { dismiss() }

            it.tabLayout.apply {
                // More than five decades makes the tabs scroll instead of sharing a fixed width.
                tabMode = if (birthdayYearsByDecade.size > 5) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
                birthdayYearsByDecade.forEachIndexed { index, decade ->
                    val labelStart = decade.first() / 10 % 10
                     // For example, 1960 / 10 % 10 gives 6, which makes the label "60后", and 2000
                     // gives "00后". The first tab is selected while it is added, which happens
                     // before the listener is attached, so this loads no rows.
                     addTab(newTab().setText( "${labelStart}0后"), index == 0)
                }
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        setData(tab.position)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }

                })
            }
            //recyclerview选项
            it.recyclerView.adapter = mAdapter
            mAdapter.addChildClickViewIds(R.id.tvName)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    when (view.id) {
                        R.id.tvName -> {
                            // Marks the tapped row and clears any other selected row, so at most
                            // one row stays selected. The "select" payload limits each rebind to
                            // the selection state.
                            mAdapter.data.forEachIndexed { index, t ->
                                if (index == position) {
                                    t.select=true
                                    currentSelectDate=t.birthday
                                    mAdapter.notifyItemChanged(position,"select")
                                } else if (t.select) {
                                    t.select=false
                                    mAdapter.notifyItemChanged(index, "select")
                                }
                            }
                        }
                    }
                }
            }

            // 找到包含传入日期的年代索引，如果没有找到则默认选择最后一个（最新的年代）
            val initialDecadeIndex = birthdayYearsByDecade.indexOfFirst { decade ->
                decade.contains(selectData)
            }.takeIf { it != -1 } ?: (birthdayYearsByDecade.size - 1)
            
            // 如果要设置的Tab已经被选中，TabLayout可能不会触发OnTabSelectedListener
            // 所以需要手动调用setData来确保数据加载
            if (initialDecadeIndex == it.tabLayout.selectedTabPosition) {
                setData(initialDecadeIndex)
            } else {
                // Selecting a different tab fires onTabSelected, which calls setData for that
                // decade.
                it.tabLayout.getTabAt(initialDecadeIndex)?.select()
            }
            it.tvSure.onSingleClick {
                // Returns the highlighted year, which is the decade's first year if the user never
                // tapped a row.
                listener(currentSelectDate)
                dismiss()
            }
        }
    }

    private companion object {
        /**
         * These two values set the range: the earliest year offered, and the offset subtracted
         * from the current year to get the latest year.
         */
        const val EARLIEST_BIRTH_YEAR = 1960
        const val MINIMUM_AGE = 18     
    }
}
