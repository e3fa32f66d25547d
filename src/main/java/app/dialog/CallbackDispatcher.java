/*
 * Relays each fragment lifecycle event up a chain of hosts. Every dispatch method first reads
 * host.parent and, if present, calls the same method on that parent's host dispatcher with
 * includeParent set to true, then iterates its own callbacks. Because the call recurses before the
 * loop, the topmost ancestor's loop runs first and the receiving dispatcher's loop runs last. Each
 * method passes the same fragment, and any Bundle argument, unchanged to every level. The
 * recursion ends at the first host whose parent is null.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards fragment lifecycle events to the parent host's dispatcher. A non-recursive
 * dispatch while callbacks are registered fails with a NullPointerException.
 */
public class CallbackDispatcher {
    /**
     * Iterated by every dispatch method; as a copy-on-write list, each loop walks a snapshot, so
     * callbacks added or removed during a dispatch do not disturb the running loop.
     */
    public final CopyOnWriteArrayList<LifecycleCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Supplies the parent fragment; it is read anew on each dispatch, so a later change to
     * host.parent takes effect on the next event.
     */
    public final DialogHost host;

    public CallbackDispatcher(DialogHost host) {
        this.host = host;
    }

    /**
     * With includeParent false the parent chain is still walked first; only this level's loop is
     * affected by the flag.
     */
    public void dispatchStart(HostFragment fragment, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchStart(fragment, true);
        }
        for (LifecycleCallback callback : callbacks) {
            // Ancestors are always called with true, so this branch can be reached only at the
            // level where the dispatch started.
            if (!includeParent) {
                throw null;
            }
        }
    }

    public void dispatchDestroyView(HostFragment fragment, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchDestroyView(fragment, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    public void dispatchResume(HostFragment fragment, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchResume(fragment, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    /**
     * outState is passed by reference, so every level in the chain receives the same Bundle
     * object.
     */
    public void dispatchSaveInstanceState(HostFragment fragment, Bundle outState, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchSaveInstanceState(fragment, outState, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    public void dispatchActivityCreated(HostFragment fragment, Bundle savedInstanceState, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchActivityCreated(fragment, savedInstanceState, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    public void dispatchPreAttach(HostFragment fragment, boolean includeParent) {
        // Reads host.hostCallback.context before walking the chain, so host.hostCallback must be
        // non-null even when no callbacks are registered.
        Context context = host.hostCallback.context;
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchPreAttach(fragment, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    public void dispatchPause(HostFragment fragment, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchPause(fragment, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    public void dispatchDestroy(HostFragment fragment, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchDestroy(fragment, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    /**
     * Detach still walks the parent chain first, so ancestors see the detach before this level's
     * callbacks are iterated.
     */
    public void dispatchDetach(HostFragment fragment, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchDetach(fragment, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    /**
     * Every ancestor receives the same bundle reference, and a null bundle is forwarded as null.
     */
    public void dispatchRestoreState(HostFragment fragment, Bundle bundle, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchRestoreState(fragment, bundle, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    /**
     * Same order as dispatchRestoreState: parent chain first with the same bundle, then this
     * level's loop.
     */
    public void dispatchCreate(HostFragment fragment, Bundle bundle, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchCreate(fragment, bundle, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    public void dispatchStop(HostFragment fragment, boolean includeParent) {
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchStop(fragment, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }

    public void dispatchAttach(HostFragment fragment, boolean includeParent) {
        // As in dispatchPreAttach, host.hostCallback is dereferenced first and must be non-null
        // for this dispatch to proceed.
        Context context = host.hostCallback.context;
        HostFragment parent = host.parent;
        if (parent != null) {
            parent.getHost().dispatcher.dispatchAttach(fragment, true);
        }
        for (LifecycleCallback callback : callbacks) {
            if (!includeParent) {
                throw null;
            }
        }
    }
}
