/*
 * A plain holder whose two public fields callers set directly after construction; nothing
 * validates them.
 */
package analytics.core;

/**
 * What a view's exposure reports: the event id it is recorded under and a tag that tells
 * exposures of the same view and event apart (may be null).
 */
public class ExposureInfo {

    public String eventId;
    public Object tag;
}
