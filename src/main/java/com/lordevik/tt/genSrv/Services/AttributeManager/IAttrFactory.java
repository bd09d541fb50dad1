package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.io.IOException;

/**
 * <p>Title: IAttrFactory</p>
 * <p>Description: Parking Attribute manager - basic interfaces.</p>
 */
public interface IAttrFactory
{
    /**
     * <p>Loads properties and initialize factory.</p>
     *
     * @param m The attribute manager
     * @throws java.lang.ClassNotFoundException
     * @throws com.lordevik.tt.genSrv.Components.Utilities.PropertyException
     * @throws java.io.IOException
     */
    public void init(AttributeManager m)
        throws ClassNotFoundException, PropertyException, IOException;

    /**
     * <p>Provides attributes for the specified server dedicated id.</p>
     *
     * @param Id ServerDedicatedId to retrieve
     * @return the attributes associated with the id
     */
    public IAttributes getAttributes(Integer Id);

    /**
     * <p>Returns the name of the class implementing the attributes.</p>
     *
     * @return a string describing the class implementing the attributes
     */
    public String getAttributesClassName();

    /**
     * <p>Builds the query for the lastest update of the device att.</p>
     *
     * @param qb query builder
     * @param uniqueDeviceID id of the device
     * @param newAtt the new attribute
     * @return a new query
     */
    public String buildUpdateQuery(QueryBuilder qb, Integer uniqueDeviceID, IAttributes newAtt);

    /**
     * <p>Builds a query to insert an empty record for the specified ServerDedicatedId.</p>
     *
     * @param qb query builder
     * @param device member to insert
     * @return a new query
     */
    public String buildInsertMemberQuery(QueryBuilder qb, Member device);
}
