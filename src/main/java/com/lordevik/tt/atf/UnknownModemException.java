/*
 * Final subtype of ModemException with pass-through no-argument and message constructors.
 */
package com.lordevik.tt.atf;

public final class UnknownModemException extends ModemException
{
    public UnknownModemException() {super();}
    public UnknownModemException(String s) {super(s);}
}
