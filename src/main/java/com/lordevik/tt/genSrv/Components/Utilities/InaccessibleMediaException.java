/*
 * IOException subtype that carries only the message given to its constructor.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.IOException;

public class InaccessibleMediaException extends IOException {

    public InaccessibleMediaException (String strMessage) {
        super(strMessage);
    }
}
