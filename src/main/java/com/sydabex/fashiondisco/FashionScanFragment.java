/*
 * Shows a grid of style photos loaded from a server, filtered by a hashtag keyword when one is set
 * and personalised when a user is signed in, and lets the user toggle a like on a style or open
 * its detail. onCreateView reads the keyword from the hosting activity, FetchFashionScan writes
 * the request address into the static _REQUEST_URL and starts an HTTPRequest task, and that task's
 * onPostExecute stores the reply in _RESPONSE and calls StartLoading, which parses it into
 * MasterData's shared list and binds the grid. A like tap follows the same path through
 * SetStylePick, HTTPRequestPost, StartPicking and parseSetStylePick.
 */
package com.sydabex.fashiondisco;

import android.net.Uri;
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
import android.widget.LinearLayout;

import com.sydabex.fashiondisco.adapter.FashionScanGridAdapter;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.MyDressRoomLoginAlarm;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.model.StyleItem;
import com.sydabex.fashiondisco.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FashionScanFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Picks the grid layout: 1, 2 or 3 give that many columns, and any other value gives four.
     */
    private int mGridCount;
    private String mParam2;
    View v;
    boolean isChangeMode = false;
    GridView gvFashionScan;
    ArrayList<StyleItem> styleItemList;

    ImageView ivOneRound, ivTwRound, ivFourRound;
    LinearLayout linearVIewRound;
    View _V;

    /**
     * Shared by both task types: each task copies it in its field initializer, so it must be
     * written before the task is constructed.
     */
    static String _REQUEST_URL;
    /**
     * Written on the main thread in onPostExecute right before the matching parse method reads it.
     */
    static String _RESPONSE;

    static String URL_LISTFASHIONSCAN =
            "http://api.stylehub.example:222/ListFashionScan/0/";
    static String URL_LISTFASHIONSCANBYUSER =
            "https://api.stylehub.example:222/ListFashionScanByUser/%s/0/";
    static String URL_SEARCHFASHIONSCAN =
            "http://api.stylehub.example:222/SearchFashionScan/%s/0/";
    static String URL_SEARCHFASHIONSCANBYUSER =
            "https://api.stylehub.example:222/SearchFashionScanByUser/%s/%s/0/";
    /**
     * An empty keyword selects a list address and a non-empty one selects a search address.
     */
    static String _HASHTAG = "";

    static String URL_SETSTYLEPICK =
            "https://api.stylehub.example:222/SetStylePick/%s/%s/%d/";

    /**
     * The grid count is stored under ARG_PARAM1 and read back in both onCreate and onCreateView.
     */
    public static FashionScanFragment newInstance(int gridCount, String param2) {
        FashionScanFragment fragment = new FashionScanFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, gridCount);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chooses one of four addresses, e.g. a signed-in user with keyword "summer" gets the by-user
     * search filled with the email and the encoded keyword, while no user and an empty keyword
     * gets the fixed list address; Uri.encode keeps the keyword inside one path segment.
     */
    private void FetchFashionScan() {
        User u = MasterData.getNowUser();
        if( u != null) {
            if(_HASHTAG.length() != 0)
                _REQUEST_URL = String.format(URL_SEARCHFASHIONSCANBYUSER, u.getEmailAddress(), Uri.encode(_HASHTAG));
            else
                _REQUEST_URL = String.format(URL_LISTFASHIONSCANBYUSER, u.getEmailAddress());
        } else {
            if(_HASHTAG.length() != 0)
                _REQUEST_URL = String.format(URL_SEARCHFASHIONSCAN, Uri.encode(_HASHTAG));
            else
                _REQUEST_URL = URL_LISTFASHIONSCAN;
        }

        // Created only after _REQUEST_URL is set, since the new task captures the address at
        // construction.
        HTTPRequest hrq = new HTTPRequest();
        hrq.execute();
    }

    /**
     * picked is 1 to like and 0 to unlike, filled into the %d slot of the address.
     */
    private void SetStylePick(String StyleId, int picked) {
        User u = MasterData.getNowUser();
        if( u != null)
            _REQUEST_URL = String.format(URL_SETSTYLEPICK, u.getEmailAddress(), StyleId, picked);
        Log.d("SetStylePick", _REQUEST_URL);

        HTTPRequestPost hrq = new HTTPRequestPost();
        hrq.execute();
    }

    /**
     * parseFashionScanData refills MasterData's list, and the local field is then pointed at that
     * shared list so the adapter shows the parsed items; an empty result swaps in the empty
     * background but the grid is still bound.
     */
    private void StartLoading() {
        styleItemList = new ArrayList<>();
        parseFashionScanData();
        styleItemList = MasterData.getFashionScanStyleList();
        if(styleItemList.size() == 0)
            NoStyles();
        bindingGridView(mGridCount);
    }

    /**
     * Clears the shared list before parsing, so a malformed reply leaves it empty, and a missing
     * key in any element stops the loop with the earlier elements already added.
     */
    private void parseFashionScanData() {
        try {
            MasterData.clearFashionScanStyleList();
            JSONObject jsonObj = new JSONObject(_RESPONSE);

            // RESULT와 ERROR 필드가 없으면 JSONException으로 빠진다.
            jsonObj.getString("RESULT");
            jsonObj.getString("ERROR");

            JSONArray styleJSONList = jsonObj.getJSONArray("STYLE");
            for( int i = 0; i < styleJSONList.length(); i ++) {
                StyleItem item = new StyleItem();

                // The id is just the element's position in the reply array.
                item.setId(i);
                // Both tag and comment come from StyleComment.
                item.setTag(styleJSONList.getJSONObject(i).getString("StyleComment"));
                item.setUserName(styleJSONList.getJSONObject(i).getString("ModelName"));
                item.setPhotoUrl(styleJSONList.getJSONObject(i).getString("StyleImage"));
                item.setComment(styleJSONList.getJSONObject(i).getString("StyleComment"));
                // Pick counts are not read from the reply and always start at 0.
                item.setStylePickCount(0);
                item.setModelPickCount(0);
                item.setStyleId(styleJSONList.getJSONObject(i).getString("StyleID"));
                item.setModelId(styleJSONList.getJSONObject(i).getString("ModelID"));

                // Any Picked value other than 1 leaves the style unliked.
                try {
                    item.setLike(false);
                    if (styleJSONList.getJSONObject(i).getInt("Picked") == 1)
                        item.setLike(true);
                } catch (JSONException e) { //그런 필드가 없을 경우는 false로 처리하자
                } catch(Exception e) {
                }

                // All six item ids are set to the same constant 3 for every style.
                item.setItem1Id(3);
                item.setItem2Id(3);
                item.setItem3Id(3);
                item.setItem4Id(3);
                item.setItem5Id(3);
                item.setItem6Id(3);

                item.setIsOpen(true);
                MasterData.addFashionScanStyleItem(item);
            }

        } catch (JSONException e) {
            // Parse failures are shown through MasterData.debugToast with the exception text.
            MasterData.debugToast(getActivity(), String.format("FashionScan | Exception = %s", e.toString()));

        }
    }

    /**
     * The like reply is only checked for shape and then logged in full.
     */
    private void StartPicking() {
        parseSetStylePick();
        Log.d("SetStylePick", _RESPONSE);
    }

    /**
     * Success is judged only by whether RESULT and ERROR both exist; their values are read but not
     * acted on.
     */
    private void parseSetStylePick() {
        try {
            JSONObject jsonObj = new JSONObject(_RESPONSE);

            // RESULT와 ERROR 필드가 없으면 JSONException으로 빠진다.
            jsonObj.getString("RESULT");
            jsonObj.getString("ERROR");

        } catch (JSONException e) {
            MasterData.debugToast(getActivity(), String.format("FashionScan | Exception = %s", e.toString()));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present when the fragment comes from newInstance; onCreateView reads the
        // count again.
        if (getArguments() != null) {
            mGridCount = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //기본 setting
        v = inflater.inflate(R.layout.fragment_fashoin_scan, container, false);
        _V = v;
        styleItemList = new ArrayList<StyleItem>();
        mGridCount = getArguments().getInt(ARG_PARAM1);

        // The host must be a FashionActivity; stripping "#" and spaces turns "#summer look" into
        // "summerlook".
        _HASHTAG = ((FashionActivity)getActivity()).tagKeyword;
        _HASHTAG = _HASHTAG.replaceAll("#","");
        _HASHTAG = _HASHTAG.replaceAll(" ","");


        // The fetch runs asynchronously, so the view is returned empty and the grid is bound later
        // in StartLoading.
        FetchFashionScan();

        return v;
    }

    public void NoStyles() {
        ImageView empty = (ImageView)v.findViewById(R.id.ivBackGround);
        empty.setImageResource(R.mipmap.fd_empty_style_scan);
    }

    /**
     * Maps count to columns and item layout, 1 to item_1, 2 to item_4, 3 to item_12 and anything
     * else such as 0 or 5 to four columns with item_20, and reports the count to the activity.
     */
    private void bindingGridView(int count) {
        int gridItem;
        gvFashionScan = (GridView) v.findViewById(R.id.gvFashionScan);
        ((FashionActivity)getActivity()).ShowGridViewController(true);
        ((FashionActivity)getActivity()).nowGridCount = count;
        if (count == 1) {
            gvFashionScan.setNumColumns(1);
            gridItem = R.layout.fashion_scan_item_1;
        }
        else if(count == 2) {
            gvFashionScan.setNumColumns(2);
            gridItem = R.layout.fashion_scan_item_4;
        }
        else if(count == 3){
            gvFashionScan.setNumColumns(3);
            gridItem = R.layout.fashion_scan_item_12;
        } else{
            gvFashionScan.setNumColumns(4);
            gridItem = R.layout.fashion_scan_item_20;
        }

        FashionScanGridAdapter adapter = new FashionScanGridAdapter(getActivity(), gridItem, R.id.tvName, styleItemList, count);
        gvFashionScan.setAdapter(adapter);

        gvFashionScan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 1. Like버튼일 경우 (id -9 == 좋아요)
                String styleID = view.getTag(R.id.TAG_STYLE_ID).toString();
                StyleItem styleItem = MasterData.getFashionScanStyleItem(styleID);
                if(id == -9) {
                    // Like가 동작될때 먼저 현재 사용자가 로그인하고 있는지 체크해야 한다.
                    User u = MasterData.getNowUser();
                    if(u == null) {
                        // 로그인 안내 다이얼로그를 띄우자
                        MyDressRoomLoginAlarm loginAlarm = MyDressRoomLoginAlarm.newInstance(5);
                        loginAlarm.show(getFragmentManager(), "");
                    } else {
                        // 로그인 된 사용자일 경우는 좋아요를 처리하면 된다.
                        ImageView ivLike = (ImageView) view.findViewById(R.id.ivCheckOutItem);

                        // Sends the opposite of the current state and updates the heart icon and
                        // the model at once, without waiting for the server reply.
                        if (styleItem.isLike()) {
                            SetStylePick(styleID, 0);
                            ivLike.setImageResource(R.mipmap.menu_hart_off);
                            styleItem.setLike(false);
                        } else {
                            SetStylePick(styleID, 1);
                            ivLike.setImageResource(R.mipmap.menu_hart_on);
                            styleItem.setLike(true);
                        }
                    }
                }
                // 2. 옷이있는 정상item일 경우
                else {
                    // 좋아요를 누른게 아닌 item을 누른경우 그 해당 item에 대한 상세를 보여줘야 한다.
                    Fragment fragment = HorizontalDressRoomFragment.newInstance(styleItem.getModelId(), styleItem.getStyleId(), 2, 1);
                    // Added into fashionContainer, after which the activity switches its page
                    // option and navigation icon.
                    FragmentReplaceHelper.AddFragment(getFragmentManager(), fragment, R.id.fashionContainer);
                    ((FashionActivity)getActivity()).PageKindOption(5);

                    ((FashionActivity) getActivity()).changeNavigationIcon(1, false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        ((FashionActivity)getActivity()).changeNavigationIcon(2, false);
        super.onResume();
    }

    /**
     * Sends the like as a POST whose JSON body carries the current user's password under USERPWD,
     * so a signed-in user is required when it runs.
     */
    private class HTTPRequestPost extends AsyncTask<Void, Void, Void> {
        // Each task keeps its own address and reply: the list and the like share the static fields.
        String url = _REQUEST_URL, response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpWrapper MyServer = new HttpWrapper(7000);
            JSONObject postDataObj = new JSONObject();
            try {
                postDataObj.put("USERPWD", MasterData.getNowUser().getPassWord());
            } catch (JSONException e) {
            }
            // The reply stays in the task field until onPostExecute copies it to the shared static
            // on the main thread.
            response = MyServer.HttpAPI_POST(url, postDataObj.toString());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, so StartPicking can report through the activity.
            _RESPONSE = response;
            StartPicking();
        }
    }

    /**
     * Fetches the style list with a GET on the address captured at construction.
     */
    private class HTTPRequest extends AsyncTask<Void, Void, Void> {
        String url = _REQUEST_URL, response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpWrapper MyServer = new HttpWrapper(7000);
            // Runs off the main thread; nothing here touches views.
            response = MyServer.HttpAPI_GET(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (getActivity() == null) return; // 화면을 떠났으면 그리지 않는다.
            // Copied only after the activity check, so a finished task for a closed screen leaves
            // the shared reply unchanged.
            _RESPONSE = response;
            StartLoading();
        }
    }
}
