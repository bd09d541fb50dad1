package com.lordevik.tt.genSrv.Components.Utilities;

/**
* Class IncorrectFileFormatException
*/

public class IncorrectFileFormatException extends Exception {
    /**
    * Class constructor with a message
    */
    public IncorrectFileFormatException(String strMsg) {
        // Raised when file content does not match the expected format.
        super(strMsg);
    }
    /**
    * Class constructor
    */
    public IncorrectFileFormatException() {
        super();
    }
}
