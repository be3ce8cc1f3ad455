/*
 * Shows a single fashion item's detail page, with its picture taken from MasterData by mItemId.
 * Its buttons open a payment dialog, add the item to checkout, go back, open a navigation dialog,
 * switch to the dress room, toggle a share panel and save the picture to the device gallery.
 * Whenever the page becomes visible to the user, it copies mItemId and the item's like state into
 * FashionActivity. The arguments carry a parent id under ARG_PARAM1 and the item id under
 * ARG_PARAM2.
 */
package com.sydabex.fashiondisco;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.NavigationDialogFragment;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.model.FashionItem;

public class ItemRoomFragment extends Fragment
{
    RelativeLayout rlUserStyle;
    RelativeLayout handle;

    /**
     * Whether the share panel is open; ivShare flips it and ivDownLoad hides the panel without
     * resetting it.
     */
    public boolean check;

    ImageView ivLike;
    ImageView close_bar;
    ImageView ivShare;
    ImageView ivDownLoad;
    ImageView ivItemRoom;
    ImageView ivDressRoom;
    ImageView review_tab_1;
    ImageView review_tab_2;

    LinearLayout linearBtnComment;
    LinearLayout linearTalk;

    /**
     * Item shown when no arguments are supplied.
     */
    private int mItemId = 1;

    View footerView;

    FashionItem currentItem = null;

    ImageView ivLike2, ivComment;
    ImageView ivBackGround, ivComment2;
    RelativeLayout rlComment2;
    LinearLayout review_layout;
    LinearLayout linearCloseUserInfo;
    RelativeLayout rlItemChoice;
    RelativeLayout rlItemDetail;
    RelativeLayout rlCommentBlock, rlShare;


    int parentId;

    public static ItemRoomFragment newInstance(int param1, int param2)
    {
        ItemRoomFragment fragment = new ItemRoomFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public ItemRoomFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            parentId = getArguments().getInt(ARG_PARAM1);
            mItemId = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_item_room, container, false);

        footerView = inflater.inflate(R.layout.listadd_layout, null);

        //테스트
        currentItem = MasterData.getFashionOneItem(mItemId);

        ivBackGround = (ImageView)v.findViewById(R.id.ivBackGround);
        // getPhotoId returns a drawable resource id, so the picture comes from bundled resources
        // rather than the network.
        ivBackGround.setImageResource(currentItem.getPhotoId());

        ivLike = (ImageView)v.findViewById(R.id.ivCheckOutItem);
        close_bar = (ImageView)v.findViewById(R.id.close_bar);
        rlUserStyle = (RelativeLayout)v.findViewById(R.id.rlUserStyleItem);
        rlItemChoice = (RelativeLayout)v.findViewById(R.id.rlItemChoice);
        linearBtnComment = (LinearLayout)v.findViewById(R.id.linearBtnCommentItem);

        review_layout = (LinearLayout)v.findViewById(R.id.review_layout);
        linearTalk = (LinearLayout)v.findViewById(R.id.linearTalk);

        rlShare = (RelativeLayout)v.findViewById(R.id.rlShare);
        rlItemDetail = (RelativeLayout)v.findViewById(R.id.rlItemDetail);
        rlCommentBlock = (RelativeLayout)v.findViewById(R.id.rlCommentBlockItem);
        ivShare = (ImageView)v.findViewById(R.id.ivShare);

        ivItemRoom = (ImageView)v.findViewById(R.id.ivItemRoom);
        ivDressRoom = (ImageView)v.findViewById(R.id.ivDressRoom);
        ivDownLoad = (ImageView)v.findViewById(R.id.ivDownLoad);
        review_tab_1 = (ImageView)v.findViewById(R.id.review_tab_1);
        review_tab_2 = (ImageView)v.findViewById(R.id.review_tab_2);

        // 백버튼
        ImageView ivBack = (ImageView)v.findViewById(R.id.ivBack);
        // 핸들
        handle = (RelativeLayout)v.findViewById(R.id.handle);

        // 페이 아이콘
        ImageView ivPay = (ImageView)v.findViewById(R.id.ivPay);
        ivPay.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                PaymentFragment payDialog = new PaymentFragment();
                payDialog.show(getActivity().getSupportFragmentManager(), "payDialog");
            }
        });

        ImageView ivCart = (ImageView)v.findViewById(R.id.ivCart);
        ivCart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap adds the current item id to MasterData's checkout list and confirms
                // with a toast.
                MasterData.addCheckOutItem(mItemId);
                Toast.makeText(getActivity(), "CheckOut 에 담았습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        // 백버튼 눌릴 시
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                getActivity().onBackPressed();
            }
        });

        ivItemRoom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NavigationDialogFragment navigation = new NavigationDialogFragment();
                navigation.show(getActivity().getSupportFragmentManager(), "logoutDialogFragment");
            }
        });

        ivDressRoom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Fragment fragment = HorizontalDressRoomFragment.newInstance(1, 1, 2);
                // Replaces the whole container, unlike the add used elsewhere, tagging the
                // transaction with the class name plus "Home".
                FragmentReplaceHelper.ReplaceFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer, fragment.getClass().getName()+"Home");

                changeNavigationImage(1, false);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Because of the else branch, a second tap closes the panel and resets check.
                if(check == false)
                {
                    check = true;
                    rlShare.setVisibility(View.VISIBLE);
                }
                else
                {
                    check = false;
                    rlShare.setVisibility(View.GONE);
                }
            }
        });

        ivDownLoad.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The drawing cache gives a bitmap of the picture as it is drawn on screen, at the
                // view's displayed size.
                ivBackGround.setDrawingCacheEnabled(true);
                Bitmap b = ivBackGround.getDrawingCache();
                // A millisecond timestamp in the title keeps the gallery titles of separate saves
                // apart.
                String date = String.valueOf(System.currentTimeMillis());
                // insertImage returns the new entry's URI as a string, or null when the save
                // fails; the toast below reports which happened.
                String saved = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), b, "FashionDisco_Item_" + date, "FashionDisco");

                rlShare.setVisibility(View.GONE);

                Toast.makeText(getActivity(), saved != null ? "이미지가 저장되었습니다." : "이미지를 저장하지 못했습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }

    /**
     * The parent can deliver this hint before the fragment is attached, when getActivity() is
     * null. In that case nothing is pushed until onResume repeats the call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint() && getActivity() != null)
        {
            ((FashionActivity) getActivity()).mItemId = mItemId;
            ((FashionActivity) getActivity()).changeStyleLikeItem(MasterData.getFashionOneItem(mItemId).isLike());
        }
    }

    // 네비게이션 이미지 변경
    private void changeNavigationImage(int pageNum, boolean headerMenu)
    {
        ((FashionActivity) getActivity()).changeNavigationIcon(pageNum, headerMenu);
    }

    /**
     * Sets page kind 8 and then 6 on each resume, before replaying the visibility hint.
     */
    @Override
    public void onResume()
    {
        ((FashionActivity)getActivity()).PageKindOption(8);
        ((FashionActivity)getActivity()).PageKindOption(6);
        // The first page's hint came before it was attached.
        if(getUserVisibleHint()) setUserVisibleHint(true);

        super.onResume();
    }

    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }
}
