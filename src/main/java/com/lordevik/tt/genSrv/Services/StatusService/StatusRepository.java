/*
 * Holds column descriptors for a group of database tables as constants, grouped into one nested
 * interface per table. Each interface declares the table name in NAME and then one DbField per
 * column, built from that NAME, the column name and a DbField type constant (INTEGER, STRING or
 * TIMESTAMP). Query code can refer to a column through these constants rather than repeating table
 * and column names as strings. Nothing here keeps state or runs logic beyond building the
 * constants once, when each interface is initialized.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Declared abstract and given no members of its own, so it cannot be instantiated directly and
 * acts only as a namespace for the nested table interfaces. Fields declared in an interface are
 * implicitly public, static and final, so every DbField below is a shared constant reachable as
 * StatusRepository.TABLE.COLUMN.
 */
public abstract class StatusRepository {

    /**
     * The CLASS_ID column name appears here and in PKF_SS_EVENT_STATUS_CATEGORIES. Each descriptor
     * is constructed with its own table's NAME, so the two CLASS_ID constants stay distinct even
     * though their column names are equal.
     */
    public interface PKF_SS_EVENT_STAT_CAT_CLASSES {

        /**
         * NAME is a String literal, which makes it a compile-time constant. It is therefore
         * inlined into the DbField constructor calls that follow, and each of them gets the table
         * name whatever order the constants are initialized in. The same holds for NAME in every
         * interface below.
         */
        String NAME = "PKF_SS_EVENT_STAT_CAT_CLASSES";

        DbField CLASS_ID = new DbField(
                NAME, "CLASS_ID", DbField.INTEGER);

        DbField CLASS_NAME = new DbField(
                NAME, "CLASS_NAME", DbField.STRING);
    }

    /**
     * Holds only two integer columns. EVENTSTATCAT_ID also appears in PKF_SS_I18N_EVENT_STATUS_CAT
     * and PKF_SS_EVENT_STATUS_TYPES, and CLASS_ID also appears in PKF_SS_EVENT_STAT_CAT_CLASSES.
     */
    public interface PKF_SS_EVENT_STATUS_CATEGORIES {

        String NAME = "PKF_SS_EVENT_STATUS_CATEGORIES";

        DbField EVENTSTATCAT_ID = new DbField(
                NAME, "EVENTSTATCAT_ID", DbField.INTEGER);

        DbField CLASS_ID = new DbField(
                NAME, "CLASS_ID", DbField.INTEGER);
    }

    /**
     * Pairs a STRING INTERNATIONAL_ID with an EVENTSTATCAT_ID and a STRING description. It has the
     * same three-column layout as PKF_SS_I18N_EVENT_STATUS_TYPES, with the category id taking the
     * place of TYPE_ID.
     */
    public interface PKF_SS_I18N_EVENT_STATUS_CAT {

        String NAME = "PKF_SS_I18N_EVENT_STATUS_CAT";

        DbField INTERNATIONAL_ID = new DbField(
                NAME, "INTERNATIONAL_ID", DbField.STRING);

        DbField EVENTSTATCAT_ID = new DbField(
                NAME, "EVENTSTATCAT_ID", DbField.INTEGER);

        DbField EVENTSTATCAT_DESC = new DbField(
                NAME, "EVENTSTATCAT_DESC", DbField.STRING);
    }

    /**
     * Each status type row carries an EVENTSTATCAT_ID, which ties it to a category id, and a pair
     * of integer event type ids.
     */
    public interface PKF_SS_EVENT_STATUS_TYPES {

        String NAME = "PKF_SS_EVENT_STATUS_TYPES";

        DbField TYPE_ID = new DbField(
                NAME, "TYPE_ID", DbField.INTEGER);

        DbField EVENTSTATCAT_ID = new DbField(
                NAME, "EVENTSTATCAT_ID", DbField.INTEGER);

        /**
         * EVENT_TYPE_ID_START and EVENT_TYPE_ID_END are both plain INTEGER descriptors. Nothing in
         * this class checks or orders their values; that is left to whatever code reads the table.
         */
        DbField EVENT_TYPE_ID_START = new DbField(
                NAME, "EVENT_TYPE_ID_START", DbField.INTEGER);

        DbField EVENT_TYPE_ID_END = new DbField(
                NAME, "EVENT_TYPE_ID_END", DbField.INTEGER);
    }

    /**
     * TYPE_ID here has the same column name as TYPE_ID in PKF_SS_EVENT_STATUS_TYPES.
     * INTERNATIONAL_ID and the description column are typed STRING.
     */
    public interface PKF_SS_I18N_EVENT_STATUS_TYPES {

        String NAME = "PKF_SS_I18N_EVENT_STATUS_TYPES";

