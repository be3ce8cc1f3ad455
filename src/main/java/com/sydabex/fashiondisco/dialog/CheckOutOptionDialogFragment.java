/*
 * A dialog for picking product options with purchase counts, listing each pick as a removable row
 * and keeping a running total. onCreate sets the layout, wires the back, save and add buttons,
 * fills the option spinner with one of three label arrays chosen by optionCase and the count
 * spinner with 1 to 9, then replays any entries in xOption. addOptions serves both the replay and
 * the add button: it inflates a row, records a CheckOutOption in resultOption and adds its count
 * to totalCount, and each row's delete button reverses those three steps. The save button hands
 * the dialog to the listener kept by the overridden setOnDismissListener, where the caller can
 * read resultOption and totalCount.
 */
package com.sydabex.fashiondisco.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.model.CheckOutOption;

import java.util.ArrayList;

public class CheckOutOptionDialogFragment extends Dialog {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int mItemKind;
    private String mParam2;
    /**
     * Set only through the overridden setOnDismissListener, and called only by the save button, so
     * it signals a save rather than every dismissal.
     */
    private DialogInterface.OnDismissListener Save_listener;
    private DialogInterface.OnDismissListener onDismissListener;

    //우측 하단에 추가되는 옵션 펼쳐지는 override
    LinearLayout linearOptionArea;

    /**
     * Read once, in onCreate, so it has to be assigned before the dialog is first shown.
     */
    public ArrayList<CheckOutOption> xOption;
    /**
     * Holds one entry per row currently listed, in the order added; deleting a row removes its
     * entry here too.
     */
    public ArrayList<CheckOutOption> resultOption = new ArrayList<>();

    //각 영역마다 어떤 옵션을 선택하게 할지 세팅할수있게 하기위한 상수값 지정
    public int optionCase = 0;
    /**
     * These are instance fields, so a caller sets optionCase from one of them, e.g.
     * dialog.optionCase = dialog.d_CASE_BOTTOM makes the spinner offer S, M and L.
     */
    public int d_CASE_TOP = 1;
    public int d_CASE_BOTTOM = 2;
    public int d_CASE_ACCE = 3;

    //전역으로 선언한 스피너
    Spinner option_Spinner;
    //구매 개수 스피너
    Spinner count_Spinner;

    /**
     * Sum of the counts of the listed rows: adding a row with 3 and one with 2 gives 5, and
     * deleting the 3 row leaves 2.
     */
    public int totalCount;

    //스피너에 띄어줄 item
    //상의 옵션리스트
    String[] item_option_01 = new String[]{"검정/90", "검정/95", "빨강/90", "빨강/95", "그레이/90", "그레이/95"};
    //하의 옵션리스트
    String[] item_option_02 = new String[]{"S", "M", "L"};
    //악세 옵션리스트
    String[] item_option_03 = new String[]{"test1", "test2", "test3"};
    // 구매 개수 리스트
    String[] item_count = new String[]{"1","2","3","4","5","6","7","8","9"};

    /**
     * Only the first two slots are filled, in onCreate; the rest stay null.
     */
    RelativeLayout[] sel_option = new RelativeLayout[10];

