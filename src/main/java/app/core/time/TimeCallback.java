/*
 * Listener for a new current time value, passed as a long.
 */
package app.core.time;

public interface TimeCallback {

    void onTimeUpdated(long currentTime);
}
