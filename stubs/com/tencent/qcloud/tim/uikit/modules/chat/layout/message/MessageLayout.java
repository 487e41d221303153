// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout (customised TUIKit,
// not served): the chat's message list view.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLayout extends RecyclerView {

    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageLayoutClick(View view, int position, MessageInfo messageInfo);
    }

    private OnItemLongClickListener onItemLongClickListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        if (getAdapter() instanceof MessageListAdapter) {
            ((MessageListAdapter) getAdapter()).setOnItemClickListener(listener);
        }
    }

    public OnItemLongClickListener getOnItemClickListener() {
        return onItemLongClickListener;
    }

    public void setAdapter(MessageListAdapter adapter) {
        super.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemLongClickListener);
    }

    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    /**
     * The message's menu at view: delete (from this chat's list) for every message, revoke for an own sent
     * message. role is the viewer's role in the chat; index the message's position in the list.
     */
    public void showItemPopMenu(int role, int index, MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add(0, 1, 0, "删除");
        if (messageInfo.isSelf() && messageInfo.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS) {
            menu.getMenu().add(0, 2, 1, "撤回");
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                C2CChatManagerKit.getInstance().deleteMessage(messageInfo);
            } else {
                C2CChatManagerKit.getInstance().revokeMessage(messageInfo);
            }
            return true;
        });
        menu.show();
    }
}
