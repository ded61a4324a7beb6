// Stand-in for a media player library's analytics collector.
package analytics;

import media.Player;
import tracking.QueueTracker;

public final class AnalyticsCollector {
    public final Player player;
    public final QueueTracker queueTracker = new QueueTracker();

    public AnalyticsCollector(Player player) {
        this.player = player;
    }
}
