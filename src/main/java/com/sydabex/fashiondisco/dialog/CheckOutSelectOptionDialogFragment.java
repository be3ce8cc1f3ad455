/*
 * Builds a translucent dialog in which the user picks a product option and a quantity from two
 * spinners and adds up to five option rows, each of which can be cancelled. Callers must set
 * optionCase before the first show, because onCreate reads it to choose the option list. Callers
 * can also prefill sel_option_TF, plus_option, plus_count and plusNum. The shared arrays hold one
 * entry per row slot 0..4. plusCount tracks how many rows are active, and getOption_01 and
 * getCount_01 read that state to produce a summary string and a total quantity.
 */
package com.sydabex.fashiondisco.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.R;

public class CheckOutSelectOptionDialogFragment extends Dialog{

    /**
     * Latest spinner selections, written by the two item-selected listeners and copied into the
     * next row the plus button adds.
     */
    String select_option;
    String select_count;

    /**
     * Listener kept by the setOnDismissListener override; only the default save-button handler
     * calls it.
     */
    private DialogInterface.OnDismissListener Save_listener;
    private View.OnClickListener mSaveClickListener;
    private ImageView mSaveButton;

    /**
     * Must equal d_CASE_TOP, d_CASE_BOTTOM or d_CASE_ACCE before onCreate runs; with the default 0
     * the option spinner gets no adapter and its selection stays null.
     */
    public int optionCase = 0;
    public int d_CASE_TOP = 1;  // TOP option
    public int d_CASE_BOTTOM = 2;    // BOTTOM option
    public int d_CASE_ACCE = 3;   // ACCESSORIES option

    String[] item_option_01 = new String[]{"검정/90","검정/95","빨강/90","빨강/95","그레이/90","그레이/95"};
    String[] item_option_02 = new String[]{"S","M","L"};
    String[] item_option_03 = new String[]{"test1","test2","test3"};
    String[] item_count = new String[]{"1","2","3","4","5","6","7","8","9"};

    /**
     * The arrays are sized 10, but only indexes 0..4 are filled from the layout, matching the
     * five-entry state arrays below.
     */
    RelativeLayout[] sel_option = new RelativeLayout[10];
    TextView[] plus_option_tmp = new TextView[10];
    TextView[] plus_count_tmp = new TextView[10];
    ImageView[] select_cancel = new ImageView[10]; // note 각 옵션 선택을 제거하기 위한 imageview
    /**
     * One flag per row slot; true means the row is shown and its plus_option and plus_count
     * entries count toward the results.
     */
    public boolean[] sel_option_TF = new boolean[]{false,false,false,false,false};  // note defalut false...
    /**
     * Index of the slot the next add fills; also the bound onCreate uses when restoring prefilled
     * rows.
     */
    public int plusNum = 0;
    /**
     * Number of active rows; each add raises it and each cancel click lowers it, and the getters
     * branch on whether it is 1 or more than 1.
     */
    public int plusCount = 0;
    public String[] plus_option = new String[5];
    public int[] plus_count = new int[5];


    ImageView plus_click;
    ImageView back_btn;
    ImageView save_btn;


