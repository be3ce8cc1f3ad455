/*
 * Shows a vertical, wrap-around pager of fashion items, with one HorizontalItemRoomFragment per
 * page, built from an item id and a parent mode passed through newInstance. onCreateView takes the
 * pick list when the mode is 3 and the full item list otherwise. It reorders that list so items
 * with ids from the chosen id upward come first, then pages over a hundred repeats of it, starting
 * in the middle.
 */
package com.sydabex.fashiondisco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.model.FashionItem;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;

public class VerticalItemRoomFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * mFashionId is the id of the item the pager should open on; mParent selects the source list
     * and is passed on to each page.
     */
    private int mFashionId;
    private int mParent;

    ArrayList<FashionItem> tmpList;
    ArrayList<FashionItem> fashionItemList;

    public static VerticalItemRoomFragment newInstance(int itemId, int parent) {
        VerticalItemRoomFragment fragment = new VerticalItemRoomFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, itemId);
        args.putInt(ARG_PARAM2, parent);
        fragment.setArguments(args);
        return fragment;
    }

    public VerticalItemRoomFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments both fields stay 0, so the full item list is shown with all
            // non-negative ids in their original order.
            mFashionId = getArguments().getInt(ARG_PARAM1);
            mParent = getArguments().getInt(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_view_pager, container, false);


        // Both branches build fashionItemList the same way, and only the MasterData source
        // differs. For example, ids 10, 11, 12 and 13 with mFashionId 12 give 12, 13, 10, 11.
        if (mParent != 3) {
            tmpList = new ArrayList<FashionItem>();
            fashionItemList = new ArrayList<FashionItem>();

            tmpList = MasterData.getFashionItems();

            for (FashionItem item : tmpList) {
                if (item.getId() >= mFashionId) {
                    fashionItemList.add(item);
                }
            }

            for (FashionItem item : tmpList) {
                if (item.getId() < mFashionId) {
                    fashionItemList.add(item);
                }
            }
        } else {
            tmpList = new ArrayList<FashionItem>();
            fashionItemList = new ArrayList<FashionItem>();

            tmpList = MasterData.getPickFashionItems();

            for (FashionItem item : tmpList) {
                if (item.getId() >= mFashionId) {
                    fashionItemList.add(item);
                }
            }

            for (FashionItem item : tmpList) {
                if (item.getId() < mFashionId) {
                    fashionItemList.add(item);
                }
            }
        }

        VerticalViewPager verticalPager = (VerticalViewPager) v.findViewById(R.id.myVerticalViewPager);
        final int COUNT = fashionItemList.size();
        verticalPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // With 4 items the pager starts on page 200, and 200 % 4 = 0 selects the chosen
                // item; page 203 wraps to index 3.
                int index = position % COUNT;
                int fashion_id = fashionItemList.get(index).getId();

                // Each page receives only the item id and the same parent mode.
                return HorizontalItemRoomFragment.newInstance(fashion_id, mParent);
            }

            @Override
            public int getCount() {
                // A hundred repeats leave fifty list lengths of room to scroll either way from the
                // start page.
                return COUNT * 100;
            }
        });

        // start in the middle so the list can be paged in both directions, beginning at the selected item
        verticalPager.setCurrentItem(COUNT * 50);

        return v;
    }

}
