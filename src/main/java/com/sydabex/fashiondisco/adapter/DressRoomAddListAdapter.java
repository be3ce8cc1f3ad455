/*
 * Fills each row of a list of strings. A recycled row is reused, or the base ArrayAdapter inflates
 * a new one. The row's tvMessage then gets the string at that position, and its profile_img gets
 * one of five bundled photos chosen only by position, so the picture does not depend on the
 * message.
 */
package com.sydabex.fashiondisco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;

import java.util.ArrayList;

public class DressRoomAddListAdapter extends ArrayAdapter<String> {

    private Context mContext;
    /**
     * The same list object passed to super, so data.get(position) matches the base adapter's
     * count.
     */
    public ArrayList<String> data = null;
    int layoutResourceId;

    public DressRoomAddListAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> objects) {
        super(context, resource, textViewResourceId, objects);

        layoutResourceId = resource;
        mContext = context;

        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View card = convertView;

        // super.getView inflates the resource layout only when there is no recycled row. Text and
        // image are set again on every call, so a reused row shows the current entry.
        if (card == null) {
            card = super.getView(position, convertView, parent);
        }

        String curText = data.get(position);

        TextView tvMessage = (TextView) card.findViewById(R.id.tvMessage);
        tvMessage.setText(curText);

        ImageView profile_img = (ImageView) card.findViewById(R.id.profile_img);
        int iResId = 0;

        // Positions 0 to 4 get photo1 to photo5, and 5 to 9 repeat that cycle. Position 10 and
        // every higher position fall back to photo1, so position 8 shows photo4 and position 20
        // shows photo1.
        switch(position) {
            case 0:
                iResId = R.mipmap.photo1;
                break;
            case 1:
                iResId = R.mipmap.photo2;
                break;
            case 2:
                iResId = R.mipmap.photo3;
                break;
            case 3:
                iResId = R.mipmap.photo4;
                break;
            case 4:
                iResId = R.mipmap.photo5;
                break;
            case 5:
                iResId = R.mipmap.photo1;
                break;
            case 6:
                iResId = R.mipmap.photo2;
                break;
            case 7:
                iResId = R.mipmap.photo3;
                break;
            case 8:
                iResId = R.mipmap.photo4;
                break;
            case 9:
                iResId = R.mipmap.photo5;
                break;
            case 10:
                iResId = R.mipmap.photo1;
                break;
            default:
                iResId = R.mipmap.photo1;
                break;
        }

        profile_img.setImageResource(iResId);

        return card;
    }
}
