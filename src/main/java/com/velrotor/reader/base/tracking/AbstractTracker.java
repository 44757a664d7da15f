package com.velrotor.reader.base.tracking;

import com.velrotor.reader.base.model.Article;
import com.velrotor.reader.base.model.Catalog;
import com.velrotor.reader.base.model.FullRSS;

/**
 * A tracker of the app's events. TrackingUtilities hands every event to each enabled tracker; a tracker overrides
 * the events it reports and leaves the others.
 */
public abstract class AbstractTracker {

    public enum StartingMethods {
        Normal
    }

    public enum ZoomMethod {
        Click("Click");

        public final String text;

        ZoomMethod(String text) {
            this.text = text;
        }
    }

    /** What is shared: an e-paper article or a live news item. */
    public enum Type {
        Article,
        RSS
    }

    public enum SharingTarget {
        Mail,
        Facebook,
        Twitter,
        GooglePlus,
        LinkedIn,
        SMS,
        Unknown
    }

    private volatile boolean trackingEnabled;

    public void enableTracking(boolean enabled) {
        trackingEnabled = enabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void applicationStarted(boolean firstRun, StartingMethods startingMethod, boolean versionChanged) {
    }

    public void applicationStopped() {
    }

    public void applicationDestroyed() {
    }

    public void trackScreenOpening(String screenName) {
    }

    public void trackUniverseSwitch(String universe) {
    }

    public void trackingModuleInteraction(String moduleName, String moduleType) {
    }

    public void userLoginChanged() {
    }

    public void trackRSS(FullRSS rssItem) {
    }

    public void snowplowPing(FullRSS liveNewsArticle) {
    }

    public void emarsysTrackCategory(String category) {
    }

    public void emarsysTrackPaywallShown(FullRSS liveNewsArticle) {
    }

    public void emarsysTrackLiveArticleEnd(FullRSS liveNewsArticle, String accessSource, String scrollDepth,
                                           long startingTimeStamp, String characterCount) {
    }

    public void trackSharing(Catalog catalog, Article article, FullRSS rssItem, Type type, SharingTarget target) {
    }

    /** An article is shown, opened from source by method. */
    public void trackEngagementStart(String source, Catalog catalog, Article article, ZoomMethod method) {
    }

    /** The article is left after the user was engaged with it for engagedSeconds. */
    public void trackEngagementStop(Article article, long engagedSeconds) {
    }

    public void trackPublicationOpening(Catalog catalog, String source, String sectionName) {
    }

    /** The publication is closed after it was open for openSeconds. */
    public void trackPublicationClosed(Catalog catalog, long openSeconds) {
    }

    public void trackDeletePublication(Catalog catalog, boolean automatic) {
    }
}
