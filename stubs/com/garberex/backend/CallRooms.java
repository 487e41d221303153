// Part of the stand-in for the app's backend API server (not available; see Backend): the call side of the store.
// Each account's per-minute call prices (what a callee charges) and free call cards, the dials (a caller's latest
// dial to a callee, with its media type) and the call rooms made from them. A room bills its payer per minute
// (a free card first, then coins from Account.goldBalance) and counts the other side's income.
package com.garberex.backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class CallRooms {
    /** The platform's prices per minute, in coins, for an account that set none. */
    static final double DEFAULT_VOICE_PRICE = 20;
    static final double DEFAULT_VIDEO_PRICE = 40;

    static final class Dial {
        final int callerId;
        final int calleeId;
        final int mediaType;
        final boolean preferential;

        Dial(int callerId, int calleeId, int mediaType, boolean preferential) {
            this.callerId = callerId;
            this.calleeId = calleeId;
            this.mediaType = mediaType;
            this.preferential = preferential;
        }
    }

    static final class Room {
        final int roomId;
        final int callerId;
        final int calleeId;
        /** 1 voice, 2 video (from the dial). */
        final int mediaType;
        /** 3 a normal call, 1/2 quick-match rooms (as the call page sends it). */
        final int roomType;
        final boolean preferential;
        /** Free cards the caller brought into this room and has not used yet. */
        int freeCards;
        long connectedAt;
        int minutesBilled;
        double coinsBilled;
        double income;
        boolean closed;
        int closedBy;
        /** callCount values already billed (a repeated request is answered without billing again). */
        final Set<Integer> billedCounts = new HashSet<>();

        Room(int roomId, int callerId, int calleeId, int mediaType, int roomType, boolean preferential, int freeCards) {
            this.roomId = roomId;
            this.callerId = callerId;
            this.calleeId = calleeId;
            this.mediaType = mediaType;
            this.roomType = roomType;
            this.preferential = preferential;
            this.freeCards = freeCards;
        }
    }

    private final Map<Integer, double[]> prices = new HashMap<>();
    private final Map<Integer, Integer> cards = new HashMap<>();
    private final Map<String, Dial> dials = new HashMap<>();
    private final Map<Integer, Room> rooms = new HashMap<>();

    /** The account's price per minute for a media type (1 voice, else video). */
    synchronized double price(int userId, int mediaType) {
        double[] p = prices.get(userId);
        if (p == null) {
            return mediaType == 1 ? DEFAULT_VOICE_PRICE : DEFAULT_VIDEO_PRICE;
        }
        return mediaType == 1 ? p[0] : p[1];
    }

    synchronized void setPrice(int userId, int mediaType, double price) {
        double[] p = prices.computeIfAbsent(userId, id -> new double[]{DEFAULT_VOICE_PRICE, DEFAULT_VIDEO_PRICE});
        p[mediaType == 1 ? 0 : 1] = price;
    }

    synchronized int cards(int userId) {
        return cards.getOrDefault(userId, 0);
    }

    private void setCards(int userId, int count) {
        cards.put(userId, Math.max(0, count));
    }

    synchronized void dial(int callerId, int calleeId, int mediaType, boolean preferential) {
        dials.put(callerId + ":" + calleeId, new Dial(callerId, calleeId, mediaType, preferential));
    }

    synchronized Dial lastDial(int callerId, int calleeId) {
        return dials.get(callerId + ":" + calleeId);
    }

    /** Opens the room of a dial; the free cards it brings leave the caller's stock. */
    synchronized Room open(Dial dial, int roomId, int roomType, int freeCards) {
        Room existing = rooms.get(roomId);
        if (existing != null) {
            return existing;
        }
        int brought = Math.max(0, Math.min(freeCards, cards(dial.callerId)));
        setCards(dial.callerId, cards(dial.callerId) - brought);
        Room r = new Room(roomId, dial.callerId, dial.calleeId, dial.mediaType, roomType, dial.preferential, brought);
        rooms.put(roomId, r);
        return r;
    }

    synchronized Room room(int roomId) {
        return rooms.get(roomId);
    }

    /** Closes the room; true when this call closed it (false when it was closed already). */
    synchronized boolean close(Room r, int byUserId) {
        if (r.closed) {
            return false;
        }
        r.closed = true;
        r.closedBy = byUserId;
        // Unused free cards go back to the caller.
        setCards(r.callerId, cards(r.callerId) + r.freeCards);
        r.freeCards = 0;
        return true;
    }
}
