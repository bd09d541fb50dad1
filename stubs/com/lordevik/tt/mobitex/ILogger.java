// Stand-in for the logging interface of the Mobitex MASC modem library (a device driver that is
// not part of this project): the modem logs through it.
package com.lordevik.tt.mobitex;

public interface ILogger {
    /**
     * @param level debug level (1, 2, 4 ... 256)
     * @param message the message
     */
    void log(int level, String message);
}
