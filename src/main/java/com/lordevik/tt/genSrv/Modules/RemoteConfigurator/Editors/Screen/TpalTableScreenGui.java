/*
 * Builds the Swing panel that edits a TpalTariffScreenFiles configuration as a table, with one row
 * per language, column 0 holding a language combo box and column j holding the image file of user
 * j. Two spinner panels set the number of users and of languages. Each spinner change resizes the
 * shared m_filesConfig, rebuilds the per-row combo renderers and editors, then replaces the table
 * model with one read back from the configuration. Choosing a language in a combo or a file
 * through a right click also writes into m_filesConfig before the model is rebuilt, while typed
 * paths are stored when cell editing stops. Editing and all mouse handling work only after
 * setEnabled(true).
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Screen specific GUI for TPAL 10users Tariffs.
 */
public class TpalTableScreenGui extends TpalScreenGui
{
    private static final long serialVersionUID = -947470515666940613L;

    private static final String I18N_USERS_COUNT = "gui.usersCount";
    private static final String I18N_LANG_COUNT = "gui.langCount";
    private static final String I18N_LANGUAGE = "gui.language";
    private static final String I18N_USER = "gui.user";
    private static final String I18N_FILE = "gui.file";

    /**
     * Upper bound of the language-count spinner; main() also passes it as the demo's maximum user
     * count.
     */
    private static final int MAX_NEOPS_LANGS = 6;

    /**
     * One DefaultCellEditor per language row, indexed by row and wrapping the combo box at the
     * same index of m_langRenderer; updateRendererAndEditors rebuilds both lists together.
     */
    private ArrayList<DefaultCellEditor> m_langEditors = new ArrayList<DefaultCellEditor>();
    /**
     * One combo box per language row, used as that row's renderer and, through m_langEditors, as
     * its editor; refreshLangagesList replaces their models in row order.
     */
    private ArrayList<JComboboxRenderer> m_langRenderer = new ArrayList<JComboboxRenderer>();
    private TpalTariffScreenFiles m_filesConfig;
    private JTable m_table;
    private FieldsNumberPanel m_usersNbPanel;
    private FieldsNumberPanel m_langagesNbPanel;
    /**
     * Upper limit of the users spinner; when it is 1 the users spinner is not shown and the file
     * column gets the file label instead of numbered user titles.
     */
    private int m_maxUsersCount = 1;
    /**
     * Set only by setEnabled; while false, getCellEditor returns null and the table drops all
     * mouse events.
     */
    private boolean m_enabled;
    /**
     * Notified with a null event when a file path is chosen or a key is typed in a file cell.
     */
    private ActionListener m_actionListener;

