/*
 * Builds a ListView around one adapter and fills it in the constructor; later setDialogList calls
 * refill that same adapter, so an open dialog updates in place.
 */
package com.garberex.fjmyh

import android.content.Context
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.signalR.SpeedDatingUsersItemData

/**
 * The list of users currently waiting for speed dating (opened from the main page's speed-dating
 * button); setDialogList replaces what it shows.
 */
class SpeedDatingManListDialog(context: Context, list: List<SpeedDatingUsersItemData>) :
    CallSecureDialog(context, R.style.StDialog) {

    private val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)

    init {
        val listView = ListView(context)
        listView.adapter = adapter
        setContentView(listView)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)
        setDialogList(list)
    }

    fun setDialogList(list: List<SpeedDatingUsersItemData>) {
        adapter.clear()
        // A null nickname falls back to the text of the user id, so each list item still gets a
        // row.
        adapter.addAll(list.map { it.nickName ?: it.userId.toString() })
        adapter.notifyDataSetChanged()
    }
}
