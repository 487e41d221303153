// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMImageElem (SDK not served): image body of a message (a local path).
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
