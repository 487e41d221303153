// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder
// (customised TUIKit, not served): a row whose body is the subclass's layout, put into the item view.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageEmptyHolder extends MessageBaseHolder {

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        int layout = getVariableLayout();
        if (layout != 0 && itemView instanceof ViewGroup) {
            LayoutInflater.from(itemView.getContext()).inflate(layout, variableContainer(), true);
        }
        initVariableViews();
    }

    /** Where the subclass's layout goes. */
    protected ViewGroup variableContainer() {
        return (ViewGroup) itemView;
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        itemView.setVisibility(View.VISIBLE);
    }
}
