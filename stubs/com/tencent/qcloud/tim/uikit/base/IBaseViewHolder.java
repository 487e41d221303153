// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.base.IBaseViewHolder (customised TUIKit, not served): a message row the app's chat controllers bind.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseViewHolder {
}
