// Stand-in for a media player library's timeline period.
package media;

public final class Period {
    public final Object uid;

    public Period(Object uid) {
        this.uid = uid;
    }
}
