/*
 * Collects three choices (a sex flag, a years range and a maximum price) and returns them to the
 * calling activity. onCreate inflates the layout and injects the views; initData then reads the
 * current choices from the starting Intent and paints them onto the views before initListener
 * wires the clicks. The fields sexFlag (0, 1 or 2), ageFlag (a code from ageString) and priceFlag
 * carry the state between handlers. The submit handler packs the current state into a result
 * Intent with RESULT_OK and finishes, while the back arrow only calls onBackPressed.
 */
package com.calnotix.pinban.student.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cocosw.bottomsheet.BottomSheet;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreSortActivity extends BaseActivity implements CustomActivityMethod {
    @InjectView(R.id.course_limit_layout)
    RelativeLayout courseLimitLayout;
    @InjectView(R.id.age_text)
    TextView ageText;
    @InjectView(R.id.course_amount_layout)
    RelativeLayout courseAmountLayout;
    @InjectView(R.id.price_max)
    EditText priceMax;
    @InjectView(R.id.submit)
    Button submit;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.course_limit)
    TextView courseLimit;
    @InjectView(R.id.book_order_radio_man)
    TextView bookOrderRadioMan;
    @InjectView(R.id.book_order_radio_woman)
    TextView bookOrderRadioWoman;
    @InjectView(R.id.book_order_radio_group)
    LinearLayout bookOrderRadioGroup;
    @InjectView(R.id.course_amount)
    TextView courseAmount;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.price_layout)
    RelativeLayout priceLayout;

    /**
     * Labels shown in the bottom sheet. Position i pairs with the code at position i of ageString,
     * so both lists must keep the same order and length.
     */
    private List<String> ageList = new ArrayList<>();
    private List<String> ageString = new ArrayList<>();
    /**
     * Maps each code to its label and is used once in initData to show the label for the code
     * passed in. Its keys must match the entries of ageString.
     */
    private Map<String, String> ageMap = new HashMap<>();
    /**
     * 0 means neither button is chosen, 1 means bookOrderRadioMan and 2 means bookOrderRadioWoman.
     * Any other value from the Intent leaves both buttons in their layout colours until one is
     * clicked.
     */
    private int sexFlag;
    /**
     * Null when the Intent has no age extra and no pick has been made yet; in that case submit
     * sends no age.
     */
    private String ageFlag;
    private String priceFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_sort);
        // Must run before initData, which uses toolbar and the other injected views straight away.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        ageFlag = getIntent().getStringExtra("age");
        priceFlag = getIntent().getStringExtra("price");
        // The caller must pass sex and price as integer strings. Integer.parseInt throws
        // NumberFormatException on a missing or non-numeric extra, both here and at the price
        // check below.
        sexFlag = Integer.parseInt(getIntent().getStringExtra("sex"));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // ageMap is filled before the lookup further down. The two lists are appended to on each
        // call, so calling initData again would add every label and code a second time.
        initAgeMap();
        ageList.add("不限");
        ageList.add("1年");
        ageList.add("2年");
        ageList.add("3 ~ 5年");
        ageList.add("6 ~ 10年");
        ageList.add("11 ~ 20年");
        ageList.add("20年以上");

        ageString.add("0");
        ageString.add("1");
        ageString.add("2");
        ageString.add("3");
        ageString.add("6");
        ageString.add("11");
        ageString.add("20");

        // Highlights the chosen button with a green background and white text and gives the other
        // button the reverse. Any value other than 1 or 2 skips both.
        switch (sexFlag){
            case 1 : bookOrderRadioMan.setBackgroundColor(getResources().getColor(R.color.green_text));
                bookOrderRadioMan.setTextColor(getResources().getColor(R.color.white));
                bookOrderRadioWoman.setBackgroundColor(getResources().getColor(R.color.white));
                bookOrderRadioWoman.setTextColor(getResources().getColor(R.color.green_text));
                break;
            case 2 :
                bookOrderRadioMan.setBackgroundColor(getResources().getColor(R.color.white));
                bookOrderRadioMan.setTextColor(getResources().getColor(R.color.green_text));
                bookOrderRadioWoman.setBackgroundColor(getResources().getColor(R.color.green_text));
                bookOrderRadioWoman.setTextColor(getResources().getColor(R.color.white));
                break;
            default:break;
        }
        // An unknown code such as "4" leaves ageText as it is, but ageFlag still keeps that code
        // and submit sends it back unchanged.
        if(ageMap.containsKey(ageFlag)){
            ageText.setText(ageMap.get(ageFlag));
        }
        // Only a positive price is prefilled: "0" leaves priceMax empty, while "300" shows 300.
        if(Integer.parseInt(priceFlag) > 0){
            priceMax.setText(priceFlag);
        }

    }

    private void initAgeMap() {
        ageMap.put("0","不限");
        ageMap.put("1","1年");
        ageMap.put("2","2年");
        ageMap.put("3","3 ~ 5年");
        ageMap.put("6","6 ~ 10年");
        ageMap.put("11","11 ~ 20年");
        ageMap.put("20","20年以上");

    }

    @Override
    public void initListener() {
        courseAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgeDialog();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sex is always sent, as the string form of sexFlag ("0" when none is chosen). age
                // and price are added only when non-empty, so the caller sees an absent extra
                // rather than an empty string. The price comes from the trimmed text of priceMax,
                // not from priceFlag, so an edit replaces the incoming value.
                Intent intent = new Intent();
                intent.putExtra("sex",getSex());
                if(!TextUtils.isEmpty(ageFlag)){
                    intent.putExtra("age",ageFlag);
                }
                if(!TextUtils.isEmpty(priceMax.getText().toString().trim())){
                    intent.putExtra("price",priceMax.getText().toString().trim());
                }
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        bookOrderRadioMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the button that is already chosen clears the choice and repaints only
                // this button, because the other one is already unhighlighted. Clicking it in any
                // other state selects it and repaints both.
                if(sexFlag == 1){
                    sexFlag = 0;
                    bookOrderRadioMan.setBackgroundColor(getResources().getColor(R.color.white));
                    bookOrderRadioMan.setTextColor(getResources().getColor(R.color.green_text));
                }else{
                    sexFlag = 1;
                    bookOrderRadioMan.setBackgroundColor(getResources().getColor(R.color.green_text));
                    bookOrderRadioMan.setTextColor(getResources().getColor(R.color.white));
                    bookOrderRadioWoman.setBackgroundColor(getResources().getColor(R.color.white));
                    bookOrderRadioWoman.setTextColor(getResources().getColor(R.color.green_text));
                }
            }
        });
        bookOrderRadioWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the handler above, with 2 as this button's code.
                if(sexFlag == 2){
                    sexFlag = 0;
                    bookOrderRadioWoman.setBackgroundColor(getResources().getColor(R.color.white));
                    bookOrderRadioWoman.setTextColor(getResources().getColor(R.color.green_text));
                }else{
                    sexFlag = 2;
                    bookOrderRadioMan.setBackgroundColor(getResources().getColor(R.color.white));
                    bookOrderRadioMan.setTextColor(getResources().getColor(R.color.green_text));
                    bookOrderRadioWoman.setBackgroundColor(getResources().getColor(R.color.green_text));
                    bookOrderRadioWoman.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void bindData() {

    }

    /**
     * Concatenation turns the int into the same text form that initData parses; for example, 2
     * becomes "2".
     */
    private String getSex() {
        return sexFlag + "";
    }

    private void showAgeDialog() {
        BottomSheet.Builder builder = new BottomSheet.Builder(this);
        // Each item's id is its list position, and the listener uses which directly as an index
        // into ageString and ageList, so the ids must stay 0-based positions. Choosing id 3 sets
        // ageFlag to "3" and shows the label at position 3.
        for(int i = 0; i < ageList.size(); i++){
            builder.sheet(i, ageList.get(i));
        }
        builder.listener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ageFlag = ageString.get(which);
                ageText.setText(ageList.get(which));
            }
        });
        // A fresh sheet is built on each call, so repeated taps add no duplicate items.
        builder.build().show();
    }
}
