package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Class dérivée de Date pour la gestion des dates au format dd-MM-yy.
 * </p>
 * 
 */
public class LongDate extends Date implements IValidableTariffElement {

    /**
     * version.
     */
    private static final long serialVersionUID = -4735998159303154025L;

    /**
     * Formatteur pour la conversion de Date vers une chaine de caractères au format dd-MMM-yy.
     */
    private static SimpleDateFormat m_formatter = null;

    /**
     * Formatteur pour la conversion de Date vers une chaine de caractères au format yy.
     */
    private static SimpleDateFormat m_formatYY = null;

    /**
     * <p>
     * Constructeur prenant comme arguments 3 valeurs entières (jour, mois, année) et créant à partir de ces valeurs une date.
     * </p>
     * 
     * @param day jour.
     * @param month mois.
     * @param year année.
     */
    public LongDate(final int day, final int month, final int year) {
        // Transformation des parametres en date en passant par la classe
        // Calendar.
        Calendar cal = Calendar.getInstance();
        // On efface tous les champs de la date
        cal.clear();
        // cal.clear() first resets hour, minute, second and millisecond, so the date is midnight
        // local time. Month is zero-based as in Calendar (0 is January), while the year is used as
        // given.
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.YEAR, year);
        setTime(cal.getTime().getTime());
    }

    /**
     * <p>
     * Constructeur prenant comme argument une date et créant à partir de cette date une nouvelle date.
     * </p>
     * 
     * @param date date initiale.
     */
    public LongDate(final Date date) {
        // Copie des parametres dans la classe Calendar.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Only copies the instant; the intermediate Calendar adds no normalisation.
        setTime(cal.getTimeInMillis());
    }

    /**
     * <p>
     * Constructeur prenant comme argument une date en millisecondes et créant à partir de cette date une nouvelle date.
     * </p>
     * <p>
     * cette méthode permet essentiellement de transformer une date de type entier long en une date.
     * </p>
     * 
     * @param time instant (en ms) à convertir en date.
     */
    public LongDate(final long time) {
        // Copie des parametres dans la classe Calendar.
        Calendar cal = Calendar.getInstance();
        // The Calendar is set but unused; the instant is taken directly from the argument.
        cal.setTimeInMillis(time);
        setTime(time);
    }

    /**
     * @return la date au format dd-MMM-yy.
     */
    public String getDescription() {
        return getFormatter().format(this);
    }

    /**
     * <p>
     * Création de la liste des octets codant l'objet (utilisé pour la creation de la liste complete des octets associes a la table
     * a EEPROM).
     * </p>
     * 
     * @return liste des octets codant l'objet.
     */
    public ArrayList<Byte> getByteArrayList() {
        ArrayList<Byte> res = new ArrayList<Byte>();

        Calendar cal = Calendar.getInstance();
        cal.setTime(this);

        // Three bytes: day of month, month 1..12 (Calendar months are zero-based, hence +1), and
        // the two-digit year.
        res.add(Byte.valueOf((byte) cal.get(Calendar.DAY_OF_MONTH)));
        res.add(Byte.valueOf((byte) (cal.get(Calendar.MONTH) + 1)));
        // The "yy" pattern gives the last two digits, for example 2023 becomes 23, so the century
        // is lost in the encoding.
        res.add(Byte.valueOf((Integer.valueOf(getFormatYY().format(cal.getTime()))).byteValue()));

        return res;
    }

    /**
     * @see IValidableTariffElement#isValid(List).
     */
    @Override
    public boolean isValid(final List<String> problems) {
        return true;
    }

    /**
     * CAlcul du code de hachage de l'objet.
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // equals compares only day, month and two-digit year, so a constant hash is the simple way
        // to stay consistent with it, at the cost of every LongDate sharing one bucket.
        return 0;
    }

    /**
     * Modifie la gestion des dates pour ne gerer que l'informajourur, le mois et l'année (aucune notio d'heure).
     * 
     * @see java.util.Date#equals(java.lang.Object)
     * @see java.util.Date#hashCode()
     */
    @Override
    public boolean equals(final Object obj) {
        boolean res = false;

        if (obj instanceof LongDate) {
            // Comparaison des dates au format dd-MMM-yy.
            String str = getFormatter().format(this);
            // Dates that differ only in time of day, or in century, format the same and are
            // therefore equal.
            String strObj = getFormatter().format(obj);
            res = str.equals(strObj);
        }

        return res;
    }

    /**
     * Gestion du formatteur.
     * 
     * @return formatteur
     */
    private SimpleDateFormat getFormatter() {
        // Lazily created static SimpleDateFormat shared by all instances; SimpleDateFormat is not
        // thread-safe, so concurrent formatting shares its state. The month name uses the default
        // locale.
        if (m_formatter == null) {
            m_formatter = new SimpleDateFormat("dd-MMM-yy");
        }
        return m_formatter;
    }

    /**
     * Gestion du formatteur annee.
     * 
     * @return formatteur
     */
    private SimpleDateFormat getFormatYY() {
        if (m_formatYY == null) {
            m_formatYY = new SimpleDateFormat("yy");
        }
        return m_formatYY;
    }
}
