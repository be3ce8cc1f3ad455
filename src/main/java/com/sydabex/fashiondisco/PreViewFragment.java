/*
 * Builds one preview page from its arguments. The photo is loaded by URL through the shared
 * ImageLoader, the name line is hidden when no name was given, and the buy label appears only with
 * a non-empty buy URL. Tapping buy packs the title, buy URL and ids into a WebViewData and stores
 * it in MasterData before starting WebViewActivity. The intent carries no extras, so that stored
 * object is the only way the page data reaches the next screen, and setWebViewData must come
 * first.
 */
package com.sydabex.fashiondisco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.WebViewData;

/**
 * FashionActivity 미리보기 페이저의 한 페이지: 아이템 사진을 크게 보여주고,
 * 구매 주소가 있으면 구매 버튼으로 WebViewActivity 를 연다.
 */
public class PreViewFragment extends Fragment {
    private static final String ARG_ID = "id";
    private static final String ARG_PHOTO_URL = "photoUrl";
    private static final String ARG_NAME = "name";
    private static final String ARG_MODEL_ID = "modelId";
    private static final String ARG_STYLE_ID = "styleId";
    private static final String ARG_BUY_URL = "buyUrl";

    /**
     * Copied from the arguments in onCreate; each stays null when its argument was not given.
     */
    private String mPhotoUrl;
    private String mName;
    private String mModelId;
    private String mStyleId;
    private String mBuyUrl;

    public static PreViewFragment newInstance(int id, String photoUrl, String name, String modelId, String styleId, String buyUrl) {
        PreViewFragment fragment = new PreViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_PHOTO_URL, photoUrl);
        args.putString(ARG_NAME, name);
        args.putString(ARG_MODEL_ID, modelId);
        args.putString(ARG_STYLE_ID, styleId);
        args.putString(ARG_BUY_URL, buyUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Short form for a photo-only page: name, ids and buy URL are all null, so the name line and
     * buy label are hidden.
     */
    public static PreViewFragment newInstance(int id, String photoUrl) {
        return newInstance(id, photoUrl, null, null, null, null);
    }

    public PreViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field stays null, and onCreateView then hides the name and buy
        // label.
        if (getArguments() != null) {
            mPhotoUrl = getArguments().getString(ARG_PHOTO_URL);
            mName = getArguments().getString(ARG_NAME);
            mModelId = getArguments().getString(ARG_MODEL_ID);
            mStyleId = getArguments().getString(ARG_STYLE_ID);
            mBuyUrl = getArguments().getString(ARG_BUY_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pre_view, container, false);

        ImageView ivPreView = (ImageView) v.findViewById(R.id.ivPreView);
        // Options come from ImageHelper on each call, not from the ones stored on the application.
        ImageLoader.getInstance().displayImage(mPhotoUrl, ivPreView, ImageHelper.DisplayImageDefueltOptions());

        TextView tvName = (TextView) v.findViewById(R.id.tvName);
        // Only null hides the line; an empty name still shows an empty text view.
        if (mName != null) tvName.setText(mName);
        else tvName.setVisibility(View.GONE);

        TextView tvBuy = (TextView) v.findViewById(R.id.tvBuy);
        // Both null and empty hide the label, so the photo-only newInstance never shows a buy
        // action.
        if (mBuyUrl != null && mBuyUrl.length() > 0) {
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Web View 데이터 설정
                    WebViewData wvd = new WebViewData();

                    wvd.setTitle(mName);
                    wvd.setBuyUrl(mBuyUrl);
                    // This page has no CPC address, so an empty string is passed.
                    wvd.setCPCUrl("");
                    // Null ids become empty strings, so the stored WebViewData never holds null
                    // ids from this page.
                    wvd.setModelId(mModelId == null ? "" : mModelId);
                    wvd.setStyleId(mStyleId == null ? "" : mStyleId);

                    MasterData.setWebViewData(wvd);

                    Intent wvActivity = new Intent(getActivity().getApplicationContext(), WebViewActivity.class);
                    startActivity(wvActivity);
                }
            });
        } else {
            tvBuy.setVisibility(View.GONE);
        }

        return v;
    }
}
