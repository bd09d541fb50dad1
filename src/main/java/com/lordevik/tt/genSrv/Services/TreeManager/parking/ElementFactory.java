/*
 * Produces the SQL and the instances needed to store tree members of one element class in the
 * element table and its tree relations table. Selection joins the element, relations, tree and
 * class tables and keeps rows of the given tree and class whose deleted flags are 0.
 * newInstance(ResultSet) turns each such row into a member. New ids come from a SequenceNumber
 * held in a static field, shared by every factory and created on first use. Deletion is offered
 * both as DELETE queries and as updates setting the deleted flag to 1.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ElementFactory extends ParkRepository {
    // Type of object represented by this factory
    private Class m_elClass = null;
    // Sequence number object to get an Id
    private static SequenceNumber m_sn = null;

    /**
     * elementClass sets both the class-name filter in getRequest and the type created by both
     * newInstance methods, so it must be a DefaultParkMember subclass with a no-argument
     * constructor.
     */
    public ElementFactory(Class elementClass) {
        m_elClass = elementClass;
    }

    /**
     *  Builds the query selecting the non-deleted elements of this class
     *  in the given tree
     **/
    String getRequest(QueryBuilder qb, String treeDesc) {
        Object[] retFields = { getIdField(), getCodeField(), getDescField(), getClassField(), getParentField() };

        Object[] tables = { "PKF_TM_ELEMENT"
                          , "PKF_TM_ELEMENTS_RELATIONS"
                          , "PKF_TM_TREE"
                          , "PKF_TM_CLASSES"
                          };

        // Each test field is paired with the value at the same position. The tree description and
        // class name are matched against given values, the next three pairs compare columns of
        // different tables with each other, and the last two require both deleted flags to be 0.
        Object[] testFields = { PkfTMTree.TREE_DESC
                              , PkfTMClasses.CLASS_NAME
                              , PkfTMElement.CLASS_ID
                              , PkfTMElementsRelations.TREE_ID
                              , PkfTMElement.ELEMENT_ID
                              , PkfTMElementsRelations.DELETED
                              , PkfTMElement.DELETED
                              };

        Object[] testValues = { treeDesc
                              , filter(m_elClass)
                              , PkfTMClasses.CLASS_ID
                              , PkfTMTree.TREE_ID
                              , PkfTMElementsRelations.ELEMENT_ID
                              , Integer.valueOf(0)
                              , Integer.valueOf(0)
                              };

        return qb.createEquals(retFields, tables, testFields, testValues, true);
    }

    int getParentId(ResultSet result) throws SQLException {
        return getParentField().getAsInt(result);

    }

    public Member newInstance(ResultSet result) throws Exception {
        // Only id, label and code are copied from the row; the parent column is read separately
        // through getParentId.
        DefaultParkMember pm = (DefaultParkMember)m_elClass.newInstance();

        pm.setId(getIdField().getAsString(result));
        pm.setLabel(getDescField().getAsString(result));
        pm.setCode(getCodeField().getAsString(result));

        return pm;
    }

    /**
     * This method is used to create a new instance of the
     * element class and a new Id available for it.
     * @param hc HostContext
     * @return Member with new unique Id and no label
     * @throws Exception
     */
    public DefaultParkMember newInstance(HostContext hc) throws Exception {
        // Because m_sn is static, it is set up once for all factories. On failure it is reset to
        // null so that a later call tries again instead of keeping a sequence whose init failed.
        if (m_sn == null) {
            m_sn = new SequenceNumber(getTableName(), getIdField(), hc);

            try {
                m_sn.init(hc.getDb());
            } catch (Exception e) {
                m_sn = null;

                hc.logEvent(e);
                throw e;
            }
        }

        // The lock taken with the number is released in the finally block even when creating the
        // instance throws.
        int index = m_sn.getNumberAndLock();

        DefaultParkMember m;
        try {
            m = (DefaultParkMember)m_elClass.newInstance();
        } finally {
            m_sn.unlock();
        }
        // The id is the sequence number as a decimal string, e.g. 42 gives "42"; the label stays
        // empty until the caller sets one.
        m.setId("" + index);
        m.setLabel("");

        return m;
    }

    /**
     * Returns the class name without the leading "class " prefix.
     */
    public String filter(Class cl) {
        // Class.toString gives "class " followed by the full name, and substring(6) drops those
        // six characters, e.g. "class a.b.C" becomes "a.b.C", the same form ElementClassLoader
        // passes to Class.forName.
        String name = new String(cl.toString());

        return (name.substring(6));
    }

    /*************************** Insertion ****************************/
    /**
     * Element related prepare inquiry
     **/
    public PreparedRequest getElementInsertRequest(QueryBuilder qb) {
        DbField[] fields = { getIdField(), getDescField(), getCodeField(), getClassField() };

        return qb.createPreparedInsert(getTableName(), fields);
    }

    /**
     * Tree related prepare inquiry
     **/
    public PreparedRequest getRelationInsertRequest(QueryBuilder qb) {
        DbField[] fields = { PkfTMElementsRelations.ELEMENT_ID, getParentField(), PkfTMElementsRelations.TREE_ID };

        return qb.createPreparedInsert(getRelationsTableName(), fields);
    }

    /*******************************************************************/

    public String getElementRelationsDeleteQuery(QueryBuilder qb, Member m) {
        // m.getId() must parse as an integer here. The OR clause widens the delete to relation
        // rows whose parent is m, so m's own links and those of its direct children go together.
        StringBuffer sb = new StringBuffer(qb.createDelete(getRelationsTableName(), PkfTMElementsRelations.ELEMENT_ID, Integer.valueOf(m.getId())));

        // Remove elements who are children of m
        sb.append(" OR ");
        qb.appendClause(sb, PkfTMElementsRelations.PARENT_ELEMENT_ID, Integer.valueOf(m.getId()), "=", false);

        return sb.toString();
    }
    
    /**
     * Set the "deleted" flag to 1 in the element relation table for
     * <tt>m</tt> and its children.
     */
    public String setElementRelationToDeletedQuery(QueryBuilder qb, Member m) {
    	StringBuffer sb = new StringBuffer(qb.createUpdate(getRelationsTableName(), PkfTMElementsRelations.DELETED, Integer.valueOf(1), PkfTMElementsRelations.ELEMENT_ID, m.getId()));
    	
    	sb.append(" OR ");
    	qb.appendClause(sb, PkfTMElementsRelations.PARENT_ELEMENT_ID, Integer.valueOf(m.getId()), "=", false);
    	
    	return sb.toString();
    }
	
    public String getElementDeleteQuery(QueryBuilder qb, Member m) {
        return qb.createDelete(getTableName(), getIdField(), m.getId());
    }
    
    /**
     * Set the "deleted" flag to 1 in the element table for 
     * <tt>m</tt>.
     */
    public String setElementToDeletedQuery(QueryBuilder qb, Member m) {
    	// The current label is written together with the flag, so the soft-deleted row keeps m's
    	// latest description.
    	Object[] fields = { PkfTMElement.ELEMENT_DESC, PkfTMElement.DELETED };
    	Object[] values = { m.getLabel(), Integer.valueOf(1) };
    	
    	return qb.createUpdate(getTableName(), fields, values, getIdField(), m.getId());
    }

    /*******************************************************************/
    /**
     * Element related prepare update 
     **/
    public PreparedRequest getElementUpdateRequest(QueryBuilder qb) {
        DbField[] fields = { getDescField(), getCodeField(), getClassField() };
        DbField[] testfields = { getIdField() };

        return qb.createPreparedUpdate(getTableName(), fields, testfields);
    }

    /*******************************************************************/
    /**
     * Tree related prepare update 
     **/
    public PreparedRequest getRelationUpdateRequest(QueryBuilder qb) {
        DbField[] fields = { getParentField() };
        // The parent column is both set and tested, so a row changes only when its element, tree
        // and current parent all match the supplied key values.
        DbField[] testfields = { PkfTMElementsRelations.ELEMENT_ID, PkfTMElementsRelations.TREE_ID, PkfTMElementsRelations.PARENT_ELEMENT_ID };

        return qb.createPreparedUpdate(getRelationsTableName(), fields, testfields);
    }

    //*****          Fonctions privees

    private DbField getIdField() {
        return PkfTMElement.ELEMENT_ID;
    }

    private DbField getDescField() {
        return PkfTMElement.ELEMENT_DESC;
    }

    private String getTableName() {
        return "PKF_TM_ELEMENT";
    }

    private String getRelationsTableName() {
        return "PKF_TM_ELEMENTS_RELATIONS";
    }

    private DbField getCodeField() {
        return PkfTMElement.ELEMENT_CODE;
    }

    private DbField getParentField() {
        return PkfTMElementsRelations.PARENT_ELEMENT_ID;
    }

    private DbField getClassField() {
        return PkfTMElement.CLASS_ID;
    }

}
