/*
 * Accepts sessions that the lower link proposes and shows them to the upper layer as incoming
 * connections, and rejects every connection request coming from above. onProposeSession checks the
 * proposal, creates an upper session and registers a Triplet (session id, SessionState, upper
 * session) in mTripletSet, then hands the notification to an UpConnectionInjector thread. That
 * thread passes the connection up and then, holding the triplet's SessionState lock, sends an
 * accept frame down if the state is still connecting or a deny frame if it is closed.
 * terminateConnection takes the same lock: an active session gets a close frame, and a session
 * that is not active yet is only marked closed so the injector denies it.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.Map;

/**
 * Generic Client Routing
 *   accepts sessions proposed by the lower link and exposes them to the upper layer
 *   connection requests from the upper layer are not supported
 */
public class GenericClientRouter extends GenericClientProtocol
{
   /**
    * A well-formed proposal carries NETWORK_TYPE, SENDER and RECIPIENT and has neither PAYLOAD nor
    * PAYLOAD_DATE; any other TLV mix is only logged, and nothing is sent back down.
    */
   @Override
   protected void onProposeSession( final ProtocolSession lowerSession,
                                   final Map<TlvType,Object> tlvMap,
                                   final SessionId sessionId )
   {
      final String functionName = "onProposeSession";
      
      ProtocolSession upperSession = null;
      
      if (   null != tlvMap.get(TlvType.NETWORK_TYPE)
          && null != tlvMap.get(TlvType.SENDER)
          && null != tlvMap.get(TlvType.RECIPIENT)
          && null == tlvMap.get(TlvType.PAYLOAD)
          && null == tlvMap.get(TlvType.PAYLOAD_DATE) )
      {
         // A session id that is already registered is dropped, so a repeated proposal does not
         // create a second upper session or a second accept or deny frame.
         if (null != this.mTripletSet.getBySessionId(sessionId ))
         {
            this.log(16,
                     functionName,
                     lowerSession,
                     "session " + sessionId + " already registered, ignoring" );
            return;
         }
         
         ProtocolConnectionInfo connectionInfo = onUpCreateConnectionInfo(tlvMap);
         upperSession = this.createSession();
         
         // register the session
         Triplet triplet = 
             new Triplet( sessionId, new SessionState(), upperSession );
         
         // The triplet must be in the set before the injector starts, because
         // treatNotifyConnection looks it up by upper session and gives up with "no triplet" if
         // the lookup fails.
         this.mTripletSet.add(triplet);
               
         this.log(8, functionName, lowerSession, upperSession, "notify connection");
         // The upper layer is notified on its own thread, so this handler returns without waiting
         // for passUpConnection, and the accept or deny frame is sent from that thread later.
         final UpConnectionInjector upConnectionInjector =
             new UpConnectionInjector(connectionInfo, upperSession);
         upConnectionInjector.start();               
      }
      else
      {
         log(16,
             functionName,
             lowerSession,
             "malformed PROPOSE_SESSION frame, ignoring" );
      }
   }
   
   
   
   /**
    * Always fails: the request is logged, recorded with logEvent and thrown as a
    * ProtocolException, and the finally block still runs exitFunction.
    */
   @Override
    public void requestConnection( final ProtocolSession session,
                                   final ProtocolConnectionInfo connectionInfo )
           throws ProtocolException
   {
      final String functionName = "requestConnection";
      
      this.enterFunction(functionName,session);
      try
      {
         final ProtocolException except = 
             new ProtocolException( this,
                                    session,
                                    functionName + ": unsupported operation" );
         
         this.logEvent( except );
         this.log( 32, functionName, session, except );
         throw except;
      }
      finally
      {
         this.exitFunction(functionName,session);
      }
   }
   
   
   /**
    * DISCONNECTION is triggered by upper layer
    * 
    */
   @Override
   public void terminateConnection( final ProtocolSession upperSession )
           throws ProtocolException
   {
      final String functionName = "terminateConnection";
      
      this.enterFunction(functionName,upperSession);
      try
      {
          // The triplet is looked up by upper session, so only sessions created by
          // onProposeSession can be terminated; any other session throws.
          Triplet triplet = 
              this.mTripletSet.getByUpperSession(upperSession);

          if (null == triplet)
          {
              this.log( 16,
                        functionName, 
                        upperSession, 
                        "unknown upper session" );
              
              throw new ProtocolException( this,
                                           upperSession,
                                           "unknown upper session" );
          }
          
          // With no lower session nothing can be sent, so the call throws and the triplet stays in
          // the set.
          final ProtocolSession lowerSession = this.getLowerSession();
          if (null != lowerSession)
          {
              // This lock is the same SessionState monitor the injector holds while it accepts or
              // denies, so a close cannot interleave with that decision.
              synchronized (triplet.mSessionState)
              {
              // Only an active session, one whose accept was already sent, gets a close frame for
              // its session id.
              if (true == triplet.mSessionState.isActive())
              {
                  try
                  {
                      // tell the peer we are closing
                      final ProtocolBuffer data = this.buildCloseSession( triplet.mSessionId );
                      this.log( 8, 
                                functionName, 
                                lowerSession, 
                                upperSession, 
                                "sending: " + frameToString(data) );
                      
                      this.passDownData( lowerSession, data );
                      this.log( 2, 
                                functionName, 
                                lowerSession, 
                                upperSession, 
                                "sent" );
                  }
                  catch (ProtocolException except)
                  {
                      log(8, functionName, upperSession, except);
                  }
                  catch (Exception except)
                  {
                      log(16, functionName, upperSession, except);
                      this.logEvent(except);
                  }
                  finally
                  {
                      // The finally block closes the session and removes the triplet even when
                      // building or sending the close frame failed.
                      this.closeSessionIfOriginator(upperSession);
                      this.mTripletSet.remove(triplet);
                      this.log(8, functionName, upperSession, "closing GCP session " + triplet.mSessionId.getHexIdentifier() );
                     }
              }
              else
              {
                  // The session is not active yet, for example because the injector has not
                  // reached its state check; marking it closed makes the injector send a deny
                  // frame instead of an accept.
                  triplet.mSessionState.setClosed();
              }
              }
          }
          else
          {
              this.log( 16,
                        functionName, 
                        upperSession, 
                        "no lower session" );
              throw new ProtocolException( this,
                                           upperSession,
                                           "no lower session" );
          }

      }
      finally
      {
         this.exitFunction(functionName,upperSession);
      }
   }   

   
   
   
   /**
    * notifies the upper connection from a separate thread
    */
   class UpConnectionInjector
   {
      private final ProtocolSession mUpperSession;
      private final ProtocolConnectionInfo mUpperConnectionInfo; 
      
