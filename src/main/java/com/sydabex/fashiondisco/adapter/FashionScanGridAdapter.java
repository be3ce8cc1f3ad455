/*
 * Binds StyleItem entries to grid cells. On each bind the cell's photo fades in, the photo is
 * loaded by URL through the Universal Image Loader, and the model and style ids are stored as
 * keyed tags on the cell. Layouts that contain a heart view show the item's like state. A tap on
 * that heart is passed on as an item click of the grid for the same cell and position, so a single
 * item-click listener handles both the heart and the cell.
 */
package com.sydabex.fashiondisco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.helper.AnimationHelper;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.StyleItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FashionScanGridAdapter extends ArrayAdapter<StyleItem> {

    private Context mContext;
    int layoutResourceId;
    public ArrayList<StyleItem> data = null;
    int mGridCount;

    public FashionScanGridAdapter(Context context, int resource, int textViewResourceId, ArrayList<StyleItem> objects, int cnt) {
        super(context, resource, textViewResourceId, objects);

        layoutResourceId = resource;
        mContext = context;

        this.data = objects;

        mGridCount = cnt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View card = convertView;

        if (card == null) {
            card = super.getView(position, convertView, parent);
        }

        StyleItem item = data.get(position);

        // findViewById returns null when the inflated layout has no such view, and the check
        // further down depends on that.
        final ImageView ivLike = (ImageView) card.findViewById(R.id.ivCheckOutItem);

        ImageView ivScanPhoto = (ImageView) card.findViewById(R.id.ivScanPhoto);

        // For Animation
        AnimationHelper.AlphaAnimation(ivScanPhoto, true);

        // A one-column grid uses the default display options. Otherwise half the column count is
        // passed by integer division, so 4 columns give 2.
        if (mGridCount == 1) {
            ImageLoader.getInstance().displayImage(item.getPhotoUrl(), ivScanPhoto, ImageHelper.DisplayImageDefueltOptions());
        }
        else {
            ImageLoader.getInstance().displayImage(item.getPhotoUrl(), ivScanPhoto, ImageHelper.DisplayImageListOptions(mGridCount / 2));
        }

        // Keyed tags are refreshed on every bind, so a recycled cell reports its current item.
        card.setTag(R.id.TAG_MODEL_ID, item.getModelId());
        card.setTag(R.id.TAG_STYLE_ID, item.getStyleId());

        // only layouts with a like button have this view
        if (ivLike != null) {
            // The heart is set on both branches, so a recycled cell never keeps the previous
            // item's state.
            if (item.isLike())
                ivLike.setImageResource(R.mipmap.menu_hart_on);
            else
                ivLike.setImageResource(R.mipmap.menu_hart_off);

            // Final copies let the listener created on this bind capture the current parent,
            // position and cell.
            final ViewGroup  fParent = parent;
            final int fPosition = position;
            final View view = card;

            // The heart tap calls performItemClick on the parent with this cell, its position and
            // a row id of -9. The cast requires the parent to be a GridView.
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GridView) fParent).performItemClick(view, fPosition, -9);
                }
            });
        }

        return card;
    }

}
