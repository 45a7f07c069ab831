// Stand-in for the app's unserved network layer (org.net): marks the responses of a cached api as
// cacheable for a minute.
package org.net.http.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    private final boolean cache;

    public CacheInterceptor(boolean cache, String url) {
        this.cache = cache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return cache ? response.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=60").build() : response;
    }
}
