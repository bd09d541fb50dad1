/*
 * Diagnostic code "02" marks a forbidden request, held as a string constant.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE.DIAG;

// 02 - interdit
public interface FORBIDDEN
{
    public final static String value = "02";
}
