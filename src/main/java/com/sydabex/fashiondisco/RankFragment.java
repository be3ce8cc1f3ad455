/*
 * Shows a three-tab ranking screen of models, split by gender. On creation it starts a background
 * GET for the style ranking. When the reply arrives on the main thread, it parses the FEMALE and
 * MALE arrays into Model objects held in MasterData, then binds the female rows to all three list
 * views. The gender buttons rebind the lists from MasterData for the chosen gender, while the tab
 * buttons only swap which list is visible and change the tab-strip background. Tapping a row opens
 * a dress-room fragment for that row's model id inside the host FashionActivity, and a separate
 * group of methods builds hard-coded ListRank sample lists per gender and column.
 */
package com.sydabex.fashiondisco;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.adapter.RankAdapter;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.model.ListRank;
import com.sydabex.fashiondisco.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by FashionActivity, because onResume and the row click handlers cast
 * getActivity() to it.
 */
public class RankFragment extends Fragment {

    ArrayList<Model> DISCOPEOPLE;
    ArrayList<Model> DISCOSHOP;
    ArrayList<Model> TOTAL;
    View v;
    ListView tab1_lv;
    ListView tab2_lv;
    ListView tab3_lv;
    ImageView tab1_bt;
    ImageView tab2_bt;
    ImageView tab3_bt;

    TextView gender_btn_male;
    TextView gender_btn_female;

    LinearLayout linearTabBackground;

    /**
     * Together these two flags record the selected tab: tab one sets both true, tab two sets only
     * isTab1Or2, and tab three sets only isTab1Or3.
     */
    boolean isTab1Or2 = true;
    boolean isTab1Or3 = true;
    boolean male = false;


    /**
     * Static, so it is shared by every instance of this fragment. The background task writes the
     * raw reply here, and the main thread reads it later in parseListStyleRankingData.
     */
    static String _RESPONSE;

    /**
     * Template for the ranking request; its single %s slot receives the parameter passed to
     * ListStyleRanking.
     */
    static String URL_LISTSTYLERANKING = "http://api.shop.example:222/ListStyleRanking/%s/";
    static String PARAM_LISTSTYLERANKING = "";
    /**
     * Set on the main thread just before the task starts and read by doInBackground. Being static,
     * the task reads whichever URL was set most recently.
     */
    static String _REQUEST_URL;

    /**
     * Assigned only in StartLoading, where it ends up referring to the list MasterData returns.
     */
    ArrayList<Model> styleRankList;


    /**
     * Six column lists, one set per gender, filled only through sampleData and the Add methods.
     * Each stays null until sampleData creates it.
     */
    ArrayList <ListRank> mTotalCol_female;
    ArrayList <ListRank> mPeopleCol_female;
    ArrayList <ListRank> mShopCol_female;

