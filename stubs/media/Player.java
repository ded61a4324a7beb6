// Stand-in for a media player library's player interface.
package media;

public interface Player {
    Object getCurrentPeriodUid();
}
