/*
 * Hosts two child fragments, a classroom list (ClassRoomFragmentNew) and a map
 * (ClassroomMapFragment), in one frame, and swaps between them with hide and show so neither one
 * is destroyed. onCreateView binds the views, wires the click listeners and then calls
 * setupFragments. That method reuses children the child FragmentManager restored by tag, or
 * creates new ones, and shows the list. mCurrentFragment holds the key of the visible child in
 * mFragmentsMap. switchFragment flips that key and the toggle label. Activity results with request
 * code 117 are passed on to the visible child.
 */
package com.calnotix.pinban.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.ClassroomSearchActivity;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.utils.LogUtils;

public class ClassroomFragmentContainer extends BaseFragmentV4 implements View.OnClickListener, CustomActivityMethod {
    private static final int TAB_INDEX_FIRST = 0;
    private static final int TAB_INDEX_SECOND = 1;
    /**
     * Keys into mFragmentsMap; the TAB_INDEX constants are not used to look up fragments.
     */
    private static final int CLASSROOM_LIST = 10;
    private static final int CLASSROOM_MAP = 11;
    private static final String TAG = ClassroomFragmentContainer.class.getSimpleName();
    /**
     * These tags are used both when adding the children and when finding them after a restore, so
     * the two uses must match.
     */
    private static final String TAG_LIST = "classroom_list";
    private static final String TAG_MAP = "classroom_map";
    @InjectView(R.id.classroom_map)
    TextView classroomMap;
    @InjectView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @InjectView(R.id.classroom_title)
    TextView classroomTitle;
    @InjectView(R.id.classroom_search)
    ImageView classroomSearch;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    public static ClassroomFragmentContainer newInstance() {
        ClassroomFragmentContainer fragment = new ClassroomFragmentContainer();
        return fragment;
    }

    private int mCurrentFragment;
    /**
     * Holds at most two entries, the list and the map, under CLASSROOM_LIST and CLASSROOM_MAP.
     */
    private SparseArray<Fragment> mFragmentsMap = new SparseArray<Fragment>(2);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        ButterKnife.inject(this, view);

        initData();
        initListener();
        setupFragments();

        LogUtils.e(TAG, "savedInstanceState: " + (savedInstanceState == null));

        LogUtils.e(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void setupFragments() {

        // The map is filled only once per fragment instance. Looking up by tag first picks up
        // children the manager recreated after a restore, so they are not added a second time.
        if (mFragmentsMap.size() != 2) {
            Fragment restoredList = getChildFragmentManager().findFragmentByTag(TAG_LIST);
            Fragment restoredMap = getChildFragmentManager().findFragmentByTag(TAG_MAP);
            mFragmentsMap.put(CLASSROOM_LIST, restoredList != null ? restoredList : ClassRoomFragmentNew.newInstance());
            mFragmentsMap.put(CLASSROOM_MAP, restoredMap != null ? restoredMap : ClassroomMapFragment.newInstance());
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The list is added only if it is not attached yet, and the map is hidden if attached;
        // every view creation therefore ends with the list shown.
        if (!mFragmentsMap.get(CLASSROOM_LIST).isAdded()) {
            ft.add(R.id.fragment_container, mFragmentsMap.get(CLASSROOM_LIST), TAG_LIST);
        }
        if (mFragmentsMap.get(CLASSROOM_MAP).isAdded()) {
            ft.hide(mFragmentsMap.get(CLASSROOM_MAP));
        }
        // commitAllowingStateLoss does not throw if called after the state has been saved, but
        // this transaction may then be lost when the state is restored.
        ft.show(mFragmentsMap.get(CLASSROOM_LIST)).commitAllowingStateLoss();

        mCurrentFragment = CLASSROOM_LIST;
    }

    /**
     * Switch between the two tab fragments.
     * <ul>
     * <li>{@link ClassRoomFragmentNew}</li>
     * <li>{@link ClassroomMapFragment}</li>
     * </ul>
     * Use show() and hide() This will avoid destroy the fragment.
     * In this case each fragment state is saved.
     */
    private void switchFragment() {
        int next;
        // The label names the view the next tap leads to: after switching to the map it reads "列表"
        // (list), and after switching back it reads "地图" (map).
        if (mCurrentFragment == CLASSROOM_LIST) {
            next = CLASSROOM_MAP;
            classroomMap.setText("列表");
        } else {
            next = CLASSROOM_LIST;
            classroomMap.setText("地图");
        }
        Fragment nextFragment = mFragmentsMap.get(next);
        Fragment currentFragment = mFragmentsMap.get(mCurrentFragment);
        //Get Fragment transaction
        FragmentTransaction ft = getChildFragmentManager().beginTransaction(); //add, replace, hide, remove, show, etc.
        // The map is attached lazily on its first switch, under the tag that setupFragments
        // searches for.
        if (!nextFragment.isAdded()) {
            ft.add(R.id.fragment_container, nextFragment, next == CLASSROOM_MAP ? TAG_MAP : TAG_LIST);
        }
        ft.hide(currentFragment).show(nextFragment).commitAllowingStateLoss();
        mCurrentFragment = next;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classroom_map:
                switchFragment();
                break;
            case R.id.classroom_search:
                Intent searchIntent = new Intent(getActivity(), ClassroomSearchActivity.class);
                startActivity(searchIntent);
                break;

            default:
                break;
        }
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Both views share this fragment's onClick, which dispatches on the view id.
        classroomMap.setOnClickListener(this);
        classroomSearch.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(TAG, "onActivityResult");
        // Only RESULT_OK results are handled. Code 117 goes to whichever child is visible, and
        // only then is the result passed to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 117:
                    mFragmentsMap.get(mCurrentFragment).onActivityResult(requestCode, resultCode, data);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
