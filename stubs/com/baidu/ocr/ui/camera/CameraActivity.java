// Stand-in for the unserved Baidu OCR camera (ocr_ui): there is no camera picture to take. It writes a blank frame in
// ID-card proportions to the "outputFilePath" extra and returns RESULT_OK with the "contentType" extra, as the real
// camera does after a shot.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputFilePath = getIntent().getStringExtra("outputFilePath");
        Bitmap frame = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Log.i("CameraActivity", "no camera: wrote a blank frame to " + outputFilePath);
            setResult(RESULT_OK, new Intent().putExtra("contentType", getIntent().getStringExtra("contentType")));
        } catch (IOException e) {
            Log.e("CameraActivity", "could not write " + outputFilePath, e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
