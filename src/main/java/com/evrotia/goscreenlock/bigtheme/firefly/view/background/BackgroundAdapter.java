/*
 * Adapter for the background editing grid: it shows one tile per entry of the owner's items list
 * and adds an "add" tile at the end. For each tile it applies the selection and delete-button
 * state, starts a BitmapLoader request for the thumbnail and attaches click listeners.
 * Per-position selection state lives in the owner's checkedStates map, which getView both reads
 * and writes. Deletions are passed back to the owner through onClick.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LogUtil;
import com.evrotia.goscreenlock.bigtheme.firefly.util.ResourceManager;
import com.evrotia.goscreenlock.bigtheme.firefly.view.Releasable;

/**
 * <br>类描述: 背景编辑界面适配器
 * 
 */
final class BackgroundAdapter extends BaseAdapter implements View.OnClickListener, Releasable {

	private Bitmap lastBitmap = null;

	ResourceManager helper;

	private BitmapLoader bitmapLoader;

	// 所属BackgroundManager
	final BackgroundManager owner;

	/**
	 * 构造函数
	 */
	BackgroundAdapter(BackgroundManager manager) {
		super();
		owner = manager;
		helper = ResourceManager.getInstance();
		bitmapLoader = new BitmapLoader(this);
	}

	/**
	 * 获取item的数量
	 */
	@Override
	public final int getCount() {
		// The extra slot is the trailing "add background" tile, so a list with 3 items reports 4.
		return owner.items.size() + 1;
	}

	@Override
	public final Object getItem(int position) {
		return owner.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ImageView img = null;
		FrameLayout fl = null;
		ImageView delImg = null;

		if (convertView == null) {
			view = owner.inflater.inflate(R.layout.defaulttheme_wallpaper_item, null);
		} else {
			view = convertView;
		}
		// The id is position + 1001, so position 0 gets 1001; ItemScrollListener uses the same
		// offset to find a tile by position.
		view.setId(position + 1001);

		// Only the position just past the last item, which is the extra slot counted by getCount,
		// takes this branch and shows the add layout.
		if (position == owner.items.size()) {
			view.findViewById(R.id.item_layout).setVisibility(View.GONE);
			view.findViewById(R.id.image_add_layout).setVisibility(View.VISIBLE);

			img = (ImageView) view.findViewById(R.id.image_add);

			view.setOnClickListener(new OpenBackgroundListener(this, position));
		} else {
			view.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.image_add_layout).setVisibility(View.GONE);

			BackgroundItem item = owner.items.get(position);

			img = (ImageView) view.findViewById(R.id.image_content);
			fl = (FrameLayout) view.findViewById(R.id.image_choose);
			delImg = (ImageView) view.findViewById(R.id.image_delete);

			if (!item.fromFile) {
				// 不是从文件中获取的就删不了

				delImg.setVisibility(View.GONE);
			} else {
				// A position without an entry in checkedStates counts as not checked.
				Boolean res = owner.checkedStates.get(position);
				boolean deleteButnotSee = false;
				if (res != null) {
					deleteButnotSee = res.booleanValue();
				}

				// The delete button is shown only for file-based items that are neither flagged
				// selected nor checked, so the current background cannot be deleted from its own
				// tile.
				if (!item.selected && !deleteButnotSee) {
					delImg.setVisibility(View.VISIBLE);
				} else {
					delImg.setVisibility(View.GONE);
				}
			}

			if (owner.checkedStates.containsKey(position) && owner.checkedStates.get(position)) {
				fl.setVisibility(View.VISIBLE);
			} else {
				// The item's selected flag is read once and then cleared, and the choice is moved
				// into checkedStates. Later getView calls for this position take the branch above
				// instead.
				if (item.selected) {

					item.selected = false;
					owner.checkedStates.put(position, true);
					LogUtil.debug(null, "getView: true position = " + position);
					fl.setVisibility(View.VISIBLE);
				} else {
					owner.checkedStates.put(position, false);
					fl.setVisibility(View.GONE);
					LogUtil.debug(null, "getView: false position = " + position);
				}

			}

			img.setTag(item);
			// The loader returns whatever it has right away, possibly nothing. The image view's
			// tag holds the item so the ImageViewCallback can check that the view still shows this
			// item when the load ends.
			Bitmap bitmap = bitmapLoader.loadBitmap(item, new ImageViewCallback(this));
			img.setImageBitmap(bitmap);

			view.setOnClickListener(new SelectClickListener(this, position));
			delImg.setOnClickListener(this);
			// onClick reads this tag to learn which position to delete.
			delImg.setTag(position);

		}

		return view;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.image_delete:
				try {
					// Any exception thrown during deletion is printed and ignored, so a failed
					// delete leaves the grid unchanged.
					owner.deleteBackground((Integer) view.getTag());

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public final void release() {
		// The bitmap is recycled only once, and the field is cleared so a second release call
		// skips it.
		if (lastBitmap != null && !lastBitmap.isRecycled()) {
			lastBitmap.recycle();
			lastBitmap = null;
		}
		helper.release();
	}

}
