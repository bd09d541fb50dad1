/*
 * Thrown by ShortMessageDataCodingScheme.retrieve when a value from 0x00 to 0xFF has no registered
 * scheme.
 */
package com.lordevik.tt.atf;

public class UnsupportedCapabilityException extends AtFrameworkException
{
    public UnsupportedCapabilityException() {super();}
    public UnsupportedCapabilityException(String s) {super(s);}
}
