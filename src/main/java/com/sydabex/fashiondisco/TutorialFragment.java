/*
 * Shows a four-page image tutorial in a ViewPager and then leaves it in one of two ways, chosen by
 * mKind. Each page is a TutorialViewFragment from the child fragment manager. When a page becomes
 * visible, it finds this fragment by the tag "tutorial" and calls switchImageViewResource, which
 * moves the page indicator and, on the last page, replaces the skip button with the start panel.
 * The skip buttons store true under "tutorial" in RbPreference before leaving, while the start
 * button calls MasterData.setSeenTutorial instead. Kind 0 launches FashionActivity; any other kind
 * puts a MainActivity.PlaceholderFragment for that kind into R.id.container.
 */
package com.sydabex.fashiondisco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.RbPreference;

public class TutorialFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private int mKind;
	private String mParam2;
	
	/**
	 * param1 becomes mKind, the exit target; param2 is kept as mParam2.
	 */
	public static TutorialFragment newInstance(int param1, String param2) {
		TutorialFragment fragment = new TutorialFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public TutorialFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, mKind stays 0, so the tutorial exits to FashionActivity.
		if (getArguments() != null) {
			mKind = getArguments().getInt(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);

		}
	}
	
	View v;
	boolean isSee;
	ImageView ivPage1;
	RbPreference pref;
	LinearLayout linearStart;
	ImageView tvNotAgain;
	
	ImageView[] nowPage = new ImageView[4];
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_tutorial, container, false);
		
		final ViewPager tutorialViewPager = (ViewPager) v.findViewById(R.id.tutorialViewPager);
		
		pref = new RbPreference(getActivity().getApplicationContext());
		
		linearStart = (LinearLayout) v.findViewById(R.id.linearStart);
		tvNotAgain = (ImageView) v.findViewById(R.id.tvNotAgain);

		// First skip button, shown on pages 0 to 2: it writes the preference flag and then exits
		// the same way as the start button.
		tvNotAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pref.put("tutorial", true);
				
				// Kind 0 launches FashionActivity as a new activity; a non-zero kind replaces the
				// container in the activity's fragment manager and passes mKind on.
				if (mKind == 0) {
					// FashionActivity 로 이동
					Intent mainActivity = new Intent( getActivity().getApplication(), FashionActivity.class);
					startActivity(mainActivity);
				}
				else{
					// back 리스트
					Fragment fragment = MainActivity.PlaceholderFragment.newInstance(mKind, "");
					FragmentReplaceHelper.ReplaceFragment(getActivity().getSupportFragmentManager(), fragment, R.id.container);
				}
			}
		});
		
		ivPage1 = (ImageView) v.findViewById(R.id.ivPage1);
		
		// 어댑터 연결
		final int[] photoIds = { R.mipmap.tutorial_01, R.mipmap.tutorial_02, R.mipmap.tutorial_03, R.mipmap.tutorial_04};
		// The order of photoIds fixes the page order: position i shows photoIds[i], and COUNT
		// keeps getItem's index within 0 to 3.
		final int COUNT = photoIds.length;
		
		
		// The child fragment manager owns the page fragments; FragmentStatePagerAdapter may
		// destroy and rebuild off-screen pages, each from its own arguments.
		tutorialViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return TutorialViewFragment.newInstance(photoIds[position],position);
			}
			
			@Override
			public int getCount() {
				return COUNT;
			}
			

		});
		
		ImageView ivStartNext = (ImageView) v.findViewById(R.id.ivStartNext);
		ivStartNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the skip buttons, this path writes no preference; it only marks the
				// tutorial as seen in MasterData before exiting by mKind.
				MasterData.setSeenTutorial();
				
				if (mKind == 0) {
					// FashionActivity 로 이동
					Intent mainActivity = new Intent( getActivity().getApplication(), FashionActivity.class);
					startActivity(mainActivity);
				}
				else{
					// back 리스트
					Fragment fragment = MainActivity.PlaceholderFragment.newInstance(mKind, "");
					FragmentReplaceHelper.ReplaceFragment(getActivity().getSupportFragmentManager(), fragment, R.id.container);
				}

			}
		});
		

		// Second skip button, with the same effect as tvNotAgain: it stores the flag and exits by
		// mKind.
		ImageView tvNotAgain2 = (ImageView) v.findViewById(R.id.tvNotAgain2);
		tvNotAgain2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				
				pref.put("tutorial", true);
				
				if (mKind == 0) {
					// FashionActivity 로 이동
					Intent mainActivity = new Intent( getActivity().getApplication(), FashionActivity.class);
					startActivity(mainActivity);
				}
				else{
					// back 리스트
					Fragment fragment = MainActivity.PlaceholderFragment.newInstance(mKind, "");
					FragmentReplaceHelper.ReplaceFragment(getActivity().getSupportFragmentManager(), fragment, R.id.container);
				}
			}
		});
		
		return v;
	}
	
	/**
	 * Called by TutorialViewFragment when a page becomes visible. It touches views bound in
	 * onCreateView, so it must not run before that. Pages 0 to 2 show tvNotAgain and hide
	 * linearStart, and page 3 does the reverse, e.g. swiping to page 3 reveals the start panel.
	 * Values outside 0 to 3 change nothing.
	 */
	public void switchImageViewResource(int pageNum){
		if(pageNum == 0){
			ivPage1.setImageResource(R.mipmap.tutorial_circle_icon_01);
			tvNotAgain.setVisibility(View.VISIBLE);
			linearStart.setVisibility(View.GONE);
		}
		if(pageNum == 1){
			ivPage1.setImageResource(R.mipmap.tutorial_circle_icon_02);
			tvNotAgain.setVisibility(View.VISIBLE);
			linearStart.setVisibility(View.GONE);
		}
		if(pageNum == 2){
			ivPage1.setImageResource(R.mipmap.tutorial_circle_icon_03);
			tvNotAgain.setVisibility(View.VISIBLE);
			linearStart.setVisibility(View.GONE);
		}
		if(pageNum == 3){
			ivPage1.setImageResource(R.mipmap.tutorial_circle_icon_04);
			tvNotAgain.setVisibility(View.GONE);
			linearStart.setVisibility(View.VISIBLE);
		}
	}

}
