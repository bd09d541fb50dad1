/*
 * Builds one row of a users panel: a remove button or spacer, the user's label, a count field, a
 * sign marker and an amount field, placed in five GridBag columns. The owning UsersPanel supplies
 * user names, currency and translations. It is called back through amountChanged and numberChanged
 * with the row's current line number when a field's text changes, and through removeUser with the
 * row itself when the button is pressed. Sub-components are created lazily by their getters and
 * then reused. reInitAmount rebuilds the amount field for a new currency and carries over the
 * entered value.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UserLine
    extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Border colour shared by the count and amount fields.
     */
    private static final Color m_fieldsColor = new Color(163, 199, 238);
    /**
     * Column 0 holds either the remove button or a strut of the same width; the choice is made
     * once, on first access.
     */
    private Component m_strutOrButton = null;
    private JLabel m_userLabel = null;
    private JButton m_removeButton = null;
    private JLabel m_amountPrefix = null;
    private DecimalCurrencyFormatedTextField m_amount = null;
    private DecimalCurrencyFormatedTextField m_number = null;
    /**
     * Row index within the parent. It is used as the grid row, as the key into the parent's user
     * list and as the index passed back in change notifications.
     */
    private int m_lineNumber = 0;
    private boolean m_isNegativeAmount = false;
    private TranslatableBundle m_bundle = null;
    private boolean m_isDeleteDisplayed = false;
    private boolean m_allFieldLocked = false;
    private final static String LABEL_USERTYPE = "filter.user.";
    private UsersPanel m_parent = null;

    public UserLine(final UsersPanel parent, final int lineNumber, final boolean isNegative, final boolean displayDelete,
            final boolean isAllLocked) {
        m_parent = parent;
        m_lineNumber = lineNumber;
        m_isNegativeAmount = isNegative;
        m_bundle = new TranslatableBundle(FinancialModuleApplet.class);
        m_isDeleteDisplayed = displayDelete;
        m_allFieldLocked = isAllLocked;
        // lockFields and unLockFields create both fields through their getters. The enabled state
        // they set here therefore overrides the one set inside getAmount and getNumber, and the
        // fields keep it when initialize adds them.
        if(m_allFieldLocked) {
            lockFields();
        } else {
            unLockFields();
        }

        initialize();
    }

    /**
     * Five columns: 0 is the remove button or strut, 1 the user label (the only one that
     * stretches, weightx 1), 2 the count field, 3 the sign marker and 4 the amount field. gridy
     * follows the line number.
     */
    private void initialize() {
        setLayout(new GridBagLayout());

        setOpaque(false);

        GridBagConstraints gbcIcon = new GridBagConstraints();
        gbcIcon.gridx = 0;
        gbcIcon.gridy = getLineNumber();
        gbcIcon.gridheight = 1;
        gbcIcon.gridwidth = 1;
        gbcIcon.insets = new Insets(5, 10, 10, 0);

        GridBagConstraints gbcUserLabel = new GridBagConstraints();
        gbcUserLabel.gridx = 1;
        gbcUserLabel.gridy = getLineNumber();
        gbcUserLabel.gridheight = 1;
        gbcUserLabel.gridwidth = 1;
        gbcUserLabel.weightx = 1;
        gbcUserLabel.fill = GridBagConstraints.HORIZONTAL;
        gbcUserLabel.insets = new Insets(5, 3, 10, 0);

        GridBagConstraints gbcNumber = new GridBagConstraints();
        gbcNumber.gridx = 2;
        gbcNumber.gridy = getLineNumber();
        gbcNumber.gridheight = 1;
        gbcNumber.gridwidth = 1;
        gbcNumber.fill = GridBagConstraints.NONE;
        gbcNumber.insets = new Insets(5, 5, 10, 5);

        GridBagConstraints gbcnegativeLabel = new GridBagConstraints();
        gbcnegativeLabel.gridx = 3;
        gbcnegativeLabel.gridy = getLineNumber();
        gbcnegativeLabel.gridheight = 1;
        gbcnegativeLabel.gridwidth = 1;
        gbcnegativeLabel.fill = GridBagConstraints.NONE;
        gbcnegativeLabel.insets = new Insets(5, 3, 10, 0);

        GridBagConstraints gbcAmount = new GridBagConstraints();
        gbcAmount.gridx = 4;
        gbcAmount.gridy = getLineNumber();
        gbcAmount.gridheight = 1;
        gbcAmount.gridwidth = 1;
        gbcAmount.fill = GridBagConstraints.NONE;
        gbcAmount.insets = new Insets(5, 5, 10, 5);

        add(getStrutOrButton(), gbcIcon);
        add(getUserLabel(), gbcUserLabel);
        add(getNumber(), gbcNumber);
        add(getAmountPrefix(), gbcnegativeLabel);
        add(getAmount(), gbcAmount);
    }

    /**
     * Negative rows show "-" before the amount and other rows show a blank, so the marker column
     * always has a cell.
     */
    private JLabel getAmountPrefix() {
        if(m_amountPrefix == null) {
            if(m_isNegativeAmount) {
                m_amountPrefix = new JLabel("-");
            } else {
                m_amountPrefix = new JLabel(" ");
            }
        }
        return m_amountPrefix;
    }

    public int getLineNumber() {
        return m_lineNumber;
    }

    /**
     * Renumbers the row and relabels it. The label is the name from the parent's user list at the
     * new index, or else the bundle key filter.user. plus index + 1; for example, index 2 gives
     * filter.user.3. Grid positions and the button-or-strut choice made in initialize stay as they
     * were.
     */
    public void setLineNumber(final int newLineNumber) {
        m_lineNumber = newLineNumber;
        final Map<Integer, String> userList = m_parent.getUserList();
        String userLabel;
        if((userList != null) && (userList.size() != 0)
                && ((userLabel = String.valueOf(userList.get(getLineNumber()))).length() > 0)) {
            getUserLabel().setText(userLabel);
        } else {
            getUserLabel().setText(m_bundle.getMessage("filter.user." + (getLineNumber() + 1)));
        }
    }

    /**
     * Row 0 never gets a remove button. The 15-pixel strut matches the 15x15 button, so user
     * labels line up across rows.
     */
    protected Component getStrutOrButton() {
        if(m_strutOrButton == null) {
            if((getLineNumber() > 0) && m_isDeleteDisplayed) {
                m_strutOrButton = getRemoveButton();
            } else {
                m_strutOrButton = Box.createHorizontalStrut(15);
            }
        }

        return m_strutOrButton;
    }

    /**
     * The button text is the key removeUser.button passed through the parent's translation. The
     * button has no border and a preferred size of 15x15. A click hands this whole row to the
     * parent through removeUser.
     */
    public JButton getRemoveButton() {
        if(m_removeButton == null) {
            m_removeButton = translate(new JButton("removeUser.button"));
            m_removeButton.setOpaque(false);

            m_removeButton.setBorder(BorderFactory.createEmptyBorder());
            m_removeButton.setPreferredSize(new Dimension(15, 15));
            m_removeButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    removeUser();
                }
            });

        }
        return m_removeButton;
    }

    /**
     * Built once; later name changes go through setLineNumber or refresh. A missing or empty entry
     * in the parent's list falls back to the translated default label for index + 1.
     */
    public JLabel getUserLabel() {
        if(m_userLabel == null) {
            final Map<Integer, String> userList = m_parent.getUserList();
            Object lab;
            String userLabel;
            if((userList != null) && (userList.size() != 0) && ((lab = userList.get(getLineNumber())) != null)
                    && ((userLabel = String.valueOf(lab)).length() > 0)) {
                m_userLabel = new JLabel(userLabel);
            } else {
                m_userLabel = new JLabel(m_bundle.getMessage(LABEL_USERTYPE + (getLineNumber() + 1)));
            }
        }
        return m_userLabel;
    }

    /**
     * Amount field in the parent's currency. Its listeners report this row's index to the parent
     * on any text change, but only while the field yields a non-null unit value. On every call the
     * field is switched to the parent's currency if that is a different object.
     */
    public DecimalCurrencyFormatedTextField getAmount() {
        if(m_amount == null) {
            m_amount = new DecimalCurrencyFormatedTextField(m_parent.getCurrency(), true, 10, true);
            m_amount.setErrorCollector(ErrorCollector.getInstance());
            m_amount.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
            m_amount.setPreferredSize(new Dimension(100, 20));
            m_amount.setMinimumSize(new Dimension(100, 20));
            m_amount.setEnabled(m_allFieldLocked);
            m_amount.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void changedUpdate(final DocumentEvent e) {
                    if(m_amount.getUnitValue() != null)
                        m_parent.amountChanged((getLineNumber()));
                }

                @Override
                public void insertUpdate(final DocumentEvent e) {
                    if(m_amount.getUnitValue() != null)
                        m_parent.amountChanged((getLineNumber()));
                }

                @Override
                public void removeUpdate(final DocumentEvent e) {
                    if(m_amount.getUnitValue() != null)
                        m_parent.amountChanged((getLineNumber()));
                }
            });
        }
        if(m_parent.getCurrency() != m_amount.getCurrency()) {
            m_amount.setCurrencyUsed(m_parent.getCurrency());
        }
        return m_amount;
    }

    /**
     * Count field, built without a currency. It calls numberChanged only when getValue is
     * non-null.
     */
    public DecimalCurrencyFormatedTextField getNumber() {
        if(m_number == null) {
            m_number = new DecimalCurrencyFormatedTextField(true, 5, false);
            m_number.setErrorCollector(ErrorCollector.getInstance());
            m_number.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
            m_number.setPreferredSize(new Dimension(100, 20));
            m_number.setMinimumSize(new Dimension(100, 20));
            m_number.setEnabled(m_allFieldLocked);
            m_number.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void changedUpdate(final DocumentEvent e) {
                    if(m_number.getValue() != null)
                        m_parent.numberChanged(getLineNumber());
                }

                @Override
                public void insertUpdate(final DocumentEvent e) {
                    if(m_number.getValue() != null)
                        m_parent.numberChanged(getLineNumber());
                }

                @Override
                public void removeUpdate(final DocumentEvent e) {
                    if(m_number.getValue() != null)
                        m_parent.numberChanged(getLineNumber());
                }
            });
        }
        return m_number;
    }

    public void removeUser() {
        m_parent.removeUser(this);
    }

    public String translate(final String key) {
        return m_parent.translate(key);
    }

    public JButton translate(final JButton key) {
        return m_parent.translate(key);
    }

    private static Color getFieldsColor() {
        return m_fieldsColor;
    }

    /**
     * Saves the current unit value, replaces the amount field with one in the given currency and
     * with the same change listeners, then writes the saved value into it.
     */
    public void reInitAmount(final PKFCurrency currency) {
        Object oldValue = getAmount().getUnitValue();
        m_amount = new DecimalCurrencyFormatedTextField(currency, true, 10, true);
        m_amount.setErrorCollector(ErrorCollector.getInstance());
        m_amount.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
        m_amount.setPreferredSize(new Dimension(100, 20));
        m_amount.setMinimumSize(new Dimension(100, 20));

        m_amount.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(final DocumentEvent e) {
                if(m_amount.getUnitValue() != null)
                    m_parent.amountChanged((getLineNumber()));
            }

            @Override
            public void insertUpdate(final DocumentEvent e) {
                if(m_amount.getUnitValue() != null)
                    m_parent.amountChanged((getLineNumber()));
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                if(m_amount.getUnitValue() != null)
                    m_parent.amountChanged((getLineNumber()));
            }
        });

        // A null saved value is not copied, so the new field starts with its default content.
        if(oldValue != null) {
            m_amount.setUnitValue(oldValue);
        }
    }

    /**
     * Overwrites the label only when the list has a non-empty entry for this row; otherwise the
     * current text stays. This differs from setLineNumber, which falls back to the default label.
     */
    public void refresh(final Map<Integer, String> userList) {
        if((userList != null) && (userList.size() != 0)) {
            final Object lab = userList.get(getLineNumber());
            if(lab != null) {
                final String userLabel = String.valueOf(lab);
                if(userLabel.length() > 0) {
                    getUserLabel().setText(userLabel);
                }
            }
        }
    }

    /**
     * Disables both fields, creating them first if needed; unLockFields is the inverse.
     */
    public void lockFields() {
        getAmount().setEnabled(false);
        getNumber().setEnabled(false);
    }

    public void unLockFields() {
        getAmount().setEnabled(true);
        getNumber().setEnabled(true);
    }
}
