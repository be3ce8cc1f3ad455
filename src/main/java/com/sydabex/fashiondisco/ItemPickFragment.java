/*
 * Loads the current user's picked items from the server and shows them in a grid, or an
 * empty-state picture when there are none. onCreateView inflates the layout and calls
 * FetchItemPickList, which builds the request address and starts an HTTPRequest task off the main
 * thread. When the reply arrives, onPostExecute stores it in the static _RESPONSE, and
 * StartLoading parses it into MasterData's item-pick list. StartLoading then calls either NoItems
 * or bindingGridView. Tapping a grid cell looks the item up in MasterData, stores a WebViewData
 * there and opens WebViewActivity.
 */
package com.sydabex.fashiondisco;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydabex.fashiondisco.adapter.ItemPickGridAdapter;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.model.FashionItem;
import com.sydabex.fashiondisco.model.User;
import com.sydabex.fashiondisco.model.WebViewData;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemPickFragment extends Fragment
{
    ItemPickGridAdapter adapter;
    /**
     * Root view kept from onCreateView so that NoItems and bindingGridView can find their views
     * later, when the asynchronous reply arrives.
     */
    View v;

    /**
     * Layout resource for one grid cell, chosen in bindingGridView from the column count.
     */
    int gridItem=0;

    ArrayList<FashionItem> fashionItemList;

    // 리스트 view 불러오기
    GridView gvItemPick;
    ImageView ivBackGround;
    ImageView ivFourRound;
    ImageView ivOneRound;
    ImageView ivTwRound;
    View _V;

    // 그리드 숫자
    private int mGridCount;
    private String mParam2;

    /**
     * The grid count is stored under ARG_PARAM1 and read back in onCreate; without arguments
     * mGridCount stays 0, which bindingGridView treats as four columns.
     */
    public static ItemPickFragment newInstance(int gridCount, String param2)
    {
        ItemPickFragment fragment = new ItemPickFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, gridCount);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public ItemPickFragment()
    {
        // Required empty public constructor
    }

    static String _REQUEST_URL;
    static String _RESPONSE;

    static String URL_LISTITEMPICK = "https://api.store.example:222/ListItemPick/%s/";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            mGridCount = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    // 리스트 요청 가져오기
    private void FetchItemPickList()
    {
        // 요청 주소를 담는다.
        User u = MasterData.getNowUser();
        // With no current user the static _REQUEST_URL is not reassigned, so it keeps whatever
        // address an earlier fetch built (null if none has run yet).
        if(u != null)
            _REQUEST_URL = String.format(URL_LISTITEMPICK, u.getEmailAddress());

        Log.d("ItemPick", String.format("ListItemPick | Request URL = %s", _REQUEST_URL));

        // HTTP Request
        HTTPRequest hrq = new HTTPRequest();
        hrq.execute();
    }

    // HTTP 요청 & 응답
    private class HTTPRequest extends AsyncTask<Void, Void, Void>
    {
        // Each task keeps its own address and reply: other fetches share the static fields.
        String url = _REQUEST_URL, response;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        // 진짜 요청
        @Override
        protected Void doInBackground(Void... params)
        {
            HttpWrapper MyServer = new HttpWrapper(7000);
            response = MyServer.HttpAPI_GET(url);
            return null;
        }

        // 값 세팅
        @Override
        protected void onPostExecute(Void result)
        {
            // getActivity() is null once the fragment is detached; returning early stops the casts
            // to FashionActivity and the view lookups from running on a screen that is gone.
            super.onPostExecute(result);
            // 화면을 떠났으면 그리지 않는다.
            if(getActivity() == null) return;
            // parseListItemPickData reads the static _RESPONSE, so it has to be set before
            // StartLoading runs.
            _RESPONSE = response;

            // 리스트 불러온 후, 화면 대입
            StartLoading();
        }
    }

    private void StartLoading()
    {
        fashionItemList = new ArrayList<FashionItem>();

        // 리스트 만들기
        parseListItemPickData();

        // The grid shows the list MasterData holds after parsing, not the list created above.
        fashionItemList = MasterData.getItemPickList();

        Log.d("ItemPick", String.format("ITEM COUNT = %d", fashionItemList.size()));

        // 아이템 픽 그리드 없을 시 표시.
        if(fashionItemList.size()==0){
            // An empty list covers both a reply with no items and a reply that failed to parse,
            // because parsing clears MasterData's list before it reads anything.
            NoItems();
        }
        else{
            bindingGridView(mGridCount);
        }
    }

    // 받아온 JSON 데이터 변환 메소드
    private void parseListItemPickData()
    {
        try
        {
            // Clearing first keeps repeated fetches from piling up duplicates; if the JSON then
            // throws, the list keeps only the items added before the error.
            MasterData.clearItemPickList();

            Log.d("ItemPick", String.format("ListItemPick | Response = %s", _RESPONSE));

            JSONObject jsonObj = new JSONObject(_RESPONSE);

            String resultCode = jsonObj.getString("RESULT");
            String errMSG = jsonObj.getString("ERROR");

            // 아이템 픽 리스트
            JSONArray itemJSONList = jsonObj.getJSONArray("ITEM");
            Log.d("ItemPick", String.format("ListItemPick | ItemPick Count = %d", itemJSONList.length()));

            // Each item's id is its index in the reply array, so the third item gets id 2;
            // chagneListData removes entries by this id.
            for(int i = 0; i < itemJSONList.length(); ++i)
            {
                FashionItem item = new FashionItem();

                item.setId(i);

                // Item ID String
                item.setItemId(itemJSONList.getJSONObject(i).getString("ItemId"));
                // A missing ItemId, ItemImage, ItemBuyUrl or ItemCPCUrl throws JSONException and
                // ends the loop. Only the name is read leniently, through getSafeJSONString.
                item.setPhotoUrl(itemJSONList.getJSONObject(i).getString("ItemImage"));
                item.setBuyUrl(itemJSONList.getJSONObject(i).getString("ItemBuyUrl"));
                item.setCPCUrl(itemJSONList.getJSONObject(i).getString("ItemCPCUrl"));
                item.setName(getSafeJSONString(itemJSONList.getJSONObject(i), "ItemName"));

                //아이템의 좋아요 값을 펄스 에서 트루로 바꿈
                item.setLike(true);

                MasterData.addItemPickItem(item);
            }

        }
        catch(JSONException e)
        {
            Log.e("ItemPick", String.format("ListItemPick | Error = %s", e.toString()));
        }
    }

    /**
     * Returns the string value of the key, or "" if the key is absent or reading it throws
     * anything.
     */
    private String getSafeJSONString(JSONObject obj, String name)
    {
        String returnString = "";
        try
        {
            returnString = obj.getString(name);
        }
        catch(JSONException e)
        {
        }
        catch(Exception e)
        {
        }

        return returnString;
    }

    /**
     * Empty state: switches the activity to page kind 6, hides its grid controller and shows the
     * empty item-pick picture. A tap on rlGotoFashionScan adds a FashionScanFragment on top in
     * fashionContainer and sets navigation icon 2 and page kind 4.
     */
    public void NoItems()
    {
        ImageView ivBackGround = (ImageView) v.findViewById(R.id.ivBackGround);
        ((FashionActivity)getActivity()).PageKindOption(6);
        ((FashionActivity)getActivity()).ShowGridViewController(false);

        ivBackGround.setImageResource(R.mipmap.fd_empty_item_pick);

        RelativeLayout rlGotoFashionScan = (RelativeLayout)v.findViewById(R.id.rlGotoFashionScan);

        rlGotoFashionScan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Fragment fragment = FashionScanFragment.newInstance(3, "");
                FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                ((FashionActivity) getActivity()).changeNavigationIcon(2, false);
                ((FashionActivity) getActivity()).PageKindOption(4);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        v = inflater.inflate(R.layout.fragment_item_pick, container, false);

        fashionItemList = new ArrayList<FashionItem>();

        // 그리드 얻는다.
        gvItemPick = (GridView) v.findViewById(R.id.gvItemPick);

        // 배경 지정
        ivBackGround = (ImageView) v.findViewById(R.id.ivBackGround);

        // 아이템 픽 리스트 통신 시작
        FetchItemPickList();


        return v;
    }

    // 좋아요 % 새로운 데이터 셋 입력
    public void chagneListData(int id)
    {
        // Removes every entry whose id matches, then refreshes the grid. If the grid was never
        // bound, adapter is null and the resulting exception is swallowed here.
        try
        {
            //fashionItemList 에서 받은 fashionItme의 아이디랑 같은아이디 리무브
            Iterator<FashionItem> iterator = fashionItemList.iterator();
            while(iterator.hasNext())
            {
                if(iterator.next().getId() == id)
                {
                    iterator.remove();
                }
            }

            adapter.notifyDataSetChanged();
        }
        catch(Exception e)
        {
        }
    }


    /**
     * Maps count to columns and cell layout: 1 gives one column with fashion_pick_item_1, 2 gives
     * two with fashion_pick_item_4, 3 gives three with fashion_pick_item_12, and any other value,
     * such as 0, gives four with fashion_pick_item_20.
     */
    public void bindingGridView(int count)
    {
        if(fashionItemList.size() != 0)
        {
            ((FashionActivity)getActivity()).ShowGridViewController(true);
            ((FashionActivity)getActivity()).nowGridCount = count;
            if(count == 1)
            {
                gvItemPick.setNumColumns(1);
                gridItem = R.layout.fashion_pick_item_1;
            }
            else if(count == 2)
            {
                gvItemPick.setNumColumns(2);
                gridItem = R.layout.fashion_pick_item_4;
            }
            else if(count == 3)
            {
                gvItemPick.setNumColumns(3);
                gridItem = R.layout.fashion_pick_item_12;
            }
            else
            {
                gvItemPick.setNumColumns(4);
                gridItem = R.layout.fashion_pick_item_20;
            }

            // Resource id 0 clears the empty-state background while items are shown.
            ivBackGround.setImageResource(0);

            // The adapter receives the cell layout, the name TextView id, the shared item list,
            // this fragment and the count.
            adapter = new ItemPickGridAdapter(getActivity(), gridItem, R.id.tvName, fashionItemList, this, count);
            gvItemPick.setAdapter(adapter);

            gvItemPick.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // 선택된 아이템 아이디 얻기
                    String itemID = view.getTag(R.id.TAG_ITEM_ID).toString();

                    // 아이템 픽 MODEL KEY 지정
                    FashionItem fashionItem = MasterData.getItemPickItem(itemID);

                    // Web View 데이터 설정
                    WebViewData wvd = new WebViewData();

                    // The item is found by the id string that the adapter stored in the cell's
                    // TAG_ITEM_ID tag, not by position, so it still matches after rows are
                    // removed.
                    wvd.setTitle(fashionItem.getName());
                    wvd.setBuyUrl(fashionItem.getBuyUrl());
                    wvd.setCPCUrl(fashionItem.getCPCUrl());
                    // Model and style ids are blank because an item pick belongs to neither.
                    wvd.setModelId("");
                    wvd.setStyleId("");

                    // The page data travels through MasterData; the Intent below carries no
                    // extras.
                    MasterData.setWebViewData(wvd);

                    Intent wvActivity = new Intent(getActivity().getApplicationContext(), WebViewActivity.class);
                    startActivity(wvActivity);
                }
            });

        }
        else
        {
            ((FashionActivity)getActivity()).PageKindOption(6);
            ((FashionActivity)getActivity()).ShowGridViewController(false);

            ivBackGround.setImageResource(R.mipmap.fd_empty_item_pick);

            RelativeLayout rlGotoFashionScan = (RelativeLayout)v.findViewById(R.id.rlGotoFashionScan);

            rlGotoFashionScan.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Fragment fragment = FashionScanFragment.newInstance(3, "");
                    FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                    ((FashionActivity) getActivity()).changeNavigationIcon(2, false);
                    ((FashionActivity) getActivity()).PageKindOption(4);
                }
            });
        }
    }

    /**
     * Marks navigation icon 5 each time the fragment returns to the foreground.
     */
    @Override
    public void onResume()
    {
        ((FashionActivity)getActivity()).changeNavigationIcon(5, false);
        super.onResume();
    }
}
