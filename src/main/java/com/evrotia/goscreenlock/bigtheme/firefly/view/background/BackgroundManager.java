/*
 * Keeps the list of background tiles and their checked state behind the selector grid, and turns
 * taps into saved selections. The file and settings work (loadCustomItems, loadDefaultContent,
 * refresh) is done off the UI thread. showSelector runs later and needs selectorLayout to be set
 * by SelectorHandler first. items and checkedStates are shared with the adapter and listeners.
 * checkedStates is keyed by list position, so any change to items must be followed by refresh and
 * notifyDataSetChanged, as deleteBackground does.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.ThemeSetProvider;
import com.evrotia.goscreenlock.bigtheme.firefly.view.Config;
import com.evrotia.goscreenlock.bigtheme.firefly.view.GetPictureActivity;
import com.evrotia.goscreenlock.bigtheme.firefly.view.Releasable;
import com.evrotia.goscreenlock.bigtheme.firefly.view.UnlockView;
import com.evrotia.goscreenlock.bigtheme.firefly.view.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The background panel that UnlockView's add button slides up. A LoadRunnable on a worker thread
 * lists the backgrounds (the three built-in ones, then the custom pictures GetPictureActivity
 * saved in its slot files) and marks the stored selection; SelectorHandler then shows the
 * wallpaper_selector grid on the UI thread. A tap on a tile selects or deselects it and saves the
 * selection to ThemeSetProvider, the last tile adds a picture, and the close button slides the
 * panel down again.
 */
public final class BackgroundManager extends FrameLayout implements Releasable {

	// Built-in backgrounds, theme indexes 0..2, the same pictures as RootView's.
	private static final int[] BUILT_IN_IDS = new int[] { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3 };

	// GetPictureActivity crops slot 5 to 521x578 rather than to the screen, so backgrounds use
	// slots 0..4. The picture of slot s has theme index 3 + s.
	private static final int SLOT_COUNT = GetPictureActivity.bgPaths.length - 1;

	// Tiles in the order shown. fromFile is false for a built-in (loaded by index, not deletable),
	// true for a custom picture (loaded from its path).
	final ArrayList<BackgroundItem> items = new ArrayList<BackgroundItem>();
	// Position -> checked, filled by the adapter as it binds tiles.
	final HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	final LayoutInflater inflater;
	GridView container;
	FrameLayout selectorLayout;
	int topMargin;
	SelectorHandler handler;
	int firstVisible;
	int visibleCount;
	boolean animationDone;

	/**
	 * Used by the close button to slide the panel away.
	 */
	private final UnlockView root;
	private BackgroundAdapter adapter;

	public BackgroundManager(Context context, UnlockView rootView) {
		super(context);
		root = rootView;
		inflater = LayoutInflater.from(context);
		// The selector's close button takes the place of the add button, which hides meanwhile.
		topMargin = ScreenUtils.scaleHeight(30);
		handler = new SelectorHandler(this);
		// The load runs off the UI thread because it checks slot files and reads stored settings.
		new Thread(new LoadRunnable(this)).start();
	}

	/**
	 * The file of a picture slot, where GetPictureActivity.bgUris point.
	 */
	private String slotPath(int slot) {
		// The bgPaths entry is appended as is to the private files directory path.
		return getContext().getFilesDir().getPath() + GetPictureActivity.bgPaths[slot];
	}

	/**
	 * Lists the custom pictures: one tile per slot whose file has been saved.
	 */
	void loadCustomItems() {
		// Clears the whole list, so it must run before loadDefaultContent, never after it. With
		// pictures saved in slots 1 and 3 the list holds theme indexes 4 and 6, and once the
		// built-ins are added it holds 0, 1, 2, 4, 6.
		items.clear();
		for (int slot = 0; slot < SLOT_COUNT; slot++) {
			String path = slotPath(slot);
			if (new File(path).exists()) {
				BackgroundItem item = new BackgroundItem(this, (byte) 0);
				item.index = BUILT_IN_IDS.length + slot;
				item.path = path;
				item.fromFile = true;
				items.add(item);
			}
		}
	}

	/**
	 * Puts the built-in backgrounds before the custom pictures.
	 */
	void loadDefaultContent() {
		for (int i = 0; i < BUILT_IN_IDS.length; i++) {
			BackgroundItem item = new BackgroundItem(this, (byte) 0);
			item.index = i;
			item.resources = getResources();
			item.fromFile = false;
			// Inserting at i rather than appending keeps 0, 1, 2 in front of any custom tiles
			// already listed.
			items.add(i, item);
		}
	}

