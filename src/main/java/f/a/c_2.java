/*
 * Declares a lifecycle owner that also supplies an OnBackPressedDispatcher through b().
 */
package f.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

public interface c_2 extends LifecycleOwner {
    OnBackPressedDispatcher b();
}
