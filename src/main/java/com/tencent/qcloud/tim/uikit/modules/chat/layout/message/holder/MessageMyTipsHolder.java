/*
 * Shows a tip row whose text is the message's extra, rendered as HTML. getVariableLayout names the
 * tip layout and initVariableViews finds tvTip in it. tvTip stays null until that lookup runs, so
 * it has to happen before layoutViews.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garberex.common.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageMyTipsHolder extends MessageEmptyHolder {

    protected TextView tvTip;

    public MessageMyTipsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_message_tip;
    }

    @Override
    public void initVariableViews() {
        tvTip = rootView.findViewById(R.id.tvTip);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        // With a null extra the previous text is left in place. Otherwise the extra's toString
        // result is parsed as HTML.
        if (msg.getExtra() != null) {
            tvTip.setText(Html.fromHtml(msg.getExtra().toString()));
        }
    }

}