    /**
     * Stand-alone demo showing the panel in a frame with 3 languages of 4 users each.
     */
    public static void main(final String[] args) throws Exception
    {
        TpalTariffScreenFiles filesConfig = TpalTableScreenGui.createNewDefaultFiles(4, 3);

        JFrame frame = new JFrame();
        TpalTableScreenGui tariffGUI =
            new TpalTableScreenGui(filesConfig,
                                   new TranslatableBundle(),
                                   MAX_NEOPS_LANGS,
                                   new ActionListener()
                                   {
                                       @Override
                                       public void actionPerformed(final ActionEvent e)
                                       {
                                       }
                                   },
                                   480,
                                   800);
        tariffGUI.setEnabled(true);
        frame.getContentPane().add(tariffGUI);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    private static TpalTariffScreenFiles createNewDefaultFiles(final int userNumb, final int langNumber)
                                                                                              throws Exception
    {
        // Passes four language codes and the field name s_defaultLangages to
        // AccessUtility.setStaticField before the loop reads getDefaultLanguages(); langNumber
        // must not exceed the length of that array, or the indexing fails.
        AccessUtility.setStaticField(TpalTariffScreenFiles.class,
                                     new String[] { "fr", "en", "de", "ro" },
                                     "s_defaultLangages");
        TpalTariffScreenFiles myFiles = new TpalTariffScreenFiles();

        for (int langIndex = 0; langIndex < langNumber; langIndex++)
        {
            TpalTableScreenGui.addLang(myFiles, TpalTariffScreenFiles.getDefaultLanguages()[langIndex],
                                       "monFichier", userNumb);
        }
        return myFiles;
    }

    private static void addLang(final TpalTariffScreenFiles myFiles, final String lang,
                                final String fileName, final int userNumb)
    {
        ArrayList<String> usersList = new ArrayList<String>();

        for (int i = 0; i < userNumb; i++)
        {
            usersList.add("d:\\Temp\\transactionsNew.gif");
            // Users are numbered from 1, matching the table column that shows them, and every user
            // of the language gets the same path.
            myFiles.addFile(lang, (i + 1), "d:\\Temp\\transactionsNew.gif");
        }
    }

    public TpalTableScreenGui(final TpalTariffScreenFiles filesConfig,
                              final TranslatableBundle i18n,
                              final int maxUsersCount,
                              final ActionListener actionListener,
                              final int imageHeight,
                              final int imageWidth)
    {
        // Delegates with noresize set to false.
        this(filesConfig, i18n, maxUsersCount, actionListener, imageHeight, imageWidth, false);
    }

    public TpalTableScreenGui(final TpalTariffScreenFiles filesConfig,
                              final TranslatableBundle i18n,
                              final int maxUsersCount,
                              final ActionListener actionListener,
                              final int imageHeight,
                              final int imageWidth,
                              final boolean noresize)
    {
        super(i18n, imageHeight, imageWidth, noresize);
        // These fields must be set before createTable, because building the table reads
        // m_filesConfig and m_maxUsersCount, and the column titles use m_i18n.
        m_actionListener = actionListener;
        m_maxUsersCount = maxUsersCount;
        m_filesConfig = filesConfig;
        m_table = createTable(filesConfig);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Built even when not shown, since the spinner listener reads its value and setEnabled
        // calls it; SpinnerNumberModel rejects a start value outside 1..m_maxUsersCount, so the
        // configuration must already respect that range.
        m_usersNbPanel =
            new FieldsNumberPanel(TpalTableScreenGui.I18N_USERS_COUNT, m_filesConfig.getUsersNumber(), 1,
                                  m_maxUsersCount);
        if (m_maxUsersCount > 1)
        {
            add(m_usersNbPanel);
        }
        // Same range rule for languages: the configured count must lie between 1 and
        // MAX_NEOPS_LANGS.
        m_langagesNbPanel =
            new FieldsNumberPanel(TpalTableScreenGui.I18N_LANG_COUNT, m_filesConfig.getLangagesNumber(),
                                  1, TpalTableScreenGui.MAX_NEOPS_LANGS);
        add(m_langagesNbPanel);
        add(Box.createVerticalStrut(15));
        add(new JScrollPane(m_table));
    }

    /**
     * Creates a JTable whose editors, renderers and mouse handling are overridden per cell, then
     * fills it with a model built from the configuration.
     */
    private JTable createTable(final TpalTariffScreenFiles filesConfig)
    {
        JTable table = new JTable()
        {
            @Override
            public TableCellEditor getCellEditor(final int row, final int column)
            {
                // Returning null makes JTable refuse to start editing, which keeps a disabled
                // panel read-only.
                if (!m_enabled)
                {
                    return null;
                }

                TableCellEditor ret;
                // Column 0 reuses the row's prebuilt combo editor; file columns get a fresh
                // FileCellEditor bound to this row and column, the column index serving as the
                // user number.
                if (column == 0)
                {
                    ret = m_langEditors.get(row);
                }
                else
                {
                    ret = new FileCellEditor(row, column);
                }
                return ret;
            }

            @Override
            public TableCellRenderer getCellRenderer(final int row, final int column)
            {
                TableCellRenderer ret = null;
                if (column == 0)
                {
                    ret = m_langRenderer.get(row);
                }
                else
                {
                    // JTable looks the renderer up when painting a cell, so each paint checks the
                    // file and reads the image from disk again.
                    String filePath = m_filesConfig.getUser(row, column);
                    // Missing or empty paths go to getRendererWhenPathDoesNotExists, which shows
                    // either a button or the path in a text field.
                    if (!(new File(filePath)).exists())
                    {
                        ret = getRendererWhenPathDoesNotExists(filePath);
                    }
                    else
                    {

                        try
                        {
                            final BufferedImage buffImage = ImageIO.read(new File(filePath));

                            // ImageIO.read returns null when no installed reader accepts the file,
                            // and that case falls back to the default renderer.
                            if (buffImage != null)
                            {
                                // The renderer will not resize the picture so we load it in an image

                                ret = new TableCellRenderer()
                                {
                                    @Override
                                    public Component getTableCellRendererComponent(final JTable theTable,
                                                                                   final Object value,
                                                                                   final boolean isSelected,
                                                                                   final boolean hasFocus,
                                                                                   final int theRow,
                                                                                   final int theCol)
                                    {
                                        JLabel retLabel = new JLabel();

                                        Image image = null;
                                        ImageIcon icon = new ImageIcon(buffImage);
                                        image = icon.getImage();

                                        // resize to 140 pixels wide, keeping the aspect ratio
                                        image = image.getScaledInstance(140, -1, Image.SCALE_DEFAULT);

                                        // With the width fixed at 140, a 288 by 288 image shows as
                                        // 140 by 140 and an 800 by 480 one as 140 by 84; the label
                                        // ignores the cell value and the selection state.
                                        retLabel = new JLabel(new ImageIcon(image));
                                        return retLabel;
                                    }
                                };
                            }
                            else
                            {
                                ret = super.getCellRenderer(row, column);
                            }
                        }
                        catch (Exception e)
                        {
                            // Read errors are only logged, and the cell falls back to the default
                            // renderer.
                            ApplicationContext.debug(Log.EXCEPTION.getMask(),
                                                     "Exception in : " + this + " Unable to display the image "
                                                         + filePath + " => " + e.getMessage());
                            ret = super.getCellRenderer(row, column);
                        }
                    }
                }
                return ret;
            }

            @Override
            protected void processMouseEvent(final MouseEvent e)
            {
                // When disabled, super.processMouseEvent is skipped as well, so no click,
                // selection or mouse-started edit reaches the table.
                if (m_enabled)
                {
                    // A right click on a cell opens the file chooser on that cell's current path.
                    if ((e.getID() == MouseEvent.MOUSE_CLICKED) && SwingUtilities.isRightMouseButton(e))
                    {
                        int selectedRow = m_table.rowAtPoint(e.getPoint());
                        int selectedColumn = m_table.columnAtPoint(e.getPoint());

                        if ((selectedColumn >= 0) && (selectedRow >= 0))
                        {
                            String filePath =
                                processFileSelection(m_filesConfig.getUser(selectedRow, selectedColumn));
                            // A cancelled dialog returns null; a chosen path is kept only if
                            // isImageFormatAcceptable accepts it.
                            if ((filePath != null) && (isImageFormatAcceptable(filePath)))
                            {
                                // The column index serves as the user number, since column 0 holds
                                // the language.
                                m_filesConfig.setFile(m_filesConfig.getLang(selectedRow), selectedColumn,
                                                      filePath);
                                // The listener receives a null event, so it must not read from it.
                                m_actionListener.actionPerformed(null);
                            }

                            // refresh the table
                            setModel(new DefaultTableModel(createTableDataFromConfig(), createColumnNames()));
                        }
                    }
                    // Passed on for every mouse event while enabled, so left clicks still select
                    // cells and start editing.
                    super.processMouseEvent(e);
                }
            }
        };
        // Fills m_langRenderer and m_langEditors, which getCellRenderer and getCellEditor index by
        // row, so they hold one entry per configured language before the table is painted.
        updateRendererAndEditors(table);
        // rows => languages, columns => users
        Object[][] data = createTableDataFromConfig();
        String[] columnNames = createColumnNames();
        DefaultTableModel model = new DefaultTableModel(data, columnNames);
        table.setModel(model);
        // Adds 45 pixels to the default row height to leave room for the images scaled to 140
        // pixels wide.
        table.setRowHeight(table.getRowHeight() + 45);
        // Single cells are selected, never whole rows or columns.
        table.setCellSelectionEnabled(true);
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        return table;
    }

    /**
     * @param filePath
     *            the filePath to display in the renderer
     * @return if the filepath is not empty : a renderer showing a TextField with this filepath,<br>
     *         if the filepath is empty : a renderer showing a button
     */
    private TableCellRenderer getRendererWhenPathDoesNotExists(final String filePath)
    {
        TableCellRenderer ret;

        // Null and empty paths, as for a user without a file, show a "..." button; any other
        // missing path is shown as text so the user can see what was set.
        if ((filePath == null) || (filePath.length() == 0))
        {
            ret = new TableCellRenderer()
            {
                @Override
                public Component getTableCellRendererComponent(final JTable table,
                                                               final Object value,
                                                               final boolean isSelected,
                                                               final boolean hasFocus,
                                                               final int row,
                                                               final int column)
                {
                    return new JButton("...");
                }
            };
        }
        else
        {
            ret = new TableCellRenderer()
            {
                @Override
                public Component getTableCellRendererComponent(final JTable table,
                                                               final Object value,
                                                               final boolean isSelected,
                                                               final boolean hasFocus,
                                                               final int row,
                                                               final int column)
                {
                    JTextField txtField = new JTextField(filePath);
                    txtField.addActionListener(m_actionListener);
                    return txtField;
                }
            };
        }
        return ret;
    }

    /**
     * Rebuilds one combo box and one editor per configured language in the configuration's
     * iteration order, so list index equals table row; it must run whenever the language count
     * changes, because the table looks these up by row.
     */
    protected void updateRendererAndEditors(final JTable table)
    {
        int langIndex = 0;
        m_langRenderer.clear();
        m_langEditors.clear();

        // new comboBox required => no same langagesList for different comboBox
        for (final Iterator<String> iterator = m_filesConfig.getLangages().iterator(); iterator.hasNext();)
        {
            // init comboBox renderer
            final String usedLangage = iterator.next();
            // Items are the default languages used by no row, followed by this row's own language.
            final List<String> langagesList = createLangagesList(usedLangage);
            final JComboboxRenderer comboBox =
                new JComboboxRenderer(langagesList.toArray(new String[langagesList.size()]), langIndex++);
            // Selected before the listener is attached, so this initial selection never reaches it
            // and m_lastValue stays null.
            comboBox.setSelectedItem(usedLangage);

            comboBox.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(final ItemEvent e)
                {
                    // A selection change fires DESELECTED for the old item, then SELECTED for the
                    // new one. Example: changing fr to de on a fresh combo, the first event
                    // carries fr while m_lastValue is null, so fr is only recorded; the second
                    // carries de, which differs from fr, so changeLanguage gets de and fr.
                    if ((e.getItem() != null) && !e.getItem().toString().equals(comboBox.getLastValue()))
                    {
                        if (comboBox.getLastValue() != null)
                        {
                            m_filesConfig.changeLanguage(e.getItem().toString(), comboBox.getLastValue());
                            // Every row's list is rebuilt because the set of unused languages has
                            // changed, then the model is reloaded so the rows match the
                            // configuration.
                            refreshLangagesList();
                            table.setModel(new DefaultTableModel(createTableDataFromConfig(),
                                                                 createColumnNames()));
                        }
                        // Recorded on every differing event, including the first, so the next
                        // change knows the previous language.
                        comboBox.setLastValue(e.getItem().toString());
                    }
                }
            });

            m_langRenderer.add(comboBox);

            // The same combo box instance is the row's renderer and, through this editor, its
            // editor.
            m_langEditors.add(new DefaultCellEditor(comboBox));
        }

