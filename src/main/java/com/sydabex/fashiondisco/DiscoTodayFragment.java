/*
 * Shows one style from the daily list as a full-screen page inside DiscoTodayViewPager, reading
 * the StyleItem from MasterData by the index passed to newInstance. The photo loads
 * asynchronously, and each finished load counts down the parent pager's DT_LOADING_CHECK_COUNT so
 * the parent can start its slide timer once enough pages are ready. Tapping the photo opens the
 * dressing-room screen for that style's model, and tapping the tag hands the tag text to the
 * activity's fashion search. The page casts its parent to DiscoTodayViewPager and its activity to
 * FashionActivity without checks, so it must sit inside both.
 */
package com.sydabex.fashiondisco;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.AnimationHelper;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.StyleItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class DiscoTodayFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Page kind sent to the activity when the dressing room is opened from this page.
     */
    private static int ScanDressRoom = 5;
    private OnFragmentInteractionListener mListener;
    TextView tvTag;
    /**
     * Kept as a field so the click listeners read the item loaded in onCreateView.
     */
    StyleItem currentItem = null;
    RelativeLayout rlDiscoToday;
    private String mParam2;
    /**
     * Index into MasterData's daily style list, matching the id given to each item while parsing
     * the server reply.
     */
    private int mItemId;

    public DiscoTodayFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is the style index and param2 is stored in mParam2; the arguments Bundle keeps both
     * when the fragment is re-created.
     */
    public static DiscoTodayFragment newInstance(int param1, String param2) {
        DiscoTodayFragment fragment = new DiscoTodayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mItemId = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discotoday, container, false);

        // Looks the item up by index each time the view is built, so the page shows whatever
        // MasterData holds at that moment.
        currentItem = MasterData.getDiscotodayStyleItem(mItemId);

        ImageView discotoday_background = (ImageView) v.findViewById(R.id.discotoday_background);
        TextView tvUserName = (TextView) v.findViewById(R.id.tvUserName);
        TextView tvComment = (TextView) v.findViewById(R.id.tvComment);
        TextView tvLikeNum = (TextView) v.findViewById(R.id.tvLikeNum);
        TextView tvUserVisit = (TextView) v.findViewById(R.id.tvUserVisit);
        tvTag = (TextView) v.findViewById(R.id.tvTag);
        rlDiscoToday = (RelativeLayout) v.findViewById(R.id.discotoday);

        // Without a photo URL no image is loaded and no click handler is set, so such a page never
        // counts down the parent's loading counter.
        if (currentItem.getPhotoUrl() != null) {
            String imageURI = currentItem.getPhotoUrl();

            ImageLoader.getInstance().displayImage(
                    imageURI,
                    discotoday_background,
                    ImageHelper.DisplayImageDefueltOptions(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                             if (getParentFragment() == null) return; // 지운 페이지
                             ((DiscoTodayViewPager)(DiscoTodayFragment.this.getParentFragment())).DT_LOADING_CHECK_COUNT--;
                             if(((DiscoTodayViewPager)(DiscoTodayFragment.this.getParentFragment())).DT_LOADING_CHECK_COUNT <= 1){
                                 ((DiscoTodayViewPager) (DiscoTodayFragment.this.getParentFragment())).StartDTTimer();
                             }
                        }
                    });

            discotoday_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fades the tapped view, then adds the dressing room in fashionContainer for
                    // this style's model and style ids.
                    AnimationHelper.AlphaAnimation(v, false);
                    Fragment fragment;
                    fragment = HorizontalDressRoomFragment.newInstance(currentItem.getModelId(), currentItem.getStyleId(),2,1);
                    FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                    ((FashionActivity) getActivity()).PageKindOption(ScanDressRoom);
                    ((FashionActivity) getActivity()).changeNavigationIcon(1, false);
                }
            });
        }

        tvUserName.setText(currentItem.getUserName());
        tvComment.setText(currentItem.getComment());
        tvLikeNum.setText(String.format("%d", currentItem.getStylePickCount()));
        tvUserVisit.setText(String.format("%d", currentItem.getModelPickCount()));
        // Only the first hashtag is shown, and tapping it searches with exactly the displayed
        // text.
        tvTag.setText(GetFirstTag(currentItem.getTag()));
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FashionActivity) getActivity()).goFashionScan(tvTag.getText().toString());
            }
        });
        return v;
    }

    /**
     * Returns '#' plus the text between the first and second '#'. For "#summer #blue" the split
     * gives "", "summer " and "blue", so the result is "#summer " with its trailing space; text
     * with no '#' splits into one part and yields an empty string.
     */
    private String GetFirstTag(String txt) {
        String tag = "";
        String[] args = txt.split("#");
        if (args != null && args.length > 1) {
            tag = "#" + args[1];
        }
        return tag;

    }

    @Override
    public void onResume() {
        ((FashionActivity) getActivity()).PageKindOption(9);
        ((FashionActivity) getActivity()).changeNavigationIcon(8, false);
        super.onResume();
    }

    /**
     * Forwards the URI only while a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
