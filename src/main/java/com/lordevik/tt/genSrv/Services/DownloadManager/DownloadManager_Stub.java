/*
 * Client-side RMI proxy that turns each IDownloadManager and IRemoteService call into a remote
 * invocation through the inherited RemoteRef field ref. The static initializer checks once whether
 * RemoteRef offers invoke(Remote, Method, Object[], long) and, if so, resolves a reflective Method
 * for each of the twenty remote operations. For each call, useNewInvoke then picks one of two
 * paths: pass that Method plus a per-method hash, or run the older newCall, invoke, done sequence,
 * which picks an entry of operations by index and writes the arguments by hand. All state is
 * static and filled in during class initialization, so calls need no setup beyond a RemoteRef.
 */
package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.selriria.paybyspace.core.entity.Profile;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.io.IOException;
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
import java.util.List;
import java.util.Properties;

/**
 * RMI stub for the DownloadManager service.
 */
public final class DownloadManager_Stub extends RemoteStub implements IDownloadManager, Remote, IRemoteService {

	/**
	 * Reflective handle for callRequest, filled in by the static initializer and passed to
	 * ref.invoke only on the useNewInvoke path; the Method fields below follow the same pattern,
	 * one per remote operation.
	 */
	private static Method callRequestMethod;

	private static Method cancelMethod;

	private static Method cancelForMigrationMethod;

	private static Method downloadMethod;

	/**
	 * Separate handle for the download(List, ConfigSubSet) overload; getMethod tells it apart from
	 * the other two download overloads only by its parameter list.
	 */
	private static Method downloadWithListMethod;

	/**
	 * Handle for the three-argument download overload, which adds a second List after the
	 * ConfigSubSet.
	 */
	private static Method downloadWithListExtraMethod;

	/**
	 * Unlike its neighbours this handle has no Method suffix, but it is used the same way by
	 * getCompatibleNetworks.
	 */
	private static Method getCompatibleNetworks;

	private static Method getDebugMaskMethod;

	private static Method getDispatcherProxyMethod;

	private static Method getIdMethod;

	private static Method getPublicPropertiesMethod;

	private static Method getCallRequestTimeoutMethod;

	/**
	 * Resolved from ISessionIDInvoker rather than IDownloadManager or IRemoteService, so that
	 * interface must be loadable for the static initializer to finish.
	 */
	private static Method invokeMethodWithSessionIDMethod;

	private static Method pingMethod;

	private static Method registerDownloadQueueMethod;

	private static Method registerPBSExporterMethod;

	private static Method sendPbsV2ConfigMethod;

	private static Method sendPbsV2EnforcementMethod;

	private static Method sendShortMessageMethod;

	private static Method setDebugMaskMethod;

	/**
	 * Chosen once per class load and read by almost every stub method to pick the invocation path;
	 * it stays false if any reflective lookup in the static block reports NoSuchMethodException.
	 */
	private static boolean useNewInvoke;

	/** Lazily resolved class objects used to look up the remote methods. */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	/**
	 * Array classes are loaded through their JVM binary names, which is why Object[] appears as
	 * "[Ljava.lang.Object;" in the lookups below.
	 */
	static Class objectArrayClass;
	static Class downloadManagerClass;
	static Class memberClass;
	static Class stringClass;
	static Class networkTypeClass;
	static Class listClass;
	static Class configSubSetClass;
	static Class deviceIdClass;
	static Class exchangedObjectClass;
	static Class remoteServiceClass;
	static Class sessionIdInvokerClass;
	/**
	 * Class[] type, loaded by its binary array name, used only for the invokeMethodWithSessionID
	 * signature.
	 */
	static Class classArrayClass;
	static Class downloadQueueClass;
	static Class classClass;
	static Class profileClass;
	/**
	 * The int[] type, loaded through the binary name "[I", shared by the sendPbsV2Config and
	 * sendPbsV2Enforcement lookups.
	 */
	static Class intArrayClass;

