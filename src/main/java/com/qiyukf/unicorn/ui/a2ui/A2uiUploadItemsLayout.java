/*
 * Shows an upload session's items as a flow of fixed-width tiles, with an optional title, accept
 * text, an add tile and an error line below. The tile list is never patched in place: each refresh
 * clears the flow layout and rebuilds one tile per item from the item's state. A refresher
 * Runnable is registered as the session's update callback, so every session change runs the
 * migration and then rebuilds the tiles. The callback is re-registered on attach and cleared on
 * detach. Tile clicks go to the session (delete, retry) or to the media picker fragment (add,
 * preview).
 */
package com.qiyukf.unicorn.ui.a2ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiyukf.A2uiUploadConfig;
import com.qiyukf.CardNode;
import com.qiyukf.DensityUtils2;
import com.qiyukf.ImageLoader2;
import com.qiyukf.ThemeManager;
import com.qiyukf.unicorn.R;

final class A2uiUploadItemsLayout extends LinearLayout {

	private final A2uiUploadSession session;
	private final A2uiUploadConfig pickerConfig;
	private final String addDescription;
	private final A2uiOptionFlowLayout optionLayout;
	private final TextView errorView;
	/**
	 * Kept as a field because the session holds its callback only through a WeakReference; without
	 * this strong reference the callback could be collected and updates would stop. It is also the
	 * identity that clearUpdateCallback compares against.
	 */
	private final Runnable refresher;
	private final boolean readOnly;
	private final boolean whiteBackground;

