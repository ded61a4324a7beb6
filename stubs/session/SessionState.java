// Stand-in for a session library's session state.
package session;

public final class SessionState {
    public String id;
    public final SessionController controller = new SessionController();
}
