/*
 * Builds the checkout rows. Each row lists its item's options, each priced as count ×
 * PaymentFragment.OPTION_PRICE, and shows their sum in item_price. The delete icon removes the
 * item and its options from MasterData and asks the fragment to reload. The item image opens
 * HorizontalItemRoomFragment, and the option icon opens CheckOutOptionDialogFragment with the
 * row's current options. When that dialog closes, the row is rebuilt from the dialog's result, the
 * result is saved to MasterData, and the fragment's total is updated. Tags on the row's views
 * carry the item id, the option list and the row itself from bind time to click time.
 */
package com.sydabex.fashiondisco.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydabex.fashiondisco.CheckOutFragment;
import com.sydabex.fashiondisco.HorizontalItemRoomFragment;
import com.sydabex.fashiondisco.PaymentFragment;
import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.CheckOutOptionDialogFragment;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.model.CheckOutItem;
import com.sydabex.fashiondisco.model.CheckOutOption;

import java.util.ArrayList;

public class CheckOutListAdapter extends ArrayAdapter<CheckOutItem> {

    private Context mContext;
    int layoutResourceId;
    public ArrayList<CheckOutItem> data = null;
    /**
     * The hosting fragment. It provides the activity used to inflate option lines and to get the
     * fragment manager, and it receives the reloadList and setTotalAmount calls.
     */
    CheckOutFragment fragment;

