// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder
// (customised TUIKit, not served): base of every chat row.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder implements IBaseViewHolder {
    protected MessageListAdapter mAdapter;
    protected View rootView;
    protected MessageLayout.OnItemLongClickListener onItemLongClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(MessageLayout.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public MessageLayout.OnItemLongClickListener getOnItemClickListener() {
        return onItemLongClickListener;
    }

    /** Shows the sender's name of info (rows without a name show nothing). */
    public void bindDisplayName(MessageInfo info) {
    }

    public abstract void layoutViews(MessageInfo msg, int position);
}
