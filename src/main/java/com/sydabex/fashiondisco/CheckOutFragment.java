/*
 * Shows the cart list held by MasterData in a ListView through CheckOutListAdapter, and keeps a
 * running total in total_amount. onCreateView builds the adapter, then reloadList fetches the list
 * again, switches to the empty-cart view when needed and works out the total from option counts.
 * The adapter is handed this fragment, and setTotalAmount lets a caller move the total by one
 * amount without a full recount. The order button opens PaymentFragment as a dialog.
 */
package com.sydabex.fashiondisco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydabex.fashiondisco.adapter.CheckOutListAdapter;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.model.CheckOutItem;
import com.sydabex.fashiondisco.model.CheckOutOption;

import java.util.ArrayList;

public class CheckOutFragment extends Fragment {

    View v;
    CheckOutListAdapter adapter;

    /* 顯示選購列表，使用 Listview 結合客製化 Adapter */
    static ArrayList<CheckOutItem> checkOutItemList = new ArrayList<>(); // 購易清單
    ListView lvCheckOut;

    TextView total_amount;
    /**
     * Kept in the same units as PaymentFragment.OPTION_PRICE; setTotalPrice rebuilds it from zero
     * and setTotalAmount nudges it.
     */
    public int totalCoast = 0;

    public CheckOutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_check_out, container, false);

        checkOutItemList = MasterData.getCheckOutItem();
        lvCheckOut = (ListView) v.findViewById(R.id.lvCheckOut);

        // The fragment itself is passed last, so the adapter holds a reference back to this
        // fragment.
        adapter = new CheckOutListAdapter(
                getActivity(),
                R.layout.checkout_item,
                R.id.tvItemName,
                checkOutItemList, this);

        lvCheckOut.setAdapter(adapter);
        total_amount =(TextView)v.findViewById(R.id.total_amount);
        checkItemList();
        // Reloads the list from MasterData, runs checkItemList a second time and sets the total.
        reloadList();

        RelativeLayout order_btn = (RelativeLayout) v.findViewById(R.id.order_btn);
        order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentFragment payDialog = new PaymentFragment();
                payDialog.show(getActivity().getSupportFragmentManager(), "payDialog");
            }
        });

        return v;
    }

    private void checkItemList(){
        // An empty list swaps the background for the empty-cart image and makes rlGotoItemPick
        // open the item picker; both branches refresh the adapter so the ListView matches the
        // current list.
        if(checkOutItemList.size() == 0) {
            adapter.notifyDataSetChanged();
            ImageView ivBackGround = (ImageView) v.findViewById(R.id.ivBackGround);
            ivBackGround.setImageResource(R.mipmap.fd_empty_check_out);
            RelativeLayout rlGotoItemPick = (RelativeLayout) v.findViewById(R.id.rlGotoItemPick);
            rlGotoItemPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is added on top in fashionContainer, then the activity's page
                    // kind and navigation icon are set to match it.
                    Fragment fragment = ItemPickFragment.newInstance(3, "");
                    FragmentReplaceHelper.AddFragment(getFragmentManager(), fragment, R.id.fashionContainer);
                    ((FashionActivity)getActivity()).PageKindOption(7);
                    ((FashionActivity)getActivity()).changeNavigationIcon(5, false);
                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    public void reloadList(){
        checkOutItemList = MasterData.getCheckOutItem();
        checkItemList();
        setTotalPrice();
    }

    /**
     * Counts only options, not items: each option adds its count times OPTION_PRICE, and an item
     * with a null option list adds nothing. For example, one item with options counted 2 and 1
     * gives 3 × OPTION_PRICE.
     */
    private void setTotalPrice(){
        totalCoast =0;
        for(int i=0;i<checkOutItemList.size();i++){
            CheckOutItem item = checkOutItemList.get(i);

            if(item.getItemOptionList() != null){
                for(int j=0;j < item.getItemOptionList().size();j++){
                      CheckOutOption option = item.getItemOptionList().get(j);
                    totalCoast += (option.getCount() * PaymentFragment.OPTION_PRICE);
                }
            }
        }
        total_amount.setText(String.valueOf(totalCoast));
    }

    /**
     * Adds or subtracts cost from the current total without rescanning the list, so the shown
     * value stays right only while every change is reported here; the next reloadList recounts
     * from scratch.
     */
    public void setTotalAmount(int cost,boolean isPlus){
        if(isPlus){
            totalCoast += cost;
        }else{
            totalCoast -= cost;
        }
        total_amount.setText(String.valueOf(totalCoast));
    }

    @Override
    public void onResume() {
        ((FashionActivity)getActivity()).changeNavigationIcon(6, false);
        super.onResume();
    }


}
