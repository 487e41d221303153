// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity (customised TUIKit, not
// served): the photo viewer screen; the app only names the type (its ActivityPhotoViewBinding variable).
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;

public class PhotoViewActivity extends Activity {
}
