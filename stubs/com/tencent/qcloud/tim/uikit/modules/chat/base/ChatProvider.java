// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider (customised TUIKit, not
// served): the open chat's messages, oldest first, feeding its MessageListAdapter.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatProvider {
    private final ArrayList<MessageInfo> dataSource = new ArrayList<>();
    private MessageListAdapter adapter;

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    public void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setDataSource(this);
        }
    }

    private int indexOf(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < dataSource.size(); i++) {
            if (id.equals(dataSource.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void changed() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Adds msgs at the top (front: older history) or the bottom; messages already held are skipped. */
    public boolean addMessageList(List<MessageInfo> msgs, boolean front) {
        List<MessageInfo> fresh = new ArrayList<>();
        for (MessageInfo m : msgs) {
            if (m != null && (m.getId() == null || indexOf(m.getId()) < 0)) {
                fresh.add(m);
            }
        }
        if (fresh.isEmpty()) {
            return false;
        }
        if (front) {
            dataSource.addAll(0, fresh);
        } else {
            dataSource.addAll(fresh);
        }
        changed();
        return true;
    }

    /** Adds msg at the top (front) or the bottom; false when a message with its id is already held. */
    public boolean addMessageInfo(MessageInfo msg, boolean front) {
        if (msg == null || (msg.getId() != null && indexOf(msg.getId()) >= 0)) {
            return false;
        }
        if (front) {
            dataSource.add(0, msg);
        } else {
            dataSource.add(msg);
        }
        changed();
        return true;
    }

    /** Replaces the held message with msg's id; false when there is none. */
    public boolean updateMessageInfo(MessageInfo msg) {
        int i = msg == null ? -1 : indexOf(msg.getId());
        if (i < 0) {
            return false;
        }
        dataSource.set(i, msg);
        changed();
        return true;
    }

    public boolean deleteMessageInfo(MessageInfo msg) {
        if (!dataSource.remove(msg)) {
            return false;
        }
        changed();
        return true;
    }

    /** Marks the held message msgID revoked; false when there is none. */
    public boolean updateMessageRevoked(String msgID) {
        int i = indexOf(msgID);
        if (i < 0) {
            return false;
        }
        dataSource.get(i).setStatus(MessageInfo.MSG_STATUS_REVOKE);
        changed();
        return true;
    }

    public void clear() {
        dataSource.clear();
        changed();
    }
}
