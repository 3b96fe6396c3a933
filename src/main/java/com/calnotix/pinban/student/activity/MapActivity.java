/*
 * Opens a Baidu map centred at zoom 16 on a point given as latitude and longitude string extras,
 * and marks that point with a house icon. If either extra is missing or empty, the map is centred
 * on the location stored in PreferenceUtils and no marker is drawn. The MapView's lifecycle is
 * forwarded from onResume, onPause and onDestroy.
 */
package com.calnotix.pinban.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.utils.PreferenceUtils;

/**
 * 地图：以 extras latitude/longitude（服务器给的字符串）为中心并标出该点。
 * 两个值缺一时不做标记，地图以保存的当前位置为中心。
 */
public class MapActivity extends BaseActivity implements CustomActivityMethod {

    private Toolbar toolbar;
    private MapView bmapView;
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initUI();
        initData();
        initListener();
    }

    @Override
    public void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bmapView = (MapView) findViewById(R.id.bmapView);
    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        mBaiduMap = bmapView.getMap();
        String latitude = getIntent().getStringExtra("latitude");
        String longitude = getIntent().getStringExtra("longitude");
        // Both values must be non-empty; a single one on its own is ignored completely.
        boolean hasPoint = !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude);
        if (!hasPoint) {
            latitude = PreferenceUtils.getLatitude();
            longitude = PreferenceUtils.getLongitude();
        }
        // Both strings are parsed as doubles, e.g. "31.23" and "121.47".
        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        MapStatus status = new MapStatus.Builder()
                .target(latLng)
                .zoom(16f)
                .build();
        // The map is centred first, then the marker is added at the same LatLng.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        // The fallback position is only used for centring and never gets a marker.
        if (hasPoint) {
            mBaiduMap.addOverlay(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.center_location_house)));
        }
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle so the map view resumes and pauses together with the activity.
        bmapView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        bmapView.onDestroy();
        super.onDestroy();
    }
}
