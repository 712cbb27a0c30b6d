/*
 * Serves a fixed list of fragments to a ViewPager; page i is fragments.get(i).
 */
package app.choose.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class WallpaperPagerAdapter extends FragmentPagerAdapter {

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance. FragmentPagerAdapter calls this only when it holds no
        // fragment for that position yet.
        return fragments.get(position);
    }

    public WallpaperPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        // Only the visible page is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public final List<Fragment> fragments;
}
