/*
 * Stand-in for the pay-by-space server's profile entity (com.selriria pay-by-space product,
 * outside code): a park and the spaces assigned to user numbers, as this project calls them.
 */
package com.selriria.paybyspace.core.entity;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

public class Profile implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private Date theoreticalApplicationDate;
    private Park park;
    private Collection<SpaceEntityAssignment> assignments;
    private int spaceSignificantDigitsCount;

    public Profile()
    {
    }

    public Profile(String name, String description, Date theoreticalApplicationDate)
    {
        this.name = name;
        this.description = description;
        this.theoreticalApplicationDate = theoreticalApplicationDate;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public Date getTheoreticalApplicationDate()
    {
        return theoreticalApplicationDate;
    }

    public Park getPark()
    {
        return park;
    }

    public void setPark(Park park)
    {
        this.park = park;
    }

    public Collection<SpaceEntityAssignment> getAssignments()
    {
        return assignments;
    }

    public void setAssignments(Collection<SpaceEntityAssignment> assignments)
    {
        this.assignments = assignments;
    }

    public int getSpaceSignificantDigitsCount()
    {
        return spaceSignificantDigitsCount;
    }

    public void setSpaceSignificantDigitsCount(int spaceSignificantDigitsCount)
    {
        this.spaceSignificantDigitsCount = spaceSignificantDigitsCount;
    }

    /** Two profiles are equal when their name, description and application date are. */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Profile))
        {
            return false;
        }
        Profile p = (Profile) o;
        return Objects.equals(name, p.name) && Objects.equals(description, p.description)
            && Objects.equals(theoreticalApplicationDate, p.theoreticalApplicationDate);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, description, theoreticalApplicationDate);
    }
}
