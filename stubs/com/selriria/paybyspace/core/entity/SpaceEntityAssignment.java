/*
 * Stand-in for the pay-by-space server's assignment of spaces to a user number in a profile
 * (com.selriria pay-by-space product, outside code).
 */
package com.selriria.paybyspace.core.entity;

import java.io.Serializable;

public class SpaceEntityAssignment implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int userNumber;
    private Profile profile;
    private SpaceEntity spaceEntity;

    public SpaceEntityAssignment(int userNumber, Profile profile, SpaceEntity spaceEntity)
    {
        this.userNumber = userNumber;
        this.profile = profile;
        this.spaceEntity = spaceEntity;
    }

    public int getUserNumber()
    {
        return userNumber;
    }

    public Profile getProfile()
    {
        return profile;
    }

    public SpaceEntity getSpaceEntity()
    {
        return spaceEntity;
    }
}
