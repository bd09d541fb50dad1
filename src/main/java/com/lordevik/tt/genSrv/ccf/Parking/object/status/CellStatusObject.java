/*
 * Holds one device's cell level as a status object, reported under the CELL status type. The
 * constructor stores -1 through setCellLevel, so the level reads as unknown until a real reading
 * replaces it.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfCellStatus;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/**
 * Cell status object indicating cell level .
 * 
 *      
 */
public class CellStatusObject extends StatusObject implements ICcfCellStatus {

	private static final long serialVersionUID = -209148125463370213L;
	/**
	 * Boxed Integer; starts at -1 from the constructor but takes null if a caller passes one.
	 */
	private Integer m_cellLevel;
	
	
	/**
	 * Default constructor
	 */
	public CellStatusObject(PkgDeviceId deviceId) {
		super(deviceId);
		setCellLevel(-1);
	}

	/**
	 * {@inheritDoc}
	 */
	public StatusObjectType getStatusType() {
		return StatusObjectType.CELL;
	}

	/**
	 * Set cell level
	 * @param cell cell level, -1 if unknown
	 */
	public void setCellLevel(Integer cell) {
		this.m_cellLevel = cell;
	}

	/**
	 * Returns the stored level unchanged, -1 standing for unknown; no range is enforced.
	 */
	public Integer getCellLevel() {
		return m_cellLevel;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Cell level indicator ");
		return str.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer str = new StringBuffer(super.toString());
		str.append(" cell=" + m_cellLevel);
		return str.toString();
	}

}
