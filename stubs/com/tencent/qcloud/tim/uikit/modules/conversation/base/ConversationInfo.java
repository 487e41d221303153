// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo (customised TUIKit,
// not served): one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConversationInfo implements Serializable, Comparable<ConversationInfo> {
    public static final int TYPE_COMMON = 1;

    private int type = TYPE_COMMON;
    private String conversationId;
    private String id;
    private boolean group;
    private boolean top;
    private String title;
    private MessageInfo lastMessage;
    private long lastMessageTime;
    private DraftInfo draft;
    private int unRead;
    private boolean showDisturbIcon;
    private String atInfoText = "";
    private List<Object> iconUrlList = new ArrayList<>();
    private String onLineState;
    private boolean select;

    public ConversationInfo() {
    }

    /** Copies every field of source into this one (the list is shared, not copied). */
    public void setConversation(ConversationInfo source) {
        type = source.type;
        conversationId = source.conversationId;
        id = source.id;
        group = source.group;
        top = source.top;
        title = source.title;
        lastMessage = source.lastMessage;
        lastMessageTime = source.lastMessageTime;
        draft = source.draft;
        unRead = source.unRead;
        showDisturbIcon = source.showDisturbIcon;
        atInfoText = source.atInfoText;
        iconUrlList = source.iconUrlList;
        onLineState = source.onLineState;
        select = source.select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** "c2c_<userId>" for a C2C conversation. */
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The peer user id (C2C) or the group id. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Seconds. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    public void setDraft(DraftInfo draft) {
        this.draft = draft;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isShowDisturbIcon() {
        return showDisturbIcon;
    }

    public void setShowDisturbIcon(boolean showDisturbIcon) {
        this.showDisturbIcon = showDisturbIcon;
    }

    public String getAtInfoText() {
        return atInfoText;
    }

    public void setAtInfoText(String atInfoText) {
        this.atInfoText = atInfoText == null ? "" : atInfoText;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public String getOnLineState() {
        return onLineState;
    }

    public void setOnLineState(String onLineState) {
        this.onLineState = onLineState;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** Newer last message first. */
    @Override
    public int compareTo(ConversationInfo other) {
        return Long.compare(other.lastMessageTime, lastMessageTime);
    }
}
