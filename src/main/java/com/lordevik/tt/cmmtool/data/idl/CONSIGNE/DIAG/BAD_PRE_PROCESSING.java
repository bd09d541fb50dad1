package com.lordevik.tt.cmmtool.data.idl.CONSIGNE.DIAG;

//---------------------------------------------------------------------------
// Definition des types des consignes
//---------------------------------------------------------------------------
// 03 - erreur preprocessing
public interface BAD_PRE_PROCESSING
{
    /**
     * Diagnostic codes are two-digit strings, so comparisons must be on the string "03", not on an
     * integer.
     */
    public final static String value = "03";
}
