/*
 * Diagnostic code "04" marks a processing error, held as a string constant.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE.DIAG;

// 04 - erreur processing
public interface BAD_PROCESSING
{
    public final static String value = "04";
}
