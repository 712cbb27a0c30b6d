/*
 * Retrofit service for one page of latest wallpapers; getLatestWallpapers(2, 20) requests
 * /res/60?pageNum=2&pageSize=20 on the base URL's host.
 */
package app.network.api;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Page;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LatestWallpaperService {
    @GET("/res/60")
    Call<Header<Page<List<Wallpaper>>>> getLatestWallpapers(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize);
}
