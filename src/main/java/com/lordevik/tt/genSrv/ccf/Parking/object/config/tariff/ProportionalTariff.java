package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Class décrivant un tarif proportionnel : celui-ci donné comme une liste de pentes.
 * </p>
 *
 */
public class ProportionalTariff extends PayingTariff {

    /**
     * version.
     */
    private static final long serialVersionUID = -4107701299833379767L;

    /**
     * Liste des pentes correspondant à ce tarif (ie. suites de prix à certains intervalles de temps).
     */
    private List<Slope> m_slopes;

    /**
     * <p>
     * Constructeur initialisant ce tarif proportionnel en utilisant comme valeurs les paramètres reçus en arguments.
     * </p>
     *
     * @param max prix maximum pour les tarifs proportionnels (données utilisées uniquement pour avoir un tri correct des tarifs).
     * @param overpay prix de surestarie pour les tarifs proportionnels
     * @param min prix minimum pour les tarifs proportionnels (données utilisées uniquement pour avoir un tri correct des tarifs).
     * @param debit deposit
     */
    public ProportionalTariff(final long max, final long overpay, final long min, final long debit) {
        // Argument order differs from the superclass (max before overpay here); the names must be
        // mapped, not the positions.
        super(overpay, max, min, debit);
        m_slopes = new ArrayList<Slope>();
    }

    @Override
    public ProtocolBuffer getProtocolBuffer() {
        ProtocolBuffer buff = super.getProtocolBuffer();
        Iterator<Slope> iter = m_slopes.iterator();
        while (iter.hasNext()) {
            // Each slope's encoding is appended in insertion order; the list order is the order
            // the slopes are validated in.
            buff.writeTrailerFromBuffer(iter.next().getProtocolBuffer(), -1, true);
        }
        // The slope list ends with two -2 words, counted as the 8 extra bytes in getSize.
        buff.writeTrailerInt32(-2);
        buff.writeTrailerInt32(-2);
        return buff;
    }

    @Override
    public int getSize() {
        int size = super.getSize();
        Iterator<Slope> iter = m_slopes.iterator();
        while (iter.hasNext()) {
            size += iter.next().getSize();
        }
        size += 8; // 2 x 4
        return size;
    }

    @Override
    public boolean isValidIndex(final int index, final List<String> problems) {
        boolean res = true;
        if (index < PROPORTIONAL_MIN_INDEX || index > PROPORTIONAL_MAX_INDEX) {
            problems.add("TariffTable - No de tarif = " + index + " pour un tarif proportionnel (devrait etre compris entre "
                + PROPORTIONAL_MIN_INDEX + " et " + PROPORTIONAL_MAX_INDEX + ")");
            res = false;
        }
        return res;
    }

