/*
 * Keeps one list, items, holding the picked images and, while there is room, a trailing add slot,
 * and shows it in a RecyclerView grid through the inner adapter. Callers add pictures with
 * addAddImages and read them back with getImages; the close button removes one. Each change
 * rebuilds the add slot and refreshes the whole grid. Taps on the slot and on an image are passed
 * to the listener, which decides how to pick or preview images.
 */
package com.prividor.schoolrunning.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.AddImagesInfo;
import com.prividor.schoolrunning.databinding.ItemAddImagesBinding;
import com.prividor.schoolrunning.databinding.LayoutAddImagesBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 添加图片的网格：type "2" 为已选图片（可删除、点击预览），type "1" 为添加按钮（未达上限时排在最后）
 */
public class AddImagesView extends LinearLayout {
    /**
     * Type tags stored in AddImagesInfo: any entry whose type is not "1" counts as an image.
     */
    private static final String TYPE_ADD = "1";
    private static final String TYPE_IMAGE = "2";

    public interface AddImagesViewListener {
        void onAdd();

        void onPreview(AddImagesInfo item, List<AddImagesInfo> list);
    }

    private final int addImgs;
    private final int addCloseImgs;
    private final int addErrImgs;
    /**
     * Maximum number of images; once reached, the add slot is dropped.
     */
    private final int limitNums;
    private final int columnNums;
    private final List<AddImagesInfo> items = new ArrayList<>();
    private final ImagesAdapter adapter = new ImagesAdapter();
    private AddImagesViewListener listener;

    public AddImagesView(Context context) {
        this(context, null);
    }

    public AddImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddImagesStyle);
        addImgs = a.getResourceId(R.styleable.AddImagesStyle_add_imgs, R.mipmap.iv_add_images_add);
        addCloseImgs = a.getResourceId(R.styleable.AddImagesStyle_add_close_imgs, R.mipmap.iv_add_img_close);
        addErrImgs = a.getResourceId(R.styleable.AddImagesStyle_add_err_imgs, R.mipmap.iv_add_err);
        // Limit and column count default to 9 and 4 and are clamped to at least 1, so the grid
        // always has a column and the limit check always has room for one entry.
        limitNums = Math.max(1, a.getInt(R.styleable.AddImagesStyle_add_limit_nums, 9));
        columnNums = Math.max(1, a.getInt(R.styleable.AddImagesStyle_column_nums, 4));
        a.recycle();

        LayoutAddImagesBinding binding = LayoutAddImagesBinding.inflate(LayoutInflater.from(context), this, true);
        binding.rvContent.setLayoutManager(new GridLayoutManager(context, columnNums));
        binding.rvContent.setAdapter(adapter);
        // Start with only the add slot, so an empty view shows one tappable cell.
        items.add(new AddImagesInfo(null, TYPE_ADD));
    }

    public void setAddImagesViewListener(AddImagesViewListener listener) {
        this.listener = listener;
    }

    /** 已选的图片（不含添加按钮） */
    public List<AddImagesInfo> getImages() {
        // Builds a new list each call, so callers can change it without touching the grid.
        List<AddImagesInfo> images = new ArrayList<>();
        for (AddImagesInfo info : items) {
            if (!TYPE_ADD.equals(info.getType())) {
                images.add(info);
            }
        }
        return images;
    }

    /** 追加图片，超出上限的部分不加；未满时末尾保留添加按钮 */
    public void addAddImages(List<AddImagesInfo> images) {
        // Drop the slot first so it does not count toward the limit while images are appended.
        removeAddSlot();
        for (AddImagesInfo info : images) {
            // Extra images are ignored: with a limit of 9 and 7 images shown, adding 4 keeps the
            // first 2 and leaves no add slot.
            if (items.size() >= limitNums) {
                break;
            }
            items.add(info);
        }
        // Put the slot back at the end only when there is still room.
        if (items.size() < limitNums) {
            items.add(new AddImagesInfo(null, TYPE_ADD));
        }
        adapter.notifyDataSetChanged();
    }

    private void remove(AddImagesInfo info) {
        items.remove(info);
        // The slot is removed and appended again so it stays last and exists exactly once.
        removeAddSlot();
        // After one image is taken out the count is below the limit, so the slot is added without
        // a check.
        items.add(new AddImagesInfo(null, TYPE_ADD));
        adapter.notifyDataSetChanged();
    }

    private void removeAddSlot() {
        // Iterator removal lets every add slot be dropped inside the loop.
        Iterator<AddImagesInfo> it = items.iterator();
        while (it.hasNext()) {
            if (TYPE_ADD.equals(it.next().getType())) {
                it.remove();
            }
        }
    }

    private class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ItemAddImagesBinding binding;

            Holder(ItemAddImagesBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemAddImagesBinding binding = ItemAddImagesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Each cell is a square one column wide: a 1080 px grid with 4 columns gives 270 px
            // per cell.
            int size = Math.max(1, ((RecyclerView) parent).getLayoutManager().getWidth() / columnNums);
            // The margin is one dp in whole pixels, truncated: density 2.75 gives 2 px.
            int margin = (int) getResources().getDisplayMetrics().density;
            // The view shrinks by both margins, so view plus margins still fills the column: 270
            // px at density 3 gives a 264 px view with 3 px on each side.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size - 2 * margin, size - 2 * margin);
            params.setMargins(margin, margin, margin, margin);
            binding.getRoot().setLayoutParams(params);
            return new Holder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AddImagesInfo item = items.get(position);
            ItemAddImagesBinding b = holder.binding;
            // Icons and visibility are set on every bind because holders are reused between slot
            // and image rows.
            b.ivAdd.setBackgroundResource(addImgs);
            b.ivClose.setBackgroundResource(addCloseImgs);
            if (TYPE_ADD.equals(item.getType())) {
                b.rlAdd.setVisibility(View.VISIBLE);
                b.ivContent.setVisibility(View.GONE);
                b.rlClose.setVisibility(View.GONE);
                // Listeners are set again on each bind so a reused holder never keeps an earlier
                // row's action.
                b.rlAdd.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdd();
                    }
                });
            } else {
                b.rlAdd.setVisibility(View.GONE);
                b.ivContent.setVisibility(View.VISIBLE);
                b.rlClose.setVisibility(View.VISIBLE);
                // Glide shows the error icon when the image cannot be loaded.
                Glide.with(getContext()).load(item.getImgUrl()).centerCrop().error(addErrImgs).into(b.ivContent);
                b.ivContent.setOnClickListener(v -> {
                    if (listener != null) {
                        // The preview gets the tapped item together with a fresh list of every
                        // image.
                        listener.onPreview(item, getImages());
                    }
                });
                // Deleting goes through remove, which restores the add slot and refreshes the
                // grid.
                b.rlClose.setOnClickListener(v -> remove(item));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
