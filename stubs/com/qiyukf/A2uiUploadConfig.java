// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: the limits of an upload field (count, bytes per file, accepted types).
package com.qiyukf;

public class A2uiUploadConfig {
    public final int maxCount;
    public final long maxSize;
    public final String accept;

    public A2uiUploadConfig(CardNode node) {
        Object count = node.get("maxCount");
        Object size = node.get("maxSize");
        Object types = node.get("accept");
        maxCount = count instanceof Number ? ((Number) count).intValue() : 9;
        maxSize = size instanceof Number ? ((Number) size).longValue() : 50L * 1024L * 1024L;
        accept = types instanceof String ? (String) types : "";
    }
}
