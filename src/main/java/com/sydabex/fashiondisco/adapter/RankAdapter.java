/*
 * Binds Model entries to ranked list rows. Each row shows its position plus one as the rank, the
 * model's name, two pick counts, a photo loaded through the Universal Image Loader with round
 * display options, and a body-size line built from five getters. The model id is stored on the row
 * as a keyed tag. A tap on the photo is passed on as an item click of the parent ListView, so the
 * list's own item-click listener handles it.
 */
package com.sydabex.fashiondisco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.Model;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RankAdapter extends ArrayAdapter<Model> {

    private Context mContext;
    int layoutResourceId;
    public ArrayList<Model> data = null;

    public RankAdapter(Context context, int resource, int textViewResourceId, ArrayList<Model> objects) {
        super(context, resource, textViewResourceId, objects);

        layoutResourceId = resource;
        mContext = context;

        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View card = convertView;

        if (card == null) {
            card = super.getView(position, convertView, parent);
        }

        // Final copies let the photo's click listener, made again on every bind, capture this
        // row's parent, position and view.
        final ViewGroup  fParent = parent;
        final int fPosition = position;
        final View view = card;

        Model curModel = data.get(position);
        // The tag is refreshed on every bind, so a recycled row reports the model it now shows.
        card.setTag(R.id.TAG_MODEL_ID, curModel.getModelId());

        TextView tvRank = (TextView) card.findViewById(R.id.tvRank);
        // Rank comes only from list order, so the first row shows 1 and the tenth shows 10.
        tvRank.setText(String.valueOf(position + 1));

        TextView tvUserName = (TextView) card.findViewById(R.id.tvUserName);
        tvUserName.setText(curModel.getModelName());

        TextView tvTotalLike = (TextView) card.findViewById(R.id.tvTotalLike);
        tvTotalLike.setText(String.format("%d", curModel.getTotalPickCount()));

        TextView tvlikeCount = (TextView) card.findViewById(R.id.tvlikeCount);
        tvlikeCount.setText(String.format("%d", curModel.getBestStylePickCount()));

        ImageView ivUserPhoto = (ImageView) card.findViewById(R.id.ivUserPhoto);
        // The photo view's tag holds the model name and is overwritten on every bind.
        ivUserPhoto.setTag(curModel.getModelName());


        // Loads the model image URL into ivUserPhoto through the shared ImageLoader using its
        // round display options.
        ImageLoader.getInstance().displayImage(curModel.getModelImageURL(),
                ivUserPhoto, ImageHelper.DisplayImageRoundOptions(100));

        // The photo tap calls performItemClick on the parent with this row, its position and a row
        // id of -9. The cast requires the parent to be a ListView.
        ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) fParent).performItemClick(view, fPosition, -9);
            }
        });

        // The getter values are joined with unit labels. For example, 175, 65, 95, 30 and 270 give
        // "175cm / 65kg / 95size / 30in / 270mm".
        String userSubInfo = "";

        userSubInfo += curModel.getHeight();
        userSubInfo += "cm / ";
        userSubInfo += curModel.getWeight();
        userSubInfo += "kg / ";
        userSubInfo += curModel.getTopSize();
        userSubInfo += "size / ";
        userSubInfo += curModel.getWaist();
        userSubInfo += "in / ";
        userSubInfo += curModel.getShoesSize();
        userSubInfo += "mm";

        TextView tvUserInfo = (TextView) card.findViewById(R.id.tvUserInfo);
        tvUserInfo.setText(userSubInfo);

        return card;
    }
}