        DbField INTERNATIONAL_ID = new DbField(
                NAME, "INTERNATIONAL_ID", DbField.STRING);

        DbField TYPE_ID = new DbField(
                NAME, "TYPE_ID", DbField.INTEGER);

        DbField TYPE_DESC = new DbField(
                NAME, "TYPE_DESC", DbField.STRING);
    }

    /**
     * Declares the same seven columns, with the same names and types, as PKF_SS_EVENT_STATUS_LOG.
     * Only NAME differs, so a row read through one set of descriptors can be mapped column by
     * column onto the other.
     */
    public interface PKF_SS_EVENT_STATUS_CURRENT {

        String NAME = "PKF_SS_EVENT_STATUS_CURRENT";

        DbField DEVICE_ID = new DbField(
                NAME, "DEVICE_ID", DbField.INTEGER);

        DbField STATUS_ID = new DbField(
                NAME, "STATUS_ID", DbField.INTEGER);

        /**
         * The start and end moments are each stored twice, once under a DEVICE_ variant and once
         * under a SERVER_ variant. All four are TIMESTAMP descriptors.
         */
        DbField DATE_DEVICE_START = new DbField(
                NAME, "DATE_DEVICE_START", DbField.TIMESTAMP);

        DbField DATE_SERVER_START = new DbField(
                NAME, "DATE_SERVER_START", DbField.TIMESTAMP);

        DbField DATE_DEVICE_END = new DbField(
                NAME, "DATE_DEVICE_END", DbField.TIMESTAMP);

        DbField DATE_SERVER_END = new DbField(
                NAME, "DATE_SERVER_END", DbField.TIMESTAMP);

        DbField COMMENTS = new DbField(
                NAME, "COMMENTS", DbField.STRING);

    }

    /**
     * Has the same column layout as PKF_SS_EVENT_STATUS_CURRENT. When adding a column to either
     * table, add it to the other too, or code that copies between them by column will no longer
     * line up.
     */
    public interface PKF_SS_EVENT_STATUS_LOG {

        String NAME = "PKF_SS_EVENT_STATUS_LOG";

        DbField DEVICE_ID = new DbField(
                NAME, "DEVICE_ID", DbField.INTEGER);

        DbField STATUS_ID = new DbField(
                NAME, "STATUS_ID", DbField.INTEGER);

        DbField DATE_DEVICE_START = new DbField(
                NAME, "DATE_DEVICE_START", DbField.TIMESTAMP);

        DbField DATE_SERVER_START = new DbField(
                NAME, "DATE_SERVER_START", DbField.TIMESTAMP);

        DbField DATE_DEVICE_END = new DbField(
                NAME, "DATE_DEVICE_END", DbField.TIMESTAMP);

        DbField DATE_SERVER_END = new DbField(
                NAME, "DATE_SERVER_END", DbField.TIMESTAMP);

        DbField COMMENTS = new DbField(
                NAME, "COMMENTS", DbField.STRING);

    }

    /**
     * Unlike the other interfaces, this one puts NAME directly under its declaration with no blank
     * line. That has no effect on the code. For every counter from ERR1 through INCOMING2 it also
     * declares a SUM_ counterpart, which PKF_SS_COM_COUNTERS_LOG does not have.
     */
    public interface PKF_SS_COM_COUNTERS_CURRENT {
        String NAME = "PKF_SS_COM_COUNTERS_CURRENT";

        DbField DEVICE_ID = new DbField(
                NAME, "DEVICE_ID", DbField.INTEGER);

        DbField DATE_SERVER = new DbField(
                NAME, "DATE_SERVER", DbField.TIMESTAMP);

        /**
         * FRIB_FLAG and NETWORK_TYPE are INTEGER columns, like every counter in this interface.
         * DATE_SERVER and DATE_RESET are the only TIMESTAMP columns.
         */
        DbField FRIB_FLAG = new DbField(
                NAME, "FRIB_FLAG", DbField.INTEGER);

        DbField DATE_RESET = new DbField(
                NAME, "DATE_RESET", DbField.TIMESTAMP);

        DbField NETWORK_TYPE = new DbField(
                NAME, "NETWORK_TYPE", DbField.INTEGER);

        DbField LAST_ERROR_NUMBER = new DbField(
                NAME, "LAST_ERROR_NUMBER", DbField.INTEGER);

        /**
         * The numbered families run ERR1 to ERR10, SMS1 to SMS4, NETWORK1 to NETWORK6 and
         * INCOMING1 to INCOMING2. Their column names match the constant names one for one.
         */
        DbField ERR1 = new DbField(
                NAME, "ERR1", DbField.INTEGER);

