/*
 * Holds one record of twelve named device strings, a char and three int fields, all public. The
 * no-argument constructor sets the strings to empty and the other fields to zero, and the
 * sixteen-argument constructor takes every field in declaration order. toString renders every
 * field on its own line, equals compares all of them one by one with null-aware checks for
 * strings, and hashCode returns a constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

public final class CfgHardware_t implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Fixed serialization id. Java serialization requires the same value on the writing and
	 * reading sides, so changing it stops previously serialized instances from being read.
	 */
	private static final long serialVersionUID = 8740016653956957928L;

	public java.lang.String prt_device;
	public java.lang.String sel_device;
	public java.lang.String bill_device;
	public java.lang.String pwr_device;
	public java.lang.String evt_device;
	public java.lang.String dsp_device;
	public java.lang.String sdsp_device;
	public java.lang.String kbd_device;
	public java.lang.String atk_device;
	public java.lang.String card_device;
	/**
	 * toString appends this char as a character rather than a number, so the default (char) 0 adds
	 * a NUL character, not the digit 0.
	 */
	public char cad_version;
	public java.lang.String elock_device;
	public java.lang.String lan_device;
	public int vlock_present;
	public int modem_present;
	public int mcb_present;

	/**
	 * Starts every string at the empty string rather than null, so a default instance prints each
	 * string as "" and equals another default instance.
	 */
	public CfgHardware_t() {
		prt_device = "";
		sel_device = "";
		bill_device = "";
		pwr_device = "";
		evt_device = "";
		dsp_device = "";
		sdsp_device = "";
		kbd_device = "";
		atk_device = "";
		card_device = "";
		cad_version = (char) 0;
		elock_device = "";
		lan_device = "";
		vlock_present = 0;
		modem_present = 0;
		mcb_present = 0;
	}

	/**
	 * Assigns the arguments in declaration order without checks. Null strings are stored as given,
	 * and toString and equals both handle them.
	 */
	public CfgHardware_t(java.lang.String _prt_device, java.lang.String _sel_device, java.lang.String _bill_device,
			java.lang.String _pwr_device, java.lang.String _evt_device, java.lang.String _dsp_device,
			java.lang.String _sdsp_device, java.lang.String _kbd_device, java.lang.String _atk_device,
			java.lang.String _card_device, char _cad_version, java.lang.String _elock_device, java.lang.String _lan_device,
			int _vlock_present, int _modem_present, int _mcb_present) {
		prt_device = _prt_device;
		sel_device = _sel_device;
		bill_device = _bill_device;
		pwr_device = _pwr_device;
		evt_device = _evt_device;
		dsp_device = _dsp_device;
		sdsp_device = _sdsp_device;
		kbd_device = _kbd_device;
		atk_device = _atk_device;
		card_device = _card_device;
		cad_version = _cad_version;
		elock_device = _elock_device;
		lan_device = _lan_device;
		vlock_present = _vlock_present;
		modem_present = _modem_present;
		mcb_present = _mcb_present;
	}

	@Override
	public java.lang.String toString() {
		// Builds the text with a StringBuffer, writing each field on its own line as type, name
		// and value separated by commas. Strings appear in double quotes, and a null string
		// appears as null without quotes.
		StringBuffer ret = new StringBuffer("struct CfgHardware_t {");

		ret.append("\njava.lang.String prt_device=");
		// A char plus a String plus a char yields a String, so a value ab becomes "ab" with its
		// quotes. When the field is null, the conditional yields a null String, and append writes
		// the four letters null.
		ret.append(prt_device != null ? '"' + prt_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String sel_device=");
		ret.append(sel_device != null ? '"' + sel_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String bill_device=");
		ret.append(bill_device != null ? '"' + bill_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String pwr_device=");
		ret.append(pwr_device != null ? '"' + pwr_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String evt_device=");
		ret.append(evt_device != null ? '"' + evt_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String dsp_device=");
		ret.append(dsp_device != null ? '"' + dsp_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String sdsp_device=");
		ret.append(sdsp_device != null ? '"' + sdsp_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String kbd_device=");
		ret.append(kbd_device != null ? '"' + kbd_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String atk_device=");
		ret.append(atk_device != null ? '"' + atk_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String card_device=");
		ret.append(card_device != null ? '"' + card_device + '"' : null);
		ret.append(",");
		ret.append("\nchar cad_version=");
		ret.append(cad_version);
		ret.append(",");
		ret.append("\njava.lang.String elock_device=");
		ret.append(elock_device != null ? '"' + elock_device + '"' : null);
		ret.append(",");
		ret.append("\njava.lang.String lan_device=");
		ret.append(lan_device != null ? '"' + lan_device + '"' : null);
		ret.append(",");
		ret.append("\nint vlock_present=");
		ret.append(vlock_present);
		ret.append(",");
		ret.append("\nint modem_present=");
		ret.append(modem_present);
		ret.append(",");
		ret.append("\nint mcb_present=");
		ret.append(mcb_present);
		// The last field gets no trailing comma, and the closing brace goes on its own line.
		ret.append("\n}");

		return ret.toString();
	}

	/**
	 * Compares all sixteen fields in declaration order and returns false at the first mismatch.
	 * Strings match when both are null, never when only one is null, and otherwise String.equals
	 * decides. char and int fields use ==. Any object that is not a CfgHardware_t gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
		{
			return true;
		}
		if (o == null)
		{
			return false;
		}
		if (o instanceof CfgHardware_t) {
			CfgHardware_t obj = (CfgHardware_t) o;
			boolean res;
			// Example: with this.prt_device null and obj.prt_device "x", both sides of || are
			// false, so equals returns false; swapping the two sides also gives false, because
			// "x".equals(null) is false.
			res = this.prt_device == null && obj.prt_device == null || this.prt_device != null
					&& this.prt_device.equals(obj.prt_device);
			if (!res)
			{
				return false;
			}
			res = this.sel_device == null && obj.sel_device == null || this.sel_device != null
					&& this.sel_device.equals(obj.sel_device);
			if (!res)
			{
				return false;
			}
			res = this.bill_device == null && obj.bill_device == null || this.bill_device != null
					&& this.bill_device.equals(obj.bill_device);
			if (!res)
			{
				return false;
			}
			res = this.pwr_device == null && obj.pwr_device == null || this.pwr_device != null
					&& this.pwr_device.equals(obj.pwr_device);
			if (!res)
			{
				return false;
			}
			res = this.evt_device == null && obj.evt_device == null || this.evt_device != null
					&& this.evt_device.equals(obj.evt_device);
			if (!res)
			{
				return false;
			}
			res = this.dsp_device == null && obj.dsp_device == null || this.dsp_device != null
					&& this.dsp_device.equals(obj.dsp_device);
			if (!res)
			{
				return false;
			}
			res = this.sdsp_device == null && obj.sdsp_device == null || this.sdsp_device != null
					&& this.sdsp_device.equals(obj.sdsp_device);
			if (!res)
			{
				return false;
			}
			res = this.kbd_device == null && obj.kbd_device == null || this.kbd_device != null
					&& this.kbd_device.equals(obj.kbd_device);
			if (!res)
			{
				return false;
			}
			res = this.atk_device == null && obj.atk_device == null || this.atk_device != null
					&& this.atk_device.equals(obj.atk_device);
			if (!res)
			{
				return false;
			}
			res = this.card_device == null && obj.card_device == null || this.card_device != null
					&& this.card_device.equals(obj.card_device);
			if (!res)
			{
				return false;
			}
			res = this.cad_version == obj.cad_version;
			if (!res)
			{
				return false;
			}
			res = this.elock_device == null && obj.elock_device == null || this.elock_device != null
					&& this.elock_device.equals(obj.elock_device);
			if (!res)
			{
				return false;
			}
			res = this.lan_device == null && obj.lan_device == null || this.lan_device != null
					&& this.lan_device.equals(obj.lan_device);
			if (!res)
			{
				return false;
			}
			res = this.vlock_present == obj.vlock_present;
			if (!res)
			{
				return false;
			}
			res = this.modem_present == obj.modem_present;
			if (!res)
			{
				return false;
			}
			res = this.mcb_present == obj.mcb_present;
			if (!res)
			{
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 0 for every instance, so equal objects always have equal hashes as the equals
	 * contract requires, and hash-based collections file all instances under the same hash.
	 */
	@Override
	public int hashCode() {
		int h = 0;
		return h;
	}
}
