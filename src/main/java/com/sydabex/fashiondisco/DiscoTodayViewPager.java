/*
 * Fetches the daily style list from the server, stores it in MasterData and shows it as an
 * auto-advancing pager of DiscoTodayFragment pages behind a loading screen. onCreateView hides the
 * navigation icons and starts an AsyncTask GET; onPostExecute then runs StartLoading, which parses
 * the reply, sizes the pager and sets DT_LOADING_CHECK_COUNT. Child pages lower that counter as
 * their images finish and call StartDTTimer, which removes the loading screen, brings the icons
 * back and starts the slide timer once. Each page change restarts the timer, so pages advance
 * every three seconds and wrap to the first after the last.
 */
package com.sydabex.fashiondisco;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.helper.ImageSlidePager;
import com.sydabex.fashiondisco.model.StyleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoTodayViewPager extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    static String URL_LISTDISCOTODAY = "http://api.shop.example:222/ListDiscoToday";
    View _V;
    /**
     * Static, so the request URL and the raw reply are shared by every instance; the background
     * thread writes _RESPONSE and the main thread reads it after the task ends.
     */
    static String _REQUEST_URL;
    //JSON 回應資料
    static String _RESPONSE;
    ImageSlidePager pager;
    /**
     * Replaced by the list size in StartLoading; the timer wraps to page 0 when it is on the last
     * index.
     */
    private int PAGE_TOTAL_NUMBER = 10;
    ProgressBar pb;
    private CountDownTimer timer;
    ArrayList<StyleItem> styleItemList;
    private int currentPosition;
    RelativeLayout rlLoading;
    private String mParam1;
    private String mParam2;
    ArrayList<StyleItem> tmpList;
    int i = 0;
    public int DT_COUNT = 0;
    /**
     * Number of page images that must still finish before the timer starts; child pages decrement
     * it directly.
     */
    public int DT_LOADING_CHECK_COUNT = 0;
    /**
     * Set the first time the timer starts so that later StartDTTimer calls from pages do nothing;
     * reset for each new load.
     */
    public boolean DT_TIMER_STARTED = false;

    public DiscoTodayViewPager() {
        // Required empty public constructor
    }

    public static DiscoTodayViewPager newInstance(String param1, String param2) {
        DiscoTodayViewPager fragment = new DiscoTodayViewPager();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the shared URL before starting the task, since doInBackground reads it from the static
     * field.
     */
    private void ExecuteAPI() {
        _REQUEST_URL = URL_LISTDISCOTODAY;
        HTTPRequest hrq = new HTTPRequest();
        hrq.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _V = inflater.inflate(R.layout.fragment_disco_today_view_pager, container, false);

        rlLoading = (RelativeLayout) _V.findViewById(R.id.rlLoading);
        pb = (ProgressBar) _V.findViewById(R.id.progressing);
        pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF7549"), PorterDuff.Mode.SRC_IN);
        _V.findViewById(R.id.discoTodayViewPager).setSaveEnabled(false); // 페이지는 onDestroyView 에서 지운다
        ((FashionActivity) getActivity()).ShowNavigationIcon(false);
        // Runs on every view creation, so coming back to this fragment fetches and rebuilds the
        // list again.
        ExecuteAPI();
        return _V;
    }

    @Override
    public void onDestroyView() {
        // Stops any pending advance so it cannot move a pager whose view is gone.
        if (timer != null) timer.cancel();
        // 돌아왔을 때 새 페이지가 그림을 다시 받아 로딩 화면을 걷는다.
        if (pager != null) pager.setAdapter(null);
        // Resets the position so a rebuilt pager counts from the first page.
        currentPosition = 0;
        super.onDestroyView();
    }

    private void StandbyDiscoToday() {
        // Runs for three seconds with a two-second tick that does nothing; only onFinish matters.
        // With five pages, at index 3 it moves to index 4, and at index 4, which equals
        // PAGE_TOTAL_NUMBER - 1, it wraps to index 0.
        timer = new CountDownTimer(3000, 2000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (currentPosition == PAGE_TOTAL_NUMBER - 1) {
                    pager.setCurrentItem(0, true);
                } else {
                    pager.setCurrentItem(currentPosition + 1, true);
                }

            }
        };
        int styleItemListSize = styleItemList.size();

        pager = (ImageSlidePager) _V.findViewById(R.id.discoTodayViewPager);
        // Pages use the child fragment manager, which makes this fragment their parent; each page
        // finds it through getParentFragment. Each page gets the item's id, which equals its list
        // index as set while parsing.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return DiscoTodayFragment.newInstance(styleItemList.get(position).getId(), "");
            }

            @Override
            public int getCount() {
                return styleItemList.size();
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the second page marks this fragment as visible to the user.
                if (position == 1) {
                    setUserVisibleHint(true);
                }
                // Records the page for the timer and restarts the countdown, so a manual swipe
                // also gives the new page a full three seconds; the timer's own page change comes
                // back through here, which keeps the slideshow going.
                currentPosition = position;
                timer.cancel();
                timer.start(); // 重頭來過

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Acts once per load: hides the loading overlay, shows the navigation icons and starts the
     * first countdown. timer must already exist, and StartLoading builds it before the pager
     * creates any page.
     */
    public void StartDTTimer() {
        if (!DT_TIMER_STARTED) {
            rlLoading.setVisibility(View.GONE);
            ((FashionActivity) getActivity()).ShowNavigationIcon(true);
            timer.start();
            DT_TIMER_STARTED = true;
        }
    }

    /**
     * Parses the reply into MasterData, then reads the list back from there. The loading counter
     * waits for at most three images: five styles give 3, two styles give 2. With no styles no
     * image will ever call back, so the loading screen is removed here instead.
     */
    private void StartLoading() {
        styleItemList = new ArrayList<>();
        parseDiscoTodayData();
        styleItemList = MasterData.getDiscotodayStyleList();
        DT_COUNT = styleItemList.size();
        if (DT_COUNT > 3) {
            DT_LOADING_CHECK_COUNT = 3;
        } else {
            DT_LOADING_CHECK_COUNT = styleItemList.size();
        }
        PAGE_TOTAL_NUMBER = styleItemList.size();
        DT_TIMER_STARTED = false;
        StandbyDiscoToday();
        if (DT_COUNT == 0) StartDTTimer(); // 기다릴 그림이 없다
    }

    // API Call

    /**
     * Async task class to get json by making HTTP call
     **/
    private class HTTPRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpWrapper MyServer = new HttpWrapper(7000);
            // 新增一個HttpWrapper類別物件，設定TIMEOUT為7000
            _RESPONSE = MyServer.HttpAPI_GET(_REQUEST_URL); // 以HTTP GET

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, where the pager and timer setup in StartLoading must
            // happen, unless the user has left the fragment before the reply came.
            if (getActivity() == null) return;
            StartLoading();
        }

    }

    /**
     * Clears the stored list before parsing, so a malformed reply leaves it empty or holding only
     * the items read before the error, and the exception is shown in a toast. RESULT and ERROR are
     * read only to check that they are present; a missing key throws and ends the parse. Each
     * item's id is its position in the reply, which the pages use to find it again.
     */
    private void parseDiscoTodayData() {
        try {
            MasterData.clearDiscotodayStyleList();
            JSONObject jsonObj = new JSONObject(_RESPONSE);
            jsonObj.getString("RESULT");
            jsonObj.getString("ERROR");
            JSONArray styleJSONList = jsonObj.getJSONArray("STYLE");
            for (int i = 0; i < styleJSONList.length(); i++) {
                StyleItem item = new StyleItem();
                item.setId(i);
                // StyleComment fills both the tag, from which a page shows the first hashtag, and
                // the comment.
                item.setTag(styleJSONList.getJSONObject(i).getString("StyleComment"));
                item.setUserName(styleJSONList.getJSONObject(i).getString("ModelName"));
                item.setPhotoUrl(styleJSONList.getJSONObject(i).getString("StyleImage"));
                item.setComment(styleJSONList.getJSONObject(i).getString("StyleComment"));
                item.setStylePickCount(styleJSONList.getJSONObject(i).getInt("StyleHeartCount"));
                item.setModelPickCount(styleJSONList.getJSONObject(i).getInt("ModelHeartCount"));
                item.setStyleId(styleJSONList.getJSONObject(i).getString("StyleID"));
                item.setModelId(styleJSONList.getJSONObject(i).getString("ModelID"));
                // The six item ids and the open flag get the same fixed values for every style.
                item.setItem1Id(3);
                item.setItem2Id(3);
                item.setItem3Id(3);
                item.setItem4Id(3);
                item.setItem5Id(3);
                item.setItem6Id(3);
                item.setIsOpen(true);
                MasterData.addDiscotodayStyleItem(item);
            }
        } catch (JSONException e) {
            Toast.makeText(getActivity(), String.format("Exception = %s", e.toString()), Toast.LENGTH_LONG).show();
        }
    }


}
