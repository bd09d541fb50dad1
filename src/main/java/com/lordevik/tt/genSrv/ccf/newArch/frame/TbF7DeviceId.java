package com.lordevik.tt.genSrv.ccf.newArch.frame;

/**
 * Just an alias for F7DeviceId.
 * 
 */
public class TbF7DeviceId
        extends F7DeviceId
{
    /**
     * Adds no state or behaviour; everything is passed straight to F7DeviceId.
     */
    private static final long serialVersionUID = 4390068609242771746L;

    /**
     * @param pdNum
     *            the PD number of the device
     * @param park
     *            the park of the device
     * @param encodingVersionStr
     *            the encoding version for the device
     */
    public TbF7DeviceId(final String pdNum,
                        final int park,
                        final String encodingVersionStr)
    {
        super(pdNum, park, encodingVersionStr);
    }
}
