/*
 * Subtype of AtFrameworkException whose constructors pass any message up to the superclass.
 */
package com.lordevik.tt.atf;

public class TimeoutException extends AtFrameworkException
{
    public TimeoutException() {super();}
    public TimeoutException(String s) {super(s);}
}
