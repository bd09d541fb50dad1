/*
 * Models an IDL enumeration as a class with 81 shared instances, one for each int code from 0 to
 * 80. Each code is exposed twice: as an underscore-prefixed int constant usable as a switch label,
 * and as a FileType_e constant of the same name wrapping that number. Codes enter through
 * from_int, which returns the existing constant or throws BAD_PARAM, and leave through value(),
 * the int that FileType_eHelper marshals. toString maps a code back to its constant's name,
 * readResolve keeps Java deserialization on the shared instances, and equals compares codes rather
 * than identity.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/**
 * Instances come only from the protected constructor, and this file creates just the static
 * constants below. So as long as no subclass adds instances, any result of from_int or readResolve
 * is one of these constants and can be compared with ==.
 */
public class FileType_e
    implements IDLEntity
{

    /**
     * The int code carried by this instance. Only the constructor assigns it, and nothing here
     * changes it afterwards even though it is not final.
     */
    private int __value;
    /**
     * Pins the serialization identity of the class, so streams written earlier still deserialize
     * here. Changing it makes Java reject those streams with an InvalidClassException.
     */
    private static final long serialVersionUID = 7725055042360585403L;
    /**
     * Every _NAME int must equal the number passed to the NAME instance beside it, since switch
     * code on value() compares against the int while other code compares against the instance.
     */
    public static final int _UNKNOWN = 0;
    /**
     * Code 0 is a real member, so a zero read from the wire becomes UNKNOWN instead of failing in
     * from_int.
     */
    public static final FileType_e UNKNOWN = new FileType_e(0);
    public static final int _ETC_FILES = 1;
    public static final FileType_e ETC_FILES = new FileType_e(1);
    public static final int _LOGO_STC = 2;
    public static final FileType_e LOGO_STC = new FileType_e(2);
    public static final int _LOGO_PRT = 3;
    public static final FileType_e LOGO_PRT = new FileType_e(3);
    public static final int _TICKET_PK = 4;
    public static final FileType_e TICKET_PK = new FileType_e(4);
    public static final int _TICKET_PK_SAV = 5;
    public static final FileType_e TICKET_PK_SAV = new FileType_e(5);
    public static final int _TICKET_COLL = 6;
    public static final FileType_e TICKET_COLL = new FileType_e(6);
    public static final int _TICKET_PROG = 7;
    public static final FileType_e TICKET_PROG = new FileType_e(7);
    public static final int _LOGO_IHM = 8;
    public static final FileType_e LOGO_IHM = new FileType_e(8);
    public static final int _LOGO_MNT = 9;
    public static final FileType_e LOGO_MNT = new FileType_e(9);
    /**
     * Codes 10 through 67 form one unbroken run of MSG_ constants. A range test of 10 <= v <= 67
     * covers all of them but misses MSG_EN_US, which sits at 71.
     */
    public static final int _MSG_FR = 10;
    public static final FileType_e MSG_FR = new FileType_e(10);
    public static final int _MSG_EN = 11;
    public static final FileType_e MSG_EN = new FileType_e(11);
    public static final int _MSG_ES = 12;
    public static final FileType_e MSG_ES = new FileType_e(12);
    public static final int _MSG_PT = 13;
    public static final FileType_e MSG_PT = new FileType_e(13);
    public static final int _MSG_DE = 14;
    public static final FileType_e MSG_DE = new FileType_e(14);
    public static final int _MSG_NL = 15;
    public static final FileType_e MSG_NL = new FileType_e(15);
    public static final int _MSG_IT = 16;
    public static final FileType_e MSG_IT = new FileType_e(16);
    public static final int _MSG_AR = 17;
    public static final FileType_e MSG_AR = new FileType_e(17);
    public static final int _MSG_ZH = 18;
    public static final FileType_e MSG_ZH = new FileType_e(18);
    public static final int _MSG_PL = 19;
    public static final FileType_e MSG_PL = new FileType_e(19);
    public static final int _MSG_SK = 20;
    public static final FileType_e MSG_SK = new FileType_e(20);
    public static final int _MSG_CS = 21;
    public static final FileType_e MSG_CS = new FileType_e(21);
    public static final int _MSG_FI = 22;
    public static final FileType_e MSG_FI = new FileType_e(22);
    public static final int _MSG_SV = 23;
    public static final FileType_e MSG_SV = new FileType_e(23);
    public static final int _MSG_NO = 24;
    public static final FileType_e MSG_NO = new FileType_e(24);
    public static final int _MSG_DA = 25;
    public static final FileType_e MSG_DA = new FileType_e(25);
    public static final int _MSG_LB = 26;
    public static final FileType_e MSG_LB = new FileType_e(26);
    public static final int _MSG_IS = 27;
    public static final FileType_e MSG_IS = new FileType_e(27);
    public static final int _MSG_SR = 28;
    public static final FileType_e MSG_SR = new FileType_e(28);
    public static final int _MSG_HR = 29;
    public static final FileType_e MSG_HR = new FileType_e(29);
    public static final int _MSG_SH = 30;
    public static final FileType_e MSG_SH = new FileType_e(30);
    public static final int _MSG_BS = 31;
    public static final FileType_e MSG_BS = new FileType_e(31);
    public static final int _MSG_SQ = 32;
    public static final FileType_e MSG_SQ = new FileType_e(32);
    public static final int _MSG_MK = 33;
    public static final FileType_e MSG_MK = new FileType_e(33);
    public static final int _MSG_EL = 34;
    public static final FileType_e MSG_EL = new FileType_e(34);
    public static final int _MSG_BG = 35;
    public static final FileType_e MSG_BG = new FileType_e(35);
    public static final int _MSG_RU = 36;
    public static final FileType_e MSG_RU = new FileType_e(36);
    public static final int _MSG_LV = 37;
    public static final FileType_e MSG_LV = new FileType_e(37);
    public static final int _MSG_LT = 38;
    public static final FileType_e MSG_LT = new FileType_e(38);
    public static final int _MSG_ET = 39;
    public static final FileType_e MSG_ET = new FileType_e(39);
    public static final int _MSG_MT = 40;
    public static final FileType_e MSG_MT = new FileType_e(40);
    public static final int _MSG_UK = 41;
    public static final FileType_e MSG_UK = new FileType_e(41);
    public static final int _MSG_BE = 42;
    public static final FileType_e MSG_BE = new FileType_e(42);
    public static final int _MSG_MO = 43;
    public static final FileType_e MSG_MO = new FileType_e(43);
    public static final int _MSG_TR = 44;
    public static final FileType_e MSG_TR = new FileType_e(44);
    public static final int _MSG_GA = 45;
    public static final FileType_e MSG_GA = new FileType_e(45);
    public static final int _MSG_RO = 46;
    public static final FileType_e MSG_RO = new FileType_e(46);
    public static final int _MSG_HU = 47;
    public static final FileType_e MSG_HU = new FileType_e(47);
    public static final int _MSG_WA = 48;
    public static final FileType_e MSG_WA = new FileType_e(48);
    public static final int _MSG_EU = 49;
    public static final FileType_e MSG_EU = new FileType_e(49);
    public static final int _MSG_CA = 50;
    public static final FileType_e MSG_CA = new FileType_e(50);
    public static final int _MSG_BR = 51;
    public static final FileType_e MSG_BR = new FileType_e(51);
    public static final int _MSG_GD = 52;
    public static final FileType_e MSG_GD = new FileType_e(52);
    public static final int _MSG_CY = 53;
    public static final FileType_e MSG_CY = new FileType_e(53);
    public static final int _MSG_CO = 54;
    public static final FileType_e MSG_CO = new FileType_e(54);
    public static final int _MSG_SC = 55;
    public static final FileType_e MSG_SC = new FileType_e(55);
    public static final int _MSG_JA = 56;
    public static final FileType_e MSG_JA = new FileType_e(56);
    public static final int _MSG_ID = 57;
    public static final FileType_e MSG_ID = new FileType_e(57);
    public static final int _MSG_HE = 58;
    public static final FileType_e MSG_HE = new FileType_e(58);
    public static final int _MSG_HI = 59;
    public static final FileType_e MSG_HI = new FileType_e(59);
    public static final int _MSG_EO = 60;
    public static final FileType_e MSG_EO = new FileType_e(60);
    public static final int _MSG_KO = 61;
    public static final FileType_e MSG_KO = new FileType_e(61);
    public static final int _MSG_HY = 62;
    public static final FileType_e MSG_HY = new FileType_e(62);
    public static final int _MSG_AF = 63;
    public static final FileType_e MSG_AF = new FileType_e(63);
    public static final int _MSG_KA = 64;
    public static final FileType_e MSG_KA = new FileType_e(64);
    public static final int _MSG_SL = 65;
    public static final FileType_e MSG_SL = new FileType_e(65);
    public static final int _MSG_TH = 66;
    public static final FileType_e MSG_TH = new FileType_e(66);
    public static final int _MSG_VI = 67;
    public static final FileType_e MSG_VI = new FileType_e(67);
    /**
     * Codes 68 to 80 follow the MSG_ run. A new member needs the next free code, here 81, plus a
     * case in from_int and in toString and its name appended at the same position in the helper's
     * member list.
     */
    public static final int _LOG_FILES = 68;
    public static final FileType_e LOG_FILES = new FileType_e(68);
    public static final int _LOGO_SCREEN = 69;
    public static final FileType_e LOGO_SCREEN = new FileType_e(69);
    public static final int _PNG_IHM = 70;
    public static final FileType_e PNG_IHM = new FileType_e(70);
    public static final int _MSG_EN_US = 71;
    public static final FileType_e MSG_EN_US = new FileType_e(71);
    public static final int _TZ = 72;
    public static final FileType_e TZ = new FileType_e(72);
    public static final int _MESSAGE = 73;
    public static final FileType_e MESSAGE = new FileType_e(73);
    public static final int _GENERIC = 74;
    public static final FileType_e GENERIC = new FileType_e(74);
    public static final int _TRBASED = 75;
    public static final FileType_e TRBASED = new FileType_e(75);
    public static final int _PERSO = 76;
    public static final FileType_e PERSO = new FileType_e(76);
    public static final int _TPAL_SCREEN = 77;
    public static final FileType_e TPAL_SCREEN = new FileType_e(77);
    public static final int _SCRIPT = 78;
    public static final FileType_e SCRIPT = new FileType_e(78);
    public static final int _SCRIPT_NOW = 79;
    public static final FileType_e SCRIPT_NOW = new FileType_e(79);
    public static final int _ROOT = 80;
    public static final FileType_e ROOT = new FileType_e(80);

    /**
     * Returns the raw code, which FileType_eHelper.write sends as a CORBA long. For example,
     * MSG_FR yields 10 and ROOT yields 80.
     */
    public int value()
    {
        return __value;
    }

    /**
     * Turns a wire code into the shared instance. Each code from 0 to 80 returns its static
     * constant, so from_int(73) hands back MESSAGE itself and never a new object.
     */
    public static FileType_e from_int(int value)
    {
        switch(value)
        {
        // Case labels are bare numbers rather than the _NAME constants, so each label must be kept
        // equal to the number used for the matching constant above.
        case 0:
            return UNKNOWN;

        case 1:
            return ETC_FILES;

        case 2:
            return LOGO_STC;

        case 3:
            return LOGO_PRT;

        case 4:
            return TICKET_PK;

        case 5:
            return TICKET_PK_SAV;

        case 6:
            return TICKET_COLL;

        case 7:
            return TICKET_PROG;

        case 8:
            return LOGO_IHM;

        case 9:
            return LOGO_MNT;

        case 10:
            return MSG_FR;

        case 11:
            return MSG_EN;

        case 12:
            return MSG_ES;

        case 13:
            return MSG_PT;

        case 14:
            return MSG_DE;

        case 15:
            return MSG_NL;

        case 16:
            return MSG_IT;

        case 17:
            return MSG_AR;

        case 18:
            return MSG_ZH;

        case 19:
            return MSG_PL;

        case 20:
            return MSG_SK;

        case 21:
            return MSG_CS;

        case 22:
            return MSG_FI;

        case 23:
            return MSG_SV;

        case 24:
            return MSG_NO;

        case 25:
            return MSG_DA;

        case 26:
            return MSG_LB;

        case 27:
            return MSG_IS;

        case 28:
            return MSG_SR;

        case 29:
            return MSG_HR;

        case 30:
            return MSG_SH;

        case 31:
            return MSG_BS;

        case 32:
            return MSG_SQ;

        case 33:
            return MSG_MK;

        case 34:
            return MSG_EL;

        case 35:
            return MSG_BG;

        case 36:
            return MSG_RU;

        case 37:
            return MSG_LV;

        case 38:
            return MSG_LT;

        case 39:
            return MSG_ET;

        case 40:
            return MSG_MT;

        case 41:
            return MSG_UK;

        case 42:
            return MSG_BE;

        case 43:
            return MSG_MO;

        case 44:
            return MSG_TR;

        case 45:
            return MSG_GA;

        case 46:
            return MSG_RO;

        case 47:
            return MSG_HU;

        case 48:
            return MSG_WA;

        case 49:
            return MSG_EU;

        case 50:
            return MSG_CA;

        case 51:
            return MSG_BR;

        case 52:
            return MSG_GD;

        case 53:
            return MSG_CY;

        case 54:
            return MSG_CO;

        case 55:
            return MSG_SC;

        case 56:
            return MSG_JA;

        case 57:
            return MSG_ID;

        case 58:
            return MSG_HE;

        case 59:
            return MSG_HI;

        case 60:
            return MSG_EO;

        case 61:
            return MSG_KO;

        case 62:
            return MSG_HY;

        case 63:
            return MSG_AF;

        case 64:
            return MSG_KA;

        case 65:
            return MSG_SL;

        case 66:
            return MSG_TH;

        case 67:
            return MSG_VI;

        case 68:
            return LOG_FILES;

        case 69:
            return LOGO_SCREEN;

        case 70:
            return PNG_IHM;

        case 71:
            return MSG_EN_US;

        case 72:
            return TZ;

        case 73:
            return MESSAGE;

        case 74:
            return GENERIC;

        case 75:
            return TRBASED;

        case 76:
            return PERSO;

        case 77:
            return TPAL_SCREEN;

        case 78:
            return SCRIPT;

        case 79:
            return SCRIPT_NOW;

        case 80:
            return ROOT;
        }
        // Any code outside 0 to 80, such as -1 or 81, falls out of the switch and raises the
        // unchecked CORBA BAD_PARAM. FileType_eHelper.read lets that exception reach its caller
        // unchanged.
        throw new BAD_PARAM();
    }

    /**
     * Protected, so outside this package only subclasses can create instances. The only ones made
     * here are the constants above.
     */
    protected FileType_e(int value)
    {
        __value = value;
    }

    /**
     * Java deserialization calls this after rebuilding an object, and returning from_int's result
     * swaps the fresh copy for the shared constant with the same code, so identity checks keep
     * working. A stream holding a code outside 0 to 80 makes this throw BAD_PARAM, not an
     * ObjectStreamException.
     */
    public Object readResolve()
        throws ObjectStreamException
    {
        return from_int(value());
    }

    /**
     * Returns the name of the constant holding this code; for example, code 5 gives TICKET_PK_SAV
     * and code 71 gives MSG_EN_US.
     */
    public String toString()
    {
        switch(__value)
        {
        // Each returned string is the exact field name, and the same string sits at the same
        // position in the member list built by FileType_eHelper.type.
        case 0:
            return "UNKNOWN";

        case 1:
            return "ETC_FILES";

        case 2:
            return "LOGO_STC";

        case 3:
            return "LOGO_PRT";

        case 4:
            return "TICKET_PK";

        case 5:
            return "TICKET_PK_SAV";

        case 6:
            return "TICKET_COLL";

        case 7:
            return "TICKET_PROG";

        case 8:
            return "LOGO_IHM";

        case 9:
            return "LOGO_MNT";

        case 10:
            return "MSG_FR";

        case 11:
            return "MSG_EN";

        case 12:
            return "MSG_ES";

        case 13:
            return "MSG_PT";

        case 14:
            return "MSG_DE";

        case 15:
            return "MSG_NL";

        case 16:
            return "MSG_IT";

        case 17:
            return "MSG_AR";

        case 18:
            return "MSG_ZH";

        case 19:
            return "MSG_PL";

        case 20:
            return "MSG_SK";

        case 21:
            return "MSG_CS";

        case 22:
            return "MSG_FI";

        case 23:
            return "MSG_SV";

        case 24:
            return "MSG_NO";

        case 25:
            return "MSG_DA";

        case 26:
            return "MSG_LB";

        case 27:
            return "MSG_IS";

        case 28:
            return "MSG_SR";

        case 29:
            return "MSG_HR";

        case 30:
            return "MSG_SH";

        case 31:
            return "MSG_BS";

        case 32:
            return "MSG_SQ";

        case 33:
            return "MSG_MK";

        case 34:
            return "MSG_EL";

        case 35:
            return "MSG_BG";

        case 36:
            return "MSG_RU";

        case 37:
            return "MSG_LV";

        case 38:
            return "MSG_LT";

        case 39:
            return "MSG_ET";

        case 40:
            return "MSG_MT";

        case 41:
            return "MSG_UK";

        case 42:
            return "MSG_BE";

        case 43:
            return "MSG_MO";

        case 44:
            return "MSG_TR";

        case 45:
            return "MSG_GA";

        case 46:
            return "MSG_RO";

        case 47:
            return "MSG_HU";

        case 48:
            return "MSG_WA";

        case 49:
            return "MSG_EU";

        case 50:
            return "MSG_CA";

        case 51:
            return "MSG_BR";

        case 52:
            return "MSG_GD";

        case 53:
            return "MSG_CY";

        case 54:
            return "MSG_CO";

        case 55:
            return "MSG_SC";

        case 56:
            return "MSG_JA";

        case 57:
            return "MSG_ID";

        case 58:
            return "MSG_HE";

        case 59:
            return "MSG_HI";

        case 60:
            return "MSG_EO";

        case 61:
            return "MSG_KO";

        case 62:
            return "MSG_HY";

        case 63:
            return "MSG_AF";

        case 64:
            return "MSG_KA";

        case 65:
            return "MSG_SL";

        case 66:
            return "MSG_TH";

        case 67:
            return "MSG_VI";

        case 68:
            return "LOG_FILES";

        case 69:
            return "LOGO_SCREEN";

        case 70:
            return "PNG_IHM";

        case 71:
            return "MSG_EN_US";

        case 72:
            return "TZ";

        case 73:
            return "MESSAGE";

        case 74:
            return "GENERIC";

        case 75:
            return "TRBASED";

        case 76:
            return "PERSO";

        case 77:
            return "TPAL_SCREEN";

        case 78:
            return "SCRIPT";

        case 79:
            return "SCRIPT_NOW";

        case 80:
            return "ROOT";
        }
        // Reached only by an instance whose code is outside 0 to 80, which only a subclass could
        // create through the protected constructor.
        throw new BAD_PARAM();
    }

    /**
     * Two instances with the same code are equal even when they are distinct objects, for example
     * a deserialized copy before readResolve replaces it.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        // A null argument gives false instead of a NullPointerException.
        if(obj == null)
            return false;
        // instanceof also accepts subclass instances, so equality rests on the code alone.
        if(obj instanceof FileType_e)
            return __value == ((FileType_e)obj).__value;
        else
            return false;
    }

    public int hashCode()
    {
        return 0;
    }
}
