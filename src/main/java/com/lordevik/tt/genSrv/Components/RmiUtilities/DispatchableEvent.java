/*
 * Base for events that deliver themselves to a listener. dispatch checks the listener against the
 * event's generic type argument and applies the listener's filter. It then calls preDispatch and
 * runs implDispatch directly, later on the Swing event thread, or on that thread while waiting,
 * depending on the listener's threading policy.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.GenericTypeUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.EventObject;

import javax.swing.SwingUtilities;

public abstract class DispatchableEvent< L extends DispatchableEventListener> extends EventObject {

  private static final long serialVersionUID = 8993898361543512555L;

  /**
   * Per-instance cache of the accepted listener type. Being transient, it is recomputed after
   * deserialization.
   */
  private transient Class _acceptedListenerClass;
  private transient boolean _acceptAnyClass;

  public DispatchableEvent() {
    // EventObject rejects a null source, so a fixed placeholder string is used.
    super( "unknown");
  }

  protected boolean isListenerAcceptable( L listener) {
    if ( _acceptAnyClass) {
      return true;
    }

    if ( _acceptedListenerClass == null) {
      // Resolves the listener type bound by the concrete subclass. When it cannot be resolved, the
      // next check accepts every listener and caches that choice.
      _acceptedListenerClass = (Class) GenericTypeUtils.getTypeArguments( DispatchableEvent.class, getClass()).get( 0);
    }

    if ( _acceptedListenerClass == null) {
      _acceptAnyClass = true;
      return true;
    }

    return _acceptedListenerClass.isInstance( listener);
  }

  public final void dispatch( final L listener) {
    if ( !isListenerAcceptable( listener)) {
      return;
    }
    EventFilter f = listener.getFilter();
    if ( f != null && !f.accept( this)) {
      return;
    }
    listener.preDispatch( this);
    // Policy 2 queues the call with invokeLater, and policy 3 waits for it with invokeAndWait. Any
    // other value, including the 1 returned by AbstractDispatchableEventListener, dispatches on
    // the calling thread.
    switch ( listener.getThreadingPolicy( this)) {
      // asynchronous dispatch on the Swing event thread
      case 2:
        SwingUtilities.invokeLater( getRunnable( listener));
      break;
      // synchronous dispatch on the Swing event thread
      case 3:
        try {
          SwingUtilities.invokeAndWait( getRunnable( listener));
        }
        catch ( InvocationTargetException ex) {
          // A RuntimeException thrown by the listener on the event thread is rethrown as is; any
          // other throwable is wrapped in a RuntimeException.
          Throwable t = ex.getTargetException();
          if ( t instanceof RuntimeException) {
            throw (RuntimeException) t;
          } else {
            throw new RuntimeException( t);
          }
        }
        catch ( InterruptedException e) {
        }
      break;
      default:
        implDispatch( listener);
    }
  }

  private Runnable getRunnable( final L listener) {
    return new Runnable() {
      public void run() {
        implDispatch( listener);
      }
    };
  }

  protected abstract void implDispatch( L listener);

  /**
   * Events are unrelated to any object by default; subclasses override this to report a link.
   */
  public boolean isRelatedTo( Object object) {
    return false;
  }
}
