// Stand-in for the javax.comm serial port library (a device): no device file has the port's name.
package javax.comm;

public class NoSuchPortException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoSuchPortException(String portName) {
        super("no such port: " + portName);
    }
}
