/*
 * Holds the parameters of one pay and display machine. The constructor takes all eleven values at
 * once and each getter returns one of them unchanged. No method changes a field after
 * construction, so a built instance keeps the values it was given. The class is Serializable, so
 * instances can be sent or stored as they are.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import java.io.Serializable;

/**
 * Parameters of a pay and display machine as the SighorImporter service gives them: district,
 * sector, rule, tariff, resident and maintenance zones, main board software, power supply, order
 * in its round, trace flag and model.
 */
public class VdpDeviceParamAttr implements Serializable
{
    /**
     * The serial version is fixed, so the serialized form depends on the field set: adding,
     * removing or retyping a field can stop instances written before from reading back.
     */
    private static final long serialVersionUID = 1L;

    private int m_district;
    private int m_sector;
    private String m_rule;
    private String m_tariff;
    private String m_resid_zone;
    private String m_maint_zone;
    private String m_mb_software;
    private String m_alim;
    private int m_device_order;
    private int m_trace;
    private String m_model;

    /**
     * Values are stored in the order given, with no checks: a null string stays null and its
     * getter returns null, and numbers are kept whatever their range.
     */
    public VdpDeviceParamAttr(int district, int sector, String rule, String tariff, String resid_zone, String maint_zone, String mb_software, String alim, int device_order, int trace, String model)
    {
        m_district = district;
        m_sector = sector;
        m_rule = rule;
        m_tariff = tariff;
        m_resid_zone = resid_zone;
        m_maint_zone = maint_zone;
        m_mb_software = mb_software;
        m_alim = alim;
        m_device_order = device_order;
        m_trace = trace;
        m_model = model;
    }

    public int getDistrict()
    {
        return m_district;
    }

    public int getSector()
    {
        return m_sector;
    }

    public String getRule()
    {
        return m_rule;
    }

    public String getTariff()
    {
        return m_tariff;
    }

    public String getResid_zone()
    {
        return m_resid_zone;
    }

    public String getMaint_zone()
    {
        return m_maint_zone;
    }

    public String getMb_software()
    {
        return m_mb_software;
    }

    public String getAlim()
    {
        return m_alim;
    }

    public int getDevice_order()
    {
        return m_device_order;
    }

    public int getTrace()
    {
        return m_trace;
    }

    public String getModel()
    {
        return m_model;
    }
}
