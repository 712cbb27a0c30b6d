/*
 * Declares only the nested Listener type, which has no methods of its own.
 */
package analytics.core;

/**
 * Watches views for exposure and tells its listeners.
 */
public class ExposureMonitor {

    public interface Listener {
    }
}
