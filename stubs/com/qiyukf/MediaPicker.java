// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: the media picker's hook.
package com.qiyukf;

public final class MediaPicker {
    public interface PickerListener {
        /** The user asked to add media and the permissions are held. */
        void onPick();
    }
}
