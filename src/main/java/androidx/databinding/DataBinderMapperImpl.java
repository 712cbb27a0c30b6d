/*
 * Supplies DataBindingUtil with a binding object for each layout this app binds, keyed by layout
 * resource id. Only single-root lookups are served; the other lookups answer null or 0, so a
 * layout works with data binding only when it has a case in the first getDataBinder.
 */
package androidx.databinding;

import android.view.View;

import com.jalsania.pjzc.aqwallpaper.R;

import app.databinding.AboutBinding;
import app.databinding.ConfigBinding;
import app.databinding.ConstraintImageButtonBinding;
import app.databinding.DialogBinding;
import app.databinding.MainBindingImpl;
import app.databinding.PhoneBinding;
import app.databinding.SetDialogBinding;
import app.databinding.SetWallpaperBinding;
import app.databinding.SwitchLayoutBinding;
import app.databinding.WallpaperCardBinding;
import app.databinding.WallpaperDialogBinding;
import app.databinding.WallpaperListBinding;
import app.databinding.WallpaperPickerImplBinding;
import app.databinding.WebViewBinding;

/**
 * Maps each layout to its hand-kept binding class, the registry that the data-binding compiler
 * normally generates and DataBindingUtil loads by this name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Layouts are paired with binding classes by case, not by matching names; for example
        // activity_problem is bound by ConstraintImageButtonBinding, so a new layout needs its own
        // case here.
        switch (layoutId) {
            case R.layout.activity_problem:
                return new ConstraintImageButtonBinding(component, view);
            case R.layout.activity_choose_wallpaper:
                return new WallpaperPickerImplBinding(component, view);
            case R.layout.fragment_wallpaper_list:
                return new WallpaperListBinding(component, view);
            case R.layout.recyclerview_item:
                return new WallpaperCardBinding(component, view);
            case R.layout.activity_set_wallpaper:
                return new SetWallpaperBinding(component, view);
            case R.layout.activity_about_us:
                return new AboutBinding(component, view);
            case R.layout.activity_web_view:
                return new WebViewBinding(component, view);
            case R.layout.activity_set_up:
                return new SwitchLayoutBinding(component, view);
            case R.layout.dialog_wifi:
                return new SetDialogBinding(component, view);
            case R.layout.dialog_close_wallpaper:
                return new WallpaperDialogBinding(component, view);
            case R.layout.activity_main:
                return new MainBindingImpl(component, view);
            case R.layout.dialog_benefit:
                return new DialogBinding(component, view);
            case R.layout.dialog_phone_number:
                return new PhoneBinding(component, view);
            case R.layout.dialog_remind:
                return new ConfigBinding(component, view);
            default:
                // Any layout id without a case gets no binding.
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts bound from several root views always get null here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0, whatever it holds.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Every id yields null instead of a property name.
        return null;
    }
}
