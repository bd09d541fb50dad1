/*
 * Subtype of ShortMessageException whose constructors just pass through to the superclass.
 */
package com.lordevik.tt.atf;

public class SmsEncodingException extends ShortMessageException
{
    public SmsEncodingException() {super();}
    public SmsEncodingException(String s) {super(s);}
}
