/*
 * Client-side proxy for the seven ETicketManagerDispatcher operations, turning each local call
 * into a remote method invocation through the inherited RemoteRef. A static initializer checks
 * once whether RemoteRef offers the invoke(Remote, Method, Object[], long) form and, if it does,
 * resolves a reflective Method for each dispatcher operation. The shared useNewInvoke flag then
 * picks the path for every call: either ref.invoke with the Method, the argument array and a fixed
 * long, or a RemoteCall taken from the operations table that writes the argument, invokes, reads
 * the result and is released with done. Both paths pass RuntimeException and RemoteException
 * through unchanged and wrap any other checked exception in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.CloseSessionOrGetAllowedRequestsParameter;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodCreateOrUpdateETicketsParameter;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodGetETicketsParameter;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodUpdateAllParameter;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Holds no state of its own beyond the inherited ref; every other field is static and is set in
 * the static initializer.
 */
public final class ETicketStorageSoapBindingStub_Stub extends RemoteStub implements ETicketManagerDispatcher {

    /**
     * Signature table for the RemoteCall path: the index each method passes to ref.newCall selects
     * its entry here, from beginSession at 0 to updateETickets at 6. Reordering this array without
     * changing those indexes would pair a call with another method's signature.
     */
    private static final Operation[] operations = {
        new Operation("java.lang.String beginSession(java.lang.String[])"),
        new Operation("void closeSession(com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.CloseSessionOrGetAllowedRequestsParameter)"),
        new Operation("com.lordevik.tt.genSrv.Services.eTicketBackOffice.Ack createETickets(com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodCreateOrUpdateETicketsParameter)[]"),
        new Operation("java.lang.String getAllowedRequests(com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.CloseSessionOrGetAllowedRequestsParameter)[]"),
        new Operation("com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicket getETickets(com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodGetETicketsParameter)[]"),
        new Operation("com.lordevik.tt.genSrv.Services.eTicketBackOffice.Ack updateAll(com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodUpdateAllParameter)[]"),
        new Operation("com.lordevik.tt.genSrv.Services.eTicketBackOffice.Ack updateETickets(com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodCreateOrUpdateETicketsParameter)[]")
    };
    /**
     * Passed with every newCall on the RemoteCall path; the reflective path does not use it, since
     * each method supplies its own long there.
     */
    private static final long interfaceHash = 5828993267613104147L;
    /**
     * Serialization version of the stub itself, which is Serializable through RemoteStub.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Decided once in the static initializer and read by every method. It ends up false whenever
     * any of the lookups below throws NoSuchMethodException, even if the invoke probe itself
     * succeeded.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles for the dispatcher's methods, used only when useNewInvoke is true; on the
     * fallback path some of them may stay null.
     */
    private static java.lang.reflect.Method beginSessionMethod;
    private static java.lang.reflect.Method closeSessionMethod;
    private static java.lang.reflect.Method createETicketsMethod;
    private static java.lang.reflect.Method getAllowedRequestsMethod;
    private static java.lang.reflect.Method getETicketsMethod;
    private static java.lang.reflect.Method updateAllMethod;
    private static java.lang.reflect.Method updateETicketsMethod;

    /**
     * Class caches for the probed invoke signature, filled through loadClass during static
     * initialization.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;

    /**
     * The null checks mean dispatcherClass is loaded once and reused by all seven lookups;
     * closeSessionParameterClass and createOrUpdateParameterClass are each shared by two lookups.
     */
    static Class dispatcherClass;
    static Class stringArrayClass;    
    static Class closeSessionParameterClass;
    static Class createOrUpdateParameterClass;
    static Class getETicketsParameterClass;
    static Class updateAllParameterClass;
    
