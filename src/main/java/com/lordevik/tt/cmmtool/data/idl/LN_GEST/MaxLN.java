package com.lordevik.tt.cmmtool.data.idl.LN_GEST;

// MAXIMUM DU NOMBRE DE LN

public interface MaxLN
{

      /**
       * Must equal the sequence bound of 1000 used in LN_Set_tHelper.
       */
      final static int value = 1000;
}
