package f.a;

import androidx.activity.OnBackPressedDispatcher;

import f.p.i_2;

public interface c_2 extends i_2 {
    OnBackPressedDispatcher b();
}
