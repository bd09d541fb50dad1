// Stand-in for the exception of the Mobitex MASC modem library (a device driver that is not part
// of this project).
package com.lordevik.tt.mobitex;

public class MascException extends Exception {
    private static final long serialVersionUID = 1L;

    public MascException(String message) {
        super(message);
    }
}
