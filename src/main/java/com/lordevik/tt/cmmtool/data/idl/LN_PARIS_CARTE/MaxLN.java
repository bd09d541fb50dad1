package com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE;

// MAXIMUM DU NOMBRE DE LN

public interface MaxLN
{

      /**
       * Must equal the sequence bound of 1000 in this package's LN_Set_tHelper.
       */
      final static int value = 1000;
}
