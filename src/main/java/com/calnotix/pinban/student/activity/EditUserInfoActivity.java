/*
 * Shows the avatar, nickname and phone passed in as extras, and lets the student change the
 * nickname or pick and crop a new avatar. The save button becomes visible once the nickname
 * differs from the original or a cropped file is ready. Pressing save sends the student id, the
 * trimmed nickname and any chosen file in a POST run on an AsyncTask. A response with status 1
 * returns RESULT_OK and closes the screen, and any server message is shown as a toast.
 */
package com.calnotix.pinban.student.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.interfaces.CustomActivityMethod;
import com.calnotix.pinban.student.model.basemodel.BaseModel;
import com.calnotix.pinban.student.utils.HttpUtils;
import com.calnotix.pinban.student.utils.ImageUtils;
import com.calnotix.pinban.student.utils.JsonUtils;
import com.calnotix.pinban.student.utils.LogUtils;
import com.calnotix.pinban.student.utils.PreferenceUtils;
import com.calnotix.pinban.student.utils.ProgressDialogUtils;
import com.calnotix.pinban.student.utils.ToastUtils;
import com.calnotix.pinban.student.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditUserInfoActivity extends BaseActivity implements CustomActivityMethod {

    private static final String TAG = EditUserInfoActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.user_icon)
    CircleImageView userIcon;
    @InjectView(R.id.user_nick)
    EditText userNick;
    @InjectView(R.id.phone_no)
    TextView phoneNo;
    @InjectView(R.id.save)
    TextView save;

    /**
     * Holds at most one cropped image. It is cleared before each add, so a second crop replaces
     * the first. Its size also keeps save visible when the nickname is typed back to the original.
     */
    private List<File> mFiles = new ArrayList<>();
    private Map<String, Bitmap> mapBitmap = new HashMap<>();
    /**
     * Form fields for the upload, filled just before the task starts.
     */
    private Map<String, String> mapString = new HashMap<>();

    private String mImageServer, mPhone, mNickName, mIconUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.inject(this);
        initData();
        initListener();
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        mImageServer = getIntent().getStringExtra("image_server");
        mIconUrl = getIntent().getStringExtra("icon_url");
        mNickName = getIntent().getStringExtra("nick_name");
        mPhone = getIntent().getStringExtra("student_phone");

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        if (!TextUtils.isEmpty(mIconUrl)) {
            // The avatar URL is the image server prefix concatenated with the relative icon path.
            ImageLoader.getInstance().displayImage(mImageServer + mIconUrl, userIcon);
        }
        if (!TextUtils.isEmpty(mNickName)) {
            userNick.setText(mNickName);
        }
        if (!TextUtils.isEmpty(mPhone)) {
            phoneNo.setText(mPhone);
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

        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result comes back to onActivityResult under request code 3024.
                ImageUtils.takeOrChoosePhoto(EditUserInfoActivity.this, 3024);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only nickname blocks saving and shows a toast instead.
                if (!TextUtils.isEmpty(userNick.getText().toString().trim())) {
                    mapString.put("student_id", PreferenceUtils.getStudentId());
                    mapString.put("student_name", userNick.getText().toString().trim());

                    UploadPictureTask pictureTask = new UploadPictureTask();
                    pictureTask.execute();
                } else {
                    ToastUtils.showTextToast("昵称不能为空");
                }
            }
        });

        userNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.equals compares the characters of the Editable and the String. For an
                // original of "Tom", typing "Tom1" shows save, and deleting back to "Tom" hides it
                // only if no cropped file is pending.
                if (!TextUtils.equals(userNick.getText(), mNickName)) {
                    save.setVisibility(View.VISIBLE);
                } else if (mFiles.size() == 0) {
                    save.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped entirely, including the call to super.
        if (resultCode == RESULT_OK) {
            LogUtils.e("onActivityResult, requestCode is ", requestCode + ", resultCode is " + resultCode + ", intent is " + data);
            switch (requestCode) {
                case 3024: {
                    // 裁减获取图片
                    File photo = ImageUtils.getPhotoFromResult(this, data);
                    ImageUtils.doCropPhoto(this, photo);
                    break;
                }
                case 3021: {
                    // The crop result is read from ImageUtils. The preview updates whenever a
                    // bitmap exists, but save is shown only when a file is also available to
                    // upload.
                    Bitmap bitmap = ImageUtils.getCroppedImage();
                    if (bitmap != null) {
                        userIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                        userIcon.setImageBitmap(bitmap);

                        File file = ImageUtils.getCroppedFile();
                        if (file != null) {
                            mFiles.clear();
                            mFiles.add(file);
                            save.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                }
                default:
                    // Request codes not handled here are passed to the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void bindData() {

    }

    /**
     * Shows a dialog on the UI thread, runs the POST on a background thread, then parses the
     * response back on the UI thread.
     */
    private class UploadPictureTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressDialogUtils.showEmptyDialog(EditUserInfoActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Blocks until the server answers. The nickname and id travel in mapString, and the
            // avatar, if any, in mFiles.
            return HttpUtils.sendPost("http://api.example/student/Home/Member/updateUserData?", mapString, mFiles);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            LogUtils.e(TAG, "json数据-->" + result);
            ProgressDialogUtils.dismissDialog();
            // An empty result only closes the dialog. Nothing is parsed and no message is shown.
            if (!TextUtils.isEmpty(result)) {
                BaseModel model = JsonUtils.getModelByGson(result, BaseModel.class);
                // Status 1 returns RESULT_OK and finishes. The server message is toasted in either
                // case.
                if (model.status == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
                if (!TextUtils.isEmpty(model.msg)) {
                    ToastUtils.showTextToast("" + model.msg);
                }
            }
        }
    }

}
