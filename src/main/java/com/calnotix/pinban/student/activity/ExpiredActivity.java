/*
 * Shows the static activity_expired layout, with no listeners, data or result.
 */
package com.calnotix.pinban.student.activity;

import android.app.Activity;
import android.os.Bundle;

import com.calnotix.pinban.student.R;

public class ExpiredActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expired);
    }
}
