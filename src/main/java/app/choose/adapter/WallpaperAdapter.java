/*
 * Binds a list of Wallpaper items to RecyclerView rows inflated from recyclerview_item, each row
 * with its own PickerViewModel. Each bind sets the preview image, the margins and a
 * DownloadClickListener. bindButton then styles the button for one of three cases: current desktop
 * wallpaper, downloaded, or not downloaded (listed or awaiting listing). While a fetch runs, the
 * download classes call the static updateDownloadState, which draws progress or falls back to
 * bindButton once the item's downloading flag is off.
 */
package app.choose.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.picker.PickerViewModel;
import app.databinding.WallpaperItemBinding;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter {


    /**
     * Compares by reference against the item at position. While downloading, only the first update
     * shows the bar and sets 正在下载; later updates just move the bar. progress is unboxed for
     * setProgress, so it must be non-null.
     */
    public static void updateDownloadState(WallpaperAdapter adapter, int position, WallpaperItemBinding binding, Integer progress) {
        Wallpaper wallpaper = adapter.wallpapers.get(position);
        // A recycled view that now shows another item is left alone.
        if (binding.wallpaper != wallpaper) {
            return;
        }
        if (wallpaper.getDownloading()) {
            if (binding.downloadProgress.getVisibility() == View.GONE) {
                binding.downloadProgress.setVisibility(View.VISIBLE);
                binding.itemButton.setText((CharSequence) "正在下载");
            }

            binding.downloadProgress.setProgress(progress);
        } else {
            // Once the flag is off, the bar is hidden and bindButton redraws the label for the
            // item's new state.
            binding.downloadProgress.setVisibility(View.GONE);
            adapter.bindButton(binding, position);
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WallpaperItemBinding binding = ((WallpaperAdapter.ViewHolder) holder).binding;
        // updateDownloadState later compares against this value, so it is set on every bind.
        binding.setWallpaper(wallpapers.get(position));
        Wallpaper wallpaper = wallpapers.get(position);
        String id = wallpapers.get(position).getId();
        // Only the ids #01 to #04 map to bundled preview drawables; any other id leaves
        // previewImage unchanged here.
        if ("#01".equals(id)) {
            binding.previewImage.setImageResource(R.drawable.preview01);
        } else if ("#02".equals(id)) {
            binding.previewImage.setImageResource(R.drawable.preview02);
        } else if ("#03".equals(id)) {
            binding.previewImage.setImageResource(R.drawable.preview03);
        } else if ("#04".equals(id)) {
            binding.previewImage.setImageResource(R.drawable.preview04);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.previewImage.getLayoutParams();
        // Margins are in pixels. Even positions get left 40 and right 20; odd positions get left
        // 20 and right 40. For example, position 3 gets (20, 0, 40, 40).
        if (position % 2 == 0) {
            layoutParams.setMargins(40, 0, 20, 40);
        } else {
            layoutParams.setMargins(20, 0, 40, 40);
        }
        binding.previewImage.setLayoutParams(layoutParams);
        // A new listener on each bind captures this position and binding, replacing the listener
        // left from the row's previous item.
        DownloadClickListener downloadLister = new DownloadClickListener(this, wallpaper, position, binding);
        Button button = binding.itemButton;
        button.setOnClickListener(downloadLister);
        bindButton(binding, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        WallpaperItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_item, parent, false, null);
        binding.setViewModel(new PickerViewModel());
        return new ViewHolder(binding.getRoot(), binding);
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    public final void bindButton(WallpaperItemBinding itemBinding, int position) {
        String currentWallpaper = f.h.b.f_2.getAppPrefString(itemBinding.getRoot().getContext(), "current_wallpaper");

        if (wallpapers.get(position).getId().equals(currentWallpaper)) {
            wallpapers.get(position).setCurrentWallpaper(true);
        } else {
            wallpapers.get(position).setCurrentWallpaper(false);
        }
        Wallpaper current = wallpapers.get(position);

        // Reset to 12sp on every bind because the unlisted branch shrinks the text to 9sp and rows
        // are recycled.
        itemBinding.itemButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (current.isCurrentWallpaper()) {
            itemBinding.itemButton.setBackgroundResource(R.drawable.background_list_item_white_btn);
            itemBinding.itemButton.setText((CharSequence) "当前桌面");
            itemBinding.itemButton.setTextColor(Color.parseColor("#000000"));

            View.OnClickListener onClickLister =  new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Reads the list at click time, so the preview opens whatever item is now at
                    // this position.
                    Wallpaper selected = (Wallpaper) WallpaperAdapter.this.wallpapers.get(position);
                    f.h.b.f_2.openPreview(it.getContext(), selected);
                }
            };
            itemBinding.previewImage.setOnClickListener(onClickLister);
        } else {
            itemBinding.itemButton.setBackgroundResource(R.drawable.background_list_item_black_btn);
            itemBinding.itemButton.setTextColor(Color.parseColor("#FFFFFF"));
            //判断壁纸是否下载
            if (!current.isDownload()) {
                //未上架，显示上架时间
                if (!current.getState()) {
                    itemBinding.itemButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    Button button = itemBinding.itemButton;
                    StringBuilder builder = new StringBuilder("");
                    //按钮信息设置
                    String preTime = current.getPreTime();

                    // preTime is parsed as yyyy-MM-dd HH:mm:ss and shown as MM月dd日, with 上架 on a
                    // second line. If parsing fails, the date is empty and only the newline and 上架
                    // remain.
                    String dateText;
                    try {
                        SimpleDateFormat sourceSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date sourceDate = sourceSdf.parse(preTime);
                        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                        dateText = sdf.format(sourceDate);
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                        dateText = "";
                    }

                    String text = builder.append(dateText).append("\n").append("上架").toString();
                    button.setText((CharSequence) text);
                } else {
                    itemBinding.itemButton.setText((CharSequence) "下载");
                }
                // Clears any preview listener left by a previous item in this recycled row, so an
                // item that is not downloaded does not open the preview.
                itemBinding.previewImage.setOnClickListener(null);
            } else {
                itemBinding.itemButton.setText((CharSequence) "点击设置");
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Wallpaper selected = (Wallpaper) WallpaperAdapter.this.wallpapers.get(position);
                        f.h.b.f_2.openPreview(it.getContext(), selected);
                    }
                };
                itemBinding.previewImage.setOnClickListener(onClickListener);
            }
        }

        // Zero minimum sizes let the button shrink to fit its text.
        itemBinding.itemButton.setMinHeight(0);
        itemBinding.itemButton.setMinWidth(0);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public WallpaperAdapter(List<Wallpaper> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public WallpaperItemBinding binding;

        public ViewHolder(View view, WallpaperItemBinding binding) {
            super(view);
            this.binding = binding;
        }
    }

    /**
     * Holds the list passed to the constructor by reference. Each position used here and by the
     * download classes indexes into it.
     */
    public List<Wallpaper> wallpapers;
}
