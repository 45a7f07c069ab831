// Stand-in for the unserved Baidu OCR SDK: there is no OCR server and no licence here. initAccessToken answers with an
// error (no licence, so no token) and getLicense gives null. recognizeIDCard recognises nothing and says so: it answers
// with a result whose name, number and gender fields are empty, and logs that nothing was recognised.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

public class OCR {
    private static final OCR instance = new OCR();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OCR getInstance(Context context) {
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(110, "no OCR licence on this device: no access token"));
            }
        });
    }

    /**
     * The licence token; null, as no licence was granted.
     */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("OCR", "stand-in OCR: nothing recognised in " + params.getImageFile());
                IDCardResult result = new IDCardResult();
                result.setName(new Word());
                result.setIdNumber(new Word());
                result.setGender(new Word());
                listener.onResult(result);
            }
        });
    }
}
