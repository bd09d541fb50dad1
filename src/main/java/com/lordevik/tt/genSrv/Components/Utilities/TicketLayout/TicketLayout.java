package com.lordevik.tt.genSrv.Components.Utilities.TicketLayout;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;

/**
 * The ticket layout types, by group. A group is a multiple of 100 and its types are base+1 to
 * base+number, one per user in panel order: 101 is user 1 of the standard parking tickets. Each
 * type has the name shown by the editors, the name of its file on the device, the file kind it is
 * sent as and the misc configuration code under which its file name goes.
 * Every group of the editors is listed with its configuration code. The number of types is known
 * for the 5-user groups that have a 10-user twin and for the 10- and 30-user groups; the device file
 * names only for the standard parking group. An unknown group or type, or a fact that is not known
 * for its group, raises IllegalArgumentException.
 */
public class TicketLayout
{
    /** Key of the word for a user, followed in the names by the user number */
    private static final String USER = "ticketLayout.user";

    /**
     * Bases must be unique; getGroup returns the first match. A null count lets getTypeGroup
     * accept any user from 1 to 99.
     */
    private static final Group[] GROUPS = {
        // 5 users, as the per-user amounts of Debit1AmountsPreparedConfig and CashCollectParams
        new Group(100, 5, "tpark_std_u", NewArchFileEnum.TICKET_PK, MiscConfigObject.TL_PARK_STD),
        new Group(200, 5, null, NewArchFileEnum.TICKET_PK, MiscConfigObject.TL_PARK_BC),
        new Group(300, null, null, null, MiscConfigObject.TL_RECEIPT_BC),
        new Group(400, null, null, null, MiscConfigObject.TL_POST_PAYMENT),
        new Group(500, null, null, null, MiscConfigObject.TL_RTP_DEPOSIT),
        new Group(600, null, null, null, MiscConfigObject.TL_RTP_PAYMENT),
        new Group(700, null, null, NewArchFileEnum.TICKET_COLL, MiscConfigObject.TL_COLLECTION),
        new Group(800, null, null, NewArchFileEnum.TICKET_PROG, MiscConfigObject.TL_MANAGEMENT),
        new Group(900, 5, null, NewArchFileEnum.TICKET_PK_SAV, MiscConfigObject.TL_SAS),
        new Group(1000, 5, null, null, MiscConfigObject.VDP_TL_TICKET_RECEIPT),
        new Group(1100, 10, null, NewArchFileEnum.TICKET_PK, MiscConfigObject.TL_PARK_STD_10_USERS),
        new Group(1200, 10, null, NewArchFileEnum.TICKET_PK, MiscConfigObject.TL_PARK_BC_10_USERS),
        new Group(1300, 10, null, null, MiscConfigObject.VDP_TL_TICKET_RECEIPT_10_USERS),
        new Group(1400, 10, null, NewArchFileEnum.TICKET_PK_SAV, MiscConfigObject.SAS_10_USERS),
        new Group(1500, 30, null, null, MiscConfigObject.TL_RECEIPT_STD_30_USERS),
        new Group(1600, 30, null, NewArchFileEnum.TICKET_PK, MiscConfigObject.TL_PARK_STD_30_USERS),
        new Group(1700, 30, null, NewArchFileEnum.TICKET_PK, MiscConfigObject.TL_CARDS_30_USERS)
    };

    /**
     * Only getTicketNames reads it; calling that before createInstance throws
     * NullPointerException.
     */
    private static TicketLayout s_instance;

    private final TranslatableBundle m_bundle;

    private TicketLayout(TranslatableBundle bundle)
    {
        m_bundle = bundle;
    }

    /** Sets the bundle that the ticket names are read from. */
    public static void createInstance(TranslatableBundle bundle)
    {
        s_instance = new TicketLayout(bundle);
    }

    /** @return the number of ticket types of the group */
    public static int getTicketNo(int group)
    {
        return known(getGroup(group).m_number, "ticket count of group " + group);
    }

    /** @return the names of the ticket types of the group, in panel order */
    public static String[] getTicketNames(int group)
    {
        String[] names = new String[getTicketNo(group)];
        for (int i = 0; i < names.length; i++)
        {
            // Each name is the translated user word, a space and the 1-based number.
            names[i] = s_instance.m_bundle.getMessage(USER) + " " + (i + 1);
        }
        return names;
    }

    /** @return the name of the file of the ticket type on the device */
    public static String getFileName(int key)
    {
        // Key 103 gives "tpark_std_u3"; the user number is appended without padding.
        return known(getTypeGroup(key).m_filePrefix, "device file name of ticket layout type " + key) + key % 100;
    }

    /** @return the NewArchFileEnum value that the file of the ticket type is sent as */
    public static Integer getFileCodec(int key)
    {
        return known(getTypeGroup(key).m_fileKind, "file kind of ticket layout type " + key).getValue();
    }

    /** @return the MiscConfigObject code of the ticket type */
    public static Integer getConfigObjectCode(int key)
    {
        return getTypeGroup(key).m_code;
    }

    /** @return the group of the ticket type, whose user number must be one of the group's */
    private static Group getTypeGroup(int key)
    {
        // Key 1203 gives user 3 and group 1200. Key 100 gives user 0, which fails the check below,
        // and negative keys give no known group.
        int user = key % 100;
        Group g = getGroup(key - user);
        if (user < 1 || (g.m_number != null && user > g.m_number))
        {
            throw new IllegalArgumentException("Unknown ticket layout type " + key);
        }
        return g;
    }

    private static <T> T known(T fact, String what)
    {
        if (fact == null)
        {
            throw new IllegalArgumentException("Unknown " + what);
        }
        return fact;
    }

    private static Group getGroup(int group)
    {
        for (Group g : GROUPS)
        {
            if (g.m_base == group)
            {
                return g;
            }
        }
        throw new IllegalArgumentException("Unknown ticket layout group " + group);
    }

    private static class Group
    {
        final int m_base;
        /**
         * Null when the group's type count is not known.
         */
        final Integer m_number;
        final String m_filePrefix;
        final NewArchFileEnum m_fileKind;
        final Integer m_code;

        Group(int base, Integer number, String filePrefix, NewArchFileEnum fileKind, Integer code)
        {
            m_base = base;
            m_number = number;
            m_filePrefix = filePrefix;
            m_fileKind = fileKind;
            m_code = code;
        }
    }
}
