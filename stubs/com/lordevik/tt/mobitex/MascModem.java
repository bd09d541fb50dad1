// Stand-in for the Mobitex MASC modem (a radio modem on a serial port, a device that is not
// rebuilt): it starts and stops, receives nothing, and refuses to send, as no modem is there.
package com.lordevik.tt.mobitex;

public class MascModem {
    private final int m_serialPort;
    private final ILogger m_logger;
    private boolean m_started;

    /**
     * @param serialPort number of the serial port of the modem
     * @param receiver receives the messages from the modem
     * @param logger logs the modem activity
     */
    public MascModem(int serialPort, IMascReceiver receiver, ILogger logger) {
        m_serialPort = serialPort;
        m_logger = logger;
    }

    public void start() {
        m_started = true;
        m_logger.log(4, "modem stand-in started on serial port " + m_serialPort + ": no modem, nothing will be received");
    }

    public void stop() {
        m_started = false;
        m_logger.log(4, "modem stand-in stopped on serial port " + m_serialPort);
    }

    /**
     * @param data the message to send
     * @throws MascException always: there is no modem to send with
     */
    public void send(byte[] data) throws MascException {
        throw new MascException("no Mobitex modem on serial port " + m_serialPort + (m_started ? "" : " (not started)"));
    }
}
