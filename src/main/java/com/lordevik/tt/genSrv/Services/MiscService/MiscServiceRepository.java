/*
 * Constant holders that name the misc tables and their typed columns: each interface pairs a table
 * NAME with DbField objects built from that NAME, a column name and a type. MiscService implements
 * PKF_MISC_FRIB7_IDL_VERSIONS and uses these fields both to build SQL through QueryBuilder and to
 * read values out of result rows. Interface fields are implicitly public static final, so each
 * DbField is created once, when its interface is initialised. The abstract enclosing class has no
 * members of its own and only groups the interfaces.
 */
package com.lordevik.tt.genSrv.Services.MiscService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Encapsulation of strong typed database fields, for MiscService
 * */
abstract public class MiscServiceRepository 
{
    public interface PKF_MISC_CURRENCY {
        
    	String NAME = "PKF_MISC_CURRENCY";
        /**
         * Read with getAsInteger and used by MiscService as the key of the currency map.
         */
        DbField CURRENCY_ID = new DbField(NAME,"CURRENCY_ID",DbField.INTEGER);
        DbField CURRENCY_SYMBOL = new DbField(NAME,"CURRENCY_SYMBOL",DbField.STRING);
        /**
         * Holds the text "Strong" or "Weak" as written by initCurrencies; any other stored value
         * is read back as weak.
         */
        DbField CURRENCY_WEIGHT = new DbField(NAME,"CURRENCY_WEIGHT",DbField.STRING);
        
    }
    public interface PKF_MISC_NETWORK_TYPE {
        
        String NAME = "PKF_MISC_NETWORK_TYPE";
        DbField NETWORK_ID = new DbField(NAME,"NETWORK_ID",DbField.INTEGER);
        DbField NETWORK_SYMBOL = new DbField(NAME,"NETWORK_SYMBOL",DbField.STRING);
        
    }
    public interface PKF_MISC_I18N_NETWORK_TYPE {
        
        String NAME = "PKF_MISC_I18N_NETWORK_TYPE";
        DbField INTERNATIONAL_ID = new DbField(NAME,"INTERNATIONAL_ID",DbField.INTEGER);
        DbField NETWORK_ID = new DbField(NAME,"NETWORK_ID",DbField.INTEGER);
        DbField NETWORK_DESC = new DbField(NAME,"NETWORK_DESC",DbField.STRING);
        
    }
    
    public interface PKF_MISC_DAY {
        
        String NAME = "PKF_MISC_DAY";
        DbField DAY_ID = new DbField(NAME,"DAY_ID",DbField.INTEGER);
        DbField DAY_SYMBOL = new DbField(NAME,"DAY_SYMBOL",DbField.STRING);
        
    }
    public interface PKF_MISC_I18N_DAY {
        
        String NAME = "PKF_MISC_I18N_DAY";
        DbField INTERNATIONAL_ID = new DbField(NAME,"INTERNATIONAL_ID",DbField.INTEGER);
        DbField DAY_ID = new DbField(NAME,"DAY_ID",DbField.INTEGER);
        DbField DAY_DESC = new DbField(NAME,"DAY_DESC",DbField.STRING);
        
    }

    public interface PKF_MISC_FRIB7_IDL_VERSIONS {
        
        String NAME = "PKF_MISC_FRIB7_IDL_VERSIONS";
        /**
         * Both columns are strings; one version value repeats across rows, one row per IDL id.
         */
        DbField FRIB7_VERSION = new DbField(NAME,"FRIB7_VERSION",DbField.STRING);
        DbField IDL_ID = new DbField(NAME,"IDL_ID",DbField.STRING);
        
    }
    
    public interface PKF_MISC_I18N_LANGUE_CODES {
        
        String NAME = "PKF_MISC_I18N_LANGUE_CODES";
        DbField INTERNATIONAL_ID = new DbField(NAME,"INTERNATIONAL_ID",DbField.INTEGER);
        DbField LANGUE_CODE_ID = new DbField(NAME,"LANGUE_CODE_ID",DbField.INTEGER);
        DbField LANGUE_CODE_DESC = new DbField(NAME,"LANGUE_CODE_DESC",DbField.STRING);
        
    }

    public interface PKF_MISC_LANGUE_CODES {
        
        String NAME = "PKF_MISC_LANGUE_CODES";
        DbField LANGUE_CODE_ID = new DbField(NAME,"LANGUE_CODE_ID",DbField.INTEGER);
        DbField LANGUE_CODE = new DbField(NAME,"LANGUE_CODE",DbField.STRING);
        
    }

}
