// Stand-in for Baidu face liveness SDK (com.baidu.idl.face.platform) liveness actions.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth
}
