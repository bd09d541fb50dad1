/*
 * Holds one collect's id, count, amount text and device id, and exposes the device id through
 * DeviceRetrievable.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

public class StrSumUpContainer implements DeviceRetrievable {
	/**
	 * The constructor always overwrites these -1 defaults, even when it is passed null.
	 */
	private Integer m_collectID = -1;

	private Long m_number = null;

	private String m_amount = null;

	private Integer m_device_id = -1;

	public StrSumUpContainer(Integer aCollectID, Long aNumber, String anAmount,
			Integer aDevice_id) {
		m_collectID = aCollectID;
		m_number = aNumber;
		m_amount = anAmount;
		m_device_id = aDevice_id;
	}

	protected String getAmount() {
		return m_amount;
	}

	public Integer getCollectID() {
		return m_collectID;
	}

	protected Long getNumber() {
		return m_number;
	}

	public Integer getUniqueDeviceId() {
		return m_device_id;
	}

}
