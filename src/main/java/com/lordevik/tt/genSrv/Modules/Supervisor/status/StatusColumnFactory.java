/*
 * Supplies a status table with one row object at a time. setIngredient takes an IExtStatus and
 * copies its fields into members, and the table reads columns through the getter names returned by
 * getSpecificColumnMethods. init must provide the status-type translations and the status info
 * provider first; without them a new row is not copied, and the getters keep returning the
 * previous row's values. Colors are wrapped in StatusColor so that their string form is a fixed
 * six-digit hex.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.status;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.Map;

/**
 * column factory for status viewer
 */
public class StatusColumnFactory extends PkfsColumnFactory
{
    /**
     * current object ingredient
     */
    private IExtStatus                m_extStatus;
    /**
     * set of fields is visible
     */
    private Integer                   m_iUniqueDeviceId;
    /**
     * These members are set from init, not from the constructor, and updateAllFields does nothing
     * while either one is null.
     */
    private Map<Integer, String>      m_statusTypeTranslation;
    private IStatusInfoProvider       m_statusInfoProvider;
    private StatusColor               m_classColor;
    private Integer                   m_statusCode;
    private String                    m_statusDesc       = "";
    private Object                    m_statusComment    = "";
    private Timestamp                 m_beginDateTD;
    private Timestamp                 m_beginDateRecept;
    private Timestamp                 m_endDateTD;
    private Timestamp                 m_endDateRecept;

    /**
     * fields per role
     */
    protected final static String[] m_head             = new String[] { "getClassColor", "getStatusTypeId",
            "getStatusDesc", "getStatusComment", "getStartDateTD", "getStartDateRecept", "getEndDateTD",
            "getEndDateRecept"                        };
    /**
     * This list is the same as m_head with getDuration added. Subclasses read m_head by index (0
     * color, 2 description, 4 start date, 6 end date), so reordering either array changes their
     * preferred columns.
     */
    protected final static String[] m_headForSuperUser = new String[] { "getClassColor", "getStatusTypeId",
            "getStatusDesc", "getStatusComment", "getStartDateTD", "getStartDateRecept", "getEndDateTD",
            "getEndDateRecept", "getDuration"         };

    /**
     * init
     */
    public void init(Map<Integer, String> m, IStatusInfoProvider info)
    {
        m_statusTypeTranslation = m;
        m_statusInfoProvider = info;
    }

    /**
     * PkfsPKFS implementation :: set the current ingredient
     */
    @Override
    public void setIngredient(Object o)
    {
        try
        {
            m_extStatus = (IExtStatus) o;
        }
        catch (ClassCastException ex)
        {
            // A wrong type leaves m_extStatus and every other field as they were for the previous
            // row; only the description is overwritten.
            ex.printStackTrace();
            m_statusDesc = "warning";
            return;
        }

        updateAllFields();
    }

    /**
     * helper
     */
    private void updateAllFields()
    {
        if (m_extStatus == null || m_statusTypeTranslation == null || m_statusInfoProvider == null)
        {
            // A null status, including setIngredient(null), also leaves the previous row's values
            // in place.
            return;
        }

        m_iUniqueDeviceId = m_extStatus.getUniqueDeviceId();
        m_statusCode = m_extStatus.getStatusTypeId();

        try
        {
            m_classColor = new StatusColor(m_statusInfoProvider.getColor(m_statusCode));
        }
        catch (Exception e)
        {
            // If the color lookup fails, the row is shown in black rather than aborting the
            // update.
            m_classColor = new StatusColor(Color.black);
        }

        // A type code with no translation gives a null description.
        m_statusDesc = m_statusTypeTranslation.get(m_statusCode);

        m_statusComment = m_extStatus.getComment();
        m_beginDateTD = m_extStatus.getDeviceStartDate();
        m_beginDateRecept = m_extStatus.getServerStartDate();
        m_endDateTD = m_extStatus.getDeviceEndDate();
        m_endDateRecept = m_extStatus.getServerEndDate();

        setUniqueDeviceId(m_iUniqueDeviceId);
    }

    /**
     * from PkfsAbstractFactory base class
     */
    @Override
    public String[] getSpecificColumnMethods()
    {
        // Super users get the extra duration column. When the admin module is absent, the
        // restricted list is used.
        Admin3T admin = (Admin3T) Main.getModule(Admin3T.class);

        if ((admin != null) && (admin.isSuperUser()))
        {
            return m_headForSuperUser;
        }
        else
        {
            return m_head;
        }
    }

    public Color getClassColor()
    {
        return m_classColor;
    }

    public Integer getStatusTypeId()
    {
        return m_statusCode;
    }

    public String getStatusDesc()
    {
        return m_statusDesc;
    }

    public Object getStatusComment()
    {
        return m_statusComment;
    }

    public PnDDate getStartDateTD()
    {
        // no date is displayed for system history
        if (m_extStatus.isSystemCreation())
        {
            return null;
        }

        return getDeviceLocalDate(m_beginDateTD);
    }

    public Timestamp getStartDateRecept()
    {
        return m_beginDateRecept;
    }

    public PnDDate getEndDateTD()
    {
        // no date is displayed for system history
        if (m_extStatus.isSystemCreation())
        {
            return null;
        }

        // The device end date is shown only when a server end date is present.
        return m_endDateRecept == null ? null : getDeviceLocalDate(m_endDateTD);
    }

    public Timestamp getEndDateRecept()
    {
        return m_endDateRecept;
    }

    public ShortTime getDuration()
    {
        // no date is displayed for system history
        if (m_extStatus.isSystemCreation())
        {
            return null;
        }

        if (m_beginDateTD == null)
        {
            return null;
        }

        if (m_endDateTD == null)
        {
            return null;
        }

        // The time difference is in milliseconds and is truncated to whole seconds; for example,
        // 90 500 ms gives 90 s.
        int durationInSeconds = (int) ((m_endDateTD.getTime() - m_beginDateTD.getTime()) / 1000);
        return new Duration(durationInSeconds);
    }

    /**
     * private color which overwrites toString method (to sort correctly)
     */
    private class StatusColor extends Color
    {
        private static final long serialVersionUID = 3976735882722292536L;

        private StatusColor(Color col)
        {
            super(col.getRGB());
        }

        @Override
        public String toString()
        {
            // Each color component is padded to two hex digits so the string has the form RRGGBB.
            // For example, red 5, green 171 and blue 0: "5" becomes "05", then "05ab", then
            // "05ab0", and the final padding gives "05ab00". After the red padding the string
            // always has an even length, so the length checks of 3 and 5 detect a one-digit green
            // or blue.
            StringBuffer sbColor = new StringBuffer(Integer.toHexString(super.getRed()));

            if (sbColor.length() == 1)
            {
                sbColor.insert(sbColor.length() - 1, "0");
            }

            sbColor.append(Integer.toHexString(super.getGreen()));

            if (sbColor.length() == 3)
            {
                sbColor.insert(sbColor.length() - 1, "0");
            }

            sbColor.append(Integer.toHexString(super.getBlue()));

            if (sbColor.length() == 5)
            {
                sbColor.insert(sbColor.length() - 1, "0");
            }

            return sbColor.toString();
        }
    }
}