        DbField ERR2 = new DbField(
                NAME, "ERR2", DbField.INTEGER);

        DbField ERR3 = new DbField(
                NAME, "ERR3", DbField.INTEGER);

        DbField ERR4 = new DbField(
                NAME, "ERR4", DbField.INTEGER);

        DbField ERR5 = new DbField(
                NAME, "ERR5", DbField.INTEGER);

        DbField ERR6 = new DbField(
                NAME, "ERR6", DbField.INTEGER);

        DbField ERR7 = new DbField(
                NAME, "ERR7", DbField.INTEGER);

        DbField ERR8 = new DbField(
                NAME, "ERR8", DbField.INTEGER);

        DbField ERR9 = new DbField(
                NAME, "ERR9", DbField.INTEGER);

        DbField ERR10 = new DbField(
                NAME, "ERR10", DbField.INTEGER);

        DbField SMS1 = new DbField(
                NAME, "SMS1", DbField.INTEGER);

        DbField SMS2 = new DbField(
                NAME, "SMS2", DbField.INTEGER);

        DbField SMS3 = new DbField(
                NAME, "SMS3", DbField.INTEGER);

        DbField SMS4 = new DbField(
                NAME, "SMS4", DbField.INTEGER);

        DbField NETWORK1 = new DbField(
                NAME, "NETWORK1", DbField.INTEGER);

        DbField NETWORK2 = new DbField(
                NAME, "NETWORK2", DbField.INTEGER);

        DbField NETWORK3 = new DbField(
                NAME, "NETWORK3", DbField.INTEGER);

        DbField NETWORK4 = new DbField(
                NAME, "NETWORK4", DbField.INTEGER);

        DbField NETWORK5 = new DbField(
                NAME, "NETWORK5", DbField.INTEGER);

        DbField NETWORK6 = new DbField(
                NAME, "NETWORK6", DbField.INTEGER);

        DbField CMP_TIMEOUT = new DbField(
                NAME, "CMP_TIMEOUT", DbField.INTEGER);

        DbField INCOMING1 = new DbField(
                NAME, "INCOMING1", DbField.INTEGER);

        DbField INCOMING2 = new DbField(
                NAME, "INCOMING2", DbField.INTEGER);

        /**
         * Each SUM_ descriptor mirrors one counter above under a SUM_ prefix, for example SUM_ERR3
         * for ERR3. That gives 27 SUM_ columns, one for each of ERR1 to ERR10, SMS1 to SMS4,
         * NETWORK1 to NETWORK6, CMP_TIMEOUT, INCOMING1 and INCOMING2.
         */
        DbField SUM_ERR1 = new DbField(
                NAME, "SUM_ERR1", DbField.INTEGER);

        DbField SUM_ERR2 = new DbField(
                NAME, "SUM_ERR2", DbField.INTEGER);

        DbField SUM_ERR3 = new DbField(
                NAME, "SUM_ERR3", DbField.INTEGER);

        DbField SUM_ERR4 = new DbField(
                NAME, "SUM_ERR4", DbField.INTEGER);

        DbField SUM_ERR5 = new DbField(
                NAME, "SUM_ERR5", DbField.INTEGER);

        DbField SUM_ERR6 = new DbField(
                NAME, "SUM_ERR6", DbField.INTEGER);

        DbField SUM_ERR7 = new DbField(
                NAME, "SUM_ERR7", DbField.INTEGER);

        DbField SUM_ERR8 = new DbField(
                NAME, "SUM_ERR8", DbField.INTEGER);

        DbField SUM_ERR9 = new DbField(
                NAME, "SUM_ERR9", DbField.INTEGER);

        DbField SUM_ERR10 = new DbField(
                NAME, "SUM_ERR10", DbField.INTEGER);

        DbField SUM_SMS1 = new DbField(
                NAME, "SUM_SMS1", DbField.INTEGER);

        DbField SUM_SMS2 = new DbField(
                NAME, "SUM_SMS2", DbField.INTEGER);

        DbField SUM_SMS3 = new DbField(
                NAME, "SUM_SMS3", DbField.INTEGER);

        DbField SUM_SMS4 = new DbField(
                NAME, "SUM_SMS4", DbField.INTEGER);

        DbField SUM_NETWORK1 = new DbField(
                NAME, "SUM_NETWORK1", DbField.INTEGER);

        DbField SUM_NETWORK2 = new DbField(
                NAME, "SUM_NETWORK2", DbField.INTEGER);

        DbField SUM_NETWORK3 = new DbField(
                NAME, "SUM_NETWORK3", DbField.INTEGER);

        DbField SUM_NETWORK4 = new DbField(
                NAME, "SUM_NETWORK4", DbField.INTEGER);

