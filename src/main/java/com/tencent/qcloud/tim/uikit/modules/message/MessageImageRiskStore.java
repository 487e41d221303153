/*
 * Builds storage keys for flagged images, writes them through a pluggable Storage, and decides
 * which message types and payloads count as images. record and contains are synchronized, so the
 * check-then-put in record is atomic for one store instance.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public final class MessageImageRiskStore {

    public interface Storage {
        boolean contains(String key);
        void put(String key);
    }

    private final Storage storage;

    public MessageImageRiskStore(Storage storage) {
        this.storage = storage;
    }

    /**
     * Returns true only when a new key is written; an unbuildable key, a non-image, no evidence
     * (code not 80004 and no SDK flag) or an existing key all give false.
     */
    public synchronized boolean record(String account, String conversation, String messageId,
            boolean image, int code, boolean sdkHasRisk) {
        String key = key(account, conversation, messageId);
        if (key == null || !image || (code != 80004
                && !sdkHasRisk) || storage.contains(key)) {
            return false;
        }
        storage.put(key);
        return true;
    }

    public synchronized boolean contains(String account, String conversation, String messageId) {
        String key = key(account, conversation, messageId);
        return key != null && storage.contains(key);
    }

    /**
     * Example: ("7", "c2c:9", "m1") gives "v1|1:75:c2c:92:m1"; a null or whitespace-only part
     * yields null, and callers then neither write nor find anything.
     */
    static String key(String account, String conversation, String messageId) {
        if (empty(account) || empty(conversation) || empty(messageId)) {
            return null;
        }
        return "v1|" + part(account) + part(conversation) + part(messageId);
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String part(String value) {
        // The length prefix keeps joins unambiguous: without it "ab"+"c" and "a"+"bc" would give
        // the same key.
        return value.length() + ":" + value;
    }

    // type 3 为图片消息，type 2 为自定义消息
    public static boolean isImage(int type, byte[] data) {
        if (type == 3) {
            return true;
        }
        if (type != 2 || data == null) {
            return false;
        }
        // Malformed JSON and other parse failures surface as runtime exceptions and are treated as
        // not an image.
        try {
            JsonElement root = new JsonParser().parse(
                    new String(data, StandardCharsets.UTF_8));
            if (!root.isJsonObject()) {
                return false;
            }
            JsonElement businessID = root.getAsJsonObject().get("businessID");
            if (businessID == null || !businessID.isJsonPrimitive()) {
                return false;
            }
            String value = businessID.getAsString();
            return "award_image".equals(value) || "receive_image".equals(value);
        } catch (RuntimeException invalidPayload) {
            return false;
        }
    }
}
