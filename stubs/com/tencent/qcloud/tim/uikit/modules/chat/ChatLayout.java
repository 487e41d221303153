// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout (customised TUIKit, not served): the
// chat screen body (video strip, message list, input bar), built in code.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;

public class ChatLayout extends LinearLayout {
    private final FrameLayout layVideoShow;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final MessageListAdapter adapter = new MessageListAdapter();
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        layVideoShow = new FrameLayout(context);
        layVideoShow.setVisibility(View.GONE);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(layVideoShow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageLayout.setAdapter(adapter);
    }

    /** Opens chat in this layout. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        C2CChatManagerKit manager = getChatManager();
        manager.setCurrentChatInfo(chatInfo);
        adapter.setPeer(chatInfo == null ? "" : chatInfo.getId());
        if (manager.getCurrentProvider() != null) {
            manager.getCurrentProvider().setAdapter(adapter);
        }
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public C2CChatManagerKit getChatManager() {
        return C2CChatManagerKit.getInstance();
    }

    public View getLayVideoShow() {
        return layVideoShow;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    /** Closes the chat opened here. */
    public void exitChat() {
        if (getChatManager().getCurrentChatInfo() == chatInfo) {
            getChatManager().destroyChat();
        }
    }
}
