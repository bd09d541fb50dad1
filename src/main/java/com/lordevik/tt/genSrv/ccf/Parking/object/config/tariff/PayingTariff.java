package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.util.List;

/**
 * <p>
 * Classe décrivant un tarif de paiement (forfaitaire ou proportionnel).
 * </p>
 * 
 */
public abstract class PayingTariff extends Tariff {

    /**
     * Prix de surestarie pour les tarifs forfaitaires périodiques.
     */
    private long m_overpay;

    /**
     * Prix maximum pour les tarifs forfaitaires périodiques (données utilisées uniquement pour avoir un tri correct des tarifs).
     */
    private long m_max;

    /**
     * Prix minimum pour les tarifs forfaitaires périodiques (données utilisées uniquement pour avoir un tri correct des tarifs).
     */
    private long m_min;

    /**
     * Prix déposit.
     */
    private long m_debit;

    /**
     * <p>
     * Constructeur initialisant ce tarif avec les valeurs reçues en arguments.
     * </p>
     * 
     * @param overpay prix de surestarie pour les tarifs forfaitaires périodiques
     * @param max prix maximum pour les tarifs forfaitaires périodiques (données utilisées uniquement pour avoir un tri correct des
     *            tarifs).
     * @param min prix minimum pour les tarifs forfaitaires périodiques (données utilisées uniquement pour avoir un tri correct des
     *            tarifs).
     * @param debit prix déposit
     */
    public PayingTariff(final long overpay, final long max, final long min, final long debit) {
        m_overpay = overpay;
        m_max = max;
        m_min = min;
        m_debit = debit;
    }

    @Override
    public ProtocolBuffer getProtocolBuffer() {
        ProtocolBuffer buff = new ProtocolBuffer("");
        // Base layout: overpay, max, min, debit as four unsigned 32-bit words (16 bytes, as
        // getSize returns); subclasses append their own words after these.
        buff.writeTrailerUInt32(m_overpay);
        buff.writeTrailerUInt32(m_max);
        buff.writeTrailerUInt32(m_min);
        buff.writeTrailerUInt32(m_debit);
        return buff;
    }

    @Override
    public int getSize() {
        // Must stay in step with the four words written by getProtocolBuffer.
        return 16; // 4 x 4
    }

    /**
     * @return prix maximum pour les tarifs forfaitaires périodiques (données utilisées uniquement pour avoir un tri correct des
     *         tarifs).
     */
    public long getMax() {
        return m_max;
    }

    /**
     * @return prix de surestarie pour les tarifs forfaitaires périodiques.
     */
    public long getOverpay() {
        return m_overpay;
    }

    /**
     * @return prix minimum pour les tarifs forfaitaires périodiques (données utilisées uniquement pour avoir un tri correct des
     *         tarifs).
     */
    public long getMin() {
        return m_min;
    }

    /**
     * @return prix déposit
     */
    public long getDebit() {
        return m_debit;
    }

    @Override
    public boolean isValid(final List<String> problems) {
        boolean res = true;

        // On vérifie les valeurs de overpay, max et min. Elles seront au maximum egales a PRIX_MAX.
        res = isValidPrix(problems, "PayingTariff", "Overpay", m_overpay, false) && res;
        // Each check runs even after an earlier failure (&& res is on the right), so every problem
        // gets reported, not just the first.
        res = isValidPrix(problems, "PayingTariff", "Max", m_max, false) && res;
        res = isValidPrix(problems, "PayingTariff", "Min", m_min, false) && res;
        // le prix de deposit peut être nul
        res = isValidPrix(problems, "PayingTariff", "Debit", m_debit, true) && res;

        // On vérifie que le prix de overpay est plus grand que le prix de deposit.
        if (m_debit > m_overpay) {
            res = false;
            problems.add("PayingTariff - Debit (=" + m_debit + ") > Over (=" + m_overpay + ")");
        }
        // Vérifie que le overpay est supérieur ou égal au prix maximum.
        if (m_overpay < m_max) {
            res = false;
            problems.add("PayingTariff - Over (=" + m_overpay + ") < Max (=" + m_max + ")");
        }

        return res;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (m_debit ^ m_debit >>> 32);
        result = prime * result + (int) (m_max ^ m_max >>> 32);
        result = prime * result + (int) (m_min ^ m_min >>> 32);
        result = prime * result + (int) (m_overpay ^ m_overpay >>> 32);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass rather than instanceof, so a flat and a proportional tariff with the same four
        // prices are never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PayingTariff other = (PayingTariff) obj;
        if (m_debit != other.m_debit) {
            return false;
        }
        if (m_max != other.m_max) {
            return false;
        }
        if (m_min != other.m_min) {
            return false;
        }
        if (m_overpay != other.m_overpay) {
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
        str.append("  over: " + m_overpay);
        str.append("  max: " + m_max);
        str.append("  min: " + m_min);
        str.append("  debit: " + m_debit);

        return str.toString();
    }

    /**
     * <p>
     * Vérifie la validité d'un prix.
     * </p>
     * 
     * @param problems résultat : problèmes lors de la validation (pas de socket, pas de protocole...).
     * @param context contexet : nom de la table ou de l'élément qui est vérfié (utilisé pour l'affichage en cas d'erreur).
     * @param valStr de la valeur (utilisé pour l'affichage en cas d'erreur).
     * @param val valeur du prix.
     * @param canBeZero si vrai, alors le prix peut être égal à zéro (mais jamais inférieur à zéro).
     * 
     * @return true si le prix est valide.
     */
    public static boolean isValidPrix(final List<String> problems, final String context, final String valStr, final long val,
        final boolean canBeZero) {
        boolean res = true;

        // On vérifie que le prix n'est pas negatif.
        if (val < 0) {
            res = false;
            problems.add(context + " - " + valStr + " (=" + val + ") negatif");
        }
        // On vérifie que le prix ne depasse pas la valeur maximale possible.
        if (val > PRIX_MAX) {
            res = false;
            problems.add(context + " - " + valStr + " (=" + val + ") superieur a PRIX_MAX (=" + PRIX_MAX + ")");
        }
        // On vérifie que le prix n'est pas nul (s'il ne peut pas être nul).
        if (!canBeZero && val == 0) {
            res = false;
            problems.add(context + " - " + valStr + " nul");
        }

        return res;
    }
}
