// Stand-in for the javax.comm serial port library (a device): a port is named by the path of its
// device file (e.g. /dev/ttyS0), which is read and written as a plain file.
package javax.comm;

import java.io.File;

public class CommPortIdentifier {
    private final String m_name;

    private CommPortIdentifier(String name) {
        m_name = name;
    }

    /**
     * @param portName path of the port's device file
     * @throws NoSuchPortException if no such device file exists
     */
    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        if (portName == null || !new File(portName).exists()) {
            throw new NoSuchPortException(portName);
        }
        return new CommPortIdentifier(portName);
    }

    /**
     * Opens the port.
     * @param appName name of the application opening the port
     * @param timeout not used
     */
    public SerialPort open(String appName, int timeout) {
        // Timeout and owner are ignored and the port is never reported as in use, unlike
        // javax.comm, which throws PortInUseException.
        return new SerialPort(m_name);
    }
}
