/*
 * Shows one teacher's media as a four-column grid of square thumbnails and opens a gallery when
 * one is tapped. Creation binds the views, reads the teacher id from the launching intent, sets up
 * the toolbar and grid, and then issues a GET request. Its success callback fills the shared media
 * list, the server prefix and a parallel list of relative image paths before it attaches the
 * adapter. The adapter reads that shared state for its count, its thumbnails and the extras it
 * passes to GalleryActivity, so it sees data only after the request succeeds.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.interfaces.OnHttpRequestCallback;
import com.calnotix.pinban.student.model.PictureAlbumModel;
import com.calnotix.pinban.student.model.submodel.MediaModel;
import com.calnotix.pinban.student.utils.GsonRequest;
import com.calnotix.pinban.student.utils.PhoneUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureAlbumActivity extends BaseActivity implements CustomActivityMethod {
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private static final String TAG = PictureAlbumActivity.class.getSimpleName();
    private GridLayoutManager staggeredGridLayoutManager;
    private String teacher_id;
    /**
     * Filled only by the success callback; the adapter's item count and bind positions index into
     * it.
     */
    private List<MediaModel.Media> mMedias = new ArrayList<>();
    private PictureAdapter mAdapter;
    /**
     * Base address from the response; media_url values are appended to it for thumbnails, and it
     * is passed to GalleryActivity as image_server.
     */
    private String img_server;
    /**
     * Holds the media_url of each entry in mMedias in the same order, so an adapter position is
     * also an index into this list.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();
    /**
     * Query parameters for the album request; getPictures puts only teacher_id into it.
     */
    private Map<String, String> maps = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection looks the required
        // views up in it.
        setContentView(R.layout.activity_picture_album);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // Null if the extra is absent; the value is still put into the query map as it is.
        teacher_id = getIntent().getStringExtra("teacher_id");

        // Four spans per row, which matches the divide-by-four used for the cell width in
        // onBindViewHolder.
        staggeredGridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar, so these two
        // calls depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        getPictures();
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

    private void getPictures(){
        maps.put("teacher_id", teacher_id);
        // The query string is built from maps and appended to a fixed endpoint, and the parsed
        // PictureAlbumModel is delivered to onSucceed.
        GsonRequest<PictureAlbumModel> gsonRequest = new GsonRequest<PictureAlbumModel>(this, "http://s.school-app.example/student/Home/Teacher/getTeacherMedia?" + StringUtils.getStringByMap(maps), PictureAlbumModel.class, new OnHttpRequestCallback<PictureAlbumModel>() {
            @Override
            public void onStart() {
                // The dialog shown here is dismissed in both onSucceed and onFail.
                ProgressDialogUtils.showEmptyDialog(PictureAlbumActivity.this);
            }

            @Override
            public void onSucceed(PictureAlbumModel result) {
                ProgressDialogUtils.dismissDialog();
                img_server = result.data.img_server;
                // Appends to the list rather than replacing it.
                mMedias.addAll(result.data.media);
                // The adapter is created and attached only now, so getItemCount sees the filled
                // list from the start.
                mAdapter = new PictureAdapter();
                recyclerView.setAdapter(mAdapter);
                // Takes the paths from every entry in mMedias, which keeps this list aligned with
                // adapter positions.
                for (int i = 0; i < mMedias.size(); i++) {
                    imgUrlList.add(mMedias.get(i).media_url);
                }
            }

            @Override
            public void onFail(String error) {
                ProgressDialogUtils.dismissDialog();
                // A null or empty error gives no toast, but the dialog is still dismissed above.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showTextToast(error);
                }
            }
        });
        // The request goes onto the shared mQueue, which is then started; the result arrives
        // through the callback above.
        mQueue.add(gsonRequest.sendGet());
        mQueue.start();
    }


    public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_picture_album, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            MediaModel.Media media = mMedias.get(position);
            // The cell width is (screen width minus 40 dp in pixels) divided by 4; for example, a
            // 1080 px screen with 40 dp converting to 120 px gives (1080-120)/4 = 240 px.
            int pictureWidth = (int) ((Utils.getScreenWidth(PictureAlbumActivity.this) - PhoneUtils.convertDpToPixel(PictureAlbumActivity.this, 40)) / 4F);
            ViewGroup.LayoutParams params = holder.picture.getLayoutParams();
            params.width = pictureWidth;
            // Height equals width, so every cell is square.
            params.height = pictureWidth;
            holder.picture.setLayoutParams(params);

            // The prefix and the relative path are joined with no separator added.
            ImageLoader.getInstance().displayImage(img_server + media.media_url, holder.picture);
            // Cleared on every bind because holders are reused across positions.
            holder.title.setText("");

            // A new listener on each bind captures this position, which goes to GalleryActivity as
            // product_position along with the full path list and the server prefix.
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PictureAlbumActivity.this, GalleryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("image_list", imgUrlList);
                    bundle.putInt("product_position", position);
                    bundle.putString("image_server", img_server);
                    intent.putExtras(bundle);
                    PictureAlbumActivity.this.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the request succeeds, so the grid stays empty on failure.
            return mMedias.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.picture)
            ImageView picture;
            @InjectView(R.id.title)
            TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binds picture and title from this item's own view, not from the activity.
                ButterKnife.inject(this, itemView);
            }
        }
    }
}
