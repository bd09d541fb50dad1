/*
 * A tree node whose external reference is built from its member, which must be a Park: the park
 * code is parsed as an integer and wrapped in a PkgParkId. The parking reference is that same
 * value.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;

public class ParkingTreeNode extends DefaultTreeNode
{

    private static final long serialVersionUID = 1336168033774139888L;

    public ParkingTreeNode(DefaultParkMember m)
    {
        super(m);

    }

    @Override
    IExternalReference getMemberExternalRef() throws ClassCastException
    {
        DefaultParkMember m = null;

        try
        {
            // A member that is not a Park causes a ClassCastException naming the member's class.
            m = (Park) this.getMember();
        }
        catch (ClassCastException cce)
        {
            ClassCastException e = new ClassCastException("Node member is node a park : " + this.getMember().getClass().getName());
            throw e;
        }

        // A node without a member has no reference.
        if (m == null) { return null; }

        // A code of "17" gives PkgParkId(17); a non-numeric code throws NumberFormatException.
        return new PkgParkId(Integer.parseInt(m.getCode()));
    }

    @Override
    IExternalReference getParkingExternalRef() throws Exception
    {
        return getMemberExternalRef();
    }
}
