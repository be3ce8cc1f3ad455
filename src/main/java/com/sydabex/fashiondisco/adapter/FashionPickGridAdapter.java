/*
 * Binds StyleItem entries to grid cells. On each bind the cell's ivScanPhoto fades in through
 * AnimationHelper and loads the item's photo URL through the Universal Image Loader singleton. A
 * one-column grid uses the default display options; other grids use list options sized by half the
 * column count. The cell view carries the item's model and style ids as keyed tags, so code
 * holding the cell can read them back.
 */
package com.sydabex.fashiondisco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sydabex.fashiondisco.FashionPickFragment;
import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.helper.AnimationHelper;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.StyleItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FashionPickGridAdapter extends ArrayAdapter<StyleItem> {

    private Context mContext;
    int layoutResourceId;
    public ArrayList<StyleItem> data = null;
    float initialX;
    FashionPickFragment fragment;
    /**
     * The column count given to the constructor. It chooses the image options below.
     */
    int mGridCount;

    public FashionPickGridAdapter(Context context, int resource, int textViewResourceId, ArrayList<StyleItem> objects, FashionPickFragment setFragment, int cnt) {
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

        StyleItem item = data.get(position);

        ImageView ivScanPhoto = (ImageView) card.findViewById(R.id.ivScanPhoto);

        // For Animation
        AnimationHelper.AlphaAnimation(ivScanPhoto, true);

        // With one column the default options are used. Otherwise integer division applies, so 3
        // columns pass 1 and 4 columns pass 2.
        if (mGridCount == 1) {
            ImageLoader.getInstance().displayImage(item.getPhotoUrl(), ivScanPhoto, ImageHelper.DisplayImageDefueltOptions());
        }
        else {
            ImageLoader.getInstance().displayImage(item.getPhotoUrl(), ivScanPhoto, ImageHelper.DisplayImageListOptions(mGridCount / 2));
        }

        // The tags are set on every bind, so a recycled cell always carries the ids of the item it
        // now shows.
        card.setTag(R.id.TAG_MODEL_ID, item.getModelId());
        card.setTag(R.id.TAG_STYLE_ID, item.getStyleId());

        return card;
    }
}
