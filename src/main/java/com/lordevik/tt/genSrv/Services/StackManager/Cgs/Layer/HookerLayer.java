/*
 * Passes data, connection and termination calls straight between its neighbours. When a "route"
 * property is set, it also hooks each newly notified upper session onto that route before passing
 * the connection up. It tracks live sessions in a synchronized set for getActiveSessionCount: a
 * session is added on notifyConnection or after a successful requestConnection, and removed on
 * notifyEndOfConnection or terminateConnection. Every forwarding method logs
 * StackTopologyException and does not rethrow it.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * dynamically hook up the upper layer
 */
public class HookerLayer extends CgsAbstractProtocolLayer
{
    /**
     * Wrapped with Collections.synchronizedSet so each single add, remove or size call is atomic.
     * Because it is a hash set, a session added twice is counted once.
     */
    private final Set<ProtocolSession> mSessionSet =
        Collections.synchronizedSet( new HashSet<ProtocolSession>() );

    /**
     * keys definition
     */
    public static interface Keys
    {
        String ROUTE = "route"; //optional, when no route is set, no hook is connected.
    }
    
    
    /**
     * @return the configured route, or null when none is set
     */
    private String getHook()
    {
        // The route is read from the property reader on every call instead of being stored at
        // init.
        return this.getPropertyReader().getAsString(Keys.ROUTE,null);
    }

   
    
    
    
    
    @Override
    public void init()
            throws Exception
    {
        final String functionName = "init";
        this.enterFunction(functionName);
        
        try
        {
            super.init();
        }
        finally
        {
            this.exitFunction(functionName);
        }
    }

    @Override
    public void end()
    {
        final String functionName = "end";
        this.enterFunction(functionName);
        
        try 
        {
            super.end();
        }
        finally
        {
            this.exitFunction(functionName);
        }
    }

    public void downData(   final ProtocolSession session,
                            final ProtocolBuffer data )
        throws ProtocolException 
    {
        final String functionName = "downData";
        
        try
        {
            this.passDownData(session, data);
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        }
    }

    public void upData( final ProtocolSession session,
                        final ProtocolBuffer data )
    {
        final String functionName = "upData";
        
        try
        {
            // An empty buffer is logged and not passed up, so the upper layer never receives
            // zero-length data from this layer.
            if (0 == data.countRemaining())
            {
                this.log(4, functionName, session, "no data");
            }
            else
            {
                this.passUpData(session, data);
            }
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        }
    }

    public void notifyEndOfConnection( final ProtocolSession session )
    {
        final String functionName = "notifyEndOfConnection";
        
        this.enterFunction(functionName,session);
        try
        {
          this.passUpEndOfConnection(session);
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        }
        finally
        {
            // Removal is in finally, so the session leaves the count even when passing the end of
            // connection up fails.
            this.mSessionSet.remove(session);
            this.exitFunction(functionName,session);
        }
    }

    public void notifyConnection(   final ProtocolSession session,
                                    final ProtocolConnectionInfo connectionInfo )
    {
        final String functionName = "notifyConnection";
        
        this.enterFunction(functionName,session);
        try 
        {
          final String hook = getHook();
          
          // With no route configured, the connection is passed up without a hook.
          if (null != hook) 
          {
              this.log( 8, 
                        functionName, 
                        session, 
                        "connecting to hook " + hook );
              this.connectTopToHook(session, hook);
          }

          this.passUpConnection(session, connectionInfo);
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        } 
        finally
        {
            // Adding in finally counts the session even when connecting to the hook or passing up
            // failed.
            this.mSessionSet.add(session);
            this.exitFunction(functionName,session);
        }
    }

    public void terminateConnection( final ProtocolSession session )
            throws ProtocolException
    {
        final String functionName = "terminateConnection";
        
        this.enterFunction(functionName,session);
        try
        {
            this.passDownTerminateRequest(session);
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        }
        finally
        {
            // As in notifyEndOfConnection, the session is removed even if the terminate request
            // could not be passed down.
            this.mSessionSet.remove(session);
            this.exitFunction(functionName,session);
        }
    }

    public void requestConnection( final ProtocolSession session,
                                   final ProtocolConnectionInfo connectionInfo )
            throws ProtocolException
    {
        final String functionName = "requestConnection";
        
        this.enterFunction(functionName, session);
        
        try
        {
            this.passDownConnectionRequest(session, connectionInfo);
            // Unlike notifyConnection, the session is counted only after passDownConnectionRequest
            // returns, so a request that fails with StackTopologyException is not counted.
            this.mSessionSet.add(session);
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        }
        finally
        {
            this.exitFunction(functionName,session);
        }
    }
    
    /**
     * Returns the number of distinct sessions currently in the set.
     */
    public int getActiveSessionCount()
    {
        return this.mSessionSet.size();
    }
}
