// Stand-in for a media player library's listener: the analytics that it feeds.
package player;

import analytics.AnalyticsCollector;

public final class PlayerListener {
    public final AnalyticsCollector analytics;

    public PlayerListener(AnalyticsCollector analytics) {
        this.analytics = analytics;
    }
}
