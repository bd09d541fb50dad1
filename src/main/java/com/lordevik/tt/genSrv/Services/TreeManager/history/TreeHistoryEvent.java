/*
 * Serializable data holder for one tree history record: the element with its parent and top parent
 * ids, codes and descriptions, plus start date, tree id, action type and class id. It also exposes
 * the start date as its Datable date and the element id as an integer device id.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.Serializable;
import java.util.Date;

/**
 * Represent an event: add, update, move of a tree.
 */
public class TreeHistoryEvent implements Datable, DeviceRetrievable, Serializable {
    /**
     * Fixed so that serialized instances stay compatible as long as the fields keep the same
     * layout.
     */
    private static final long serialVersionUID = -4014622049042708540L;

    private String m_elementId;
    private String m_parentId;
    private Date m_startDate;
    private String m_topParentId;
    private int m_treeId;
    
    private String m_elementCode;
    private String m_elementDesc;
    private String m_parentCode;
    private String m_parentDesc;
    private String m_topParentCode;
    private String m_topParentDesc;
    
    /**
     * In the history table this holds values such as "DEL" or "NA", as used by the conflict
     * detector's queries.
     */
    private String m_actionType;
    
    private int m_classId;
    
    public int getClassId() {
        return m_classId;
    }

    public void setClassId(int classId) {
        m_classId = classId;
    }

    public String getActionType() {
        return m_actionType;
    }

    public void setActionType(String actionType) {
        m_actionType = actionType;
    }

    public String getElementCode() {
        return m_elementCode;
    }

    public void setElementCode(String elementCode) {
        m_elementCode = elementCode;
    }

    public String getElementDesc() {
        return m_elementDesc;
    }

    public void setElementDesc(String elementDesc) {
        m_elementDesc = elementDesc;
    }

    public String getElementId() {
        return m_elementId;
    }

    public void setElementId(String elementId) {
        m_elementId = elementId;
    }

    public String getParentId() {
        return m_parentId;
    }

    public void setParentId(String parentId) {
        m_parentId = parentId;
    }

    public Date getStartDate() {
        return m_startDate;
    }

    public void setStartDate(Date startDate) {
        m_startDate = startDate;
    }

    public String getTopParentId() {
        return m_topParentId;
    }

    public void setTopParentId(String topParentId) {
        m_topParentId = topParentId;
    }

    public int getTreeId() {
        return m_treeId;
    }

    public void setTreeId(int treeId) {
        m_treeId = treeId;
    }

    /**
     * Satisfies Datable by returning the same value as getStartDate.
     */
    public Date getDate() {
        return m_startDate;
    }

    /**
     * Parses the string element id, so a null or non-numeric id makes Integer.parseInt throw
     * NumberFormatException.
     */
    public Integer getUniqueDeviceId() {
        return Integer.parseInt(m_elementId);
    }

    public String getParentCode() {
        return m_parentCode;
    }

    public void setParentCode(String parentCode) {
        m_parentCode = parentCode;
    }

    public String getParentDesc() {
        return m_parentDesc;
    }

    public void setParentDesc(String parentDesc) {
        m_parentDesc = parentDesc;
    }

    public String getTopParentCode() {
        return m_topParentCode;
    }

    public void setTopParentCode(String topParentCode) {
        m_topParentCode = topParentCode;
    }

    public String getTopParentDesc() {
        return m_topParentDesc;
    }

    public void setTopParentDesc(String topParentDesc) {
        m_topParentDesc = topParentDesc;
    }
}
