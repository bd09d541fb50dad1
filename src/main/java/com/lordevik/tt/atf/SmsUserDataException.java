/*
 * Subtype of ShortMessageException whose constructors pass any message on to super.
 */
package com.lordevik.tt.atf;

public class SmsUserDataException extends ShortMessageException
{
    public SmsUserDataException() {super();}
    public SmsUserDataException(String s) {super(s);}
}
