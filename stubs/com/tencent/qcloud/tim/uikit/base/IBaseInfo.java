// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.base.IBaseInfo (customised TUIKit, not served): an item the kit hands to the app's controllers.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseInfo {
}
