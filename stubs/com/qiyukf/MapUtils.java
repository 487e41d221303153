// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use.
package com.qiyukf;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public final class MapUtils {
    /** The key's value, made with fn and stored when absent (atomically for a ConcurrentMap). */
    public static <K, V> V getOrPut(Map<K, V> map, K key, Function<K, V> fn) {
        V value = map.get(key);
        if (value != null) return value;
        V made = fn.apply(key);
        if (map instanceof ConcurrentMap) {
            V previous = ((ConcurrentMap<K, V>) map).putIfAbsent(key, made);
            return previous != null ? previous : made;
        }
        map.put(key, made);
        return made;
    }
}
