// Stand-in for a session library's callback: the box that holds its session state.
package session;

import runtime.ObjectBox;

public final class SessionCallback {
    public final ObjectBox holder = new ObjectBox();
}
