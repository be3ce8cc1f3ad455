/*
 * Builds a profile-entry screen that edits the temporary User held by MasterData: the name and
 * phone fields and the gender buttons write into that User as the user types or taps, and the
 * country spinner sets its national name. Tapping next registers the user and opens
 * FashionActivity only when name, phone, gender and nationality are all non-null. Height, weight,
 * sizes and birthday are picked in dialog fragments that are launched with this fragment as target
 * and a request code, and their results come back through onActivityResult, which fills only the
 * matching TextView. getCountryList must run before the spinner is built, because it refills the
 * shared MasterData country lists and default index that the spinner reads.
 */
package com.sydabex.fashiondisco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.UserContantInfoFragment;
import com.sydabex.fashiondisco.dialog.UserPhotoChoiceFragment;
import com.sydabex.fashiondisco.dialog.UserProFileBirthDayFragment;
import com.sydabex.fashiondisco.dialog.UserProFileBottomSizeFragment;
import com.sydabex.fashiondisco.dialog.UserProFileShoesSizeFragment;
import com.sydabex.fashiondisco.dialog.UserProFileTopSizeFragment;
import com.sydabex.fashiondisco.dialog.UserProFileWeightFragment;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.helper.UIHelper;
import com.sydabex.fashiondisco.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

public class UserProFileFragment extends Fragment {
    /**
     * Request codes handed to setTargetFragment; onActivityResult switches on them to choose which
     * TextView receives a dialog's result, so each value must stay distinct.
     */
    private static final int HEIGHT = 1;
    private static final int WEIGHT = 2;
    private static final int TOPSIZE = 3;
    private static final int BOTTOMSIZE = 4;
    private static final int SHOESSIZE = 5;
    private static final int BIRTHDAY = 6;

    View v;
    EditText etPhoneNumberEnter;
    ImageView ivWomen, ivman, ivbtnmore;
    Switch switHeight, switWeight, switTopSize, switBottom, switShoes;
    TextView tvTallSize, tvWeight, tvTopSize, tvBottomSize, tvShoesSize, tvBirthDay;
    /**
     * Photo URI from the arguments; when non-empty it replaces the temporary user's photo URL and
     * is the image shown.
     */
    private String photoUri;
    /**
     * check is true while the extra area under ivbtnmore is visible; each tap of ivbtnmore flips
     * it.
     */
    private boolean check = false, malecheck = false;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments, passed on as the "Kind" extra to FashionActivity and back to
     * LoginFragment on cancel.
     */
    private int mKind;

    /**
     * The shared temporary user from MasterData; the listeners mutate this object directly, so
     * edits reach whatever else holds it through MasterData.
     */
    User userInfo;

    /**
     * Puts the photo URI and kind into the argument bundle, which the framework keeps across
     * recreation; onCreate reads both back.
     */
    public static UserProFileFragment newInstance(String param1, int param2)
    {
        UserProFileFragment fragment = new UserProFileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor so the framework can recreate the fragment; values go in
     * through newInstance.
     */
    public UserProFileFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no arguments, photoUri stays null and mKind stays 0.
        if (getArguments() != null) {
            photoUri = getArguments().getString(ARG_PARAM1);
            mKind = getArguments().getInt(ARG_PARAM2);
        }
    }

    EditText tvUserName;
    RelativeLayout reBtnUnderArea;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v  = inflater.inflate(R.layout.fragment_user_pro_file, container, false);

        // Fetched again on every view creation, so a recreated view edits whatever temporary user
        // MasterData holds at that moment.
        userInfo = MasterData.getTmpUser();

        TextView tvEmailAddress = (TextView) v.findViewById(R.id.tvEmailAddress);
        if ( userInfo != null) {
            // A non-empty photoUri overwrites the user's photo URL here, before the image-loading
            // step below reads it.
            if (photoUri != null && !photoUri.equals(""))
                userInfo.setPhotoUrl(photoUri);
            tvEmailAddress.setText(userInfo.getEmailAddress());
        }
        etPhoneNumberEnter = (EditText) v.findViewById(R.id.etPhoneNumberEnter);

