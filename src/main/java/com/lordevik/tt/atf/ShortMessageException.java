/*
 * Thrown when outgoing message data is too large or a setting is refused; it is also the base type
 * of the Sms exceptions.
 */
package com.lordevik.tt.atf;

public class ShortMessageException extends AtFrameworkException
{
    public ShortMessageException() {super();}
    public ShortMessageException(String s) {super(s);}
}
