package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfBatteryStatus;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;

/**
 * Battery object.
 */
public class BatteryStatusObject extends StatusObject implements ICcfBatteryStatus {

	private static final long serialVersionUID = -486292032532534996L;
	/**
	 * Battery load level (centi volts * 10)
	 */
	private Integer m_batteryLoadLevel;
	/**
	 * Battery unladen level
	 */
	private Integer m_batteryUnladenLevel;

	public BatteryStatusObject(PkgDeviceId deviceId) {
		super(deviceId);
		// Both levels start at -1 so an indicator never received can be told apart from a real
		// reading.
		setBatteryLoadLevel(-1);
		setBatteryUnladenLevel(-1);
	}

	public StatusObjectType getStatusType() {
		return StatusObjectType.BATTERY;
	}

	/**
	 * Set Battery Load Level in centi volts
	 * 
	 * @param battery
	 *            Battery Load Level in centi volts
	 */
	public void setBatteryLoadLevelcV(Integer battery) {
		// Stored value is ten times the input, for example 1250 cV is kept as 12500; a null
		// argument throws on intValue().
		m_batteryLoadLevel = 10 * battery.intValue();
	}

	/**
	 * Get Battery Load Level in centi volts
	 * 
	 * @return Battery Load Level in centi volts
	 */
	public Integer getBatteryLoadLevelcV() {
		// Integer division drops the last digit, so a stored 12507 reads back as 1250; the default
		// -1 reads back as 0, not -1.
		return m_batteryLoadLevel / 10;
	}

	/**
	 * @param battery
	 *            The m_batteryLoadLevel to set (centi volts * 10).
	 */
	public void setBatteryLoadLevel(Integer battery) {
		m_batteryLoadLevel = battery;
	}

	/**
	 * @return Returns the m_batteryLoadLevel (centi volts * 10).
	 */
	public Integer getBatteryLoadLevel() {
		return m_batteryLoadLevel;
	}

	/**
	 * @param battery
	 *            The m_batteryUnladenLevel to set
	 */
	public void setBatteryUnladenLevel(Integer battery) {
		m_batteryUnladenLevel = battery;
	}

	/**
	 * @return Returns the m_batteryUnladenLevel.
	 */
	public Integer getBatteryUnladenLevel() {
		return m_batteryUnladenLevel;
	}

	public String getDescription() {
		StringBuffer str = new StringBuffer();

		str.append("Battery level indicator ");

		return str.toString();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(super.toString());

		str.append(" batteryLoad=" + m_batteryLoadLevel);
		str.append(" batteryUnladen=" + m_batteryUnladenLevel);

		return str.toString();
	}

}
