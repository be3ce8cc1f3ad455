/*
 * Shows a dressroom as a looping ViewPager of DressRoomFragment pages, one page per style.
 * onCreate picks one of four ListDressroom URL patterns from the arguments and the signed-in user.
 * onCreateView clears MasterData's dressroom lists and starts a GET on an AsyncTask. When the
 * reply arrives, parseDressroomData fills six FashionItem lists and a StyleItem list in
 * MasterData, and StartLoading builds the pager from those styles. Items must be parsed before
 * styles, because each style refers to its items through the per-list ids that GetItemListId looks
 * up.
 */
package com.sydabex.fashiondisco;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.model.FashionItem;
import com.sydabex.fashiondisco.model.Model;
import com.sydabex.fashiondisco.model.StyleItem;
import com.sydabex.fashiondisco.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HorizontalDressRoomFragment extends Fragment {


    /**
     * onCreate tells the factory methods apart by bundle size. The int factory stores three keys
     * and the string factory stores four, and ARG_PARAM1 holds an int in one and a String in the
     * other.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private int mParent;
    private int mFashionId;
    private int mViewKind;
    private String mModelId = "";
    private String mStyleId = "";

    ArrayList<StyleItem> tmpList;
    ArrayList<StyleItem> STYLEITEMLIST;


    /**
     * Number of styles; page positions are taken modulo this to loop over them.
     */
    int COUNT;

    /**
     * These four patterns cover anonymous or per-user listing, with or without a style id. The
     * user variants take the email first.
     */
    static String URL_LISTDRESSROOM = "http://api.shop.example:222/ListDressroom/%s/";
    static String URL_LISTDRESSROOM_EX = "http://api.shop.example:222/ListDressroom/%s/%s/";
    static String URL_LISTDRESSROOM_BYUSER = "https://api.shop.example:222/ListDressroomByUser/%s/%s/";
    static String URL_LISTDRESSROOM_BYUSER_EX = "https://api.shop.example:222/ListDressroomByUser/%s/%s/%s/";

    /**
     * Shared with HTTPRequest through a static field. mRequestUrl keeps this instance's own copy
     * so ExecuteAPI can restore it before each request, even if another instance has overwritten
     * the static value.
     */
    static String _REQUEST_URL;
    static String _RESPONSE;
    String mRequestUrl;

    View v;
    ViewPager pager;

    public static HorizontalDressRoomFragment newInstance(int fashionId, int parent, int viewKind) {
        HorizontalDressRoomFragment fragment = new HorizontalDressRoomFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, fashionId);
        args.putInt(ARG_PARAM2, parent);
        args.putInt(ARG_PARAM3, viewKind);
        fragment.setArguments(args);

        Log.e("HorizontalDressroom", "3 arguments");
        return fragment;
    }

    public static HorizontalDressRoomFragment newInstance(String modelId, String styleId, int parent, int viewKind) {
        HorizontalDressRoomFragment fragment = new HorizontalDressRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, modelId);
        args.putString(ARG_PARAM4, styleId);
        args.putInt(ARG_PARAM2, parent);
        args.putInt(ARG_PARAM3, viewKind);
        fragment.setArguments(args);

        Log.e("HorizontalDressroom", String.format("4 arguments | M = %s, S = %s", modelId, styleId));
        return fragment;
    }

    public HorizontalDressRoomFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // 3 parameters
            if (getArguments().size() == 3) {

                mFashionId = getArguments().getInt(ARG_PARAM1);
                mParent = getArguments().getInt(ARG_PARAM2);
                mViewKind = getArguments().getInt(ARG_PARAM3);

                // 내 드레스룸
                User currentUser = MasterData.getNowUser();
                _REQUEST_URL = String.format(URL_LISTDRESSROOM_BYUSER,
                        currentUser != null ? currentUser.getEmailAddress() : "", "");
            }
            // 4 parameters
            else {

                mParent = getArguments().getInt(ARG_PARAM2);
                mViewKind= getArguments().getInt(ARG_PARAM3);
                mModelId = getArguments().getString(ARG_PARAM1);
                mStyleId = getArguments().getString(ARG_PARAM4);

                // build a RequestURL
                User currentUser = MasterData.getNowUser();
                // Signed in here means a non-null user with a non-empty email; otherwise the
                // anonymous patterns are used.
                if (currentUser != null && currentUser.getEmailAddress().length() > 0) {
                    // Logged in user condition
                    if (mStyleId.length() == 0) {
                        _REQUEST_URL = String.format(
                                URL_LISTDRESSROOM_BYUSER,
                                currentUser.getEmailAddress(),
                                mModelId);
                    } else {
                        _REQUEST_URL = String.format(
                                URL_LISTDRESSROOM_BYUSER_EX,
                                currentUser.getEmailAddress(),
                                mModelId, mStyleId);
                    }

                } else {
                    // Example: model "12" and style "" give ".../ListDressroom/12/"; with style
                    // "7" they give ".../ListDressroom/12/7/".
                    if (mStyleId.length() == 0) {
                        _REQUEST_URL = String.format(URL_LISTDRESSROOM, mModelId);
                    } else {
                        _REQUEST_URL = String.format(URL_LISTDRESSROOM_EX, mModelId, mStyleId);
                    }
                }

                Log.d("LISTDRESSROOM", _REQUEST_URL);
            }
            mRequestUrl = _REQUEST_URL;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_horizontal_dress_room,
                container, false);

        pager = (ViewPager) v.findViewById(R.id.myViewPager);
        // The pager does not restore its own saved state; onDestroyView detaches the adapter, and
        // pages are rebuilt from fresh data each time the view is created.
        pager.setSaveEnabled(false); // 페이지는 onDestroyView 에서 지운다

        // The lists are emptied before the request because parsing only appends to them; without
        // this, a return visit would double every entry.
        MasterData.clearDressroomStyleList();
        MasterData.clearDressroomItemRepository();
        // 뒤로 가기로 돌아왔을 때도 드레스룸 화면 (아이콘, 디스코톡, 내 드레스룸 메뉴)
        ((FashionActivity) getActivity()).changeNavigationIcon(1, false);

        // The pager stays without an adapter until the reply has been parsed.
        ExecuteAPI();

        return v;

    }

    private void ExecuteAPI() {

        // Make a server request
        _REQUEST_URL = mRequestUrl;
        HTTPRequest hrq = new HTTPRequest();
        hrq.execute();

    }

    /**
     * Called only after parseDressroomData, from the task's onPostExecute.
     */
    public void StartLoading() {
        // The reply was parsed once when it came; an edited style is shown from the lists as
        // they are now.
        STYLEITEMLIST = MasterData.getDressroomStyleList();

        // With no styles, COUNT is 0 and getCount returns 0, so getItem and its modulo are never
        // reached.
        COUNT = STYLEITEMLIST.size();

        // 메인 fragment가 인스턴스화된 후 아이템 리스트 이미지 스위처를 초기화한다.
        ((FashionActivity)getActivity()).InitImageSwitchers();

        // The adapter exposes COUNT * 101 virtual pages and maps each one back to a style with
        // position % COUNT. With 3 styles there are 303 pages; page 150 maps to style 0, and page
        // 149 maps to style 2.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                position %= COUNT;
                int id = STYLEITEMLIST.get(position).getId();

                // The StyleItem id is its index in the STYLE array, set during parsing.
                return DressRoomFragment.newInstance(mParent, id);
            }

            @Override
            public int getCount() {
                return COUNT * 101;
            }
        });

        // Starting in the middle leaves about 50 loops of room in both directions. With COUNT 3
        // this is page 150, which is the first style.
        pager.setCurrentItem(COUNT * 50);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Reacts only when the virtual page at position 1 is selected.
                if (position == 1) {
                    setUserVisibleHint(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps null to "" so that callers can safely call String methods on the result.
     */
    private String getSafeString(String s) {
        if(s==null) return "";
        return s;
    }

    /**
     * Expects RESULT, ERROR, a MODEL object, a STYLE array and arrays ITEM0 to ITEM5. Any missing
     * key throws JSONException, which is swallowed, so anything already added to MasterData stays
     * and the rest is skipped.
     */
    private void parseDressroomData() {


        try {

            JSONArray[] itemJSONList = new JSONArray[6];
            JSONObject jsonObj = new JSONObject(_RESPONSE);
            jsonObj.getString("RESULT");
            jsonObj.getString("ERROR");
            JSONObject modelJSON = jsonObj.getJSONObject("MODEL");
            JSONArray styleJSONList = jsonObj.getJSONArray("STYLE");

            // Parse the items and store them
            itemJSONList[0] = jsonObj.getJSONArray("ITEM0");
            itemJSONList[1] = jsonObj.getJSONArray("ITEM1");
            itemJSONList[2] = jsonObj.getJSONArray("ITEM2");
            itemJSONList[3] = jsonObj.getJSONArray("ITEM3");
            itemJSONList[4] = jsonObj.getJSONArray("ITEM4");
            itemJSONList[5] = jsonObj.getJSONArray("ITEM5");

            int i = 0;
            int j = 0;

            for (i = 0; i < 6; i++) {
                for (j = 0; j < itemJSONList[i].length(); j++) {
                    FashionItem item = new FashionItem();
                    // Ids start at 1 within each category list, which leaves 0 free to mean "not
                    // found" in GetItemListId.
                    item.setId(j + 1);
                    item.setItemId(itemJSONList[i].getJSONObject(j).getString("ItemId"));
                    item.setPhotoUrl(itemJSONList[i].getJSONObject(j).getString("ItemImage"));
                    item.setBuyUrl(itemJSONList[i].getJSONObject(j).getString("ItemBuyUrl"));
                    item.setName(getSafeString(itemJSONList[i].getJSONObject(j).getString("ItemName")));
                    // Category index i selects which of the six MasterData item lists receives the
                    // item.
                    MasterData.addDressroomItemList(i, item);
                }
            }

            // Fill out the model data
            Model model = new Model();
            model.setModelId(modelJSON.getInt("ModelID"));
            model.setModelName(modelJSON.getString("ModelName"));
            model.setModelImageURL(modelJSON.getString("ModelImage"));

            model.setHeight(modelJSON.getString("Height"));
            model.setWeight(modelJSON.getString("Weight"));
            model.setTopSize(modelJSON.getString("TopSize"));
            model.setWaist(modelJSON.getString("WaistSize"));
            model.setShoesSize(modelJSON.getString("ShoesSize"));

            // Fill out the StyleItem Data
            for (i = 0; i < styleJSONList.length(); i++) {

                StyleItem item = new StyleItem();
                // The id is the index in STYLE, which the pager adapter passes to
                // DressRoomFragment.
                item.setId(i);

                // The tag and the comment both come from StyleComment.
                item.setTag(styleJSONList.getJSONObject(i).getString("StyleComment"));
                item.setUserName(model.getModelName());
                item.setPhotoUrl(styleJSONList.getJSONObject(i).getString("StyleImage"));
                item.setComment(styleJSONList.getJSONObject(i).getString("StyleComment"));

                item.setStylePickCount(styleJSONList.getJSONObject(i).getInt("StyleHeartCount"));
                item.setModelPickCount(styleJSONList.getJSONObject(i).getInt("ModelHeartCount"));

                item.setStyleId(styleJSONList.getJSONObject(i).getString("StyleID"));
                // The numeric model id is stored as a decimal string, for example 12 becomes "12".
                item.setModelId(String.format("%d", model.getModelId()));

                // Pick status
                item.setLike(false);
                if (styleJSONList.getJSONObject(i).has("Picked")) {
                    if (styleJSONList.getJSONObject(i).getInt("Picked") == 1) {
                        item.setLike(true);
                    }
                }

                // 각 아이템 id와 itemRepository의 ItemList 인덱스값을 매핑시킨다.
                // 6개의 아이템을 순차적으로 돌면서 매핑시켜준다.
                // 만약 해당값이 ItemList의 index에 없다면 0으로 설정된다.
                item.setItem1Id( GetItemListId(0, styleJSONList.getJSONObject(i).getString("Item0Id")));
                item.setItem2Id( GetItemListId(1, styleJSONList.getJSONObject(i).getString("Item1Id")));
                item.setItem3Id( GetItemListId(2, styleJSONList.getJSONObject(i).getString("Item2Id")));
                item.setItem4Id( GetItemListId(3, styleJSONList.getJSONObject(i).getString("Item3Id")));
                item.setItem5Id( GetItemListId(4, styleJSONList.getJSONObject(i).getString("Item4Id")));
                item.setItem6Id( GetItemListId(5, styleJSONList.getJSONObject(i).getString("Item5Id")));

                item.setIsOpen(true);
                item.Model = model;

                MasterData.addDressroomStyleItem(item);
            }

        } catch (JSONException e) {

        }
    }


    /**
     * Searches category list idx in order and returns the 1-based id of the first item whose
     * ItemId matches, or 0. For example, a list with "A" (id 1) and "B" (id 2) gives 2 for "B" and
     * 0 for "C".
     */
    public int GetItemListId(int idx, String ItemId) {

        ArrayList<FashionItem> ItemList = MasterData.getDressroomItemList(idx);
        int id = 0;

        // 해당 아이템리스트를 받아올 수 없다면 그냥 0을 리턴한다.
        if (ItemList == null || ItemList.size() <= 0) {
            return id;
        }

        // 반환된 아이템리스트에 해당 ItemID값이 있는 경우를 찾는다.
        for (FashionItem fi : ItemList) {
            if (fi.getItemId().equals(ItemId)) {
                return fi.getId();
            }
        }

        return id;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // 돌아왔을 때 새 목록으로 페이지를 다시 만든다 (이전 페이지는 지운 목록을 읽는다).
        pager.setAdapter(null);
        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
        }
    }

    private class HTTPRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... unused) {

            HttpWrapper MyServer = new HttpWrapper(7000);

            // Runs off the UI thread and leaves the raw reply in the shared _RESPONSE.
            _RESPONSE = MyServer.HttpAPI_GET(_REQUEST_URL);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // 화면을 떠났으면 그리지 않는다.
            if (getActivity() == null) return;

            // Parse JSON
            parseDressroomData();
            StartLoading();
        }

    }

}
