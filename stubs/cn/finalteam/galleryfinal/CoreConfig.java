// Stand-in for the unserved GalleryFinal library: the context the picker starts from and the loader it shows images with.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;

    private CoreConfig(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;

        /** The theme is accepted; the picker is not themed. */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        /** Each opening of the picker here passes its own FunctionConfig, so no default is kept. */
        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(context, imageLoader);
        }
    }
}
