package com.lordevik.tt.cmmtool.dictionary.prices;

import com.lordevik.tt.cmmtool.data.cfg.CfgComponent;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptSingleValue;
import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Configuration_t;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Plage_t;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Regle_t;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Semaine_t;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Tarif_t;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Usager_t;
import com.lordevik.tt.cmmtool.dictionary.JavaToBinaryDictionary;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.util.ArrayList;
import java.util.List;

/**
 * Objet de conversion d'une configuration tarifaire (Configuration) en configuration tarifaire
 * IDL (Configuration_t), l'inverse de ConfTarifB2JDictionary : le nom de la configuration, puis
 * pour chacune de ses NB_REGLES règles son nom et sa date de validité. Les calendriers, plages
 * et tarifs des règles ne sont pas dans la configuration lue par l'outil et restent vides.
 */
public class ConfTarifJ2BDictionary extends JavaToBinaryDictionary {

    private Configuration_t _result;

    /** les plages horaires de chaque règle de la dernière conversion (Plage_t[]) */
    private List _lastPlage_ts = new ArrayList();

    public String getIdlObjectName() {
        return Configuration_t.class.getName();
    }

    public Object bindToIdlEntity(Object data) throws InvalidDataException {
        if (!(data instanceof Configuration)) {
            throw new InvalidDataException("NOT Configuration instance:" + data);
        }
        try {
            Configuration conf = (Configuration) data;
            CfgComponent desc = conf.getComponent("C_CONF_DESC");
            // Rule n, counted from 1, is read from components C_REGLE_Rn and C_TARIFF_IDENT_Rn. A
            // missing component or option, a non-numeric or negative NB_REGLES, or an option that
            // is not a single value raises a RuntimeException. That exception becomes
            // InvalidDataException below.
            int nbRegles = Integer.parseInt(getValue(desc, "NB_REGLES"));
            Regle_t[] regles = new Regle_t[nbRegles];
            List plages = new ArrayList(nbRegles);
            for (int i = 0; i < nbRegles; i++) {
                String n = "R" + (i + 1);
                CfgComponent ident = conf.getComponent("C_REGLE_" + n).getComponent("C_TARIFF_IDENT_" + n);
                // The date option text is parsed with the pattern of getDateyyyy_MM_ddTHHmm, then
                // turned into the seconds count stored in Regle_t.
                int date = DateUtils.toCANSISecondes(
                    DateUtils.getDateyyyy_MM_ddTHHmm(getValue(ident, "TARIFF_RULE_DATE_" + n)));
                regles[i] = new Regle_t(getValue(ident, "TARIFF_RULE_NAME_" + n), date,
                    new Usager_t[0], new Semaine_t[0], new Plage_t[0], new Tarif_t[0]);
                // Each entry is the rule's empty Plage_t array, in rule order.
                plages.add(regles[i].Plages);
            }
            _result = new Configuration_t(getValue(desc, "TARIFF_CONF_NAME"), regles);
            // Both fields are set only after every rule has converted, so a failed call keeps the
            // previous result and plages.
            _lastPlage_ts = plages;
            return _result;
        } catch (RuntimeException e) {
            throw new InvalidDataException("Invalid tariff configuration " + data, e);
        }
    }

    private static String getValue(CfgComponent comp, String option) {
        // Requires the option to hold a CfgOptSingleValue; any other detail type throws
        // ClassCastException.
        return ((CfgOptSingleValue) comp.getOption(option).getOptionDetail()).getValue();
    }

    /**
     * @return les plages horaires (Plage_t[]) de chaque règle de la dernière conversion
     */
    public List getLastPlage_ts() {
        return _lastPlage_ts;
    }

    public Object getResult() {
        return _result;
    }

    public void setResult(Object data) {
    }

    public void setData(Object data) {
    }
}
