/*
 * Shows a full-screen dialog for editing the current user's profile: email, name, phone, gender,
 * country, photo, body sizes and birthday. onCreateView takes the User from MasterData, or a new
 * User when there is none, fills the views and wires listeners that write name, phone, gender and
 * country straight into that User as the user edits. Size and birthday fields open child dialog
 * fragments with this fragment as target and a request code. onActivityResult routes each returned
 * "result" extra by that code into the matching TextView. The next button dismisses and hands
 * userInfo to MasterData.updateUser, while cancel dismisses without calling updateUser.
 */
package com.sydabex.fashiondisco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.helper.UIHelper;
import com.sydabex.fashiondisco.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserProFileDialogFragment extends DialogFragment  {
    /**
     * ARG_PARAM1 carries a photo URI that onCreate reads into photoUri; ARG_PARAM2 is read into
     * mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request codes given to setTargetFragment and switched on in onActivityResult, so each must
     * stay distinct or one dialog's result would land in another field.
     */
    private static final int HEIGHT = 1;
    private static final int WEIGHT = 2;
    private static final int TOPSIZE = 3;
    private static final int BOTTOMSIZE = 4;
    private static final int SHOESSIZE = 5;
    private static final int BIRTHDAY = 6;

    View rootView;

    ImageView ivWomen;
    ImageView ivman;
    /**
     * The User being edited, assigned in onCreateView and mutated in place by the text watchers,
     * gender buttons and country spinner.
     */
    User userInfo;
    /**
     * Country names from getNationalList; the spinner adapter is built from this list in order, so
     * a spinner position equals an index here.
     */
    List<String> nationalList;
    Spinner spState;
    Switch switHeight;
    Switch switWeight;
    Switch switTopSize;
    Switch switBottom;
    Switch switShoes;
    TextView tvTallSize;
    TextView tvWeight;
    TextView tvTopSize;
    TextView tvBottomSize;
    TextView tvShoesSize;
    TextView tvBirthDay;
    EditText tvUserName;
    EditText etPhoneNumberEnter;
    ImageView ivbtnmore;
    RelativeLayout reBtnUnderArea;
    /**
     * Toggle state of ivbtnmore: each click flips it and shows reBtnUnderArea when it becomes
     * true, hides it when it becomes false.
     */
    private boolean check = false;
    private boolean malecheck = false;
    /**
     * Photo URI from ARG_PARAM1; when non-empty it replaces the user's photo URL in onCreateView.
     */
    private String photoUri;
    private String mParam2;

    public UserProFileDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go through a Bundle rather than fields so the framework can restore them when it
     * recreates the fragment with the empty constructor.
     */
    public static UserProFileDialogFragment newInstance(String param1, String param2) {
        UserProFileDialogFragment fragment = new UserProFileDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created with the plain constructor; photoUri and
        // mParam2 then stay null.
        if (getArguments() != null) {
            photoUri = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // No title plus a full-window theme makes the dialog cover the screen instead of showing
        // as a small window.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Wallpaper_NoTitleBar);

    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_pro_file, container, false);
        // Keeps the soft keyboard closed when the dialog opens even though the layout contains
        // editable fields.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        nationalList = new ArrayList<String>();
        // May return null; the else branch below substitutes a fresh User, so userInfo is non-null
        // for every listener set up afterwards.
        userInfo = MasterData.getNowUser();
        TextView tvEmailAddress = (TextView) rootView.findViewById(R.id.tvEmailAddress);
        etPhoneNumberEnter = (EditText) rootView.findViewById(R.id.etPhoneNumberEnter);
        tvUserName = (EditText)rootView.findViewById(R.id.tvUserName);
        spState = (Spinner)rootView.findViewById(R.id.spState);
        ivWomen = (ImageView)rootView.findViewById(R.id.ivWomen);
        ivman = (ImageView)rootView.findViewById(R.id.ivman);

        if(userInfo != null){
            // Null and "" are both treated as no new photo, leaving the stored photo URL
            // unchanged.
            if(photoUri !=null && !photoUri.equals("")){
                userInfo.setPhotoUrl(photoUri);
            }
            tvEmailAddress.setText(userInfo.getEmailAddress());
            tvUserName.setText(userInfo.getName());
            etPhoneNumberEnter.setText(userInfo.getPhoneNum());

            // "Woman".equals is null-safe; any other gender, including null or an unexpected
            // string, is shown and stored as "Man", so the User always leaves here with one of the
            // two values.
            if("Woman".equals(userInfo.getGender())){
                ivWomen.setImageResource(R.mipmap.female_on);
                ivman.setImageResource(R.mipmap.male_off);
                userInfo.setGender("Woman");
            }else {
                ivWomen.setImageResource(R.mipmap.female_off);
                ivman.setImageResource(R.mipmap.male_on);
                userInfo.setGender("Man");
            }
        }else {
            userInfo = new User();
        }

        // Enter hides the keyboard and returns true, consuming the key so the EditText's default
        // Enter handling does not run; this fires for both key down and key up.
        tvUserName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;

                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    UIHelper.hideKeyboardFromView(getActivity(), tvUserName);
                    result = true;
                }
                return result;
            }
        });

        tvUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field text is copied on each change, so userInfo's name always matches
                // the field; setText above ran before this watcher was added and so did not
                // trigger it.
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
                 // Same scheme as the name: the full phone text is written to userInfo on every
                 // change.
                 userInfo.setPhoneNum(etPhoneNumberEnter.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ImageView ivNext = (ImageView)rootView.findViewById(R.id.ivNext);
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No copying is needed here because the watchers, gender buttons and spinner
                // already wrote their values into userInfo.
                UserProFileDialogFragment.this.dismiss();
                MasterData.updateUser(userInfo);


            }
        });


        ImageView ivCancel = (ImageView)rootView.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProFileDialogFragment.this.dismiss();
            }
        });

        ImageView ivUserPhoto = (ImageView)rootView.findViewById(R.id.ivSideBarUserPhoto);
        ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPhotoChoiceFragment userphoto = new UserPhotoChoiceFragment();
                // No target fragment is set, so this chooser does not report back through this
                // fragment's onActivityResult.
                userphoto.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        ImageView ivProFileImage = (ImageView)rootView.findViewById(R.id.ivProFileImage);
        // Loads the stored photo, rounded via ImageHelper; null or "" skips loading and leaves the
        // layout's image.
        if(userInfo != null && userInfo.getPhotoUrl() != null && !userInfo.getPhotoUrl().equals("")){
            ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(), ivProFileImage, ImageHelper.DisplayImageRoundOptions(300));
        }
        if(userInfo != null && photoUri != null && !photoUri.equals("")){
            ImageLoader.getInstance().displayImage(photoUri, ivProFileImage, ImageHelper.DisplayImageRoundOptions(300));
        }

        // Gender taps mirror the initial setup: swap the two icons and store "Woman" or "Man" on
        // userInfo.
        ivWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivWomen.setImageResource(R.mipmap.female_on);
                ivman.setImageResource(R.mipmap.male_off);
                userInfo.setGender("Woman");
            }
        });
        ivman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivWomen.setImageResource(R.mipmap.female_off);
                ivman.setImageResource(R.mipmap.male_on);
                userInfo.setGender("Man");
            }
        });

        // The five visibility switches below only show a toast on each change: one message when
        // checked, another when unchecked. Their state is not written to userInfo.
        switHeight = (Switch)rootView.findViewById(R.id.switHeight);
        switHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else {
                        Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        switWeight = (Switch)rootView.findViewById(R.id.switWeight);
        switWeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        switTopSize = (Switch)rootView.findViewById(R.id.switTopSize);
        switTopSize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        switBottom = (Switch)rootView.findViewById(R.id.switBottom);
        switBottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        switShoes = (Switch)rootView.findViewById(R.id.switShoes);
        switShoes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    Toast.makeText(getActivity(), "공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(), "비공개 되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Each size or birthday TextView opens its own picker dialog; the chosen value comes back
        // through onActivityResult.
        tvTallSize = (TextView)rootView.findViewById(R.id.tvTallSize);
        tvTallSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeightShowDialog();
            }
        });
        tvWeight = (TextView)rootView.findViewById(R.id.tvWeight);
        tvWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeightShowDialog();
            }
        });
        tvTopSize = (TextView)rootView.findViewById(R.id.tvTopSize);
        tvTopSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopSizeDialog();
            }
        });
        tvBottomSize = (TextView)rootView.findViewById(R.id.tvBottomSize);
        tvBottomSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSizeDialog();
            }
        });
        tvShoesSize = (TextView)rootView.findViewById(R.id.tvShoesSize);
        tvShoesSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoesSizeDialog();
            }
        });
        tvBirthDay = (TextView)rootView.findViewById(R.id.tvBirthDay);
        tvBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BirthDayDialog();
            }
        });

        reBtnUnderArea = (RelativeLayout) rootView.findViewById(R.id.reBtnUnderArea);
        ivbtnmore = (ImageView)rootView.findViewById(R.id.ivbtnmore);
        ivbtnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!check){
                    check =true;
                    ivbtnmore.setImageResource(R.mipmap.btn_01);
                    reBtnUnderArea.setVisibility(View.VISIBLE);
                }else {
                    check =false;
                    ivbtnmore.setImageResource(R.mipmap.btn_02);
                    reBtnUnderArea.setVisibility(View.GONE);
                }
            }
        });



        // Must run before the adapter is built, since the adapter copies nationalList into an
        // array once and does not see later additions.
        getNationalList();

        String [] stringArray = nationalList.toArray(new String[nationalList.size()]);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stringArray);

        spState.setAdapter(spinnerArrayAdapter);
        // indexOf gives -1 when the user's country is null or not in the list, so the spinner
        // stays on position 0; if the name occurs more than once, the first occurrence is
        // selected.
        if (nationalList.indexOf(userInfo.getNationalName()) >= 0)
            spState.setSelection(nationalList.indexOf(userInfo.getNationalName()));

        // Spinner calls onItemSelected for the initial position once the adapter is set: the
        // user's country, or the first list entry when the user has none in the list.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectedItem is the entry at position, so the stored country is always one of
                // the nationalList strings.
                String nationalName = (String) spState.getSelectedItem();
                if(userInfo != null){
                    userInfo.setNationalName(nationalName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    private void getNationalList(){
               Locale[] locales = Locale.getAvailableLocales();
        for(int i = 0 ; i < locales.length ; ++i){
            if(!locales[i].getDisplayCountry().equals("")){
                nationalList.add(locales[i].getDisplayCountry());
            }
        }
    }
    // 신장 변경이벤트
    private void HeightShowDialog(){
        // setTargetFragment with HEIGHT lets the child dialog deliver its value to this fragment's
        // onActivityResult with that request code. Every child dialog here uses the same "tag".
        UserContantInfoFragment usercontant = new UserContantInfoFragment();
        usercontant.setTargetFragment(UserProFileDialogFragment.this, HEIGHT);
        usercontant.show(getActivity().getSupportFragmentManager(), "tag");
    }
    //체중 변경 이벤트
    private void WeightShowDialog(){
        // Same target-fragment pattern as the height dialog, with request code WEIGHT.
        UserProFileWeightFragment profileweight = new UserProFileWeightFragment();
        profileweight.setTargetFragment(UserProFileDialogFragment.this, WEIGHT);
        profileweight.show(getActivity().getSupportFragmentManager(), "tag");


    }
    //상의 사이즈 변경이벤트
    private void TopSizeDialog(){
        // Same pattern, with request code TOPSIZE.
        UserProFileTopSizeFragment profiletopsize = new UserProFileTopSizeFragment();
        profiletopsize.setTargetFragment(UserProFileDialogFragment.this, TOPSIZE);
        profiletopsize.show(getActivity().getSupportFragmentManager(), "tag");
    }
    //하의 사이즈 변경이벤트
    private void BottomSizeDialog(){
        // Same pattern, with request code BOTTOMSIZE.
        UserProFileBottomSizeFragment profilebottomsize = new UserProFileBottomSizeFragment();
        profilebottomsize.setTargetFragment(UserProFileDialogFragment.this, BOTTOMSIZE);
        profilebottomsize.show(getActivity().getSupportFragmentManager(), "tag");
    }
    //발사이즈 변경이벤트
    private void ShoesSizeDialog(){
        // Same pattern, with request code SHOESSIZE.
        UserProFileShoesSizeFragment profileshoessize = new UserProFileShoesSizeFragment();
        profileshoessize.setTargetFragment(UserProFileDialogFragment.this, SHOESSIZE);
        profileshoessize.show(getActivity().getSupportFragmentManager(), "tag");
    }
    //생일 변경 이벤트
    private void BirthDayDialog(){
        // Same pattern, with request code BIRTHDAY; this child returns three extras instead of
        // one.
        UserProFileBirthDayFragment profilebirth = new UserProFileBirthDayFragment();
        profilebirth.setTargetFragment(UserProFileDialogFragment.this, BIRTHDAY);
        profilebirth.show(getActivity().getSupportFragmentManager(),"tag");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode selects the field; resultCode is only logged and never checked.
        Log.d("requestCode", "" + requestCode);
        Log.d("resultCode", "" + resultCode);
        // data is dereferenced with no null check, so each child dialog must send a non-null
        // Intent whose "result" extra is a String, or the cast fails. Values go only to the
        // TextViews; nothing here copies them into userInfo before updateUser.
        switch (requestCode){
            case HEIGHT:
            {String result = (String) data.getSerializableExtra("result");
                tvTallSize.setText(result);}
                break;
            case WEIGHT:
            {String result = (String) data.getSerializableExtra("result");
                tvWeight.setText(result);}
                break;
            case TOPSIZE:
            {String result = (String) data.getSerializableExtra("result");
                tvTopSize.setText(result);}
                break;
            case BOTTOMSIZE:
            {String result = (String) data.getSerializableExtra("result");
                tvBottomSize.setText(result);}
                break;
            case SHOESSIZE:
            {String result = (String) data.getSerializableExtra("result");
                tvShoesSize.setText(result);}
                break;
            case  BIRTHDAY:
                // The three birthday parts are joined with single spaces, for example "1990",
                // "05", "12" gives "1990 05 12". A missing extra becomes the text "null" through
                // string concatenation.
                String result = (String) data.getSerializableExtra("result");
                String result2 = (String) data.getSerializableExtra("result2");
                String result3 = (String) data.getSerializableExtra("result3");
                tvBirthDay.setText(result + " " + result2 + " " + result3);

                break;

        }

    }
}
