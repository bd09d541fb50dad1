/*
 * Thrown by ShortMessageAddress when an address fails its null, length or character checks.
 */
package com.lordevik.tt.atf;

public class SmsAddressException extends ShortMessageException
{
    public SmsAddressException() {super();}
    public SmsAddressException(String s) {super(s);}
}
