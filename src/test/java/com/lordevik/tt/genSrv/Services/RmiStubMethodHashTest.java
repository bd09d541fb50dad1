/*
 * Each test hands one stub class to assertEveryMethodReached. That method builds a dynamic proxy
 * implementing the stub's interfaces that records every call it receives, exports the proxy over
 * RMI, wraps the export's RemoteRef in the stub, and calls each interface method through the stub
 * with default arguments. The list of methods called must equal the list reached on the server
 * side, in the same order.
 */
package com.lordevik.tt.genSrv.Services;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.LogEvent.EventLoggerAdapter_Stub;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventCallback_Stub;
import com.lordevik.tt.genSrv.Services.FileStore.FileStore_Stub;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.ParkObjectExporter_Stub;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService_Stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * Calls every remote method through the hand-written RMI stubs of FileStore, ParkObjectExporter,
 * StatusService, the event loggers (EventViewer) and the event listeners' callback,
 * on an object exported with the stub's interfaces: RMI finds the called method on the server side
 * by the hash the stub sends, and answers "unrecognized method hash" to a wrong one.
 */
public class RmiStubMethodHashTest {

    @Test(timeout = 30000)
    public void fileStoreStubReachesEveryMethod() throws Exception {
        assertEveryMethodReached(FileStore_Stub.class);
    }

    @Test(timeout = 30000)
    public void parkObjectExporterStubReachesEveryMethod() throws Exception {
        assertEveryMethodReached(ParkObjectExporter_Stub.class);
    }

    @Test(timeout = 30000)
    public void statusServiceStubReachesEveryMethod() throws Exception {
        assertEveryMethodReached(StatusService_Stub.class);
    }

    @Test(timeout = 30000)
    public void eventLoggerStubReachesEveryMethod() throws Exception {
        assertEveryMethodReached(EventLoggerAdapter_Stub.class);
    }

    @Test(timeout = 30000)
    public void eventCallbackStubReachesEveryMethod() throws Exception {
        assertEveryMethodReached(RemoteEventCallback_Stub.class);
    }

    private void assertEveryMethodReached(Class<?> stubClass) throws Exception {
        // A synchronized Vector, because the handler runs on RMI's server threads, not on the test
        // thread.
        final List<String> reached = new Vector<String>();
        Remote target = (Remote) Proxy.newProxyInstance(getClass().getClassLoader(), stubClass.getInterfaces(),
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    // Name plus parameter count tells apart overloads of different arity.
                    reached.add(m.getName() + m.getParameterCount());
                    // A proxy method with a primitive return type cannot return null, so long, int
                    // and boolean results get zero or false.
                    return defaultValue(m.getReturnType());
                }
            });
        // Port 0 lets RMI pick any free port. The returned object is a dynamic proxy whose
        // invocation handler is a RemoteObject holding the reference, as the cast below relies on.
        Remote exported = UnicastRemoteObject.exportObject(target, 0);
        try {
            RemoteRef ref = ((RemoteObject) Proxy.getInvocationHandler(exported)).getRef();
            // The stub takes the RemoteRef in its constructor, so its calls travel over the same
            // reference, each sending the method hash being tested.
            Object stub = stubClass.getConstructor(RemoteRef.class).newInstance(ref);
            List<String> called = new ArrayList<String>();
            for (Class<?> itf : stubClass.getInterfaces()) {
                for (Method m : itf.getMethods()) {
                    Object[] args = new Object[m.getParameterCount()];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = defaultValue(m.getParameterTypes()[i]);
                    }
                    // The call is synchronous, so the server records it before the next call
                    // starts and both lists keep the same order. A wrong hash surfaces here as an
                    // exception that fails the test.
                    m.invoke(stub, args);
                    called.add(m.getName() + m.getParameterCount());
                }
            }
            assertEquals(called, reached);
        } finally {
            // Force true unexports the object even if a call were still in progress.
            UnicastRemoteObject.unexportObject(target, true);
        }
    }

    /**
     * Primitive parameters need a boxed value of their own type; any other parameter gets null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == long.class) {
            return Long.valueOf(0);
        }
        if (type == int.class) {
            return Integer.valueOf(0);
        }
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        return null;
    }
}
