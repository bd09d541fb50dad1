/*
 * Forwards every IFileStore and IRemoteService call made on the client to a remote object through
 * the RemoteRef that RemoteStub supplies, so callers can use it like a local file store. A static
 * initializer picks one of two calling styles when the class loads. If RemoteRef offers
 * invoke(Remote, Method, Object[], long), it resolves one reflective Method per operation and sets
 * useNewInvoke. Otherwise each call opens a RemoteCall by its index into the operations table,
 * writes its arguments in order, invokes, and reads the result. Both styles share one exception
 * policy: runtime and declared exceptions pass through, and any other checked exception is wrapped
 * in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Properties;

/**
 * RMI stub for the FileStore remote service. Uses the reflective invoke of
 * the remote reference when available, otherwise the operation table.
 */
public final class FileStore_Stub extends RemoteStub implements IFileStore,
    Remote, IRemoteService {
  /**
   * Signatures listed in the order that each method's newCall index refers to. Entry 0 is
   * delete(File, IRemoteFileFilter) and entry 25 is setDebugMask(long). Inserting, removing or
   * reordering an entry therefore shifts the meaning of every later index used below. Only the
   * fallback path (useNewInvoke false) reads this table.
   */
  private static final Operation[] operations = {
      new Operation("void delete(java.io.File, " +
          "com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter)"),
      new Operation("void delete(java.io.File, " +
          "com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter, " +
          "java.lang.Integer)"),
      new Operation("void delete(java.io.File, java.lang.String)"),
      new Operation("void delete(java.io.File, java.lang.String, " +
          "java.lang.Integer)"),
      new Operation("long getDebugMask()"),
      new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities" +
          ".IRemoteEventDispatcherProxy " +
          "getDispatcherProxy()"),
      new Operation("com.lordevik.tt.genSrv.Components.Utilities." +
          "FileCapsule getFile(java.io.File, java.lang.String, java.lang" +
          ".Integer)"),
      new Operation("com.lordevik.tt.genSrv.Components.Utilities." +
          "FileCapsule getFiles(java.io.File, " +
          "com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter)"),
      new Operation("com.lordevik.tt.genSrv.Components.Utilities." +
          "FileCapsule getFiles(java.io.File, " +
          "com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter, " +
          "java.lang.Integer)"),
      new Operation("com.lordevik.tt.genSrv.Components.Utilities." +
          "FileCapsule getFilesAndSubDirs(java.io.File, " +
          "com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter)"),
      new Operation("com.lordevik.tt.genSrv.Components.Utilities." +
          "FileCapsule getFilesAndSubDirs(java.io.File, " +
          "com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter, " +
          "java.lang.Integer)"),
      new Operation("java.lang.String getId()"),
      new Operation("java.util.Properties getPublicProperties()"),
      new Operation("java.lang.String getUrlExternGet(java.lang.String)"),
      new Operation("java.lang.String getUrlExternGet(java.lang.String, " +
          "java.lang.Integer)"),
      new Operation("java.lang.String getUrlExternPut(java.lang.String)"),
      new Operation("java.lang.String getUrlExternPut(java.lang.String, " +
          "java.lang.Integer)"),
      new Operation("java.lang.Object invokeAgent(java.io.File, " +
          "java.lang.String, com.lordevik.tt.genSrv.Services.FileStore.Agent)"),
      new Operation("java.lang.Object " +
          "invokeMethodWithSessionID(java.lang.String, java.lang.String, java" +
          ".lang.Class[], java.lang.Object[])"),
      new Operation("java.lang.String " +
          "list(java.io.File, " +
          "com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter)[]"),
      new Operation("java.lang.String list(java.io.File, " +
          "com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter, " +
          "java.lang.Integer)[]"),
      new Operation("void ping()"),
      new Operation("void put(com.lordevik.tt.genSrv.Components.Utilities" +
          ".FileCapsule, java.io.File)"),
      new Operation("void put(com.lordevik.tt.genSrv.Components.Utilities" +
          ".FileCapsule, java.io.File, java.lang.Integer)"),
      new Operation("void put(com.lordevik.tt.genSrv.Components.Utilities" +
          ".FileCapsule, java.io.File, java.lang.Integer, java.lang.Boolean)"),
      new Operation("void setDebugMask(long)")
  };

  /**
   * Passed to every newCall on the fallback path together with the operation index. The reflective
   * path does not use it and passes a separate per-method long instead.
   */
  private static final long interfaceHash = -5045443915570034713L;
  /**
   * Serialization version of the stub class. A stub written by one JVM deserializes in another
   * only if both declare the same value.
   */
  private static final long serialVersionUID = 2;
  /**
   * Set once in the static initializer and only read afterwards. It ends up true only if RemoteRef
   * has the four-argument reflective invoke and every Method lookup that follows also succeeded.
   */
  private static boolean useNewInvoke;
  /**
   * Method objects handed to the reflective invoke. The trailing number of each name equals the
   * index of its operations entry, so deleteMethod0 and entry 0 describe the same call. These
   * fields are used only when useNewInvoke is true.
   */
  private static Method deleteMethod0;
  private static Method deleteMethod1;
  private static Method deleteMethod2;
  private static Method deleteMethod3;
  /**
   * Looked up on IRemoteService rather than IFileStore, as are getDispatcherProxy, getId,
   * getPublicProperties, ping and setDebugMask. invokeMethodWithSessionID comes from
   * ISessionIDInvoker, and the rest come from IFileStore.
   */
  private static Method getDebugMaskMethod4;
  private static Method getDispatcherProxyMethod5;
  private static Method getFileMethod6;
  private static Method getFilesMethod7;
  private static Method getFilesMethod8;
  private static Method getFilesAndSubDirsMethod9;
  private static Method getFilesAndSubDirsMethod10;
  private static Method getIdMethod11;
  private static Method getPublicPropertiesMethod12;
  private static Method getUrlExternGetMethod13;
  private static Method getUrlExternGetMethod14;
  private static Method getUrlExternPutMethod15;
  private static Method getUrlExternPutMethod16;
  private static Method invokeAgentMethod17;
  private static Method invokeMethodWithSessionIDMethod18;
  private static Method listMethod19;
  private static Method listMethod20;
  private static Method pingMethod21;
  private static Method putMethod22;
  private static Method putMethod23;
  private static Method putMethod24;
  private static Method setDebugMaskMethod25;
  /**
   * Class objects cached by the static initializer. Each lookup there uses the pattern "field !=
   * null ? field : (field = loadClass(name))", so a class is fetched with Class.forName the first
   * time it is needed and reused by every later lookup.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class reflectMethodClass;
  /**
   * Holds the class of Object[], loaded by its JVM binary name. It serves both the invoke probe
   * and the last parameter of invokeMethodWithSessionID.
   */
  static Class objectArrayClass;
  static Class fileStoreClass;
  static Class fileClass;
  static Class remoteFileFilterClass;
  static Class integerClass;
  static Class stringClass;
  static Class remoteServiceClass;
  static Class agentClass;
  static Class sessionIDInvokerClass;
  static Class classArrayClass;
  static Class fileCapsuleClass;
  static Class booleanClass;

  static {
    // A NoSuchMethodException from the probe or from any of the 26 lookups lands in the single
    // catch at the end. A class that cannot be found raises NoClassDefFoundError from loadClass
    // instead; that catch does not handle it, so class initialization fails.
    try {

      (remoteRefClass!=null? remoteRefClass: (remoteRefClass=loadClass("java.rmi.server.RemoteRef")))
          .getMethod("invoke",new Class[]{(remoteClass!=null?remoteClass:(remoteClass=loadClass("java.rmi.Remote"))),(reflectMethodClass!=null?reflectMethodClass:(reflectMethodClass=loadClass("java.lang.reflect.Method"))),(objectArrayClass!=null?objectArrayClass:(objectArrayClass=loadClass("[Ljava.lang.Object;"))),long.class});
      // Reaching this line means the getMethod call just above found RemoteRef.invoke(Remote,
      // Method, Object[], long). Its result is discarded because only the method's existence
      // matters. The flag is raised before the interface lookups, so a failing lookup below still
      // clears it through the catch.
      useNewInvoke = true;
      // Each getMethod call names the declaring interface and the exact parameter classes.
      // getMethod matches types exactly, so Integer and int, or Boolean and boolean, count as
      // different signatures. Changing a parameter type in IFileStore without changing it here
      // makes the lookup fail and switches every call to the fallback path.
      deleteMethod0 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("delete",
          new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))),
              (remoteFileFilterClass!=null?remoteFileFilterClass:(remoteFileFilterClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter")))});
      // Same as deleteMethod0 plus Integer for the lifetime argument. It matches operations entry
      // 1.
      deleteMethod1 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("delete",
          new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))),
              (remoteFileFilterClass!=null?remoteFileFilterClass:(remoteFileFilterClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter"))), (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")))});
      // The String second parameter tells this overload apart from the filter-based one. It
      // matches operations entry 2.
      deleteMethod2 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("delete",
          new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))),
              (stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")))});
      deleteMethod3 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("delete",
          new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))),
              (stringClass!=null?stringClass:(stringClass=loadClass("java.lang"+
                  ".String"))), (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")))});
      // getDebugMask takes no parameters, hence the empty Class array. Its return type is the
      // primitive long, which is why getDebugMask below unboxes a Long on the reflective path.
      getDebugMaskMethod4 = (remoteServiceClass != null ? remoteServiceClass
          :(remoteServiceClass= loadClass("com" +
          ".lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod(
          "getDebugMask", new Class[]{});
      // Resolved on IRemoteService with no parameters. It matches operations entry 5.
      getDispatcherProxyMethod5 = (remoteServiceClass != null ? remoteServiceClass :(remoteServiceClass= loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDispatcherProxy", new Class[]{});
      // Only the three-argument form of getFile exists in both this lookup list and the operations
      // table. It matches entry 6.
      getFileMethod6 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("getFile",
          new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))),
              (stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String"))),
              (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")))});
      getFilesMethod7 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("getFiles",
          new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))),
              (remoteFileFilterClass!=null?remoteFileFilterClass:(remoteFileFilterClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter")))});
      getFilesMethod8 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("getFiles",
          new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))),
              (remoteFileFilterClass!=null?remoteFileFilterClass:(remoteFileFilterClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter"))),
              (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")))});
      // The two-argument getFilesAndSubDirs matches entry 9. The next lookup adds Integer and
      // matches entry 10.
      getFilesAndSubDirsMethod9 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("getFilesAndSubDirs",
          new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))),
              (remoteFileFilterClass!=null?remoteFileFilterClass:(remoteFileFilterClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter")))});
      getFilesAndSubDirsMethod10 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("getFilesAndSubDirs", new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))), (remoteFileFilterClass!=null?remoteFileFilterClass:(remoteFileFilterClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter"))), (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")))});
      getIdMethod11 = (remoteServiceClass != null ? remoteServiceClass :(remoteServiceClass= loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getId", new Class[]{});
      getPublicPropertiesMethod12 = (remoteServiceClass != null ? remoteServiceClass :(remoteServiceClass= loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getPublicProperties", new Class[]{});
      getUrlExternGetMethod13 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("getUrlExternGet", new Class[]{(stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")))});
      getUrlExternGetMethod14 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("getUrlExternGet", new Class[]{(stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String"))), (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")))});
      getUrlExternPutMethod15 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com" +
          ".lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("getUrlExternPut", new Class[]{(stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String")))});
      getUrlExternPutMethod16 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("getUrlExternPut", new Class[]{(stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String"))), (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")))});
      // The third parameter type is Agent from this package, loaded by its full name and cached in
      // agentClass.
      invokeAgentMethod17 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com" +
          ".lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("invokeAgent", new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))), (stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String"))), (agentClass!=null?agentClass:(agentClass=
                          loadClass("com.lordevik.tt.genSrv.Services.FileStore" +
              ".Agent")))});
      // Looked up on ISessionIDInvoker. String appears twice because the first two parameters are
      // the session id and the method name, followed by Class[] and Object[].
      invokeMethodWithSessionIDMethod18 = (sessionIDInvokerClass != null ?
          sessionIDInvokerClass
          :(sessionIDInvokerClass= loadClass(
              "com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"))).getMethod(
          "invokeMethodWithSessionID", new Class[]{(stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String"))),
              (stringClass!=null?stringClass:(stringClass=loadClass("java.lang.String"))),
              (classArrayClass!=null?classArrayClass:(classArrayClass=loadClass("[Ljava.lang.Class;"))),
              (objectArrayClass!=null?objectArrayClass:(objectArrayClass=loadClass("[Ljava.lang.Object;")))
          });
      listMethod19 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("list", new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))), (remoteFileFilterClass!=null?remoteFileFilterClass:(remoteFileFilterClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter")))});
      listMethod20 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("list", new Class[]{(fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))), (remoteFileFilterClass!=null?remoteFileFilterClass:(remoteFileFilterClass=loadClass("com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter"))), (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")))});
      pingMethod21 = (remoteServiceClass != null ? remoteServiceClass :(remoteServiceClass= loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("ping", new Class[]{});
      // The three put overloads share FileCapsule and File as leading parameters. They differ by
      // an optional Integer and then an optional Boolean, matching entries 22, 23 and 24.
      putMethod22 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("put", new Class[]{(fileCapsuleClass!=null?fileCapsuleClass:(fileCapsuleClass=loadClass("com.lordevik.tt.genSrv.Components.Utilities.FileCapsule"))), (fileClass!=null?fileClass:(fileClass=loadClass("java.io.File")))});
      putMethod23 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("put", new Class[]{(fileCapsuleClass!=null?fileCapsuleClass:(fileCapsuleClass=loadClass("com.lordevik.tt.genSrv.Components.Utilities.FileCapsule"))), (fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))), (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer")))});
      putMethod24 = (fileStoreClass != null ? fileStoreClass :(fileStoreClass= loadClass("com.lordevik.tt.genSrv.Services.FileStore.IFileStore"))).getMethod("put", new Class[]{(fileCapsuleClass!=null?fileCapsuleClass:(fileCapsuleClass=loadClass("com.lordevik.tt.genSrv.Components.Utilities.FileCapsule"))), (fileClass!=null?fileClass:(fileClass=loadClass("java.io.File"))), (integerClass!=null?integerClass:(integerClass=loadClass("java.lang.Integer"))), (booleanClass!=null?booleanClass:(booleanClass=loadClass("java.lang.Boolean")))});
      // long.class, not Long, matches the primitive parameter of setDebugMask. The reflective call
      // still has to box the value, as setDebugMask shows.
      setDebugMaskMethod25 = (remoteServiceClass != null ? remoteServiceClass :(remoteServiceClass= loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("setDebugMask", new Class[]{long.class});
    } catch (NoSuchMethodException e) {
      // From here on every call takes the newCall and operations path. Method fields assigned
      // before the failing lookup keep their values but are never read.
      useNewInvoke = false;
    }
  }

  /**
   * Leaves the inherited ref null, as the no-argument RemoteStub constructor does. Every remote
   * method below dereferences ref, so calling one before a reference is present fails with
   * NullPointerException.
   */
  public FileStore_Stub() {
    super();
  }

  /**
   * Stores the given reference in the inherited ref field. Every method sends its call through it.
   */
  public FileStore_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * Resolves a class by name with Class.forName.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      // Rethrown as NoClassDefFoundError so the failure escapes the static initializer's
      // NoSuchMethodException catch and stops class initialization instead of quietly selecting
      // the fallback path.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * <p>
   * delete from FileStore, using a filter
   * </p>
   *
   * @param dir         directory object
   * @param filter      filter applied to the deletion
   */
  public void delete(File dir, IRemoteFileFilter filter) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    // Exception policy shared by most methods: RuntimeException and the declared checked types
    // pass through unchanged, and anything else is wrapped in UnexpectedException. RemoteException
    // extends IOException, so remote failures leave through the IOException branch.
    try {

      // Reflective path: one call carries this stub, the resolved Method, the arguments packed in
      // parameter order and a fixed long in the method-hash parameter of RemoteRef.invoke. The
      // returned Object is ignored because delete is void.
      if (useNewInvoke) {
        ref.invoke(this, deleteMethod0,
            new java.lang.Object[]{dir, filter}, 4342687574729897340L);
      }

      else {
          // Index 0 selects the delete(File, IRemoteFileFilter) entry of operations. interfaceHash
          // accompanies every call on this path.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              // Arguments are written in declaration order, and the stream is read back by
              // position. Swapping these two writes would deliver the filter where the directory
              // is expected.
              out.writeObject(dir);
              out.writeObject(filter);
          }catch (java.io.IOException e) {
              // MarshalException is a RemoteException, and therefore an IOException, so the outer
              // IOException branch rethrows it without wrapping.
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          // Performs the remote call. No result is read because the method is void.
          ref.invoke(call);
          // Releases the call. It is reached only when invoke returns normally.
          ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      // Reached by checked exceptions outside the declared list. An example is an unlisted
      // exception surfacing from the reflective invoke, which itself declares throws Exception.
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * delete from FileStore, using a filter and a lifetime value
   * </p>
   *
   * @param dir         directory object
   * @param filter      filter applied to the deletion
   * @param liveTime    lifetime value
   */
  public void delete(File dir, IRemoteFileFilter filter, Integer liveTime) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Same as the two-argument delete, but the Object[] carries liveTime as a third element,
        // which may be null like any Integer argument.
        ref.invoke(this, deleteMethod1,
            new java.lang.Object[]{dir, filter, liveTime},
            -6241239847766702989L);
      }

      else {
          // Index 1 matches the delete entry that adds java.lang.Integer.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(dir);
              out.writeObject(filter);
              // liveTime is written last, matching its position in the signature at entry 1.
              out.writeObject(liveTime);
          }
          catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * delete a file from FileStore
   * </p>
   *
   * @param dir         directory object
   * @param fileName    name of file to delete
   */
  public void delete(File dir, String fileName) throws AbortedRequestException,
      IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Reflective path for deleting a single named file. dir and fileName travel as the two
        // elements of the argument array.
        ref.invoke(this, deleteMethod2,
            new java.lang.Object[]{dir, fileName}, -1324614656716742163L);
      }

      else {
          // Index 2 selects delete(File, String), which differs from entry 0 only in its second
          // parameter type.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(dir);
              // fileName is written as an object, not with a primitive write, because String is a
              // reference type.
              out.writeObject(fileName);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * delete a file from FileStore, with a lifetime value
   * </p>
   *
   * @param dir         directory object
   * @param fileName    name of file to delete
   * @param liveTime    lifetime value
   */
  public void delete(File dir, String fileName, Integer liveTime) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Three-element argument array; the long constant differs for each overload, so each of
        // the four delete forms reaches a distinct remote method.
        ref.invoke(this, deleteMethod3, new java.lang.Object[]{dir, fileName,
            liveTime}, 3589351344223754263L);
      }
      else {
          // Index 3 selects delete(File, String, Integer), the last of the four delete entries.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(dir);
              out.writeObject(fileName);
              // Written third, after dir and fileName, in the same order as entry 3's parameters.
              out.writeObject(liveTime);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Returns the current debug mask value.
   * </p>
   */
  public long getDebugMask() throws java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // The reflective invoke returns Object, so the primitive long result arrives boxed as a
        // Long and is unwrapped with longValue. A null argument array is passed because the method
        // has no parameters.
        return ((Long) ref.invoke(this, getDebugMaskMethod4, null,
            8849352037696247445L)).longValue();
      }
      else {
          // Index 4 selects getDebugMask. Nothing is written before invoke because the method
          // takes no arguments.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // readLong rather than readObject because the return type is the primitive long.
              return in.readLong();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }finally {
              // The finally block runs done whether reading the result succeeds or fails.
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      // This method declares only RemoteException, so other checked exceptions, such as
      // IOExceptions that are not RemoteExceptions, go to the wrapping branch below.
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Returns the proxy of the event dispatcher.
   * </p>
   */
  public IRemoteEventDispatcherProxy getDispatcherProxy() throws
      java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // The returned object is cast to IRemoteEventDispatcherProxy. If the remote side sends
        // another type, the ClassCastException is a RuntimeException and passes through unchanged.
        return (IRemoteEventDispatcherProxy) ref.invoke(this,
            getDispatcherProxyMethod5, null, -3526102183012482597L);
      }
      else {
          // Index 5 selects getDispatcherProxy. The call has no arguments, so invoke follows
          // newCall directly.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // readObject can fail with IOException or with ClassNotFoundException when the
              // returned class is not available locally. Both become UnmarshalException.
              return (IRemoteEventDispatcherProxy) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }finally {
              // The call is released in finally on both the success and the unmarshalling-failure
              // paths.
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * get a file from FileStore.
   * </p>
   *
   * @param dir         directory object
   * @param fileName    name of file to fetch
   * @param fileId      additional integer argument
   */
  public FileCapsule getFile(File dir, String fileName, Integer fileId) throws
      AbortedRequestException, IOException {
    try {

      if (useNewInvoke) {
        // Result cast to FileCapsule. This method declares only AbortedRequestException and
        // IOException; remote failures still reach the caller because RemoteException is an
        // IOException.
        return (FileCapsule) ref.invoke(this, getFileMethod6, new
            java.lang.Object[]{dir, fileName, fileId}, -7325104061452218935L);
      }
      else {
          // Index 6 selects the only getFile entry, which takes File, String and Integer.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(dir);
              out.writeObject(fileName);
              // fileId is written third, after dir and fileName, matching entry 6's parameter
              // order.
              out.writeObject(fileId);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // Reading the result also deserializes FileCapsule, so the class must be loadable
              // here or an UnmarshalException follows.
              return (FileCapsule) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              // Runs after the read whether it succeeds, fails to unmarshal or throws a runtime
              // exception.
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * get files of the given directory from FileStore.
   * </p>
   *
   * @param dir         directory object
   * @param filter      filter applied to the files
   */
  public FileCapsule getFiles(File dir, IRemoteFileFilter filter) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Reflective call returning one FileCapsule for the directory and filter.
        return (FileCapsule) ref.invoke(this, getFilesMethod7, new
            java.lang.Object[]{dir, filter}, -7962092374487659275L);
      }
      else {
          // Index 7 selects getFiles(File, IRemoteFileFilter).
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(dir);
              // The filter is written as an object after dir, so it travels in serialized form.
              out.writeObject(filter);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // The returned object is cast to FileCapsule; any other type raises
              // ClassCastException, which passes through as a RuntimeException.
              return (FileCapsule) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * get files of the given directory from FileStore, with a lifetime value
   * </p>
   *
   * @param dir         directory object
   * @param filter      filter applied to the files
   * @param liveInt     lifetime value
   */
  public FileCapsule getFiles(File dir, IRemoteFileFilter filter, Integer
                              liveInt) throws AbortedRequestException,
      IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Same as the two-argument getFiles with liveInt appended as the third array element.
        return (FileCapsule) ref.invoke(this, getFilesMethod8,
            new java.lang.Object[]{dir, filter, liveInt},7643767774342977727L);
      }
      else {
          // Index 8 selects the getFiles entry that adds java.lang.Integer.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(dir);
              out.writeObject(filter);
              // liveInt is written last, matching entry 8.
              out.writeObject(liveInt);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              return (FileCapsule) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * get files and subdirectories of the given directory from FileStore.
   * </p>
   *
   * @param dir         directory object
   * @param filter      filter applied to the files
   */
  public FileCapsule getFilesAndSubDirs(File dir, IRemoteFileFilter filter) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {
      if (useNewInvoke) {
        // Reflective path for the listing that also takes subdirectories into account, again
        // returning a FileCapsule.
        return (FileCapsule) ref.invoke(this, getFilesAndSubDirsMethod9, new
                                        java.lang.Object[]{dir,
                                        filter}, 6187515905176562622L);
      }
      else {
        // Index 9 selects getFilesAndSubDirs(File, IRemoteFileFilter).
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9,
            interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeObject(dir);
          // Written after dir, in the order of entry 9's parameters.
          out.writeObject(filter);
        }catch (java.io.IOException e) {
          throw new java.rmi.MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput in = call.getInputStream();
          // The result is cast to FileCapsule, as in getFiles.
          return (FileCapsule) in.readObject();
        }catch (java.io.IOException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
        }catch (java.lang.ClassNotFoundException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
        }
        finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * get files and subdirectories of the given directory from FileStore,
   * with a lifetime value
   * </p>
   *
   * @param dir         directory object
   * @param filter      filter applied to the files
   * @param liveInt     lifetime value
   */
  public FileCapsule getFilesAndSubDirs(File dir, IRemoteFileFilter filter, Integer
                                        liveInt) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {
      if (useNewInvoke) {
        // Three-element argument array; the last element is liveInt.
        return (FileCapsule) ref.invoke(this, getFilesAndSubDirsMethod10, new
                                        java.lang.Object[]{dir, filter, liveInt
                                        }, -3379272997214562586L);
      }
      else {
        // Index 10 selects the getFilesAndSubDirs entry that adds java.lang.Integer.
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10,
            interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeObject(dir);
          out.writeObject(filter);
          // liveInt is written third, matching entry 10.
          out.writeObject(liveInt);
        }catch (java.io.IOException e) {
          throw new java.rmi.MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
          java.io.ObjectInput in = call.getInputStream();
          // Same cast and unmarshalling failure handling as the two-argument form.
          return (FileCapsule) in.readObject();
        }catch (java.io.IOException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
        }catch (java.lang.ClassNotFoundException e) {
          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
        }
        finally {
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Returns the id of the implementation.
   * </p>
   */
  public java.lang.String getId() throws java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // No arguments; the returned Object is cast to String.
        return (String) ref.invoke(this, getIdMethod11, null,
            -2624672516422252640L);
      }
      else {
          // Index 11 selects getId.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // The returned id is read as an object and cast to String.
              return (java.lang.String) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      // Only RemoteException is declared, so any other checked exception is wrapped below.
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Returns the public properties of the implementation.
   * </p>
   */
  public Properties getPublicProperties() throws java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Returns whatever Properties object the remote side serialized. Changes made to it by the
        // caller stay local to this JVM.
        return (java.util.Properties) ref.invoke(this,
            getPublicPropertiesMethod12, null,
            -895610104235844413L);
      }
      else {
          // Index 12 selects getPublicProperties.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // The result is deserialized as java.util.Properties.
              return (java.util.Properties) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Get external url for getting a given file name
   * </p>
   *
   * @param fileName file name in file store
   */
  public String getUrlExternGet(String fileName) throws AbortedRequestException,
      IOException {
    try {

      if (useNewInvoke) {
        // A single-element argument array holding the file name.
        return (String) ref.invoke(this, getUrlExternGetMethod13, new
            java.lang.Object[]{fileName}, 3024614139721458148L);
      }
      else {
          // Index 13 selects the one-argument getUrlExternGet.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              // Only fileName is written, so the read side receives exactly one object.
              out.writeObject(fileName);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // The URL comes back as a String read with readObject.
              return (java.lang.String) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      // Declared exceptions are AbortedRequestException and IOException, which covers remote
      // failures too.
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Get external url for getting a given file name
   * </p>
   *
   * @param fileName file name in file store
   * @param fileId   additional integer argument
   */
  public String getUrlExternGet(String fileName, Integer fileId) throws
      AbortedRequestException, IOException {
    try {

      if (useNewInvoke) {
        // Two-element argument array: fileName, then fileId.
        return (String) ref.invoke(this, getUrlExternGetMethod14, new
            java.lang.Object[]{fileName, fileId}, -3199352801781511779L);
      }
      else {
          // Index 14 selects getUrlExternGet(String, Integer).
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(fileName);
              // fileId is written after fileName, matching entry 14.
              out.writeObject(fileId);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // The result is cast to String.
              return (java.lang.String) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Get external url for putting a given file name
   * </p>
   *
   * @param fileName target file name in file store
   */
  public String getUrlExternPut(String fileName) throws AbortedRequestException,
      IOException {
    try {

      if (useNewInvoke) {
        // Single-argument reflective call returning a String.
        return (String) ref.invoke(this, getUrlExternPutMethod15, new
            java.lang.Object[]{fileName}, -6392738818326705456L);
      }
      else {
          // Index 15 selects the one-argument getUrlExternPut.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(fileName);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          // The remote call runs only after its one argument has been written.
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // The result is read and cast to String.
              return (java.lang.String) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Get external url for putting a given file name
   * </p>
   *
   * @param fileName target file name in file store
   * @param fileId   additional integer argument
   */
  public String getUrlExternPut(String fileName, Integer fileId) throws
      AbortedRequestException, IOException {
    try {

      if (useNewInvoke) {
        // fileName and fileId are packed in parameter order.
        return (String) ref.invoke(this, getUrlExternPutMethod16, new
            java.lang.Object[]{fileName, fileId}, -6057275696392568831L);
      }
      else {
          // Index 16 selects getUrlExternPut(String, Integer).
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(fileName);
              // Written second, as in entry 16.
              out.writeObject(fileId);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // The result is cast to String; no narrower type is applied.
              return (java.lang.String) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * invoke an Agent on FileStore
   * </p>
   *
   * @param dir         directory object
   * @param fileName    file name in FileStore
   * @param agent       Agent to invoke
   *
   * @return return object of the Agent
   */
  public Object invokeAgent(File dir, String fileName, Agent agent) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // The result is returned uncast as Object, so its type is whatever the remote side
        // produces. The agent itself is serialized and sent as the third argument.
        return ref.invoke(this, invokeAgentMethod17,
            new java.lang.Object[]{dir, fileName, agent}, -3075669627049401249L);
      }

      else {
          // Index 17 selects invokeAgent.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(dir);
              out.writeObject(fileName);
              // The Agent instance is written last, so it must be serializable for the call to
              // proceed; otherwise a MarshalException is raised.
              out.writeObject(agent);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // Whatever comes back is returned as read, with no cast.
              return in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              // The call is released whether or not reading the result succeeds.
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Invokes the named method on the remote service together with a session id.
   * </p>
   *
   * @param sessionID             Session ID given by the client
   * @param methodName            Name of method to call
   * @param paramTypes            Parameter types of the method to call
   * @param param                 Parameters of the method to call
   *
   * @return                      The return value of the remote call
   */
  public Object invokeMethodWithSessionID(String sessionID,
                                          String methodName,
                                          Class[] paramTypes,
                                          Object[] param) throws Exception,
      java.rmi.RemoteException {
    // There is no surrounding try here, unlike the other methods. Because the method declares
    // throws Exception, every exception propagates as thrown and nothing is wrapped in
    // UnexpectedException.
    if (useNewInvoke) {
      // The four parameters are passed as one Object[]. paramTypes and param stay nested arrays
      // inside it rather than being spread out.
      return ref.invoke(this, invokeMethodWithSessionIDMethod18, new Object[] {
                        sessionID, methodName, paramTypes, param}, -5933103129758240849L);
    }
    else {
      // Index 18 selects invokeMethodWithSessionID.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 18,
          interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject(sessionID);
        out.writeObject(methodName);
        // Class[] and Object[] are each written as a single object, in the order session id,
        // method name, types, values.
        out.writeObject(paramTypes);
        out.writeObject(param);
      }
      catch (java.io.IOException e) {
        // A marshalling failure still becomes MarshalException, even though no outer catch exists.
        throw new java.rmi
            .MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        // The result is returned uncast as Object.
        return in.readObject();
      }
      catch (java.io.IOException e) {
        throw new java.rmi
            .UnmarshalException("error unmarshalling return", e);
      }
      catch (java.lang.ClassNotFoundException e) {
        throw new java.rmi
            .UnmarshalException("error unmarshalling return", e);
      }
      finally {
        // Always releases the call, including when the result cannot be deserialized.
        ref.done(call);
      }
    }
  }

  /**
   * <p>
   * list the content of a directory on FileStore.
   * </p>
   *
   * @param dir         directory object
   * @param filter      filter applied to the entries
   *
   * @return list of names
   */
  public String[] list(File dir, IRemoteFileFilter filter) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // The returned Object is cast to String[].
        return (String[]) ref.invoke(this, listMethod19,
            new java.lang.Object[]{dir, filter}, -2206350157178351264L);
      }

      else {
          // Index 19 selects list(File, IRemoteFileFilter).
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(dir);
              // The filter is written after dir, matching entry 19.
              out.writeObject(filter);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // The returned array is read as a single object and cast to String[].
              return (java.lang.String[]) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * list the content of a directory on FileStore, with a lifetime value
   * </p>
   *
   * @param dir         directory object
   * @param filter      filter applied to the entries
   * @param liveTime    lifetime value
   *
   * @return list of names
   */
  public String[] list(File dir, IRemoteFileFilter filter, Integer liveTime) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Same as the two-argument list with liveTime as the third element.
        return (String[]) ref.invoke(this, listMethod20, new
                                     Object[]{dir, filter, liveTime}, 6945483927111053587L);
      }

      else {
          // Index 20 selects the list entry that adds java.lang.Integer.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(dir);
              out.writeObject(filter);
              // liveTime is written last, matching entry 20.
              out.writeObject(liveTime);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          try {
              java.io.ObjectInput in = call.getInputStream();
              // Same String[] cast as the two-argument form.
              return (java.lang.String[]) in.readObject();
          }catch (java.io.IOException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }catch (java.lang.ClassNotFoundException e) {
              throw new java.rmi.UnmarshalException("error unmarshalling return", e);
          }
          finally {
              ref.done(call);
          }
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * Ping to check if this remote service is alive
   * </p>
   */
  public void ping() throws java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // No arguments and no result. Returning normally is the only signal that the remote object
        // answered.
        ref.invoke(this, pingMethod21, null, 5866401369815527589L);
      }

      else {
          // Index 21 selects ping. There is nothing to write or read.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
          ref.invoke(call);
          // Reached only if invoke returned, that is, only if the remote side completed the ping.
          ref.done(call);
      }
    } catch (RuntimeException e) {
      // Declares only RemoteException, so other checked exceptions are wrapped below.
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * put a file to FileStore
   * </p>
   *
   * @param fileCapsule file with name and content
   * @param dir          directory object
   */
  public void put(FileCapsule fileCapsule, File dir) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Sends the file capsule and target directory. The void result is ignored.
        ref.invoke(this, putMethod22,
            new java.lang.Object[]{fileCapsule, dir}, -6120198529765139446L);
      }

      else {
          // Index 22 selects put(FileCapsule, File).
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              // fileCapsule is written first, because in this signature the data precedes the
              // directory, unlike the other file methods.
              out.writeObject(fileCapsule);
              out.writeObject(dir);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * put a file to FileStore, with a lifetime value
   * </p>
   *
   * @param fileCapsule file with name and content
   * @param dir          directory object
   * @param liveTime    lifetime value
   */
  public void put(FileCapsule fileCapsule, File dir, Integer liveTime) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Three-element argument array: capsule, directory, lifetime.
        ref.invoke(this, putMethod23, new
                   java.lang.Object[]{fileCapsule, dir, liveTime},
                   -1617462389104115794L);
      }

      else {
          // Index 23 selects the put entry that adds java.lang.Integer.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(fileCapsule);
              out.writeObject(dir);
              // liveTime is written third, matching entry 23.
              out.writeObject(liveTime);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * <p>
   * put a file to FileStore, with a lifetime value and a load time flag
   * </p>
   *
   * @param fileCapsule file with name and content
   * @param dir          directory object
   * @param liveInt     lifetime value
   * @param loadTime    load time flag
   */
  public void put(FileCapsule fileCapsule, File dir, Integer liveInt, Boolean loadTime) throws
      AbortedRequestException, IOException, java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // Four-element argument array with loadTime last.
        ref.invoke(this, putMethod24,
                   new java.lang.Object[]{fileCapsule, dir, liveInt, loadTime},
                   542525959909066984L);
      }

      else {
          // Index 24 selects put(FileCapsule, File, Integer, Boolean), the last of the three put
          // entries.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              out.writeObject(fileCapsule);
              out.writeObject(dir);
              out.writeObject(liveInt);
              // loadTime is written as a Boolean object after liveInt, matching the order of entry
              // 24.
              out.writeObject(loadTime);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (AbortedRequestException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }

  }

  /**
   * <p>
   * Set new debug mask.
   * </p>
   *
   * @param newMask new value
   */
  public void setDebugMask(long newMask) throws java.rmi.RemoteException {
    try {

      if (useNewInvoke) {
        // The reflective invoke takes only objects, so the primitive mask is boxed in a Long even
        // though the Method's parameter type is long.class.
        ref.invoke(this, setDebugMaskMethod25, new
                   java.lang.Object[]{new Long(newMask)},
                   3510392732511309700L);
      }

      else {
          // Index 25, the last entry of operations, selects setDebugMask.
          java.rmi.server.RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
          try {
              java.io.ObjectOutput out = call.getOutputStream();
              // writeLong writes the primitive value directly, with no boxing, on this path.
              out.writeLong(newMask);
          }catch (java.io.IOException e) {
              throw new java.rmi.MarshalException("error marshalling arguments", e);
          }
          ref.invoke(call);
          ref.done(call);
      }
    } catch (RuntimeException e) {
      // Declares only RemoteException, so other checked exceptions are wrapped below.
      throw e;
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

}
