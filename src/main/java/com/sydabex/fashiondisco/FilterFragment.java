/*
 * Shows a screen of filter rows and fills each row's summary text with the choice made in a
 * dialog. Tapping a row opens that row's dialog fragment, targeted back at this fragment with a
 * request code. The result then comes back through onActivityResult, which uses that same code to
 * pick the row to update. The finish_ TextViews hold the shared state: each shows the current
 * choice, and for most rows its text is also passed into the next dialog as that dialog's starting
 * value. onCreateView binds these views, and it must run before any click or result is handled.
 */
package com.sydabex.fashiondisco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydabex.fashiondisco.dialog.AcceChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.AgeChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.BottomChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.GenderDialogFragment;
import com.sydabex.fashiondisco.dialog.HeightChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.ModelDialogFragment;
import com.sydabex.fashiondisco.dialog.NationDialogFragment;
import com.sydabex.fashiondisco.dialog.SearchSortChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.ShoesSizeDialogFragment;
import com.sydabex.fashiondisco.dialog.TopChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.WeightChoiceDialogFragment;

import java.util.ArrayList;

/**
 * Filter screen whose rows each open a choice dialog and show the chosen values as comma-joined
 * lists or "from~to" ranges.
 */
public class FilterFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request codes for the row dialogs; onActivityResult matches on these same values, so each
     * code must stay distinct. The shoes row has no constant and uses the literal 11 in both
     * places.
     */
    private static final int SORT = 4;
    private static final int MODEL = 3;
    private static final int NATION = 2;
    private static final int AGE = 1;
    private static final int GENDER = 5;
    private static final int HEIGHT = 6;
    private static final int WEIGHT = 7;
    private static final int TOP = 8;
    private static final int BOTTOM = 9;
    private static final int ACC = 10;
    /**
     * Copies of the two Bundle arguments, read once in onCreate.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Clickable row containers, one per filter; each gets its own listener in onCreateView.
     */
    RelativeLayout gender_row;
    RelativeLayout sort_row;
    RelativeLayout model_row;
    RelativeLayout nation_row;
    RelativeLayout age_row;
    RelativeLayout height_row;
    RelativeLayout kiro_row;
    RelativeLayout top_row;
    RelativeLayout bottom_row;
    RelativeLayout shoes_row;
    RelativeLayout acce_row;

    /**
     * Summary views, one per row. Their text is what the user sees, and most click handlers also
     * read it to seed the dialog with the current selection.
     */
    TextView finish_gender;
    TextView finish_model;
    TextView finish_nation;
    TextView finish_sort;
    TextView finish_age;
    TextView finish_height;
    TextView finish_kiro;
    TextView finish_top;
    TextView finish_bottom;
    TextView finish_shoes;
    TextView finish_acce;

    /**
     * Stores the parameters in the arguments Bundle rather than in fields, because the framework
     * keeps and restores a fragment's arguments when it recreates the fragment.
     */
    public static FilterFragment newInstance(String param1, String param2) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public and empty; any setup data goes through newInstance.
     */
    public FilterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built directly with the constructor has no arguments, so both params stay
        // null in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_filter, container, false);
        // All rows and summary views are bound before any listener is set, since the listeners
        // read the finish_ views when they fire.
        sort_row = (RelativeLayout) v.findViewById(R.id.sort_row);
        model_row = (RelativeLayout) v.findViewById(R.id.model_row);
        gender_row = (RelativeLayout) v.findViewById(R.id.gender_row);
        nation_row = (RelativeLayout) v.findViewById(R.id.nation_row);
        age_row = (RelativeLayout) v.findViewById(R.id.age_row);
        height_row = (RelativeLayout) v.findViewById(R.id.height_row);
        kiro_row = (RelativeLayout) v.findViewById(R.id.kiro_row);
        top_row = (RelativeLayout) v.findViewById(R.id.top_row);
        bottom_row = (RelativeLayout) v.findViewById(R.id.bottom_row);
        shoes_row = (RelativeLayout) v.findViewById(R.id.shoes_row);
        acce_row = (RelativeLayout) v.findViewById(R.id.acce_row);

        finish_age = (TextView)v.findViewById(R.id.finish_age);
        finish_nation = (TextView)v.findViewById(R.id.finish_nation);
        finish_model = (TextView)v.findViewById(R.id.finish_model);
        finish_sort = (TextView)v.findViewById(R.id.finish_sort);
        finish_gender = (TextView)v.findViewById(R.id.finish_gender);
        finish_height = (TextView)v.findViewById(R.id.finish_height);
        finish_kiro = (TextView)v.findViewById(R.id.finish_kiro);
        finish_top = (TextView)v.findViewById(R.id.finish_top);
        finish_bottom = (TextView)v.findViewById(R.id.finish_bottom);
        finish_acce = (TextView)v.findViewById(R.id.finish_acce);
        finish_shoes = (TextView)v.findViewById(R.id.finish_shoes);

        // The sort dialog is built with its no-argument constructor, so unlike the other rows it
        // is not given the current summary text.
        sort_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchSortChoiceDialogFragment SearchSortChoice = new SearchSortChoiceDialogFragment();
                // Setting this fragment as target with SORT makes the dialog's result arrive in
                // onActivityResult under that code.
                SearchSortChoice.setTargetFragment(FilterFragment.this, SORT);
                SearchSortChoice.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        model_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current summary, for example "A, B", is passed as the dialog's first
                // argument so it can open with that choice.
                ModelDialogFragment Model = ModelDialogFragment.newInstance(finish_model.getText().toString(), "");
                Model.setTargetFragment(FilterFragment.this, MODEL);
                Model.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        gender_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderDialogFragment GenderDialog = GenderDialogFragment.newInstance(finish_gender.getText().toString(),"");
                GenderDialog.setTargetFragment(FilterFragment.this, GENDER);
                GenderDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        nation_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NationDialogFragment Nation = NationDialogFragment.newInstance(finish_nation.getText().toString(),"");
                Nation.setTargetFragment(FilterFragment.this, NATION);
                Nation.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        age_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgeChoiceDialogFragment AgeChoice = AgeChoiceDialogFragment.newInstance(finish_age.getText().toString(),"");
                AgeChoice.setTargetFragment(FilterFragment.this, AGE);
                AgeChoice.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        height_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Height goes through ShowDialog; apart from using this instead of
                // FilterFragment.this, it does the same steps as the other rows.
                ShowDialog();
            }
        });

        kiro_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeightChoiceDialogFragment WeightChoice = WeightChoiceDialogFragment.newInstance(finish_kiro.getText().toString(),"");
                WeightChoice.setTargetFragment(FilterFragment.this, WEIGHT);
                WeightChoice.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        top_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopChoiceDialogFragment TopChoice = TopChoiceDialogFragment.newInstance(finish_top.getText().toString(),"");
                TopChoice.setTargetFragment(FilterFragment.this, TOP);
                TopChoice.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        bottom_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomChoiceDialogFragment BottomChoice = BottomChoiceDialogFragment.newInstance(finish_bottom.getText().toString(),"");
                BottomChoice.setTargetFragment(FilterFragment.this, BOTTOM);
                BottomChoice.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        shoes_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoesSizeDialogFragment ShoesSize = ShoesSizeDialogFragment.newInstance(finish_shoes.getText().toString(),"");
                // Uses the literal 11; the matching branch in onActivityResult is case 11, so both
                // must change together.
                ShoesSize.setTargetFragment(FilterFragment.this, 11);
                ShoesSize.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        acce_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcceChoiceDialogFragment AcceChoice = AcceChoiceDialogFragment.newInstance(finish_acce.getText().toString(),"");
                AcceChoice.setTargetFragment(FilterFragment.this, ACC);
                AcceChoice.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        return v;
    }

    /**
     * Opens the height range dialog, seeded with the current height summary and targeted back here
     * with HEIGHT.
     */
    private void ShowDialog() {
        HeightChoiceDialogFragment HeightChoice = HeightChoiceDialogFragment.newInstance(finish_height.getText().toString(), "");
        HeightChoice.setTargetFragment(this, HEIGHT);
        HeightChoice.show(getActivity().getSupportFragmentManager(), "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode picks the branch. Each case then reads the extras under the keys that
        // its dialog uses: "users" for list rows, and named pairs for the range rows.
        switch(requestCode) {
            case SORT:
                // The list branches all join the returned labels with ", " and no trailing
                // separator. For example, ["A","B","C"] becomes "A, B, C", ["A"] becomes "A", and
                // an empty list gives "", which clears the summary.
                ArrayList<String> sortLabels = (ArrayList<String>) data.getSerializableExtra("users");
                String sortText = "";
                for (int i = 0; i < sortLabels.size(); i++) {
                    // Only the last element is appended without the separator, which keeps a
                    // trailing comma off the text.
                    if (i == sortLabels.size() - 1) {
                        sortText += sortLabels.get(i).toString();
                    } else {
                        sortText += sortLabels.get(i).toString() + ", ";
                    }
                }
                finish_sort.setText(sortText);
                break;
            case AGE:
                // Same join as the sort branch, written into the age summary.
                ArrayList<String> ageLabels = (ArrayList<String>) data.getSerializableExtra("users");
                String ageText = "";
                for (int i = 0; i < ageLabels.size(); i++) {
                    if (i == ageLabels.size() - 1) {
                        ageText += ageLabels.get(i).toString();
                    } else {
                        ageText += ageLabels.get(i).toString() + ", ";
                    }
                }
                finish_age.setText(ageText);
                break;
            case NATION:
                // Same join, written into the nation summary.
                ArrayList<String> nationLabels = (ArrayList<String>) data.getSerializableExtra("users");
                String nationText = "";
                for (int i = 0; i < nationLabels.size(); i++) {
                    if (i == nationLabels.size() - 1) {
                        nationText += nationLabels.get(i).toString();
                    } else {
                        nationText += nationLabels.get(i).toString() + ", ";
                    }
                }
                finish_nation.setText(nationText);
                break;
            case MODEL:
                // Same join, written into the model summary.
                ArrayList<String> modelLabels = (ArrayList<String>) data.getSerializableExtra("users");
                String modelText = "";
                for (int i = 0; i < modelLabels.size(); i++) {
                    if (i == modelLabels.size() - 1) {
                        modelText += modelLabels.get(i).toString();
                    } else {
                        modelText += modelLabels.get(i).toString() + ", ";
                    }
                }
                finish_model.setText(modelText);
                break;

            case GENDER:
                // Both flags are cast to Boolean and then unboxed, so the gender dialog must put
                // both extras as Boolean values.
                boolean female = (Boolean) data.getSerializableExtra("female");
                boolean male = (Boolean) data.getSerializableExtra("male");
                String genderText = "";
                // Builds the text from the two flags. Both true gives "여성, 남성", only male gives
                // "남성", only female gives "여성", and neither gives "", which clears the summary.
                if(female) {
                    genderText += "여성";
                }
                // The separator goes in only when both labels appear, so a single label has no
                // stray comma.
                if(female&&male) {
                    genderText += ", ";
                }
                if(male){
                    genderText += "남성";
                }
                finish_gender.setText(genderText);
                break;

            case HEIGHT:
                // Height comes back as two strings under "result" and "result2" and is shown as
                // "from~to". For example, "160" and "175" give "160~175".
                String resultHeight = (String) data.getSerializableExtra("result");
                String resultHeight2 = (String) data.getSerializableExtra("result2");
                finish_height.setText(resultHeight + "~" + resultHeight2);
                break;

            case WEIGHT:
                // Weight uses its own keys, "resultWeight" and "resultWeight2", and shows the same
                // "from~to" form in the weight summary.
                String resultWeight = (String) data.getSerializableExtra("resultWeight");
                String resultWeight2 = (String) data.getSerializableExtra("resultWeight2");
                finish_kiro.setText(resultWeight + "~" + resultWeight2);
                break;

            case TOP:
                // Same comma join, written into the top summary.
                ArrayList<String> topLabels = (ArrayList<String>) data.getSerializableExtra("users");
                String topText = "";
                for (int i = 0; i < topLabels.size(); i++) {
                    if (i == topLabels.size() - 1) {
                        topText += topLabels.get(i).toString();
                    } else {
                        topText += topLabels.get(i).toString() + ", ";
                    }
                }
                finish_top.setText(topText);
                break;

            case BOTTOM:
                // Same comma join, written into the bottom summary.
                ArrayList<String> bottomLabels = (ArrayList<String>) data.getSerializableExtra("users");
                String bottomText = "";
                for (int i = 0; i < bottomLabels.size(); i++) {
                    if (i == bottomLabels.size() - 1) {
                        bottomText += bottomLabels.get(i).toString();
                    } else {
                        bottomText += bottomLabels.get(i).toString() + ", ";
                    }
                }
                finish_bottom.setText(bottomText);
                break;

            case ACC:
                // Same comma join, written into the accessories summary.
                ArrayList<String> accLabels = (ArrayList<String>) data.getSerializableExtra("users");
                String accText = "";
                for (int i = 0; i < accLabels.size(); i++) {
                    if (i == accLabels.size() - 1) {
                        accText += accLabels.get(i).toString();
                    } else {
                        accText += accLabels.get(i).toString() + ", ";
                    }
                }
                finish_acce.setText(accText);
                break;

            // Shoes result for the literal request code 11. It reads "resultSize" and
            // "resultSize2" and shows them as a "from~to" range.
            case 11:
                String resultSize = (String) data.getSerializableExtra("resultSize");
                String resultSize2 = (String) data.getSerializableExtra("resultSize2");
                finish_shoes.setText(resultSize + "~" + resultSize2);
                break;
        }
    }

    /**
     * Casts the host activity to FashionActivity to update its navigation icon, so this fragment
     * must be hosted by that activity or the cast throws ClassCastException. The update happens
     * before super.onResume.
     */
    @Override
    public void onResume() {
        ((FashionActivity) getActivity()).changeNavigationIcon(7, false);
        super.onResume();
    }
}
