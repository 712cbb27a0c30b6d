/*
 * Previews a downloaded wallpaper full screen before it is applied. The Wallpaper arrives as a
 * Parcelable extra, and its id selects a local file path from f_2.getDownloadedWallpapers. That
 * path goes either to the video player (type 1 with an .mp4 path) or to Glide for the image view.
 * Button clicks, back clicks and video completion, preparation and error events each go to a
 * separate listener that receives this activity, and onPause/onResume control the player only
 * while videoPlaying is set.
 */
package com.jalsania.pjzc.tiantiwallpaper.setwallpaper;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import app.core.BaseActivity;
import app.databinding.PreviewButtonBindingBase;
import app.wallpaper.CloseObserver;
import app.wallpaper.LoopCompletionListener;
import app.wallpaper.SetWallpaperClickListener;
import app.wallpaper.VideoErrorListener;
import app.wallpaper.VideoPreparedListener;
import app.wallpaper.WallpaperPathObserver;
import app.preview.PreviewViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import f.h.b.f_2;

import java.io.File;
import java.io.IOException;

public class SetWallpaperActivity extends BaseActivity {

    public PreviewButtonBindingBase binding;
    public PreviewViewModel viewModel;
    public boolean resumed = false;
    public boolean videoPlaying = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_wallpaper);
        viewModel = new ViewModelProvider(this).get(PreviewViewModel.class);
        binding.setViewModel(viewModel);
        // Without a Wallpaper extra there is nothing to show, so the activity closes and skips all
        // further setup.
        Wallpaper wallpaper = getIntent().getParcelableExtra("wallpaper");
        if (wallpaper == null) {
            finish();
            return;
        }
        viewModel.backClicked.observe(this, new CloseObserver(this));
        viewModel.wallpaper.observe(this, new WallpaperPathObserver(this));
        viewModel.wallpaper.setValue(wallpaper);
        // The map must hold a path for this id, because the branch below calls endsWith and new
        // File on it.
        viewModel.imagePath = f_2.getDownloadedWallpapers(this).get(wallpaper.getId());

        binding.button.setOnClickListener(new SetWallpaperClickListener(this));

        // For example, type 1 with a path ending in .mp4 plays as video, while type 1 with a .jpg
        // path, or any other type, loads as an image.
        if (viewModel.wallpaper.getValue().type == 1 && viewModel.imagePath.endsWith(".mp4")) {
            try {
                binding.videoView.initializeMediaPlayer();
                binding.videoView.player.setDataSource(this, Uri.fromFile(new File(viewModel.imagePath)));
                binding.videoView.setOnCompletionListener(new LoopCompletionListener(this));
                binding.videoView.player.setOnPreparedListener(new VideoPreparedListener(this));
                // prepareAsync returns at once, and VideoPreparedListener is told when playback is
                // ready.
                binding.videoView.player.prepareAsync();
                binding.videoView.setOnErrorListener(new VideoErrorListener(this));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File file = new File(viewModel.imagePath);
            Glide.with(this).as(Drawable.class).load(file).centerCrop().into(binding.imageView);
        }
    }

    @Override
    public void onPause() {
        // The player is used only when videoPlaying is true, so an image preview leaves it
        // untouched.
        resumed = false;
        if (videoPlaying) {
            binding.videoView.player.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (videoPlaying) {
            binding.videoView.player.start();
        }
    }
}
