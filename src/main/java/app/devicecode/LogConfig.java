/*
 * Holds one flag. The static instance field starts null, and enabled starts false.
 */
package app.devicecode;

/**
 * Switch for the SDK's debug log; off in the release build.
 */
public class LogConfig {
    public static LogConfig instance;

    public boolean enabled;
}
