/*
 * Shows a full-screen navigation menu that is opened with a page number (1–8), and that number
 * picks the close button's image for the current screen. Each menu entry builds its screen
 * fragment and places it in the activity's fashionContainer through FragmentReplaceHelper. It then
 * tells FashionActivity to update its navigation icon (and, for some entries, its page kind) and
 * dismisses the menu. The dress room, item pick, style pick and check-out entries need the user
 * from MasterData; with no user they open a login prompt instead. Logout and search open further
 * dialogs, and search closes the menu only when it reports closing.
 */
package com.sydabex.fashiondisco.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydabex.fashiondisco.CheckOutFragment;
import com.sydabex.fashiondisco.DiscoTodayViewPager;
import com.sydabex.fashiondisco.FashionActivity;
import com.sydabex.fashiondisco.FashionPickFragment;
import com.sydabex.fashiondisco.FashionScanFragment;
import com.sydabex.fashiondisco.FilterFragment;
import com.sydabex.fashiondisco.HorizontalDressRoomFragment;
import com.sydabex.fashiondisco.ItemPickFragment;
import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.RankFragment;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.model.User;

public class NavigationDialogFragment extends DialogFragment {

    /**
     * Bundle key under which newInstance stores the page number that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Current page number from the arguments; it stays 0 without arguments, which matches no case
     * in the image switch, so the close button keeps the layout's image.
     */
    int nowPage;
    /**
     * Read once in onCreateView; every click handler below tests this value, not a fresh
     * MasterData read.
     */
    User nowUser;

