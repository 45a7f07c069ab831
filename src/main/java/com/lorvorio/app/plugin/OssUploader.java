/*
 * Every public entry point turns its input into a list of files and passes it to upload, which
 * runs on an IO thread. There each file is posted in turn to the upload endpoint and its reply is
 * checked. The collected URLs, or the first error, come back on the main thread through
 * UploadCallback. The photo, header, ID-card and video entry points differ only in how they build
 * the file list.
 */
package com.lorvorio.app.plugin;

import android.graphics.Bitmap;

import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseApplication;
import com.lorvorio.app.util.ToastUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Uploads files to the server's upload endpoint, one after the other, and hands the URLs of the
 * stored files to the callback on the main thread, in the order given. Any failure stops the
 * upload and calls onError instead.
 */
public class OssUploader {
    /**
     * One shared OkHttpClient lets all uploads reuse its connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void uploadImages(List<?> photos, UploadCallback callback) {
        uploadPhotos(photos, callback);
    }

    public static void uploadPublishImages(List<?> photos, UploadCallback callback) {
        uploadPhotos(photos, callback);
    }

    public static void uploadHeader(String path, UploadCallback callback) {
        // Arrays.asList makes a one-file list, so the callback gets a single URL.
        upload(Arrays.asList(new File(path)), callback);
    }

    public static void uploadIdCard(String path, UploadCallback callback) {
        upload(Arrays.asList(new File(path)), callback);
    }

    public static void uploadVideo(String path, UploadCallback callback) {
        upload(Arrays.asList(new File(path)), callback);
    }

    /**
     * The bitmap is sent as a JPEG written to a temporary upload file.
     */
    public static void uploadBitmap(Bitmap bitmap, UploadCallback callback) {
        // The timestamp in the name gives each bitmap its own file.
        File file = new File(getUploadDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        upload(Arrays.asList(file), callback);
    }

    /**
     * Deletes the temporary upload files written on this device.
     */
    public static void deleteTestFiles() {
        // Clears the same folder that uploadBitmap writes into.
        StorageUtils.clearDir(getUploadDir());
    }

    private static File getUploadDir() {
        return new File(StorageUtils.getDir(BaseApplication.getInstance(), "upload"));
    }

    /**
     * Each item is a PhotoInfo picked from the gallery.
     */
    private static void uploadPhotos(List<?> photos, UploadCallback callback) {
        List<File> files = new ArrayList<>();
        for (Object photo : photos) {
            // Any other item type fails this cast on the calling thread, before the upload starts.
            files.add(new File(((PhotoInfo) photo).getPhotoPath()));
        }
        upload(files, callback);
    }

    private static void upload(final List<File> files, final UploadCallback callback) {
        // fromCallable defers the work until subscribe, and an exception thrown for any file ends
        // the stream in the error action.
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> urls = new ArrayList<>();
                for (File file : files) {
                    // When a file fails, the files already sent stay on the server, but their URLs
                    // are not passed to the callback.
                    urls.add(upload(file));
                }
                return urls;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> urls) {
                        // Runs on the main thread, so the callback may update views.
                        callback.onSuccess(urls);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The default onError shows a toast, and subclasses may override it.
                        callback.onError();
                    }
                });
    }

    /**
     * Sends the file's bytes to {base}upload?name=<file name>, which answers with the URL in data.
     */
    private static String upload(File file) throws Exception {
        // The name is URL-encoded so spaces and non-ASCII characters survive in the query string,
        // and the body carries the raw file bytes.
        Request request = new Request.Builder()
                .url(AppConfig.getBaseUrl() + "upload?name=" + URLEncoder.encode(file.getName(), "UTF-8"))
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // try-with-resources closes the response even when the code check throws.
        try (Response response = client.newCall(request).execute()) {
            // A body that is not JSON makes JSONObject throw, which also ends in onError.
            JSONObject body = new JSONObject(response.body().string());
            // optInt gives 0 when code is missing, so a reply without a code counts as failed.
            if (body.optInt("code") != 200) {
                throw new IOException("upload failed: " + body.optString("msg"));
            }
            // getString throws when data is missing, which fails the upload the same way.
            return body.getString("data");
        }
    }

    public static abstract class UploadCallback {

        /**
         * The URLs of the uploaded files, in the order given.
         */
        public abstract void onSuccess(List<String> urls);

        public void onError() {
            ToastUtils.showToast("上传失败");
        }
    }
}
