// Stand-in for the receiver interface of the Mobitex MASC modem library (a device driver that is
// not part of this project): the modem hands each message received to it.
package com.lordevik.tt.mobitex;

public interface IMascReceiver {
    /**
     * @param buffer the message received
     */
    void onReceive(byte[] buffer);
}
