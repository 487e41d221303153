/*
 * Remembers which terminal signals were already handled, so a repeat can be dropped. Entries are
 * keyed by the triple of local user, sender and invite id. The LinkedHashSet's insertion order
 * supplies the eviction order, and all access goes through the synchronized recordIfNew.
 */
package com.tencent.liteav.model;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Deduplicates terminal signals by local user, sender and invitation id,
 * keeping at most {@code capacity} entries and dropping the oldest first.
 */
public final class CallTerminationHistory {

    private final int capacity;
    private final Set<List<String>> received = new LinkedHashSet<>();

    /**
     * Package-private size hook; a zero or negative capacity throws.
     */
    CallTerminationHistory(int capacity) {
        if (capacity <= 0) throw new IllegalArgumentException("capacity must be positive");
        this.capacity = capacity;
    }

    public CallTerminationHistory() {
        this(256);
    }

    /**
     * Returns false only for a key seen before. If any part is blank, the signal cannot be keyed,
     * so it counts as new and is not stored.
     */
    public synchronized boolean recordIfNew(String localUserId, String originalSender, String inviteId) {
        if (isBlank(localUserId) || isBlank(originalSender) || isBlank(inviteId)) return true;
        // Arrays.asList gives value-based equals and hashCode over the three strings, so identical
        // triples collide.
        List<String> key = Arrays.asList(localUserId, originalSender, inviteId);
        if (!received.add(key)) return false;
        // Each call adds at most one entry, so removing the first iterated (oldest) key restores
        // the bound.
        if (received.size() > capacity) {
            received.remove(received.iterator().next());
        }
        return true;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
