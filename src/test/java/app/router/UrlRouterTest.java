/*
 * Checks how UrlRouter.instance handles a URL string from an activity. Its own page URLs start the
 * mapped activity with the declared parameters as extras. Bare web addresses open the web-view
 * page, and other schemes go out as a plain intent. Each test calls handle on a real Robolectric
 * activity and reads the next started intent back from its shadow, so a null result means nothing
 * was started.
 */
package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsania.pjzc.tiantiwallpaper.initializer.BTRouterInitializer;
import com.jalsania.pjzc.tiantiwallpaper.main.activity.WebViewActivity;
import com.jalsania.pjzc.tiantiwallpaper.problem.ProblemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.router.core.PageRouter;
import app.routes.PageRoutes;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {
    private Activity from;

    @Before
    public void registerRouter() {
        from = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        // Installs the router's handlers, which every handle call below goes through. It runs
        // before each test so that each one starts registered.
        new BTRouterInitializer().create(from);
    }

    private Intent open(String url, int flags) {
        UrlRouter.instance.handle(from, url, flags);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void pageUrlOpensItsActivityWithItsParameters() {
        // The url parameter is decoded exactly once. %3A%2F%2F becomes ://, while %252B becomes
        // %2B and stays encoded in the extra. The undeclared other=1 is dropped.
        Intent intent = open("ttwallpaper://webView?url=https%3A%2F%2Fwww.example.com%2Fa%3Fb%3D1%252B2&other=1", 0);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.example.com/a?b=1%2B2", intent.getStringExtra("url"));
        // Only declared parameters become extras.
        assertEquals(1, intent.getExtras().size());
    }

    @Test
    public void pageUrlWithoutItsRequiredParameterOpensNothing() {
        assertNull(open("ttwallpaper://webView", 0));
    }

    @Test
    public void givenHandlersConsumeRoutesAndHearOfFailures() {
        List<String> heard = new ArrayList<>();
        // Built directly with the route table, an empty list, a failure callback that records the
        // request name, and a handler that consumes only the problem route. Neither call starts an
        // activity, and only the unknown route reaches the failure callback.
        PageRouter router = new PageRouter((Map) PageRoutes.routes.getValue(), new ArrayList(),
                (e, session) -> heard.add(session.request.getName()),
                (context, session) -> session.request.getName().equals("problem"), null);
        router.handle(from, "ttwallpaper://problem", 0);
        router.handle(from, "ttwallpaper://nowhere", 0);
        assertNull(shadowOf(from).getNextStartedActivity());
        assertEquals(List.of("nowhere"), heard);
    }

    @Test
    public void webAddressOpensTheWebPage() {
        Intent intent = open(" www.example.com/page ", 0);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.example.com/page", intent.getStringExtra("url"));
    }

    @Test
    public void otherSchemeGoesOutAsAPlainIntent() {
        Intent intent = open("mailto:someone@example.com", Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(intent.getComponent());
        assertEquals("mailto:someone@example.com", intent.getDataString());
        // The caller's flags pass through unchanged onto the outgoing intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }
}