    /**
     * The page number goes into the arguments Bundle, which the platform restores when it
     * re-creates the fragment, rather than into a field.
     */
    public static NavigationDialogFragment newInstance(int param1) {
        NavigationDialogFragment fragment = new NavigationDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            nowPage = getArguments().getInt(ARG_PARAM1);
        // Removes the dialog title area and applies the platform's base Theme instead of a dialog
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_navigation, container,false);
        nowUser = MasterData.getNowUser();
        ImageView ivBtnLogout = (ImageView) v.findViewById(R.id.ivBtnLogout);
        // With a user, the email is shown and logout is offered; without one, the logout button is
        // removed from the layout with GONE.
        if(nowUser!=null) {
            TextView tvLogonUser = (TextView) v.findViewById(R.id.tvUserEmail);
            tvLogonUser.setText(nowUser.getEmailAddress());
            ivBtnLogout.setVisibility(View.VISIBLE);
        }else{
            ivBtnLogout.setVisibility(View.GONE);
        }
        // Uses getDialog(), so this view must be created while the fragment is shown as a dialog;
        // the transparent window lets only the layout's own drawing show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView ivClose = (ImageView) v.findViewById(R.id.ivClose);
        // These numbers match the ones the entries below pass to changeNavigationImage: 1 dress
        // room, 2 scan, 3 style pick, 4 ranking, 5 item pick, 6 check-out, 7 filter, 8 disco
        // today.
        switch(nowPage) {
            case 1:
                ivClose.setImageResource(R.mipmap.btn_dress_room_bk);
                break;
            case 2:
                ivClose.setImageResource(R.mipmap.fashion_scan_bk);
                break;
            case 3:
                ivClose.setImageResource(R.mipmap.style_pick_bk);
                break;
            case 4:
                ivClose.setImageResource(R.mipmap.style_ranking_bk);
                break;
            case 5:
                ivClose.setImageResource(R.mipmap.item_pick_bk);
                break;
            case 6:
                ivClose.setImageResource(R.mipmap.check_out_bk);
                break;
            case 7:
                ivClose.setImageResource(R.mipmap.style_filter_bk);
                break;
            case 8:
                ivClose.setImageResource(R.mipmap.disco_today_bk);
                break;
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Hands this dialog to LogOutAlarm through SetParent before showing it; the menu itself
        // stays open.
        ivBtnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogOutAlarm logoutAlarm = new LogOutAlarm();
                logoutAlarm.SetParent(NavigationDialogFragment.this);
                logoutAlarm.show(getFragmentManager(),"");
            }
        });
        LinearLayout linearMyderessRoom = (LinearLayout) v.findViewById(R.id.linearMyderessRoom);
        linearMyderessRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each gated entry passes its own number to MyDressRoomLoginAlarm.newInstance: 1
                // here, 2 style pick, 3 item pick, 4 check-out. The menu is dismissed in both
                // branches.
                if(nowUser != null) {
                    Fragment fragment = HorizontalDressRoomFragment.newInstance(1, 1, 1);
                    // Dress room, scan, item pick, style pick and ranking use AddFragment, while
                    // disco today, filter and check-out use ReplaceFragment.
                    FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                    changeNavigationImage(1,false);
                    dismiss();
                }else{
                    MyDressRoomLoginAlarm loginAlarm = MyDressRoomLoginAlarm.newInstance(1);
                    loginAlarm.show(getFragmentManager(),"");
                    dismiss();
                }
            }
        });
        LinearLayout linearDiscoToday = (LinearLayout) v.findViewById(R.id.linearDiscoToday);
        linearDiscoToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = DiscoTodayViewPager.newInstance("","");
                FragmentReplaceHelper.ReplaceFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                changeNavigationImage(8,false);
                dismiss();
            }
        });
        ImageView ivFashionScan = (ImageView) v.findViewById(R.id.ivFashionScan);
        ivFashionScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the text label below run the same steps: open the scan fragment,
                // set navigation icon 2, and set page kind 4.
                Fragment fragment = FashionScanFragment.newInstance(3, "");
                FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                changeNavigationImage(2,false);
                ((FashionActivity)getActivity()).PageKindOption(4);
                dismiss();
            }
        });
        TextView tvFashionScan = (TextView) v.findViewById(R.id.tvFashionScan);
        tvFashionScan.setText(R.string.FashionScan);
        tvFashionScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = FashionScanFragment.newInstance(3, "");
                FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                changeNavigationImage(2, false);
                ((FashionActivity) getActivity()).PageKindOption(4);
                dismiss();
            }
        });
        LinearLayout linearItemPick = (LinearLayout) v.findViewById(R.id.linearItemPick);
        linearItemPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nowUser != null) {
                    Fragment fragment = ItemPickFragment.newInstance(3, "");
                    // Unlike the other entries, this one passes this fragment's own
                    // getFragmentManager() rather than the activity's supportFragmentManager.
                    FragmentReplaceHelper.AddFragment(getFragmentManager(), fragment, R.id.fashionContainer);
                    changeNavigationImage(5,false);
                    ((FashionActivity) getActivity()).PageKindOption(7);
                    dismiss();
                }
                else{
                    MyDressRoomLoginAlarm loginAlarm = MyDressRoomLoginAlarm.newInstance(3);
                    loginAlarm.show(getFragmentManager(),"");
                    dismiss();
                }
            }
        });
        LinearLayout linearStylePick = (LinearLayout) v.findViewById(R.id.linearStylePick);
        linearStylePick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nowUser != null) {
                    Fragment fragment = FashionPickFragment.newInstance(3, "");
                    FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                    changeNavigationImage(3,false);
                    ((FashionActivity)getActivity()).PageKindOption(4);
                    dismiss();
                }else{
                    MyDressRoomLoginAlarm loginAlarm = MyDressRoomLoginAlarm.newInstance(2);
                    loginAlarm.show(getFragmentManager(),"");
                    dismiss();
                }
            }
        });
        LinearLayout linearStyleRank = (LinearLayout) v.findViewById(R.id.linearStyleRank);
        linearStyleRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new RankFragment();
                FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                changeNavigationImage(4,false);
                dismiss();
            }
        });
        LinearLayout linearStyleFilter = (LinearLayout) v.findViewById(R.id.linearStyleFilter);
        linearStyleFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new FilterFragment();
                FragmentReplaceHelper.ReplaceFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                changeNavigationImage(7,false);
                dismiss();
            }
        });
        LinearLayout linearCheckOut = (LinearLayout) v.findViewById(R.id.linearCheckOut);
        linearCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nowUser != null) {
                    Fragment fragment = new CheckOutFragment();
                    FragmentReplaceHelper.ReplaceFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                    changeNavigationImage(6, false);
                    dismiss();
                }else{
                    MyDressRoomLoginAlarm loginAlarm = MyDressRoomLoginAlarm.newInstance(4);
                    loginAlarm.show(getFragmentManager(),"");
                    dismiss();
                }
            }
        });
        LinearLayout linearSearch = (LinearLayout) v.findViewById(R.id.linearSearch);
        linearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached before show so that the search dialog's closing is
                // seen. When its isClose flag is set, this menu is dismissed too; otherwise the
                // menu stays open beneath it.
                final SearchDialogFragment searchDialogFragment = new SearchDialogFragment();
                searchDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                        if(searchDialogFragment.isClose) {
                            dismiss();
                        }
                    }
                });
                searchDialogFragment.show(getActivity().getSupportFragmentManager(), "SearchDialogFragment");
            }
        });
        return v;
    }

    /**
     * Casts the host to FashionActivity, so this dialog must be attached to that activity or a
     * ClassCastException follows; every call here passes headerMenu false.
     */
    private void changeNavigationImage(int pageNum,boolean headerMenu) {
        ((FashionActivity)getActivity()).changeNavigationIcon(pageNum,headerMenu);
    }

}
