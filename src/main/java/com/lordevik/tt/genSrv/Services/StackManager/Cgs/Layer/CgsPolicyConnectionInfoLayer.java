/*
 * A pass-through protocol layer: every down call (data, connection request, termination) goes to
 * the matching passDown method of the base layer, and every up call (data, connection, end of
 * connection) goes to the matching passUp method. Session, buffer and connection info are not
 * changed on the way. Each forwarding method catches StackTopologyException, logs it at level 16
 * with the session and returns normally, so callers never receive that exception. All methods
 * except downData and upData are wrapped in enterFunction/exitFunction, with exitFunction in a
 * finally block so tracing stays balanced on every exit path.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

/**
 * A CgsPolicyConnectionInfoLayer is a ProtocolLayer which does basically nothing but pass calls through.
 */
public class CgsPolicyConnectionInfoLayer
    extends CgsAbstractProtocolLayer
{
    //----------------------------------------------------------------------
	// 
	//   PROTOCOL LAYER METHODS
	// 
	//----------------------------------------------------------------------
    /*
     * @see com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer#init()
     */
    @Override
    public void init()
        throws Exception
    {
        // init only adds tracing around the base initialization; exitFunction still runs when
        // super.init throws, and the exception then propagates.
        String functionName = "init";
        
        enterFunction(functionName);
        try
        {
            super.init();
        }
        finally
        {
            exitFunction(functionName);
        }
    }
    
    @Override
    public void end()
    {
        String functionName = "end";
        
        enterFunction(functionName);
        try
        {
            // As with init, only tracing is added around the base shutdown.
            super.end();
        }
        finally
        {
            exitFunction(functionName);
        }
    }

    //----------------------------------------------------------------------
	// 
	//   PROTOCOL LAYER INTERFACE IMPLEMENTATION
	// 
	//----------------------------------------------------------------------
    public void downData(ProtocolSession session, ProtocolBuffer data)
        throws ProtocolException
    {
        // No enter/exit tracing here; a topology failure while passing down is logged and the call
        // returns without error.
        String functionName = "downData";

        try
        {
            passDownData(session, data);
        } catch (StackTopologyException e)
        {
            log(16, functionName, session, e);
        }
    }

    // ---------------------------------------------------------------------
  public void upData(ProtocolSession session, ProtocolBuffer data)
  {
      String       functionName = "upData";
      
      try
      {
          // Check for no data
          if (0 == data.countRemaining())
          {
              // An empty buffer, one where countRemaining() is 0, stops here: it is logged at
              // level 4 and never reaches the upper layer.
              log(4, functionName, session, "no data");
          }
          else
          {
              // Pass up
              passUpData(session, data);
          }
      } catch (StackTopologyException e)
      {
          log(16, functionName, session, e);
      }
  }
    
    // ---------------------------------------------------------------------
    public void notifyEndOfConnection(ProtocolSession session)
    {
        String functionName = "notifyEndOfConnection";
        
        enterFunction(functionName, session);
        try
        {
	        // Upper layers learn of the closed connection only through this forward; if it fails,
	        // the failure is logged and not reported back down.
	        passUpEndOfConnection(session);
	    } catch (StackTopologyException e)
	    {
	        log(16, functionName, session, e);
	    }
	    finally
	    {
	        exitFunction(functionName, session);
	    }
	}
	    
    // ---------------------------------------------------------------------
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
    {
        String functionName = "notifyConnection";

        enterFunction(functionName, session);
        try
        {
            passUpConnection(session, connectionInfo);
        } 
        catch (StackTopologyException e)
        {
            log(16, functionName, session, e);
            // The return inside the catch still runs the finally block, so exitFunction is called
            // on both the success and the failure path.
            return;
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }


    // ---------------------------------------------------------------------
    public void terminateConnection(ProtocolSession session)
            throws ProtocolException
    {
        String functionName = "terminateConnection";
        
        enterFunction(functionName, session);
        try
        {
            // The termination request goes unchanged to the layer below; this layer keeps no
            // per-session state to release.
            passDownTerminateRequest(session);
        } catch (StackTopologyException e)
        {
            log(16, functionName, session, e);
            return;
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }


    // ---------------------------------------------------------------------
    public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
            throws ProtocolException
    {
        String functionName = "requestConnection";

        enterFunction(functionName, session);
        try
        {
            // The caller's connection info is passed down unchanged.
            ProtocolConnectionInfo ci = connectionInfo;
            passDownConnectionRequest(session, ci);
        } catch (StackTopologyException e)
        {
            log(16, functionName, session, e);
            return;
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }
}
