/*
 * Callback contract for a record button that works in photo and video modes, reporting start,
 * pause, photo and segment deletion.
 */
package com.garberex.common.widget.videorecord.interfaces;

/**
 * 录制按钮：拍照 / 录像两种模式的回调。
 */
public interface IRecordButton {

    interface OnRecordButtonListener {
        /** 开始录制 */
        void onRecordStart();

        /** 录制中再次点击 */
        void onRecordPause();

        /** 拍照模式下点击 */
        void onTakePhoto();

        /** 删除分段 */
        void onDeleteParts(int currentPartsCount, long currentProgress);
    }
}