    ArrayList <ListRank> mTotalCol_male;
    ArrayList <ListRank> mPeopleCol_male;
    ArrayList <ListRank> mShopCol_male;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_rank, container, false);

        // The request starts before the list views are looked up. That order holds because
        // onPostExecute is posted to the main thread and cannot run until onCreateView returns,
        // and by then tab1_lv, tab2_lv and tab3_lv are set.
        ListStyleRanking("DISCOSHOP");

        tab1_lv = (ListView)v.findViewById(R.id.listView);
        tab2_lv = (ListView)v.findViewById(R.id.listView2);
        tab3_lv = (ListView)v.findViewById(R.id.listView3);
        // Tab one is shown first, matching the initial true/true state of the two tab flags.
        tab1_lv.setVisibility(View.VISIBLE);
        tab2_lv.setVisibility(View.GONE);
        tab3_lv.setVisibility(View.GONE);


        tab1_bt = (ImageView) v.findViewById(R.id.discoshop_btn);
        tab2_bt = (ImageView) v.findViewById(R.id.discopeople_btn);
        tab3_bt = (ImageView) v.findViewById(R.id.total_btn);

        gender_btn_male = (TextView) v.findViewById(R.id.gender_key_male);
        gender_btn_female = (TextView) v.findViewById(R.id.gender_key_female);


        linearTabBackground = (LinearLayout) v.findViewById(R.id.linearTabBackground);


        //남성 버튼
        gender_btn_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the tapped button and shows the other one, so only the opposite gender can
                // be chosen next, then rebinds every list with male rows.
                gender_btn_male.setVisibility(View.GONE);
                gender_btn_female.setVisibility(View.VISIBLE);
                listviewBinding(true);

            }
        });

        //여성 버튼
        gender_btn_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the male handler: swaps the visible button back and rebinds with
                // female rows.
                gender_btn_female.setVisibility(View.GONE);
                gender_btn_male.setVisibility(View.VISIBLE);
                listviewBinding(false);
            }
        });


        //첫번째 탭 버튼
        tab1_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab clicks only change visibility and the background image. They do not rebind,
                // so each list keeps whichever gender was bound last.
                isTab1Or2 = true;
                isTab1Or3 = true;
                linearTabBackground.setBackgroundResource(R.mipmap.lefttab_select);

                tab1_lv.setVisibility(View.VISIBLE);
                tab2_lv.setVisibility(View.GONE);
                tab3_lv.setVisibility(View.GONE);

            }
        });

        //두번째 탭 버튼
        tab2_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTab1Or2 = true;
                isTab1Or3 = false;
                linearTabBackground.setBackgroundResource(R.mipmap.centertab_select);

                tab1_lv.setVisibility(View.GONE);
                tab2_lv.setVisibility(View.VISIBLE);
                tab3_lv.setVisibility(View.GONE);
            }
        });

        //세번째 탭 버튼
        tab3_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTab1Or2 = false;
                isTab1Or3 = true;
                linearTabBackground.setBackgroundResource(R.mipmap.righttab_select);

                tab1_lv.setVisibility(View.GONE);
                tab2_lv.setVisibility(View.GONE);
                tab3_lv.setVisibility(View.VISIBLE);

            }
        });


        return v;
    }

    /*
    * Requests the style ranking list for the given parameter.
    * @param _param
    * */
    private void ListStyleRanking(String _param) {
        // Records the last parameter; the URL below is built from the argument directly.
        PARAM_LISTSTYLERANKING = _param;

        // For DISCOSHOP, as passed from onCreateView, the %s slot is filled so the URL ends in
        // /ListStyleRanking/DISCOSHOP/.
        _REQUEST_URL = String.format(URL_LISTSTYLERANKING, _param);
        // A new task object is needed for each request, since an AsyncTask instance can be
        // executed only once.
        HTTPRequest hrq = new HTTPRequest();
        hrq.execute();

    }

    private void StartLoading() {
        // This empty list is replaced two lines below by the list MasterData returns, after
        // parseListStyleRankingData has refilled that store.
        styleRankList = new ArrayList<>();

        parseListStyleRankingData();


        styleRankList = MasterData.getStyleRankList();

        // On an empty result, for example a reply whose arrays are both empty or a parse that
        // failed on the first entry, nothing is bound. The lists then keep whatever adapters they
        // had, which is none on first load. When anything parsed, female rows are shown first.
        if (styleRankList.size() > 0) {
            listviewBinding(false);
        }


    }


    private void parseListStyleRankingData() {
        try {

            // Cleared first so that a second reply replaces the stored rankings rather than adding
            // to them.
            MasterData.clearStyleRankList();

                    Log.d("StyleRanking", "Response = " + _RESPONSE);
        // org.json throws JSONException for malformed text, and the catch below turns that into a
        // toast.
        JSONObject jsonObj = new JSONObject(_RESPONSE);


          // The values are discarded, but getString still throws if either key is absent. A reply
          // lacking RESULT or ERROR therefore aborts parsing before any model is stored.
          jsonObj.getString("RESULT");
          jsonObj.getString("ERROR");
          // Female entries are parsed and stored before male ones, so MasterData receives them in
          // that order.
          JSONArray modelJSONList = jsonObj.getJSONArray("FEMALE");


            for (int i=0 ; i <modelJSONList.length(); i++){
                Model     model = new Model();

                model.setMale(false);
                // Size fields are read as strings and the id and counts with getInt. A missing key
                // or a non-numeric count throws and stops the loop at that entry.
                model.setHeight(modelJSONList.getJSONObject(i).getString("Height"));
                model.setWeight(modelJSONList.getJSONObject(i).getString("Weight"));
                model.setTopSize(modelJSONList.getJSONObject(i).getString("TopSize"));
                model.setWaist(modelJSONList.getJSONObject(i).getString("WaistSize"));
                model.setShoesSize(modelJSONList.getJSONObject(i).getString("ShoesSize"));

                model.setModelId(modelJSONList.getJSONObject(i).getInt("ModelID"));
                model.setModelImageURL(modelJSONList.getJSONObject(i).getString("ModelImage"));
                model.setModelName(modelJSONList.getJSONObject(i).getString("ModelName"));
                model.setBestStyleID(modelJSONList.getJSONObject(i).getString("BestStyleId"));
                model.setBestStyleImageURL(modelJSONList.getJSONObject(i).getString("BestStyleImage"));
                model.setBestStylePickCount(modelJSONList.getJSONObject(i).getInt("StyleHeartCount"));

                model.setTotalPickCount(modelJSONList.getJSONObject(i).getInt("ModelHeartCount"));


                // Models are added one at a time, so if a later entry fails, the ones already
                // added stay in MasterData.
                MasterData.addStyleRank(model);
            }
            // Uses the same field mapping as the female loop, with the male flag set true. A
            // missing MALE array throws after all female models are already stored.
            modelJSONList = jsonObj.getJSONArray("MALE");

            for (int i=0 ; i <modelJSONList.length(); i++){
                Model     model = new Model();


                model.setMale(true);
                model.setHeight(modelJSONList.getJSONObject(i).getString("Height"));
                model.setWeight(modelJSONList.getJSONObject(i).getString("Weight"));
                model.setTopSize(modelJSONList.getJSONObject(i).getString("TopSize"));
                model.setWaist(modelJSONList.getJSONObject(i).getString("WaistSize"));
                model.setShoesSize(modelJSONList.getJSONObject(i).getString("ShoesSize"));

                model.setModelId(modelJSONList.getJSONObject(i).getInt("ModelID"));
                model.setModelImageURL(modelJSONList.getJSONObject(i).getString("ModelImage"));
                model.setModelName(modelJSONList.getJSONObject(i).getString("ModelName"));
                model.setBestStyleID(modelJSONList.getJSONObject(i).getString("BestStyleId"));
                model.setBestStyleImageURL(modelJSONList.getJSONObject(i).getString("BestStyleImage"));
                model.setBestStylePickCount(modelJSONList.getJSONObject(i).getInt("StyleHeartCount"));

                model.setTotalPickCount(modelJSONList.getJSONObject(i).getInt("ModelHeartCount"));


                MasterData.addStyleRank(model);
            }



        } catch (JSONException e1) {
            // Parse errors reach the user as a toast with the exception text. The method then
            // returns normally, so StartLoading still checks whatever was stored.
            Toast.makeText(getActivity(), e1.toString(), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            // Catches any other failure, such as a runtime exception thrown by the model setters
            // or by MasterData.
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Builds fresh adapters on every call, so a gender switch replaces the rows instead of merging
     * them. All three list views are bound here, and each gets the list for the same
     * gender.
     */
    private void listviewBinding( boolean isMale) {

        // Each adapter gets its own call to getStyleRankList for the same gender.
        RankAdapter tab1Adapter= new RankAdapter(getActivity(), R.layout.rank_layout, R.id.tvRank, MasterData.getStyleRankList(isMale));
        tab1_lv.setAdapter(tab1Adapter);


        RankAdapter tab2_lvAdapter= new RankAdapter(getActivity(), R.layout.rank_layout, R.id.tvRank, MasterData.getStyleRankList(isMale));
        tab2_lv.setAdapter(tab2_lvAdapter);


        // Opens a dress-room fragment for the tapped row, taking the model id from the row view's
        // tag under TAG_MODEL_ID. A row without that tag would make toString throw.
        tab1_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Fragment fragment = HorizontalDressRoomFragment.newInstance(

                        view.getTag(R.id.TAG_MODEL_ID).toString() , "" , 2, 1

                );

                // Adds the new fragment into fashionContainer, then tells the host activity to
                // update its page kind and navigation icon. The casts require the host to be
                // FashionActivity.
                FragmentReplaceHelper.AddFragment(getFragmentManager(), fragment, R.id.fashionContainer);
                ((FashionActivity) getActivity()).PageKindOption(5);
                ((FashionActivity) getActivity()).changeNavigationIcon(1, false);


            }
        });

        // Same behaviour as the tab one handler, kept as a separate object because tab three
        // reuses this one.
        tab2_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Fragment fragment = HorizontalDressRoomFragment.newInstance(

                        view.getTag(R.id.TAG_MODEL_ID).toString() , "" , 2, 1

                );
                FragmentReplaceHelper.AddFragment(getFragmentManager(), fragment, R.id.fashionContainer);
                ((FashionActivity) getActivity()).PageKindOption(5);
                ((FashionActivity) getActivity()).changeNavigationIcon(1, false);


            }
        });

        // Tab three gets its own adapter over the same gender's list.
        tab3_lv.setAdapter(new RankAdapter(getActivity(), R.layout.rank_layout, R.id.tvRank, MasterData.getStyleRankList(isMale)));
        // Tab three shares tab two's listener object, so its rows open the same fragment in the
        // same way. This line must run after tab2_lv's listener is set above.
        tab3_lv.setOnItemClickListener(tab2_lv.getOnItemClickListener());
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; every other item falls through to
            // the default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void sampleData(){


        // All six lists are recreated on each call, so calling it again drops earlier sample rows
        // instead of duplicating them.
        mTotalCol_female = new ArrayList<ListRank>();
        mPeopleCol_female = new ArrayList<ListRank>();
        mShopCol_female = new ArrayList<ListRank>();

        mTotalCol_male = new ArrayList<ListRank>();
        mPeopleCol_male = new ArrayList<ListRank>();
        mShopCol_male = new ArrayList<ListRank>();


        // The ten total-column rows alternate the shop and people flags, with shop true on odd
        // ranks and people true on even ranks.
        AddRanks_female(1,"여",R.mipmap.photo1,"Korea","110,000","(12,000,000)","Model A","165","46","55","26","240", true, false);
        AddRanks_female(2,"여",R.mipmap.photo2,"Korea","90,000","(8,200,000)","Model B","167","47","55","26","245", false, true);
        AddRanks_female(3,"여",R.mipmap.photo3,"america","80,000","(5,000,000)","Model C","170","45","55","26","245", true, false);
        AddRanks_female(4,"여",R.mipmap.photo4,"Korea","75,000","(480,000)","Model D","168","47","55","26","240", false, true);
        AddRanks_female(5,"여",R.mipmap.photo5,"singapore","60,000","(850,000)","Model E","172","48","55","26","250", true, false);
        AddRanks_female(6,"여",R.mipmap.photo1,"Korea","110,000","(12,000,000)","Model A","165","46","55","26","240", false, true);
        AddRanks_female(7 ,"여",R.mipmap.photo2,"Korea","90,000","(8,200,000)","Model B","167","47","55","26","245", true, false);
        AddRanks_female(8, "여",R.mipmap.photo3,"america","80,000","(5,000,000)","Model C","170","45","55","26","245", false, true);
        AddRanks_female(9,"여",R.mipmap.photo4,"Korea","75,000","(480,000)","Model D","168","47","55","26","240", true, false);
        AddRanks_female(10, "여",R.mipmap.photo5,"singapore","60,000","(850,000)","Model E","172","48","55","26","250", false, true);

        // The people and shop columns hold five rows each, ordered differently, and their entries
        // carry no shop or people flags.
        AddPeoples_female(1,"여",R.mipmap.photo1,"Korea","110,000","(12,000,000)","Model A","165","46","55","26","240");
        AddPeoples_female(2,"여",R.mipmap.photo3,"america","80,000","(5,000,000)","Model C","170","45","55","26","245");
        AddPeoples_female(3,"여",R.mipmap.photo5,"singapore","60,000","(850,000)","Model E","172","48","55","26","250");
        AddPeoples_female(4,"여",R.mipmap.photo2,"Korea","90,000","(8,200,000)","Model B","167","47","55","26","245");
        AddPeoples_female(5,"여",R.mipmap.photo4,"Korea","75,000","(480,000)","Model D","168","47","55","26","240");

        AddShops_female(1,"여",R.mipmap.photo2,"Korea","90,000","(8,200,000)","Model B","167","47","55","26","245");
        AddShops_female(2,"여",R.mipmap.photo4,"Korea","75,000","(480,000)","Model D","168","47","55","26","240");
        AddShops_female(3,"여",R.mipmap.photo1,"Korea","110,000","(12,000,000)","Model A","165","46","55","26","240");
        AddShops_female(4,"여",R.mipmap.photo3,"america","80,000","(5,000,000)","Model C","170","45","55","26","245");
        AddShops_female(5,"여",R.mipmap.photo5,"singapore","60,000","(850,000)","Model E","172","48","55","26","250");



        // Male rows follow the female layout: ten total rows with alternating flags, then five
        // people rows and five shop rows.
        AddRanks_male(1,"남",R.mipmap.photo_male1,"Korea","110,000","(12,000,000)","Model F","182","75","95","30","275", true, false);
        AddRanks_male(2,"남",R.mipmap.photo_male2,"Korea","90,000","(8,200,000)","Model G","178","66","95","29","270", false, true);
        AddRanks_male(3,"남",R.mipmap.photo_male3,"america","80,000","(5,000,000)","Model H","177","62","90","29","270", true, false);
        AddRanks_male(4,"남",R.mipmap.photo_male4,"Korea","75,000","(480,000)","Model I","186","71","100","30","280", false, true);
        AddRanks_male(5,"남",R.mipmap.photo_male5,"singapore","60,000","(850,000)","Model J","176","64","90","28","265", true, false);
        AddRanks_male(6,"남",R.mipmap.photo_male1,"Korea","110,000","(12,000,000)","Model F","182","75","95","30","275", false, true);
        AddRanks_male(7,"남",R.mipmap.photo_male2,"Korea","90,000","(8,200,000)","Model G","178","66","95","29","270", true, false);
        AddRanks_male(8,"남",R.mipmap.photo_male3,"america","80,000","(5,000,000)","Model H","177","62","90","29","270", false, true);
        AddRanks_male(9,"남",R.mipmap.photo_male4,"Korea","75,000","(480,000)","Model I","186","71","100","30","280", true, false);
        AddRanks_male(10,"남",R.mipmap.photo_male5,"singapore","60,000","(850,000)","Model J","176","64","90","28","265", false, true);

        AddPeoples_male(1,"남",R.mipmap.photo_male1,"Korea","110,000","(12,000,000)","Model F","182","75","95","30","275");
        AddPeoples_male(2,"남",R.mipmap.photo_male3,"america","80,000","(5,000,000)","Model H","177","62","90","29","270");
        AddPeoples_male(3,"남",R.mipmap.photo_male5,"singapore","60,000","(850,000)","Model J","176","64","90","28","265");
        AddPeoples_male(4,"남",R.mipmap.photo_male2,"Korea","90,000","(8,200,000)","Model G","178","66","95","29","270");
        AddPeoples_male(5,"남",R.mipmap.photo_male4,"Korea","75,000","(480,000)","Model I","186","71","100","30","280");

        AddShops_male(1,"남",R.mipmap.photo_male2,"Korea","90,000","(8,200,000)","Model G","178","66","95","29","270");
        AddShops_male(2,"남",R.mipmap.photo_male4,"Korea","75,000","(480,000)","Model I","186","71","100","30","280");
        AddShops_male(3,"남",R.mipmap.photo_male1,"Korea","110,000","(12,000,000)","Model F","182","75","95","30","275");
        AddShops_male(4,"남",R.mipmap.photo_male3,"america","80,000","(5,000,000)","Model H","177","62","90","29","270");
        AddShops_male(5,"남",R.mipmap.photo_male5,"singapore","60,000","(850,000)","Model J","176","64","90","28","265");
    }

    /**
     * Copies every argument into a new ListRank and appends it to the female total list, which
     * sampleData must have created first. Only the two Ranks variants set the shop and people
     * flags.
     */
    public void AddRanks_female(int rank_, String genderID_,  int proImageID_, String country_, String monthAccumulation_, String totalAccumulation_, String name_, String height_, String kirogram_, String size_, String inch_, String mm_, boolean shop_, boolean people_){

        ListRank LR = new ListRank();


        LR.rank = rank_;
        LR.gender = genderID_;
        LR.proImageID = proImageID_;
        LR.country = country_;
        LR.monthAccumulation = monthAccumulation_;
        LR.totalAccumulation=totalAccumulation_;
        LR.name  = name_;
        LR.height = height_;
        LR.kirogram = kirogram_;
        LR.size = size_;
        LR.inch = inch_;
        LR.mm = mm_;
        LR.shop =  shop_;
        LR.people = people_;

        mTotalCol_female.add(LR);
    }

    /**
     * Same copy as AddRanks_female without the shop and people flags, appending to the female
     * people list.
     */
    public void AddPeoples_female(int rank_, String genderID_, int proImageID_, String country_, String monthAccumulation_, String totalAccumulation_, String name_, String height_, String kirogram_, String size_, String inch_, String mm_){
        ListRank LR = new ListRank();


        LR.rank = rank_;
        LR.gender = genderID_;
        LR.proImageID = proImageID_;
        LR.country = country_;
        LR.monthAccumulation = monthAccumulation_;
        LR.totalAccumulation=totalAccumulation_;
        LR.name  = name_;
        LR.height = height_;
        LR.kirogram = kirogram_;
        LR.size = size_;
        LR.inch = inch_;
        LR.mm = mm_;

        mPeopleCol_female.add(LR);
    }

    /**
     * Same copy without the flags, appending to the female shop list.
     */
    public void AddShops_female(int rank_, String genderID_, int proImageID_, String country_, String monthAccumulation_, String totalAccumulation_, String name_, String height_, String kirogram_, String size_, String inch_, String mm_){

        ListRank LR = new ListRank();


        LR.rank = rank_;
        LR.gender = genderID_;
        LR.proImageID = proImageID_;
        LR.country = country_;
        LR.monthAccumulation = monthAccumulation_;
        LR.totalAccumulation=totalAccumulation_;
        LR.name  = name_;
        LR.height = height_;
        LR.kirogram = kirogram_;
        LR.size = size_;
        LR.inch = inch_;
        LR.mm = mm_;

        mShopCol_female.add(LR);
    }

    //--------------------------------------------------------------------------------------------//

    public void AddRanks_male(int rank_, String genderID_,  int proImageID_, String country_, String monthAccumulation_, String totalAccumulation_, String name_, String height_, String kirogram_, String size_, String inch_, String mm_, boolean shop_, boolean people_){

        // Male counterpart of AddRanks_female, appending to the male total list, including both
        // flags.
        ListRank LR = new ListRank();


        LR.rank = rank_;
        LR.gender = genderID_;
        LR.proImageID = proImageID_;
        LR.country = country_;
        LR.monthAccumulation = monthAccumulation_;
        LR.totalAccumulation=totalAccumulation_;
        LR.name  = name_;
        LR.height = height_;
        LR.kirogram = kirogram_;
        LR.size = size_;
        LR.inch = inch_;
        LR.mm = mm_;
        LR.shop =  shop_;
        LR.people = people_;

        mTotalCol_male.add(LR);
    }

    public void AddPeoples_male(int rank_,String genderID_,  int proImageID_, String country_, String monthAccumulation_, String totalAccumulation_, String name_, String height_, String kirogram_, String size_, String inch_, String mm_){
        // Male counterpart of AddPeoples_female, appending to the male people list.
        ListRank LR = new ListRank();


        LR.rank = rank_;
        LR.gender = genderID_;
        LR.proImageID = proImageID_;
        LR.country = country_;
        LR.monthAccumulation = monthAccumulation_;
        LR.totalAccumulation=totalAccumulation_;
        LR.name  = name_;
        LR.height = height_;
        LR.kirogram = kirogram_;
        LR.size = size_;
        LR.inch = inch_;
        LR.mm = mm_;

        mPeopleCol_male.add(LR);
    }

    public void AddShops_male(int rank_, String genderID_,  int proImageID_, String country_, String monthAccumulation_, String totalAccumulation_, String name_, String height_, String kirogram_, String size_, String inch_, String mm_){

        // Male counterpart of AddShops_female, appending to the male shop list.
        ListRank LR = new ListRank();


        LR.rank = rank_;
        LR.gender = genderID_;
        LR.proImageID = proImageID_;
        LR.country = country_;
        LR.monthAccumulation = monthAccumulation_;
        LR.totalAccumulation=totalAccumulation_;
        LR.name  = name_;
        LR.height = height_;
        LR.kirogram = kirogram_;
        LR.size = size_;
        LR.inch = inch_;
        LR.mm = mm_;

        mShopCol_male.add(LR);
    }





    /**
     * Updates the host's navigation icon each time the fragment resumes, before the superclass
     * call. The cast requires a FashionActivity host.
     */
    @Override
    public void onResume() {
        ((FashionActivity)getActivity()).changeNavigationIcon(4, false);
        super.onResume();
    }

    /*
 * Http Connection Class
 * */
    private class HTTPRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Adds nothing to the default pre-execute step.
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread, so the blocking GET does not freeze the UI. The reply is
            // left in the static _RESPONSE rather than returned as the task result, which is why
            // the result type is Void.
            HttpWrapper MyServer = new HttpWrapper(7000);
            _RESPONSE = MyServer.HttpAPI_GET(_REQUEST_URL);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread, so StartLoading may touch views and show toasts, unless the
            // user has left the fragment before the reply came.
            if (getActivity() == null) return;
            // StartLoading parses _RESPONSE, so it must run after doInBackground has stored it,
            // and AsyncTask runs onPostExecute only after doInBackground finishes.
            StartLoading();

        }

    }

}
