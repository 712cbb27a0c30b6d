/*
 * Loads pages of video or image wallpapers into a two-column grid and keeps them current through
 * pull-to-refresh and load-more gestures. onCreateView() reads the list type, builds the adapter
 * over the shared wallpapers list, prepares two built-in wallpapers and queries page 1.
 * onRefresh() and onLoadMore() query further pages by moving pageIndex, passing this fragment as
 * the callback. onResult() uses pageIndex to choose between replacing the list (page 1) and
 * appending to it, marks downloaded items through filterDownloaded(), and rolls pageIndex back
 * when a page brings nothing.
 */
package app.wallpaper.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.databinding.RefreshBaseBinding;
import app.network.ResultCallback;
import app.choose.adapter.WallpaperAdapter;
import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Page;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 这个类实现壁纸列表下拉刷新加载更多
 */
public class WallpaperListFragment extends Fragment implements ResultCallback, OnRefreshListener, OnLoadMoreListener {
    // 声明列表类型
    public int type;
    // 声明分页索引
    public int pageIndex;
    // 声明壁纸列表
    public List<Wallpaper> wallpapers;
    //默认壁纸
    public List<Wallpaper> defaultWallpapers;
    // 声明壁纸列表适配器
    public WallpaperAdapter adapter;
    // 声明绑定器
    public RefreshBaseBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取列表类型
        type = 1;
        // Without a bundle, type stays 1. A bundle lacking the "type" key gives 0 from getInt,
        // which takes the image branches below like any value other than 1.
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("type");
        }
        // 初始化绑定器
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_wallpaper_list, container, false, null);
        // 设置布局刷新头部和尾部，以及刷新监听器
        binding.refreshLayout.setRefreshHeader(new MaterialHeader(inflater.getContext(), null));
        SmartRefreshLayout refreshLayout = binding.refreshLayout;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new BallPulseFooter(inflater.getContext(), null));
        refreshLayout = binding.refreshLayout;
        // 设置加载更多监听器后按需启用加载更多
        refreshLayout.setOnLoadMoreListener(this);
        // 初始化壁纸列表
        wallpapers = new ArrayList<>();
        // 初始化壁纸适配器
        adapter = new WallpaperAdapter((ArrayList<Wallpaper>) wallpapers);
        // The adapter shares the wallpapers list, so later changes to that list only need
        // notifyDataSetChanged().
        binding.recyclerView.setAdapter(adapter);
        // 初始化布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(binding.getRoot().getContext(), 2);
        // 设置布局管理器
        binding.recyclerView.setLayoutManager(layoutManager);
        //初始化默认壁纸
        defaultWallpapers = new ArrayList<>();
        // createWallpaper() reads the type field, so these calls must stay after type is set.
        if (type == 1) {
            defaultWallpapers.add(createWallpaper("#01", "潘多拉"));
            defaultWallpapers.add(createWallpaper("#02", "帅气龙炎"));
        } else {
            defaultWallpapers.add(createWallpaper("#03", "奥奇回来啦"));
            defaultWallpapers.add(createWallpaper("#04", "诺亚"));
        }
        // 初始化分页索引
        pageIndex = 1;
        // 调用服务查询壁纸
        if (type == 1) {
            // pageIndex is 1 here, so onResult() treats this first answer as a refresh.
            f.h.b.f_2.queryVideoWallpapers(pageIndex, this);
        } else {
            f.h.b.f_2.queryImageWallpapers(pageIndex, this);
        }
        return binding.getRoot();
    }

    /*
     * 刷新或加载更多结果回调
     */
    @Override
    public void onResult(Object result, Throwable error) {
        Header header = (Header) result;
        // 如果 Fragment 已添加且处于活动状态
        if (isAdded() && !isDetached()) {
            // On page 1 a null result keeps the current list, while an empty page leaves only the
            // two built-in wallpapers; the refresh is finished either way.
            if (pageIndex == 1) {
                // 如果查询索引为 1
                if (null != header) {
                    // 如果查询结果非空
                    List<Wallpaper> list = filterDownloaded((List<Wallpaper>) ((Page) header.getData()).getData());
                    // 清空壁纸列表
                    wallpapers.clear();
                    //添加默认壁纸
                    wallpapers.addAll(defaultWallpapers);
                    // 将查询结果增加到壁纸列表
                    wallpapers.addAll(list);
                    // 刷新壁纸列表适配器
                    adapter.notifyDataSetChanged();
                }
                // 完成刷新，延迟至多 300 毫秒
                SmartRefreshLayout refreshLayout = binding.refreshLayout;
                // The delay is 300 minus the milliseconds since the refresh opened, clamped to
                // 0..300.
                refreshLayout.finishRefresh(true);
            } else {
                // 如果查询索引不为 1
                if (null != header && ((List) ((Page) header.getData()).getData()).size() != 0) {
                    // 如果查询结果非空
                    List<Wallpaper> list = filterDownloaded((List<Wallpaper>) ((Page) header.getData()).getData());
                    // 将查询结果增加到壁纸列表
                    wallpapers.addAll(list);
                    // 刷新壁纸列表适配器
                    adapter.notifyDataSetChanged();
                } else {
                    // 提示没有更多壁纸
                    Toast.makeText(getContext(), "没有更多壁纸啦", Toast.LENGTH_SHORT).show();
                    // 还原分页索引
                    pageIndex = Math.max(pageIndex - 1, 1);
                }
                // 完成加载更多，延迟至多 300 毫秒
                SmartRefreshLayout refreshLayout = binding.refreshLayout;
                // Before this, a null or empty page has undone the increment: at page 4, pageIndex
                // drops to 3, so the next gesture requests page 4 again. Load-more is finished in
                // both cases.
                refreshLayout.finishLoadMore(true);
            }
        } else {
            // 还原分页索引
            pageIndex = Math.max(pageIndex - 1, 1);
        }
    }

    /**
     * 过滤已下载壁纸
     * 将已下载壁纸下载状态初始化为 true
     *
     * @param list 待过滤的壁纸列表
     * @return 过滤已下载壁纸后的壁纸列表
     */
    public final List<Wallpaper> filterDownloaded(List<Wallpaper> list) {
        // 获取所有已下载壁纸
        HashMap<String, String> downloaded = f.h.b.f_2.getDownloadedWallpapers(Objects.requireNonNull(getContext()));
        // 如果已下载壁纸为空
        if (downloaded.isEmpty()) {
            // 直接返回壁纸列表
            return list;
        }
        // 将已下载过的壁纸的下载状态设为 true
        for (Wallpaper wallpaper : list) {
            // getContext() must be non-null or requireNonNull throws. Ids are matched as map keys,
            // and a wallpaper whose id is absent keeps its download flag unchanged.
            if (downloaded.containsKey(wallpaper.getId())) {
                wallpaper.setDownload(true);
            }
        }
        // Returns the same list object it was given, changed in place.
        return list;
    }

    /**
     * 创建壁纸对象
     *
     * @param id   壁纸 ID
     * @param name 壁纸名称
     * @return 返回壁纸对象
     */
    public final Wallpaper createWallpaper(String id, String name) {
        // Built-in entries take the current type field and are flagged as downloaded, with state
        // set to true, without any query.
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setType(type);
        wallpaper.setId(id);
        wallpaper.setState(true);
        wallpaper.setName(name);
        wallpaper.setDownload(true);
        return wallpaper;
    }

    /**
     * 下拉刷新回调：从第 1 页重新查询，onResult 把它当作刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting 0 rather than 1 lets the increment in onLoadMore() produce page 1.
        pageIndex = 0;
        onLoadMore(refreshLayout);
    }

    /**
     * 加载更多回调
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 自增分页索引
        ++pageIndex;
        // 调用服务查询壁纸
        if (type == 1) {
            // pageIndex has already moved, so onResult() is where a null or empty answer is rolled
            // back.
            f.h.b.f_2.queryVideoWallpapers(pageIndex, this);
        } else {
            f.h.b.f_2.queryImageWallpapers(pageIndex, this);
        }
    }

}