	A2uiUploadItemsLayout(Context context, CardNode node, String title, String addDescription, String accept, A2uiUploadSession session, boolean readOnly, Runnable migration) {
		super(context);
		this.setOrientation(VERTICAL);
		this.session = session;
		this.readOnly = readOnly;
		this.whiteBackground = !ViewStyler.isTransparent(node.get("style"));
		this.pickerConfig = new A2uiUploadConfig(node);
		// addDescription must be non-null because length() is called on it; an empty value falls
		// back to the string resource.
		this.addDescription = addDescription.length() > 0 ? addDescription : context.getString(R.string.ysf_a2ui_upload);
		if (title.length() > 0) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			this.addView(titleView);
		}
		this.optionLayout = new A2uiOptionFlowLayout(context);
		this.optionLayout.setLineGap(dp(8));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(this.optionLayout, layoutParams);
		if (accept.length() > 0) {
			TextView guideView = new TextView(context);
			guideView.setText(accept);
			this.addView(guideView);
		}
		this.errorView = new TextView(context);
		this.errorView.setTextColor(Color.rgb(0xf5, 0x22, 0x2d));
		this.errorView.setTextSize(12);
		this.addView(this.errorView);
		// Registered in the constructor so that session changes made before the view is attached
		// still rebuild it.
		this.refresher = () -> this.runAndRefresh(migration);
		this.session.setUpdateCallback(this.refresher);
		// The first build does not run the migration; only session-driven refreshes do.
		this.refreshItems();
	}

	private void runAndRefresh(Runnable migration) {
		// The migration runs before the rebuild so the rebuilt tiles reflect its effects.
		migration.run();
		this.refreshItems();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Another layout may have replaced the session's single callback, or this one was cleared
		// on detach, so it is set again; running it at once catches up on changes missed while
		// detached.
		this.session.setUpdateCallback(this.refresher);
		this.refresher.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The session clears the callback only if it is still this one, so detaching does not drop
		// a newer layout's callback.
		this.session.clearUpdateCallback(this.refresher);
		super.onDetachedFromWindow();
	}

	private int dp(int value) {
		return DensityUtils2.dpToPx(this.getContext(), value);
	}

	/**
	 * Tiles are rebuilt from scratch in item order, followed by the add tile only while the count
	 * is below maxCount; with maxCount 3 and three items, no add tile is shown. The error line is
	 * hidden in read-only mode, but its text is still set whenever errorRes is non-zero.
	 */
	private void refreshItems() {
		this.optionLayout.removeAllViews();
		for (A2uiUploadSession.UploadItem item : this.session.items) {
			this.bindItem(item);
		}
		if (this.session.items.size() < this.pickerConfig.maxCount) {
			this.addAddButton();
		}
		this.errorView.setVisibility(!this.readOnly && this.session.errorRes != 0 ? VISIBLE : GONE);
		if (this.session.errorRes != 0) {
			this.errorView.setText(this.session.errorRes);
		}
	}

	private LinearLayout addItemView() {
		// Inflated with the flow layout as parent only to resolve layout params; it is attached
		// below with a width of 81dp and an 8dp right margin.
		LinearLayout itemView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.ysf_item_loading_unloading_confirm, this.optionLayout, false);
		itemView.setOrientation(VERTICAL);
		if (this.whiteBackground) {
			itemView.findViewById(R.id.ysf_fl_Photo).setBackgroundColor(Color.WHITE);
		}
		MarginLayoutParams layoutParams = new MarginLayoutParams(dp(81), LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = dp(8);
		this.optionLayout.addView(itemView, layoutParams);
		return itemView;
	}

	private void addAddButton() {
		LinearLayout itemView = this.addItemView();
		View container = itemView.findViewById(R.id.ysf_fl_Photo);
		ImageView image = itemView.findViewById(R.id.ysf_iv_Photo);
		ImageView tag = itemView.findViewById(R.id.ysf_iv_leave_msg_video_tag);
		itemView.findViewById(R.id.ysf_iv_delete).setVisibility(GONE);
		if (ThemeManager.getInstance().isEnabled()) {
			tag.setColorFilter(Color.parseColor(ThemeManager.getInstance().getTheme().getUploadStyle().getTagColor()), PorterDuff.Mode.SRC_IN);
			image.setColorFilter(Color.parseColor(ThemeManager.getInstance().getTheme().getUploadStyle().getIconColor()), PorterDuff.Mode.SRC_IN);
		}
		container.setContentDescription(this.addDescription);
		// A disabled add tile is dimmed to 0.4 alpha and gets no click listener at all.
		boolean enabled = !this.readOnly && this.session.canUpload();
		container.setEnabled(enabled);
		image.setAlpha(enabled ? 1F : 0.4F);
		tag.setAlpha(enabled ? 1F : 0.4F);
		if (enabled) {
			container.setOnClickListener(this::onAddClick);
		}
	}

	/**
	 * The item state selects the tile: "done" opens a preview on click, "error" shows error text
	 * and perhaps a retry overlay, and any other state shows a centred progress spinner.
	 */
	private void bindItem(A2uiUploadSession.UploadItem item) {
		LinearLayout itemView = this.addItemView();
		FrameLayout container = itemView.findViewById(R.id.ysf_fl_Photo);
		ImageView image = itemView.findViewById(R.id.ysf_iv_Photo);
		ImageView tag = itemView.findViewById(R.id.ysf_iv_leave_msg_video_tag);
		ImageView delete = itemView.findViewById(R.id.ysf_iv_delete);
		container.setContentDescription(item.name);
		// getUri gives the remote URL once the item is done with an http or https URL, and the
		// local URI otherwise, so a tile without either gets no thumbnail.
		Uri uri = item.getUri();
		if (uri != null) {
			ImageLoader2.loadThumbnail(uri.toString(), image, dp(81), dp(81));
		}
		boolean done = "done".equals(item.state);
		tag.setVisibility(done && item.getMimeType().startsWith("video/") ? VISIBLE : GONE);
		tag.setImageResource(R.drawable.ysf_video_play_icon);
		if (done) {
			container.setOnClickListener(v -> this.onItemClick(item, v));
		} else if ("error".equals(item.state)) {
			this.showItemError(itemView, container, item);
		} else {
			ProgressBar progress = new ProgressBar(this.getContext());
			progress.setContentDescription(this.getContext().getString(R.string.ysf_a2ui_uploading));
			container.addView(progress, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
		}
		delete.setVisibility(this.readOnly || !this.session.canUpload() ? GONE : VISIBLE);
		delete.setContentDescription(this.getContext().getString(R.string.ysf_delete_has_blank));
		delete.setOnClickListener(v -> this.onDeleteClick(item, v));
		// Brought to front so the delete icon stays above the spinner or retry overlay added to
		// the container.
		delete.bringToFront();
	}

	private void showItemError(LinearLayout itemView, FrameLayout container, A2uiUploadSession.UploadItem item) {
		TextView errorText = new TextView(this.getContext());
		// An errorCode of 0 falls back to the generic upload-failed string.
		errorText.setText(item.errorCode == 0 ? R.string.ysf_a2ui_upload_failed : item.errorCode);
		errorText.setTextColor(Color.rgb(0xf5, 0x22, 0x2d));
		errorText.setTextSize(12);
		itemView.addView(errorText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Retry is offered only when the layout is editable, the session allows uploads and the
		// item is marked retryable.
		if (this.readOnly || !this.session.canUpload() || !item.retryable) {
			return;
		}
		TextView retryButton = new TextView(this.getContext());
		retryButton.setText(R.string.ysf_a2ui_retry);
		retryButton.setGravity(Gravity.CENTER);
		retryButton.setBackgroundColor(0xccffffff);
		retryButton.setOnClickListener(v -> this.onRetryClick(item, v));
		container.addView(retryButton, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(32), Gravity.CENTER));
	}

	private void onAddClick(View v) {
		if (!this.session.canUpload()) {
			return;
		}
		if (!A2uiMediaPickerFragment.open(this.getContext(), this.session, this.pickerConfig)) {
			// When the picker cannot open, the session records the error and notifies, which
			// rebuilds this layout with the error line.
			this.session.showUploadFailed();
		}
	}

	private void onItemClick(A2uiUploadSession.UploadItem item, View v) {
		Context context = this.getContext();
		// Preview opens read-only when this layout is read-only or the session cannot upload.
		if (!A2uiMediaPickerFragment.preview(context, this.session, item, this.readOnly || !this.session.canUpload())) {
			this.session.showUploadFailed();
		}
	}

	private void onDeleteClick(A2uiUploadSession.UploadItem item, View v) {
		this.session.removeFile(item);
	}

	private void onRetryClick(A2uiUploadSession.UploadItem item, View v) {
		this.session.retry(item);
	}
}
