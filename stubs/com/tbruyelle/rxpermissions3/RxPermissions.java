// Stand-in for RxPermissions (rx3, com.github.tbruyelle:rxpermissions). No permission prompt on this host:
// request(...) emits, at subscription, whether the device has granted every listed permission.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {
    private final ContextHolder holder;

    private interface ContextHolder {
        Context get();
    }

    public RxPermissions(FragmentActivity activity) {
        holder = () -> activity;
    }

    public RxPermissions(Fragment fragment) {
        holder = fragment::requireContext;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            Context context = holder.get();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
