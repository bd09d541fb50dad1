/*
 * Pairs an integer parkCode with a DeviceList_u as a CORBA struct value. toString prints parkCode
 * and then deviceList through its own toString. equals compares parkCode first and returns false
 * at once on a mismatch. It then compares deviceList through DeviceList_u.equals and counts two
 * null lists as equal. hashCode returns 0 for every instance, so it agrees with equals whatever
 * DeviceList_u compares.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

public final class Round_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = -2802617077561606918L;
    public int parkCode = 0;
    /**
     * Unlike parkCode, this field has no non-null default and stays null until a constructor
     * argument or caller sets it.
     */
    public DeviceList_u deviceList = null;

    public Round_t()
    {
    }

    public Round_t(
        int _parkCode,
        DeviceList_u _deviceList
    )
    {
        parkCode = _parkCode;
        deviceList = _deviceList;
    }

    public String toString()
    {
        StringBuffer _ret = new StringBuffer("struct Round_t {");
        _ret.append("\nint parkCode=");
        _ret.append(parkCode);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.offline.DeviceList_u deviceList=");
        _ret.append(deviceList);
        _ret.append("\n}");
        return _ret.toString();
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(o instanceof Round_t)
        {
            Round_t obj = (Round_t)o;
            boolean res;
            res = parkCode == obj.parkCode;
            if(!res)
                return false;
            // && binds tighter than ||, so this means both null, or this one non-null and equal to
            // the other. A null here against a non-null other yields false.
            res = deviceList == null && obj.deviceList == null || (deviceList != null && deviceList.equals(obj.deviceList) );
            if(!res)
                return false;
            return res;
        }
        else
            return false;
    }

    public int hashCode()
    {
        return 0;
    }
}
