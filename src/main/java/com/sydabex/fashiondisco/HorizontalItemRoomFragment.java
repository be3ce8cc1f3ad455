/*
 * Shows MasterData's fashion items as a looping ViewPager of ItemRoomFragment pages, starting at
 * the item whose id is mFashionId. The list is reordered so that items with ids at or above
 * mFashionId come first and the smaller ids follow, each group in MasterData order. The pager's
 * middle page then maps to the first item of that reordered list.
 */
package com.sydabex.fashiondisco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.model.FashionItem;

import java.util.ArrayList;

public class HorizontalItemRoomFragment extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private int mFashionId;
    private int mParent;
    private int mViewKind;


    ArrayList<FashionItem> tmpList;
    ArrayList<FashionItem> fashionItemList;

    /**
     * Only two keys are stored, so onCreate's read of ARG_PARAM3 finds nothing and mViewKind gets
     * getInt's default of 0.
     */
    public static HorizontalItemRoomFragment newInstance(int fashionId, int parent) {
        HorizontalItemRoomFragment fragment = new HorizontalItemRoomFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, fashionId);
        args.putInt(ARG_PARAM2, parent);
        fragment.setArguments(args);
        return fragment;
    }

    public HorizontalItemRoomFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFashionId = getArguments().getInt(ARG_PARAM1);
            mParent = getArguments().getInt(ARG_PARAM2);
            mViewKind = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_horizontal_dress_room, container, false);

        tmpList = new ArrayList<FashionItem>();
        fashionItemList = new ArrayList<FashionItem>();

        tmpList = MasterData.getFashionItems();
        // For items with ids 1, 2, 3, 4 and mFashionId 3, the two passes give 3, 4, 1, 2.
        for(FashionItem item : tmpList) {
            if (item.getId() >= mFashionId ) {
                fashionItemList.add(item);
            }
        }
        for(FashionItem item : tmpList) {
            if (item.getId() < mFashionId ) {
                fashionItemList.add(item);
            }
        }
        // Declared final so the adapter's anonymous class can read it. An empty list gives 0
        // pages, so getItem is never called.
        final int COUNT = fashionItemList.size();
        ViewPager pager = (ViewPager)v.findViewById(R.id.myViewPager);

        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                position %= COUNT;
                int id = fashionItemList.get(position).getId();

                return ItemRoomFragment.newInstance(mParent, id);
            }

            @Override
            public int getCount() {
                // There are 100 virtual pages per item. The start page COUNT * 50 is 0 modulo
                // COUNT, so it shows the first item of the reordered list.
                return COUNT * 100;
            }
        });

        pager.setCurrentItem(COUNT * 50);

        return v;

    }
}
