/*
 * Feeds a RecyclerView with discussion posts plus one trailing row. getItemCount adds that row to
 * the post count. getItemViewType makes it a loading footer, or an empty row when there are no
 * posts or after dismissLoading. onBindViewHolder hands each post to its row's DiscussItemView
 * together with the position, image server prefix, screen width and activity. Binding the trailing
 * row of more than ten rows calls the PinBanListener, and tapping a post opens
 * GuangchangDetailActivity.
 */
package com.calnotix.pinban.student.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.activity.GuangchangDetailActivity;
import com.calnotix.pinban.student.model.submodel.BBSModel;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.DiscussItemView;

import java.util.List;

public class GuangChangAdapter extends RecyclerView.Adapter<GuangChangAdapter.ViewHolder>{
    private static final String TAG = GuangChangAdapter.class.getSimpleName();

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    private boolean isHiddenProgress = false;
    private Activity mActivity;
    private List<BBSModel> mList;
    private String mImgServer;
    /**
     * Measured once in the constructor and passed unchanged to every bind.
     */
    private int screenWidth;
    private PinBanListener pinBanListener;
    public void setPinBanListener(PinBanListener listener) {
        pinBanListener = listener;
    }

    public GuangChangAdapter(Activity activity, List<BBSModel> list, String imgServer) {
        mActivity = activity;
        mList = list;
        mImgServer = imgServer;

        screenWidth = Utils.getScreenWidth(mActivity);
    }

    @Override
    public GuangChangAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guangchang, viewGroup, false);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_foot_view, viewGroup, false);
                break;
            case TYPE_EMPTY:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_layout, viewGroup, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With four posts, getItemCount is 5, positions 0 to 3 are posts, and position 4 is the
        // footer, or the empty row once isHiddenProgress is true.
        if (getItemCount() == 1){
            return TYPE_EMPTY;
        }
        if (position + 1 == getItemCount()) {
            return isHiddenProgress ? TYPE_EMPTY: TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(GuangChangAdapter.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case TYPE_ITEM:
                BBSModel model = mList.get(i);
                viewHolder.discussItemView.bindData(model, i, mImgServer, screenWidth, mActivity);
                break;
        }

        // With 12 posts, getItemCount is 13, so binding position 12 requests more. With ten or
        // fewer rows, nothing is requested.
        if (i + 1 == getItemCount() && getItemCount() > 10) {
            pinBanListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @InjectView(R.id.discuss_item_view)
        DiscussItemView discussItemView;
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.inject(this, itemView);
                    // The click target is the R.id.layout view inside the row, looked up directly
                    // rather than through an injected field.
                    itemView.findViewById(R.id.layout).setOnClickListener(this);
                    break;
                case TYPE_FOOTER:

                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout:
                    Intent intentGuangChang = new Intent(mActivity, GuangchangDetailActivity.class);
                    intentGuangChang.putExtra("bbs_id", mList.get(getLayoutPosition()).id);
                    // The position travels as a String, for example "3" for the fourth row,
                    // alongside the post id under bbs_id.
                    intentGuangChang.putExtra("position", "" + getLayoutPosition());
                    mActivity.startActivity(intentGuangChang);
                    break;
            }
        }
    }
    public interface PinBanListener {
        public void onLoadMore();
    }
}
