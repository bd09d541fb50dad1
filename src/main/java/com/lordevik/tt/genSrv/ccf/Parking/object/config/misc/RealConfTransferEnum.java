/*
 * Five transfer modes, each carrying a distinct single-bit code (1, 2, 4, 8 or 16). valueOf(int)
 * scans the constants and returns null for any unlisted code, including sums such as 3.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc;

public enum RealConfTransferEnum
{
    IMMEDIATE_TFR_MODIFIED_CONFIGS(1),
    LIFE_ALARM_MODIFIED_CONFIGS(2),
    IMMEDIATE_TFR_ALL_CONFIGS(4),
    LIFE_ALARM_ALL_CONFIGS(8),
    NO_TFR(16);

    private Integer value;
    private RealConfTransferEnum(int intValue)
    {
        value = intValue;
    }

    public int getValue()
    {
        return this.value;
    }

    public static RealConfTransferEnum valueOf(int intValue)
    {
        for (RealConfTransferEnum element : RealConfTransferEnum.values())
        {
            if (element.getValue()==intValue)
                return element;
        }
        return null;
    }
}
