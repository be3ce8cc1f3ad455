/*
 * Binds FashionItem entries to grid cells. Each cell's ivScanPhoto gets the blank_item background,
 * fades in through AnimationHelper, and loads the item's photo URL through the Universal Image
 * Loader. A one-column grid uses the default display options; other grids use list options sized
 * by half the column count. The item id is stored on the cell as a keyed tag so code holding the
 * cell can read it back.
 */
package com.sydabex.fashiondisco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sydabex.fashiondisco.ItemPickFragment;
import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.helper.AnimationHelper;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.FashionItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ItemPickGridAdapter extends ArrayAdapter<FashionItem> {

    private Context mContext;
    int layoutResourceId;
    public ArrayList<FashionItem> data = null;
    float initialX;
    ItemPickFragment fragment;
    /**
     * The column count from the constructor. It chooses between the two image option sets below.
     */
    int mGridCount;

    public ItemPickGridAdapter(Context context, int resource, int textViewResourceId, ArrayList<FashionItem> objects, ItemPickFragment setFragment, int cnt) {
        super(context, resource, textViewResourceId, objects);

        layoutResourceId = resource;
        mContext = context;

        this.data = objects;
        fragment = setFragment;
        mGridCount = cnt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View card = convertView;

        if (card == null) {
            card = super.getView(position, convertView, parent);
        }

        FashionItem item = data.get(position);

        ImageView ivScanPhoto = (ImageView) card.findViewById(R.id.ivScanPhoto);
        // The blank_item background is set again on every bind, under whatever image the loader
        // puts in the view.
        ivScanPhoto.setBackgroundResource(R.mipmap.blank_item);

        // For Animation
        AnimationHelper.AlphaAnimation(ivScanPhoto, true);

        // With one column the default options are used. Otherwise integer division applies, so 5
        // columns pass 2.
        if (mGridCount == 1) {
            ImageLoader.getInstance().displayImage(item.getPhotoUrl(), ivScanPhoto, ImageHelper.DisplayImageDefueltOptions());
        }
        else {
            ImageLoader.getInstance().displayImage(item.getPhotoUrl(), ivScanPhoto, ImageHelper.DisplayImageListOptions(mGridCount / 2));
        }

        // The tag is refreshed on each bind, so a recycled cell carries the id of the item it now
        // shows.
        card.setTag(R.id.TAG_ITEM_ID, item.getItemId());

        return card;
    }
}
