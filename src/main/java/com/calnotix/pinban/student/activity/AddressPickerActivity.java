/*
 * Lets the user search for a place by typing, then returns the chosen place's address and
 * coordinates to the calling activity. Each text change in edit starts a Baidu POI search limited
 * to one city. The result listener filters the hits into mSuggestionList, and SuggestionAdapter
 * draws that list into list. When no hit passes the filter, a single placeholder row is shown and
 * hasResult stays false, so taps are ignored. A tap on a real row puts the address and
 * latitude/longitude into the result Intent, sets RESULT_OK and finishes. Umeng analytics hears
 * about resume, pause and back presses.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener,CustomActivityMethod {

    /**
     * The search callback rebuilds this list, the adapter reads it, and onItemClick reads the
     * tapped entry, so list positions match adapter rows.
     */
    protected List<PoiInfo> mSuggestionList = new ArrayList<>();
    protected SuggestionAdapter mSuggestionAdapter;
    private PoiSearch search;

    private int from;
    /**
     * True only when the latest result added at least one real POI. It stops onItemClick from
     * returning the placeholder.
     */
    private boolean hasResult;
    private static final String TAG = AddressPickerActivity.class.getName();
    @InjectView(R.id.home_title)
    TextView homeTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.edit)
    EditText edit;
    @InjectView(R.id.list)
    ListView list;
    /**
     * Placeholder row shown when a search gives no usable POI. Its name comes from a string
     * resource and its address is empty.
     */
    private PoiInfo mEmptyPoi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_picker);
        // Injection must come before initData, which uses toolbar and list straight away.
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        // One search instance serves every query, and all its results go to the listener below.
        search = PoiSearch.newInstance();
        search.setOnGetPoiSearchResultListener(mOnGetPoiSearchResultListener);
        mSuggestionAdapter = new SuggestionAdapter();
        list.setAdapter(mSuggestionAdapter);
        mEmptyPoi = new PoiInfo();
        mEmptyPoi.name = getString(R.string.no_available_address);
        mEmptyPoi.address = "";
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPickerActivity.this.onBackPressed();
            }
        });
        edit.addTextChangedListener(mTextWatcher);
        list.setOnItemClickListener(this);
    }

    @Override
    public void bindData() {

    }

    protected OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult res) {
            // A null or not-found result only raises a toast. The code goes on, so the list is
            // still cleared and falls back to the placeholder.
            if (res == null || res.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(AddressPickerActivity.this, R.string.no_available_address_prompt, Toast.LENGTH_LONG).show();
            }
            // 清空列表，准备添加搜索结果
            mSuggestionList.clear();
            hasResult = false;
            if (res!=null&&res.getAllPoi()!=null) {
                for (PoiInfo poi : res.getAllPoi()) {
                    LogUtils.e(TAG, "poi is " + poi.address + ", poi city is " + poi.city);
                    // Keeps only hits whose type reports 0 and whose city starts with the city the
                    // search is limited to. For example, five hits of which two match leave two
                    // rows and hasResult true; with no match, only mEmptyPoi remains.
                    if (poi.type.getInt() == 0 && poi.city.startsWith("北京市")) {
                        mSuggestionList.add(poi);
                        hasResult = true;
                    }
                }
            }

            if (!hasResult) {
                mSuggestionList.add(mEmptyPoi);
            }

            mSuggestionAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }
    };

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 根据用户输入发起地址推荐请求
            search.searchInCity(new
                    PoiCitySearchOption()
                    .pageCapacity(20)
                    .city("北京市")
                    .keyword(edit.getText().toString()));
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps do nothing while the placeholder is the only row, because hasResult is then false.
        if (hasResult) {
            PoiInfo mPoiInfo = mSuggestionList.get(position);
            Intent intent = new Intent();
            // The address extra is the POI address, a space, then its name: address X and name Y
            // give "X Y". The coordinates are sent as strings, not doubles.
            intent.putExtra("classroom_address", mPoiInfo.address + " " + mPoiInfo.name);
            intent.putExtra("latitude", "" + mPoiInfo.location.latitude);
            intent.putExtra("longitude", "" + mPoiInfo.location.longitude);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class SuggestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSuggestionList.size();
        }

        @Override
        public PoiInfo getItem(int position) {
            return mSuggestionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered. Both text lines are rewritten each time,
            // so old content never shows through.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.address_list_item, parent, false);
            }
            TextView line1 = (TextView) convertView.findViewById(R.id.line1);
            TextView line2 = (TextView) convertView.findViewById(R.id.line2);
            PoiInfo info = mSuggestionList.get(position);
            line1.setText(info.name);
            line2.setText(info.address);
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so Umeng can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // search is null only if initData never ran. It is released before super.onDestroy.
        if (search != null) {
            search.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The event name is the prefix plus from, which this class never assigns, so it is sent as
        // returnAddAddress0.
        MobclickAgent.onEvent(AddressPickerActivity.this, "returnAddAddress" + from);
        super.onBackPressed();
    }
}
