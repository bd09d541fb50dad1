package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

/**
 * This class allows to create a DispatchableEvent on the fly, from any EventObject.
 * To achieve this, it redirects to any one of the listener's methods that takes a single argument
 * to which the event can be assigned.
 * The method must take a single argument of type EventObject (or a sub-class) or an interface.
 */
public class DispatchableEventFactory {

    /**
     * Creates a DispatchableEvent for any given event.
     * If the object is already a DispatchableEvent, nothing is done to it and it is directly returned.
     * @param event the initial object to convert.
     * @return the new DispatchableEvent, which dispatches the given event to the matching listener method.
     */
    public static DispatchableEvent createDispatchableEvent(final EventObject event) {
        // An event that already knows how to dispatch itself is returned unchanged, so wrapping
        // never nests.
        if (event instanceof DispatchableEvent) {
            return (DispatchableEvent) event;
        }
        return new DispatchableEvent() {
            private static final long serialVersionUID = -6583764038620106234L;

            @Override
            protected boolean isListenerAcceptable(DispatchableEventListener listener) {
                // A listener is accepted only when one of its public single-argument methods can
                // take this event, so listeners without such a method are skipped rather than
                // failing.
                return getHandler(listener) != null;
            }

            @Override
            protected void implDispatch(DispatchableEventListener listener) {
                // Dispatch the event to the listener or the specialized listener it is wrapping
                Handler handler = getHandler(listener);
                // A null handler here means no method matched; the event is silently dropped for
                // this listener.
                if (handler == null) {
                    // Internal error, as isListenerAcceptable() should have detected this
                    return;
                }
                handler.invoke();
            }

            // Returns the handler to invoke for a given listener, or null if no method matches.
            private Handler getHandler(DispatchableEventListener listener) {
                // First go to the wrapped listener if the listener is a proxy
                Object target = listener;
                // Proxies built by createDispatchableEventListener hold a plain listener, and the
                // method search must run on that wrapped object, not on the proxy.
                if (listener instanceof DispatchableEventFactory.ListenerProxy) {
                    target = ((DispatchableEventFactory.ListenerProxy) listener).getTargetListener();
                }

                // Now search among target's methods which matches the candidate
                // If only one matches with an exact match (parameter is like the object or one of its interfaces),
                // select it. Otherwise select the one with the most specialized parameter type.
                List<CandidateMethod> candidateMethods = new ArrayList<CandidateMethod>();
                // getMethods() returns public methods only, including inherited ones, so
                // non-public handlers are never found.
                final Method[] methods = target.getClass().getMethods();
                for (int i=0;i<methods.length;i++) {
                    Class[] parameters = methods[i].getParameterTypes();
                    // Only consider methods which have a single argument
                    if (parameters.length == 1) {
                        Class parameter = parameters[0];
                        // The parameter must be an interface or an EventObject
                        if (parameter.isInterface() || EventObject.class.isAssignableFrom(parameter)) {
                            // The event, which is of this class or some one of its interfaces, must be compatible with this parameter
                            if (parameter.isInstance(event)) {
                                // Every candidate starts its comparison from the concrete event
                                // class, whatever the parameter type is.
                                candidateMethods.add(new CandidateMethod(event.getClass(), methods[i], parameter));
                            }
                        }
                    }
                }

                // Try to find the most specialized parameter (deep search)
                while (candidateMethods.size() > 1) {
                    CandidateMethod match = null;
                    for (Iterator<CandidateMethod> it = candidateMethods.iterator(); it.hasNext();) {
                        CandidateMethod candidate = it.next();
                        if (candidate.isExactMatch()) {
                            // Exact match !
                            if (match != null) {
                                // An exact match has already been found ... Ambiguous case
                                throw new IllegalArgumentException(String.format("Ambiguous listener: %s and %s both match %s", match._method, candidate._method, event));
                            } else {
                                match = candidate;
                            }
                        }
                        // goUp() runs even for the candidate just chosen; this is harmless because
                        // the chosen method is returned before the next pass.
                        if (!candidate.goUp()) {
                            // Method not supported anymore
                            it.remove();
                        }
                    }
                    if (match != null) {
                        // Exact (most specialized) match turned out to be found
                        return match.toHandler(target);
                    }
                }

                // Apply the only remaining handler
                if (candidateMethods.size() == 1) {
                    return candidateMethods.get(0).toHandler(target);
                }

                // Nothing found
                return null;
            }

            // Represents a matching method (but not necessarily applicable ; see the goUp() method)
            class CandidateMethod {
                /**
                 * The method to apply.
                 */
                private Method _method;

                /**
                 * The event class compared with the parameter.
                 * Initially the concrete event class; moves up to its super classes when the parameter is an interface (goUp() method).
                 */
                private Class _eventClass;

                /**
                 * The parameter type of the method.
                 * Moves up to its super classes when it is a class (goUp() method).
                 */
                private Class _parameterType;

                /**
                 * Constructor.
                 * @param forEvent the initial concrete event class.
                 * @param method the method to use.
                 * @param parameterType the parameter type of the method.
                 */
                CandidateMethod(Class forEvent, Method method, Class parameterType) {
                    _eventClass = forEvent;
                    _method = method;
                    _parameterType = parameterType;
                }

                // The interface directly matches the object
                boolean isExactMatch() {
                    if (_parameterType.isInterface()) {
                        // Only interfaces declared directly by the current event class count;
                        // interfaces inherited through superinterfaces never give an exact match.
                        return Arrays.asList(_eventClass.getInterfaces()).contains(_parameterType);
                    } else {
                        return _parameterType == _eventClass;
                    }
                }

                // Go up the super classes hierarchy
                // Return false if the method must no longer be considered
                private boolean goUp() {
                    // For an interface parameter the event class climbs, checking which superclass
                    // declares the interface; for a class parameter the parameter climbs toward
                    // the event class.
                    if (_parameterType.isInterface()) {
                        // Move the event class to its super class; stop once past Object
                        _eventClass = _eventClass.getSuperclass();
                        // Past Object the superclass is null, which ends this candidate.
                        return _eventClass != null;
                    } else {
                        _parameterType = _parameterType.getSuperclass();
                        return _parameterType != null;
                    }
                }

                // Get the handler to the target
                Handler toHandler(Object target) {
                    return new Handler(_method, target);
                }

                @Override
                public String toString() {
                    return _method.getName();
                }
            }

            // This class is the handler to eventually call the method on the target
            class Handler {
                /**
                 * The method to invoke on the target.
                 */
                private Method _method;

                /**
                 * The target (the listener itself, or the listener wrapped by a proxy)
                 */
                private Object _target;

                /**
                 * Constructor.
                 * @param method the method to call.
                 * @param target the target (the listener itself, or the listener wrapped by a proxy).
                 */
                Handler(Method method, Object target) {
                    _method = method;
                    _target = target;
                }

                /**
                 * Invokes the method on the target.
                 */
                void invoke() {
                    try {
                        try {
                            // The event is the captured outer event, so a handler always delivers
                            // the event its factory call received.
                            _method.invoke(_target, event);
                        } catch (InvocationTargetException ex) {
                            // Propagate encapsulated exceptions (if any)
                            throw ex.getTargetException();
                        }
                    } catch(RuntimeException rte) {
                        throw rte;
                    } catch (Throwable t) {
                        // Checked exceptions are wrapped because implDispatch declares none.
                        throw new RuntimeException(t);
                    }
                }
            }
        };
    }

