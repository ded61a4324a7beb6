// Stand-in for a session library's callback: the box that holds its session state.
package session;

import kotlin.jvm.internal.Ref;

public final class SessionCallback {
    public final Ref.ObjectRef holder = new Ref.ObjectRef();
}
