/*
 * Attaches an optional route label to connections and hooks them to an optional route, with
 * separate settings for each direction, all read once at init. An incoming connection gets "label"
 * written into its connection info and is hooked to "route" before it is passed up. An outgoing
 * connection request gets "downwardLabel" and is hooked to "downwardRoute" before it is passed
 * down. Data and termination pass straight through. A StackTopologyException is logged and not
 * rethrown, and a setting left null skips its step.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

/**
 * label the upper application layer with route label and hook to another protocol
 */
public class LabelLayer extends CgsAbstractProtocolLayer
{
    /**
     * keys definition
     */
    public static interface Keys
    {
        String LABEL = "label";
        String DOWNWARD_LABEL = "downwardLabel";  
        String ROUTE = "route"; //optional, when no route is set, no hook is connected.
        String DOWNWARD_ROUTE = "downwardRoute"; //optional, when no route is set, no downward hook is connected. 
    }
    
    /**
     * Labels and routes are set only in init; null means the property is not set, and the matching
     * step in notifyConnection or requestConnection is then skipped.
     */
    protected CgsLabelType mLabel;
    protected CgsLabelType mDownwardLabel;
    
    protected String mHook;
    protected String mDownwardHook;
    
    
    @Override
    public void init()
            throws Exception
    {
        final String functionName = "init";
        this.enterFunction(functionName);
        
        try
        {
            // super.init runs before any property is read. An unknown label value makes getLabel
            // throw InvalidPropertyException, which ends init through finally.
            super.init();
            
            // retrieve properties
            this.mLabel = this.getLabel(Keys.LABEL);
            this.log(4, functionName, Keys.LABEL + " : " + this.mLabel);
            
            this.mDownwardLabel = this.getLabel(Keys.DOWNWARD_LABEL);            
            this.log(4, functionName, Keys.DOWNWARD_LABEL + " : " + this.mDownwardLabel);
            
            // Route names are stored as read, without any check; they are only used when
            // connectTopToHook is called.
            this.mHook = this.getPropertyReader().getAsString(Keys.ROUTE,null);            
            this.log(4, functionName, Keys.ROUTE + " : " + this.mHook);
            
            this.mDownwardHook = this.getPropertyReader().getAsString(Keys.DOWNWARD_ROUTE,null);            
            this.log(4, functionName, Keys.DOWNWARD_ROUTE + " : " + this.mDownwardHook);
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
            // A zero-length buffer is only logged and never passed up.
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
        
        try
        {
          this.passUpEndOfConnection(session);
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        }
    }

    public void notifyConnection(   final ProtocolSession session,
                                    final ProtocolConnectionInfo connectionInfo )
    {
        final String functionName = "notifyConnection";
        
        try 
        {
          // The label is written into the caller's connectionInfo object before passUpConnection,
          // so the upper layer sees it in the info it receives.
          if (null != this.mLabel) 
          {
              CgsUtilities.putLabelTypeToConnectionInfo(this.mLabel, connectionInfo);
          }
          
          // If connectTopToHook throws StackTopologyException, passUpConnection is skipped and the
          // failure is only logged.
          if (null != this.mHook) 
          {
              this.log( 8, 
                        functionName, 
                        session, 
                        "looking for hook " + this.mHook );
                  
              this.connectTopToHook(session, mHook);
          }

          this.passUpConnection(session, connectionInfo);
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        } 
    }

    public void terminateConnection( final ProtocolSession session )
            throws ProtocolException
    {
        final String functionName = "terminateConnection";
        
        try
        {
            this.passDownTerminateRequest(session);
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        }
    }

    public void requestConnection( final ProtocolSession session,
                                   final ProtocolConnectionInfo connectionInfo )
            throws ProtocolException
    {
        final String functionName = "requestConnection";
        
        try
        {
            // The mirror of notifyConnection for the outgoing direction: the downward label and
            // downward route are applied before the request goes down, and a hook failure skips
            // passDownConnectionRequest.
            if (null != this.mDownwardLabel)
            {
                CgsUtilities.putLabelTypeToConnectionInfo(this.mDownwardLabel, connectionInfo);
            }
            
            if (null != this.mDownwardHook) 
            {
                this.log( 8, 
                          functionName, 
                          session, 
                          "looking for hook " + this.mDownwardHook );
                
                this.connectTopToHook(session, this.mDownwardHook);
            }

            this.passDownConnectionRequest(session,connectionInfo);
        }
        catch (StackTopologyException except)
        {
            this.log(16, functionName, session, except);
        }
    }

    
    /**
     * retrieve a property as a {@link CgsLabelType}
     * 
     * @param property the property key
     * @return the label, or null when the property is not set
     * @throws InvalidPropertyException if the value is not a known label
     */
    private CgsLabelType getLabel(final String property) throws InvalidPropertyException
    {
        // Result stays null when the property is absent. Otherwise CgsLabelType.retrieve turns the
        // string into a label, for example the value set under "label" becomes mLabel.
        CgsLabelType result = null;
        final String label = getPropertyReader().getAsString(property, null);
        try
        {
            if (null != label) 
            {
                result = CgsLabelType.retrieve(label);
            }
            return result;
        }
        catch (Exception except)
        {
            throw (new InvalidPropertyException
                   (   this.getPropertyReader(), 
                       property, 
                       "String",
                       label ));
        }
    }
}
