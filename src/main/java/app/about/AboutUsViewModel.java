package app.about;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model of the about page.
 */
public class AboutUsViewModel extends ViewModel {
    /**
     * Set to true by the back button; AboutUsObserver then leaves the page.
     */
    public final MutableLiveData<Boolean> backClicked = new MutableLiveData<>();
}
