/*
 * An OkHttp interceptor that replaces each request's scheme, host and port with those of a mapped
 * base URL, keeping the path, query and headers.
 */
package app.devicecode;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the base URL that HostConfig's active host map gives for its host, so
 * that the setting "debugconfig" chooses the servers of all the app's clients.
 */
public final class HostInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String baseUrl = HostConfig.getInstance().getBaseUrl(request.url().host());
        // A host with no mapping, or a mapping that HttpUrl.parse rejects, gives null here, and
        // the request proceeds unchanged.
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        if (base != null) {
            // Any path in the base URL is dropped.
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
        }
        return chain.proceed(request);
    }
}
