/*
 * Picks a concrete DefaultParkMember subclass from a numeric class id, sets id, code and label on
 * the new instance and returns it typed as Member. The instance has only those three properties
 * set. createFakeF7Device is a fixed-id shortcut into the same switch, so both entry points share
 * one mapping.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;

/**
 * Builds a detached member (not loaded from the tree) of a tree class id, with only its id, code
 * and description: 0 root, 1 park, 2 zone, 3 circuit, 5 F6 device, 6 F7 device, any other a plain
 * park member.
 */
public final class FakeMemberFactory
{
    /**
     * Private constructor, so the class is used only through its static factory methods.
     */
    private FakeMemberFactory()
    {
    }

    public static Member createFake(String id, String code, String desc, int classId)
    {
        // Declared as DefaultParkMember so the setters below apply to every branch; each case
        // assigns it, so it is never null after the switch.
        DefaultParkMember member;
        // Unlisted ids fall through to the default case. For example, 4, 7 or -1 each yield a
        // plain ParkMember, never an error.
        switch (classId)
        {
            case 0:
                member = new Root();
                break;
            case 1:
                member = new Park();
                break;
            case 2:
                member = new Zone();
                break;
            case 3:
                member = new Circuit();
                break;
            case 5:
                member = new F6Device();
                break;
            case 6:
                member = new F7Device();
                break;
            default:
                member = new ParkMember();
                break;
        }
        // Arguments are stored as given; null id, code or description is not checked here.
        member.setId(id);
        member.setCode(code);
        // The desc argument becomes the member's label.
        member.setLabel(desc);
        return member;
    }

    public static Member createFakeF7Device(String id, String code, String desc)
    {
        // Same result as createFake(id, code, desc, 6), so it returns an F7Device; changing the id
        // mapping in the switch changes this method too.
        return createFake(id, code, desc, 6);
    }
}
