package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Class dérivée de Date pour la gestion des dates au format dd-MM.
 * </p>
 * 
 */
public class ShortDate extends Date implements IValidableTariffElement {

    /**
     * version.
     */
    private static final long serialVersionUID = -5208250075995113541L;

    /**
     * Formatteur pour la conversion de Date vers une chaine de caractères au format dd-MMM.
     */
    private static SimpleDateFormat m_formatter = null;

    /**
     * <p>
     * Constructeur prenant comme arguments 2 valeurs entières (jour, mois) et créant à partir de ces valeurs une date.
     * </p>
     * 
     * @param day jour.
     * @param month mois.
     */
    public ShortDate(final int day, final int month) {
        // Transformation des parametres en date en passant par la classe
        // Calendar (version/date arbitraire : 2000).
        Calendar cal = Calendar.getInstance();
        // On efface tous les champs de la date
        cal.clear();
        // The fixed year 2000 is a leap year, so 29 February can be built. Month is zero-based as
        // in Calendar.
        cal.set(Calendar.YEAR, 2000);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        setTime(cal.getTime().getTime());
    }

    /**
     * <p>
     * Constructeur prenant comme argument une date et créant à partir de cette date une nouvelle date.
     * </p>
     * 
     * @param date date initiale.
     */
    public ShortDate(final Date date) {
        // Copie des parametres dans la classe Calendar.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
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
    public ShortDate(final long time) {
        // Copie des parametres dans la classe Calendar.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // The Calendar is set but unused; the instant is taken directly from the argument.
        setTime(time);
    }

    /**
     * @return la date au format dd-MMM.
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

        // Two bytes, day of month then month 1..12; the year is not encoded.
        res.add(Byte.valueOf((byte) cal.get(Calendar.DAY_OF_MONTH)));
        res.add(Byte.valueOf((byte) (cal.get(Calendar.MONTH) + 1)));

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
        // equals compares only day and month, so a constant hash keeps equals and hashCode
        // consistent.
        return 0;
    }

    /**
     * Modifie la gestion des dates pour ne gerer que l'informajourur, le mois (aucune notio d'heure ni d'annee).
     * 
     * @see java.util.Date#equals(java.lang.Object)
     * @see java.util.Date#hashCode()
     */
    @Override
    public boolean equals(final Object obj) {
        boolean res = false;

        if (obj instanceof ShortDate) {
            // Comparaison des dates au format dd-MMM.
            String str = getFormatter().format(this);
            // Time of day and year are ignored, so any two instants on the same calendar day and
            // month are equal.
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
        // The formatter is static and created lazily; SimpleDateFormat is not thread-safe, and
        // month names follow the default locale.
        if (m_formatter == null) {
            m_formatter = new SimpleDateFormat("dd-MMM");
        }
        return m_formatter;
    }
}
