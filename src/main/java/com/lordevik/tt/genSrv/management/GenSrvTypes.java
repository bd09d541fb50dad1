package com.lordevik.tt.genSrv.management;

/**
 * Collection of all the standard JMX name types used for this library.
 *
 *
 */

public interface GenSrvTypes
{
   /** Generic type name for all non JMX aware components. */
   public static final String COMPONENT     = "Component";

   /** Type name for a logical GenSrv domain. */
   public static final String DOMAIN        = "GenSrvDomain";

   /** Type name for a ServiceManager. */
   public static final String SERVICE_MANAGER = "ServiceManager";

   /** Type name for a JVM entity within a GenSrv domain. */
   public static final String JVM           = "Jvm";

   /** Base type name for all JMX aware services. */
   public static final String SERVICE       = "Service";

   /** Type name for all the layers in a stack, either local or remote in another process. */
   public static final String STACK_LAYER   = "StackLayer";

   /** Type name to indicate a remote process either directly or indirectly communicated with. */
   public static final String REMOTE_SITE   = "RemoteSite";
}