    /**
     * A window feature must be requested before content is set, which happens later in onCreate,
     * so the request is made here.
     */
    public CheckOutOptionDialogFragment(Context context) {
        super(context);
        // dialog title 삭제
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Next id for a new CheckOutOption; it only increases, so ids of deleted rows are not handed
     * out again within this dialog.
     */
    int optionId = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be in place before any of the findViewById calls below can find their
        // views.
        setContentView(R.layout.dialog_fragment_check_out_option);

        linearOptionArea = (LinearLayout) findViewById(R.id.linearOptionArea);

        sel_option[0] = (RelativeLayout) findViewById(R.id.sel_option_01);
        sel_option[1] = (RelativeLayout) findViewById(R.id.sel_option_02);

        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling Save_listener, so the caller is not told about rows added
                // or deleted.
                CheckOutOptionDialogFragment.this.dismiss();
            }
        });

        ImageView save_btn = (ImageView) findViewById(R.id.save_btn);
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while resultOption and totalCount still
                // reflect the rows on screen.
                Save_listener.onDismiss(CheckOutOptionDialogFragment.this);
                CheckOutOptionDialogFragment.this.dismiss();
            }
        });

        ImageView count_plus = (ImageView) findViewById(R.id.count_plus);
        count_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Takes the current selection of both spinners; picking 빨강/90 and 2, for example,
                // adds a row with that label and a count of 2.
                String optionTitle = option_Spinner.getSelectedItem().toString();
                String optionCount = count_Spinner.getSelectedItem().toString();

                addOptions(optionTitle, optionCount);
            }
        });

        /**
         * ---------------------------------------------------------------------------------------
         * 옵션 설정 부분
         *
         * ---------------------------------------------------------------------------------------
         */

        //상의 선택을 눌렀을 경우 1로 들어옴
        option_Spinner = (Spinner)findViewById(R.id.option_spinner);
        // An adapter is attached only when optionCase equals one of the case constants, so
        // optionCase must be set before the dialog is shown, and the add button needs an adapter
        // to read a selected option.
        if(optionCase == d_CASE_TOP){
            option_Spinner.setAdapter(new Option_Adapter (this.getContext(), R.layout.checkout_adapter_layout, item_option_01));
        }
        //하의 선택을 눌렀을 경우 2로 들어옴
        else if(optionCase == d_CASE_BOTTOM){
            option_Spinner.setAdapter(new Option_Adapter (this.getContext(), R.layout.checkout_adapter_layout, item_option_02));
        }
        //악세사리 선택을 눌렀을 경우 3으로 들어옴
        else if(optionCase == d_CASE_ACCE){
            option_Spinner.setAdapter(new Option_Adapter (this.getContext(), R.layout.checkout_adapter_layout, item_option_03));
        }
                
        // 구매 개수 spinner
        count_Spinner = (Spinner)findViewById(R.id.count_spinner);
        count_Spinner.setAdapter(new Count_Adapter(this.getContext(), R.layout.checkout_adapter_layout, item_count));

        // Each saved entry goes through addOptions, so it becomes a new CheckOutOption with a
        // fresh optionId and its count is added to totalCount again.
        if(xOption != null){

            for(int i=0; i<xOption.size(); i++){
                CheckOutOption item = xOption.get(i);
                // 옵션 추가
                addOptions(item.getTitle(), String.valueOf(item.getCount()));
            }
        }
    }


    // 옵션 추가
    public void addOptions(String optionTitle, String optionCount){

        // Inflated with no parent, so the row's root layout attributes are not applied; addView
        // then gives it the LinearLayout's default params.
        View optionItem = getLayoutInflater().inflate(R.layout.select_option_item, null);

        TextView tvOptionName = (TextView)optionItem.findViewById(R.id.tvOptionName);
        tvOptionName.setText(optionTitle);

        TextView tvOptionCount = (TextView)optionItem.findViewById(R.id.tvOptionCount);
        tvOptionCount.setText(optionCount);

        ImageView ivOptionDelete = (ImageView)optionItem.findViewById(R.id.ivOptionDelete);
        // The delete button carries its row view, and the row's name TextView carries its
        // CheckOutOption, so one click removes the row, its resultOption entry and its count.
        ivOptionDelete.setTag(optionItem);
        ivOptionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View parent = (View)view.getTag();

                // 해당 옵션 아이템을 목록에서 제거하기 위해 참조한다.
                TextView tvOption = (TextView)parent.findViewById(R.id.tvOptionName);

                CheckOutOption deleteItem = (CheckOutOption)tvOption.getTag();

                // 선택사항 목록과 총 구매수량에서도 제거한다.
                if(deleteItem != null) {
                    resultOption.remove(deleteItem);
                    // Subtracts the same count that was added when the row was created, keeping
                    // totalCount equal to the sum over resultOption.
                    totalCount = totalCount - deleteItem.getCount();
                }

                // The row leaves the screen even when no entry tag is found, in which case the
                // list and total are left as they are.
                linearOptionArea.removeView(parent);
            }
        });

        linearOptionArea.addView(optionItem);

        // 총 구매수량
        totalCount = totalCount + Integer.valueOf(optionCount);

        // optionCount is parsed with Integer.valueOf for both the total and the entry, so it must
        // be a decimal integer string, as the item_count labels and getCount values are.
        CheckOutOption item = new CheckOutOption();
        item.setOptionId(optionId);
        item.setTitle(optionTitle);
        item.setCount(Integer.valueOf(optionCount));

        // 리스트에 추가
        resultOption.add(item);

        // The delete handler reads this tag back and removes this object from resultOption.
        tvOptionName.setTag(item);

        optionId++;
    }

    /**
     * Draws the closed spinner and its drop-down with the same row, inflating a new one on each
     * call and labeling it from item_count by position.
     */
    public class Count_Adapter extends ArrayAdapter<String>{
        public Count_Adapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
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

            TextView label = (TextView)row.findViewById(R.id.item_name);

            label.setText(item_count[position]);



            return row;
        }
    }


    //스피너 아답터 클래스 ###############################################################################################
    public class Option_Adapter extends ArrayAdapter<String>{
        public Option_Adapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Like Count_Adapter, inflates a new row on each call instead of reusing convertView.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.checkout_adapter_layout, parent, false);

            TextView label = (TextView)row.findViewById(R.id.item_name);

            // Picks the label array from optionCase at draw time, so optionCase must still select
            // the same array that was passed to the constructor, or positions index the wrong
            // array.
            if(optionCase == d_CASE_TOP){
                label.setText(item_option_01[position]);
            }
            else if(optionCase == d_CASE_BOTTOM){
                label.setText(item_option_02[position]);
            }
            else if(optionCase == d_CASE_ACCE){
                label.setText(item_option_03[position]);
            }

            return row;
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Stores the listener instead of passing it to Dialog, so dismiss itself does not call it;
        // only the save button does.
        Save_listener = listener;
    }
}
