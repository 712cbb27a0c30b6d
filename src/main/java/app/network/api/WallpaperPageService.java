/*
 * Retrofit service for a page of wallpapers; getWallpapers(1, 30) sends pageNum=1&pageSize=30 to
 * /res/61 on the base URL's host.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Page;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WallpaperPageService {
    @GET("/res/61")
    Call<Header<Page<List<Wallpaper>>>> getWallpapers(@Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize);
}
