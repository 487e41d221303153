/*
 * Decides, for each message tied to a call, whether its call outcome is hidden, and writes that
 * flag back onto the messages. A first pass records, for each related-message key, whether any
 * eligible message in that group has action 4 or action 5. A second pass uses those per-key facts
 * and the active call id to set the flag on every non-null message. The return value tells the
 * caller whether any flag actually changed.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CallSignalPresentationPolicy {

    private CallSignalPresentationPolicy() {
    }

    public static boolean apply(List<MessageInfo> messages, String activeAcceptedCallId) {
        Map<String, Facts> factsByKey = new HashMap<>();
        for (MessageInfo message : messages) {
            if (!eligible(message)) {
                continue;
            }
            Facts facts = factsByKey.get(message.getRelatedMessageOrderKey());
            if (facts == null) {
                facts = new Facts();
                factsByKey.put(message.getRelatedMessageOrderKey(), facts);
            }
            facts.timeout |= message.getRelatedCallAction() == 4;
            facts.hangup |= message.getRelatedCallAction() == 5;
        }

        // With no active id the key stays "", which can never match an eligible key, because
        // eligible keys need text after the prefix.
        String activeKey = activeAcceptedCallId == null || activeAcceptedCallId.isEmpty()
                ? "" : "av_call:" + activeAcceptedCallId;
        boolean changed = false;
        for (MessageInfo message : messages) {
            if (message == null) {
                continue;
            }
            boolean hidden = false;
            if (eligible(message)) {
                Facts facts = factsByKey.get(message.getRelatedMessageOrderKey());
                boolean activeOperationEnded =
                        message.getRelatedMessageOrderKey().equals(activeKey);
                int action = message.getRelatedCallAction();
                // Example: under key av_call:x, actions 4 and 5 hide the 4. With actions 4 and 7,
                // no 5 and not the active key, only the 7 is hidden.
                hidden = (action == 4 && (facts.hangup || activeOperationEnded))
                        || (action == 7 && facts.timeout && !facts.hangup
                        && !activeOperationEnded);
            }
            // Ineligible messages fall through with hidden false, so a stale flag on them is
            // cleared too.
            if (message.isCallOutcomeHidden() != hidden) {
                message.setCallOutcomeHidden(hidden);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Eligible means a positive action and a key that is the av_call: prefix followed by at least
     * one character.
     */
    private static boolean eligible(MessageInfo message) {
        if (message == null || message.getRelatedCallAction() <= 0) {
            return false;
        }
        String key = message.getRelatedMessageOrderKey();
        return key != null && key.startsWith("av_call:") && key.length() > "av_call:".length();
    }

    private static final class Facts {
        boolean hangup;
        boolean timeout;
    }
}
