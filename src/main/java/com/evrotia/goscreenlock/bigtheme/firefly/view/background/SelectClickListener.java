/*
 * Toggles one background tile's selection on tap. The position's flag in checkedStates flips, the
 * entry's selected field follows it, the check mark and delete icon are shown or hidden to match,
 * and the whole selection is then saved through BackgroundManager. A position with no
 * checkedStates key is ignored, and nothing is logged or saved for it.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.view.View;
import android.widget.ImageView;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LogUtil;

final class SelectClickListener implements View.OnClickListener {
    private final int position;
    final BackgroundAdapter owner;

    SelectClickListener(BackgroundAdapter adapter, int pos) {
        super();
        owner = adapter;
        position = pos;
    }

    @Override
    public final void onClick(View view) {
        if (owner.owner.checkedStates.containsKey(Integer.valueOf(position))) {
            LogUtil.debug(null, "Onclick: position = " + position);
            // items and checkedStates are indexed by the same position, so the entry fetched here
            // is the one whose flag is toggled.
            BackgroundItem background = owner.owner.items
                    .get(position);
            // Both icons are looked up inside the clicked view, so this listener must be set on
            // the tile root that contains image_delete and image_choose.
            ImageView close = (ImageView) view
                    .findViewById(R.id.image_delete);
            LogUtil.debug(null,
                    "Before Onclick: position Value = "
                            + owner.owner.checkedStates.get(position));
            // For example, a flag of false becomes true, the check mark shows and the delete icon
            // hides, so a selected tile never offers deletion.
            if (!owner.owner.checkedStates.get(Integer.valueOf(position))) {
                owner.owner.checkedStates.put(Integer.valueOf(position),
                        Boolean.valueOf(true));
                background.selected = true;
                view.findViewById(R.id.image_choose).setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
            } else {
                owner.owner.checkedStates.put(Integer.valueOf(position),
                        Boolean.valueOf(false));
                background.selected = false;
                view.findViewById(R.id.image_choose).setVisibility(View.GONE);
                // On deselect the delete icon comes back only for custom pictures.
                if (background.fromFile) {
                    close.setVisibility(View.VISIBLE);
                }
            }
            LogUtil.debug(null,
                    "After Onclick: position Value = "
                            + owner.owner.checkedStates.get(position));
            // Saves after every toggle, whichever way it went, so the stored selection always
            // matches checkedStates.
            BackgroundManager.saveSelection(owner.owner);
        }
    }
}