    @Override
    public boolean isValid(final List<String> problems) {
        boolean res = true;

        // Vérifications des caractéristiques générales.
        res = super.isValid(problems) && res;

        // On vérifie que la condition min <= max est vérifiée.
        if (getMin() > getMax()) {
            res = false;
            problems.add("ProportionalTariff - Min (=" + getMin() + ") > Max (=" + getMax() + ")");
        }

        // On vérifie ensuite les pentes.
        Iterator<Slope> iter = m_slopes.iterator();
        // On déclare les pentes précédentes et courantes.
        Slope slope = null;
        // Slope rules: strictly increasing rates, non-decreasing durations, and a zero duration
        // allowed only on the last slope.
        Slope previousSlope = null;
        // On vérifie les pentes.
        while (iter.hasNext()) {
            // On récupère la prochaine pente.
            slope = iter.next();
            // On vérifie les caractéristiques inhérentes à cette pente.
            res = slope.isValid(problems) && res;

            // On vérifie maintenant les caractéristiques inter-pentes successives.
            // On commence par vérifier que si la durée de la pente est nulle, c'est que c'est que la pente est la dernière de la
            // liste...
            if (iter.hasNext()) {
                // Par contre, s'il y a une slope après, alors la duration doit obligatoirement être non nulle.
                if (slope.getDuration().isNull()) {
                    res = false;
                    problems.add("ProportionalTariff - Duree nulle avant la derniere pente");
                }
            } else {
                // Si la slope est la dernière, alors les conditions suivantes doivent être vérifiees :
                // - si la longueur de la dernière slope est nulle, alors le max doit être égal au prix de la dernière slope
                // - sinon, le max doit être superieur au prix de la dernière slope.
                if (slope.getDuration().isNull()) {
                    // A last slope with zero duration must have a rate equal to max; otherwise max
                    // must be at least the last rate. Example: last slope of 0 duration at 500
                    // requires max = 500.
                    if (getMax() != slope.getRate()) {
                        res = false;
                        problems.add("ProportionalTariff - Derniere pente nulle, mais Max (=" + getMax() + ") != dernier prix (="
                            + slope.getRate() + ")");
                    }
                } else {
                    if (getMax() < slope.getRate()) {
                        res = false;
                        problems.add("ProportionalTariff - Max (=" + getMax() + ") < dernier prix (=" + slope.getRate() + ")");
                    }
                }
            }

            // On vérifie l'ordre de tri des éléments des slopes.
            if (previousSlope != null) {
                // On vérifie que le prix de la slope n+1 est bien superieur au prix de la slope n.
                if (slope.getRate() < previousSlope.getRate()) {
                    res = false;
                    problems.add("ProportionalTariff - Prix n (=" + slope.getRate() + ") < Prix n-1 (=" + previousSlope.getRate()
                        + ")");
                }
                // On vérifie qu'il n'y pas deux prix successifs identiques.
                if (slope.getRate() == previousSlope.getRate()) {
                    res = false;
                    problems.add("ProportionalTariff - Prix n == Prix n-1 (=" + slope.getRate() + ")");
                }

                // On vérifie que la durée de la slope n+1 est bien superieure à la duree de la slope n
                // (seulement si la slope n+1 n'est pas nulle).
                if (iter.hasNext() || !iter.hasNext() && !slope.getDuration().isNull()) {
                    // before() allows equal durations, so only a strictly shorter duration fails.
                    if (slope.getDuration().before(previousSlope.getDuration())) {
                        res = false;
                        problems.add("ProportionalTariff - Duree n (=" + slope.getDuration() + ") < Duree n-1 (="
                            + previousSlope.getDuration() + ")");
                    }
                }
            }
            previousSlope = slope;
        }

        return res;
    }

    /**
     * <p>
     * Ajoute une pente à ce tarif proportionnel.
     * </p>
     *
     * @param slope slope à ajouter.
     */
    public void addSlope(final Slope slope) {
        // No validation at insertion; ordering and bounds are checked only in isValid.
        m_slopes.add(slope);
    }

    /**
     * <p>
     * Ajoute une pente à ce tarif proportionnel, celle-ci étant définie par 2 arguments.
     * </p>
     *
     * @param duration durée de la pente.
     * @param price prix de facturation de la pente.
     */
    public void addSlope(final Duration duration, final long price) {
        addSlope(new Slope(duration, price));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // List hash and equals depend on Slope's own equals and on slope order.
        result = prime * result + (m_slopes == null ? 0 : m_slopes.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ProportionalTariff other = (ProportionalTariff) obj;
        if (m_slopes == null) {
            if (other.m_slopes != null) {
                return false;
            }
        } else if (!m_slopes.equals(other.m_slopes)) {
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
        str.append("\n");

        Iterator<Slope> iter = m_slopes.iterator();
        while (iter.hasNext()) {
            str.append(iter.next() + "\n");
        }

        return str.toString();
    }

    /**
     * @return l'itérateur sur les pentes contenues dans ce tarif proportionnel.
     */
    public Iterator<Slope> getSlopesIterator() {
        // The iterator works on the live list, so its remove() changes this tariff.
        return m_slopes.iterator();
    }
}
