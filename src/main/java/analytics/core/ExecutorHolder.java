/*
 * Holds two public static fields that stay null until some code assigns them.
 */
package analytics.core;

import java.util.concurrent.Executor;

public class ExecutorHolder {

    public static ExecutorHolder instance;
    public static Executor executor;

}
