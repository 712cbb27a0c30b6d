/*
 * Supplies the fixed base URL that ApiManager.baseUrl computes once and RetrofitFactory reads when
 * it builds the shared Retrofit.
 */
package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BaseUrlProvider extends Lambda<String> implements Function0<String> {
    public static final BaseUrlProvider INSTANCE = new BaseUrlProvider();

    public BaseUrlProvider() {
        super(0);
    }

    @Override
    public String invoke() {
        return "https://content.example";
    }
}
