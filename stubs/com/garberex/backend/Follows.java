// Part of the stand-in for the app's backend API server (not available; see Backend): who follows whom, one
// relation for every area (the profile's follow button, the mine tab's counts, fans and follow lists).
package com.garberex.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class Follows {
    /** follower -> the accounts it follows, in follow order. */
    private final Map<Integer, LinkedHashSet<Integer>> follows = new HashMap<>();

    public synchronized boolean follows(int follower, int followee) {
        return follows.getOrDefault(follower, new LinkedHashSet<>()).contains(followee);
    }

    synchronized void set(int follower, int followee, boolean on) {
        LinkedHashSet<Integer> set = follows.computeIfAbsent(follower, k -> new LinkedHashSet<>());
        if (on) {
            set.add(followee);
        } else {
            set.remove(followee);
        }
    }

    /** The accounts userId follows, in the order followed. */
    public synchronized List<Integer> following(int userId) {
        return new ArrayList<>(follows.getOrDefault(userId, new LinkedHashSet<>()));
    }

    public synchronized List<Integer> fans(int userId) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, LinkedHashSet<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                out.add(e.getKey());
            }
        }
        return out;
    }
}
