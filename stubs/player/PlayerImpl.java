// Stand-in for a media player library's player: its timeline of periods and the current one.
package player;

import media.Period;
import media.Player;

import java.util.List;

public final class PlayerImpl implements Player {
    private final List<Period> timeline;
    private final int currentPeriodIndex;

    public PlayerImpl(List<Period> timeline, int currentPeriodIndex) {
        this.timeline = timeline;
        this.currentPeriodIndex = currentPeriodIndex;
    }

    public List<Period> currentTimeline() {
        return timeline;
    }

    @Override
    public Object getCurrentPeriodUid() {
        return timeline.isEmpty() ? null : timeline.get(currentPeriodIndex).uid;
    }
}
