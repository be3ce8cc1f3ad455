/*
 * One tutorial page: it shows the drawable passed in and, when it becomes the visible page, tells
 * the TutorialFragment found under the tag "tutorial" which position is showing. newInstance
 * stores the drawable id and position as arguments, and onCreate reads them back before
 * onCreateView uses them.
 */
package com.sydabex.fashiondisco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TutorialViewFragment extends Fragment {
	
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private int mPhotoId;
	private int mPosition;
	
	public static TutorialViewFragment newInstance(int paramPhotoId, int paramPosition) {
		TutorialViewFragment fragment = new TutorialViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, paramPhotoId);
		args.putInt(ARG_PARAM2, paramPosition);
		fragment.setArguments(args);
		return fragment;
	}

	public TutorialViewFragment() {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mPhotoId = getArguments().getInt(ARG_PARAM1);
			mPosition = getArguments().getInt(ARG_PARAM2);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tutorial_view, container, false);
		
		ImageView ivTutorial = (ImageView)v.findViewById(R.id.ivTutorial);
		
		ivTutorial.setImageResource(mPhotoId);
		
		if(mPosition == 3){
			
		}
		
		return v;
	}
	
	/**
	 * The pager calls this as pages come and go, possibly before the fragment is attached; the
	 * getActivity check skips that case. The lookup goes through the activity's fragment manager,
	 * so the indicator only updates if TutorialFragment was added there under the tag "tutorial".
	 * Positions 0 to 3 pass through unchanged, and others are ignored.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    if (getUserVisibleHint() && getActivity() != null) {
	        
	    	TutorialFragment tutorialFragment = (TutorialFragment) getActivity().getSupportFragmentManager().findFragmentByTag("tutorial");
	        
	        if (tutorialFragment != null) {
	        	switch (mPosition) {
				case 0:
					tutorialFragment.switchImageViewResource(0);
					break;
				case 1:
					tutorialFragment.switchImageViewResource(1);
					break;
				case 2:
					tutorialFragment.switchImageViewResource(2);
					break;
				case 3:
					tutorialFragment.switchImageViewResource(3);
					break;

				default:
					break;
				}
	        }
	    }
	}

}
