/*
 * Holds a device's miscellaneous configuration as a map from integer parameter codes to arbitrary
 * values, tied to a PkgDeviceId through the PkgExchangedObject constructor. The public constants
 * name those codes, and callers store and read entries with setValue and getValue and walk them
 * through getValueKeys. toString renders every code and value for logging, while getDescription
 * returns a fixed label. The protected int2bool and bool2int helpers convert between Boolean flags
 * and whatever integer codes a subclass chooses for true and false.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MiscConfigObject extends PkgExchangedObject
{
    /**
     * Fixed serial version; changing it makes previously serialized instances of this class fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1535240318242814411L;

    /**
     * Codes are boxed Integer so they can be passed straight to setValue and getValue. Because
     * HashMap compares keys with equals, a freshly boxed int with the same number finds the same
     * entry.
     */
    public static final Integer WELCOME_MESSAGE = 1;
    public static final Integer OUT_OF_ORDER_MESSAGE = 2;
    public static final Integer LIFE_ALARM_DATA_MODE = 9;
    public static final Integer IN_WORKING_DATE = 11;
    public static final Integer OUT_OF_WORKING_DATE = 12;
    public static final Integer ATTACK_SENSIBILITY = 13;
    public static final Integer ATTACK_ACTION = 14;
    public static final Integer SPECIAL_PERIODS = 15;
    public static final Integer HOLIDAY_PERIODS = 16;
    public static final Integer ALARM_ACTIVATION = 17;
    public static final Integer PHONE_NB = 18;
    public static final Integer STATEMENT_PERIOD = 19;
    public static final Integer STATEMENT_DATE = 20;
    public static final Integer LIFE_ALARM_CYCLE = 21;
    public static final Integer LIFE_ALARM_DATE = 22;
    public static final Integer CTRL_TOKEN_ALARM = 23;
    public static final Integer REAL_CONFIG_UPLOAD = 24;
    public static final Integer SAO_SPECIAL = 25;
    public static final Integer SAO_STANDARD = 26;
    public static final Integer TARIFF_AUTHORIZATION = 27;
    public static final Integer MAX_FINE_AMOUNT = 28;
    public static final Integer MIN_FINE_AMOUNT = 29;
    public static final Integer DEBIT_FINE_AMOUNT = 30;
    public static final Integer MAX_CARD_AMOUNT = 31;
    public static final Integer MIN_BANK_AMOUNT = 32;
    public static final Integer MIXT_AMOUNT = 33;
    public static final Integer RECHARG_MAX_AMOUNT = 34;
    public static final Integer RECHARG_ACCEPT_DATE = 35;
    public static final Integer RECHARG_REFUSAL_DATE = 36;
    public static final Integer AUTHORIZED_AMOUNTS = 37;
    public static final Integer ALPHA_NUMERIQUE = 38;
    public static final Integer CRYPT_KEY = 39;
    public static final Integer REAL_CONFIG_CODE = 41;
    public static final Integer TARIFF_UK_AUTHORIZATION = 42;
    public static final Integer UDP_PORT = 48;
    public static final Integer SCREEN_CODE = 50;
    public static final Integer TICKET = 51;
    public static final Integer LOGO_GUI = 52;
    public static final Integer TL_PARK_STD = 53;
    public static final Integer TL_PARK_BC = 54;
    public static final Integer TL_RECEIPT_BC = 55;
    public static final Integer TL_POST_PAYMENT = 56;
    public static final Integer TL_RTP_DEPOSIT = 57;
    public static final Integer TL_RTP_PAYMENT = 58;
    public static final Integer TL_COLLECTION = 59;
    public static final Integer TL_MANAGEMENT = 60;
    public static final Integer TL_SAS = 61;
    public static final Integer SAO_STANDARD_TRANSAC = 62;
    public static final Integer MCB_BLOCKING_UNBLOCKING = 63;
    public static final Integer TIMEZONE = 64;
    public static final Integer TARIFF_PPML = 66;
    public static final Integer TARIFF_PPML_AUTHORIZATION = 67;
    public static final Integer MODEM_CONF = 68;
    public static final Integer PAY_BY_SPACE_WELCOME_LOGO = 69;
    public static final Integer COIN_CHANNEL_SELECTOR_ID = 70;
    public static final Integer COIN_CHANNEL_ACTIVATIONS = 71;
    public static final Integer TB_TRANSACTION_TRANSFER = 72;
    public static final Integer TB_CANCELLED_TRANSACTIONS = 73;
    public static final Integer SPECIAL_PERIODS_YR = 80;
    public static final Integer HOLIDAY_PERIODS_YR = 81;
    public static final Integer AUDIO_MESSAGES = 82;
    public static final Integer TARIFF_SCREEN_REMOVAL = 83;
    public static final Integer EXCHANGE_RATE = 84;
    public static final Integer TPAL_WAKEUP_SCREEN = 85;
    public static final Integer TPAL_TARIFFS_SCREEN = 86;
    public static final Integer TPAL_STANDBY_SCREEN = 87;
    public static final Integer SCRIPT_LOG_CAD = 90;
    public static final Integer SCRIPT_RECUP_LOG_CAD_ACTIVATED = 91;
    public static final Integer SCRIPT_RECUP_LOG_CAD_START_DATE = 92;
    public static final Integer SCRIPT_RECUP_LOG_CAD_END_DATE = 93;
    public static final Integer WHITE_LIST = 94;
    public static final Integer TPAL_HS_SCREEN = 95;
    public static final Integer NEOPS_DISTRIB_NAME = 96;
    public static final Integer NEOPS_DISTRIB_DOWNLOAD_TIME = 97;
    public static final Integer NEOPS_DISTRIB_EXPIRY_DATE = 98;
    public static final Integer NEOPS_DISTRIB_UPGRADE_SCRIPT_URL = 99;
    public static final Integer NEOPS_DISTRIB_UPGRADE_SCRIPT_SIZE = 100;
    public static final Integer NEOPS_DISTRIB_UPGRADE_SCRIPT_CRC = 101;
    public static final Integer NEOPS_DISTRIB_CLEAN_OLD_CONFS = 102;
    public static final Integer VDP_PRM_TICKET_PRINT_ONLINE_OPTION = 103;
    public static final Integer VDP_PRM_MAX_OFFLINE_TRANS_COUNT = 104;
    public static final Integer VDP_TL_TICKET_RECEIPT = 106;
    public static final Integer VDP_GENERIC_FILE_UPLOAD = 108;
    public static final Integer VDP_PRM_TICKET_PRINT_OFFLINE_OPTION = 109;
    public static final Integer VDP_KEYPAD_ASSOCIATION_FILE = 110;
    public static final Integer VDP_SECOND_KEYPAD_ASSOCIATION_FILE = 111;
    public static final Integer TPA_ACTIVATE = 112;
    public static final Integer VDP_LEGAL_MENTION_FPS = 117;
    public static final Integer TPAL_WAKEUP_SECOND_SCREEN = 118;
    public static final Integer ACTIVATION_FPS = 120;
    public static final Integer DEBIT1_BY_USER = 121;
    public static final Integer DEBIT2_BY_USER = 122;
    public static final Integer TPAL_RECAP_TICKET = 123;
    public static final Integer TPAL_INFO_TRANS = 124;
    public static final Integer ONLINE_TICKET = 125;
    public static final Integer OFFLINE_TICKET = 126;
    public static final Integer FPS_VALID = 127;
    public static final Integer GENERIC_FILE_UPLOAD = 128;
    public static final Integer RECHARG_MAX_AMOUNT_10USER = 130;
    public static final Integer RECHARG_ACCEPT_DATE_10USER = 131;
    public static final Integer RECHARG_REFUSAL_DATE_10USER = 132;
    public static final Integer SAS_10_USERS = 135;

    /**
     * Plain int twins such as this one are compile-time constants, so they can serve as switch
     * case labels, which the boxed Integer codes cannot.
     */
    public static final int INT_SAS_10_USERS = 135;

    /**
     * Numbers declared only as int, here and at 689 and 724, have no Integer counterpart in this
     * class. They still autobox when passed to setValue or getValue, so they work as map keys.
     */
    public static final int VDP_PRM_TICKET_PRINT_ONLINE_OPTION_PARAM_TYPE = 611;
    public static final int VDP_PRM_TICKET_PRINT_OFFLINE_OPTION_PARAM_TYPE = 612;
    public static final int VDP_PRM_MAX_OFFLINE_TRANS_COUNT_PARAM_TYPE = 607;

    public static final int VDP_TPAL_TARIFFS_SCREEN_10 = 689;
    public static final Integer VDP_ONLINE_TICKET = 662;
    public static final int INT_VDP_ONLINE_TICKET = 662;
    public static final Integer VDP_OFFLINE_TICKET = 663;
    public static final int INT_VDP_OFFLINE_TICKET = 663;
    public static final Integer VDP_TL_TICKET_RECEIPT_10_USERS = 659;
    public static final int INT_TICKET_RECEIPT_10_USERS = 659;
    public static final Integer TL_PARK_STD_10_USERS = 656;
    public static final int INT_PARK_STD_10_USERS = 656;
    public static final Integer TL_PARK_BC_10_USERS = 657;
    public static final int INT_PARK_BC_10_USERS = 657;

    public static final Integer DEBIT1_10_USER_BY_USER = 660;
    public static final Integer DEBIT2_10_USER_BY_USER = 661;

    public static final Integer UK_CO2_SURCHARGE = 700;
    public static final Integer UK_DIESEL_SURCHARGE = 701;

    public static final Integer UK_EURO_SURCHARGE = 702;

    public static final Integer CLOSEST_TERMINAL = 720;

    /**
     * Codes 721, 722 and 723 equal the PARAM_TYPE_ID values of Standard30usersPreparedConfig,
     * TicketReceipt30usersPreparedConfig and Card30usersPreparedConfig.
     */
    public static final Integer TL_PARK_STD_30_USERS = 721;
    public static final int INT_PARK_STD_30_USERS = 721;
    public static final Integer TL_RECEIPT_STD_30_USERS = 722;
    public static final int INT_TICKET_RECEIPT_30_USERS = 722;
    public static final Integer TL_CARDS_30_USERS = 723;
    public static final int INT_CARDS_30_USERS = 723;

    public static final int VDP_TPAL_TARIFFS_SCREEN_30 = 724;

    public static final Integer TPAL_WAKEUP_THIRD_SCREEN = 725;
    public static final Integer TPAL_WAKEUP_FOURTH_SCREEN = 726;
    public static final Integer TPAL_WAKEUP_FIFTH_SCREEN = 727;
    public static final Integer TPAL_WAKEUP_SIXTH_SCREEN = 728;

    public static final Integer VDP_THIRD_KEYPAD_ASSOCIATION_FILE = 730;
    public static final Integer VDP_FOURTH_KEYPAD_ASSOCIATION_FILE = 731;
    public static final Integer VDP_FIFTH_KEYPAD_ASSOCIATION_FILE = 732;
    public static final Integer VDP_SIXTH_KEYPAD_ASSOCIATION_FILE = 733;

    /**
     * Backing store for every entry. As a HashMap it keeps no insertion order, accepts a null key
     * and null values, and replaces the earlier value when a code is set twice.
     */
    private Map<Integer, Object> m_values = new HashMap<Integer, Object>();

    public MiscConfigObject(PkgDeviceId deviceId)
    {
        // Passes the device identity to PkgExchangedObject; the value map starts empty.
        super(deviceId);
    }

    /**
     * Stores or overwrites the value for key. The value is kept as given, with no check of its
     * type against the code.
     */
    public void setValue(Integer key, Object val)
    {
        m_values.put(key, val);
    }

    /**
     * Returns null both when key was never set and when it was set to null, so callers that must
     * tell these apart need getValueKeys.
     */
    public Object getValue(Integer key)
    {
        return m_values.get(key);
    }

    /**
     * Returns the map's live key view, not a snapshot. Removing a key through it deletes that
     * entry, adding through it throws UnsupportedOperationException, and calling setValue with a
     * new key while iterating it can raise ConcurrentModificationException.
     */
    public Collection<Integer> getValueKeys()
    {
        return m_values.keySet();
    }

    public String getDescription()
    {
        // The label is constant and ignores the stored values; toString gives their contents.
        StringBuffer str = new StringBuffer();
        str.append("Objet MiscConfig");
        return str.toString();
    }

    @Override
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("MiscConfig = ");
        // Entries are appended in HashMap iteration order with no separator between pairs. For
        // example, codes 1 and 2 holding "A" and "B" can yield "MiscConfig = 1:A2:B". A null value
        // prints as null.
        for (Iterator<Integer> iter = m_values.keySet().iterator(); iter.hasNext();)
        {
            Integer valueId = iter.next();
            Object value = m_values.get(valueId);
            buff.append(valueId + ":" + value);
        }
        return buff.toString();
    }

    /**
     * Maps i to true when it equals trueVal, to false when it equals falseVal, and to null for any
     * other number. With trueVal 1 and falseVal 0, an input of 1 gives true and an input of 5
     * gives null. The trueVal test runs first, so if both codes are equal the result is true. A
     * null i throws NullPointerException at intValue.
     */
    protected Boolean int2bool(Integer i, int trueVal, int falseVal)
    {
        if (i.intValue() == trueVal) return true;
        if (i.intValue() == falseVal) return false;
        return null;
    }

    /**
     * Inverse of int2bool: a null flag yields null instead of a code, and with trueVal 1 and
     * falseVal 0, false yields 0. Feeding that null back into int2bool would throw, so the round
     * trip holds only for non-null flags with distinct codes.
     */
    protected Integer bool2int(Boolean b, int trueVal, int falseVal)
    {
        if (b == null) return null;
        if (b) return trueVal;
        return falseVal;
    }
}
