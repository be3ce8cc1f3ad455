/*
 * Shows one dress-room style page inside a FashionActivity, which every hook here casts
 * getActivity() to. newInstance stores a parent id and an item id in the arguments, and onCreate
 * reads them back. onCreateView looks up the StyleItem for the item id in MasterData, loads its
 * photo as the background and binds the layout's views. It also wires the touch areas to the
 * activity's right panel. When the page becomes visible with an activity attached,
 * setUserVisibleHint reloads the item, redraws the background and pushes the item id, like state
 * and submenu to the activity; onResume repeats that for a page that was already visible.
 */
package com.sydabex.fashiondisco;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.StyleItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DressRoomFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DressRoomFragment extends Fragment 
{
    /**
     * newInstance writes these argument keys and onCreate reads them, so both sides must use the
     * same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int mParentId;
    /**
     * Stays 1, and mParentId stays 0, when the fragment has no arguments bundle.
     */
    private int mItemId = 1;

    View v;
    
    Resources r;
    
    /**
     * Both ids go into the arguments bundle rather than fields because the framework re-creates
     * fragments through the empty constructor and restores only the arguments.
     */
    public static DressRoomFragment newInstance(int parentId, int itemId) 
    {
    	DressRoomFragment fragment = new DressRoomFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, parentId);
        args.putInt(ARG_PARAM2, itemId);
        fragment.setArguments(args);
        return fragment;
    }

    public DressRoomFragment() 
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        if ( getArguments() != null )
        {
            mParentId = getArguments().getInt ( ARG_PARAM1 );
            mItemId = getArguments().getInt ( ARG_PARAM2 );
        }
    }

    
    StyleItem currentItem = null;

    AbsoluteLayout absolutelayout;
    ImageView ivBackGround, ivLike, ivLike2, ivComment2, ivOneRound, ivTwRound, ivFourRound, ivPreviewClose, close_bar;
    RelativeLayout rlUserStyle, rlPreviewArea, rlDressRoom, rlComment2, rlItemChoice, rlItem1, rlItem2, rlItem3, rlItem4, rlItem5, rlItem6, handle;
    LinearLayout linearBtnComment, linearCloseUserInfo;
    ListView talk_listView;
    EditText etMessage;
    LayoutInflater mInflater;
    RelativeLayout rlCommentBlock = null;
    View footerView;
    ImageSwitcher imageSwitcher1, imageSwitcher2, imageSwitcher3, imageSwitcher4, imageSwitcher5, imageSwitcher6, imageSwitcherPreview;
    Animation fade_in, fade_out;
    
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
    	// Kept so the footer view below can be inflated with the same inflater.
    	mInflater = inflater;
        // Inflate the layout for this fragment
        v = inflater.inflate ( R.layout.fragment_dress_room, container, false );
        r = getResources();
        footerView = mInflater.inflate(R.layout.listadd_layout, null);
        
        // currentItem is dereferenced right after with no null check, so MasterData must already
        // hold an item for mItemId when the view is created.
        currentItem = MasterData.getDressroomStyleItem ( mItemId );
        
        ivBackGround = (ImageView) v.findViewById(R.id.ivBackGround);
        
        /*
         * Background Image
         */
        ImageLoader.getInstance().displayImage(currentItem.getPhotoUrl(), ivBackGround, ImageHelper.DisplayImageDefueltOptions());
        ((FashionActivity)getActivity()).setChangeSideBarInfo ( currentItem.Model );
        // ivLike is looked up under the ivCheckOutItem id, not a like id.
        ivLike = (ImageView) v.findViewById( R.id.ivCheckOutItem );
        
        ivLike2 = (ImageView) v.findViewById( R.id.ivLike2Item );
        
        rlUserStyle = (RelativeLayout) v.findViewById( R.id.rlUserStyleItem );
        
        rlItemChoice = (RelativeLayout) v.findViewById( R.id.rlItemChoice );
        
        linearBtnComment = (LinearLayout) v.findViewById( R.id.linearBtnCommentItem );
        
        rlComment2 = (RelativeLayout) v.findViewById( R.id.rlComment2Item );
        
        rlCommentBlock = (RelativeLayout) v.findViewById( R.id.rlCommentBlockItem );
        
        rlPreviewArea = (RelativeLayout) v.findViewById( R.id.rlPreviewArea );
        
        rlDressRoom = (RelativeLayout) v.findViewById( R.id.rlDressRoom );
        
        rlItem1 = (RelativeLayout) v.findViewById ( R.id.rlItem1 );
        
        rlItem2 = (RelativeLayout) v.findViewById ( R.id.rlItem2 );
        
        rlItem3 = (RelativeLayout) v.findViewById ( R.id.rlItem3 );
        
        rlItem4 = (RelativeLayout) v.findViewById ( R.id.rlItem4 );
        
        rlItem5 = (RelativeLayout) v.findViewById ( R.id.rlItem5 );
        
        rlItem6 = (RelativeLayout) v.findViewById ( R.id.rlItem6 );
        
        ivOneRound = (ImageView) v.findViewById ( R.id.ivScaleDown );
        
        ivTwRound = (ImageView) v.findViewById ( R.id.ivScaleUp );
        
        ivFourRound = (ImageView) v.findViewById ( R.id.ivFourRound );
        
        ivPreviewClose = (ImageView) v.findViewById ( R.id.ivPreviewClose );
        
        close_bar = (ImageView) v.findViewById (R.id.close_bar);
        
        imageSwitcher1 = (ImageSwitcher) v.findViewById ( R.id.imageSwitcher1 );

        imageSwitcher2 = (ImageSwitcher) v.findViewById ( R.id.imageSwitcher2 );

        imageSwitcher3 = (ImageSwitcher) v.findViewById ( R.id.imageSwitcher3 );

        imageSwitcher4 = (ImageSwitcher) v.findViewById ( R.id.imageSwitcher4 );

        imageSwitcher5 = (ImageSwitcher) v.findViewById ( R.id.imageSwitcher5 );

        imageSwitcher6 = (ImageSwitcher) v.findViewById ( R.id.imageSwitcher6 );

        imageSwitcherPreview = (ImageSwitcher) v.findViewById ( R.id.imageSwitcherPreview );
        
        absolutelayout = (AbsoluteLayout) v.findViewById(R.id.absolutelayout);
        
        etMessage = (EditText) v.findViewById ( R.id.etMessage );
        
        talk_listView = (ListView) v.findViewById ( R.id.talk_listView );
        
        handle = (RelativeLayout) v.findViewById(R.id.handle);
  	    
        // The platform fade animations are loaded fresh on each view creation and kept in fields.
        fade_in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fade_out = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        RelativeLayout rlTouchArea = (RelativeLayout) v.findViewById( R.id.rlTouchArea );
        // A tap anywhere in the middle touch area toggles the activity's dress-room right panel.
        rlTouchArea.setOnClickListener ( new View.OnClickListener ()
		{
			@Override
			public void onClick ( View v )
			{
				((FashionActivity)getActivity()).ToggleDressroomRightPanel();
			}
		} );
        
        /*
         * The side touch areas keep the parent from intercepting their touches
         */
        RelativeLayout rlTouchLeft = (RelativeLayout) v.findViewById( R.id.rlTouchLeft );
        // Returning true consumes each event, so the rest of the gesture keeps coming here. The
        // disallow request is repeated on every event because a parent resets it when a gesture
        // ends.
        rlTouchLeft.setOnTouchListener ( new View.OnTouchListener ()
		{
			
			@Override
			public boolean onTouch ( View v, MotionEvent event )
			{
				v.getParent().requestDisallowInterceptTouchEvent(true);
				
				return true;
			}
		} );
        
        RelativeLayout rlTouchRight = (RelativeLayout) v.findViewById( R.id.rlTouchRight );
        // The right-hand area mirrors the left one: it consumes every touch and blocks the parent
        // from taking the gesture.
        rlTouchRight.setOnTouchListener ( new View.OnTouchListener ()
		{
			
			@Override
			public boolean onTouch ( View v, MotionEvent event )
			{
				v.getParent().requestDisallowInterceptTouchEvent(true);
				
				return true;
			}
		} );
        ( (FashionActivity)getActivity() ).ShowDressroomRightPanel( true ); 

        return v;
    }
    
    /**
     * A pager can call this before the fragment is attached, so the work runs only when the page
     * is visible and getActivity() is non-null. The activity is then given this page's item id,
     * like state and submenu, and its my-dress-room submenu is reset with false and 0.
     */
    @Override
    public void setUserVisibleHint ( boolean isVisibleToUser )
    {
    	super.setUserVisibleHint ( isVisibleToUser );
    	if ( getUserVisibleHint ( ) == true && getActivity ( ) != null )
		{
    		// The item is fetched again rather than reusing currentItem, so the activity sees
    		// MasterData's current entry for mItemId.
    		currentItem = MasterData.getDressroomStyleItem ( mItemId );
    		changeBackground ( );
    		( (FashionActivity)getActivity() ).mItemId = mItemId;
    		( (FashionActivity)getActivity() ).changeStyleLike ( currentItem.isLike ( ) );
    		( (FashionActivity)getActivity() ).updateSubMenu ( currentItem );
    		( (FashionActivity)getActivity() ).changeMyDressRoomSubMenu ( false , 0);
		}
    }
    
    /**
     * Does nothing until onCreateView has set ivBackGround, because setUserVisibleHint may run
     * before the view exists.
     */
    public void changeBackground ()
    {
    	if (ivBackGround != null) {
        	ImageLoader.getInstance().displayImage(currentItem.getPhotoUrl(), ivBackGround, ImageHelper.DisplayImageDefueltOptions());
		}
    }

	
    @Override
    public void onResume ()
    {
    	// Logs the parent id on each resume.
    	Log.d("DressroomFragment", String.format("onResume | %d", mParentId));
    	( (FashionActivity)getActivity() ).check = false;
        // Only a parent id of 1 switches the activity's navigation icon, to index 1.
        if ( mParentId == 1 )
		{
    		( (FashionActivity)getActivity() ).changeNavigationIcon ( 1, false );
		}
		// The first page's hint came before it was attached.
		if ( getUserVisibleHint ( ) ) setUserVisibleHint ( true );
		super.onResume ();
    }

    
}
