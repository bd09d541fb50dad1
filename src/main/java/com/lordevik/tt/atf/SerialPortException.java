/*
 * Subclass of AtFrameworkException whose constructors simply forward to the superclass.
 */
package com.lordevik.tt.atf;

public class SerialPortException extends AtFrameworkException
{
    public SerialPortException() {super();}
    public SerialPortException(String s) {super(s);}
}
