// Stand-in for a media player library's tracker of the media period queue.
package tracking;

import com.google.common.collect.ImmutableList;
import media.Period;
import media.Player;
import source.PeriodId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QueueTracker {
    public ImmutableList<PeriodId> queue = ImmutableList.of();
    public PeriodId headId;
    public PeriodId tailId;
    public PeriodId currentId;
    public Period period;
    public Map<PeriodId, Period> periods = new HashMap<>();

    /** The queued id of the player's current period, or null. */
    public static PeriodId resolveCurrent(Player player, ImmutableList<PeriodId> queue, PeriodId head, Period period) {
        // The head and period arguments go unused, and ids match on period uid alone; ExoPlayer's
        // tracker also compares ad group and ad indices.
        Object uid = player.getCurrentPeriodUid();
        for (PeriodId id : queue) {
            if (id.periodUid.equals(uid)) {
                return id;
            }
        }
        return null;
    }

    /** Records the timeline's period for each queued id that it holds. */
    public void update(List<Period> timeline) {
        periods = new HashMap<>();
        for (PeriodId id : queue) {
            for (Period candidate : timeline) {
                if (candidate.uid.equals(id.periodUid)) {
                    periods.put(id, candidate);
                }
            }
        }
    }
}
