package com.lordevik.tt.cmmtool.dictionary.prices;

import com.lordevik.tt.cmmtool.data.cfg.CfgComponent;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptChoiceUniq;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptDate;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptString;
import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Configuration_t;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Regle_t;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.dictionary.cfg.CfgX2JDictionary;
import com.lordevik.tt.cmmtool.translator.XmlToJavaTranslator;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.IOException;
import java.net.URL;

/**
 * Objet de conversion d'une configuration tarifaire IDL (Configuration_t)
 * en objets de manipulation.
 *
 */
public class ConfTarifB2JDictionary extends BinaryToJavaDictionary {
    /** Nom de la ressource de la configuration tarifaire par défaut. */
    public static final String EMPTY_CONF_TARIF_FILE =
                               "/com/lordevik/tt/cmmtool/dictionary/prices/ConfigurationTarifaire.cfg";

    /**
     * Holds the last configuration built by transformDataConfig; it stays null until a conversion
     * succeeds and is replaced by each new one.
     */
    private Configuration _result;

    /**
     *  {@inheritDoc} 
     */
    @Override
    public String getIdlObjectName() {
        // The class name identifies which IDL type this dictionary handles.
        return Configuration_t.class.getName();
    }

    /**
     * Transformer l'objet Configuration_t en objet Configuration.
     * 
     * @param idlObject
     *            un objet Configuration_t
     * @return objet résultant de la transformation
     * @throws InvalidDataException
     *             si l'objet reçu n'est pas valide
     */
    @Override
    public Object bindToDataObject(Object idlObject)
        throws InvalidDataException {

        // l'objet reçu n'est pas celui attendu
        if (!(idlObject instanceof Configuration_t)) {
            // A null argument also lands here, since instanceof is false for null.
            throw new InvalidDataException(
                      "NOT Configuration_t instance:" + idlObject);
        }

        return transformDataConfig((Configuration_t) idlObject);
    }

    /**
     * Transformation de la données de type Configuration_t reçue.
     *  
     * @param idlConfiguration
     *            un objet Configuration_t à transformer
     * @return l'objet transformé
     * @throws InvalidDataException
     *             si l'objet reçu n'a pas le format attendu
     */
    private Configuration transformDataConfig(
        Configuration_t idlConfiguration)
        throws InvalidDataException {

        // le modèle de tarif pour les manipulations
        Configuration priceConf = createEmptyConfiguration();

        // le nom du tarif
        priceConf.getComponent("C_CONF_DESC").getOption("TARIFF_CONF_NAME")
                 .setOptionDetail(new CfgOptString(idlConfiguration.Nom));

        // renseigner le datetime de la/les règle(s)
        Regle_t[] idlRegles = idlConfiguration.Regles;

        // Only the first two rules are read; with more, the extra ones are dropped. An empty
        // Regles array throws ArrayIndexOutOfBoundsException here, not InvalidDataException.
        String date =
            DateUtils.getFormattedDateyyyy_MM_ddTHHmm(
                idlRegles[0].DateValidite);

        // Rule 1 fields live in the sub-component C_TARIFF_IDENT_R1 inside C_REGLE_R1, so both
        // lookups are needed; a rename in the .cfg resource breaks this path.
        CfgComponent comp =
            priceConf.getComponent("C_REGLE_R1").getComponent(
                "C_TARIFF_IDENT_R1");

        comp.getOption("TARIFF_RULE_NAME_R1").setOptionDetail(
            new CfgOptString(idlRegles[0].Nom));
        comp.getOption("TARIFF_RULE_DATE_R1").setOptionDetail(
            new CfgOptDate(date));
        
        // si 2 règles, intégrer la seconde
        if (idlRegles.length > 1) {
            // NB_REGLES takes the two-digit choice value "02"; it must match a choice declared in
            // the empty configuration resource.
            priceConf.getComponent("C_CONF_DESC").getOption("NB_REGLES")
                     .setOptionDetail(new CfgOptChoiceUniq("02"));
            
            date =
                DateUtils.getFormattedDateyyyy_MM_ddTHHmm(
                    idlRegles[1].DateValidite);
            comp =
                priceConf.getComponent("C_REGLE_R2").getComponent(
                    "C_TARIFF_IDENT_R2");

            comp.getOption("TARIFF_RULE_NAME_R2").setOptionDetail(
                new CfgOptString(idlRegles[1].Nom));
            comp.getOption("TARIFF_RULE_DATE_R2").setOptionDetail(
                new CfgOptDate(date));
        }
        else {
            // Always set, even though the template may already hold a default, so the output
            // states its rule count explicitly.
            priceConf.getComponent("C_CONF_DESC").getOption("NB_REGLES")
                     .setOptionDetail(new CfgOptChoiceUniq("01"));
        }

        // sauvegarder la conf traduite
        _result = priceConf;

        return priceConf;
    }

    /**
     * Charger en mémoire l'objet Configuration vide lu depuis la ressource
     * contenant le fichier de configuration à charger.
     *
     * @return l'objet Configuration vide
     * @throws InvalidDataException
     *             si erreur I/O lors de l'accès au fichier ou erreur de
     *             dictionnaire lors de la traduction
     */
    private Configuration createEmptyConfiguration()
        throws InvalidDataException {

        try {
            XmlToJavaTranslator x2jT = new XmlToJavaTranslator();
            x2jT.setDictionary(new CfgX2JDictionary());

            // getResource returns null when the resource is missing from the classpath, so
            // url.openStream() would throw NullPointerException rather than the IOException
            // handled below.
            URL url = this.getClass().getResource(EMPTY_CONF_TARIF_FILE);

            // Each call rereads the resource, so every conversion fills a fresh Configuration and
            // earlier results are never shared or overwritten.
            Configuration cfg =
                (Configuration) x2jT.translateInputStream(url.openStream());

            return cfg;
        }
        catch (IOException e) {
            // Both failure kinds are wrapped into InvalidDataException so bindToDataObject only
            // declares that one checked exception; the cause is kept.
            String msg = e.getMessage();
            throw new InvalidDataException(msg, e);
        }
        catch (InvalidDictionaryException e) {
            String msg = e.getMessage();
            throw new InvalidDataException(msg, e);
        }
    }

    /**
     * @return l'objet résultat de la traduction
     */
    public Object getResult() {
        // Returns null if no conversion has succeeded yet.
        return _result;
    }

    /**
     * Sans effet.
     *
     * @param data
     *            ignoré
     */
    public void setResult(Object data) {
    }

    /**
     * Sans effet.
     *
     * @param data
     *            ignoré
     */
    public void setData(Object data) {
    }
}
