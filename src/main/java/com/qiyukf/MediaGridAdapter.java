/*
 * Binds a grid of selected media items to views, with one special placeholder tile that opens the
 * picker. getView reuses recycled cells through a ViewHolder kept in the view's tag. It then takes
 * one of three branches: the placeholder marked by mimeType "EMPTY_TYPE_TAG", a real item with a
 * uri whose thumbnail is loaded asynchronously, or an item with no uri that is shown blank. Click
 * handling is left to listener classes that receive this adapter and, for real items, the bound
 * position. A static helper starts a permission request on the adapter's activity.
 */
package com.qiyukf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.qiyukf.unicorn.mediaselect.internal.entity.Item;

import java.util.ArrayList;

public class MediaGridAdapter extends BaseAdapter
{
    /**
     * Used to inflate cells and to run permission requests. The Fragment constructor fills it from
     * fragment.getActivity().
     */
    Activity activity;
    Fragment fragment;
    /**
     * Held by reference and read on every getCount and getView call, so edits to this list appear
     * once the adapter is notified.
     */
    ArrayList<Item> items;
    MediaSelectCallback callback;
    MediaPicker.PickerListener pickerListener;

    public MediaGridAdapter(Activity activity, ArrayList<Item> items, MediaSelectCallback callback, MediaPicker.PickerListener pickerListener)
    {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        this.pickerListener = pickerListener;
    }

    public MediaGridAdapter(Fragment fragment, ArrayList<Item> items, MediaSelectCallback callback, MediaPicker.PickerListener pickerListener)
    {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.items = items;
        this.callback = callback;
        this.pickerListener = pickerListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when items move or are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // A fresh cell gets its ViewHolder from the constructor. A recycled cell already carries
        // one in its tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ysf_item_loading_unloading_confirm, null);
            viewHolder = new ViewHolder(convertView);
        } else
        {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        final Item item = items.get(position);
        // A null item leaves the cell as last bound, so a recycled view keeps its earlier image
        // and listeners.
        if (item != null)
        {
            // Placeholder tile: the delete icon is hidden and videoTagView is reused to draw the
            // add icon instead of a play badge.
            if ("EMPTY_TYPE_TAG".equals(item.mimeType))
            {
                viewHolder.photoView.setImageResource(R.drawable.ysf_leave_msg_select_photo_default_back);
                viewHolder.photoView.setTag("");
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.videoTagView.setVisibility(View.VISIBLE);
                viewHolder.videoTagView.setImageResource(R.drawable.ysf_leave_msg_add_back);
                // Both tints come from theme colour strings. Color.parseColor throws
                // IllegalArgumentException if a string cannot be parsed.
                if (ThemeManager.getInstance().hasCustomTheme())
                {
                    viewHolder.videoTagView.getDrawable().setColorFilter(Color.parseColor(ThemeManager.getInstance().getThemeConfig().getPhotoPickerStyle().getAddIconColor()), PorterDuff.Mode.SRC_IN);
                    viewHolder.photoView.getDrawable().setColorFilter(Color.parseColor(ThemeManager.getInstance().getThemeConfig().getPhotoPickerStyle().getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                }
                viewHolder.photoLayout.setOnClickListener(new AddPhotoClickListener(this));
            } else
            {
                if (item.uri != null)
                {
                    // With isUseSAF off, every item with a uri gets a thumbnail. With it on, only
                    // videos and images do, and anything else shows the unknown-file icon.
                    if (!UnicornCore.getOptions().isUseSAF || item.isVideo() || item.isImage())
                    {
                        if (item.isVideo())
                        {
                            viewHolder.videoTagView.setVisibility(View.VISIBLE);
                            viewHolder.videoTagView.setImageResource(R.drawable.ysf_video_play_icon);
                        } else
                        {
                            viewHolder.videoTagView.setVisibility(View.GONE);
                        }
                        // The tag records which uri this ImageView is bound to. The other branches
                        // set an empty string.
                        viewHolder.photoView.setTag(item.uri.toString());
                        // Width and height get the same value derived from 81.0f, so thumbnails
                        // are requested at a square size.
                        ImageLoader2.load(item.uri.toString(), DensityUtils2.dpToPx(null, 81.0f), DensityUtils2.dpToPx(null, 81.0f), new ThumbnailLoadCallback(this, viewHolder, item));
                    } else
                    {
                        viewHolder.photoView.setImageResource(R.drawable.ysf_message_file_icon_unknown_preview);
                        viewHolder.videoTagView.setVisibility(View.GONE);
                    }
                } else
                {
                    // An item without a uri still gets the delete and item click listeners set
                    // below.
                    viewHolder.photoView.setImageDrawable(null);
                    viewHolder.photoView.setTag("");
                    viewHolder.videoTagView.setVisibility(View.GONE);
                }
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                // The listeners capture the position at bind time. Rebinding a recycled cell
                // replaces them, so they always match the cell's current item.
                viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
                viewHolder.photoLayout.setOnClickListener(new ItemClickListener(this, position));
            }
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView deleteView;
        public FrameLayout photoLayout;
        public ImageView photoView;
        public ImageView videoTagView;

        /**
         * The views are looked up once per inflated cell. Storing the holder as the root's tag
         * lets getView cast it back on reuse.
         */
        public ViewHolder(View rootView) {
            this.photoLayout = (FrameLayout) rootView.findViewById(R.id.ysf_fl_Photo);
            this.photoView = (ImageView) rootView.findViewById(R.id.ysf_iv_Photo);
            this.deleteView = (ImageView) rootView.findViewById(R.id.ysf_iv_delete);
            this.videoTagView = (ImageView) rootView.findViewById(R.id.ysf_iv_leave_msg_video_tag);
            rootView.setTag(this);
        }
    }

    /**
     * Requests the REQUIRED permission group against the adapter's activity. The result goes to a
     * PermissionCallback that holds the adapter, the event and its entry.
     */
    static void requestPermission(final MediaGridAdapter mediaGridAdapter, UnicornEventBase unicornEventBase, final RequestPermissionEventEntry requestPermissionEventEntry)
    {
        PermissionRequester.with(mediaGridAdapter.activity).permissions(PermissionGroups.REQUIRED).callback(new PermissionCallback(mediaGridAdapter, unicornEventBase, requestPermissionEventEntry)).request();
    }


}
