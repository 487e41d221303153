// Part of the stand-in for the app's backend API server (not available; see Backend): the SMS gateway. Sends
// nothing; it makes a 6-digit code per phone and keeps it, so a test or the start command can read it
// (Backend.get().lastCode(phone)). A code is valid for 5 minutes and is used up by a successful check.
package com.garberex.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class SmsGateway {
    static final long VALID_MS = 5 * 60 * 1000L;

    private static final class Sent {
        final String code;
        final int type;
        final long time;
        boolean used;

        Sent(String code, int type, long time) {
            this.code = code;
            this.type = type;
            this.time = time;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Sent> sent = new HashMap<>();

    synchronized String send(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(phone, new Sent(code, type, System.currentTimeMillis()));
        return code;
    }

    /** The last code made for phone (used or not), or null if none was sent. */
    public synchronized String lastCode(String phone) {
        Sent s = sent.get(phone);
        return s == null ? null : s.code;
    }

    /** The type the app gave when it asked for the last code (2 login, 3 change phone, 4 write-off), or -1. */
    public synchronized int lastType(String phone) {
        Sent s = sent.get(phone);
        return s == null ? -1 : s.type;
    }

    /** True (and the code is used up) when code is the unused, unexpired last code of phone. */
    synchronized boolean check(String phone, String code) {
        Sent s = sent.get(phone);
        if (s == null || s.used || !s.code.equals(code)
                || System.currentTimeMillis() - s.time > VALID_MS) {
            return false;
        }
        s.used = true;
        return true;
    }
}
