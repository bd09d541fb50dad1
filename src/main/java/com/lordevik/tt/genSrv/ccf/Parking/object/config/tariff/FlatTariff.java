package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.util.List;

/**
 * <p>
 * Classe décrivant un tarif forfaitaire.
 * </p>
 *
 */
public class FlatTariff extends PayingTariff {

    /**
     * version.
     */
    private static final long serialVersionUID = 1505575472157235039L;

    /**
     * Prix pour ce tarif forfaitaire.
     */
    private long m_fee;

    /**
     * <p>
     * Constructeur initialisant ce tarif forfaitaire (le prix du forfait sert aussi de prix minimum).
     * </p>
     *
     * @param fee prix du tarif forfaitaire.
     * @param max prix maximum pour les tarifs forfaitaires périodiques
     *            (données utilisées uniquement pour avoir un tri correct des tarifs).
     * @param overpay prix de surestarie pour les tarifs forfaitaires périodiques
     * @param debit prix deposit
     */
    public FlatTariff(final long fee, final long max, final long overpay, final long debit) {
        // The superclass takes (overpay, max, min, debit), so the flat fee is passed as the
        // minimum; the fee is therefore serialized twice, once as min and once on its own.
        super(overpay, max, fee, debit);
        m_fee = fee;
    }

    @Override
    public ProtocolBuffer getProtocolBuffer() {
        ProtocolBuffer buff = super.getProtocolBuffer();
        // Flat trailer after the 16 base bytes: fee, a zero word, then -2; getSize adds 12 for
        // these three words and must change with them.
        buff.writeTrailerUInt32(m_fee);
        buff.writeTrailerInt32(0);
        // The same -2 word also closes the free and proportional encodings.
        buff.writeTrailerInt32(-2);
        return buff;
    }

    @Override
    public int getSize() {
        int size = super.getSize();
        size += 12; // 3 x 4
        return size;
    }

    /**
     * @return prix du tarif forfaitaire.
     */
    public long getFee() {
        return m_fee;
    }

    @Override
    public boolean isValidIndex(final int index, final List<String> problems) {
        boolean res = true;
        if (index < FLAT_MIN_INDEX || index > FLAT_MAX_INDEX) {
            problems.add("TariffTable - No de tarif = " + index + " pour un tarif forfaitaire (devrait etre compris entre "
                + FLAT_MIN_INDEX + " et " + FLAT_MAX_INDEX + ")");
            res = false;
        }
        return res;
    }

    @Override
    public boolean isValid(final List<String> problems) {
        boolean res = true;

        res = super.isValid(problems) && res;
        // Unlike debit, the fee may not be zero; it must lie in 1..PRIX_MAX.
        res = isValidPrix(problems, "FlatTariff", "Fee", m_fee, false) && res;

        return res;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Folds the 64-bit fee into an int the same way PayingTariff hashes its own long fields.
        result = prime * result + (int) (m_fee ^ m_fee >>> 32);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // super.equals already rejects null and other classes, so the getClass check below never
        // fails once reached.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FlatTariff other = (FlatTariff) obj;
        if (m_fee != other.m_fee) {
            return false;
        }
        return true;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append(super.toString());
        str.append("  Prix: " + m_fee + "\n");

        return str.toString();
    }
}