        DbField SUM_NETWORK5 = new DbField(
                NAME, "SUM_NETWORK5", DbField.INTEGER);

        DbField SUM_NETWORK6 = new DbField(
                NAME, "SUM_NETWORK6", DbField.INTEGER);

        DbField SUM_CMP_TIMEOUT = new DbField(
                NAME, "SUM_CMP_TIMEOUT", DbField.INTEGER);

        DbField SUM_INCOMING1 = new DbField(
                NAME, "SUM_INCOMING1", DbField.INTEGER);

        DbField SUM_INCOMING2 = new DbField(
                NAME, "SUM_INCOMING2", DbField.INTEGER);
    }

    /**
     * Repeats the columns of PKF_SS_COM_COUNTERS_CURRENT from DEVICE_ID through INCOMING2, but has
     * none of its SUM_ columns. Any copy from the current table into this one has to leave those
     * columns out.
     */
    public interface PKF_SS_COM_COUNTERS_LOG {

        String NAME = "PKF_SS_COM_COUNTERS_LOG";

        DbField DEVICE_ID = new DbField(
                NAME, "DEVICE_ID", DbField.INTEGER);

        DbField DATE_SERVER = new DbField(
                NAME, "DATE_SERVER", DbField.TIMESTAMP);

        DbField FRIB_FLAG = new DbField(
                NAME, "FRIB_FLAG", DbField.INTEGER);

        DbField DATE_RESET = new DbField(
                NAME, "DATE_RESET", DbField.TIMESTAMP);

        DbField NETWORK_TYPE = new DbField(
                NAME, "NETWORK_TYPE", DbField.INTEGER);

        DbField LAST_ERROR_NUMBER = new DbField(
                NAME, "LAST_ERROR_NUMBER", DbField.INTEGER);

        DbField ERR1 = new DbField(
                NAME, "ERR1", DbField.INTEGER);

        DbField ERR2 = new DbField(
                NAME, "ERR2", DbField.INTEGER);

        DbField ERR3 = new DbField(
                NAME, "ERR3", DbField.INTEGER);

        DbField ERR4 = new DbField(
                NAME, "ERR4", DbField.INTEGER);

        DbField ERR5 = new DbField(
                NAME, "ERR5", DbField.INTEGER);

        DbField ERR6 = new DbField(
                NAME, "ERR6", DbField.INTEGER);

        DbField ERR7 = new DbField(
                NAME, "ERR7", DbField.INTEGER);

        DbField ERR8 = new DbField(
                NAME, "ERR8", DbField.INTEGER);

        DbField ERR9 = new DbField(
                NAME, "ERR9", DbField.INTEGER);

        DbField ERR10 = new DbField(
                NAME, "ERR10", DbField.INTEGER);

        DbField SMS1 = new DbField(
                NAME, "SMS1", DbField.INTEGER);

        DbField SMS2 = new DbField(
                NAME, "SMS2", DbField.INTEGER);

        DbField SMS3 = new DbField(
                NAME, "SMS3", DbField.INTEGER);

        DbField SMS4 = new DbField(
                NAME, "SMS4", DbField.INTEGER);

        DbField NETWORK1 = new DbField(
                NAME, "NETWORK1", DbField.INTEGER);

        DbField NETWORK2 = new DbField(
                NAME, "NETWORK2", DbField.INTEGER);

        DbField NETWORK3 = new DbField(
                NAME, "NETWORK3", DbField.INTEGER);

        DbField NETWORK4 = new DbField(
                NAME, "NETWORK4", DbField.INTEGER);

        DbField NETWORK5 = new DbField(
                NAME, "NETWORK5", DbField.INTEGER);

        DbField NETWORK6 = new DbField(
                NAME, "NETWORK6", DbField.INTEGER);

        DbField CMP_TIMEOUT = new DbField(
                NAME, "CMP_TIMEOUT", DbField.INTEGER);

        DbField INCOMING1 = new DbField(
                NAME, "INCOMING1", DbField.INTEGER);

        DbField INCOMING2 = new DbField(
                NAME, "INCOMING2", DbField.INTEGER);
    }

    /**
     * The descriptors here are built the same way as in the other interfaces, from the NAME
     * constant, a column name and a DbField type.
     */
    public interface PKF_SS_STATUS_PERIPHERAL {

        String NAME = "PKF_SS_STATUS_PERIPHERAL";

        DbField STATUS_ID = new DbField(
                NAME, "TYPE_ID", DbField.INTEGER);

        /**
         * PERIPHERAL is this table's only STRING column.
         */
        DbField PERIPHERAL = new DbField(
                NAME, "PERIPHERAL", DbField.STRING);

    }
}
