/*
 * An editor for an age-based purge rule as days (2 digits), months (2 digits) and years (4
 * digits). setValue fills the three fields from a matching descriptor and clears them otherwise.
 * getValue builds a new descriptor from whatever the fields currently hold.
 */
package com.lordevik.tt.genSrv.Modules.PurgePref;

import com.lordevik.tt.genSrv.Services.Purge.AgePurgeDescr;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;

import pv.jfcx.JPVNumeric;

public class AgeComponent extends AbstractPurgerComponent {
	JPVNumeric m_days;
	JPVNumeric m_months;
	JPVNumeric m_years;
	
	@Override
    public void init(ModuleApplet app) {
		super.init("msgAgeComponent", app);
		m_days = createIntegerField(2);
		addPostLabeledField("msgPreDay", m_days, "msgPostDay");
		
		m_months = createIntegerField(2);
		addPostLabeledField("msgPreMonth", m_months, "msgPostMonth");

		m_years = createIntegerField(4);
		addPostLabeledField("msgPreYear", m_years, "msgPostYear");
		
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}
	
	@Override
	public Class yieldsDescriptorType() {
		return AgePurgeDescr.class;
	}

	@Override
    public void setValue(IPurgeDescriptor pd) {
		// Null or any other descriptor type blanks all three fields instead of failing.
		if (!(pd instanceof AgePurgeDescr)) {
			m_days.setText("");
			m_months.setText("");
			m_years.setText("");
		}
		else {
			AgePurgeDescr age = (AgePurgeDescr) pd;
			m_days.setLong(age.getDays());
			m_months.setLong(age.getMonths());
			m_years.setLong(age.getYears());
		}
	}

	@Override
    public IPurgeDescriptor getValue() {
		// The arguments go in the order days, months, years. Entering 10, 0 and 1 gives
		// AgePurgeDescr(10, 0, 1). Each long is narrowed to int.
		return new AgePurgeDescr((int) m_days.getLong(),
				(int)m_months.getLong(),
				(int) m_years.getLong());
	}
}
