/*
 * Client-side proxy for the user administration remote service: each public method forwards one
 * call through the RemoteRef held by RemoteStub and returns the server's reply. A static
 * initializer checks whether RemoteRef offers the reflective invoke(Remote, Method, Object[],
 * long) and resolves a Method for every remote operation. When all of that succeeds, calls pass
 * boxed arguments and a per-method hash. Otherwise each call builds a RemoteCall from the
 * operations table, writes its arguments in parameter order, invokes, reads any result and
 * releases the call. A shared catch chain passes declared exceptions through and wraps any other
 * checked exception in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

/**
 * Builds on RemoteStub, whose protected ref field is the transport every method below uses, and
 * implements both IUserAdministrator and IRemoteService so callers can hold it as either type.
 * Because the class is final, no subclass can change how calls are marshalled or which path is
 * taken.
 */
public final class UserAdministrator_Stub
        extends RemoteStub
        implements IUserAdministrator, Remote, IRemoteService
{
    /**
     * Operation descriptors used only by the legacy path. The int passed to newCall is an index
     * into this array, so the 48 entries (0 to 47) must keep this order. That index also matches
     * the numeric suffix of each $method_ field. Inserting or reordering an entry without
     * renumbering every newCall call would send requests under the wrong signature.
     */
    private static final Operation[] operations = {
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.IUser authenticateUser(com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticationDataProvider)"),
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticateUserResult authenticateUser2(com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticationDataProvider)"),
        new Operation("void cleanAndDisconnectClientData(java.lang.String[])"),
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup createGroup()"),
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup createGroup(int)"),
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.IUser createUser(int)"),
        new Operation("void deleteFilterDataProvider(com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider)"),
        new Operation("void deleteGroup(int)"),
        new Operation("void deleteUser(int)"),
        new Operation("void disconnectUser()"),
        new Operation("void disconnectUser(java.lang.String)"),
        new Operation("java.util.Collection getAllConnectedUsersSessionInfo()"),
        new Operation("java.util.Collection getAvailableLocales()"),
        new Operation("long getDebugMask()"),
        new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.FilterOwner getFdpOwner(java.lang.String)"),
        new Operation("java.util.Map getFdpOwners()"),
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider getFilterDataProvider(java.lang.String)"),
        new Operation("java.util.Collection getFilterDataProviders(java.lang.Class)"),
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup getGroup(java.lang.String)"),
        new Operation("java.util.Collection getGroups()"),
        new Operation("java.util.Collection getGroups(com.lordevik.tt.genSrv.Services.UserAdministrator.GroupFilterDataProvider)"),
        new Operation("java.lang.String getId()"),
        new Operation("java.util.Collection getManagingGroupsForGroup(int)"),
        new Operation("java.util.Collection getManagingGroupsForUser(int)"),
        new Operation("java.util.Collection getManagingUsersForGroup(int)"),
        new Operation("java.util.Collection getManagingUsersForUser(int)"),
        new Operation("java.util.Collection getModules()"),
        new Operation("java.util.Properties getPublicProperties()"),
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.IUser getUser(int)"),
        new Operation("com.lordevik.tt.genSrv.Services.UserAdministrator.IUser getUser(java.lang.String)"),
        new Operation("com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo getUserSessionInfo(java.lang.String)"),
        new Operation("java.util.Collection getUsers(com.lordevik.tt.genSrv.Services.UserAdministrator.UserFilterDataProvider)"),
        new Operation("java.util.Collection getUsersForGroup(int)"),
        new Operation("java.util.Collection getVisibleFdpForUser(int)"),
        new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
        new Operation("void ping()"),
        new Operation("void saveFilterDataProvider(com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider)"),
        new Operation("void saveGroup(com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup)"),
        new Operation("void saveUser(com.lordevik.tt.genSrv.Services.UserAdministrator.IUser)"),
        new Operation("void sendMessageToUser(com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo, com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo, java.lang.String)"),
        new Operation("void setDebugMask(long)"),
        new Operation("void setFdpOwner(java.lang.String, com.lordevik.tt.genSrv.Services.UserAdministrator.FilterOwner)"),
        new Operation("void setManagersForGroup(int, int[], int[])"),
        new Operation("void setManagersForUser(int, int[], int[])"),
        new Operation("void setUserConnected(com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo)"),
        new Operation("void setUsersForGroup(int[], int)"),
        new Operation("void updateClientHostActivity(java.lang.String)")
    };
    
    /**
     * Sent with every legacy newCall so the receiving side can check that both ends were built
     * against the same interface. It plays no part in the reflective path, which sends a separate
     * per-method hash. Changing it on one side only makes every legacy call fail to match.
     */
    private static final long interfaceHash = 7714724027055063983L;
    /**
     * Fixes the serialized-form version of the stub itself. The stub is Serializable through
     * RemoteStub and is copied between JVMs whenever the remote reference is passed along.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Chooses between the two call paths for every method. It is set only by the static
     * initializer: true only if RemoteRef has the four-argument invoke and every Method lookup
     * succeeds. Any NoSuchMethodException during those lookups resets it to false.
     */
    private static boolean useNewInvoke;
    /**
     * Method handles on the remote interfaces, filled in by the static initializer and handed to
     * RemoteRef.invoke on the reflective path. Each field's number is the same index the legacy
     * path passes to newCall. These fields are read only inside useNewInvoke branches, so they are
     * never used while they may be unresolved.
     */
    private static java.lang.reflect.Method $method_authenticateUser_0;
    private static java.lang.reflect.Method $method_authenticateUser2_1;
    private static java.lang.reflect.Method $method_cleanAndDisconnectClientData_2;
    private static java.lang.reflect.Method $method_createGroup_3;
    private static java.lang.reflect.Method $method_createGroup_4;
    private static java.lang.reflect.Method $method_createUser_5;
    private static java.lang.reflect.Method $method_deleteFilterDataProvider_6;
    private static java.lang.reflect.Method $method_deleteGroup_7;
    private static java.lang.reflect.Method $method_deleteUser_8;
    private static java.lang.reflect.Method $method_disconnectUser_9;
    private static java.lang.reflect.Method $method_disconnectUser_10;
    private static java.lang.reflect.Method $method_getAllConnectedUsersSessionInfo_11;
    private static java.lang.reflect.Method $method_getAvailableLocales_12;
    private static java.lang.reflect.Method $method_getDebugMask_13;
    private static java.lang.reflect.Method $method_getDispatcherProxy_14;
    private static java.lang.reflect.Method $method_getFdpOwner_15;
    private static java.lang.reflect.Method $method_getFdpOwners_16;
    private static java.lang.reflect.Method $method_getFilterDataProvider_17;
    private static java.lang.reflect.Method $method_getFilterDataProviders_18;
    private static java.lang.reflect.Method $method_getGroup_19;
    private static java.lang.reflect.Method $method_getGroups_20;
    private static java.lang.reflect.Method $method_getGroups_21;
    private static java.lang.reflect.Method $method_getId_22;
    private static java.lang.reflect.Method $method_getManagingGroupsForGroup_23;
    private static java.lang.reflect.Method $method_getManagingGroupsForUser_24;
    private static java.lang.reflect.Method $method_getManagingUsersForGroup_25;
    private static java.lang.reflect.Method $method_getManagingUsersForUser_26;
    private static java.lang.reflect.Method $method_getModules_27;
    private static java.lang.reflect.Method $method_getPublicProperties_28;
    private static java.lang.reflect.Method $method_getUser_29;
    private static java.lang.reflect.Method $method_getUser_30;
    private static java.lang.reflect.Method $method_getUserSessionInfo_31;
    private static java.lang.reflect.Method $method_getUsers_32;
    private static java.lang.reflect.Method $method_getUsersForGroup_33;
    private static java.lang.reflect.Method $method_getVisibleFdpForUser_34;
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_35;
    private static java.lang.reflect.Method $method_ping_36;
    private static java.lang.reflect.Method $method_saveFilterDataProvider_37;
    private static java.lang.reflect.Method $method_saveGroup_38;
    private static java.lang.reflect.Method $method_saveUser_39;
    private static java.lang.reflect.Method $method_sendMessageToUser_40;
    private static java.lang.reflect.Method $method_setDebugMask_41;
    private static java.lang.reflect.Method $method_setFdpOwner_42;
    private static java.lang.reflect.Method $method_setManagersForGroup_43;
    private static java.lang.reflect.Method $method_setManagersForUser_44;
    private static java.lang.reflect.Method $method_setUserConnected_45;
    private static java.lang.reflect.Method $method_setUsersForGroup_46;
    private static java.lang.reflect.Method $method_updateClientHostActivity_47;
    
    /**
     * Class objects cached for the static initializer. Each is tested for null, loaded once
     * through class$ and then reused, so a type needed by several lookups is fetched by name only
     * once. For example, the String cache is filled on its first use and shared by about a dozen
     * later lookups.
     */
    static java.lang.Class class$java$rmi$server$RemoteRef;
    static java.lang.Class class$java$rmi$Remote;
    static java.lang.Class class$java$lang$reflect$Method;
    static java.lang.Class array$Ljava$lang$Object;
    static java.lang.Class class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator;
    static java.lang.Class class$com$slb$tt$genSrv$Services$UserAdministrator$AuthenticationDataProvider;
    static java.lang.Class array$Ljava$lang$String;
    static java.lang.Class class$com$slb$tt$genSrv$Services$UserAdministrator$GenericFilterDataProvider;
    static java.lang.Class class$java$lang$String;
    static java.lang.Class class$com$slb$tt$genSrv$ServiceManager$IRemoteService;
    static java.lang.Class class$java$lang$Class;
    static java.lang.Class class$com$slb$tt$genSrv$Services$UserAdministrator$GroupFilterDataProvider;
    static java.lang.Class class$com$slb$tt$genSrv$Services$UserAdministrator$UserFilterDataProvider;
    static java.lang.Class class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker;
    static java.lang.Class array$Ljava$lang$Class;
    static java.lang.Class class$com$slb$tt$genSrv$Services$UserAdministrator$IUserGroup;
    static java.lang.Class class$com$slb$tt$genSrv$Services$UserAdministrator$IUser;
    static java.lang.Class class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo;
    static java.lang.Class class$com$slb$tt$genSrv$Services$UserAdministrator$FilterOwner;
    static java.lang.Class array$I;
    
    /**
     * Passes no reference to the superclass, so ref starts unset. Every method here dereferences
     * ref, so a stub built this way works only after a reference is restored, as happens when a
     * stub is deserialized.
     */
    public UserAdministrator_Stub() {
        super();
    }
    
    /**
     * Normal construction: the given RemoteRef becomes the transport for every call made through
     * this stub.
     */
    public UserAdministrator_Stub(RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Sends an AuthenticationDataProvider and returns the IUser the server reports for it. Besides
     * FailedRequestException, this method lets UserNotAuthorizedException and
     * UserNotFoundException reach the caller unchanged. Each has its own catch below, so none of
     * them is wrapped as unexpected.
     */
    public IUser authenticateUser(AuthenticationDataProvider provider)
            throws FailedRequestException, UserNotAuthorizedException,
            UserNotFoundException, RemoteException {
        try {
            // Reflective path: the provider goes into a one-element argument array alongside the
            // fixed method hash, and RemoteRef.invoke does all marshalling. The Object result is
            // cast to IUser. A null reply returns null; a reply of another type raises
            // ClassCastException, which the first catch rethrows.
            if (useNewInvoke) {
                java.lang.Object ret = ref.invoke(this,
                        $method_authenticateUser_0, new java.lang.Object[] {
                    provider }, 1997296234423829557L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUser) ret;
            } else {
                // Legacy path: operation index 0 selects the authenticateUser entry of operations,
                // paired with the shared interfaceHash.
                RemoteCall call = ref.newCall(this, operations, 0,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // An IOException while writing, for example when the provider's object graph
                    // holds something not serializable, becomes MarshalException before anything
                    // is sent. That is a RemoteException, so the catch chain rethrows it as is.
                    out.writeObject(provider);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                // Sends the request and waits for the reply. An exception raised by the server
                // surfaces from this call and goes straight to the catch chain without entering
                // the read block.
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    // Reads the single return object. ClassNotFoundException arises when the reply
                    // names a class this side cannot load; it and IOException are both reported as
                    // UnmarshalException.
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUser) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    // Runs whether the read succeeds, fails to unmarshal, or the cast throws, and
                    // it completes before the value reaches the caller. The call is therefore
                    // released on every path through the read block.
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            // Catch order matters here. RuntimeException comes first, so unchecked failures such
            // as a bad cast or an IllegalArgumentException from the server pass through unchanged.
            // RemoteException comes next and also covers MarshalException and UnmarshalException
            // raised above.
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (UserNotAuthorizedException ex) {
            throw ex;
        } catch (UserNotFoundException ex) {
            throw ex;
        } catch (Exception ex) {
            // A checked exception that the method does not declare ends up here and is wrapped in
            // UnexpectedException. That type is itself a RemoteException, so callers only ever see
            // the declared types, runtime exceptions and errors.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Same request shape as authenticateUser, a single AuthenticationDataProvider, but the reply
     * is cast to AuthenticateUserResult. It uses a different method hash and operation index 1,
     * which keeps the two requests apart on the server. It also declares the same three
     * application exceptions.
     */
    public AuthenticateUserResult authenticateUser2(
            AuthenticationDataProvider provider) throws FailedRequestException,
            UserNotAuthorizedException, UserNotFoundException, RemoteException {
        try {
            if (useNewInvoke) {
                // The hash constant must match the one the server computes for authenticateUser2.
                // Reusing the authenticateUser hash would route the call to the other operation,
                // whose reply is an IUser and would fail the cast on the next line.
                java.lang.Object ret = ref.invoke(this,
                        $method_authenticateUser2_1, new java.lang.Object[] {
                    provider }, -7445014786260124927L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticateUserResult) ret;
            } else {
                // Index 1 must stay aligned with the authenticateUser2 entry in operations; the
                // reflective field for this call carries the same suffix.
                RemoteCall call = ref.newCall(this, operations, 1,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(provider);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    // Within the read try, a reply of the wrong type fails this cast with
                    // ClassCastException. The finally still releases the call, and the exception
                    // then leaves through the RuntimeException catch.
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticateUserResult) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (UserNotAuthorizedException ex) {
            throw ex;
        } catch (UserNotFoundException ex) {
            throw ex;
        } catch (Exception ex) {
            // UserNotAuthorizedException and UserNotFoundException are caught before this line, so
            // only undeclared checked exceptions are wrapped here.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Void call that carries a String array of client ids. The array is written as one object, so
     * null or an empty array reaches the server as is. Only RemoteException is declared, so a
     * checked application exception from the server arrives wrapped in UnexpectedException.
     */
    public void cleanAndDisconnectClientData(String[] clientIds)
            throws RemoteException {
        try {
            if (useNewInvoke) {
                // The whole array becomes a single element of the argument list, because invoke
                // expects one entry per declared parameter. Passing clientIds itself as the
                // Object[] would spread the ids over several parameters and not match the
                // one-parameter method.
                ref.invoke(this,
                        $method_cleanAndDisconnectClientData_2,
                        new java.lang.Object[] { clientIds },
                        -2026701094748805831L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 2,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The array is written as one object: a null array, an empty array and a
                    // filled array all take one writeObject.
                    out.writeObject(clientIds);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                // There is no result to read, so the call is released as soon as invoke returns
                // normally.
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            // The method declares no application exception, so any checked exception other than
            // RemoteException is wrapped here.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Asks the server to create a group and returns it as an IUserGroup. This overload takes no
     * arguments, so neither path writes anything before the call. FailedRequestException is the
     * only application exception passed through unchanged.
     */
    public IUserGroup createGroup() throws FailedRequestException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // With no parameters, null is passed in place of an argument array; the method
                // hash alone tells this overload apart from createGroup(int).
                java.lang.Object ret = ref.invoke(this, $method_createGroup_3,
                        null, 7975692564426185152L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup) ret;
            } else {
                // Index 3 is the no-argument createGroup entry; nothing is written, so invoke
                // follows newCall directly.
                RemoteCall call = ref.newCall(this, operations, 3,
                        interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Creates a group under a caller-chosen id. It is told apart from createGroup() by operation
     * index 4 instead of 3 and by its own method hash. Its Method handle is resolved with
     * int.class, so the parameter must stay a primitive int for the lookup to succeed.
     */
    public IUserGroup createGroup(int groupId) throws FailedRequestException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // The int is boxed into an Integer because the argument list is an Object[]. For
                // example, groupId 7 travels as an Integer holding 7 on this path, but as four raw
                // bytes through writeInt on the legacy path.
                java.lang.Object ret = ref.invoke(this,
                        $method_createGroup_4,
                        new java.lang.Object[] { new Integer(groupId) },
                        -2685551084843919337L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 4,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Written with writeInt, not writeObject, so the receiving side must read
                    // exactly a primitive int at this position.
                    out.writeInt(groupId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Creates a user with the given id and returns it. IllegalArgumentException is listed in the
     * throws clause but needs no catch of its own: it is a RuntimeException and leaves through the
     * first catch unchanged.
     */
    public IUser createUser(int userId) throws FailedRequestException,
            IllegalArgumentException, RemoteException {
        try {
            if (useNewInvoke) {
                // The user id is boxed to Integer to fit the Object[] argument list, mirroring
                // createGroup(int).
                java.lang.Object ret = ref.invoke(this,
                        $method_createUser_5,
                        new java.lang.Object[] { new Integer(userId) },
                        3423630953397312478L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUser) ret;
            } else {
                // Index 5 is the createUser(int) entry; the reply is read and cast to IUser below.
                RemoteCall call = ref.newCall(this, operations, 5,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // A primitive int goes on the stream; the server side must read an int here to
                    // keep the stream in step.
                    out.writeInt(userId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUser) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Removes a filter data provider by sending the whole provider object rather than its name.
     * The call returns nothing, and FailedRequestException is the only application exception
     * passed through.
     */
    public void deleteFilterDataProvider(GenericFilterDataProvider provider)
            throws FailedRequestException, IllegalArgumentException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // The result of invoke is ignored because the remote method is void.
                ref.invoke(this,
                        $method_deleteFilterDataProvider_6,
                        new java.lang.Object[] { provider }, 6955636721986251852L);
            } else {
                // Index 6 selects deleteFilterDataProvider; the provider is serialized as one
                // object below.
                RemoteCall call = ref.newCall(this, operations, 6,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(provider);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                // Reached only after invoke returns normally; there is nothing to read before
                // releasing the call.
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Deletes a group by numeric id and returns nothing. FailedRequestException passes through,
     * and IllegalArgumentException, being unchecked, passes through the first catch.
     */
    public void deleteGroup(int groupId) throws FailedRequestException,
            IllegalArgumentException, RemoteException {
        try {
            if (useNewInvoke) {
                // The group id is boxed to Integer for the argument array; the result of invoke is
                // discarded.
                ref.invoke(this,
                        $method_deleteGroup_7,
                        new java.lang.Object[] { new Integer(groupId) },
                        8726512588392049529L);
            } else {
                // Index 7 is deleteGroup; its int argument is written raw below.
                RemoteCall call = ref.newCall(this, operations, 7,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt(groupId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Deletes a user by numeric id. It is shaped like deleteGroup, with its own hash and index 8.
     */
    public void deleteUser(int userId) throws FailedRequestException,
            IllegalArgumentException, RemoteException {
        try {
            if (useNewInvoke) {
                // The boxed user id is the only argument; invoke's result is ignored.
                ref.invoke(this, $method_deleteUser_8,
                        new java.lang.Object[] { new Integer(userId) },
                        -6557420434786712684L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 8,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // A raw int goes on the stream, in the same encoding as deleteGroup but under
                    // a different operation index.
                    out.writeInt(userId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * No-argument overload of disconnectUser. The server decides whom to disconnect; nothing on
     * this side identifies the target. Only RemoteException is declared.
     */
    public void disconnectUser() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Null is passed as the argument array; the hash distinguishes this overload from
                // disconnectUser(String).
                ref.invoke(this,
                        $method_disconnectUser_9, null,
                        -5328604424111221169L);
            } else {
                // Index 9 is the no-argument overload; index 10 is the String one.
                RemoteCall call = ref.newCall(this, operations, 9,
                        interfaceHash);
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Overload that names the user to disconnect. A null name is serialized as null and sent;
     * nothing here checks it.
     */
    public void disconnectUser(String name) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The single String argument goes into a one-element array under this overload's
                // own hash.
                ref.invoke(this,
                        $method_disconnectUser_10,
                        new java.lang.Object[] { name }, 7557407857296133238L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 10,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeObject is used for the String, so a null name is encoded as a null
                    // reference rather than rejected.
                    out.writeObject(name);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns a raw Collection of session information for connected users. The element types are
     * not checked on this side, so callers must cast each element themselves.
     */
    public Collection getAllConnectedUsersSessionInfo() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Null arguments; the reply is cast only to Collection, so the elements are not
                // inspected here.
                java.lang.Object ret = ref.invoke(this,
                        $method_getAllConnectedUsersSessionInfo_11, null,
                        7652372921503069308L);
                return (java.util.Collection) ret;
            } else {
                // Index 11; no arguments are written, so the request carries only the operation
                // and interfaceHash.
                RemoteCall call = ref.newCall(this, operations, 11,
                        interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    // The cast checks only the container type; a reply holding unexpected element
                    // types passes here and fails later, in the caller.
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Fetches the server's available locales as a raw Collection; the element type is not fixed by
     * this signature.
     */
    public Collection getAvailableLocales() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Null arguments with this method's own hash; the reply is cast to Collection
                // only.
                java.lang.Object ret = ref.invoke(this,
                        $method_getAvailableLocales_12, null,
                        -636201550311567509L);
                return (java.util.Collection) ret;
            } else {
                // Index 12 is getAvailableLocales; like the other no-argument getters, it writes
                // nothing before invoke.
                RemoteCall call = ref.newCall(this, operations, 12,
                        interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the debug mask as a primitive long. The two paths decode it differently: the
     * reflective path gets a boxed Long and unboxes it, while the legacy path reads eight raw
     * bytes.
     */
    public long getDebugMask() throws RemoteException {
        try {
            if (useNewInvoke) {
                // This Method is resolved on IRemoteService rather than the user administration
                // interface, because the hash and handle belong to that interface's declaration.
                java.lang.Object ret = ref.invoke(this,
                        $method_getDebugMask_13, null, 8849352037696247445L);
                // The cast assumes RemoteRef returns primitive results boxed as Long; any other
                // wrapper type would raise ClassCastException.
                return ((Long) ret).longValue();
            } else {
                RemoteCall call = ref.newCall(this, operations, 13,
                        interfaceHash);
                ref.invoke(call);
                try {
                    long result;
                    ObjectInput in = call.getInputStream();
                    // readLong reads the primitive directly, so there is no ClassNotFoundException
                    // to catch in this block, unlike the object-returning methods.
                    result = in.readLong();
                    return result;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    // Still in a finally, so the call is released even when readLong fails with an
                    // IOException that becomes UnmarshalException.
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the server's IRemoteEventDispatcherProxy, one of the IRemoteService operations.
     * Whatever object the server sends is cast to that interface type.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy()
            throws RemoteException {
        try {
            if (useNewInvoke) {
                // The Method used here comes from IRemoteService, as set up in the static
                // initializer.
                java.lang.Object ret = ref.invoke(this,
                        $method_getDispatcherProxy_14, null,
                        -3526102183012482597L);
                return (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy) ret;
            } else {
                // Index 14 is getDispatcherProxy; nothing is written before invoke.
                RemoteCall call = ref.newCall(this, operations, 14,
                        interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Looks up the FilterOwner recorded for a filter data provider name. Only RemoteException is
     * declared, so an undeclared checked exception from the server arrives wrapped.
     */
    public FilterOwner getFdpOwner(String fdpName) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The name is the single argument; the reply is cast to FilterOwner, and null
                // passes the cast unchanged.
                java.lang.Object ret = ref.invoke(this,
                        $method_getFdpOwner_15, new java.lang.Object[] { fdpName },
                        -3834779921632235871L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.FilterOwner) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 15,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The name travels as a serialized String; a null name is sent as a null
                    // reference.
                    out.writeObject(fdpName);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.FilterOwner) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns all provider owners as a raw Map. Key and value types are not checked on this side.
     */
    public Map getFdpOwners() throws RemoteException {
        try {
            if (useNewInvoke) {
                // No arguments; the reply is cast only to Map.
                java.lang.Object ret = ref.invoke(this,
                        $method_getFdpOwners_16, null, -4380642501161676150L);
                return (java.util.Map) ret;
            } else {
                // Index 16 is getFdpOwners; note that index 15 is the single-name lookup
                // getFdpOwner.
                RemoteCall call = ref.newCall(this, operations, 16,
                        interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Map) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Fetches one GenericFilterDataProvider by name. FailedRequestException is passed through;
     * other checked failures are wrapped.
     */
    public GenericFilterDataProvider getFilterDataProvider(String name)
            throws FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                // A one-element argument array holds the name; the reply is cast to
                // GenericFilterDataProvider.
                java.lang.Object ret = ref.invoke(this,
                        $method_getFilterDataProvider_17,
                        new java.lang.Object[] { name }, -3458531916699621568L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 17,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The name is serialized with writeObject at index 17.
                    out.writeObject(name);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Lists filter data providers for a given Class. The Class object itself is serialized, so the
     * receiving side must be able to resolve that class or the call fails there.
     */
    public Collection getFilterDataProviders(Class providerClass)
            throws FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                // The Class argument sits in the Object[] like any other object; its lookup type
                // in the static initializer is java.lang.Class.
                java.lang.Object ret = ref.invoke(this,
                        $method_getFilterDataProviders_18,
                        new java.lang.Object[] { providerClass }, -2271101097028213853L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 18,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Serializing a Class writes its descriptor, not an instance, so no object of
                    // providerClass is needed to make the call.
                    out.writeObject(providerClass);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Looks up a group by name. It passes through UserGroupNotFoundException in addition to
     * FailedRequestException, so a missing group reaches the caller as that checked type and is
     * not wrapped.
     */
    public IUserGroup getGroup(String groupName) throws FailedRequestException,
            UserGroupNotFoundException, RemoteException {
        try {
            if (useNewInvoke) {
                // The group name is the single argument; the reply is cast to IUserGroup.
                java.lang.Object ret = ref.invoke(this, $method_getGroup_19,
                        new java.lang.Object[] { groupName }, 6027634848182752503L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 19,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The name is written as an object at index 19.
                    out.writeObject(groupName);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (UserGroupNotFoundException ex) {
            // This is the catch that keeps a missing-group result from falling into the
            // UnexpectedException wrapper below.
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns every group as a raw Collection. This overload takes no filter and uses index 20;
     * the filtered form uses 21.
     */
    public Collection getGroups() throws FailedRequestException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // Null arguments under this overload's hash, which differs from
                // getGroups(GroupFilterDataProvider).
                java.lang.Object ret = ref.invoke(this, $method_getGroups_20,
                        null, 3915426226324793692L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 20,
                        interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Filtered form of getGroups. The GroupFilterDataProvider is serialized and sent, and the
     * server applies it. A null filter is sent as null.
     */
    public Collection getGroups(GroupFilterDataProvider filter)
            throws FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                // The filter is the only argument; the reply is cast to a raw Collection.
                java.lang.Object ret = ref.invoke(this, $method_getGroups_21,
                        new java.lang.Object[] { filter }, -327655150706399462L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 21,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeObject at index 21 sends the whole filter object graph, so everything
                    // it references must be serializable or MarshalException results.
                    out.writeObject(filter);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the service's id string, an IRemoteService operation. Only RemoteException is
     * declared.
     */
    public String getId() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Resolved on IRemoteService in the static initializer; no arguments.
                java.lang.Object ret = ref.invoke(this,
                        $method_getId_22, null, -2624672516422252640L);
                return (java.lang.String) ret;
            } else {
                // Index 22 is getId; the reply is read as an object and cast to String.
                RemoteCall call = ref.newCall(this, operations, 22,
                        interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.lang.String) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the groups that manage the given group, as a raw Collection.
     * IllegalArgumentException is declared but leaves through the RuntimeException catch.
     */
    public Collection getManagingGroupsForGroup(int groupId)
            throws FailedRequestException, IllegalArgumentException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // The group id is boxed to Integer for the reflective argument list.
                java.lang.Object ret = ref.invoke(this,
                        $method_getManagingGroupsForGroup_23,
                        new java.lang.Object[] { new Integer(groupId) },
                        5672232781309427981L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 23,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // A raw int at index 23; the reply is a raw Collection.
                    out.writeInt(groupId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the groups that manage the given user. It has the same shape as
     * getManagingGroupsForGroup but uses index 24 and its own hash.
     */
    public Collection getManagingGroupsForUser(int userId)
            throws FailedRequestException, IllegalArgumentException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // The user id is boxed to Integer; the reply is cast to Collection.
                java.lang.Object ret = ref.invoke(this,
                        $method_getManagingGroupsForUser_24,
                        new java.lang.Object[] { new Integer(userId) },
                        8411124394120559621L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 24,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Written as a primitive int; the receiving side must read an int here.
                    out.writeInt(userId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the users that manage the given group, as a raw Collection.
     */
    public Collection getManagingUsersForGroup(int groupId)
            throws FailedRequestException, IllegalArgumentException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // A boxed group id is the only argument; this is the index 25 operation.
                java.lang.Object ret = ref.invoke(this,
                        $method_getManagingUsersForGroup_25,
                        new java.lang.Object[] { new Integer(groupId) },
                        -491743772546252903L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 25,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Raw int encoding, matching the other id-based lookups.
                    out.writeInt(groupId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the users that manage the given user. It completes the set of four manager lookups,
     * which differ only by index (23 to 26) and hash.
     */
    public Collection getManagingUsersForUser(int userId)
            throws FailedRequestException, IllegalArgumentException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // The boxed user id with this operation's own hash.
                java.lang.Object ret = ref.invoke(this,
                        $method_getManagingUsersForUser_26,
                        new java.lang.Object[] { new Integer(userId) },
                        -5157680180192820103L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 26,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // A raw int at index 26.
                    out.writeInt(userId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the server's modules as a raw Collection. FailedRequestException is passed through.
     */
    public Collection getModules() throws FailedRequestException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // Null arguments; the reply is cast to Collection.
                java.lang.Object ret = ref.invoke(this, $method_getModules_27,
                        null, -3846658376315276006L);
                return (java.util.Collection) ret;
            } else {
                // Index 27 is getModules; there are no arguments to write.
                RemoteCall call = ref.newCall(this, operations, 27,
                        interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the service's public Properties, an IRemoteService operation. The reply is a
     * serialized copy, so changes the caller makes to it stay local.
     */
    public Properties getPublicProperties() throws RemoteException {
        try {
            if (useNewInvoke) {
                // This Method is resolved on IRemoteService with no parameters.
                java.lang.Object ret = ref.invoke(this,
                        $method_getPublicProperties_28, null,
                        -895610104235844413L);
                return (java.util.Properties) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 28,
                        interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    // The reply is cast to Properties; another Map type would fail here with
                    // ClassCastException.
                    return (java.util.Properties) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Looks up a user by numeric id. It passes through UserNotFoundException as well as
     * FailedRequestException.
     */
    public IUser getUser(int userId) throws FailedRequestException,
            UserNotFoundException, RemoteException {
        try {
            if (useNewInvoke) {
                // The id is boxed to Integer; the hash separates this overload from
                // getUser(String).
                java.lang.Object ret = ref.invoke(this,
                        $method_getUser_29,
                        new java.lang.Object[] { new Integer(userId) },
                        7293681431855688519L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUser) ret;
            } else {
                // Index 29 is the int overload; index 30 is the String overload.
                RemoteCall call = ref.newCall(this, operations, 29,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt(userId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUser) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (UserNotFoundException ex) {
            // Keeps a missing user as its declared checked type instead of letting it be wrapped
            // below.
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Looks up a user by name, with the same exceptions as the numeric overload.
     */
    public IUser getUser(String userName) throws FailedRequestException,
            UserNotFoundException, RemoteException {
        try {
            if (useNewInvoke) {
                // The name is the single argument under this overload's hash.
                java.lang.Object ret = ref.invoke(this,
                        $method_getUser_30,
                        new java.lang.Object[] { userName }, -4117205073131560895L);
                return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUser) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 30,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The String is written with writeObject at index 30.
                    out.writeObject(userName);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Services.UserAdministrator.IUser) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (UserNotFoundException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Fetches the IUserSessionInfo for a session id. The return type comes from the utilities
     * package, not from the user administration package.
     */
    public IUserSessionInfo getUserSessionInfo(String sessionId)
            throws RemoteException {
        try {
            if (useNewInvoke) {
                // The session id is the single argument; the reply is cast to IUserSessionInfo.
                java.lang.Object ret = ref.invoke(this,
                        $method_getUserSessionInfo_31,
                        new java.lang.Object[] { sessionId }, -3902565502262366512L);
                return (com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 31,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The session id is written as an object at index 31.
                    out.writeObject(sessionId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Lists users matching a UserFilterDataProvider, which is serialized and applied by the
     * server.
     */
    public Collection getUsers(UserFilterDataProvider filter)
            throws FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                // The filter is the single argument; the reply is a raw Collection.
                java.lang.Object ret = ref.invoke(this, $method_getUsers_32,
                        new java.lang.Object[] { filter }, 1256823994895823909L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 32,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeObject at index 32 sends the filter's whole object graph.
                    out.writeObject(filter);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the users belonging to a group, as a raw Collection.
     */
    public Collection getUsersForGroup(int groupId) throws FailedRequestException,
            IllegalArgumentException, RemoteException {
        try {
            if (useNewInvoke) {
                // The group id is boxed to Integer under this operation's hash.
                java.lang.Object ret = ref.invoke(this,
                        $method_getUsersForGroup_33,
                        new java.lang.Object[] { new Integer(groupId) },
                        -2709951408885625927L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 33,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // A raw int at index 33.
                    out.writeInt(groupId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the filter data providers visible to a user. Only RemoteException is declared, so
     * even a FailedRequestException from the server would arrive wrapped as UnexpectedException.
     */
    public Collection getVisibleFdpForUser(int userId) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The user id is boxed to Integer; the reply is cast to Collection.
                java.lang.Object ret = ref.invoke(this,
                        $method_getVisibleFdpForUser_34,
                        new java.lang.Object[] { new Integer(userId) },
                        -1590426182724775679L);
                return (java.util.Collection) ret;
            } else {
                RemoteCall call = ref.newCall(this, operations, 34,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // A raw int at index 34.
                    out.writeInt(userId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    java.lang.Object ret = in.readObject();
                    return (java.util.Collection) ret;
                } catch (java.io.IOException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return",
                            ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Generic dispatch through the server's ISessionIDInvoker interface: it names a method, its
     * parameter types and its arguments, on behalf of a session. Unlike every other method, it has
     * no try or catch, because it declares Exception. Whatever the call throws therefore reaches
     * the caller as thrown, with no UnexpectedException wrapping.
     */
    public Object invokeMethodWithSessionID(String sessionId, String methodName,
            Class[] parameterTypes, Object[] args) throws Exception, RemoteException {
        if (useNewInvoke) {
            // All four arguments go into one array, in declaration order, with no boxing, because
            // each is already an object or an array.
            java.lang.Object ret = ref.invoke(this,
                    $method_invokeMethodWithSessionID_35, new java.lang.Object[] {
                sessionId, methodName, parameterTypes, args }, -5933103129758240849L);
            // The result is returned uncast, as a plain Object.
            return ret;
        } else {
            RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // The write order sessionId, methodName, parameterTypes, args must match the order
                // the receiving side reads; swapping the two Strings would silently exchange
                // session and method name.
                out.writeObject(sessionId);
                out.writeObject(methodName);
                out.writeObject(parameterTypes);
                out.writeObject(args);
            } catch (java.io.IOException ex) {
                // Without an outer catch, this MarshalException and the UnmarshalException cases
                // below reach the caller directly.
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                java.lang.Object ret = in.readObject();
                return ret;
            } catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                // Releases the call after the read or its failure; this is the only cleanup on
                // this path.
                ref.done(call);
            }
        }
    }
    
    /**
     * Checks that the server is reachable; it returns nothing and writes nothing. A failure
     * surfaces as a RemoteException.
     */
    public void ping() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Null arguments with the ping hash; the Method comes from IRemoteService.
                ref.invoke(this,
                        $method_ping_36, null, 5866401369815527589L);
            } else {
                // Index 36; the request carries only the operation and interfaceHash.
                RemoteCall call = ref.newCall(this, operations, 36,
                        interfaceHash);
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Stores a GenericFilterDataProvider. Along with FailedRequestException, it passes through
     * FDPDuplicateNameException and FDPNoNameException, so the caller can tell a name clash or a
     * missing name from other failures.
     */
    public void saveFilterDataProvider(GenericFilterDataProvider provider)
            throws FailedRequestException, FDPDuplicateNameException,
            FDPNoNameException, RemoteException {
        try {
            if (useNewInvoke) {
                // The provider is the single argument; the void result is ignored.
                ref.invoke(this,
                        $method_saveFilterDataProvider_37,
                        new java.lang.Object[] { provider }, -2139305203439582753L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 37,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The whole provider object is written at index 37.
                    out.writeObject(provider);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (FDPDuplicateNameException ex) {
            // The two provider-specific name exceptions each have their own catch, so neither is
            // wrapped by the final catch.
            throw ex;
        } catch (FDPNoNameException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Saves a group object sent whole to the server. FailedRequestException passes through;
     * IllegalArgumentException is unchecked.
     */
    public void saveGroup(IUserGroup group) throws FailedRequestException,
            IllegalArgumentException, RemoteException {
        try {
            if (useNewInvoke) {
                // A one-element argument array holding the group; nothing is returned.
                ref.invoke(this, $method_saveGroup_38,
                        new java.lang.Object[] { group }, 9107032249915397538L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 38,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The group is serialized as one object at index 38.
                    out.writeObject(group);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Saves a user object sent whole to the server. It mirrors saveGroup, with index 39.
     */
    public void saveUser(IUser user) throws FailedRequestException,
            IllegalArgumentException, RemoteException {
        try {
            if (useNewInvoke) {
                // The user is the single argument under its own hash.
                ref.invoke(this, $method_saveUser_39,
                        new java.lang.Object[] { user }, -5820032350472800081L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 39,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The user's object graph is serialized at index 39; a field that is not
                    // serializable makes this throw MarshalException.
                    out.writeObject(user);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Delivers a text message from one session to another. Both sessions are sent as
     * UserSessionInfo objects, not ids. Only RemoteException is declared.
     */
    public void sendMessageToUser(UserSessionInfo sender, UserSessionInfo recipient,
            String message) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Three arguments in declaration order: sender, recipient, message.
                ref.invoke(this,
                        $method_sendMessageToUser_40, new java.lang.Object[] {
                    sender, recipient, message }, 9083590755168863602L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 40,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The write order must match the parameter order the server reads; writing
                    // recipient before sender would swap who sent the message.
                    out.writeObject(sender);
                    out.writeObject(recipient);
                    out.writeObject(message);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Sets the service's debug mask, an IRemoteService operation.
     */
    public void setDebugMask(long mask) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The long is boxed into a Long for the Object[]. For example, mask 5 travels as a
                // Long holding 5, whereas the legacy path writes eight raw bytes.
                ref.invoke(this,
                        $method_setDebugMask_41,
                        new java.lang.Object[] { new Long(mask) },
                        3510392732511309700L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 41,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeLong puts the primitive on the stream; the receiving side must read a
                    // long here.
                    out.writeLong(mask);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Records the FilterOwner for a provider name. Both values are serialized; only
     * RemoteException is declared.
     */
    public void setFdpOwner(String fdpName, FilterOwner owner)
            throws RemoteException {
        try {
            if (useNewInvoke) {
                // Two arguments, name then owner, matching the lookup order in the static
                // initializer.
                ref.invoke(this,
                        $method_setFdpOwner_42,
                        new java.lang.Object[] { fdpName, owner },
                        3474869917919476225L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 42,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Name first, then owner, at index 42; the receiving side reads them back in
                    // this order.
                    out.writeObject(fdpName);
                    out.writeObject(owner);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Replaces the managers of a group with the given user ids and group ids. Both lists are int
     * arrays, so null or empty arrays are sent as is, and the server decides what they mean.
     */
    public void setManagersForGroup(int groupId, int[] managerUserIds, int[] managerGroupIds)
            throws FailedRequestException, IllegalArgumentException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // The group id is boxed to Integer; the two int arrays are already objects and go
                // in unchanged.
                ref.invoke(this,
                        $method_setManagersForGroup_43, new java.lang.Object[] {
                    new Integer(groupId), managerUserIds, managerGroupIds }, -8354781673111655602L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 43,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Mixed encoding: a raw int first, then the two arrays as objects, in
                    // parameter order, at index 43.
                    out.writeInt(groupId);
                    out.writeObject(managerUserIds);
                    out.writeObject(managerGroupIds);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Replaces the managers of a user, with the same argument layout as setManagersForGroup but
     * index 44 and its own hash.
     */
    public void setManagersForUser(int userId, int[] managerUserIds, int[] managerGroupIds)
            throws FailedRequestException, IllegalArgumentException,
            RemoteException {
        try {
            if (useNewInvoke) {
                // The user id is boxed; the manager user and manager group arrays follow in
                // declaration order.
                ref.invoke(this,
                        $method_setManagersForUser_44, new java.lang.Object[] {
                    new Integer(userId), managerUserIds, managerGroupIds }, -5647174608524572768L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 44,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The int is written first, then the two arrays; this order must match the
                    // order the server reads them.
                    out.writeInt(userId);
                    out.writeObject(managerUserIds);
                    out.writeObject(managerGroupIds);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Reports a connected session to the server by sending a UserSessionInfo. Only RemoteException
     * is declared.
     */
    public void setUserConnected(UserSessionInfo info) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The session info is the single argument; nothing is returned.
                ref.invoke(this,
                        $method_setUserConnected_45,
                        new java.lang.Object[] { info }, -7169983676407812413L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 45,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The session info is serialized at index 45.
                    out.writeObject(info);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Assigns the given users to a group. Unlike the manager setters, the array comes before the
     * id, both in the signature and on the wire.
     */
    public void setUsersForGroup(int[] userIds, int groupId)
            throws FailedRequestException, IllegalArgumentException,
            RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this,
                        $method_setUsersForGroup_46, new java.lang.Object[] {
                    userIds, new Integer(groupId) }, 4131488307356611507L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 46,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The array is written before the int at index 46. Writing the int first would
                    // make the server read the group id where it expects the array.
                    out.writeObject(userIds);
                    out.writeInt(groupId);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Tells the server that a client host is active, given its host string. Only RemoteException
     * is declared.
     */
    public void updateClientHostActivity(String clientHost) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The host string is the single argument under this operation's hash.
                ref.invoke(this,
                        $method_updateClientHostActivity_47,
                        new java.lang.Object[] { clientHost }, -4291321168859553387L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 47,
                        interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The string is written at index 47, the last entry of operations.
                    out.writeObject(clientHost);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling arguments",
                            ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Loads a class by name with Class.forName and turns a ClassNotFoundException into a
     * NoClassDefFoundError that keeps only the message. The static initializer uses it to fill the
     * Class caches.
     */
    static java.lang.Class class$(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    static {
        try {
            // First probe: builds the parameter list Remote, Method, Object[], long and asks
            // RemoteRef for an invoke with those parameters. If that overload is absent, getMethod
            // throws NoSuchMethodException, and control jumps to the catch with useNewInvoke still
            // false.
            java.lang.Class methodParams[];
            methodParams = new java.lang.Class[4];
            methodParams[0] = class$java$rmi$Remote == null ? (class$java$rmi$Remote = class$("java.rmi.Remote")) : class$java$rmi$Remote;
            methodParams[1] = class$java$lang$reflect$Method == null ? (class$java$lang$reflect$Method = class$("java.lang.reflect.Method")) : class$java$lang$reflect$Method;
            // "[Ljava.lang.Object;" is the name Class.forName takes for Object[]; this cached
            // Class is reused later for the args parameter of invokeMethodWithSessionID.
            methodParams[2] = array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")) : array$Ljava$lang$Object;
            // A primitive long.class cannot be loaded by name, so it is taken directly.
            methodParams[3] = long.class;
            ((class$java$rmi$server$RemoteRef == null ? (class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef")) : class$java$rmi$server$RemoteRef)).getMethod("invoke", methodParams);
            // Set before the per-method lookups, so a later missing method still flips it back to
            // false in the catch. The reflective path is used only when all 48 handles resolve.
            useNewInvoke = true;
            // Each lookup names the declaring interface and the exact parameter types. A parameter
            // type that no longer matches the interface's signature raises NoSuchMethodException
            // and disables the reflective path for every method.
            $method_authenticateUser_0 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("authenticateUser", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$AuthenticationDataProvider == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$AuthenticationDataProvider = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticationDataProvider")) : class$com$slb$tt$genSrv$Services$UserAdministrator$AuthenticationDataProvider }));
            $method_authenticateUser2_1 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("authenticateUser2", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$AuthenticationDataProvider == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$AuthenticationDataProvider = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticationDataProvider")) : class$com$slb$tt$genSrv$Services$UserAdministrator$AuthenticationDataProvider }));
            $method_cleanAndDisconnectClientData_2 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("cleanAndDisconnectClientData", (new java.lang.Class[] { array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String }));
            // An empty Class array selects the no-argument createGroup overload; the next line's
            // int.class selects the other one.
            $method_createGroup_3 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("createGroup", (new java.lang.Class[] {
            }));
            $method_createGroup_4 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("createGroup", (new java.lang.Class[] { int.class }));
            $method_createUser_5 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("createUser", (new java.lang.Class[] { int.class }));
            $method_deleteFilterDataProvider_6 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("deleteFilterDataProvider", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$GenericFilterDataProvider == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$GenericFilterDataProvider = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider")) : class$com$slb$tt$genSrv$Services$UserAdministrator$GenericFilterDataProvider }));
            $method_deleteGroup_7 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("deleteGroup", (new java.lang.Class[] { int.class }));
            $method_deleteUser_8 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("deleteUser", (new java.lang.Class[] { int.class }));
            $method_disconnectUser_9 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("disconnectUser", (new java.lang.Class[] {
            }));
            $method_disconnectUser_10 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("disconnectUser", (new java.lang.Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }));
            $method_getAllConnectedUsersSessionInfo_11 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getAllConnectedUsersSessionInfo", (new java.lang.Class[] {
            }));
            $method_getAvailableLocales_12 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getAvailableLocales", (new java.lang.Class[] {
            }));
            // getDebugMask is resolved on IRemoteService rather than the user administration
            // interface. The same is true of getDispatcherProxy, getId, getPublicProperties, ping
            // and setDebugMask, so the Method sent for them names IRemoteService.
            $method_getDebugMask_13 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getDebugMask", (new java.lang.Class[] {
            }));
            $method_getDispatcherProxy_14 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getDispatcherProxy", (new java.lang.Class[] {
            }));
            $method_getFdpOwner_15 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getFdpOwner", (new java.lang.Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }));
            $method_getFdpOwners_16 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getFdpOwners", (new java.lang.Class[] {
            }));
            $method_getFilterDataProvider_17 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getFilterDataProvider", (new java.lang.Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }));
            // The parameter type here is java.lang.Class itself, taken from its own cache.
            $method_getFilterDataProviders_18 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getFilterDataProviders", (new java.lang.Class[] { class$java$lang$Class == null ? (class$java$lang$Class = class$("java.lang.Class")) : class$java$lang$Class }));
            $method_getGroup_19 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getGroup", (new java.lang.Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }));
            $method_getGroups_20 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getGroups", (new java.lang.Class[] {
            }));
            $method_getGroups_21 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getGroups", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$GroupFilterDataProvider == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$GroupFilterDataProvider = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.GroupFilterDataProvider")) : class$com$slb$tt$genSrv$Services$UserAdministrator$GroupFilterDataProvider }));
            $method_getId_22 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getId", (new java.lang.Class[] {
            }));
            $method_getManagingGroupsForGroup_23 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getManagingGroupsForGroup", (new java.lang.Class[] { int.class }));
            $method_getManagingGroupsForUser_24 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getManagingGroupsForUser", (new java.lang.Class[] { int.class }));
            $method_getManagingUsersForGroup_25 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getManagingUsersForGroup", (new java.lang.Class[] { int.class }));
            $method_getManagingUsersForUser_26 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getManagingUsersForUser", (new java.lang.Class[] { int.class }));
            $method_getModules_27 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getModules", (new java.lang.Class[] {
            }));
            $method_getPublicProperties_28 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getPublicProperties", (new java.lang.Class[] {
            }));
            $method_getUser_29 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getUser", (new java.lang.Class[] { int.class }));
            $method_getUser_30 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getUser", (new java.lang.Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }));
            $method_getUserSessionInfo_31 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getUserSessionInfo", (new java.lang.Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }));
            $method_getUsers_32 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getUsers", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$UserFilterDataProvider == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$UserFilterDataProvider = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.UserFilterDataProvider")) : class$com$slb$tt$genSrv$Services$UserAdministrator$UserFilterDataProvider }));
            $method_getUsersForGroup_33 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getUsersForGroup", (new java.lang.Class[] { int.class }));
            $method_getVisibleFdpForUser_34 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("getVisibleFdpForUser", (new java.lang.Class[] { int.class }));
            // invokeMethodWithSessionID is resolved on ISessionIDInvoker, with String, String,
            // Class[] and Object[] parameters; the Object[] cache is the one the first probe
            // filled.
            $method_invokeMethodWithSessionID_35 = (class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker == null ? (class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker = class$("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker")) : class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker).getMethod("invokeMethodWithSessionID", (new java.lang.Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, array$Ljava$lang$Class == null ? (array$Ljava$lang$Class = class$("[Ljava.lang.Class;")) : array$Ljava$lang$Class, array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")) : array$Ljava$lang$Object }));
            $method_ping_36 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("ping", (new java.lang.Class[] {
            }));
            $method_saveFilterDataProvider_37 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("saveFilterDataProvider", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$GenericFilterDataProvider == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$GenericFilterDataProvider = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider")) : class$com$slb$tt$genSrv$Services$UserAdministrator$GenericFilterDataProvider }));
            $method_saveGroup_38 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("saveGroup", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$IUserGroup == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserGroup = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserGroup }));
            $method_saveUser_39 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("saveUser", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$IUser == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUser = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUser")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUser }));
            $method_sendMessageToUser_40 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("sendMessageToUser", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo")) : class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo, class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo")) : class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }));
            $method_setDebugMask_41 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("setDebugMask", (new java.lang.Class[] { long.class }));
            $method_setFdpOwner_42 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("setFdpOwner", (new java.lang.Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$com$slb$tt$genSrv$Services$UserAdministrator$FilterOwner == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$FilterOwner = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.FilterOwner")) : class$com$slb$tt$genSrv$Services$UserAdministrator$FilterOwner }));
            $method_setManagersForGroup_43 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("setManagersForGroup", (new java.lang.Class[] { int.class, array$I == null ? (array$I = class$("[I")) : array$I, array$I == null ? (array$I = class$("[I")) : array$I }));
            $method_setManagersForUser_44 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("setManagersForUser", (new java.lang.Class[] { int.class, array$I == null ? (array$I = class$("[I")) : array$I, array$I == null ? (array$I = class$("[I")) : array$I }));
            $method_setUserConnected_45 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("setUserConnected", (new java.lang.Class[] { class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo")) : class$com$slb$tt$genSrv$Services$UserAdministrator$UserSessionInfo }));
            // The parameter order here is int[] then int, the reverse of the manager setters; it
            // must match the setUsersForGroup declaration exactly.
            $method_setUsersForGroup_46 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("setUsersForGroup", (new java.lang.Class[] { array$I == null ? (array$I = class$("[I")) : array$I, int.class }));
            $method_updateClientHostActivity_47 = (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator == null ? (class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator = class$("com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator")) : class$com$slb$tt$genSrv$Services$UserAdministrator$IUserAdministrator).getMethod("updateClientHostActivity", (new java.lang.Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }));
        } catch (NoSuchMethodException ex) {
            // Reached either when the reflective invoke is missing or when an interface method
            // cannot be found; in both cases every call then uses the operations table. A missing
            // class instead makes class$ throw NoClassDefFoundError, which this catch does not
            // handle, so initialization of the stub class fails.
            useNewInvoke = false;
        }
    }
}
