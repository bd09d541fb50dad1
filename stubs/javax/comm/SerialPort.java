// Stand-in for the javax.comm serial port library (a device): the port's device file, read as a
// plain file. Line settings, framing and threshold cannot be applied to the device from Java and
// are ignored.
package javax.comm;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SerialPort {
    public static final int DATABITS_7 = 7;
    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_1 = 1;
    public static final int STOPBITS_2 = 2;
    public static final int PARITY_NONE = 0;
    public static final int PARITY_ODD = 1;
    public static final int PARITY_EVEN = 2;

    private final String m_device;
    private InputStream m_in;

    SerialPort(String device) {
        m_device = device;
    }

    /**
     * Every argument is ignored here, unlike javax.comm, which applies them and throws
     * UnsupportedCommOperationException for settings the port cannot take.
     */
    public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) {
    }

    public void enableReceiveFraming(int framingByte) {
    }

    public void enableReceiveThreshold(int threshold) {
    }

    public synchronized InputStream getInputStream() throws IOException {
        if (m_in == null) {
            m_in = new FilterInputStream(new FileInputStream(m_device)) {
                // a serial line cannot seek: skipped bytes are read
                @Override
                public long skip(long n) throws IOException {
                    long skipped = 0;
                    while (skipped < n && read() >= 0) {
                        skipped++;
                    }
                    return skipped;
                }
            };
        }
        return m_in;
    }

    public synchronized void close() {
        try {
            if (m_in != null) {
                m_in.close();
            }
        } catch (IOException e) {
            // the port is closed anyway
        }
        m_in = null;
    }
}
