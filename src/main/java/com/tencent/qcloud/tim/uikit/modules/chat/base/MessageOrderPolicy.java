/*
 * Reorders messages that share a related-message key so that each group follows ascending
 * priority, while every message outside such groups keeps its place. Indexes are collected per key
 * in first-seen order. Each group of two or more is then sorted and written back into the same
 * slots it occupied, so the list is changed in place.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageOrderPolicy {

    private MessageOrderPolicy() {
    }

    static void normalizeRelatedMessages(List<MessageInfo> messages) {
        // A null list or one with fewer than two entries has nothing to reorder.
        if (messages == null || messages.size() < 2) {
            return;
        }

        Map<String, List<Integer>> relatedIndexes = new LinkedHashMap<>();
        for (int i = 0; i < messages.size(); i++) {
            MessageInfo message = messages.get(i);
            // Null messages and messages with a null or empty key never move.
            if (message == null || message.getRelatedMessageOrderKey() == null ||
                    message.getRelatedMessageOrderKey().isEmpty()) {
                continue;
            }
            List<Integer> indexes = relatedIndexes.get(message.getRelatedMessageOrderKey());
            if (indexes == null) {
                indexes = new ArrayList<>();
                relatedIndexes.put(message.getRelatedMessageOrderKey(), indexes);
            }
            indexes.add(i);
        }

        for (List<Integer> indexes : relatedIndexes.values()) {
            if (indexes.size() < 2) {
                continue;
            }
            List<MessageInfo> related = new ArrayList<>();
            for (Integer index : indexes) {
                related.add(messages.get(index));
            }
            // Collections.sort is stable, so messages with equal priority keep their list order.
            Collections.sort(related, new Comparator<MessageInfo>() {
                @Override
                public int compare(MessageInfo left, MessageInfo right) {
                    return Integer.compare(left.getRelatedMessageOrderPriority(),
                            right.getRelatedMessageOrderPriority());
                }
            });
            // Example: slots 1 and 4 holding priorities 5 and 2 end up with the priority-2 message
            // in slot 1 and the other in slot 4.
            for (int i = 0; i < indexes.size(); i++) {
                messages.set(indexes.get(i), related.get(i));
            }
        }
    }
}
