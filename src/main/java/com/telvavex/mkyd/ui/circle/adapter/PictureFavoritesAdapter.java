/*
 * Shows favorites groups as icons, optionally followed by an "add" footer cell. Outside edit mode
 * the footer appears while there are fewer than maxCount groups; tapping a group highlights it and
 * reports it, and tapping the footer asks for an insert. In edit mode the footer is gone, taps on
 * cells are ignored, and every cell except the first shows a delete button. All events go to
 * OnFavoritesItemClickListener, which is called without a null check and so must be set before the
 * first tap.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.roomdatabase.entity.Favorites;
import com.mokafree.mkxs.R;

public class PictureFavoritesAdapter extends BaseContainerRecyclerAdapter<Favorites, BaseViewHolder>
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private boolean editMode;
    /**
     * Adapter position of the highlighted cell; it is updated by taps and by onPageSelected.
     */
    private int selectedPosition;
    private OnFavoritesItemClickListener itemClickListener;
    /**
     * Once this many groups exist, the add footer is no longer shown.
     */
    private final int maxCount = 6;

    public PictureFavoritesAdapter(Context context) {
        super(context);

        addItemType(ITEM_VIEW, R.layout.item_picture_favorites_normal);
        addItemType(ITEM_FOOT, R.layout.item_picture_favorites_footer);

        setOnItemClickListener(this);
    }

    @Override
    protected int getDefItemViewCount() {
        int count = getData().size();
        // For example, 4 groups give 5 cells, the last being the footer. With 6 groups, or in edit
        // mode, there is no footer.
        if (!editMode && count < maxCount) {
            return count + 1;
        }
        return count;
    }

    @Override
    public int getDefItemViewType(int position) {
        if (isFooter(position)) {
            return ITEM_FOOT;
        }
        return ITEM_VIEW;
    }

    @Override
    protected void convert(BaseViewHolder helper, Favorites item) {
        if (helper.getItemViewType() == ITEM_VIEW) {
            ImageView favorites = helper.getView(R.id.iv_favorites);
            // The highlight and the icon both follow the cell's adapter position, so they are
            // correct only for the current binding.
            favorites.setSelected(selectedPosition == helper.getAdapterPosition());
            favorites.setImageResource(getDrawableId(helper.getAdapterPosition()));

            // The first cell never shows a delete button. The adapter position is stored as a tag
            // so that onClick knows which entry to report.
            helper.setGone(R.id.iv_delete, editMode && helper.getAdapterPosition() != 0);
            helper.getView(R.id.iv_delete).setTag(R.id.tags, helper.getAdapterPosition());
            helper.getView(R.id.iv_delete).setOnClickListener(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!editMode) {
            if (isFooter(position)) {
                // The footer asks the listener to add a group; it does not change the highlight.
                itemClickListener.onItemInsert();
            } else {
                itemClickListener.onItemClick(position);
                selectedPosition = position;
                // A full refresh clears the old highlight as well as drawing the new one.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Reads the position that convert stored on the delete button.
        int position = (int) view.getTag(R.id.tags);
        itemClickListener.onItemDelete(position);
    }

    public boolean isFooter(int position) {
        // The footer sits directly after the last group, and never appears in edit mode. With 6
        // groups, position 6 is outside getDefItemViewCount, so no footer is bound.
        if (!editMode && position == getData().size()) {
            return true;
        }
        return false;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void onPageSelected(int position) {
        // Moves the highlight from outside the adapter without calling the listener.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Linear search by group name that returns the first match's index, or -1 if none matches. id
     * must not be null because equals is called on it.
     */
    public int position(String id) {
        for (int i = 0; i < getData().size(); i++) {
            Favorites favorites = getData().get(i);
            if (id.equals(favorites.getGroupname())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Removes the entry from the data only and does not notify the adapter. The returned index is
     * -1 when nothing matched.
     */
    public int remove(String id) {
        int index = position(id);
        if (index != -1) {
            getData().remove(index);
        }

        return index;
    }

    public int getDrawableId(int position) {
        // Positions 1 to 5 get numbered icons; position 0 and any other value get the emoji icon.
        return position == 1 ? R.drawable.icon_collect_black_1 :
                position == 2 ? R.drawable.icon_collect_black_2 :
                        position == 3 ? R.drawable.icon_collect_black_3 :
                                position == 4 ? R.drawable.icon_collect_black_4 : position == 5 ?
                                        R.drawable.icon_collect_black_5 : R.drawable.icon_collect_emoji;
    }

    public void setOnFavoritesItemClickListener(OnFavoritesItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnFavoritesItemClickListener {
        void onItemClick(int position);

        void onItemInsert();

        void onItemDelete(int position);
    }
}
