/*
 * Shows picked media in a grid and adds a trailing "add" tile while fewer than selectMax items are
 * held. getItemCount and isShowAddItem decide whether that tile exists, and onBindViewHolder wires
 * it to onAddPicClickListener. Each media tile shows a thumbnail from the cropped, compressed or
 * original path, plus a duration label for video or audio and a delete icon. The adapter keeps the
 * same list object that setList receives, so edits made here or by the caller are seen on both
 * sides.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;
import com.xy.domes.app.R;
import com.xy.domes.dtbase.utils.ShowImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    /**
     * View type of the trailing "add" tile; TYPE_PICTURE marks a media tile, and both types
     * inflate the same layout.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on media items; the add tile disappears once the list reaches it.
     */
    private int selectMax = 9;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;

    /**
     * Removes the item and then re-notifies the range from position onward, so the remaining
     * holders rebind with their shifted positions.
     */
    public void delete(int position) {
        try {
            // Skips NO_POSITION (-1) and indexes past the end instead of letting remove throw.
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list reference and does not notify; the caller must refresh the view
     * itself.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * Returns an empty list on null, so callers need no null check.
     */
    public List<LocalMedia> getData() {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Unlike delete, this sends no change notification, so the caller must notify after calling
     * it.
     */
    public void remove(int position) {
        if (list != null && position < list.size()) {
            list.remove(position);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9: 3 items give 4 rows (3 media plus the add tile), while 9
        // items give 9 rows and no tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The add tile is the slot just after the last media item, so with 3 items it is position 3
     * and with an empty list it is position 0.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //少于最大数量时，最后一项显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.drawable.ic_add_image);
            holder.mImg.setOnClickListener(v -> {
                // The add-tile click goes straight to the listener given in the constructor, so
                // that listener must not be null.
                mOnAddPicClickListener.onAddPicClick();
            });
        } else {
            holder.mIvDel.setVisibility(View.INVISIBLE);
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(v -> {
                // The position is read at click time rather than taken from the bind argument,
                // because earlier deletions shift items without rebinding every holder.
                int index = holder.getAdapterPosition();
                // 这里有时会返回-1造成数据下标越界
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, list.size());
                }

            });
            LocalMedia media = list.get(position);
            // When media is missing or has no path, the rest of the binding is skipped and the
            // recycled holder keeps its previous thumbnail and label.
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int mimeType = media.getChooseModel();
            final String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            Log.i(TAG, "原图地址::" + media.getPath());

            if (media.isCut()) {
                Log.i(TAG, "裁剪地址::" + media.getCutPath());
            }
            if (media.isCompressed()) {
                Log.i(TAG, "压缩地址::" + media.getCompressPath());
                // The size is in whole kilobytes by integer division, so a 2560-byte file logs as
                // "2k".
                Log.i(TAG, "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
            }
            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                Log.i(TAG, "Android Q特有地址::" + media.getAndroidQToPath());
            }
            if (media.isOriginal()) {
                Log.i(TAG, "是否开启原图功能::" + true);
                Log.i(TAG, "开启原图功能后地址::" + media.getOriginalPath());
            }

            long duration = media.getDuration();
            // The duration label is shown only for video MIME types at first; the audio branch
            // below then forces it visible.
            holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                // Sets the icon on every bind, because a recycled holder may still carry the other
                // icon.
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio,
                        0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video,
                        0, 0, 0);
            }
            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // A content-scheme path becomes a Uri only for an untouched original; cropped or
                // compressed results are passed on as plain path strings.
                Object pathTemp = PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                        ? Uri.parse(path) : path;
                ShowImageUtils.getInstance().loadRoundImageAdapter(holder.itemView.getContext(),
                        pathTemp, holder.mImg);
            }
            // The click listener is attached only if one was registered before this bind; a
            // listener set later applies to tiles bound after that.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // The position is resolved at click time so the callback gets the item's
                    // current index after any deletions.
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg, mIvDel;
        TextView tvDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.fiv);
            mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
            tvDuration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