    /**
     * The listener is only stored here; it is applied to the save button at the end of onCreate,
     * once the views exist.
     */
    public CheckOutSelectOptionDialogFragment(Context context, View.OnClickListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mSaveClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes, setting dim-behind at 0.8 so the
        // screen under the dialog is mostly darkened.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.fragment_check_out_select_option_dialog);

        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final Spinner option_Spinner = (Spinner) findViewById(R.id.option_spinner);
        // Each option case selects its own string array; Option_Adapter makes the same choice
        // again when it draws each row.
        if(optionCase == d_CASE_TOP){ // TOP case
            option_Spinner.setAdapter(new Option_Adapter(getContext(),R.layout.checkout_adapter_layout,item_option_01));
        }else if(optionCase == d_CASE_BOTTOM){
            option_Spinner.setAdapter(new Option_Adapter(getContext(),R.layout.checkout_adapter_layout,item_option_02));
        }else if(optionCase == d_CASE_ACCE){
            option_Spinner.setAdapter(new Option_Adapter(getContext(),R.layout.checkout_adapter_layout,item_option_03));
        }

        final Spinner count_Spinner = (Spinner) findViewById(R.id.count_spinner);
        // Quantities run from "1" to "9" as strings; they are parsed to int only when a row is
        // added.
        count_Spinner.setAdapter(new Count_Adapter(getContext(),R.layout.checkout_adapter_layout,item_count));
        // setLayout must run before setClickListener, because setClickListener uses mSaveButton,
        // which setLayout looks up. save_btn is the same view, and a View keeps one click
        // listener, so setClickListener runs at the end of onCreate, after the default one is set.
        setLayout();

        option_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {    // position은 adapter에서 getView의 position값에 따라감..
                // The selected item is read from the spinner rather than from position, so the
                // value is the displayed string itself.
                select_option = (String) option_Spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        count_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { // count에 대한 리스너.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                select_count = (String) count_Spinner.getSelectedItem();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        plus_click = (ImageView) findViewById(R.id.count_plus);
        // note 선택된 옵션 list 리스트 등록 >> sel_option[0]~ [4]까지,, 총 5개가 최대.
        sel_option[0] = (RelativeLayout) findViewById(R.id.sel_option_01);
        sel_option[1] = (RelativeLayout) findViewById(R.id.sel_option_02);
        sel_option[2] = (RelativeLayout) findViewById(R.id.sel_option_03);
        sel_option[3] = (RelativeLayout) findViewById(R.id.sel_option_04);
        sel_option[4] = (RelativeLayout) findViewById(R.id.sel_option_05);

        // Shows prefilled rows for slots below plusNum whose flag is set; rows outside that range
        // keep their layout visibility.
        for(int i=0; i<plusNum;i++ ){
            if(sel_option_TF[i] == true){
                sel_option[i].setVisibility(View.VISIBLE);
            }
        }

        plus_option_tmp[0] = (TextView) findViewById(R.id.plus_option_01);
        plus_option_tmp[1] = (TextView) findViewById(R.id.plus_option_02);
        plus_option_tmp[2] = (TextView) findViewById(R.id.plus_option_03);
        plus_option_tmp[3] = (TextView) findViewById(R.id.plus_option_04);
        plus_option_tmp[4] = (TextView) findViewById(R.id.plus_option_05);
        for(int i=0; i<plusNum;i++ ){
            if(sel_option_TF[i]  == true){
                plus_option_tmp[i].setText(plus_option[i]);
            }
        }

        plus_count_tmp[0] = (TextView) findViewById(R.id.plus_count_01);
        plus_count_tmp[1] = (TextView) findViewById(R.id.plus_count_02);
        plus_count_tmp[2] = (TextView) findViewById(R.id.plus_count_03);
        plus_count_tmp[3] = (TextView) findViewById(R.id.plus_count_04);
        plus_count_tmp[4] = (TextView) findViewById(R.id.plus_count_05);
        for(int i=0; i<plusNum;i++ ){
            if(sel_option_TF[i]  == true){
                plus_count_tmp[i].setText(String.valueOf(plus_count[i]));
            }
        }

        // note 이미지를 눌렀을 때 선택한 option 취소할 수 있도록
        select_cancel[0] = (ImageView) findViewById(R.id.select_cancel_01);
        select_cancel[1] = (ImageView) findViewById(R.id.select_cancel_02);
        select_cancel[2] = (ImageView) findViewById(R.id.select_cancel_03);
        select_cancel[3] = (ImageView) findViewById(R.id.select_cancel_04);
        select_cancel[4] = (ImageView) findViewById(R.id.select_cancel_05);

        plus_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run from slot 4 down to 0, so the last match wins and plusNum ends at
                // the lowest empty slot. For example, with slots 0 and 2 filled, plusNum becomes
                // 1. If all five are filled, nothing matches and plusNum stays 5.
                plusNum = 5;
                if(sel_option_TF[4] == false){
                    plusNum = 4;
                }
                if(sel_option_TF[3] == false){
                    plusNum = 3;
                }
                if(sel_option_TF[2] == false){
                    plusNum = 2;
                }
                if(sel_option_TF[1] == false){
                    plusNum = 1;
                }
                if(sel_option_TF[0] == false){
                    plusNum = 0;
                }

                // plusNum is 5 when every slot is filled. Then the message is shown instead of
                // adding a row.
                if (plusNum < 5) {
                    // Fills the free slot both on screen and in the state arrays, so the getters
                    // see the same values the user sees.
                    sel_option[plusNum].setVisibility(View.VISIBLE);
                    plus_option_tmp[plusNum].setText(select_option);
                    plus_count_tmp[plusNum].setText(select_count);
                    sel_option_TF[plusNum] = true;
                    plus_option[plusNum] = select_option;
                    // The count is stored as an int parsed from the spinner string, for example
                    // "3" becomes 3.
                    plus_count[plusNum] = Integer.valueOf(select_count);

                    // plusNum is recomputed from the flags on the next click, so this increment is
                    // only a hint until then.
                    plusNum++;
                    plusCount++;
                }else if(plusNum > 4){
                    // note 5개를 넘게 추가하려 하면 새롭게 만들라고 msg띄워주자,,
                    Toast.makeText(getContext(),"항목 추가를 원하신다면 제품을 새로 추가해주세요",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // note 이미지를 눌렀을 때 선택한 option 취소할 수 있도록..
        select_cancel[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the row and clears its flag; the stored option and count stay in the
                // arrays but are skipped by the getters because the flag is false.
                sel_option[0].setVisibility(View.GONE);
                sel_option_TF[0] = false;
                plusCount--;
            }
        });
        select_cancel[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sel_option[1].setVisibility(View.GONE);
                sel_option_TF[1] = false;
                plusCount--;
            }
        });
        select_cancel[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sel_option[2].setVisibility(View.GONE);
                sel_option_TF[2] = false;
                plusCount--;
            }
        });
        select_cancel[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sel_option[3].setVisibility(View.GONE);
                sel_option_TF[3] = false;
                plusCount--;
            }
        });
        select_cancel[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike slots 0 to 3, cancelling slot 4 also moves plusNum back to the lowest
                // empty slot, using the same descending checks as the plus button.
                sel_option[4].setVisibility(View.GONE);
                sel_option_TF[4] = false;
                if(sel_option_TF[4] == false){
                    plusNum = 4;
                }
                if(sel_option_TF[3] == false){
                    plusNum = 3;
                }
                if(sel_option_TF[2] == false){
                    plusNum = 2;
                }
                if(sel_option_TF[1] == false){
                    plusNum = 1;
                }
                if(sel_option_TF[0] == false){
                    plusNum = 0;
                }
                plusCount--;
            }
        });

        save_btn = (ImageView) findViewById(R.id.save_btn);
        // Default save handler: notifies the stored dismiss listener with this dialog, so the
        // listener can call the getters, then closes the dialog.
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save_listener.onDismiss(CheckOutSelectOptionDialogFragment.this);
                dismiss();
            }
        });
        // A save listener given to the constructor replaces the default one above.
        setClickListener(mSaveClickListener);
    }

    /**
     * Overrides Dialog's own registration: the listener is only stored, so closing with the back
     * button or dismiss() elsewhere does not call it.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        this.Save_listener = listener;
    }

    // 장바구니에 보낼 옵션 1 값 모으기
    public String getOption_01(){
        // Stays null when plusCount is zero or less, so the caller receives null when no rows are
        // active.
        String plusoption_result = null;
        // With a single active row, checks run from slot 0 to 4 and the last set slot wins; for
        // example, only slot 2 set with "S" and 2 gives "S (2)".
        if(plusCount == 1){
            if(sel_option_TF[0] == true){
                plusoption_result = plus_option[0]+" ("+plus_count[0]+")";
            }
            if(sel_option_TF[1] == true){
                plusoption_result = plus_option[1]+" ("+plus_count[1]+")";
            }
            if(sel_option_TF[2] == true){
                plusoption_result = plus_option[2]+ " ("+plus_count[2]+")";
            }
            if(sel_option_TF[3] == true){
                plusoption_result = plus_option[3]+" ("+plus_count[3]+")";
            }
            if(sel_option_TF[4] == true){
                plusoption_result = plus_option[4]+" ("+plus_count[4]+")";
            }
        }else if(plusCount > 1){
            // Starts from an empty string and joins each active slot in index order; for example,
            // slots 0 and 3 holding "M" with count 1 and "L" with count 2 give "M (1), L (2)".
            plusoption_result = "";
            for(int i = 0; i < 5; i++){
                if(sel_option_TF[i] == true){
                    // The comma goes before each entry after the first, so the result has no
                    // leading separator.
                    if(plusoption_result != ""){
                        plusoption_result += ", ";
                    }
                    plusoption_result += plus_option[i]+" ("+String.valueOf(plus_count[i])+")";
                }
            }
        }
        return plusoption_result;
    }

    /**
     * Total quantity across active rows: the single row's count when plusCount is 1, the sum over
     * set slots when it is above 1, and 0 otherwise; for example, counts 2 and 3 give 5.
     */
    public int getCount_01(){
        int pluscount_result = 0;
        if(plusCount == 1){
            if(sel_option_TF[0] == true){
                pluscount_result = plus_count[0];
            }
            if(sel_option_TF[1] == true){
                pluscount_result = plus_count[1];
            }
            if(sel_option_TF[2] == true){
                pluscount_result = plus_count[2];
            }
            if(sel_option_TF[3] == true){
                pluscount_result = plus_count[3];
            }
            if(sel_option_TF[4] == true){
                pluscount_result = plus_count[4];
            }
        }else if(plusCount > 1) {
            pluscount_result = 0;
            for (int i = 0; i < 5; i++) {
                if (sel_option_TF[i] == true) {
                    pluscount_result += plus_count[i];
                }
            }
        }
        return pluscount_result;
    }

    /**
     * A null listener leaves the default save handler in place.
     */
    private void setClickListener(View.OnClickListener listener){
        if(listener != null){
            mSaveButton.setOnClickListener(listener);
        }
    }

    private void setLayout(){
        mSaveButton = (ImageView) findViewById(R.id.save_btn);
    }

    /**
     * Spinner adapter that inflates checkout_adapter_layout for both the closed view and the
     * drop-down rows.
     */
    public class Count_Adapter extends ArrayAdapter<String> {
        public Count_Adapter(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is not reused.
            View row = getLayoutInflater().inflate(R.layout.checkout_adapter_layout, parent, false);
            TextView label =(TextView) row.findViewById(R.id.item_name);
            // The label comes from the outer item_count array by position, not from the array
            // given to the constructor.
            label.setText(item_count[position]);
            return row;
        }
    }

    /**
     * Spinner adapter for option rows; like Count_Adapter, it uses one inflated layout for both
     * closed and drop-down views.
     */
    public class Option_Adapter extends ArrayAdapter<String> {

        public Option_Adapter(Context ctx, int txtViewResourceId, String[] objects) {
            super(ctx, txtViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {

            View row = getLayoutInflater().inflate(R.layout.checkout_adapter_layout, parent, false);
            TextView label =(TextView) row.findViewById(R.id.item_name);
            // The text array is picked again from optionCase, so optionCase must not change after
            // the adapter is set, or positions would index a different array.
            if(optionCase == d_CASE_TOP){
                label.setText(item_option_01[position]);
            }else if(optionCase == d_CASE_BOTTOM){
                label.setText(item_option_02[position]);
            }else if(optionCase == d_CASE_ACCE){
                label.setText(item_option_03[position]);
            }

            return row;
        }
    }
}
