// Stand-in for OpenInstall (com.fm.openinstall) attribution reporting; nothing is reported from this host.
package com.fm.openinstall;

public final class OpenInstall {
    private OpenInstall() {
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
    }
}
