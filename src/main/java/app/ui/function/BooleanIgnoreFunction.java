/*
 * A Kotlin one-argument function that takes a Boolean and returns Unit without doing anything with
 * it; the shared INSTANCE lets callers reuse one no-op callback.
 */
package app.ui.function;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 接收布尔参数且不做任何处理的函数
 */
public final class BooleanIgnoreFunction extends Lambda implements Function1 {

    public static final BooleanIgnoreFunction INSTANCE = new BooleanIgnoreFunction();

    public BooleanIgnoreFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The cast throws for a null or non-Boolean argument.
        boolean result = ((Boolean) o).booleanValue();
        return Unit.INSTANCE;
    }
}