    static {
        // Probes for the RemoteRef.invoke(Remote, Method, Object[], long) overload. getMethod
        // throws NoSuchMethodException when it is absent, which lands in the catch and selects the
        // RemoteCall path. The returned Method is discarded because only its existence matters.
        try {
            ((remoteRefClass != null) ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new java.lang.Class[] {
                (remoteClass != null) ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")),
                (methodClass != null) ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")),
                (objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")),
                long.class
            });
            // Set before the dispatcher lookups, so a failed lookup below still reaches the catch
            // and resets the flag to false.
            useNewInvoke = true;

            // Each lookup names the method and its exact parameter type; a renamed method or
            // changed parameter type throws NoSuchMethodException and disables the reflective path
            // for all seven calls.
            beginSessionMethod = (dispatcherClass != null ? dispatcherClass : (dispatcherClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketManagerDispatcher"))).getMethod("beginSession", new Class[] {
                (stringArrayClass != null) ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))
            });

            closeSessionMethod = (dispatcherClass != null ? dispatcherClass : (dispatcherClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketManagerDispatcher"))).getMethod("closeSession", new Class[] {
                (closeSessionParameterClass != null) ? closeSessionParameterClass : (closeSessionParameterClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.CloseSessionOrGetAllowedRequestsParameter"))
            });

            createETicketsMethod = (dispatcherClass != null ? dispatcherClass : (dispatcherClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketManagerDispatcher"))).getMethod("createETickets", new Class[] {
                (createOrUpdateParameterClass != null) ? createOrUpdateParameterClass : (createOrUpdateParameterClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodCreateOrUpdateETicketsParameter"))
            });

            getAllowedRequestsMethod = (dispatcherClass != null ? dispatcherClass : (dispatcherClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketManagerDispatcher"))).getMethod("getAllowedRequests", new Class[] {
                (closeSessionParameterClass != null) ? closeSessionParameterClass : (closeSessionParameterClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.CloseSessionOrGetAllowedRequestsParameter"))
            });

            getETicketsMethod = (dispatcherClass != null ? dispatcherClass : (dispatcherClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketManagerDispatcher"))).getMethod("getETickets", new Class[] {
                (getETicketsParameterClass != null) ? getETicketsParameterClass : (getETicketsParameterClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodGetETicketsParameter"))
            });

            updateAllMethod = (dispatcherClass != null ? dispatcherClass : (dispatcherClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketManagerDispatcher"))).getMethod("updateAll", new Class[] {
                (updateAllParameterClass != null) ? updateAllParameterClass : (updateAllParameterClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodUpdateAllParameter"))
            });

            updateETicketsMethod = (dispatcherClass != null ? dispatcherClass : (dispatcherClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketManagerDispatcher"))).getMethod("updateETickets", new Class[] {
                (createOrUpdateParameterClass != null) ? createOrUpdateParameterClass : (createOrUpdateParameterClass = loadClass("com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodCreateOrUpdateETicketsParameter"))
            });
            
        } catch (java.lang.NoSuchMethodException e) {
            // Falls back for every method. Method fields left null do no harm, because the
            // RemoteCall path never reads them.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves the inherited ref null, so any interface call made before a reference is set fails
     * with a NullPointerException on ref.
     */
    public ETicketStorageSoapBindingStub_Stub() {
        super();
    }

    /**
     * Binds the stub to the given reference, which all seven methods use for their calls.
     */
    public ETicketStorageSoapBindingStub_Stub(RemoteRef ref) {
    	super(ref);
    }

    /**
     * Sends the string array as the only argument and returns the remote String, or null when the
     * remote side returns null.
     */
    public java.lang.String beginSession(java.lang.String[] parameters) throws RemoteException {
    	try {
            if (useNewInvoke) {
                // Wrapping parameters as one element sends the String[] across as a single
                // argument rather than spreading its elements as separate arguments; the long is
                // invoke's operation identifier for this method.
                Object $result = ref.invoke(this, beginSessionMethod, new java.lang.Object[] {parameters}, -6681669933561185146L);
                // A result of another type throws ClassCastException here, which the
                // RuntimeException clause rethrows unchanged.
                return ((java.lang.String) $result);
            } else {
                // Index 0 selects the beginSession entry of operations.
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(parameters);
                } catch (java.io.IOException e) {
                    // MarshalException is a RemoteException, so the outer clause rethrows it as is
                    // instead of wrapping it.
                    throw new MarshalException("error marshalling arguments", e);
                }
                // Sends the call and waits for the reply. A remote failure surfaces here as an
                // exception, and the result is then never read.
                ref.invoke(call);
                java.lang.String $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // Runs whether the read succeeds or fails, releasing the call before the
                    // result or the exception leaves the method.
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // Both forms of ref.invoke are declared to throw Exception, so any checked exception
            // that is neither runtime nor remote is wrapped to fit the RemoteException-only throws
            // clause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError. In this class it is called only from the
     * static initializer, so such an error aborts initialization of the whole stub class instead
     * of falling back to the RemoteCall path.
     */
    static Class loadClass(String s) {
        try {
            return java.lang.Class.forName(s);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Same shape as beginSession but with no return value: the reflective path ignores invoke's
     * result, and the RemoteCall path reads nothing back.
     */
    public void closeSession(CloseSessionOrGetAllowedRequestsParameter parameter) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, closeSessionMethod, new java.lang.Object[] {parameter}, 8440616062338181203L);
            } else {
                // Index 1 selects closeSession in operations.
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(parameter);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                // Releases the call once invoke returns, since there is no result stream to read.
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the remote Ack array, or null when the remote side returns null; a result of any
     * other type fails the cast with ClassCastException.
     */
    public Ack[] createETickets(MethodCreateOrUpdateETicketsParameter parameter) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, createETicketsMethod, new java.lang.Object[] {parameter}, -4738584274717787386L);
                return ((Ack[]) $result);
            } else {
                // Index 2 selects createETickets in operations.
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(parameter);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                Ack[] $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (Ack[]) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Takes the same parameter type as closeSession, but uses its own Method, long and index 3,
     * and it reads a String array back.
     */
    public java.lang.String[] getAllowedRequests(CloseSessionOrGetAllowedRequestsParameter parameter) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, getAllowedRequestsMethod, new java.lang.Object[] {parameter}, 5022126860702409384L);
                return ((java.lang.String[]) $result);
            } else {
                // Index 3 selects getAllowedRequests in operations.
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(parameter);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                java.lang.String[] $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (java.lang.String[]) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the remote ETicket array; a null result passes through as null.
     */
    public ETicket[] getETickets(MethodGetETicketsParameter parameter) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, getETicketsMethod, new java.lang.Object[] {parameter}, 473636805717079863L);
                return ((ETicket[]) $result);
            } else {
                // Index 4 selects getETickets in operations.
                RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(parameter);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ETicket[] $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (ETicket[]) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns one Ack array for the whole update request, by the same two paths as the other
     * methods.
     */
    public Ack[] updateAll(MethodUpdateAllParameter parameter) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, updateAllMethod, new java.lang.Object[] {parameter}, 6675980691642042429L);
                return ((Ack[]) $result);
            } else {
                // Index 5 selects updateAll in operations.
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(parameter);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                Ack[] $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (Ack[]) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Shares its parameter type with createETickets. Only the resolved Method, the long and index
     * 6 tell the two calls apart, so mixing up any of them between the methods would run the other
     * operation.
     */
    public Ack[] updateETickets(MethodCreateOrUpdateETicketsParameter parameter) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, updateETicketsMethod, new java.lang.Object[] {parameter}, -2619948067779992683L);
                return ((Ack[]) $result);
            } else {
                // Index 6, the last entry in operations.
                RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(parameter);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                Ack[] $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (Ack[]) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
