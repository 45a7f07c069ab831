/*
 * Lets the user photograph both sides of an ID card with the OCR SDK's camera screen. It runs OCR
 * on each capture, shows the recognized name and number, and then submits a verification. Each
 * capture button opens the camera with a cache output path. onActivityResult picks the saved file,
 * or the path behind the returned Uri, previews it and hands it to recognizeIdCard, whose listener
 * fills the edit fields and keeps the front result. Confirm needs a front result and both files,
 * then chains three callbacks: front upload, back upload, verify request. An OCR error clears both
 * files, so confirm is refused until both sides are scanned again.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.network.request.IdCardVerifyRequest;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.OssUploader;
import com.lorvorio.app.util.FileUtils;
import com.lorvorio.app.util.ToastUtils;
import com.lorvorio.app.image.ImageLoader;

import java.io.File;
import java.util.List;

public class IdentityVerifyActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        launchByClass(context, IdentityVerifyActivity.class);
    }

    private static final int REQUEST_GALLERY = 100;
    private static final int REQUEST_CAMERA = 102;
    /**
     * Latest front-side OCR result. Confirm refuses to start while it is null, and it is the
     * payload handed to the verify request.
     */
    IDCardResult idCardResult;
    /**
     * Image file of each side, set in onActivityResult when a capture returns. Any OCR error sets
     * both back to null.
     */
    File frontFile, backFile;

    String frontPath, backPath;

    /**
     * One listener serves both buttons; the view id chooses the content type and the cache file
     * name. The old cache file is deleted before launching, so the exists() check in
     * onActivityResult only finds a file this capture wrote.
     */
    View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(IdentityVerifyActivity.this, CameraActivity.class);
            intent.putExtra("nativeToken", OCR.getInstance(IdentityVerifyActivity.this).getLicense());
            intent.putExtra("nativeEnable", true);
            File file = null;
            if (v.getId() == R.id.front) {
                intent.putExtra("contentType", "IDCardFront");
                file = FileUtils.getCacheFile(getApplication(), "front.jpg");
                file.delete();
                intent.putExtra("outputFilePath", file.getAbsolutePath());
            } else if (v.getId() == R.id.back) {
                intent.putExtra("contentType", "IDCardBack");
                file = FileUtils.getCacheFile(getApplication(), "back.jpg");
                file.delete();
                intent.putExtra("outputFilePath", file.getAbsolutePath());
            }
            // For a view that is neither button, the camera is launched with no content type and
            // no output path.
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    };

    /**
     * Reads the media DATA column of the first row the resolver returns. When the query yields no
     * cursor, the Uri's own path is used instead.
     */
    private String getImagePath(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
        }
        return path;
    }

    /**
     * Submits one side's image with direction detection on and image quality 20. side is "front"
     * or "back", as mapped in onActivityResult, and showResult compares against it.
     */
    private void recognizeIdCard(String side, File file) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        param.setIdCardSide(side);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            // Scratch holder, reused first for the name and then for the number.
            Word word = null;

            @Override
            public void onResult(IDCardResult result) {
                showResult(result);
            }

            @Override
            public void onError(OCRError error) {
                // Both sides are cleared, not only the one that failed, so confirm stays blocked
                // until each side has a fresh file.
                backFile = frontFile = null;
                ToastUtils.showToast(error.toString());
            }

            public void showResult(IDCardResult result) {
                if (result != null) {
                    // The edit area and tips are shown on the first non-null result and stay
                    // visible after that.
                    findViewById(R.id.edit_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.tips).setVisibility(View.VISIBLE);

                    // The latest front result is kept, as only the front carries the name and
                    // number. The verify request is built from this object, not from the edit
                    // fields. Back scans still refresh the fields.
                    if ("front".equals(side)) {
                        idCardResult = result;
                    }
                    // Each field is overwritten only when the result carries that value. A back
                    // scan with no name or number leaves the values from the front in place.
                    word = result.getName();
                    if (word != null) {
                        nameEdit.setText(word.toString());
                    }
                    word = result.getIdNumber();
                    if (word != null) {
                        idNumberEdit.setText(word.toString());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an intent is ignored, so earlier files and OCR results are kept.
        if (data != null) {
            String contentType = data.getStringExtra("contentType");
            if (requestCode == REQUEST_CAMERA) {
                if (resultCode == RESULT_OK) {
                    File file;
                    // Any other content type, including null, is handled as the back side.
                    if ("IDCardFront".equals(contentType)) {
                        frontFile = FileUtils.getCacheFile(getApplicationContext(), "front.jpg");
                        // When the camera wrote nothing to the cache file, the file falls back to
                        // the path resolved from the returned Uri.
                        if (!frontFile.exists()) {
                            frontFile = new File(getImagePath(data.getData()));
                        }
                        // The no-cache load matters because each capture reuses the same file
                        // name, so a cached preview could show the previous image.
                        ImageLoader.loadUrlNoCache(findViewById(R.id.front_img), frontFile.getAbsolutePath());
                        file = frontFile;
                        // Rewritten to the side name that recognizeIdCard and showResult expect.
                        contentType = "front";
                    } else {
                        backFile = FileUtils.getCacheFile(getApplicationContext(), "back.jpg");
                        if (!backFile.exists()) {
                            backFile = new File(getImagePath(data.getData()));
                        }
                        ImageLoader.loadUrlNoCache(findViewById(R.id.back_img), backFile.getAbsolutePath());
                        file = backFile;
                        contentType = "back";
                    }
                    recognizeIdCard(contentType, file);
                }
            }
        }
    }

    EditText nameEdit;
    EditText idNumberEdit;

    /**
     * A failure at any later step shows a toast and ends the chain; nothing is retried.
     */
    public void onClickConfirm(View view) {
        if (idCardResult == null || frontFile == null || backFile == null) {
            ToastUtils.showToast("请扫描身份证");
        } else {
            OssUploader.uploadIdCard(frontFile.getAbsolutePath(), frontVerifyCallback);
        }
    }

    OssUploader.UploadCallback frontVerifyCallback = new OssUploader.UploadCallback() {
        @Override
        public void onError() {
            ToastUtils.showToast("认证失败");
        }

        @Override
        public void onSuccess(List<String> url) {
            // The back upload starts only after the front upload succeeds. The returned URLs are
            // not used here.
            OssUploader.uploadIdCard(backFile.getAbsolutePath(), backVerifyCallback);
        }
    };

    OssUploader.UploadCallback backVerifyCallback = new OssUploader.UploadCallback() {
        @Override
        public void onError() {
            ToastUtils.showToast("认证失败");
        }

        @Override
        public void onSuccess(List<String> url) {
            // Reached only after both uploads succeed; the uploaded URLs are not passed to the
            // request.
            new IdCardVerifyRequest(userCallback, IdentityVerifyActivity.this, idCardResult).doAction();
        }
    };

    ResponseSubscriber userCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object response) {
            findViewById(R.id.identity_layout).setVisibility(View.GONE);
            // Posts a newly constructed UserBean through the event bus.
            EventBusPoster.postUser(new UserBean());
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showToast("认证失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verify);
        setupTitleBack();
        setTitleText("身份验证");

        // Asks the OCR SDK for an access token when the screen opens, before any recognition call.
        // The token result is not stored on the activity.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError ocrError) {

            }
        }, getApplicationContext());

        findViewById(R.id.front).setOnClickListener(cameraClickListener);
        findViewById(R.id.back).setOnClickListener(cameraClickListener);

        // The done button and the back button both just close the screen.
        findViewById(R.id.title_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These fields are filled by showResult after each successful scan.
        nameEdit = findViewById(R.id.edit_1);
        idNumberEdit = findViewById(R.id.edit_2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the capture of each side in the cache; a file taken from the returned Uri is
        // the user's own and stays.
        if (frontFile != null && frontFile.equals(FileUtils.getCacheFile(getApplicationContext(), "front.jpg"))) {
            frontFile.delete();
        }
        if (backFile != null && backFile.equals(FileUtils.getCacheFile(getApplicationContext(), "back.jpg"))) {
            backFile.delete();
        }
    }
}
