/*
 * Client-side proxy that forwards calls on the three remote interfaces it implements to a remote
 * object through the RemoteRef it holds. The static initializer runs once per class load and
 * chooses between two call protocols, recording the choice in the shared flag useNewInvoke. When
 * RemoteRef offers invoke(Remote, Method, Object[], long), each method passes its reflected
 * Method, boxed arguments and a fixed method hash. Otherwise each call opens a RemoteCall by
 * operation index and interface hash, writes the arguments itself, reads the boolean reply and
 * releases the call with done. Both paths handle exceptions the same way.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.atf.OutgoingShortMessage;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ModemManagementLayer$ModemManagementLayerRmiServer_Stub extends RemoteStub implements IConnectionNotifiable, IShortMessageSender, IDataCallCreator, Remote {
    /**
     * Signatures used only by the fallback protocol; newCall selects one by its array position, so
     * 0, 1, 2 and 3 stand for createDataCall, onConnection, onEndOfConnection and
     * sendShortMessage, and reordering the array would send calls to the wrong remote method.
     */
    private static final Operation[] operations = {
        new Operation("boolean createDataCall(com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress, int, boolean)"),
        new Operation("void onConnection()"),
        new Operation("void onEndOfConnection()"),
        new Operation("boolean sendShortMessage(com.lordevik.tt.atf.OutgoingShortMessage, int)")
    };

    /**
     * Sent with every fallback call; the remote side must hold the same value for the calls to be
     * accepted.
     */
    private static final long interfaceHash = 5030877572016099672L;

    /**
     * Static, so one protocol choice covers all instances; it stays true only if every reflective
     * lookup in the static block succeeds.
     */
    private static boolean useNewInvoke;

    /**
     * These four Method handles are filled only on the Method-based path and are never read when
     * useNewInvoke is false.
     */
    private static Method $method_createDataCall_0;

    private static Method $method_onConnection_1;

    private static Method $method_onEndOfConnection_2;

    private static Method $method_sendShortMessage_3;

    /**
     * Lazily filled Class caches: each is checked for null first and assigned through class$ on
     * first use, so each class name is looked up once.
     */
    static Class class$java$rmi$server$RemoteRef;

    static Class class$java$rmi$Remote;

    static Class class$java$lang$reflect$Method;

    static Class array$Ljava$lang$Object;

    static Class class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IDataCallCreator;

    static Class class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$CgsAddress;

    static Class class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IConnectionNotifiable;

    static Class class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IShortMessageSender;

    static Class class$com$slb$tt$atf$OutgoingShortMessage;

    /**
     * The proxy itself is Serializable through RemoteStub, so it can be passed to and from remote
     * calls.
     */
    private static final long serialVersionUID = 2L;

    static {
        // Any NoSuchMethodException in this block, whether from the RemoteRef probe or from a
        // later interface lookup, leaves useNewInvoke false.
        try {
            // The 1.2 stub protocol is used when RemoteRef.invoke(Remote, Method, Object[], long) exists
            Class remoteRefClass;
            if (class$java$rmi$server$RemoteRef != null)
                remoteRefClass = class$java$rmi$server$RemoteRef;
            else {
                remoteRefClass = class$("java.rmi.server.RemoteRef");
                class$java$rmi$server$RemoteRef = remoteRefClass;
            }
            // This lookup is only a probe: its result is discarded, and reaching the next line
            // proves the four-argument invoke exists.
            remoteRefClass.getMethod
                                ("invoke",
                                 (new Class[]
				  { (class$java$rmi$Remote != null
				     ? class$java$rmi$Remote
				     : (class$java$rmi$Remote
					= class$("java.rmi.Remote"))),
				    (class$java$lang$reflect$Method != null
				     ? class$java$lang$reflect$Method
				     : ((class$java$lang$reflect$Method)
					= class$("java.lang.reflect.Method"))),
				    ((array$Ljava$lang$Object == null)
				     ? (array$Ljava$lang$Object
					= class$("[Ljava.lang.Object;"))
				     : array$Ljava$lang$Object),
				    java.lang.Long.TYPE }));
            // Set before the interface lookups below; if one of them fails, the catch resets the
            // flag to false.
            useNewInvoke = true;
            Class dataCallCreatorClass;
            if (class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IDataCallCreator != null)
                dataCallCreatorClass = class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IDataCallCreator;
            else {
                dataCallCreatorClass = class$("com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.IDataCallCreator");
                class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IDataCallCreator = dataCallCreatorClass;
            }
            Class cgsAddressClass;
            if (class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$CgsAddress != null)
                cgsAddressClass = class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$CgsAddress;
            else {
                cgsAddressClass = class$("com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress");
                class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$CgsAddress = cgsAddressClass;
            }
            // The parameter types must match the interface exactly (CgsAddress, int, boolean), or
            // getMethod throws and the fallback protocol is used instead.
            $method_createDataCall_0 = (dataCallCreatorClass.getMethod
                                        ("createDataCall",
                                         (new Class[]
					  { cgsAddressClass, java.lang.Integer.TYPE,
					    java.lang.Boolean.TYPE })));
            Class connectionNotifiableClass;
            if (class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IConnectionNotifiable != null)
                connectionNotifiableClass = class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IConnectionNotifiable;
            else {
                connectionNotifiableClass = class$("com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.IConnectionNotifiable");
                class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IConnectionNotifiable = connectionNotifiableClass;
            }
            $method_onConnection_1 = connectionNotifiableClass.getMethod("onConnection", new Class[0]);
            Class endOfConnectionNotifiableClass;
            // Finds the cache already filled by the previous lookup, so the same
            // IConnectionNotifiable class is reused.
            if (class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IConnectionNotifiable != null)
                endOfConnectionNotifiableClass = class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IConnectionNotifiable;
            else {
                endOfConnectionNotifiableClass = class$("com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.IConnectionNotifiable");
                class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IConnectionNotifiable = endOfConnectionNotifiableClass;
            }
            $method_onEndOfConnection_2 = endOfConnectionNotifiableClass.getMethod("onEndOfConnection", new Class[0]);
            Class shortMessageSenderClass;
            if (class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IShortMessageSender != null)
                shortMessageSenderClass = class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IShortMessageSender;
            else {
                shortMessageSenderClass = class$("com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.IShortMessageSender");
                class$com$slb$tt$genSrv$Services$StackManager$Cgs$Layer$IShortMessageSender = shortMessageSenderClass;
            }
            Class shortMessageClass;
            if (class$com$slb$tt$atf$OutgoingShortMessage != null)
                shortMessageClass = class$com$slb$tt$atf$OutgoingShortMessage;
            else {
                shortMessageClass = class$("com.lordevik.tt.atf.OutgoingShortMessage");
                class$com$slb$tt$atf$OutgoingShortMessage = shortMessageClass;
            }
            // The short message class is resolved by name, so it must be loadable here; otherwise
            // class$ throws NoClassDefFoundError, which this catch does not handle.
            $method_sendShortMessage_3 = (shortMessageSenderClass.getMethod
                                          ("sendShortMessage",
                                           (new Class[]
					    { shortMessageClass, java.lang.Integer.TYPE })));
        } catch (NoSuchMethodException nosuchmethodexception) {
            // Reached when any method lookup fails; each call then uses newCall with the
            // operations table and interfaceHash.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves the remote reference unset; a call made through an instance built this way has no ref
     * to invoke.
     */
    public ModemManagementLayer$ModemManagementLayerRmiServer_Stub() {
    }

    /**
     * The given reference carries every call below through the inherited ref field.
     */
    public ModemManagementLayer$ModemManagementLayerRmiServer_Stub(RemoteRef remoteref) {
        super(remoteref);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so a
     * missing class aborts class initialization instead of falling back.
     */
    static Class class$(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Sends the address, profile number and user-call flag to the remote createDataCall and
     * returns the boolean the remote side reports.
     */
    public boolean createDataCall(CgsAddress address, int i, boolean bool) throws RemoteException {
        try {
            boolean result;
            if (useNewInvoke) {
                // The long constant is this method's hash, and the remote side must compute the
                // same value; the int and boolean are boxed because invoke takes Object[].
                Object object
                    = ref.invoke(this, $method_createDataCall_0,
                                 (new Object[]
				  { address, new Integer(i),
				    new Boolean(bool) }),
                                 4962817089796086196L);
                // The reply comes back boxed; a null or non-Boolean reply would raise a
                // RuntimeException that the first catch passes on unchanged.
                result = ((Boolean) object).booleanValue();
            } else {
                // Index 0 selects the createDataCall entry of the operations table.
                RemoteCall remotecall
                    = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    // Arguments are written in parameter order (object, int, boolean); the remote
                    // side reads them in that same order, so changing it breaks the call.
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(address);
                    objectoutput.writeInt(i);
                    objectoutput.writeBoolean(bool);
                } catch (IOException ioexception) {
                    throw new MarshalException("error marshalling arguments",
                                               ioexception);
                }
                // Performs the call; a remote failure surfaces here as an exception before any
                // reply is read.
                ref.invoke(remotecall);
                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    result = objectinput.readBoolean();
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                                                 ioexception);
                } finally {
                    // In a finally block, so the call is released whether reading the reply
                    // succeeds or throws.
                    ref.done(remotecall);
                }
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            // Unchecked exceptions and RemoteExceptions are rethrown as they are; only other
            // checked exceptions are wrapped in UnexpectedException.
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",
                                          exception);
        }
    }

    /**
     * Tells the remote side a connection was established; it passes no arguments and reads no
     * reply.
     */
    public void onConnection() throws RemoteException {
        try {
            // A null argument array is passed because the method takes no parameters.
            if (useNewInvoke)
                ref.invoke(this, $method_onConnection_1, null,
                           -1579671400884285747L);
            else {
                // Index 1 selects onConnection; done is called right after invoke since there is
                // no reply to read.
                RemoteCall remotecall
                    = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",
                                          exception);
        }
    }

    public void onEndOfConnection() throws RemoteException {
        try {
            if (useNewInvoke)
                ref.invoke(this, $method_onEndOfConnection_2, null,
                           -873769655681143682L);
            else {
                RemoteCall remotecall
                    = ref.newCall(this, operations, 2, interfaceHash);
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception",
                                          exception);
        }
    }

    /**
     * Same two paths as createDataCall, with the message object and identifier as arguments and
     * operation index 3 on the fallback path.
     */
    public boolean sendShortMessage(OutgoingShortMessage message, int i)
        throws RemoteException {
        try {
            boolean result;
            if (useNewInvoke) {
                // -6696969325494490640L is the method hash for sendShortMessage and must match the
                // server.
                Object object
                    = ref.invoke(this, $method_sendShortMessage_3,
                                 new Object[]
                                 { message, new Integer(i) },
                                 -6696969325494490640L);
                result = ((Boolean) object).booleanValue();
            } else {
                RemoteCall remotecall
                    = ref.newCall(this, operations, 3, interfaceHash);
                try {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // The message is written with writeObject, so it must be serializable,
                    // followed by the int identifier in parameter order.
                    objectoutput.writeObject(message);
                    objectoutput.writeInt(i);
                } catch (IOException ioexception) {
                    throw new MarshalException("error marshalling arguments",
                                               ioexception);
                }
                ref.invoke(remotecall);
                try {
                    ObjectInput objectinput = remotecall.getInputStream();
                    result = objectinput.readBoolean();
                } catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling return",
                                                 ioexception);
                } finally {
                    // Releases the call in finally even when reading the boolean reply fails.
                    ref.done(remotecall);
                }
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            // A checked exception not declared by the interface reaches the caller as
            // UnexpectedException with the original as its cause.
            throw new UnexpectedException("undeclared checked exception",
                                          exception);
        }
    }
}
