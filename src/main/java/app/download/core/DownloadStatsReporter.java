/*
 * Turns download listener events into EventTracker analytics events. Start, success and failure
 * events carry the URL and MD5 given at construction. Progress is mapped to seven percent
 * milestones (1, 5, 10, 25, 50, 70, 100). Each milestone is tracked at most once per instance
 * through reportedMilestones, so one instance should serve one download. Cancel sends nothing.
 */
package app.download.core;

import app.sdk.track.EventTracker;

import java.util.HashSet;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DownloadStatsReporter implements DownloadListener {
    public final String url;
    public final String md5;
    /**
     * Milestone thresholds already sent. It is never cleared, so reusing the reporter for a later
     * download would suppress those events.
     */
    public final HashSet<Integer> reportedMilestones = new HashSet();

    public DownloadStatsReporter(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public void onSuccess(String filePath) {
        EventTracker.getInstance().track("501142", MapsKt.mutableMapOf(new Pair<>("URL", this.url), new Pair<>("MD5", this.md5)), true);
    }

    @Override
    public void onFailure(Throwable e) {
        EventTracker.getInstance().track("501141", MapsKt.mutableMapOf(new Pair<>("URL", this.url), new Pair<>("MD5", this.md5)), true);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onStart(long downloadedBytes, long fileBytes) {
        // The start event is sent only when the download starts from the first byte, not on a resume.
        if (downloadedBytes == 0) {
            EventTracker.getInstance().track("501164", MapsKt.mutableMapOf(new Pair<>("URL", this.url), new Pair<>("MD5", this.md5)), true);
        }
    }

    @Override
    public void onProgress(float percent, long downloadedBytes, String speed) {
        EventTracker instance = EventTracker.getInstance();
        // Math.round(NaN) would quietly yield 0, so NaN is rejected here instead.
        if (Float.isNaN(percent)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Rounding happens before the comparisons, so 0.5 counts as 1 and 99.5 as 100. The checks
        // are independent ifs: a jump from 0 to 30 fires the 1, 5, 10 and 25 events in that order
        // within one call.
        int roundToInt = Math.round(percent);
        // Each milestone is reported only once per download
        if (roundToInt >= 1 && !this.reportedMilestones.contains(1)) {
            this.reportedMilestones.add(1);
            instance.track("501149", null, true);
        }
        if (roundToInt >= 5 && !this.reportedMilestones.contains(5)) {
            this.reportedMilestones.add(5);
            instance.track("501148", null, true);
        }
        if (roundToInt >= 10 && !this.reportedMilestones.contains(10)) {
            this.reportedMilestones.add(10);
            instance.track("501147", null, true);
        }
        if (roundToInt >= 25 && !this.reportedMilestones.contains(25)) {
            this.reportedMilestones.add(25);
            instance.track("501146", null, true);
        }
        if (roundToInt >= 50 && !this.reportedMilestones.contains(50)) {
            this.reportedMilestones.add(50);
            instance.track("501145", null, true);
        }
        if (roundToInt >= 70 && !this.reportedMilestones.contains(70)) {
            this.reportedMilestones.add(70);
            instance.track("501144", null, true);
        }
        if (roundToInt >= 100 && !this.reportedMilestones.contains(100)) {
            this.reportedMilestones.add(100);
            instance.track("501143", null, true);
        }
    }
}
