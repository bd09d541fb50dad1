/*
 * Checked exception JDateAndTimeEditor.getDate throws when a date or time field is unreadable.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime;

public class InvalidDateException extends Exception {

    public InvalidDateException() {
        super();
    }

    public InvalidDateException(final String message) {
        super(message);
    }

}
