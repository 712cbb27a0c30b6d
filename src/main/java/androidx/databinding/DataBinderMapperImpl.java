package androidx.databinding;

import android.view.View;

import com.jalsania.pjzc.aqwallpaper.R;

import app.databinding.AboutBinding;
import app.databinding.ConstraintImageButtonBinding;
import app.databinding.WebViewBinding;

/**
 * Maps each layout to its hand-kept binding class, the registry that the data-binding compiler
 * normally generates and DataBindingUtil loads by this name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_problem:
                return new ConstraintImageButtonBinding(component, view);
            case R.layout.activity_about_us:
                return new AboutBinding(component, view);
            case R.layout.activity_web_view:
                return new WebViewBinding(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
