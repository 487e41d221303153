/*
 * Shows a status message as a rounded dark label centred over the activity's content root, and
 * also shows plain toasts. Every public method posts its work to the UI thread, so promptView is
 * only touched there. The label is created lazily on the first show and reused after that. hide
 * only makes it GONE, while release detaches it so that the next show builds a new one.
 */
package com.tencent.liteav.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Non-interactive connection status overlay shown above the activity content.
 *
 * The prompt uses clickable=false/focusable=false so it does not take touches from views below it.
 */
public final class CallConnectionPrompt {

    private final Activity activity;
    private TextView promptView;

    public CallConnectionPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show(final String message) {
        activity.runOnUiThread(() -> {
            // A finishing or destroyed activity gets no new view. isDestroyed needs API 17, hence
            // the version check.
            if (activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) return;
            ensureView();
            promptView.setText(message);
            promptView.setVisibility(View.VISIBLE);
            // Raises the label above content siblings added after it.
            promptView.bringToFront();
        });
    }

    public void hide() {
        activity.runOnUiThread(() -> {
            // A hide before any show does nothing.
            if (promptView != null) {
                promptView.setVisibility(View.GONE);
            }
        });
    }

    public void showToast(final String message) {
        activity.runOnUiThread(() -> {
            Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
            // Centres the toast on screen instead of at its default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    public void release() {
        activity.runOnUiThread(() -> {
            // Detaching the view and nulling the field make the next show create a fresh label.
            if (promptView != null && promptView.getParent() instanceof ViewGroup) {
                ((ViewGroup) promptView.getParent()).removeView(promptView);
            }
            promptView = null;
        });
    }

    private void ensureView() {
        if (promptView != null) return;
        // FrameLayout.LayoutParams with CENTER gravity place the label in the middle of the
        // content root.
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16f);
        view.setGravity(Gravity.CENTER);
        // A non-clickable, non-focusable label lets touches reach the views underneath.
        view.setClickable(false);
        view.setFocusable(false);
        int horizontal = dp(24);
        int vertical = dp(14);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: black, mostly opaque.
        background.setColor(0xD9000000);
        background.setCornerRadius(dp(12));
        view.setBackground(background);
        // setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setElevation(dp(8));
        }
        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        promptView = view;
    }

    private int dp(int value) {
        // Converts dp to pixels using the screen density. Example: 24 dp at density 2.0 gives 48
        // px.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
