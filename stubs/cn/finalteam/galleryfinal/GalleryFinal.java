// Stand-in for the unserved GalleryFinal library: opens the image picker (PhotoSelectActivity) and hands the picked files to the callback.
package cn.finalteam.galleryfinal;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static CoreConfig coreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    /** Picks one image. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, 1, callback);
    }

    /** Picks up to the config's mutiSelectMaxSize images. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config.getMutiSelectMaxSize(), callback);
    }

    private static void open(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            callback.onHanlderFailure(requestCode, "GalleryFinal.init has not been called");
            return;
        }
        PhotoSelectActivity.start(coreConfig.getContext(), requestCode, maxSize, callback);
    }
}
