package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.InterventionManager;

/** Only the name of the intervention is kept; the intervention itself is looked up on demand. **/
public class InterventionGroup {
	
	private String m_name;

	private Long []_horos;

	public InterventionGroup(Intervention intervType) {
		this.m_name = intervType.getName();
	}

	public InterventionGroup(String nom) {
		this.m_name = nom;
	}

	/**
	 * The array is stored as given, so later changes by the caller show through getHorosArray.
	 */
	public void setHorosArray(Long[] longs) {
		_horos = longs;
	}

	public Long[] getHorosArray() {
		return _horos;
	}

	/**
	 * Looks up the intervention by the stored name.
	 */
	public Intervention getIntervType() {
		// Resolved on every call, so the result follows whatever InterventionManager holds for
		// this name at that time.
		return InterventionManager.getIntervention(m_name);
	}

	public String getIntervetionName() {
		return this.m_name;
	}

}
