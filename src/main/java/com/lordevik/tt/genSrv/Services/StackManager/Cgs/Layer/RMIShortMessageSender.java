package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.atf.OutgoingShortMessage;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.StackManager.StackManagerConnection;

import java.util.Properties;

/**
 * Utility class to send short messages through a remote short message sender service.
 */
public class RMIShortMessageSender
{
    /**
    * RMIShortMessageSender Production Mode Keys
    */
    interface Keys
    {
        /** the name of the remote short message sender service. */
        String SENDER_KEY = "shortMessageSenderService";
        /** The property name to pass the StackManager name. */
        String STACK_MANAGER_NAME_KEY = "stackManager";
        /** the time out of the send short message operation. */
        String SEND_SHORT_MESSAGE_TIMEOUT_KEY = "sendShortMessageTimeout";
    }
    /**
    * RMIShortMessageSender default Values
    */  
    interface Default
    {
        String DEFAULT_SERVICE_MANAGER_NAME = "//localhost:51000/OnLineServiceManager";
        String DEFAULT_STACK_MANAGER_NAME = "OnLineStackManager"; 
        String DEFAULT_SENDER = "modem-modem";
        /**
         * This timeout default is not read by this class; send() takes its timeout from the
         * caller.
         */
        String DEFAULT_SEND_SHORT_MESSAGE_TIMEOUT = "10000";
    }    
    private final String mServiceManagerName;
    private final String mStackManagerName;
    private final String mSenderName;
    private final PropertyReader mReader;
    private boolean mConnectedFlag;
	/**
	 ** Creates a new instance of RMIShortMessageSender.
	 ** @param properties properties list used to access to the stack manager service.
	 ** @exception Exception if an error occurs.
	 **/
    public RMIShortMessageSender(Properties properties) throws Exception
    {
        mServiceManagerName = properties.getProperty("serviceManager", Default.DEFAULT_SERVICE_MANAGER_NAME);
        mStackManagerName = properties.getProperty(Keys.STACK_MANAGER_NAME_KEY, Default.DEFAULT_STACK_MANAGER_NAME);
        mSenderName = properties.getProperty(Keys.SENDER_KEY, Default.DEFAULT_SENDER);
        // Passing the caller's properties as defaults leaves them unchanged; the three resolved
        // names set here shadow any entry of the same key.
        Properties tmpProp = new Properties(properties);
        tmpProp.setProperty("serviceManager", mServiceManagerName);
        tmpProp.setProperty(Keys.STACK_MANAGER_NAME_KEY, mStackManagerName);
        tmpProp.setProperty(Keys.SENDER_KEY, mSenderName);
        mReader = new PropertyReader(tmpProp);
        mConnectedFlag = false;
    }
    /**
     ** Creates a new instance of RMIShortMessageSender.
     ** @param reader the property reader object used to access to the present property group.
     **/
    public RMIShortMessageSender(PropertyReader reader)
    {
        mServiceManagerName = reader.getAsString("serviceManager", Default.DEFAULT_SERVICE_MANAGER_NAME);
        mStackManagerName = reader.getAsString(Keys.STACK_MANAGER_NAME_KEY, Default.DEFAULT_STACK_MANAGER_NAME);
        mSenderName = reader.getAsString(Keys.SENDER_KEY, Default.DEFAULT_SENDER);
        mReader = reader;
        mConnectedFlag = false;
    }

    /**
     * Send a local short message
     * @param message the message to be sent.
     * @param timeout the timeout to send the message.
     * @return boolean the status of the send short message operation.
     */
    public boolean send(OutgoingShortMessage message, int timeout)
    {
        boolean result = false;
        try {
            // The service manager connection is initialised once per instance; the stack manager
            // lookup below is still repeated on every send.
            if (false == mConnectedFlag) {
                ServiceManagerConnection.init(mReader);
                mConnectedFlag = true;
            }
            StackManagerConnection stackManager = new StackManagerConnection(mStackManagerName);
            IShortMessageSender sender = (IShortMessageSender) stackManager.getPublishedInterface(mSenderName);
            result = sender.sendShortMessage(message, timeout);
        } catch (Exception except) {
            // Any failure, including a failed cast of the published interface, is printed and
            // reported as false rather than thrown.
            except.printStackTrace();
        }
        return result;
    }

}