    /**
     * Creates a DispatchableEventListener for any kind of EventListener.
     * If the object is already a DispatchableEventListener, nothing is done to it and it is directly returned.
     * @param listener the initial event listener.
     * @param threadingPolicy the new threading policy.
     * @return the new DispatchableEventListener, proxy to the real one.
     */
    public static DispatchableEventListener createDispatchableEventListener(final EventListener listener, final DispatchableEventFactory.ThreadingPolicy threadingPolicy) {
        // Listeners that already handle dispatch are returned as they are, and the threading
        // policy argument is then ignored.
        if (listener instanceof DispatchableEventListener) {
            return (DispatchableEventListener) listener;
        }
        // Listener is a pure java listener: create its proxy
        class DelegatingListener extends AbstractDispatchableEventListener implements ListenerProxy {
            private EventListener _target;
            DelegatingListener(EventListener target) {
                _target = target;
            }
            @Override
            public EventListener getTargetListener() {
                return _target;
            }
            @Override
            public int getThreadingPolicy(DispatchableEvent event) {
                return threadingPolicy.value();
            }
            @Override
            public int hashCode() {
                // Hashes like the wrapped listener, consistent with equals treating the proxy as
                // equal to its target.
                return _target.hashCode();
            }
            @Override
            public boolean equals(Object obj) {
                if (obj == null) {
                    return false;
                }
                if (getClass() == obj.getClass()) {
                    final DelegatingListener other = (DelegatingListener)obj;
                    // Two proxies are equal when they wrap the same instance, so removeListener
                    // works with a fresh proxy of the same listener.
                    return other._target == _target;
                } else {
                    // A proxy also equals its raw target, but the target does not equal the proxy;
                    // equality is not symmetric here.
                    return _target == obj;
                }
            }
        }
        return new DelegatingListener(listener);
    }

    /**
     * Threading policy for event dispatching.
     * The values that are allowed by this enum must be the same as the DispatchableEventListener.THREAD_* values.
     */
    public enum ThreadingPolicy {
        /**
         * Dispatch in the current thread.
         */
        CURRENT(DispatchableEventListener.THREAD_CURRENT),

        /**
         * Dispatch in an "Event dispatcher thread" managed by Swing, asynchronously.
         */
        SWING_ASYNC(DispatchableEventListener.THREAD_SWING_ASYNC),

        /**
         * Dispatch in an "Event dispatcher thread" managed by Swing, synchronously.
         */
        SWING_SYNC(DispatchableEventListener.THREAD_SWING_SYNC);

        /**
         * Value of the enum.
         */
        private final int _value;

        /**
         * Constructor.
         * @param value the value of the enum.
         */
        ThreadingPolicy(int value) {
            // Each value must equal the matching DispatchableEventListener.THREAD_* constant, as
            // getThreadingPolicy returns it directly.
            _value = value;
        }

        private int value() {
            return _value;
        }
    }

    /**
     * For proxy event listeners: to get the target listener.
     */
    private interface ListenerProxy {
        EventListener getTargetListener();
    }
}