      /**
       * The thread created by start; it runs treatNotifyConnection once and then ends.
       */
      private Thread mRunner; 
      
      public UpConnectionInjector( final ProtocolConnectionInfo upperConnectionInfo,
                                   final ProtocolSession upperSession )
      {
          this.mUpperConnectionInfo = upperConnectionInfo;
          this.mUpperSession = upperSession;
      }
      
   
      
      public void start()
      {
          this.mRunner = new Thread()
          {
              @Override
              public void run()
              {
                  treatNotifyConnection();
              }
          };
          
          // The suffix is added to the thread's default name so the thread can be told apart from
          // others.
          this.mRunner.setName( this.mRunner.getName() + CgsThreadExtensionName.GCR_UPCONNECTION_INJ );
          this.mRunner.start();          
      }
   
   
      /**
       * Passes the connection up first and then settles the session with the lower link according
       * to the state terminateConnection may have changed in the meantime. Example: if the upper
       * layer calls terminateConnection during passUpConnection, the state becomes closed and a
       * deny frame is sent; if it does not, the state becomes active and an accept frame is sent.
       */
      void treatNotifyConnection()
      {
          final String functionName = "treatNotifyConnection";
          
          // The triplet is removed in the finally block unless a branch clears this flag. The flag
          // is cleared before sending a deny frame and only after an accept frame was sent, so a
          // failed accept still removes the triplet.
          boolean bRemove = true;
          
          final ProtocolSession lowerSession = getLowerSession();
          
          Triplet triplet = mTripletSet.getByUpperSession(mUpperSession);
          
          try 
          {
              enterFunction(functionName, lowerSession, mUpperSession);
              
              if (null == triplet)
              {
                  log(32, functionName, mUpperSession, "no triplet");
                  return;
              }
              
              passUpConnection( mUpperSession, mUpperConnectionInfo );
              
              Throwable thrown = null;
              boolean bPassUpEndOfConnectionOnError = false;
              try
              {
                  synchronized (triplet.mSessionState)
                  {
                      if (true == triplet.mSessionState.isClosed())
                      {                              
                          bRemove = false;
                          final ProtocolBuffer denyPB = 
                              buildDenySession(triplet.mSessionId);
                          
                          log( 8, 
                               functionName, 
                               lowerSession, 
                               mUpperSession, 
                               "denying session " + triplet.mSessionId );
                          
                          passDownData( lowerSession, denyPB );                              
                      }
                      else if (true == triplet.mSessionState.isConnecting())
                      {
                          // The state becomes active before the accept frame is sent, so the flag
                          // set next makes the catch block call passUpEndOfConnection if that send
                          // throws.
                          triplet.mSessionState.setActive();
                          bPassUpEndOfConnectionOnError = true;
                          
                          log( 8, 
                               functionName, 
                               lowerSession, 
                               mUpperSession, 
                               "accepting session " + triplet.mSessionId );
                          
                          passDownData( lowerSession, 
                                        buildAcceptSession(triplet.mSessionId) );

                          bRemove = false;
                      }
                      else
                      {
                          // Any state that is neither closed nor connecting is only logged;
                          // bRemove stays true, so the triplet is removed.
                          log( 32, 
                               functionName, 
                               lowerSession, 
                               mUpperSession,
                               "invalid state for triplet" );
                      }
                  }
              }
              catch (Throwable throwable)
              {
                   thrown = throwable;
                   
                   // Log level depends on the failure: 16 for StackTopologyException, 8 for
                   // ProtocolException, 32 for anything else. Everything except ProtocolException
                   // is also recorded with logEvent.
                   int level;
                   if (throwable instanceof StackTopologyException)
                   {
                       level = 16;
                       logEvent( thrown );
                   }
                   else if (throwable instanceof ProtocolException)
                   {
                       level = 8;
                   }
                   else
                   {
                       level = 32;
                       logEvent( thrown );
                   }

                   log( level, 
                        functionName, 
                        lowerSession, 
                        mUpperSession,
                        "passDownData failed" );
                  
                   if (true == bPassUpEndOfConnectionOnError)
                   {
                       passUpEndOfConnection(mUpperSession);
                   }
              }
          }
          catch (StackTopologyException stackException)
          {
              logEvent( stackException );
              log( 16, 
                   functionName,
                   lowerSession,
                   mUpperSession,
                   stackException );
          }
          finally
          {
              if (   true == bRemove
                  && null != triplet )
              {
                  mTripletSet.remove(triplet);
              }
              exitFunction(functionName, lowerSession, mUpperSession);
          }         
      }
   }  
}
