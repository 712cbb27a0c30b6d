/*
 * Builds the table that maps page names to the activity class to launch and the parameters each
 * page takes. PageRoutes.routes hands INSTANCE to LazyKt.lazy, so invoke runs on first access to
 * that lazy and its map is reused after that. Each call to invoke builds a new LinkedHashMap of
 * seven pages and returns it as Object.
 */
package app.routes;

import com.jalsania.router.activity.PageInfo;
import com.jalsania.router.activity.PageParameter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;

/**
 * 构建页面名到页面信息的路由表
 */
public final class RoutesInitializer extends Lambda implements Function0 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final RoutesInitializer INSTANCE = new RoutesInitializer();

    public RoutesInitializer() {
        super(0);
    }

    @Override
    // Function0
    public Object invoke() {
        // Insertion order is kept, so iteration lists pages in the order below; a repeated name
        // would replace the earlier value.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        PageInfo homeInfo = new PageInfo(null, null, null, 0, 15, null);
        homeInfo.setName("home");
        homeInfo.setClassName("com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity");
        // Entries are keyed by getName(), so setName has to run before put.
        linkedHashMap.put(homeInfo.getName(), homeInfo);
        PageInfo chooseInfo = new PageInfo(null, null, null, 0, 15, null);
        chooseInfo.setName("chooseWallpaper");
        chooseInfo.setClassName("com.jalsania.pjzc.tiantiwallpaper.choosewallpaper.activity.ChooseWallpaperActivity");
        linkedHashMap.put(chooseInfo.getName(), chooseInfo);
        PageInfo pageInfo = new PageInfo(null, null, null, 0, 15, null);
        pageInfo.setName("setWallpaper");
        pageInfo.setClassName("com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity");
        // wallpaperId is a String parameter with no flags set here.
        PageParameter pageParameter = new PageParameter(null, null, String.class, 0, 11, null);
        pageParameter.setName("wallpaperId");
        pageInfo.getParameters().add(pageParameter);
        linkedHashMap.put(pageInfo.getName(), pageInfo);
        PageInfo setUpInfo = new PageInfo(null, null, null, 0, 15, null);
        setUpInfo.setName("setUp");
        setUpInfo.setClassName("com.jalsania.pjzc.tiantiwallpaper.setup.SetUpActivity");
        linkedHashMap.put(setUpInfo.getName(), setUpInfo);
        PageInfo aboutUsInfo = new PageInfo(null, null, null, 0, 15, null);
        aboutUsInfo.setName("aboutUs");
        aboutUsInfo.setClassName("com.jalsania.pjzc.tiantiwallpaper.aboutus.AboutUsActivity");
        linkedHashMap.put(aboutUsInfo.getName(), aboutUsInfo);
        PageInfo pageInfo2 = new PageInfo(null, null, null, 0, 15, null);
        pageInfo2.setName("webView");
        pageInfo2.setClassName("com.jalsania.pjzc.tiantiwallpaper.main.activity.WebViewActivity");
        PageParameter pageParameter2 = new PageParameter(null, null, String.class, 0, 11, null);
        pageParameter2.setName("url");
        // Of the two parameters in this table, only url is marked FLAG_REQUIRED.
        pageParameter2.setFlags(PageParameter.FLAG_REQUIRED);
        pageInfo2.getParameters().add(pageParameter2);
        linkedHashMap.put(pageInfo2.getName(), pageInfo2);
        PageInfo problemInfo = new PageInfo(null, null, null, 0, 15, null);
        problemInfo.setName("problem");
        problemInfo.setClassName("com.jalsania.pjzc.tiantiwallpaper.problem.ProblemActivity");
        linkedHashMap.put(problemInfo.getName(), problemInfo);
        // Keys are the page names given to setName.
        return linkedHashMap;
    }
}
