/*
 * Lists logged API calls with live search and a clear button, and opens the detail screen for a
 * tapped row. The companion object keeps the running instance and an open flag, which are set in
 * init() and reset in onDestroy(). This lets other code check for the screen or close it.
 */
package com.garberex.common.debug

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.garberex.common.R
import com.garberex.common.base.BaseActivity
import com.garberex.common.databinding.ActivityApiLogListBinding

class ApiLogListActivity : BaseActivity<ActivityApiLogListBinding>() {

    override fun init() {
        instance = this
        isOpen = true
    }

    private val mAdapter = ApiLogAdapter()

    companion object {
        private var instance: ApiLogListActivity? = null
        private var isOpen = false

        fun finishInstance() {
            instance?.finish()
        }

        fun isOpen(): Boolean = isOpen
    }

    override fun getLayoutId(): Int = R.layout.activity_api_log_list

    override fun initView() {
        mBinding?.rvLogs?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
        mAdapter.setList(ApiLogManager.getLogs())
    }

    override fun initListener() {
        // Passes the entry's id rather than its position, because the detail screen looks the
        // entry up by id.
        mAdapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(mContext, ApiLogDetailActivity::class.java)
                    .putExtra("log_id", mAdapter.getItem(position).id)
            )
        }

        mBinding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit runs a new search, and the result replaces the list.
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString() ?: ""
                mAdapter.setList(ApiLogManager.search(query))
            }
        })

        // Empties the stored logs and the adapter together.
        mBinding?.tvClear?.setOnClickListener {
            ApiLogManager.clear()
            mAdapter.setList(emptyList())
        }
    }

    /**
     * Re-running the current query on return shows calls logged while the screen was hidden, and
     * keeps the active filter.
     */
    override fun onResume() {
        super.onResume()
        // Refresh list
        val query = mBinding?.etSearch?.text?.toString() ?: ""
        mAdapter.setList(ApiLogManager.search(query))
    }

    override fun onDestroy() {
        super.onDestroy()
        isOpen = false
        instance = null
    }
}
