/*
 * Diagnostic code "01" marks an unknown identifier, held as a string.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE.DIAG;

// 01 - identifiant inconnu
public interface UNKNOWN_ID
{
    public final static String value = "01";
}
