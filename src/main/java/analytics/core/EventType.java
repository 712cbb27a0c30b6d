/*
 * Names the kinds of analytics event; trackEvent writes TRACK into each event as "track".
 */
package analytics.core;

/**
 * Type of an event that the analytics core records.
 */
public enum EventType {
    TRACK
}
