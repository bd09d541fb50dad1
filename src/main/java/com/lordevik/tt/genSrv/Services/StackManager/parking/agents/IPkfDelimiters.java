/*
 * Byte values shared by PkfEncoder and PkfDecoder; the backslash serves as both escape prefix and
 * escaped backslash.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.agents;

public interface IPkfDelimiters {
    byte LOW_FIRST = '\\';
    byte LOW_ESCAPE = '\\';
    byte LOW_START_FRAME = '(';
    byte LOW_END_FRAME = ')';
    byte HIGH_ESCAPE = '\\';
    byte HIGH_START_FRAME = '[';
    byte HIGH_END_FRAME = ']';
}
