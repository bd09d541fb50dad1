/*
 * Final subtype of ModemException, so it cannot be extended; its constructors just call super.
 */
package com.lordevik.tt.atf;

public final class UnidentifiedModemException extends ModemException
{
    public UnidentifiedModemException() {super();}
    public UnidentifiedModemException(String s) {super(s);}
}
