/*
 * Static shortcuts onto PKFCurrency between frib6 codes, trigrams and currency instances.
 */
package com.lordevik.tt.genSrv.tools.CurrencyUtilities;

public class CurrencyMapper {

    public static PKFCurrency getCurrency(final int decimalCode) {
        return PKFCurrency.getInstance(decimalCode);
    }

    public static int getDecimalCode(final String isoOrfrib6StringCurrency) {
        Integer frib6CurrencyCode = PKFCurrency.getFrib6CurrencyCode(isoOrfrib6StringCurrency);
        // Null means the string is not a frib6-only trigram, so it is resolved as an ISO code,
        // ending at the default currency if unknown.
        if (frib6CurrencyCode == null) {
            frib6CurrencyCode = PKFCurrency.getInstance(isoOrfrib6StringCurrency).getFrib6CurrencyCode();
        }
        return frib6CurrencyCode;
    }
}