        // Gives each new combo a fresh model with the same items and selection.
        refreshLangagesList();
    }

    /**
     * @return the selected file.<br>
     *         It is responsability of the caller to check its extension!
     */
    private String processFileSelection(final String currentFilePath)
    {
        String ret = null;
        try
        {
            // The chooser instance is shared, so earlier filters are cleared and only the TPAL
            // extension filter is offered.
            JSingleFileChooser jfc = JSingleFileChooser.getInstance();

            jfc.resetChoosableFileFilters();
            jfc.setAcceptAllFileFilterUsed(false);
            jfc.addChoosableFileFilter(new TpalFileFilter(RemoteConfigurator.getTpalExtensionFiles()));

            jfc.setCurrentDirectory(new File(currentFilePath));
            jfc.setSelectedFile(new File(currentFilePath));
            int result = jfc.showOpenDialog(MainFrame.getMainFrame());
            // Any other result, or any exception while showing the dialog, leaves the result null.
            if (result == JFileChooser.APPROVE_OPTION)
            {
                File file = jfc.getSelectedFile();
                ret = file.getAbsolutePath();
            }
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * Replaces each combo's model so its items match the languages currently in use;
     * m_langRenderer must hold an entry for each configured language, in the same order.
     */
    private void refreshLangagesList()
    {
        int i = 0;

        for (String lang : m_filesConfig.getLangages())
        {
            final List<String> langs = createLangagesList(lang);
            final DefaultComboBoxModel model = new DefaultComboBoxModel(langs.toArray(new String[langs.size()]));
            model.setSelectedItem(lang);
            m_langRenderer.get(i++).setModel(model);
        }
    }

    private List<String> createLangagesList(final String usedLangage)
    {
        Set<String> usedLangages = m_filesConfig.getLangages();
        List<String> unusedLangages =
            new ArrayList<String>(Arrays.asList(TpalTariffScreenFiles.getDefaultLanguages()));

        // Example: with defaults fr, en, de, ro and languages fr and en in use, the list for the
        // en row becomes de, ro, en.
        unusedLangages.removeAll(usedLangages);

        List<String> langagesList = new ArrayList<String>(unusedLangages);
        // The row's own language is added last so it stays selectable although it is in use.
        langagesList.add(usedLangage);

        return langagesList;
    }

    /**
     * One title per user plus the language column; when m_maxUsersCount is 1 only index 1 gets a
     * title and any further entries stay null.
     */
    private String[] createColumnNames()
    {
        String[] columnNames = new String[m_filesConfig.getUsersNumber() + 1];

        columnNames[0] = m_i18n.getMessage(TpalTableScreenGui.I18N_LANGUAGE);
        if (m_maxUsersCount > 1)
        {
            for (int i = 1; i <= m_filesConfig.getUsersNumber(); i++)
            {
                // Each title is the user label followed by the number that also serves as the
                // column's user number.
                columnNames[i] = m_i18n.getMessage(TpalTableScreenGui.I18N_USER) + i;
            }
        }
        else
        {
            columnNames[1] = m_i18n.getMessage(TpalTableScreenGui.I18N_FILE);
        }
        return columnNames;
    }

    /**
     * Row i holds the i-th language in the configuration's iteration order, with its user paths
     * from column 1 on; a user list longer than getUsersNumber() overflows the row, and a shorter
     * one leaves null cells.
     */
    private Object[][] createTableDataFromConfig()
    {
        // rows => languages, columns => users
        Object[][] data = new Object[m_filesConfig.getLangagesNumber()][m_filesConfig.getUsersNumber() + 1];

        Iterator<String> langIterator = m_filesConfig.getLangages().iterator();
        for (int i = 0; i < m_filesConfig.getLangagesNumber(); i++)
        {
            String lang = langIterator.next();
            data[i][0] = lang;
            int userIndex = 1;
            for (String user : m_filesConfig.getUsers(lang))
            {
                data[i][userIndex++] = user;
            }
        }
        return data;
    }

    /**
     * Combo box used both as renderer and editor of the language cells.
     */
    public class JComboboxRenderer extends JComboBox
        implements TableCellRenderer
    {
        private static final long serialVersionUID = 1L;
        private int m_langIndex; // to identifiate the combo box inside others
        private String m_lastValue; // to be aware of the previous selected value

        public JComboboxRenderer(final String[] items, final int langIndex)
        {
            super(items);
            m_langIndex = langIndex;
            // Entries are drawn by MyComboBoxContentRenderer as centered labels.
            setRenderer(new MyComboBoxContentRenderer());
        }

        public void setLastValue(final String lastValue)
        {
            m_lastValue = lastValue;
        }

        public String getLastValue()
        {
            return m_lastValue;
        }

        /**
         * Gives back the combo box itself, whatever the selection and focus state.
         */
        @Override
        public Component getTableCellRendererComponent(final JTable table,
                                                       final Object value,
                                                       final boolean isSelected,
                                                       final boolean hasFocus,
                                                       final int row,
                                                       final int column)
        {
            return this;
        }

        public int getlangIndex()
        {
            return m_langIndex;
        }

        @Override
        public String toString()
        {
            return "Selected=" + getSelectedItem() + " LastValue=" + m_lastValue + " LangIndex=" + m_langIndex;
        }
    }

    /**
     * Renders the combo box entries as centered labels showing the value text.
     */
    class MyComboBoxContentRenderer extends JLabel
        implements ListCellRenderer
    {
        private static final long serialVersionUID = 1L;

        public MyComboBoxContentRenderer()
        {
            // Opaque, so the label paints its own background.
            setOpaque(true);
            setHorizontalAlignment(CENTER);
            setVerticalAlignment(CENTER);
        }

        @Override
        public Component getListCellRendererComponent(final JList list,
                                                      final Object value,
                                                      final int index,
                                                      final boolean isSelected,
                                                      final boolean cellHasFocus)
        {
            // For index -1, which JComboBox uses for its closed display, the text stays as the
            // previous call left it, and selection colors are never applied.
            if ((value != null) && (index >= 0))
            {
                setText(value.toString());

            }
            return this;
        }
    }

    /**
     * Panel with a label and a spinner editing the number of languages or the number of users
     */
    class FieldsNumberPanel extends JPanel
    {
        JSpinner m_spinner;

        public FieldsNumberPanel(final String i18nLabel, final int value, final int min, final int max)
        {
            add(m_i18n.translate(new JLabel(i18nLabel)));
            m_spinner = new JSpinner(new SpinnerNumberModel(value, min, max, 1));

            m_spinner.addChangeListener(new ChangeListener()
            {
                @Override
                public void stateChanged(final ChangeEvent e)
                {
                    // Reads both spinners whichever one changed, so the configuration is resized
                    // to the current user and language counts together.
                    m_filesConfig.changeSize(m_usersNbPanel.getValue(), m_langagesNbPanel.getValue());
                    // Renderers and editors are rebuilt before the model, because the new model
                    // may have a different number of rows and they are looked up by row.
                    updateRendererAndEditors(m_table);
                    m_table.setModel(new DefaultTableModel(createTableDataFromConfig(), createColumnNames()));
                }
            });
            add(m_spinner);
        }

        protected int getValue()
        {
            // A SpinnerNumberModel built from int values holds Integer values, so the cast holds.
            return ((Integer)m_spinner.getModel().getValue()).intValue();
        }

        /**
         * Overriden to add JSpinner
         */
        @Override
        public void setEnabled(final boolean enabled)
        {
            super.setEnabled(enabled);
            // The spinner is a separate component, so disabling only the panel would leave it
            // active.
            m_spinner.setEnabled(enabled);
        }
    }

    /**
     * Editor of a file path cell, started with a single click.
     */
    class FileCellEditor extends DefaultCellEditor
    {
        /**
         * Row index of the language; getLang turns it back into a language code when the edit is
         * committed.
         */
        private int m_langIndex;
        private int m_userIndex;

        /**
         * colum is the table column, which equals the user number because column 0 holds the
         * language.
         */
        public FileCellEditor(final int langIndex, final int colum)
        {
            super(new JTextField()
            {
                // this code is specific of the filePath text input. It should not be polluting the other edit method calling this kind of cell editor
                @Override
                protected void processKeyEvent(final KeyEvent e)
                {
                    super.processKeyEvent(e);
                    // Runs for each key event, pressed, typed and released, after the field has
                    // handled it, so the listener hears of edits before they are committed.
                    m_actionListener.actionPerformed(null);
                }
            });
            // A single click starts editing instead of the text field editor's default double
            // click.
            this.setClickCountToStart(1);
            m_langIndex = langIndex;
            m_userIndex = colum;
        }

        /**
         * check if image file is useable. <br>
         * @return false if the image is not available
         */
        @Override
        public boolean stopCellEditing()
        {
            boolean ret = false;
            // A rejected path returns false, which keeps the editor open and writes nothing; the
            // path is stored only when the base class also ends editing.
            if (isImageFormatAcceptable((String)this.getCellEditorValue()))
            {
                ret = super.stopCellEditing();
                if (ret)
                {
                    // Written after the table model has taken the value, so the table and the
                    // configuration agree.
                    m_filesConfig.setFile(m_filesConfig.getLang(m_langIndex), m_userIndex,
                                          (String)this.getCellEditorValue());
                }
            }
            return ret;
        }
    }

    /**
     * Overriden to enable change languages and users
     */
    @Override
    public void setEnabled(final boolean enabled)
    {
        // m_enabled gates getCellEditor and the table's mouse handling, and both spinners are
        // switched along with it.
        super.setEnabled(enabled);
        m_enabled = enabled;
        m_langagesNbPanel.setEnabled(enabled);
        m_usersNbPanel.setEnabled(enabled);
    }
}
