/*
 * Shows a vertical, wrap-around pager of style entries, with one HorizontalDressRoomFragment per
 * page. Either factory stores its values in the arguments, and onCreate tells the two apart by the
 * bundle's size. onCreateView then picks a source list from MasterData according to mParent and
 * reorders it so the chosen id leads. It hands that list to an adapter that repeats it a hundred
 * times, and the pager opens halfway through those repeats so the user can scroll both up and down
 * from the chosen entry.
 */
package com.sydabex.fashiondisco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.model.StyleItem;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;

public class VerticalDressRoomFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Both factories share these keys, but param1 holds an int in one and a String in the other,
     * so a reader must check the arguments' size to know which type to read.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private int mFashionId;
    private int mParent;
    private int mViewKind;
    private String mModelId;
    private String mStyleId;

    /**
     * tmpList holds the source list taken from MasterData, and styleItemList is the reordered list
     * the adapter reads; both are rebuilt on every onCreateView.
     */
    ArrayList<StyleItem> tmpList;
    ArrayList<StyleItem> styleItemList;

    /**
     * Builds a three-entry bundle: the id of the style to start from, the parent mode and the view
     * kind.
     */
    public static VerticalDressRoomFragment newInstance(int itemId, int parent, int view_kind) {
        VerticalDressRoomFragment fragment = new VerticalDressRoomFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, itemId);
        args.putInt(ARG_PARAM2, parent);
        args.putInt(ARG_PARAM3, view_kind);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a four-entry bundle with no int id, so mFashionId stays 0 for fragments made here and
     * every style with a non-negative id is placed in source order.
     */
    public static VerticalDressRoomFragment newInstance(String modelId, String styleId, int parent, int view_kind) {
        VerticalDressRoomFragment fragment = new VerticalDressRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, modelId);
        args.putInt(ARG_PARAM2, parent);
        args.putInt(ARG_PARAM3, view_kind);
        args.putString(ARG_PARAM4, styleId);
        fragment.setArguments(args);
        return fragment;
    }

    public VerticalDressRoomFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(getActivity(), String.format("VDR onCreate"), Toast.LENGTH_LONG).show();
        if (getArguments() != null) {
            // A size of 3 means the int-id factory and a size of 4 the string factory; any other
            // count leaves every field at its default.
            if (getArguments().size() == 3) {
                mFashionId = getArguments().getInt(ARG_PARAM1);
                mParent = getArguments().getInt(ARG_PARAM2);
                mViewKind = getArguments().getInt(ARG_PARAM3);
            } else if (getArguments().size() == 4){
                mModelId = getArguments().getString(ARG_PARAM1);
                mParent = getArguments().getInt(ARG_PARAM2);
                mViewKind = getArguments().getInt(ARG_PARAM3);
                mStyleId = getArguments().getString(ARG_PARAM4);
                Toast.makeText(getActivity(), String.format("VDR | M = %s, S= %s", mModelId, mStyleId), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_view_pager, container, false);
        Toast.makeText(getActivity(), String.format("VDR onCreateView"), Toast.LENGTH_LONG).show();
        tmpList = new ArrayList<StyleItem>();
        styleItemList = new ArrayList<StyleItem>();

        tmpList = MasterData.getStyleItems();
        // Mode 1 uses all style items, mode 2 uses the scan list or a tag-filtered list, and any
        // other value uses the pick list. Each branch reorders the same way: ids from mFashionId
        // upward come first, then the lower ones, both in source order. For example, ids 1 to 5
        // with mFashionId 3 give 3, 4, 5, 1, 2.
        if (mParent == 1) {
            // Style
            for (StyleItem style : tmpList) {
                if (style.getId() >= mFashionId) {
                    styleItemList.add(style);
                }
            }
            for (StyleItem style : tmpList) {
                if (style.getId() < mFashionId) {
                    styleItemList.add(style);
                }
            }
        } else if (mParent == 2) {
            // The host activity must be a FashionActivity or this cast throws; a null or empty
            // tagList falls back to the unfiltered scan list.
            if (((FashionActivity) getActivity()).tagList == null || ((FashionActivity) getActivity()).tagList.length == 0) {
                tmpList = MasterData.getFashionScanStyleList();
                for (StyleItem style : tmpList) {
                    if (style.getId() >= mFashionId) {
                        styleItemList.add(style);
                    }
                }
                for (StyleItem style : tmpList) {
                    if (style.getId() < mFashionId) {
                        styleItemList.add(style);
                    }
                }
            } else {
                tmpList = MasterData.getStyleItemsForTag(((FashionActivity) getActivity()).tagList);
                for (StyleItem style : tmpList) {
                    if (style.getId() >= mFashionId) {
                        styleItemList.add(style);
                    }
                }
                for (StyleItem style : tmpList) {
                    if (style.getId() < mFashionId) {
                        styleItemList.add(style);
                    }
                }
            }
        } else { //start from nothing
            tmpList = new ArrayList<StyleItem>();
            styleItemList = new ArrayList<StyleItem>();

            tmpList = MasterData.getPickStyleItems();
            for (StyleItem style : tmpList) {
                if (style.getId() >= mFashionId) {
                    styleItemList.add(style);
                }
            }
            for (StyleItem style : tmpList) {
                if (style.getId() < mFashionId) {
                    styleItemList.add(style);
                }
            }
        }

        VerticalViewPager verticalPager = (VerticalViewPager) v.findViewById(R.id.myVerticalViewPager);
        // Kept final so the anonymous adapter can read it, which fixes the list size for this view
        // from here on.
        final int COUNT = styleItemList.size();
        Toast.makeText(getActivity(), String.format("VDR | Style Count = %d", COUNT), Toast.LENGTH_LONG).show();
        verticalPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // Maps the virtual page back into the list. With 5 entries the pager opens on page
                // 250, and 250 % 5 = 0 selects the chosen style; page 251 gives index 1.
                int index = position % COUNT;
                StyleItem style = styleItemList.get(index);

                return HorizontalDressRoomFragment.newInstance(style.getModelId(), style.getStyleId(), mParent, mViewKind);
            }

            @Override
            public int getCount() {
                // A hundred copies of the list leave fifty lengths of room to scroll either way
                // from the start page.
                return COUNT * 100;
            }
        });

        // start in the middle so the list can be paged in both directions, beginning at the selected item
        verticalPager.setCurrentItem(COUNT * 50);

        verticalPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    VerticalDressRoomFragment.this.setUserVisibleHint(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return v;
    }

}