    public CheckOutListAdapter(Context context, int resource, int textViewResourceId, ArrayList<CheckOutItem> objects, CheckOutFragment setFragment) {
        super(context, resource, textViewResourceId, objects);

        layoutResourceId = resource;
        mContext = context;

        this.data = objects;
        fragment = setFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View card = convertView;

        if (card == null) {
            card = super.getView(position, convertView, parent);
        }

        final CheckOutItem curCheckOutItem = data.get(position);
        // Sum of this row's option costs. It stays 0 when the item has no option list, so
        // item_price then shows 0.
        int priceTotal = 0;

        LinearLayout linearOption = (LinearLayout) card.findViewById(R.id.linearOption);
        ArrayList<CheckOutOption> optionList = curCheckOutItem.getItemOptionList();
        // The option views, the option list and the price are set anew because a reused row
        // still holds those of the item it showed before.
        linearOption.removeAllViews();
        // The list is kept on linearOption so the option-icon click below can pass this row's
        // current options to the dialog.
        linearOption.setTag(optionList);
        TextView item_price = (TextView) card.findViewById(R.id.item_price);

        if (optionList != null) {

            for(int i = 0; i < optionList.size(); i++) {
                String optString = "";

                optString += optionList.get(i).getTitle();
                optString += "(";
                optString += optionList.get(i).getCount();
                optString += ")";

                // Each option line is inflated without a parent and then appended to linearOption,
                // so the option views appear in list order.
                View item = fragment.getActivity().getLayoutInflater().inflate(R.layout.check_out_option_item, null);

                TextView tvColor = (TextView) item.findViewById(R.id.tvColor);
                tvColor.setText(optString);

                TextView tvOptionPrice = (TextView) item.findViewById(R.id.tvOptionPrice);
                // For example, an option with count 3 costs 3 × OPTION_PRICE. The costs of all
                // options add up to priceTotal.
                int cost = ( optionList.get(i).getCount()) * PaymentFragment.OPTION_PRICE;
                priceTotal += cost;
                tvOptionPrice.setText(String.valueOf(cost));

                linearOption.addView(item);
            }

            int originalPrice = Integer.valueOf(item_price.getText().toString());
        }
        item_price.setText(String.valueOf(priceTotal));

        //Set X button for remove check out item
        ImageView ivDelete = (ImageView) card.findViewById(R.id.ivDelete);
        // The delete icon's tag carries the item id. Both the delete click and the dialog's
        // dismiss handler read the id back from this tag.
        ivDelete.setTag(curCheckOutItem.getItemId());

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = (int)v.getTag();

                // The item and its stored options are removed from MasterData. Then reloadList
                // rebuilds the fragment's list so the row disappears.
                MasterData.removeCheckOutItem(id);
                MasterData.deleteCheckOutItemOption(id);

                fragment.reloadList();
            }
        });

        ImageView ivItem = (ImageView) card.findViewById(R.id.ivItem);
        // The id is read back in the click handler through toString and Integer.valueOf.
        ivItem.setTag(curCheckOutItem.getItemId());
        ivItem.setImageResource(curCheckOutItem.getPhotoId());
        ivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemId = Integer.valueOf(v.getTag().toString());

                //Set Fragment
                FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                // Adds the item's room fragment, built with this item id and 1, over
                // R.id.fashionContainer through FragmentReplaceHelper.
                Fragment itemRoom = HorizontalItemRoomFragment.newInstance(itemId, 1);
                FragmentReplaceHelper.AddFragment(fm, itemRoom, R.id.fashionContainer);
            }
        });

        TextView tvItemName = (TextView) card.findViewById(R.id.tvItemName);
        tvItemName.setText(curCheckOutItem.getName());

        ImageView ivOption = (ImageView) card.findViewById(R.id.ivOption);
        // The whole row is stored on the option icon. The handler needs it to find linearOption,
        // ivDelete and item_price of the same row.
        ivOption.setTag(card);

        ivOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final View cardView = (View) v.getTag();
                final LinearLayout linearOption = (LinearLayout) cardView.findViewById(R.id.linearOption);

                ArrayList<CheckOutOption> xOptionList = (ArrayList<CheckOutOption>) linearOption.getTag();

                // The dialog opens in its bottom case. It gets the row's options as its starting
                // choices only when the row has a list.
                CheckOutOptionDialogFragment dialog = new CheckOutOptionDialogFragment(getContext());
                dialog.optionCase = dialog.d_CASE_BOTTOM;

                if (xOptionList != null)
                    dialog.xOption = xOptionList;

                dialog.show();

                // This listener runs when the dialog closes. It works only on the dialog's
                // resultOption, not on the list the dialog was given.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        int priceTotal = 0;
                        // Old option lines are cleared so the new result is not appended after
                        // them.
                        linearOption.removeAllViews();

                        ArrayList<CheckOutOption> optionList = ((CheckOutOptionDialogFragment) dialog).resultOption;

                        for(int i = 0; i < optionList.size(); i++) {
                            String optString = "";

                            optString += optionList.get(i).getTitle();
                            optString += "(";
                            optString += optionList.get(i).getCount();
                            optString += ")";

                            View item = fragment.getActivity().getLayoutInflater().inflate(R.layout.check_out_option_item, null);

                            TextView tvColor = (TextView) item.findViewById(R.id.tvColor);
                            tvColor.setText(optString);

                            TextView tvOptionPrice = (TextView) item.findViewById(R.id.tvOptionPrice);
                            ////////////////////////////
                            //Insert Price
                            ////////////////////////////
                            int cost = ( optionList.get(i).getCount()) * PaymentFragment.OPTION_PRICE;
                            priceTotal += cost;
                            tvOptionPrice.setText(String.valueOf(cost));

                            linearOption.addView(item);
                        }

                        // Storing the new list here makes a later option click open the dialog
                        // with these choices.
                        linearOption.setTag(optionList);

                        //Data Insert to MasterData
                        ImageView ivDelete = (ImageView) cardView.findViewById(R.id.ivDelete);
                        int id = (int)ivDelete.getTag();
                        // The chosen options are saved under the item id read from ivDelete's tag.
                        MasterData.addCheckOutItemOption(id, optionList);


                        //Set Price
                        TextView item_price = (TextView) cardView.findViewById(R.id.item_price);
                        // The old price must be read before item_price is overwritten. For
                        // example, if the row showed 20 and the new options sum to 30,
                        // setTotalAmount is called with (20, false) and then with (30, true).
                        int originalPrice = Integer.valueOf(item_price.getText().toString());

                        item_price.setText(String.valueOf(priceTotal));

                        fragment.setTotalAmount(originalPrice, false);
                        fragment.setTotalAmount(priceTotal, true);

                    }
                });
            }
        });

        return card;
    }
}
