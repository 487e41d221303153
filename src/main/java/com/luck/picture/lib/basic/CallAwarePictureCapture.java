/*
 * Intercepts the picture selector's camera launch and permission requests so that a capture runs
 * only while a media-gate lease is held, and rolls the capture back if that lease or the owner
 * activity goes away. Capture permission requests and openCamera both go through prepare, which
 * takes the lease and registers lifecycle callbacks. openCamera then builds the native capture
 * intent, registers this object under a random id, and starts a proxy activity that reads the
 * intent back through getCameraIntent. The proxy reports through bindProxy and onNativeReturned,
 * and the listener returned by wrap ends the session. cancel returns at once after its first run,
 * while finishSession can run repeatedly.
 */
package com.luck.picture.lib.basic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.service.ForegroundService;
import com.luck.picture.lib.utils.MediaStoreUtils;
import com.garberex.common.call.BusinessCameraProxyActivity;
import com.garberex.common.call.BusinessCameraSession;
import com.garberex.common.call.BusinessCameraSessions;
import com.garberex.common.call.CallMediaGate;
import com.garberex.common.call.MediaCaptureEpoch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

/** Converts picture-selector camera menu and result delivery into one rollback-aware camera request. */
public final class CallAwarePictureCapture implements OnCameraInterceptListener,
        OnPermissionsInterceptListener, BusinessCameraSession {
    /**
     * The ticket is taken when the object is constructed. In camera-only mode, canOpen and prepare
     * test it against the gate, so a capture that has been superseded since then is refused.
     */
    private final Activity owner; private final boolean cameraOnly; private final MediaCaptureEpoch.Ticket entryTicket = CallMediaGate.captureRequest();
    private final String id = UUID.randomUUID().toString();
    private CallMediaGate.Lease lease; private PictureCommonFragment fragment; private Intent cameraIntent; private Uri output;
    private WeakReference<BusinessCameraProxyActivity> proxy = new WeakReference<>(null);
    private WeakReference<Activity> crop = new WeakReference<>(null);
    /**
     * cameraUsed is set by prepare and cleared by a non-OK camera return. nativeReturned is true
     * only after RESULT_OK. cancelled is never reset.
     */
    private boolean cameraUsed, nativeReturned, cancelled, callbacksRegistered;
    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        // Only after an OK camera return on a valid session is an activity whose class name has
        // this prefix remembered, weakly, so that cancel can finish it.
        @Override public void onActivityCreated(Activity activity, Bundle bundle) { if (nativeReturned && isValid() && activity.getClass().getName().startsWith("com.yalantis.ucrop.")) crop = new WeakReference<>(activity); }
        // Destroying the owner activity cancels the whole capture.
        @Override public void onActivityDestroyed(Activity activity) { if (activity == owner) cancel(); }
        @Override public void onActivityStarted(Activity activity) { } @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { } @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
    };

    public CallAwarePictureCapture(Activity owner, boolean cameraOnly) { this.owner = owner; this.cameraOnly = cameraOnly; }
    /**
     * Gallery mode may always open; only camera-only mode consults the gate with the entry ticket.
     */
    public boolean canOpen() { return !cameraOnly || CallMediaGate.canStart(owner, entryTicket); }
    @Override public boolean hasPermissions(Fragment fragment, String[] permission) { return fragment.getContext() != null && PermissionChecker.checkSelfPermission(fragment.getContext(), permission); }

    @Override public void requestPermission(Fragment fragment, final String[] permission, final OnRequestPermissionListener listener) {
        boolean captures = false;
        for (String p : permission) {
            // Only CAMERA or RECORD_AUDIO counts as a capture. For example, a request for storage
            // permissions alone leaves captures false, skips prepare and needs no lease.
            captures |= Manifest.permission.CAMERA.equals(p) || Manifest.permission.RECORD_AUDIO.equals(p);
        }
        final boolean needsCapture = captures;
        // When prepare refuses, the listener is never called.
        if (needsCapture && !prepare(fragment)) return;
        PermissionChecker.getInstance().requestPermissions(fragment, permission, new PermissionResultCallback() {
            @Override public void onGranted() {
                // The lease can be lost while the dialog is showing; in that case the capture is
                // cancelled instead of the grant being reported.
                if (needsCapture && !isValid()) { cancel(); return; }
                if (fragment.isAdded()) listener.onCall(permission, true);
            }
            @Override public void onDenied() {
                if (needsCapture && !isValid()) { cancel(); return; }
                if (fragment.isAdded()) listener.onCall(permission, false);
            }
        });
    }
    private boolean prepare(Fragment fragment) {
        // The cast supplies the selection config and the exit hook used by openCamera and cancel.
        if (!(fragment instanceof PictureCommonFragment) || fragment.getContext() == null) return false;
        this.fragment = (PictureCommonFragment) fragment;
        // Gallery mode refuses the camera while another capture holds the media gate.
        if (!cameraOnly && lease == null && CallMediaGate.isBusy()) {
            CallMediaGate.canStart(fragment.requireContext(), CallMediaGate.captureRequest());
            ForegroundService.stopService(fragment.requireContext());
            return false;
        }
        // This is set before the remaining checks, so a capture refused below still counts as
        // camera use when wrap decides whether to deliver.
        cameraUsed = true;
        if (cancelled || (cameraOnly && !CallMediaGate.isCurrent(entryTicket))) { cancel(); return false; }
        // A lease taken during a permission request is reused by the later openCamera. The gate
        // calls cancel if it revokes the lease.
        if (lease == null) lease = CallMediaGate.acquire(fragment.requireContext(), this::cancel);
        // The gate is checked for busy again after acquiring, and the capture rolls back if it is.
        if (lease == null || !lease.isValid() || CallMediaGate.isBusy()) { cancel(); return false; }
        if (!callbacksRegistered) { owner.getApplication().registerActivityLifecycleCallbacks(callbacks); callbacksRegistered = true; }
        return true;
    }
    @Override public void openCamera(Fragment fragment, int mediaAction, int requestCode) {
        if (!prepare(fragment)) return;
        Context context = fragment.requireContext(); PictureSelectionConfig config = this.fragment.config;
        // A mediaAction of 2 selects video capture; any other value selects a still image.
        Intent intent = new Intent(mediaAction == 2
                ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // If no installed app handles the intent, the capture is rolled back.
        if (intent.resolveActivity(context.getPackageManager()) == null) { cancel(); return; }
        output = mediaAction == 2
                ? MediaStoreUtils.createCameraOutVideoUri(context, config) : MediaStoreUtils.createCameraOutImageUri(context, config);
        if (output == null) { cancel(); return; }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags together with the ClipData give the camera app read and write access to
        // the output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri("capture", output));
        if (config.isCameraAroundState) intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        if (mediaAction == 2) {
            intent.putExtra("android.intent.extra.quickCapture", config.isQuickCapture);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoMaxSecond);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, config.videoQuality);
        }
        cameraIntent = intent;
        // The session is registered before the proxy starts so the proxy can find it by id.
        BusinessCameraSessions.put(id, this);
        try { fragment.startActivityForResult(new Intent(context, BusinessCameraProxyActivity.class)
                .putExtra("captureId", id), requestCode); }
        catch (RuntimeException ignored) { cancel(); }
    }
    @Override public Intent getCameraIntent() { return cameraIntent; }
    @Override public void bindProxy(BusinessCameraProxyActivity proxy) { this.proxy = new WeakReference<>(proxy); }
    @Override public void onNativeReturned(int resultCode) {
        // A non-OK return ends the session without cancelling. Because cameraUsed is cleared, a
        // later selector result is still delivered, and the output entry is not deleted here.
        nativeReturned = resultCode == Activity.RESULT_OK;
        if (!nativeReturned && !cancelled) { cameraUsed = false; finishSession(); }
    }
    @Override public boolean isValid() { return !cancelled && lease != null && lease.isValid(); }

    public OnResultCallbackListener<LocalMedia> wrap(final OnResultCallbackListener<LocalMedia> delegate) {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override public void onResult(ArrayList<LocalMedia> result) {
                // A result is delivered only to a live owner and, if the camera was used, only
                // while the lease is still valid. The session ends in either case.
                boolean deliver = !owner.isFinishing() && !owner.isDestroyed() && (!cameraUsed || isValid());
                finishSession(); if (deliver) delegate.onResult(result);
            }
            // Cancellation is always forwarded after the session ends.
            @Override public void onCancel() { finishSession(); delegate.onCancel(); }
        };
    }
    @Override public void cancel() {
        if (cancelled) return; cancelled = true;
        // The proxy and the crop screen are closed first, then the selector exits.
        BusinessCameraProxyActivity p = proxy.get(); if (p != null) p.cancelCapture();
        Activity c = crop.get(); if (c != null && !c.isFinishing()) c.finish();
        if (fragment != null && fragment.isAdded()) {
            ForegroundService.stopService(fragment.requireContext()); fragment.onExitPictureSelector();
        }
        // The pending output entry is deleted; a failed delete is ignored so that the rollback
        // still finishes.
        if (output != null) { try { owner.getContentResolver().delete(output, null, null); } catch (RuntimeException ignored) { } }
        finishSession();
    }
    private void finishSession() {
        // The lease is closed and dropped, and the registry entry is removed, so the proxy can no
        // longer look this session up.
        if (lease != null) lease.close(); lease = null; BusinessCameraSessions.remove(id);
        if (callbacksRegistered) owner.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        callbacksRegistered = false;
    }
}
