/*
 * Edits the current user's profile: avatar, nickname and gender. initViews builds the nickname
 * row, a divider and the gender row in code, and sends avatar taps and the picture-source buttons
 * to onClick. A camera shot or gallery pick passes through onActivityResult to a square Crop, and
 * the crop output is loaded into the avatar view; imagePath carries the target file between
 * takePhoto and the result callback. After a save, a SaveUserInfoEvent dismisses the progress
 * dialog and closes the screen on success.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelverix.dd.DensityUtil;
import com.pelverix.dingdong.AppConfig;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.User;
import com.pelverix.dingdong.dialog.PictureSourceDialog;
import com.pelverix.dingdong.event.SaveUserInfoEvent;
import com.pelverix.dingdong.request.BitmapUtils;
import com.pelverix.dingdong.request.DisplayOptionsFactory;
import com.pelverix.dingdong.request.NoOpHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 个人信息
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    private View avatarLayout;
    private RoundedImageView avatarView;
    EditText nicknameEdit;
    TextView maleView;
    TextView femaleView;
    private LinearLayout container;

    private User user;
    private PictureSourceDialog avatarDialog;

    /**
     * Set by takePhoto before the camera starts and read for request 1 in onActivityResult;
     * request 2 reassigns it to the crop target.
     */
    String imagePath = "";
    boolean captured = false;
    int rotation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        EventBus.getDefault().register(this);
        initViews();
        loadUserInfo();
    }

    private void initViews() {
        setDoubleButtonTitle("个人信息", 0, "保存", new PersonalSaveListener(this));
        avatarDialog = new PictureSourceDialog(this);
        avatarLayout = findViewById(R.id.avatar_layout);
        avatarView = (RoundedImageView) findViewById(R.id.avatar);
        // The dialog and the avatar row share this activity as click listener, so onClick handles
        // the row id as well as the camera and photo ids.
        avatarDialog.setClickListener(this);
        avatarLayout.setOnClickListener(this);

        container = (LinearLayout) findViewById(R.id.container);
        View nameView = getLayoutInflater().inflate(R.layout.item_base_editview, null);
        ((ImageView) nameView.findViewById(R.id.image)).setImageResource(R.drawable.icon_addr_customer);
        ((TextView) nameView.findViewById(R.id.title)).setText("昵称");
        nicknameEdit = (EditText) nameView.findViewById(R.id.edit);
        nicknameEdit.setHint("姓名");
        container.addView(nameView);

        View dividerLine = new View(this);
        // Full-width divider 2dp high, converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(2.0F));
        dividerLine.setLayoutParams(params);
        dividerLine.setBackgroundColor(getResources().getColor(R.color.color_divider_line));
        container.addView(dividerLine);

        View genderView = getLayoutInflater().inflate(R.layout.item_base_radiobutton, null);
        ((ImageView) genderView.findViewById(R.id.image)).setImageResource(R.drawable.icon_sex);
        ((TextView) genderView.findViewById(R.id.title)).setText("性别");
        maleView = (TextView) genderView.findViewById(R.id.male);
        femaleView = (TextView) genderView.findViewById(R.id.female);
        maleView.setOnClickListener(new GenderMaleSelectListener(this));
        femaleView.setOnClickListener(new GenderFemaleSelectListener(this));
        // Male starts selected; loadUserInfo then sets both views from the stored user.
        maleView.setSelected(true);
        container.addView(genderView);
    }

    private void loadUserInfo() {
        // Assumes a current user exists; a null result would throw on the next line.
        user = DBHelper.getCurrentUser();

        ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView, DisplayOptionsFactory.createAvatarOptions());
        nicknameEdit.setText(user.getNickname());
        // Puts the cursor at the end of the loaded nickname.
        nicknameEdit.setSelection(nicknameEdit.length());
        // Exactly one gender view ends up selected: null or "1" selects male, and any other value
        // selects female.
        maleView.setSelected(user.getSex() == null || user.getSex().equals("1"));
        femaleView.setSelected(user.getSex() != null && !user.getSex().equals("1"));
    }

    public void onEventMainThread(SaveUserInfoEvent event) {
        // The progress dialog is dismissed for both outcomes, but only success finishes, so a
        // failed save leaves the form open for another try.
        dismissProgressDialog();
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout:
                avatarDialog.show();
                break;
            case R.id.btn_camera:
                takePhoto();
                break;
            case R.id.btn_photo:
                pickPhoto();
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Creates the image directory on first use so the camera has a place to write.
        File dir = new File(AppConfig.imageDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is twelve digits from year down to second, so two shots within the same second
        // get the same file name.
        String imageName = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        File out = new File(dir, imageName + ".jpg");
        imagePath = out.getAbsolutePath();
        Uri uri = Uri.fromFile(out);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 marks a camera result in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 从相册选择
     */
    private void pickPhoto() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // Request code 2 marks a gallery result; the selector allows one image and shows no camera
        // entry.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // With storage mounted, the EXIF rotation of the shot is read and the bitmap
                    // is rotated in place, with imagePath as both source and destination. The
                    // square crop then writes back onto the same file. Without mounted storage
                    // only a toast appears.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        captured = true;
                        File file = new File(imagePath);
                        rotation = BitmapUtils.readExifRotation(file.getAbsolutePath());
                        BitmapUtils.rotateBitmapFile(rotation, imagePath, imagePath);
                        NoOpHelper.discard("", imagePath);

                        Uri sourceUri = Uri.fromFile(new File(imagePath));
                        Uri targetUri = Uri.fromFile(new File(imagePath));
                        Crop.of(sourceUri, targetUri).asSquare().start(PersonalActivity.this);

                    } else {
                        showToast("SD不可用");
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // With max_select_count 1 the loop runs once. Each target is the image
                    // directory, then the current milliseconds, then the source file name:
                    // ".../DCIM/a.jpg" yields imageDirectory + millis + "a.jpg". The crop writes
                    // there, not over the picked file.
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    new File(AppConfig.imageDirectory).mkdirs();
                    for (String path : paths) {
                        imagePath = AppConfig.imageDirectory + System.currentTimeMillis() + path.substring(path.lastIndexOf("/") + 1);
                        Uri sourceUri = Uri.fromFile(new File(path));
                        Uri targetUri = Uri.fromFile(new File(imagePath));
                        Crop.of(sourceUri, targetUri).asSquare().start(PersonalActivity.this);
                    }
                }
                break;
            case Crop.REQUEST_CROP:
                // When the crop returns data, its output path is wrapped in ImageLoader's file
                // scheme so the avatar loads from local disk.
                if (data != null) {
                    NoOpHelper.discard("Crop.REQUEST_CROP", Crop.getOutput(data).getPath());
                    ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(Crop.getOutput(data).getPath()), avatarView, DisplayOptionsFactory.createDefaultImageOptions());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