	static {
		// Each ternary loads a class through classForName only when its static field is still
		// null, so a class named in several signatures is looked up once and then reused.
		try {
			// RemoteRef.invoke(Remote, Method, Object[], long)
			(remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")), Long.TYPE });
			// The flag is set only after the probe for the four-argument RemoteRef.invoke
			// succeeds; a NoSuchMethodException from that probe or from any interface lookup after
			// it lands in the catch below and turns it back to false.
			useNewInvoke = true;
			// IDownloadManager.callRequest(Member, String, CgsNetworkType)
			callRequestMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("callRequest", new Class[] { memberClass != null ? memberClass : (memberClass = classForName("com.lordevik.tt.genSrv.Services.TreeManager.Member")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), networkTypeClass != null ? networkTypeClass : (networkTypeClass = classForName("com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType")) });
			// IDownloadManager.cancel(List, ConfigSubSet)
			cancelMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("cancel", new Class[] { listClass != null ? listClass : (listClass = classForName("java.util.List")), configSubSetClass != null ? configSubSetClass : (configSubSetClass = classForName("com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet")) });
			// IDownloadManager.cancelForMigration(Member)
			cancelForMigrationMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("cancelForMigration", new Class[] { memberClass != null ? memberClass : (memberClass = classForName("com.lordevik.tt.genSrv.Services.TreeManager.Member")) });
			// IDownloadManager.download(PkgDeviceId, PkgExchangedObject)
			downloadMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("download", new Class[] { deviceIdClass != null ? deviceIdClass : (deviceIdClass = classForName("com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId")), exchangedObjectClass != null ? exchangedObjectClass : (exchangedObjectClass = classForName("com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject")) });
			// IDownloadManager.download(List, ConfigSubSet)
			downloadWithListMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("download", new Class[] { listClass != null ? listClass : (listClass = classForName("java.util.List")), configSubSetClass != null ? configSubSetClass : (configSubSetClass = classForName("com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet")) });
			// IDownloadManager.download(List, ConfigSubSet, List)
			downloadWithListExtraMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("download", new Class[] { listClass != null ? listClass : (listClass = classForName("java.util.List")), configSubSetClass != null ? configSubSetClass : (configSubSetClass = classForName("com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet")), listClass != null ? listClass : (listClass = classForName("java.util.List")) });
			// IDownloadManager.getCompatibleNetworks()
			getCompatibleNetworks = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("getCompatibleNetworks", new Class[] {});
			// IRemoteService.getDebugMask()
			getDebugMaskMethod = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDebugMask", new Class[] {});
			// IRemoteService.getDispatcherProxy()
			getDispatcherProxyMethod = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDispatcherProxy", new Class[] {});
			// IRemoteService.getId()
			getIdMethod = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getId", new Class[] {});
			// IRemoteService.getPublicProperties()
			getPublicPropertiesMethod = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getPublicProperties", new Class[] {});
			// IDownloadManager.getcallRequestTimeout()
			getCallRequestTimeoutMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("getcallRequestTimeout", new Class[] {});
			// ISessionIDInvoker.invokeMethodWithSessionID(String, String, Class[], Object[])
			invokeMethodWithSessionIDMethod = (sessionIdInvokerClass != null ? sessionIdInvokerClass : (sessionIdInvokerClass = classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"))).getMethod("invokeMethodWithSessionID", new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), classArrayClass != null ? classArrayClass : (classArrayClass = classForName("[Ljava.lang.Class;")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")) });
			// IRemoteService.ping()
			pingMethod = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("ping", new Class[] {});
			// IDownloadManager.registerDownloadQueue(IDownloadQueue, Class)
			registerDownloadQueueMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("registerDownloadQueue", new Class[] { downloadQueueClass != null ? downloadQueueClass : (downloadQueueClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadQueue")), classClass != null ? classClass : (classClass = classForName("java.lang.Class")) });
			// IDownloadManager.registerPBSExporter(IDownloadQueue)
			registerPBSExporterMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("registerPBSExporter", new Class[] { downloadQueueClass != null ? downloadQueueClass : (downloadQueueClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadQueue")) });
			// IDownloadManager.sendPbsV2Config(Profile, int[])
			sendPbsV2ConfigMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("sendPbsV2Config", new Class[] { profileClass != null ? profileClass : (profileClass = classForName("com.selriria.paybyspace.core.entity.Profile")), intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")) });
			// IDownloadManager.sendPbsV2Enforcement(int, boolean, int, int[])
			sendPbsV2EnforcementMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("sendPbsV2Enforcement", new Class[] { Integer.TYPE, Boolean.TYPE, Integer.TYPE, intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")) });
			// IDownloadManager.sendShortMessage(Member, String, String)
			sendShortMessageMethod = (downloadManagerClass != null ? downloadManagerClass : (downloadManagerClass = classForName("com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager"))).getMethod("sendShortMessage", new Class[] { memberClass != null ? memberClass : (memberClass = classForName("com.lordevik.tt.genSrv.Services.TreeManager.Member")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			// IRemoteService.setDebugMask(long)
			setDebugMaskMethod = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("setDebugMask", new Class[] { Long.TYPE });
		}
		catch (NoSuchMethodException e) {
			// Falling back here keeps the stub usable through the operations table. A missing
			// class is different: classForName raises NoClassDefFoundError, which this clause does
			// not catch, so class initialization fails instead.
			useNewInvoke = false;
		}
	}

	/**
	 * Sent with every newCall on the legacy path, together with an operation index, so the server
	 * side can match the call to this interface.
	 */
	private static final long interfaceHash = -8715692631726105705L;

	/**
	 * Fixes the serialized form's version, since the stub itself is written out and read back when
	 * handed to another VM.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * The position of each Operation is the index that the legacy path passes to newCall, from 0
	 * for callRequest to 19 for setDebugMask. Reordering or inserting entries would make legacy
	 * calls reach the wrong remote method, so each stub method's hard-coded index must move with
	 * it.
	 */
	private static final Operation[] operations = { new Operation("java.lang.Boolean callRequest(com.lordevik.tt.genSrv.Services.TreeManager.Member, java.lang.String, com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType)"), new Operation("void cancel(java.util.List, com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet)"), new Operation("void cancelForMigration(com.lordevik.tt.genSrv.Services.TreeManager.Member)"), new Operation("void download(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId, com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject)"), new Operation("com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult download(java.util.List, com.lordevik.tt.genSrv." + "Services.RemoteConfigService.ConfigSubSet)"), new Operation("com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult download(java.util.List, com.lordevik.tt.genSrv." + "Services.RemoteConfigService.ConfigSubSet, java.util.List)"), new Operation("java.util.List getCompatibleNetworks()"), new Operation("long getDebugMask()"), new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProx" + "y()"), new Operation("java.lang.String getId()"), new Operation("java.util.Properties getPublicProperties()"), new Operation("int getcallRequestTimeout()"), new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java" + ".lang.Class[], java.lang.Object[])"), new Operation("void ping()"), new Operation("void registerDownloadQueue(com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadQ" + "ueue, java.lang.Class)"), new Operation("void registerPBSExporter(com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadQu" + "eue)"), new Operation("void sendPbsV2Config(com.selriria.paybyspace.core.entity.Profile, int[])"), new Operation("void sendPbsV2Enforcement(int, boolean, int, int[])"), new Operation("java.lang.Boolean sendShortMessage(com.lordevik.tt.genSrv.Services.TreeManager.Member, jav" + "a.lang.String, java.lang.String)"), new Operation("void setDebugMask(long)") };

	/** Constructors. */
	public DownloadManager_Stub() {
		// Leaves the stub with whatever reference RemoteStub's no-argument constructor provides;
		// the calls below all go through ref.
		super();
	}

	public DownloadManager_Stub(final RemoteRef remoteRef) {
		// Binds the stub to the given remote reference, which every method then uses for both
		// invocation paths.
		super(remoteRef);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#callRequest
	 */
	public Boolean callRequest(final Member dev, final String dTypeId, final CgsNetworkType netId) throws RemoteException {
		try {
			// On the new path the argument array and the method-specific hash go to ref.invoke
			// together, and the Object it returns is cast to Boolean. The legacy path below does
			// the same work by hand with operation index 0.
			if (useNewInvoke)
				return (Boolean) ref.invoke(this, callRequestMethod, new Object[] { dev, dTypeId, netId }, 6288671111229954687L);
			// Invoke with old obsolete mechanism.
			RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
			// Arguments are written in the same order as the interface parameters, because the
			// receiving side reads them back in that order.
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(dev);
				out.writeObject(dTypeId);
				out.writeObject(netId);
			}
			catch (IOException e) {
				// MarshalException is itself a RemoteException, so it leaves this method through
				// the RemoteException clause below without being wrapped again.
				throw new MarshalException("error marshalling arguments", e);
			}
			// Sends the written call and waits for the reply; an exception raised by the remote
			// method surfaces from here, before any return value is read.
			ref.invoke(call);
			try {
				// The reply is a serialized Boolean; a null written by the server comes back as
				// null, because the cast accepts it.
				return (Boolean) call.getInputStream().readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				// Placed in finally so the call's resources are released whether reading the
				// return value succeeds or throws.
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			// Unchecked exceptions pass through unchanged.
			throw e;
		}
		catch (RemoteException e) {
			// This clause must come before the general Exception clause so that remote failures,
			// including marshalling errors, keep their own type.
			throw e;
		}
		catch (Exception e) {
			// Any other checked exception is not part of the method's throws clause, so it is
			// wrapped in UnexpectedException, which is a RemoteException and can be declared.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#cancel
	 */
	public void cancel(final List mobjList, final ConfigSubSet subSet) throws RemoteException {
		try {
			// The void result of ref.invoke is discarded; only a thrown exception tells the caller
			// that the call failed.
			if (useNewInvoke)
				ref.invoke(this, cancelMethod, new Object[] { mobjList, subSet }, 8844613343760615682L);
			else {
				// Index 1 selects the cancel entry of operations.
				RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(mobjList);
					out.writeObject(subSet);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				// With no return value to read, done is called directly after invoke rather than
				// from a finally block.
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#cancelForMigration
	 */
	public void cancelForMigration(final Member tmpMgntLink) throws RemoteException {
		try {
			if (useNewInvoke)
				ref.invoke(this, cancelForMigrationMethod, new Object[] { tmpMgntLink }, 5390412497672167531L);
			else {
				// Index 2 selects cancelForMigration; its single argument is written without
				// keeping the output stream in a local.
				RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
				try {
					call.getOutputStream().writeObject(tmpMgntLink);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/** Returns the class object corresponding to the class with the given name. */
	static Class classForName(final String name) {
		// Used only by the static initializer to load the classes that make up each remote method
		// signature.
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// Turning the checked ClassNotFoundException into an Error lets the lookups run inside
			// expressions. It also escapes the static block's NoSuchMethodException handler.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#download
	 */
	public void download(final PkgDeviceId pContext, final PkgExchangedObject xmsg) throws RemoteException {
		try {
			// The device id and exchanged object are passed as is on the new path; on the legacy
			// path both must be serializable for writeObject to succeed.
			if (useNewInvoke)
				ref.invoke(this, downloadMethod, new Object[] { pContext, xmsg }, -5138935623474824314L);
			else {
				// Index 3 is the download overload that takes a device id and an exchanged object.
				RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(pContext);
					out.writeObject(xmsg);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#download
	 */
	public DownloadResult download(final List xmsgList, final ConfigSubSet subSet) throws RemoteException {
		try {
			// The List and ConfigSubSet overload is told apart from the three-argument one by its
			// own Method handle and hash.
			if (useNewInvoke)
				return (DownloadResult) ref.invoke(this, downloadWithListMethod, new Object[] { xmsgList, subSet }, 1847887857942803248L);
			// Index 4 selects the two-argument list download, so its Operation string must keep
			// that position.
			RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(xmsgList);
				out.writeObject(subSet);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				// The reply is read as a single serialized DownloadResult and cast.
				return (DownloadResult) call.getInputStream().readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#download
	 */
	public DownloadResult download(final List xmsgList, final ConfigSubSet subSet, final List extraRegApprIdList) throws RemoteException {
		try {
			// The extra list travels as the third element of the argument array, matching the
			// interface's parameter order.
			if (useNewInvoke)
				return (DownloadResult) ref.invoke(this, downloadWithListExtraMethod, new Object[] { xmsgList, subSet, extraRegApprIdList }, -7115418796841918169L);
			// Index 5 selects the three-argument list download.
			RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(xmsgList);
				out.writeObject(subSet);
				// Written last, after the ConfigSubSet, as the receiving side expects for this
				// overload.
				out.writeObject(extraRegApprIdList);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				return (DownloadResult) call.getInputStream().readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#getCompatibleNetworks
	 */
	public List getCompatibleNetworks() throws RemoteException {
		try {
			// No parameters, so null is passed instead of an empty argument array.
			if (useNewInvoke)
				return (List) ref.invoke(this, getCompatibleNetworks, null, 8931658880801325794L);
			// Index 6; no output stream is opened because there are no arguments to write.
			RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
			ref.invoke(call);
			try {
				return (List) call.getInputStream().readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ServiceManager.IRemoteService#getDebugMask
	 */
	public long getDebugMask() throws RemoteException {
		try {
			// The new path returns the long boxed as a Long, which is unwrapped with longValue.
			if (useNewInvoke)
				return ((Long) ref.invoke(this, getDebugMaskMethod, null, 8849352037696247445L)).longValue();
			// Index 7 selects getDebugMask.
			RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
			ref.invoke(call);
			try {
				// A primitive return arrives as a raw long rather than an object, so readLong is
				// used and no ClassNotFoundException can occur.
				return call.getInputStream().readLong();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ServiceManager.IRemoteService#getDispatcherProxy
	 */
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
		try {
			if (useNewInvoke)
				return (IRemoteEventDispatcherProxy) ref.invoke(this, getDispatcherProxyMethod, null, -3526102183012482597L);
			// Index 8 is the entry of operations for the dispatcher proxy call.
			RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
			ref.invoke(call);
			try {
				// The returned object is cast to IRemoteEventDispatcherProxy, whatever concrete
				// type deserialization produces.
				return (IRemoteEventDispatcherProxy) call.getInputStream().readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ServiceManager.IRemoteService#getId
	 */
	public String getId() throws RemoteException {
		try {
			if (useNewInvoke)
				return (String) ref.invoke(this, getIdMethod, null, -2624672516422252640L);
			// Index 9 selects getId; the reply is read as a serialized String.
			RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
			ref.invoke(call);
			try {
				return (String) call.getInputStream().readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ServiceManager.IRemoteService#getPublicProperties
	 */
	public Properties getPublicProperties() throws RemoteException {
		try {
			if (useNewInvoke)
				return (Properties) ref.invoke(this, getPublicPropertiesMethod, null, -895610104235844413L);
			// Index 10 selects getPublicProperties; the Properties come back as one serialized
			// object.
			RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
			ref.invoke(call);
			try {
				return (Properties) call.getInputStream().readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#getcallRequestTimeout
	 */
	public int getcallRequestTimeout() throws RemoteException {
		try {
			if (useNewInvoke)
				return ((Integer) ref.invoke(this, getCallRequestTimeoutMethod, null, -8142278272988413610L)).intValue();
			// Index 11 selects getcallRequestTimeout.
			RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
			ref.invoke(call);
			try {
				// The int return is read raw with readInt, mirroring how primitive arguments are
				// written with writeInt.
				return call.getInputStream().readInt();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker#invokeMethodWithSessionID
	 */
	public Object invokeMethodWithSessionID(final String sessionID, final String methodName, final Class[] argsTypeArray, final Object[] argsArray) throws Exception, RemoteException {
		// This method declares throws Exception, so it has no wrapping try: any exception from
		// either path, checked or not, reaches the caller unchanged and is not turned into
		// UnexpectedException.
		if (useNewInvoke)
			return ref.invoke(this, invokeMethodWithSessionIDMethod, new Object[] { sessionID, methodName, argsTypeArray, argsArray }, -5933103129758240849L);
		// Index 12 selects invokeMethodWithSessionID.
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(sessionID);
			out.writeObject(methodName);
			// Both arrays are written as whole objects, so every element of argsArray must be
			// serializable for marshalling to succeed.
			out.writeObject(argsTypeArray);
			out.writeObject(argsArray);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			// The result is returned as a plain Object with no cast, because its type depends on
			// methodName.
			return call.getInputStream().readObject();
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			ref.done(call);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ServiceManager.IRemoteService#ping
	 */
	public void ping() throws RemoteException {
		try {
			// No arguments, so null is passed; the call succeeds simply by returning without an
			// exception.
			if (useNewInvoke)
				ref.invoke(this, pingMethod, null, 5866401369815527589L);
			else {
				// Index 13; the legacy path writes nothing and reads nothing, so ping only checks
				// that the round trip completes.
				RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#registerDownloadQueue
	 */
	public void registerDownloadQueue(final IDownloadQueue downloadQueue, final Class subClazz) throws RemoteException {
		try {
			if (useNewInvoke)
				ref.invoke(this, registerDownloadQueueMethod, new Object[] { downloadQueue, subClazz }, 6268137984292920590L);
			else {
				// Index 14 selects registerDownloadQueue.
				RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(downloadQueue);
					// The Class argument is serialized as a class reference, so the receiving side
					// must be able to load that class for unmarshalling to succeed.
					out.writeObject(subClazz);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#registerPBSExporter
	 */
	public void registerPBSExporter(final IDownloadQueue pbsQueue) throws RemoteException {
		try {
			if (useNewInvoke)
				ref.invoke(this, registerPBSExporterMethod, new Object[] { pbsQueue }, 4385808108202600289L);
			else {
				// Index 15 selects registerPBSExporter, which takes the same IDownloadQueue type
				// as registerDownloadQueue but no Class argument.
				RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
				try {
					call.getOutputStream().writeObject(pbsQueue);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#sendPbsV2Config
	 */
	public void sendPbsV2Config(final Profile prof, final int[] devices) throws RemoteException {
		try {
			if (useNewInvoke)
				ref.invoke(this, sendPbsV2ConfigMethod, new Object[] { prof, devices }, 8541165489677663717L);
			else {
				// Index 16 selects sendPbsV2Config.
				RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(prof);
					// An int[] is an object, so it goes through writeObject even though its
					// elements are primitives.
					out.writeObject(devices);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#sendPbsV2Enforcement
	 */
	public void sendPbsV2Enforcement(final int configId, final boolean enforcement, final int gradeId, final int[] devices) throws RemoteException {
		try {
			// Primitive arguments must be boxed to fit in the Object array: the ints become
			// Integer objects and the boolean maps to the shared Boolean constants.
			if (useNewInvoke)
				ref.invoke(this, sendPbsV2EnforcementMethod, new Object[] { new Integer(configId), enforcement ? Boolean.TRUE : Boolean.FALSE, new Integer(gradeId), devices }, -1506536722264284027L);
			else {
				// Index 17 selects sendPbsV2Enforcement.
				RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					// On this path the primitives are written raw, in parameter order (int,
					// boolean, int), and then the device array follows as an object.
					out.writeInt(configId);
					out.writeBoolean(enforcement);
					out.writeInt(gradeId);
					out.writeObject(devices);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager#sendShortMessage
	 */
	public Boolean sendShortMessage(final Member member, final String header, final String message) throws RemoteException {
		try {
			if (useNewInvoke)
				return (Boolean) ref.invoke(this, sendShortMessageMethod, new Object[] { member, header, message }, -7727360386270491240L);
			// Index 18 selects sendShortMessage; like callRequest it returns a serialized Boolean.
			RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(member);
				out.writeObject(header);
				out.writeObject(message);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				return (Boolean) call.getInputStream().readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ServiceManager.IRemoteService#setDebugMask
	 */
	public void setDebugMask(final long newMask) throws RemoteException {
		try {
			// The long mask is boxed into a Long so it can travel in the argument array.
			if (useNewInvoke)
				ref.invoke(this, setDebugMaskMethod, new Object[] { new Long(newMask) }, 3510392732511309700L);
			else {
				// Index 19 is the last entry of operations.
				RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
				try {
					// The mask is written as a raw long, matching readLong in getDebugMask's
					// legacy path.
					call.getOutputStream().writeLong(newMask);
				}
				catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
