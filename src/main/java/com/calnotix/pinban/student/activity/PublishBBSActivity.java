/*
 * Lets a student write a forum post with required text and up to three photos, then uploads it as
 * one multipart POST. Tapping a photo slot records that slot as the target and starts the photo
 * chooser with request 3024; that result is passed to the crop step, and a 3021 result puts the
 * cropped bitmap in the recorded slot and shows its delete button. Submit checks the text, fills
 * the shared field map and starts UploadPictureTask. Its background thread runs sendPost, and its
 * completion on the UI thread parses the reply, shows the reply's message and closes the screen
 * with RESULT_OK on success.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.utils.ImageUtils;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.StringUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.utils.Utils;
import com.calnotix.pinban.student.widget.PhotoChooseView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PublishBBSActivity extends BaseActivity implements CustomActivityMethod, View.OnClickListener {
    public static final String TAG = PublishBBSActivity.class.getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.content)
    EditText content;
    @InjectView(R.id.image1)
    PhotoChooseView image1;
    @InjectView(R.id.delete1)
    ImageView delete1;
    @InjectView(R.id.image2)
    PhotoChooseView image2;
    @InjectView(R.id.delete2)
    ImageView delete2;
    @InjectView(R.id.image3)
    PhotoChooseView image3;
    @InjectView(R.id.delete3)
    ImageView delete3;
    @InjectView(R.id.submit)
    Button submit;

    /**
     * These base names become the upload file names, for example image1.png, in sendPost.
     */
    private String imageName1 = "image1";
    private String imageName2 = "image2";
    private String imageName3 = "image3";
    /**
     * Slot arrays indexed 0 to 2, filled in initData so that index i of imageViews, deletes and
     * imageName all refer to the same slot.
     */
    private PhotoChooseView[] imageViews = new PhotoChooseView[3];
    private String[] imageName = new String[3];
    /**
     * Set when a slot is tapped and read when the crop result returns, so it decides which slot
     * receives the bitmap.
     */
    private ImageView lastSelectedImageView;
    private final ImageView[] deletes = new ImageView[3];

    /**
     * Post fields collected on submit; sendPost also writes version and device into this same map.
     */
    private Map<String, String> mapString = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_bbs);
        ButterKnife.inject(this);

        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        // Must run after ButterKnife.inject, otherwise the arrays would hold null views.
        imageViews[0] = image1;
        imageViews[1] = image2;
        imageViews[2] = image3;
        deletes[0] = delete1;
        deletes[1] = delete2;
        deletes[2] = delete3;
        imageName[0] = imageName1;
        imageName[1] = imageName2;
        imageName[2] = imageName3;

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
    }

    @Override
    public void initListener() {
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        delete1.setOnClickListener(this);
        delete2.setOnClickListener(this);
        delete3.setOnClickListener(this);
        submit.setOnClickListener(this);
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit://提交
                // Trimmed, so input of only whitespace counts as empty and stops the submit before
                // any request is made.
                String content_input = content.getText().toString().trim();
                if(TextUtils.isEmpty(content_input)){
                    ToastUtils.showTextToast("评论内容不能为空");
                    break;
                }
                // With no stored nickname, the fallback is a fixed prefix followed by
                // StringUtils.getLastPhoneNo().
                mapString.put("nick_name", TextUtils.isEmpty(PreferenceUtils.getNickName()) ? "小鹦鹉" + StringUtils.getLastPhoneNo() : PreferenceUtils.getNickName());
                mapString.put("student_id", PreferenceUtils.getStudentId());
                mapString.put("content", content.getText().toString().trim());
                // A new task is created on each submit, because an AsyncTask instance can be
                // executed only once.
                UploadPictureTask task = new UploadPictureTask();
                task.execute();
                break;
            case R.id.image1://照片1
                // The slot is recorded after the chooser is launched; this is still in time,
                // because the result comes back later through onActivityResult.
                ImageUtils.takeOrChoosePhoto(this, 3024);
                lastSelectedImageView = imageViews[0];
                break;
            case R.id.image2://照片2
                ImageUtils.takeOrChoosePhoto(this, 3024);
                lastSelectedImageView = imageViews[1];
                break;
            case R.id.image3://照片3
                ImageUtils.takeOrChoosePhoto(this, 3024);
                lastSelectedImageView = imageViews[2];
                break;
            case R.id.delete1:
                // Resets the slot to the upload placeholder and clears its photo data, so sendPost
                // skips it unless it still has a non-empty URI.
                deletes[0].setVisibility(View.GONE);
                imageViews[0].setImageResource(R.mipmap.upload_pic_flag);
                imageViews[0].setScaleType(ImageView.ScaleType.CENTER);
                imageViews[0].clearPhotoData();
                break;
            case R.id.delete2:
                deletes[1].setVisibility(View.GONE);
                imageViews[1].setImageResource(R.mipmap.upload_pic_flag);
                imageViews[1].setScaleType(ImageView.ScaleType.CENTER);
                imageViews[1].clearPhotoData();
                break;
            case R.id.delete3:
                deletes[2].setVisibility(View.GONE);
                imageViews[2].setImageResource(R.mipmap.upload_pic_flag);
                imageViews[2].setScaleType(ImageView.ScaleType.CENTER);
                imageViews[2].clearPhotoData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, which leaves the recorded slot
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3024:
                    // The chosen file is passed straight on to the crop step; the slot is updated
                    // only when the 3021 result arrives.
                    File file = ImageUtils.getPhotoFromResult(this, data);
                    ImageUtils.doCropPhoto(this, file);
                    break;
                case 3021:
                    Bitmap bitmap = ImageUtils.getCroppedImage();
                    // Nothing happens if there is no cropped bitmap or no slot was ever tapped.
                    if (bitmap != null && lastSelectedImageView != null) {
                        lastSelectedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        lastSelectedImageView.setImageBitmap(bitmap);
                        // Matches by reference to find the slot's index and show only that slot's
                        // delete button.
                        if (lastSelectedImageView == imageViews[0]) {
                            deletes[0].setVisibility(View.VISIBLE);
                        } else if (lastSelectedImageView == imageViews[1]) {
                            deletes[1].setVisibility(View.VISIBLE);
                        } else if (lastSelectedImageView == imageViews[2]) {
                            deletes[2].setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /* 同步提交帖子内容和图片，返回服务器响应 */
    public String sendPost(Map<String, String> map_string) {
        // Blocks on network and image loading, so it runs from UploadPictureTask.doInBackground
        // rather than on the main thread; it returns the raw response text, or null if sending or
        // reading fails.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        if (map_string != null) {
            // Added into the caller's map, so they are also part of what the token is computed
            // from.
            map_string.put("version", "2.2.6");
            map_string.put("device", "android");

            for (Map.Entry<String, String> entry : map_string.entrySet()) {
                LogUtils.e(TAG, "add part for : " + entry.getKey() + ", " + entry.getValue());
                // Empty values are left out of the body but stay in the map passed to
                // getTokenByMap.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    params.addBodyParameter(entry.getKey(), entry.getValue());
                }
            }
            // When map_string is null, no fields and no token are sent, only images.
            params.addBodyParameter("token", Utils.getTokenByMap(map_string));
        }
        // i walks the three slots and j counts only the slots that have an image, so the parts are
        // numbered without gaps; with slots 1 and 3 filled, image1 is sent as image[0] and image3
        // as image[1].
        for (int i = 0, j = 0; i < imageViews.length; i++) {
            Bitmap bitmapFlag = null;
            // In-memory photo data takes priority; otherwise a non-empty URI is loaded
            // synchronously through ImageLoader.
            if (imageViews[i].getPhotoData() != null) {
                bitmapFlag = imageViews[i].getPhotoData();
            } else if (!TextUtils.isEmpty(imageViews[i].getUri())) {
                bitmapFlag = ImageLoader.getInstance().loadImageSync(imageViews[i].getUri());
            }
            if (bitmapFlag != null) {
                LogUtils.e(TAG, "image: " + imageName[i]);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmapFlag.compress(Bitmap.CompressFormat.PNG, 100, baos);
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                try {
                    // For a ByteArrayInputStream, available() returns the full byte count of the
                    // encoded image.
                    params.addBodyParameter("image[" + (j++) + "]", is, is.available(), imageName[i] + ".png", "application/octet-stream");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String data = null;
        try {
            ResponseStream responseStream = http.sendSync(HttpRequest.HttpMethod.POST, "http://s.school-app.example/student/Home/BBS/submit?", params);
            // data stays null on any exception, which onPostExecute reports as a network failure.
            data = responseStream.readString();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return data;
    }

    private class UploadPictureTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the upload; the dialog is dismissed in both branches of
            // onPostExecute.
            ProgressDialogUtils.showEmptyDialog(PublishBBSActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            return sendPost(mapString);
        }

        @Override
        protected void onPostExecute(String json_string) {
            super.onPostExecute(json_string);
            // Logs the raw reply, which may be null.
            LogUtils.e(TAG, "json数据-->" + json_string);
            ProgressDialogUtils.dismissDialog();
            if (!TextUtils.isEmpty(json_string)) {
                BaseModel model = JsonUtils.getModelByGson(json_string, BaseModel.class);
                if (!TextUtils.isEmpty(model.msg)) {
                    ToastUtils.showTextToast(model.msg);
                }
                // The activity finishes only on success; otherwise it stays open with its input
                // for another try.
                if (model.isResultSuccess()) {
                    PublishBBSActivity.this.setResult(RESULT_OK);
                    PublishBBSActivity.this.finish();
                }
            } else {
                ToastUtils.showTextToast("发布失败，请检查网络后重试");
            }
        }
    }
}
