/*
 * Guards one lazily created value that only one lease at a time may own. Callers take a lease from
 * begin, get the value through getOrCreate, and give it up through release, which runs the
 * releaser on it. All methods lock on the slot.
 */
package com.tormeria.beauty.utils;

public final class BeautyEngineSlot<T> {
    public interface Factory<T> { T create(); }
    public interface Releaser<T> { void release(T value); }
    public static final class Lease {
        private final long id; private volatile boolean closed;
        private Lease(long id) { this.id = id; }
        public long getId() { return id; }
        public boolean isClosed() { return closed; }
    }
    /**
     * nextId numbers leases from 1 upward; owner and value are set together and cleared together.
     * releasing is true only while the releaser runs, so a getOrCreate made from inside that
     * callback on the same thread returns null.
     */
    private long nextId; private Lease owner; private T value; private boolean releasing;
    public synchronized Lease begin() { return new Lease(++nextId); }
    public synchronized T getOrCreate(Lease lease, Factory<T> factory) {
        if (lease == null || lease.closed || releasing) return null;
        // A second lease gets null, not a new value, until the owner releases.
        if (owner == lease) return value; if (owner != null) return null;
        // If the factory returns null or throws, the lease is closed for good, so the caller must
        // begin a new lease to retry.
        try { T created = factory.create(); if (created == null) { lease.closed = true; return null; } owner = lease; value = created; return created; } catch (RuntimeException thrown) { lease.closed = true; throw thrown; }
    }
    public synchronized boolean release(Lease lease, Releaser<T> releaser) {
        // The lease is closed before the owner check, so even a lease that never owned the value
        // cannot be used afterwards.
        if (lease == null || lease.closed) return false; lease.closed = true; if (owner != lease) return false; T current = value; releasing = true;
        // a failed release leaves the slot owned by the closed lease
        if (current != null) { try { releaser.release(current); } catch (Throwable thrown) { releasing = false; throw thrown; } }
        owner = null; value = null; releasing = false;
        return true;
    }
}
