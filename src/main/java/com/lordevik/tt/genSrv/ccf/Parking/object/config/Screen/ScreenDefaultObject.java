package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

/**
 * Screen format that leaves the device on its default screen.
 */
public class ScreenDefaultObject extends ScreenFormatObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Holds only the screen id passed to the superclass.
     */
    public ScreenDefaultObject(Integer screenId)
    {
        super(screenId);
    }

    public String toString()
    {
        return "Screen Default : screenId = " + m_screenId;
    }
}
