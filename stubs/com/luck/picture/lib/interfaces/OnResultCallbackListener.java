// Stand-in for OnResultCallbackListener of PictureSelector (com.luck.picture.lib.interfaces).
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
