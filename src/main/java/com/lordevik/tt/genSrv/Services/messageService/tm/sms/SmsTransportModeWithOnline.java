/*
 * Sends short messages through a sender interface that a StackManager publishes for a named modem
 * layer, instead of driving a modem directly. implInit0 optionally prepares a named ServiceManager
 * connection, then opens the StackManager connection; its connected and reconnected callbacks,
 * plus an immediate check when it is already up, fetch the sender. The sender field is guarded by
 * one lock shared by the fetch and doSending, and is null whenever no layer is reachable, in which
 * case sending fails.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.sms;

import com.lordevik.tt.atf.OutgoingTextShortMessage;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionExceptionHandler;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnectionInst;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.IShortMessageSender;
import com.lordevik.tt.genSrv.Services.StackManager.StackManagerConnection;
import com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost;

import java.rmi.RemoteException;

/**
 * SMS transport mode.
 */
public class SmsTransportModeWithOnline extends AbstractSmsTransportMode
{
   /** Config key : StackManager connection */
   public static final String IDINI_STACK_MGR_CONNECTION = "stackManagerConnection";
   /** Default (i.e. not set) StackManager connection. <code>null</code> */
   private static final String STACK_MGR_CONNECTION_DEFAULT = null;
   /** Config key : StackManager instance id */
   public static final String IDINI_STACK_MGR_ID = "stackManagerInstanceId";
   /** Default (i.e. not set: <code>null</code>) StackManager instance id. This way the service get its own instance id if no one was set. This should be of some use when
    * dumping remote interfaces registry */
   private static final String STACK_MGR_ID_DEFAULT = null;
   /** Config key : Modem "layer" name. Default value in <code>MODEM_LAYER_NAME_DEFAULT</code> */
   public static final String IDINI_MODEM_LAYER_NAME = "modemLayerName";
   /** Default : <code>modem-modem</code> */
   private static final String MODEM_LAYER_NAME_DEFAULT = "modem-modem";

   @Override
   protected void implInit0(PropertyReader prp, ITransportModeHost host) throws Exception
   {
      String smConn = prp.getAsString(IDINI_STACK_MGR_CONNECTION, STACK_MGR_CONNECTION_DEFAULT);
      String id = prp.getAsString(IDINI_STACK_MGR_ID, STACK_MGR_ID_DEFAULT);
      String stackMgrInstance;
      // With a connection name the instance id becomes id#name, e.g. "sm1#remote"; otherwise it is
      // the id alone, which may be null.
      if (smConn != null)
      {
         ServiceManagerConnectionInst smConnInst = ServiceManagerConnection.getInstance(smConn);
         // Hook the ServiceConnection:
         try
         {
            smConnInst.setExceptionHandler(new ServiceConnectionExceptionHandler()
            {
               // Logs each connection failure and rethrows it wrapped as an abort.
               public void handle(Exception e, String strAddress, ServiceConnectionBase c) throws AbortedRequestException
               {
                  logEvent(e);
                  throw new AbortedRequestException(e);
               }
            });
            smConnInst.init(new PropertyReader(prp, IDINI_STACK_MGR_CONNECTION));
         }
         catch (AbortedRequestException ex)
         {
            logEvent(ex);
         }
         stackMgrInstance = id + "#" + smConn;
      }
      else
      {
         stackMgrInstance = id;
      }
      // Read before the connection is created, since its callbacks look up this layer name.
      m_modemLayerName = prp.getAsString(IDINI_MODEM_LAYER_NAME, MODEM_LAYER_NAME_DEFAULT);

      m_stackMgr = new StackManagerConnection(stackMgrInstance, new ServiceConnectionAdapter()
      {
         @Override
         public void connected(ServiceConnectionBase src, String strInstanceId)
         {
            stackMgrConnected();
         }

         @Override
         public void reconnected(ServiceConnectionBase src, String strInstanceId)
         {
            stackMgrConnected();
         }
      });

      // Fetches the sender now when the connection is already up, rather than waiting for a
      // callback.
      if (m_stackMgr.isUp())
         stackMgrConnected();
   }

   @Override
   protected void implEnd()
   {
      super.implEnd();
      // Null when implInit0 never ran or failed before creating the connection.
      if (m_stackMgr != null) m_stackMgr.dispose();
   }

   private StackManagerConnection m_stackMgr;

   /**
    * Null when not connected to the layer; doSending then throws.
    */
   private IShortMessageSender m_shortMsgSender;

   private Object m_shortMsgSenderLock = new Object();

   /**
    * Returns early when called back during the StackManager constructor, before m_stackMgr is
    * assigned; the isUp check in implInit0 then covers that case.
    */
   private void stackMgrConnected()
   {
      if (m_stackMgr == null) return;
      // Same lock as doSending, so a send never runs while the sender is being replaced.
      synchronized (m_shortMsgSenderLock)
      {
         try
         {
            debug("connected to StackManager, try to connect to layer");
            m_shortMsgSender = (IShortMessageSender) m_stackMgr.getPublishedInterface(m_modemLayerName);
            debug("connection to layer ok");
         }
         catch (FailedRequestException e)
         {
            // Failure leaves no sender, so sends fail until a later connect or reconnect succeeds.
            m_shortMsgSender = null;
         }
         catch (AbortedRequestException e)
         {
            m_shortMsgSender = null;
         }
      }
   }

   @Override
   protected void doSending(SmsContactAddress smsAddr, OutgoingTextShortMessage message, String text, long timeout) throws Exception
   {
      synchronized (m_shortMsgSenderLock)
      {
         if (m_shortMsgSender == null)
            throw new Exception("not connected to modem manager");

         try
         {
            // timeout is the message expiration or the configured sending TTL, narrowed to int for
            // the remote call.
            m_shortMsgSender.sendShortMessage(message, (int) timeout);
         }
         catch (RemoteException e)
         {
            logEvent(e);
            // After a remote failure the error is logged and thrown to the caller; the sender is
            // cleared until the next reconnect.
            m_shortMsgSender = null;
            throw e;
         }
      }

   }

   /** Name of the modem layer (assuming there is a sigle modem) */
   private String m_modemLayerName;

}