        tvUserName = (EditText) v.findViewById(R.id.tvUserName);

        // Enter only hides the keyboard; returning true consumes the key event, and every other
        // key returns false so the field handles it normally.
        tvUserName.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    UIHelper.hideKeyboardFromView(getActivity(),tvUserName);
                    return true;
                }
                return false;
            }
        });

        tvUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // The whole field text is copied on every change, so the name always mirrors the
                 // field; erasing it leaves "" rather than null.
                 userInfo.setName(tvUserName.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPhoneNumberEnter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the name field: the phone number is replaced by the full field
                // text on each edit.
                userInfo.setPhoneNum(etPhoneNumberEnter.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ImageView ivNext = (ImageView) v.findViewById(R.id.ivNext);
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null is checked, so a field that was typed in and then cleared ("") still
                // passes. Gender stays null until one of the two gender buttons is tapped, and the
                // nationality is set only by the spinner's selection callback.
                if ( userInfo.getName() != null && userInfo.getPhoneNum() != null && userInfo.getGender() != null && userInfo.getNationalName() != null) {
                    // The user is registered in MasterData before FashionActivity starts, so that
                    // activity can find it there.
                    MasterData.addUser(userInfo);
                    Intent intent = new Intent(getActivity(), FashionActivity.class);
                    intent.putExtra("Kind", mKind);
                    getActivity().startActivity(intent);
                }else{
                    Toast.makeText(getActivity(), "필수 항목을 입력하세요..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView ivCancel = (ImageView) v.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the login screen with the same mKind and an empty second
                // argument.
                Fragment fragment = LoginFragment.newInstance(mKind,"");
                // LoginFragment is added into R.id.container through
                // FragmentReplaceHelper.AddFragment.
                FragmentReplaceHelper.AddFragment(getFragmentManager(),fragment,R.id.container);
            }
        });

        ImageView ivUserPhoto = (ImageView) v.findViewById(R.id.ivSideBarUserPhoto);
        ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPhotoChoiceFragment userphoto = new UserPhotoChoiceFragment();
                // Unlike the measurement dialogs, this one is shown with no target fragment or
                // request code, so onActivityResult here has no case for it.
                userphoto.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        ImageView ivProFileImage = (ImageView) v.findViewById(R.id.ivProFileImage);
        // Shows any stored photo URL first. When photoUri is non-empty, the step above has already
        // copied it into the user, so the next call loads the same URI into the same view with the
        // same rounded options.
        if ( userInfo != null && userInfo.getPhotoUrl() != null && !userInfo.getPhotoUrl().equals(""))
            ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(), ivProFileImage, ImageHelper.DisplayImageRoundOptions(300));
        if ( userInfo != null && photoUri != null && !photoUri.equals(""))
            ImageLoader.getInstance().displayImage(photoUri, ivProFileImage, ImageHelper.DisplayImageRoundOptions(300));

        ivWomen = (ImageView) v.findViewById(R.id.ivWomen);
        ivman = (ImageView) v.findViewById(R.id.ivman);

        ivWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two icons are swapped together so that only one gender shows as selected;
                // the stored value is the literal "Woman" or "Man".
                ivWomen.setImageResource(R.mipmap.female_on);
                ivman.setImageResource(R.mipmap.male_off);
                userInfo.setGender("Woman");
            }
        });
        ivman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivWomen.setImageResource(R.mipmap.female_off);
                ivman.setImageResource(R.mipmap.male_on);
                userInfo.setGender("Man");
            }
        });

        switHeight = (Switch) v.findViewById(R.id.switHeight);
        // Each of the five switches only shows a short toast for the on or off state; nothing is
        // written to userInfo or kept in a field.
        switHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        switWeight = (Switch) v.findViewById(R.id.switWeight);
        switWeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        switTopSize = (Switch) v.findViewById(R.id.switTopSize);
        switTopSize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        switBottom = (Switch) v.findViewById(R.id.switBottom);
        switBottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        switShoes = (Switch) v.findViewById(R.id.switShoes);
        switShoes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvTallSize = (TextView)v.findViewById(R.id.tvTallSize);
        tvTallSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each measurement TextView opens its own dialog; the chosen value comes back in
                // onActivityResult under that dialog's request code.
                HeightShowDialog();
            }
        });

        tvWeight = (TextView)v.findViewById(R.id.tvWeight);
        tvWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeightShowDialog();
            }
        });

        tvTopSize = (TextView)v.findViewById(R.id.tvTopSize);
        tvTopSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopSizeDialog();
            }
        });
        tvBottomSize = (TextView)v.findViewById(R.id.tvBottomSize);
        tvBottomSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSizeDialog();
            }
        });
        tvShoesSize = (TextView)v.findViewById(R.id.tvShoesSize);
        tvShoesSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShoesSizeDialog();
            }
        });
        tvBirthDay = (TextView)v.findViewById(R.id.tvBirthDay);
        tvBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BirthDayDialog();
            }
        });
        // 스위치 언더 버튼
        reBtnUnderArea = (RelativeLayout)v.findViewById(R.id.reBtnUnderArea);
        ivbtnmore = (ImageView)v.findViewById(R.id.ivbtnmore);
        ivbtnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the extra area and the button image together, so btn_01 is shown while
                // the area is visible and btn_02 while it is gone.
                if(check == false) {
                    check = true;
                    ivbtnmore.setImageResource(R.mipmap.btn_01);
                    reBtnUnderArea.setVisibility(View.VISIBLE);
                }else{
                    check = false;
                    ivbtnmore.setImageResource(R.mipmap.btn_02);
                    reBtnUnderArea.setVisibility(View.GONE);
                }
            }
        });

        // Must run before the toast and the adapter below, which read the lists and
        // defaultCountryIndex that it refills.
        getCountryList();

        // Shows the default country code and its resolved index as a long toast each time the view
        // is created.
        Toast.makeText(getActivity(), String.format("%s / %d", MasterData.defaultCountryCode, MasterData.defaultCountryIndex), Toast.LENGTH_LONG).show();

        // Copies the name list into an array at this point, so the adapter works from this
        // snapshot rather than the live MasterData list.
        String[] list = MasterData.countryNameList.toArray(new String[MasterData.countryNameList.size()]);

        final Spinner spState = (Spinner) v.findViewById(R.id.spState);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);

        spState.setAdapter(spinnerArrayAdapter);
        // If getCountryList found no ISO3 match, defaultCountryIndex keeps whatever value it held
        // before this view was built.
        spState.setSelection(MasterData.defaultCountryIndex);
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored nationality is the localized display name, not the ISO3 code; the
                // code at the same position in countryCodeList is not used here.
                String country_name = (String)spState.getSelectedItem();
                if (userInfo != null)
                    userInfo.setNationalName(country_name);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }

    /**
     * Fills both MasterData lists anew with one entry per ISO country, keeping them index-aligned. n is
     * the shared position. Display names use the device's default locale.
     */
    private void getCountryList()
    {
        // getISOCountries gives the two-letter region codes; each one becomes a region-only Locale
        // so that its ISO3 code and display name can be read.
        String[] isoCountries = Locale.getISOCountries();
        // Clearing both lists first keeps them from growing with duplicate entries each time the
        // view is recreated.
        MasterData.countryNameList.clear();
        MasterData.countryCodeList.clear();
        int n = 0;
        for (String country : isoCountries)
        {
            Locale locale = new Locale("", country);
            // Compared as three-letter codes; if several entries matched, the last one's index
            // would win.
            if ( locale.getISO3Country().equals(MasterData.defaultCountryCode))
                MasterData.defaultCountryIndex = n;
            // Both adds happen in the same pass, so n is the index of the new entry in either
            // list.
            MasterData.countryNameList.add(locale.getDisplayCountry());
            MasterData.countryCodeList.add(locale.getISO3Country());
            n++;
        }
    }



    /*
* 용도 : 프래그먼트다이어로그 생성 및 값 넘기기.
* */
    private void HeightShowDialog(){
        // Height uses UserContantInfoFragment with the HEIGHT request code; all six dialogs are
        // shown under the same tag, "tag".
        UserContantInfoFragment usercontant = new UserContantInfoFragment();
        usercontant.setTargetFragment(this,HEIGHT);
        usercontant.show(getActivity().getSupportFragmentManager(), "tag");
    }
    private void WeightShowDialog(){
        UserProFileWeightFragment profileweight = new UserProFileWeightFragment();
        profileweight.setTargetFragment(this,WEIGHT);
        profileweight.show(getActivity().getSupportFragmentManager(),"tag");
    }
    private void TopSizeDialog(){
        UserProFileTopSizeFragment profiletopsize = new UserProFileTopSizeFragment();
        profiletopsize.setTargetFragment(this,TOPSIZE);
        profiletopsize.show(getActivity().getSupportFragmentManager(), "tag");
    }

    private void BottomSizeDialog(){
        UserProFileBottomSizeFragment profilebottomsize = new UserProFileBottomSizeFragment();
        profilebottomsize.setTargetFragment(this,BOTTOMSIZE);
        profilebottomsize.show(getActivity().getSupportFragmentManager(),"tag");
    }
    private void ShoesSizeDialog(){
        UserProFileShoesSizeFragment profileshoessize = new UserProFileShoesSizeFragment();
        profileshoessize.setTargetFragment(this,SHOESSIZE);
        profileshoessize.show(getActivity().getSupportFragmentManager(),"tag");
    }
    private void BirthDayDialog(){
        UserProFileBirthDayFragment profilebirth = new UserProFileBirthDayFragment();
        profilebirth.setTargetFragment(this,BIRTHDAY);
        profilebirth.show(getActivity().getSupportFragmentManager(),"tag");
    }
    /**
     * Called by the target dialogs; resultCode is only logged, and the request code alone decides
     * which TextView changes. The values only change what is displayed and are not copied into
     * userInfo.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){

        Log.d("requestCode", "" + requestCode);
        Log.d("resultCode", "" + resultCode);


            switch (requestCode){
                case HEIGHT:
                        // Each single-value dialog returns its text as the "result" extra, which
                        // is cast to String.
                        String reHeight = (String) data.getSerializableExtra("result");
                        tvTallSize.setText(reHeight);
                    break;
                case WEIGHT:
                        String reWeight = (String) data.getSerializableExtra("result");
                        tvWeight.setText(reWeight);
                    break;
                case TOPSIZE:
                        String reTopSize = (String) data.getSerializableExtra("result");
                        tvTopSize.setText(reTopSize);
                    break;
                case BOTTOMSIZE:
                        String reBottomSize = (String) data.getSerializableExtra("result");
                        tvBottomSize.setText(reBottomSize);
                    break;
                case SHOESSIZE:
                        String reShoesSize = (String) data.getSerializableExtra("result");
                        tvShoesSize.setText(reShoesSize);
                    break;
                case BIRTHDAY:
                        // The birthday comes back as three extras that are joined with single
                        // spaces; for example "1990", "05" and "12" are shown as "1990 05 12".
                        String reBirth = (String) data.getSerializableExtra("result");
                        String reBirth1 = (String) data.getSerializableExtra("result2");
                        String reBirth2 = (String) data.getSerializableExtra("result3");
                        tvBirthDay.setText(reBirth + " " + reBirth1 + " " + reBirth2);
                    break;

            }


    }

}
