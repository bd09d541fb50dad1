/*
 * Encodes a free tariff as a fixed block of seven 32-bit words, six zeros then -2, with getSize
 * reporting the matching 28 bytes. Index checking accepts only the free-tariff range, validation
 * always passes, and every FreeTariff equals every other.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.util.List;

/**
 * <p>
 * Classe décrivant un tarif gratuit.
 * </p>
 *
 */
public class FreeTariff extends Tariff {

    /**
     * version.
     */
    private static final long serialVersionUID = -4743180895393975251L;

    @Override
    public ProtocolBuffer getProtocolBuffer() {
        // A fresh buffer is built here rather than extending a parent encoding, so this block
        // holds nothing but these seven words.
        ProtocolBuffer buff = new ProtocolBuffer("");
        buff.writeTrailerInt32(0);
        buff.writeTrailerInt32(0);
        buff.writeTrailerInt32(0);
        buff.writeTrailerInt32(0);
        buff.writeTrailerInt32(0);
        buff.writeTrailerInt32(0);
        // Ends with -2, the same closing word the flat and proportional encodings write.
        buff.writeTrailerInt32(-2);
        return buff;
    }

    @Override
    public int getSize() {
        // Must stay in step with the seven words written by getProtocolBuffer.
        return 28; // 7 x 4
    }

    @Override
    public boolean isValidIndex(final int index, final List<String> problems) {
        boolean res = true;
        // Both bounds are 1, so only index 1 passes; index 2 adds a message and returns false.
        if (index < FREE_MIN_INDEX || index > FREE_MAX_INDEX) {
            problems.add("TariffTable - No de tarif = " + index + " pour un tarif gratuit (devrait etre compris entre "
                + FREE_MIN_INDEX + " et " + FREE_MAX_INDEX + ")");
            res = false;
        }
        return res;
    }

    @Override
    public boolean isValid(final List<String> problems) {
        return true;
    }

    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("Gratuit\n");
        return str.toString();
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats any two FreeTariff
        // instances as equal.
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return true;
    }
}
