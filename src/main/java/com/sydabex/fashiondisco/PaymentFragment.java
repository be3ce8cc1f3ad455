/*
 * Lists each cart entry with its options and an amount, adds the amounts into totalAmount, and
 * lets the pay button send that total to BillingService. Each option counts count × OPTION_PRICE,
 * so an entry with option counts 2 and 1 shows 60,000원, while an entry without options adds 0.
 * totalAmount is fixed when the view is built and read later by the click handler. The close label
 * dismisses when shown as a dialog and goes back when shown as a page.
 */
package com.sydabex.fashiondisco;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.model.CheckOutItem;
import com.sydabex.fashiondisco.model.CheckOutOption;
import com.sydabex.fashiondisco.stub.BillingService;

import java.util.ArrayList;

/**
 * 결제: 장바구니(MasterData.getCheckOutItem) 의 주문 내역과 합계를 보여주고 결제를 요청한다.
 * 합계는 CheckOutFragment 와 같이 옵션 수량 × 20000 원의 합이다.
 * 다이얼로그로도 (show), 페이지로도 (StartActivity 메뉴의 ReplaceFragment) 쓰인다.
 */
public class PaymentFragment extends DialogFragment {

    public static final int OPTION_PRICE = 20000;

    int totalAmount = 0;
    TextView tvPayResult;

    public PaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is placed as a page, so the title is set only in
        // dialog mode.
        if (getDialog() != null) getDialog().setTitle("주문 확인");

        View v = inflater.inflate(R.layout.fragment_payment, container, false);

        LinearLayout linearOrderList = (LinearLayout) v.findViewById(R.id.linearOrderList);
        ArrayList<CheckOutItem> checkOutItemList = MasterData.getCheckOutItem();

        // Reset because onCreateView can run again on the same instance; without it the new sum
        // would be added onto the old one.
        totalAmount = 0;
        for (CheckOutItem item : checkOutItemList) {
            int lineAmount = 0;
            // A null name gives an empty first line instead of the text "null".
            StringBuilder line = new StringBuilder(item.getName() == null ? "" : item.getName());
            if (item.getItemOptionList() != null && item.getItemOptionList().size() > 0) {
                for (CheckOutOption option : item.getItemOptionList()) {
                    line.append("\n  ").append(option.getTitle()).append(" × ").append(option.getCount());
                    lineAmount += option.getCount() * OPTION_PRICE;
                }
            } else {
                line.append("\n  (옵션 없음)");
            }
            // %,d groups thousands, e.g. 40000 becomes 40,000원.
            line.append("\n  ").append(String.format("%,d원", lineAmount));
            totalAmount += lineAmount;

            TextView tvLine = new TextView(getActivity());
            tvLine.setText(line.toString());
            tvLine.setTextColor(Color.parseColor("#404040"));
            tvLine.setPadding(0, 8, 0, 8);
            linearOrderList.addView(tvLine);
        }
        // An empty cart gets one explanatory line in place of entry rows.
        if (checkOutItemList.size() == 0) {
            TextView tvEmpty = new TextView(getActivity());
            tvEmpty.setText("주문할 상품이 없습니다.");
            tvEmpty.setTextColor(Color.parseColor("#404040"));
            linearOrderList.addView(tvEmpty);
        }

        TextView tvTotalAmount = (TextView) v.findViewById(R.id.tvTotalAmount);
        tvTotalAmount.setText(String.format("합계 %,d원", totalAmount));

        tvPayResult = (TextView) v.findViewById(R.id.tvPayResult);

        Button btnPay = (Button) v.findViewById(R.id.btnPay);
        // Disabled when the total is 0, which covers an empty cart and carts whose entries have no
        // options, so a zero amount cannot be sent from this button.
        btnPay.setEnabled(totalAmount > 0);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome is only shown in tvPayResult; the cart in MasterData is not changed
                // either way.
                if (BillingService.pay(totalAmount)) {
                    tvPayResult.setTextColor(Color.BLUE);
                    tvPayResult.setText("결제가 완료되었습니다.");
                } else {
                    tvPayResult.setTextColor(Color.RED);
                    tvPayResult.setText("결제가 이루어지지 않았습니다.");
                }
                tvPayResult.setVisibility(View.VISIBLE);
            }
        });

        TextView tvClose = (TextView) v.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getShowsDialog tells the two uses apart, because dismiss alone would not remove
                // a page placed by a fragment transaction.
                if (getShowsDialog()) dismiss();
                else getActivity().onBackPressed();
            }
        });

        return v;
    }
}
