/*
 * Fills in or enforces declared page parameters before launch. For each parameter PageInfo
 * declares that the request lacks, it stores the default value when the REQUIRED bit is clear and
 * throws MissingParameterException when it is set. Values already present are left unchanged.
 */
package app.router.core;

import com.jalsania.router.activity.PageInfo;
import com.jalsania.router.activity.PageParameter;
import com.jalsania.router.activity.PageRequest;

import java.util.Map;

public final class ParameterDefaultsInterceptor implements RouteInterceptor {
    /**
     * Holds no state, so one shared instance serves every router.
     */
    public static final ParameterDefaultsInterceptor INSTANCE = new ParameterDefaultsInterceptor();

    @Override
    public void intercept(RouterSession context, PageInfo pageInfo) {
        PageRequest request = context.request;
        String name = request.component1();
        Map parameters = request.component2();
        for (PageParameter it : pageInfo.getParameters()) {
            if (((String) parameters.get(it.getName())) == null) {
                boolean z = true;
                if ((it.getFlags() & PageParameter.FLAG_REQUIRED) != PageParameter.FLAG_REQUIRED) {
                    z = false;
                }
                if (!z) {
                    // Writes into the request's own parameter map, so PageRouter.launch later sees
                    // the default.
                    parameters.put(it.getName(), it.getDefaultValue());
                } else {
                    throw new MissingParameterException(name, it.getName());
                }
            }
        }
    }
}
