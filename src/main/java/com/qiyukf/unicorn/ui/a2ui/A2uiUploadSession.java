/*
 * Tracks a card's upload items, seeded with already-uploaded files from JSON, and uploads picked
 * content URIs one at a time. addFiles and retry mark items "queued". startNextUpload marks the
 * first queued item "uploading" and hands a detached copy of it to a shared single-thread
 * executor. There the content is checked by type and size and copied into a cache temp file. The
 * result is posted back through mainHandler to onPrepared, which enforces a total-size limit and
 * the upload gate, then sends the file via the NIM message service. finishUpload routes a result
 * into onUploadFinished, which marks the item done or error, deletes the temp file and starts the
 * next. Changes are reported through onChanged and a weakly held view callback.
 */
package com.qiyukf.unicorn.ui.a2ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.qiyukf.A2uiUploadConfig;
import com.qiyukf.module.log.base.AbsUnicornLog;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.attachment.FileAttachment;
import com.qiyukf.unicorn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class A2uiUploadSession {

	/**
	 * Extra condition checked by canUpload; a null gate leaves only the active flag deciding.
	 */
	interface Gate {

		boolean isOpen();
	}

	/**
	 * state holds "queued", "uploading", "done" or "error" as set in this class; id is random
	 * unless restored from JSON.
	 */
	static final class UploadItem {

		String id;
		Uri localUri;
		File file;
		String name;
		int type;
		long size;
		String url;
		String state;
		String mimeType;
		int errorCode;
		boolean retryable;

		UploadItem() {
			this.id = UUID.randomUUID().toString();
			this.name = "";
			this.url = "";
			this.state = "queued";
			this.mimeType = "";
		}

		String getMimeType() {
			// An explicit mime type wins; otherwise the extension after the last dot is
			// lowercased, so "a.JPG" looks up "jpg", and an unknown or missing extension gives
			// application/octet-stream.
			if (this.mimeType.length() > 0) {
				return this.mimeType;
			}
			String ext = "";
			if (this.name.contains(".")) {
				ext = this.name.substring(this.name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
			}
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			return mime == null ? "application/octet-stream" : mime;
		}

		Uri getUri() {
			if ("done".equals(this.state) && (this.url.startsWith("https://") || this.url.startsWith("http://"))) {
				return Uri.parse(this.url);
			}
			return this.localUri;
		}
	}

	public Runnable onChanged;
	/**
	 * Static, so preparation work for every session runs one job after another on a single thread.
	 */
	private static final ExecutorService UPLOAD_EXECUTOR = Executors.newSingleThreadExecutor();
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	boolean active;
	Gate gate;
	final List<UploadItem> items = new ArrayList<>();
	private Context context;
	private A2uiUploadConfig config;
	private WeakReference<Runnable> callback = new WeakReference<>(null);
	/**
	 * Set from choosing a target until onPrepared discards it or onUploadFinished runs; it keeps
	 * each session to one upload at a time.
	 */
	private boolean uploading;
	/**
	 * 0 means no session-level error; otherwise a string resource shown by the layout.
	 */
	int errorRes;

	/**
	 * Entries without a url are skipped; the rest become "done" items with no local URI or temp
	 * file, keeping the JSON id when present.
	 */
	public A2uiUploadSession(JSONArray files) {
		for (int i = 0; i < files.length(); i++) {
			JSONObject file = files.optJSONObject(i);
			if (file != null && file.optString("url").length() != 0) {
				UploadItem item = new UploadItem();
				item.id = file.optString("id", item.id);
				item.name = file.optString("name");
				item.url = file.optString("url");
				item.size = file.optLong("size");
				item.type = file.optInt("type", 0);
				item.state = "done";
				this.items.add(item);
			}
		}
	}

	public JSONArray getUploadedFiles() {
		JSONArray array = new JSONArray();
		for (UploadItem item : this.items) {
			// Only done items are reported; queued, uploading and failed items are left out.
			if ("done".equals(item.state)) {
				JSONObject json = new JSONObject();
				try {
					json.put("id", item.id);
					json.put("type", item.type);
					json.put("name", item.name);
					json.put("size", item.size);
					json.put("url", item.url);
					array.put(json);
				} catch (Exception e) {
					AbsUnicornLog.e("A2uiUploadSession", "uploaded file data build failed", e);
				}
			}
		}
		return array;
	}

	public boolean hasPending() {
		for (UploadItem item : this.items) {
			// Failed items count as pending too, not just queued or uploading ones.
			if (!"done".equals(item.state)) {
				return true;
			}
		}
		return false;
	}

	void showUploadFailed() {
		this.errorRes = R.string.ysf_a2ui_upload_failed;
		notifyChanged();
	}

	static void finishUpload(A2uiUploadSession session, UploadItem item, String url, int errorRes) {
		session.onUploadFinished(item, url, errorRes);
	}

	void setUpdateCallback(Runnable callback) {
		this.callback = new WeakReference<>(callback);
	}

	void clearUpdateCallback(Runnable callback) {
		if (this.callback.get() == callback) {
			this.callback.clear();
		}
	}

	/**
	 * The count check is all or nothing: with maxCount 5, three items and three new URIs, 6 > 5
	 * sets the count error and adds none. The application context and config are stored for later
	 * use by resolveAndCopy.
	 */
	void addFiles(Context context, List<Uri> uris, A2uiUploadConfig config) {
		if (!canUpload()) {
			return;
		}
		this.context = context.getApplicationContext();
		this.config = config;
		this.errorRes = 0;
		if (this.items.size() + uris.size() > config.maxCount) {
			this.errorRes = R.string.ysf_a2ui_upload_count;
			notifyChanged();
			return;
		}
		for (Uri uri : uris) {
			UploadItem item = new UploadItem();
			item.localUri = uri;
			// A provisional name; resolveAndCopy replaces it with the provider's display name when
			// one is available.
			item.name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
			this.items.add(item);
		}
		notifyChanged();
		startNextUpload();
	}

	void removeFile(UploadItem item) {
		if (!canUpload()) {
			return;
		}
		this.items.remove(item);
		this.errorRes = 0;
		// An uploading item's temp file is left in place here; onPrepared or onUploadFinished find
		// the item gone and delete it then.
		if (!"uploading".equals(item.state) && item.file != null) {
			item.file.delete();
			item.file = null;
		}
		notifyChanged();
	}

	void retry(UploadItem item) {
		// Only failed items flagged retryable return to the queue.
		if (canUpload() && this.items.contains(item) && "error".equals(item.state) && item.retryable) {
			item.state = "queued";
			item.errorCode = 0;
			this.errorRes = 0;
			notifyChanged();
			startNextUpload();
		}
	}

	private void startNextUpload() {
		// Nothing starts while an upload is running or before addFiles has set the context, as
		// with sessions built only from JSON.
		if (this.uploading || this.context == null) {
			return;
		}
		UploadItem target = null;
		for (UploadItem item : this.items) {
			if ("queued".equals(item.state)) {
				target = item;
				break;
			}
		}
		if (target == null) {
			return;
		}
		this.uploading = true;
		target.state = "uploading";
		notifyChanged();
		// The background step works on this copy rather than the live item; its results are merged
		// back on the main thread in onPrepared.
		UploadItem input = new UploadItem();
		input.localUri = target.localUri;
		input.name = target.name;
		input.file = target.file;
		input.size = target.size;
		UploadItem finalTarget = target;
		UPLOAD_EXECUTOR.execute(() -> startPrepare(finalTarget, input));
	}

	private void startPrepare(UploadItem target, UploadItem input) {
		int errorRes = 0;
		try {
			if (input.file == null || !input.file.isFile()) {
				resolveAndCopy(input);
			}
		} catch (Exception e) {
			AbsUnicornLog.e("A2uiUploadSession", "upload file preparation failed", e);
			// UnsupportedOperationException maps to the type error, IllegalArgumentException to
			// the size error, and anything else to the generic failure. A partial temp file is
			// deleted.
			errorRes = e instanceof UnsupportedOperationException ? R.string.ysf_a2ui_upload_type
					: e instanceof IllegalArgumentException ? R.string.ysf_a2ui_upload_size
					: R.string.ysf_a2ui_upload_failed;
			if (input.file != null) {
				input.file.delete();
				input.file = null;
			}
		}
		int finalRes = errorRes;
		this.mainHandler.post(() -> onPrepared(target, input, finalRes));
	}

	private void onPrepared(UploadItem target, UploadItem input, int errorRes) {
		// The prepared fields are copied back even on failure, so the tile shows the resolved
		// name.
		target.name = input.name;
		target.file = input.file;
		target.size = input.size;
		target.mimeType = input.mimeType;
		// The item was removed while being prepared: its file is discarded and the queue moves on
		// without marking an error.
		if (!this.items.contains(target)) {
			if (target.file != null) {
				target.file.delete();
				target.file = null;
			}
			this.uploading = false;
			startNextUpload();
		} else if (errorRes != 0) {
			onUploadFinished(target, null, errorRes);
		} else {
			// The total covers every item except other failed ones, target included. Done items of
			// 30 MiB and 15 MiB plus a 10 MiB target give 55 MiB, over 52,428,800 bytes (50 MiB),
			// so the target fails with the size error. Queued items not yet prepared still have
			// size 0.
			long total = 0L;
			for (UploadItem item : this.items) {
				if (item != target && "error".equals(item.state)) {
					continue;
				}
				total += item.size;
			}
			if (total > 50L * 1024L * 1024L) {
				if (target.file != null) {
					target.file.delete();
					target.file = null;
				}
				onUploadFinished(target, null, R.string.ysf_a2ui_upload_size);
				return;
			}
			// The gate is checked again because it may have closed while the file was being
			// prepared.
			if (!canUpload()) {
				if (target.file != null) {
					target.file.delete();
					target.file = null;
				}
				onUploadFinished(target, null, R.string.ysf_a2ui_upload_failed);
				return;
			}
			FileAttachment attachment = new FileAttachment();
			attachment.setPath(target.file.getAbsolutePath());
			attachment.setSize(target.size);
			attachment.setDisplayName(target.name);
			try {
				NIMClient.getService(MsgService.class).sendFile(attachment).setCallback(new A2uiUploadCallback(this, target));
			} catch (Exception e) {
				AbsUnicornLog.e("A2uiUploadSession", "file upload start failed", e);
				onUploadFinished(target, null, R.string.ysf_a2ui_upload_failed);
			}
		}
	}

	/**
	 * Runs on the executor. The declared provider size is checked against maxSize before any
	 * copying, and only image or video mime types pass, taken from the provider or else guessed
	 * from the extension.
	 */
	private void resolveAndCopy(UploadItem item) throws Exception {
		String mime = this.context.getContentResolver().getType(item.localUri);
		try (Cursor cursor = this.context.getContentResolver().query(item.localUri, new String[]{"_display_name", "_size"}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex("_display_name");
				if (index >= 0 && !cursor.isNull(index)) {
					item.name = cursor.getString(index);
				}
				int sizeIndex = cursor.getColumnIndex("_size");
				if (sizeIndex >= 0 && !cursor.isNull(sizeIndex) && cursor.getLong(sizeIndex) > this.config.maxSize) {
					throw new IllegalArgumentException();
				}
			}
		}
		String ext = item.name.contains(".") ? item.name.substring(item.name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
		if (mime == null) {
			mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		}
		if (mime == null || (!mime.startsWith("image/") && !mime.startsWith("video/"))) {
			throw new UnsupportedOperationException();
		}
		// accept list: comma separated "*/*", ".ext", "type/*" or full mime types
		if (this.config.accept.trim().length() != 0) {
			String lowerName = item.name == null ? "" : item.name.toLowerCase(Locale.ROOT);
			String lowerMime = mime.toLowerCase(Locale.ROOT);
			boolean accepted = false;
			for (String token : this.config.accept.toLowerCase(Locale.ROOT).split(",")) {
				String rule = token.trim();
				if ("*/*".equals(rule) || rule.startsWith(".") && lowerName.endsWith(rule)
						|| rule.endsWith("/*") && lowerMime.startsWith(rule.substring(0, rule.length() - 1))
						|| rule.length() > 0 && rule.equals(lowerMime)) {
					accepted = true;
					break;
				}
			}
			if (!accepted) {
				throw new UnsupportedOperationException();
			}
		}
		item.mimeType = mime;
		// An extension of 1 to 12 lowercase letters or digits is kept as the temp suffix; anything
		// else becomes ".tmp".
		String suffix = ext.matches("[a-z0-9]{1,12}") ? "." + ext : ".tmp";
		item.file = File.createTempFile("ysf_a2ui_", suffix, this.context.getCacheDir());
		long total = 0L;
		try (InputStream input = this.context.getContentResolver().openInputStream(item.localUri);
			 FileOutputStream output = new FileOutputStream(item.file)) {
			if (input == null) {
				throw new IOException();
			}
			byte[] buffer = new byte[32768];
			int read;
			while ((read = input.read(buffer)) != -1) {
				total += read;
				// Actual bytes are counted because the provider may report no size; going over
				// maxSize or 50 MiB aborts the copy, and startPrepare deletes the partial file.
				if (total > this.config.maxSize || total > 50L * 1024L * 1024L) {
					throw new IllegalArgumentException();
				}
				output.write(buffer, 0, read);
			}
		}
		item.size = total;
	}

	/**
	 * Success requires an http or https URL; anything else is an error, retryable only for the
	 * generic failure on items with a local URI. The temp file is deleted in every branch before
	 * the next upload starts.
	 */
	private void onUploadFinished(UploadItem target, String url, int errorRes) {
		this.uploading = false;
		if (!this.items.contains(target)) {
			if (target.file != null) {
				target.file.delete();
				target.file = null;
			}
		} else if (url != null && (url.startsWith("https://") || url.startsWith("http://"))) {
			target.url = url;
			target.state = "done";
			if (target.file != null) {
				target.file.delete();
				target.file = null;
			}
		} else {
			target.state = "error";
			target.errorCode = errorRes;
			target.retryable = errorRes == R.string.ysf_a2ui_upload_failed && target.localUri != null;
			if (target.file != null) {
				target.file.delete();
				target.file = null;
			}
		}
		notifyChanged();
		startNextUpload();
	}

	private void notifyChanged() {
		// The public hook runs before the view callback on every change.
		if (this.onChanged != null) {
			this.onChanged.run();
		}
		Runnable view = this.callback.get();
		if (view != null) {
			view.run();
		}
	}

	boolean canUpload() {
		return this.active && (this.gate == null || this.gate.isOpen());
	}
}
