/*
 * Filter panel with a text field where the user types collect numbers using only digits, '-' and
 * ';'. A TextFieldListImplementor parses the text and supplies the summary line, the profile
 * string and the list used by the filter object. getFdp returns a filter only when the panel is
 * active and the field is not empty; otherwise it returns null.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.TextFieldListImplementor;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.CollectNumRangeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JPanel;

public class CollectNumberRangeFilterPanel extends ActiveFilterPanel<CollectNumRangeUserProfile> {

    private static final long serialVersionUID = -8525382945741948510L;

    private static final String IDI18N_RANGE_TYPE = "filter.collectRange";

    private static final String IDI18N_RANGE_CATEGORY = "filter.collectRange.category";

    private SizeAndCharLimitedTextField m_textFieldCollectNumList;

    private TextFieldListImplementor m_collectNumberList;

    public CollectNumberRangeFilterPanel(TranslatableBundle translatableBundle) {
        this(translatableBundle, new CollectNumRangeUserProfile());
    }

    /**
     * Builds the panel with a text field accepting digits, '-' and ';'.
     */
    public CollectNumberRangeFilterPanel(TranslatableBundle translatableBundle, CollectNumRangeUserProfile userProfile) {
        super(translatableBundle, translatableBundle.getMessage(IDI18N_RANGE_TYPE));

        // Room for the numeric characters plus the two separators. The concatenated string has
        // exactly that length, so getChars fills the whole array before it is sorted.
        char[] charsAllowed = new char[SizeAndCharLimitedTextField.NUMERIC_VALUES.length + 2];
        new String(SizeAndCharLimitedTextField.NUMERIC_VALUES).concat("-;").getChars(0, charsAllowed.length, charsAllowed, 0);
        Arrays.sort(charsAllowed);
        m_textFieldCollectNumList = new SizeAndCharLimitedTextField(40, charsAllowed, false);
        m_textFieldCollectNumList.setSize(300, m_textFieldCollectNumList.getPreferredSize().height);
        m_collectNumberList = new TextFieldListImplementor();

        JPanel east = new JPanel();
        east.add(m_textFieldCollectNumList);

        // Only the profile's active flag is applied here. Its filter string is not put into the
        // field, unlike in setUserProfile.
        setActive(userProfile.isActive());

        add(east, BorderLayout.LINE_END);
    }

    @Override
    public IFdp getFdp() {

        // process is not called here, so the filter uses whatever m_collectNumberList held after
        // the most recent getSummary or getUserProfile call.
        if (isActive() && (0 < m_textFieldCollectNumList.getText().length())) {
            return new CollectNumRangeFDP(m_collectNumberList);
        } else {
            return null;
        }
    }

    @Override
    public String getSummaryCategory() {
        return getTranslatableBundle().getMessage(IDI18N_RANGE_CATEGORY);
    }

    @Override
    public Collection<String> getSummary() {
        Collection<String> displays = new ArrayList<String>();
        // Processing happens before the length check, even for empty text. An empty field adds no
        // entry, and the empty collection is passed to checkDisplaySummary.
        m_collectNumberList.process(m_textFieldCollectNumList.getText());
        if (m_textFieldCollectNumList.getText().length() > 0) {
            displays.add(m_collectNumberList.getSummary());
        }
        return checkDisplaySummary(displays);
    }

    @Override
    public CollectNumRangeUserProfile getUserProfile() {
        m_collectNumberList.process(m_textFieldCollectNumList.getText());
        // The profile stores the list's profile string rather than the raw field text, and
        // setUserProfile later writes that string back into the field.
        return new CollectNumRangeUserProfile(isActive(), m_collectNumberList.getProfileString());
    }

    @Override
    public void setUserProfile(CollectNumRangeUserProfile userProfile) {
        setActive(userProfile.isActive());
        m_textFieldCollectNumList.setText(userProfile.getFilterString());
    }

    @Override
    protected void setSelectionActive(boolean active) {
        // Only the text field is enabled or disabled; the panel's other components are not
        // touched.
        m_textFieldCollectNumList.setEnabled(active);
    }
}
