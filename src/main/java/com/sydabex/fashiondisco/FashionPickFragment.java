/*
 * Downloads the current user's style-pick list and shows it in a grid, or an empty state that
 * links to the fashion scan page. onCreateView inflates the layout and calls FetchStylePickList,
 * which builds the request URL from the user's email and starts an HTTPRequest task. The task
 * stores the reply in the static _RESPONSE, then calls StartLoading on the main thread.
 * StartLoading parses the JSON into MasterData's style-pick list and either calls NoStyles or
 * binds the grid with the column count from the arguments. A grid tap opens a
 * HorizontalDressRoomFragment for the chosen style.
 */
package com.sydabex.fashiondisco;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydabex.fashiondisco.adapter.FashionPickGridAdapter;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.model.StyleItem;
import com.sydabex.fashiondisco.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FashionPickFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FashionPickFragment extends Fragment 
{
    /**
     * newInstance writes these keys and onCreate reads them back, so both sides must agree.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the first argument and passed to bindingGridView, where 1, 2 and 3 select that
     * many columns and any other value selects 4.
     */
    private int mGridCount;
    private String mParam2;
    
    GridView gvFashionPick;
    ImageView ivBackGround;
    ArrayList<StyleItem> fashionPickItemList;
    FashionPickGridAdapter adapter;
    /**
     * The %s is filled with the signed-in user's email address.
     */
    static String URL_LISTSTYLEPICK = "https://api.stylehub.example:222/ListStylePick/%s/";
    /**
     * These are static, so every instance and every pending request share them, and a newer fetch
     * overwrites an older one's URL and reply.
     */
    static String _REQUEST_URL, _RESPONSE;
    
    /*
     * Grid Item :
     * 1 / 4 / 12 / 20
     */
    int gridItem;
    View v;
    View _V;
    public static FashionPickFragment newInstance(int param1, String param2) 
    {
    	FashionPickFragment fragment = new FashionPickFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FashionPickFragment() 
    {
        // Required empty public constructor
    }
    
    /**
     * With no current user the URL is not rebuilt, so the request uses whatever _REQUEST_URL
     * already holds, which is null before any successful call.
     */
    private void FetchStylePickList ()
    {
    	User u = MasterData.getNowUser ( );
    	if ( u != null)
    	{
    		_REQUEST_URL = String.format (URL_LISTSTYLEPICK , u.getEmailAddress ( ));	
		}
    	MasterData.debugToast ( getActivity ( ), String.format ( "StylePick | Request URL = %s", _REQUEST_URL ) );
    	// A new task is made on each call because an AsyncTask instance can be executed only once.
    	HTTPRequest hrq = new HTTPRequest ( );
    	hrq.execute ( );
    }
    
    /**
     * Parsing fills MasterData's list, and that list then replaces the local one. An empty result
     * shows the empty state; otherwise the grid is bound with mGridCount.
     */
    private void StartLoading ()
    {
    	fashionPickItemList = new ArrayList<StyleItem>();
    	FashionPickFragment.this.parseListStylePickData();
    	fashionPickItemList = MasterData.getStylePickList ( );
    	if (fashionPickItemList.size() == 0) {
        	NoStyles();
		}else {
			bindingGridView ( mGridCount );
		}
    }

    /**
     * The network call runs off the main thread in doInBackground. Its reply reaches the UI thread
     * only through the static _RESPONSE, which onPostExecute hands to StartLoading.
     */
    private class HTTPRequest extends AsyncTask<Void, Void, Void>
    {
    	@Override
    	protected void onPreExecute ( )
    	{
    		super.onPreExecute();
    	}
		@Override
		protected Void doInBackground ( Void... params )
		{
			HttpWrapper MyServer = new HttpWrapper ( 7000 );
        	_RESPONSE = MyServer.HttpAPI_GET ( _REQUEST_URL );
    		return null;
		}
		
		@Override
		protected void onPostExecute (Void result) 
		{
			super.onPostExecute(result);
			if ( getActivity ( ) == null ) return; // 화면을 떠났으면 그리지 않는다.
			FashionPickFragment.this.StartLoading ( );
		}
    }
    
    /**
     * The list is cleared first, so a parse that fails leaves MasterData holding only the items
     * added before the failure. The RESULT and ERROR reads keep no value, but if either key is
     * missing getString throws, and the catch then ends parsing with no items added.
     */
    private void parseListStylePickData ()
    {
    	try
    	{
    		MasterData.clearStylePickList ( );
    		MasterData.debugToast ( getActivity ( ), String.format ( "StylePick | Response = %s", _RESPONSE ) );
    		JSONObject jsonObj = new JSONObject ( _RESPONSE );
    		jsonObj.getString ( "RESULT" );
    		jsonObj.getString ( "ERROR" );
    		JSONArray styleJSONList = jsonObj.getJSONArray ( "STYLE" );
    		for ( int i = 0; i < styleJSONList.length ( ); i++ )
    		{
    			StyleItem item = new StyleItem ( );
    			// The id is the item's index in the STYLE array, for example 0, 1 or 2 for three
    			// entries; chagneListData matches on this id.
    			item.setId(i);
                // Tag and comment are both taken from StyleComment; counts start at 0, like and
                // open are set to true, and all six item ids are set to 3.
                item.setTag(styleJSONList.getJSONObject(i).getString("StyleComment"));
                item.setUserName(styleJSONList.getJSONObject(i).getString("ModelName"));
                item.setPhotoUrl(styleJSONList.getJSONObject(i).getString("StyleImage"));
                item.setComment(styleJSONList.getJSONObject(i).getString("StyleComment"));
                item.setStylePickCount(0);
                item.setModelPickCount(0);
                item.setStyleId ( styleJSONList.getJSONObject ( i ).getString ( "StyleID" ) );
                item.setModelId ( styleJSONList.getJSONObject ( i ).getString ( "ModelID" ) );
                item.setLike(true);
                item.setItem1Id ( 3 );
                item.setItem2Id (3);
                item.setItem3Id (3);
                item.setItem4Id (3);
                item.setItem5Id (3);
                item.setItem6Id (3);
                item.setIsOpen(true);
                MasterData.addStylePickItem ( item );
    		}
    	}
    	catch ( JSONException e )
    	{
    		
    	}
    }
    
    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        if ( getArguments() != null )
        {
            mGridCount = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
    	// Because the fetch starts here, every view creation triggers a new request.
    	v = inflater.inflate ( R.layout.fragment_fashion_pick, container, false );
        
        // Get FashionListItem
        fashionPickItemList = new ArrayList<StyleItem>();
        gvFashionPick = (GridView) v.findViewById(R.id.gvFashionPick);
        ivBackGround = (ImageView) v.findViewById ( R.id.ivBackGround );
        FetchStylePickList ( );
        return v;
    }
    
    /**
     * Sets page kind 6, hides the activity's grid controller and shows the empty-style image. A
     * tap on the scan link adds a FashionScanFragment to fashionContainer and switches to
     * navigation icon 2 and page kind 4.
     */
    public void NoStyles()
	{
    	/*
	     * Show the empty background and link to Fashion Scan
	     */
		ImageView ivBackGround = (ImageView) v.findViewById (R.id.ivBackGround);
		((FashionActivity)getActivity()).PageKindOption(6);
		((FashionActivity)getActivity()).ShowGridViewController ( false );
		ivBackGround.setImageResource(R.mipmap.fd_empty_style_pick);
		RelativeLayout rlGotoFashionScan = (RelativeLayout) v.findViewById ( R.id.rlGotoFashionScan );
		rlGotoFashionScan.setOnClickListener(new View.OnClickListener() 
		{
				@Override
				public void onClick(View v) {
					Fragment fragment = FashionScanFragment.newInstance(3, "");
			        FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
			        ((FashionActivity)getActivity()).changeNavigationIcon(2, false);
			        ((FashionActivity)getActivity()).PageKindOption(4);
				}
			});
	}
    
    /**
     * Maps count to a column count and a row layout: 1 gives 1 column with fashion_pick_item_1, 2
     * gives 2 with item_4, 3 gives 3 with item_12. Any other value, such as 0 when there are no
     * arguments, gives 4 with item_20. The count is also stored on the activity as nowGridCount.
     */
    public void bindingGridView ( final int count )
    {
    	if (fashionPickItemList.size() != 0) {
    		((FashionActivity)getActivity()).ShowGridViewController ( true );
    		((FashionActivity)getActivity()).nowGridCount = count;
    		
	    	if (count == 1) 
	        {
	            gvFashionPick.setNumColumns(1);
	            gridItem = R.layout.fashion_pick_item_1;
	        } 
	        else if (count == 2) 
	        {
	            gvFashionPick.setNumColumns(2);
	            gridItem = R.layout.fashion_pick_item_4;
	        } 
	        else if (count == 3) 
	        {
	            gvFashionPick.setNumColumns(3);
	            gridItem = R.layout.fashion_pick_item_12;
	        } 
	        else 
	        {
	            gvFashionPick.setNumColumns(4);
	            gridItem = R.layout.fashion_pick_item_20;
	        }
	    	// Resource id 0 clears the empty-state image that NoStyles or an earlier empty bind
	    	// may have set.
	    	ivBackGround.setImageResource(0);
	    	adapter = new FashionPickGridAdapter(getActivity(), gridItem, R.id.tvName, fashionPickItemList, this, count);
	        gvFashionPick.setAdapter(this.adapter);
	        
	        gvFashionPick.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	        {
	            @Override
	            public void onItemClick ( AdapterView<?> parent, View view, int position, long id )
	            {
	            	// The tapped item is found by the style id stored on the row view under
	            	// TAG_STYLE_ID rather than by position, then looked up in MasterData's pick
	            	// list.
	            	String styleID = view.getTag ( R.id.TAG_STYLE_ID ).toString ( );
	            	StyleItem styleItem = MasterData.getStylePickItem ( styleID );
	            	Fragment fragment = HorizontalDressRoomFragment.newInstance ( styleItem.getModelId ( ), styleItem.getStyleId ( ), 2, 1 );
	            	// The dress-room page is added to fashionContainer, and the activity switches
	            	// to page kind 5 and navigation icon 1.
	            	FragmentReplaceHelper.AddFragment(getFragmentManager(), fragment, R.id.fashionContainer);
	            	((FashionActivity)getActivity()).PageKindOption(5);
	            	((FashionActivity)getActivity()).changeNavigationIcon(1, false);
	            }
	        });
    	} else
    	{
        	/*
    	     * Show the empty background and link to Fashion Scan
    	     */
    		((FashionActivity)getActivity()).PageKindOption(6);
    		((FashionActivity)getActivity()).ShowGridViewController ( false );
    		ivBackGround.setImageResource(R.mipmap.fd_empty_style_pick);
    		RelativeLayout rlGotoFashionScan = (RelativeLayout) v.findViewById ( R.id.rlGotoFashionScan );
    		rlGotoFashionScan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Fragment fragment = FashionScanFragment.newInstance(3, "");
				        FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
				        ((FashionActivity)getActivity()).changeNavigationIcon(2, false);
				        ((FashionActivity)getActivity()).PageKindOption(4);
					}
				});
    	}
    }
    
    /**
     * Scans the whole list, so when several items share the id the last match is removed. The
     * adapter is then notified. An exception, such as a null adapter before the grid is bound, is
     * caught, and the list may already have changed.
     */
    public void chagneListData(int id) 
    {
    	try 
    	{
            StyleItem tmp = null;
            for (StyleItem item : this.fashionPickItemList) 
            {
                if (item.getId() == id) 
                {
                    tmp = item;
                }
            }
            if (tmp != null) 
            {
                this.fashionPickItemList.remove(tmp);
            }
            this.adapter.notifyDataSetChanged();
        } 
    	catch (Exception e) 
    	{

        }
    }
    
    @Override
    public void onDetach ()
    {
    	super.onDetach();
    	// The listener reference is dropped on detach so the fragment holds no link to the old
    	// host.
    	mListener = null;
    }
    
    private OnFragmentInteractionListener mListener;

    /**
     * Each resume sets the activity's navigation icon to index 3.
     */
    @Override
    public void onResume ()
    {
    	((FashionActivity)getActivity()).changeNavigationIcon(3, false);
		super.onResume ();
    }
    
    public interface OnFragmentInteractionListener 
    {
        public void onFragmentInteraction(Uri uri);
    }
}
