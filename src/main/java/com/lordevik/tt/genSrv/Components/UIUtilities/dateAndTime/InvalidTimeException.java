/*
 * Checked exception JShortTimeEditor throws when its text fails to parse or exceeds 23:59:59.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime;

public class InvalidTimeException extends Exception {

    public InvalidTimeException() {
        super();
    }

    public InvalidTimeException(final String message) {
        super(message);
    }
}
