// Stand-in for China Mobile auth SDK (com.cmic.gen.sdk) privacy-dialog callback type.
package com.cmic.gen.sdk.view;

public interface AuthLoginCallBack {
    void onAuthLoginCallBack(boolean agreed);
}
