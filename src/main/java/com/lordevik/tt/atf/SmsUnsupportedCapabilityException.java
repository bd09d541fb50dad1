/*
 * Subtype of ShortMessageException, separate from UnsupportedCapabilityException, whose
 * constructors forward to the superclass.
 */
package com.lordevik.tt.atf;

public class SmsUnsupportedCapabilityException extends ShortMessageException
{
    public SmsUnsupportedCapabilityException() {super();}
    public SmsUnsupportedCapabilityException(String s) {super(s);}
}
