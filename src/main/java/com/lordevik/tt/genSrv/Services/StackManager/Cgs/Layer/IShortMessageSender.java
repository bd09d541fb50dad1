package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.atf.OutgoingShortMessage;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface exported by the CGS Library to allow sending of short messages.
 */
public interface IShortMessageSender
    extends
        Remote
{
    /**
     * Sends a short message.
     *
     * @param message the Short Message object containing the data to send - sender and recipient
     * addresses are specified here
     * @param messageId the message identifier
     * @return true if the message has been acknowledged, false otherwise
     * @throws RemoteException if RMI interface is unavailable
    */
    boolean sendShortMessage(OutgoingShortMessage message, int messageId)
        throws RemoteException;
}
