/*
 * Holds one tariff as amounts, a type code and a list of slopes with a duration and a rate, and
 * turns it into the matching Tariff subclass. getCcfTariff chooses the subclass from m_tarifType
 * and scales each amount by a currency coefficient. The static getTarifType maps a numeric tariff
 * id to a type code. getCopy builds a copy whose slope list and slopes are separate from this
 * instance.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FlatTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ProportionalTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Tariff;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a tariff.
 */
public class TarifElement implements Serializable {
    private static final long serialVersionUID = -8016824167346443497L;
    /**
     * These type codes are stored in m_tarifType and switched on in getCcfTariff, where
     * PROP_RATE_TARIF and BLOCKED_RATE_TARIF build the same kind of Tariff.
     */
    public static final int FREE_RATE_TARIF = 0;
    public static final int FLAT_RATE_TARIF = 1;
    public static final int PROP_RATE_TARIF = 2;
    public static final int BLOCKED_RATE_TARIF = 3;

    private long m_maxPayment;
    private long m_minPayment;
    private long m_overPayment;
    private long m_debitBadge;
    private List<Slope> m_slopes = new ArrayList<Slope>();
    private long m_flatRateValue;

    private int m_tarifType;

    /**
     * m_debitBadge and m_flatRateValue keep the Java default of 0, and a new tariff starts as flat
     * rate.
     */
    public TarifElement() {
        m_maxPayment = 0;
        m_minPayment = 0;
        m_overPayment = 0;

        m_tarifType = FLAT_RATE_TARIF;
    }

    public TarifElement getCopy() {
        TarifElement result = new TarifElement();
        result.setMaxPayment(getMaxPayment());
        result.setMinPayment(getMinPayment());
        result.setOverPayment(getOverPayment());
        result.setDebitBadge(getDebitBadge());
        result.setFlatRateValue(getFlatRateValue());
        result.setTarifType(getTarifType());

        // Each slope is copied with Slope.getCopy, so edits to the copy's slopes do not reach this
        // instance.
        List<Slope> newSlopes = new ArrayList<Slope>();
        Iterator<Slope> iterator = m_slopes.iterator();
        while (iterator.hasNext()) {
            newSlopes.add(iterator.next().getCopy());
        }

        result.m_slopes = newSlopes;
        return result;
    }

    public void addSlope(Slope aSlope) {
        m_slopes.add(aSlope);
    }

    public long getDebitBadge() {
        return m_debitBadge;
    }

    public long getFlatRateValue() {
        return m_flatRateValue;
    }

    public long getMaxPayment() {
        return m_maxPayment;
    }

    public long getMinPayment() {
        return m_minPayment;
    }

    public long getOverPayment() {
        return m_overPayment;
    }

    public int getTarifType() {
        return m_tarifType;
    }

    public void removeSlope(Slope slope) {
        m_slopes.remove(slope);
    }

    public void setDebitBadge(long debitBadge) {
        m_debitBadge = debitBadge;
    }

    public void setFlatRateValue(long flatRateValue) {
        m_flatRateValue = flatRateValue;
    }

    public void setMaxPayment(long maxPayment) {
        m_maxPayment = maxPayment;
    }

    public void setMinPayment(long minPayment) {
        m_minPayment = minPayment;
    }

    public void setOverPayment(long overPayment) {
        m_overPayment = overPayment;
    }

    public void setTarifType(int tarifType) {
        m_tarifType = tarifType;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer(100);

        stringBuffer.append("Tarif type: " + m_tarifType);
        stringBuffer.append(" Over payment: " + m_overPayment);
        stringBuffer.append(" Maximum payment: " + m_maxPayment);
        stringBuffer.append(" Minimum payment: " + m_minPayment);
        stringBuffer.append(" Debit Badge: " + m_debitBadge);
        stringBuffer.append(" Flat Rate Value: " + m_flatRateValue);
        stringBuffer.append(" Slopes: ");

        int i = 1;

        for (Slope slope : m_slopes) {
            // Slopes are numbered from 1 in the text.
            stringBuffer.append(i++ + ": " + slope + " ");
        }

        return stringBuffer.toString();
    }

    /**
     * This returns the internal list itself, so callers can change the slopes without going
     * through addSlope or removeSlope.
     */
    public List<Slope> getSlopes() {
        return m_slopes;
    }

    public Tariff getCcfTariff(final boolean isStrongCurrency) {
        final Tariff tariff;
        final double coeff;
        // A non-strong currency scales every amount by 0.01, and the later cast truncates toward
        // zero. A value of 250 becomes 2, and 199 becomes 1.
        if (isStrongCurrency) {
            coeff = 1.0d;
        } else {
            coeff = 0.01d;
        }
        switch (m_tarifType) {
            case FREE_RATE_TARIF:
                tariff = new FreeTariff();
                break;
            case FLAT_RATE_TARIF:
                // The flat tariff takes the flat value and the maximum, over and debit amounts.
                // The minimum payment and the slopes are not passed.
                tariff = new FlatTariff((long) (coeff * m_flatRateValue), (long) (coeff * m_maxPayment),
                        (long) (coeff * m_overPayment), (long) (coeff * m_debitBadge));
                break;
            case PROP_RATE_TARIF:
            case BLOCKED_RATE_TARIF:
                // The flat rate value is not used here. Each slope is rebuilt with its original
                // duration and a scaled rate.
                tariff = new ProportionalTariff((long) (coeff * m_maxPayment), (long) (coeff * m_overPayment),
                        (long) (coeff * m_minPayment), (long) (coeff * m_debitBadge));
                for (Slope slope : m_slopes) {
                    Slope coeffSlope = new Slope(slope.getDuration(), (long) (coeff * slope.getRate()));
                    ((ProportionalTariff) tariff).addSlope(coeffSlope);
                }
                break;
            default:
                // An unknown type code yields null, so callers must handle a null Tariff.
                tariff = null;
                break;
        }
        return tariff;
    }

    public static int getTarifType(int idCcfTariff) {
        // Id 1 maps to free, ids 2 to 5 to flat and ids 6 to 29 to proportional, so id 7 gives 2.
        // Any other id, such as 0 or 30, keeps -1, and BLOCKED_RATE_TARIF is never returned.
        int tarif = -1;
        if (idCcfTariff >= 1 && idCcfTariff <= 1) {
            tarif = FREE_RATE_TARIF;
        } else if (idCcfTariff >= 2 && idCcfTariff <= 5) {
            tarif = FLAT_RATE_TARIF;
        } else if (idCcfTariff >= 6 && idCcfTariff <= 29) {
            tarif = PROP_RATE_TARIF;
        }

        return tarif;
    }
}