	/**
	 * Marks the tiles of the stored selection (the adapter moves the marks into checkedStates as it
	 * binds them) and stores the slot the next added picture goes to: the first free one, else the
	 * one with the oldest picture.
	 */
	void refresh() {
		// Called for its effect of loading the stored settings into ThemeSetProvider's static
		// fields, which the next line reads.
		ThemeSetProvider.getSetting(getContext());
		List<String> selected = Arrays.asList(ThemeSetProvider.bgIndexes.split(","));
		// Emptying checkedStates makes the adapter take each tile's mark from item.selected again,
		// dropping checks not yet saved.
		checkedStates.clear();
		for (BackgroundItem item : items) {
			// Matching is by whole decimal strings, so a stored "1,4" marks indexes 1 and 4 but
			// not 14.
			item.selected = selected.contains(String.valueOf(item.index));
		}
		int next = 0;
		long oldest = Long.MAX_VALUE;
		for (int slot = 0; slot < SLOT_COUNT; slot++) {
			File file = new File(slotPath(slot));
			if (!file.exists()) {
				// A missing file wins at once, even after an older file was seen: files in slots 0
				// and 1 and none in slot 2 pick slot 2. With all five present and modification
				// times 500, 300, 400, 600, 700, slot 1 is picked.
				next = slot;
				break;
			}
			if (file.lastModified() < oldest) {
				oldest = file.lastModified();
				next = slot;
			}
		}
		// Saved on every refresh, so after a delete the freed slot becomes the next one.
		ThemeSetProvider.saveNextSlot(getContext(), next, slotPath(next));
	}

	/**
	 * Wires the grid of the selector SelectorHandler has just added, and fades it in.
	 */
	void showSelector() {
		// selectorLayout must already hold the inflated selector when this runs.
		container = (GridView) selectorLayout.findViewById(R.id.wallpaper_grid);
		adapter = new BackgroundAdapter(this);
		container.setAdapter(adapter);
		container.setOnScrollListener(new ItemScrollListener(this));
		selectorLayout.findViewById(R.id.wallpaper_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				root.slideDown();
			}
		});
		AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
		fade.setDuration(500);
		fade.setAnimationListener(new FadeAnimationListener(this));
		container.startAnimation(fade);
	}

	/**
	 * Deletes a custom picture's file and its tile, then marks the tiles again from the stored
	 * selection, since the positions after it have moved.
	 */
	void deleteBackground(int position) {
		// Only custom tiles carry a path, so position must point at one of them.
		BackgroundItem item = items.get(position);
		new File(item.path).delete();
		items.remove(position);
		// refresh also clears checkedStates, so checks made since the last save are replaced by
		// the stored selection.
		refresh();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Saves the checked tiles as the theme's selection, paths aligned with indexes (empty for a
	 * built-in), e.g. "1,4" and ",/.../files/bg2.jpg"; ThemeSetProvider then tells the lock
	 * screen's root view, which picks its background from it.
	 */
	static void saveSelection(BackgroundManager manager) {
		StringBuilder indexes = new StringBuilder();
		StringBuilder paths = new StringBuilder();
		boolean first = true;
		for (int i = 0; i < manager.items.size(); i++) {
			BackgroundItem item = manager.items.get(i);
			// A tile not bound yet has no entry; its mark is still in the item.
			Boolean checked = manager.checkedStates.get(i);
			if (checked != null ? checked.booleanValue() : item.selected) {
				// A separator goes before every entry but the first, in both strings, so their
				// entries stay aligned. With no tile checked both strings are empty.
				if (!first) {
					indexes.append(',');
					paths.append(',');
				}
				first = false;
				indexes.append(item.index);
				if (item.fromFile) {
					paths.append(item.path);
				}
			}
		}
		ThemeSetProvider.saveSelection(manager.getContext(), indexes.toString(), paths.toString());
	}

	/**
	 * Thumbnail of a built-in background, by theme index 0..2.
	 */
	static Bitmap loadResourceBitmap(Resources resources, int index) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only measures: with inJustDecodeBounds no pixels are allocated and null
		// is returned, but outHeight is filled in for thumbnailOptions.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, BUILT_IN_IDS[index], options);
		return BitmapFactory.decodeResource(resources, BUILT_IN_IDS[index], thumbnailOptions(options));
	}

	/**
	 * Thumbnail of a custom picture; null when the file is gone.
	 */
	static Bitmap loadFileBitmap(String path) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Each decodeFile opens a fresh stream, since the measuring pass has used up the first
			// one.
			decodeFile(path, options);
			return decodeFile(path, thumbnailOptions(options));
		} catch (IOException e) {
			// A deleted file fails with FileNotFoundException, an IOException.
			return null;
		}
	}

	private static Bitmap decodeFile(String path, BitmapFactory.Options options) throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	// Thumbnails are decoded at about a quarter of the screen's height or more.
	private static BitmapFactory.Options thumbnailOptions(BitmapFactory.Options bounds) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Divides the picture height by a quarter of the screen height: a 1280 px high picture on
		// a 1280 px screen gives 1280 / 320 = 4, a 320 px thumbnail. The inner max avoids dividing
		// by zero on a screen under 4 px. The outer max turns a result of 0 or less into 1, a
		// full-size decode. That covers a picture shorter than a quarter screen or one that could
		// not be measured.
		options.inSampleSize = Math.max(1, bounds.outHeight / Math.max(1, Config.screenHeight / 4));
		return options;
	}

	@Override
	public final void release() {
		// The adapter exists only once showSelector has run, so a release before the selector
		// appears has nothing to free.
		if (adapter != null) {
			adapter.release();
		}
	}
}
