/*
 * Shows the photo, name and price of one item as a dialog with no title. The id is read from the
 * host FashionActivity's mItemId when the view is built, so the host must be a FashionActivity and
 * mItemId must be set before show. The item itself comes from MasterData. The price is the id
 * times 10000, e.g. id 3 shows 30,000원.
 */
package com.sydabex.fashiondisco.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydabex.fashiondisco.FashionActivity;
import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.model.FashionItem;

/**
 * Details of the item shown in the item room. The item is the one whose id the visible
 * ItemRoomFragment put in FashionActivity.mItemId.
 */
public class ItemDetailPageFragment extends DialogFragment {

    public ItemDetailPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is dropped, and the platform base theme is used instead of a dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_item_detail_page, container, false);

        ImageView ivItemPhoto = (ImageView) v.findViewById(R.id.ivItemPhoto);
        TextView tvItemName = (TextView) v.findViewById(R.id.tvItemName);
        TextView tvItemPrice = (TextView) v.findViewById(R.id.tvItemPrice);

        // Read when the view is created, not when the dialog is made, so the id current at that
        // moment decides the item.
        int itemId = ((FashionActivity) getActivity()).mItemId;
        FashionItem item = MasterData.getFashionOneItem(itemId);
        // For an unknown id only the name line changes; the photo and price keep what the layout
        // gives them.
        if (item != null) {
            ivItemPhoto.setImageResource(item.getPhotoId());
            tvItemName.setText(item.getName());
            // The same price the cart gives the item (MasterData.addCheckOutItem).
            tvItemPrice.setText(String.format("%,d원", itemId * 10000));
        } else {
            tvItemName.setText("상품 정보가 없습니다.");
        }

        TextView tvClose = (TextView) v.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }
}
