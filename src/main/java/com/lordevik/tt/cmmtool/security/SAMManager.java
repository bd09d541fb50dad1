package com.lordevik.tt.cmmtool.security;

import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/** This class is used to connect, store, and dectect disconnection of SAM Carnot card.<br>
 * <br>
 * Use of SAM card is the following:<br>
 * <br>
 * The entry point is the static method getInstance.
 * <br>
 * The method getCheckedSAMCard <br>
 * checks a connected SAMCard is already in use, if not, <br>
 * a dialog is displayed to select a card reader <br>
*/
public class SAMManager {
    
    private final Logger _log = Logger.getLogger("com.lordevik.tt.cmmtool.security.SAMManager");
    
    private SAMCard _currenrCard = null;
    
    /** Serial number of the Last Connected card */
    private String _lastConnectedCardSN = "";
    
    private String _currentReaderName = Common.getAsString("cmmtool.cardReader.name", "");
    
    private final static String TOOLNAME=getMessage("$Cmmtool");
    
    private LinkedList m_observers = new LinkedList();
    
    private ReaderDelegate m_delegate;
    
    /** Internal class to give access to the JNI card reader.
     * All accesses are synchronized so only one thread uses the card reader at a time.
     */
    private static class ReaderDelegate {
        /**
         * One native accessor per delegate; the synchronized methods keep the card reader to one
         * thread at a time, for each delegate.
         */
        CardReaderAccess _jniAcces = new CardReaderAccess();
        SAMManager _manager;
        
        private ReaderDelegate(SAMManager manager) {
         super();
         this._manager = manager;
        }
        
        synchronized int crypt(byte[] signat) throws InvalidCardException {
          return _jniAcces.crypt(signat);
        }
        
        synchronized int getMappingVersion() throws com.lordevik.tt.cmmtool.security.CardAccessException {
             return _jniAcces.getMappingVersion();
        }
        synchronized String getReaders() {
            return _jniAcces.getReaders();
        }
        synchronized String getSerialNumber(String readerName) throws CardAccessException {
            return _jniAcces.getSerialNumber(readerName);
        }
        synchronized int reset(String reader) throws CardAccessException {
            return _jniAcces.reset(reader);
        }

        synchronized int verifyPIN(String pin) throws InvalidPinException, InvalidCardException {
             return _jniAcces.verifyPIN(pin);
        }
    };
    
    
    private static SAMManager m_singleton = null;
    
    
    private SAMManager() {
    }
    
    /** Unique instance accessor */
    public static SAMManager getInstance() {
        // Lazy creation is not synchronized, so two threads calling this at the same time for the
        // first time could create separate instances.
        if(m_singleton == null) {
            m_singleton = new SAMManager();
            m_singleton.m_delegate = new ReaderDelegate(m_singleton);
        }
        return m_singleton;
    }
    
    /** Connect a card reader through dialog supplied by this class
     * @param parent Parent component of the frame
     * @return a connected card available on the system
     * @throws InvalidCardException if no card can be connected
     */
    private SAMCard connectNewSAMCard(Component parent) throws InvalidCardException {
        //remove previous card
        setSamCard(null, parent);
        SAMCard sam = null;
        String selectedReader = selectReader(_currentReaderName, true, parent);
        String msg = null;
        CardException ex = null;
        // Loops until a card is obtained or no reader is chosen. The string comparison with "" is
        // by reference, so only the literal empty string returned by selectReader stops it.
        while(selectedReader != null && selectedReader != "" && sam == null ) {
            try {
                sam = getCardInReader(selectedReader, parent);
            } catch (CardAccessException e) {
                msg = getMessage("$Cant_acces_card_at")+" " + selectedReader;
                ex = e;
            } catch (InvalidCardException e) {
                msg = getMessage("$Invalid_card_at")+" " + selectedReader;
                ex = e;
            }
            if(msg!= null) {
                _log.log(Level.WARNING, msg, ex);
                this.showErrorDialog(msg, parent);
                //select again a reader
                selectedReader = selectReader(selectedReader, false, parent);
                // The user is asked to continue or cancel until a reader is found; Cancel throws
                // InvalidCardException out of this method, which is the only way out while no
                // reader exists.
                while(selectedReader == null || selectedReader == "" ) {
                    msg="Il y a pas de SAM Carnot connecté.\nInsérez un SAM Carnot valide.";
                    this.showContinueCancelDialog(msg, parent);
                    selectedReader = selectReader(selectedReader, true, parent);
                }
                msg=null;
            }
        }
        _log.info("Selected reader "+selectedReader);
        _log.info("Selected card "+sam);

        // A null reader means none was detected or the selection dialog was cancelled; the stored
        // reader name becomes "" so checkForNotInsertedCards skips the reset.
        if(selectedReader == null) {
            selectedReader = "";
            showWarningDialog(getMessage("$No_reader_selected"), parent);
        } else {
            setSamCard(sam, parent);
        }
        _currentReaderName = selectedReader;
        if(sam == null) {
            throw new InvalidCardException("No available SAMCard");
        }

        return this.getSamCard();
    }
    
    /** Select the current reader from list, return null if no reader available
     */
    private String selectReader(String selectedReader, boolean useDefault, Component parent) {
        String readers[] = getConnectedReaders(parent);
        // With several readers a dialog is shown unless the default reader is in the list; with
        // exactly one, it is taken only when useDefault is set, and "" is returned otherwise so
        // the caller knows no other reader exists.
        if(readers == null || readers.length == 0) {
           showWarningDialog(getMessage("$No_reader_detected"), parent);
           selectedReader = null;
        } else if(readers.length != 1) {
            //select the new reader in the list
            int defReader = indexOfReaderInList(readers, selectedReader);
            if(useDefault && defReader != -1) {
                selectedReader= readers[defReader];
            } else {
                selectedReader = selectReaderFromDialog(readers, defReader, parent);
            }
        }else if(useDefault) {
            selectedReader= readers[0];
        } else {
            //no more readers
            selectedReader = "";
        }
        return selectedReader;
    }
    
    private String[] getConnectedReaders(Component parent) {
        String readers= null;
        String[] result=null;
        //access to readers
        JDialog jd = createWaitingDialog(parent);
        // The waiting dialog is non-modal so this call does not block while the native reader scan
        // runs.
        jd.show();
        readers = m_delegate.getReaders();

        // The native layer returns reader names separated by ';'; null or blank yields an empty
        // array, never null.
        if(readers == null || readers.trim().length() == 0) {
          result = new String[]{};
        } else {
          StringTokenizer st = new StringTokenizer(readers, ";");
          LinkedList lst = new LinkedList();
          while (st.hasMoreTokens()) {
            lst.add(st.nextToken());
          }
          result = (String[])lst.toArray(new String[lst.size()]);
        }
        jd.hide();
        return result;
    }
    
    /** Access to a SAM card of a card reader name
     * if the card is a Carnot card with a pin, a dialog is used y enter the pin code
     */
    private SAMCard getCardInReader(String cardReader, Component parent) throws CardAccessException, InvalidCardException {
        // reset current card
        setSamCard(null, parent);
        int cardType = m_delegate.reset(cardReader);
        // 7: SAM card type
        if(cardType != 7) {
            //card can be unsupported card
           throw  new InvalidCardException("Wrong card type inserted on card reader : " + cardReader);
        }
        //retrieve serial number
        String sn = m_delegate.getSerialNumber(cardReader);
        
        boolean isNewMapping = true;
        
        // old sam allow to apply verify pin one time without password
        int mapping = m_delegate.getMappingVersion();
        // Mapping 0 marks an old card that accepts one PIN verification with an empty PIN, so it
        // is verified here without prompting; a negative mapping means the mapping could not be
        // read.
        if(mapping == 0){
            isNewMapping = false;
            try {
                m_delegate.verifyPIN("");
            } catch (InvalidPinException e) {
                String msg = "Error on verify pin for Old mapping card";
                _log.log(Level.WARNING, msg, e);
                throw new InvalidCardException(msg, e);
            }
        } else if(mapping > 0){
            isNewMapping = true;
        }else {
            throw new CardAccessException("Can't get card Mapping on " + cardReader);
        }
        
       // The card becomes current before the PIN check, so observers receive CONNECT first; a
       // failed check then resets it to null and sends DISCONNECT.
       setSamCard(new SAMCard(cardReader, sn, isNewMapping), parent);
       //check card
       verifyPinWithDialog(getSamCard(), parent);
       
       return getSamCard();
    }
    
    /** Dialog showed when a SAM Card insert is not dectected, only a waiting message.
     */
    private JDialog createWaitingDialog(Component parent) {

        JLabel lab1 = new JLabel( getMessage("$Reader_detection_in_progress") );
        Font f = lab1.getFont();
        lab1.setFont(new Font(f.getName(),Font.BOLD, f.getSize() + 6));
        lab1.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

        // Walks up to the enclosing Frame to own the dialog; if there is none, a new hidden JFrame
        // is used as the owner.
        while (parent != null && !(parent instanceof Frame)) {
            parent = parent.getParent();
        }
        Frame tmp = parent == null ? new JFrame():(Frame) parent;
        JDialog jd = new JDialog(tmp,
                TOOLNAME,
                false // non-modal
        );
        jd.getContentPane().add(lab1);
        jd.pack();
        Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
        // Centres the packed dialog on the screen's centre point.
        center.setLocation(center.getX() - jd.getSize().getWidth()/2, center.getY() - jd.getSize().getHeight()/2);
        jd.setLocation(center);
        return jd;
    }
    
    private String selectReaderFromDialog(String[] readers, int selected, Component parent) {
      if (selected==-1) {
        selected = 0;
      }
      // When the last reader is not in the list, the first reader is preselected. Cancelling the
      // dialog returns null.
      return (String) JOptionPane.showInputDialog(parent, getMessage("$Select_reader"), TOOLNAME,JOptionPane.PLAIN_MESSAGE, null, readers, readers[selected]);
    }
    
    /** return the index of currentReader in list or -1 if not in list
     * */
    private int indexOfReaderInList(String[] readers, String lastReader) {
        int res = -1;

        if(lastReader != null) {
            int i = readers.length;
            // Searches from the end of the list, so if a name appears twice the last occurrence is
            // returned.
            while (i-->0) {
                if(readers[i].equals(lastReader)) {
                    res = i;
                    break;
                }
            }
        }
        return res ;
    }
    
    /* Show a dialog for user for exception */
    private void showErrorDialog(String msg, Component parent) {
        JOptionPane.showConfirmDialog(parent, msg, getMessage("$Cmmtool"), JOptionPane.CLOSED_OPTION, JOptionPane.ERROR_MESSAGE);
        _log.warning(msg);
    }

    /** Show the message in a dialog and log it
     * */
    protected void showWarningDialog(String msg, Component parent) {
        JOptionPane.showConfirmDialog(parent, msg, TOOLNAME, JOptionPane.CLOSED_OPTION, JOptionPane.WARNING_MESSAGE);
        _log.info(msg);
    }

    private void showContinueCancelDialog(String msg, Component parent) throws InvalidCardException {
        Object[] options = {getMessage("$Continue"), getMessage("$Cancel")};
        int rep= JOptionPane.showOptionDialog(parent, msg, TOOLNAME, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
        _log.info(msg);
        if( rep!= JOptionPane.YES_OPTION) {
            setSamCard(null, parent);
            throw new InvalidCardException(msg);
        }
    }    
    
    private void verifyPinWithDialog(SAMCard samForPin, Component parent) throws InvalidCardException {
        if(!samForPin.isPinVerified()) {
            String msg = null;
            // At most three PIN attempts. A blocked card or a cancelled prompt ends the loop at
            // once; an old-mapping card fails on the first wrong PIN.
            for (int i = 0; i < 3; i++) {
                String pin = "";
                if(samForPin.isNewMappingCard()){
                    //prompt password to check if the card is Blocked
                    pin = getTypedPinCode(parent);
                }
                boolean exitForLoop = false;
                if(pin != null) {
                  try {
                    samForPin.verifyPIN(pin);
                    exitForLoop = true;
                    break;
                  } catch (InvalidPinException e1) {
                    // type 1: wrong pin, otherwise the card is blocked
                    if(e1.getType() == 1) {
                       if(!samForPin.isNewMappingCard()){
                           msg = "Error on verify pin for Old mapping card";
                           _log.log(Level.WARNING, msg, e1);
                           throw new InvalidCardException(msg, e1);
                       }
                       msg = getMessage("$Invalid_PIN");
                    } else {
                        msg = getMessage("$Card_Blocked");
                        exitForLoop = true;
                    }
                    showWarningDialog(msg, parent);
                    _log.log(Level.INFO, msg, e1);
                  }
                } else {
                   msg = getMessage("$Card_Check_Canceled");
                   showWarningDialog(msg, parent);
                   exitForLoop = true;
                }
                if(exitForLoop){
                    break;
                }
            }
            // Reached after the attempts run out or the loop exits early; the card is dropped so a
            // card with an unverified PIN is never kept as current.
            if(!samForPin.isPinVerified()) {
                setSamCard(null, parent);
                throw new InvalidCardException("Pin not verified for card:" + samForPin);
            }
        }
    }
        /** prompt a dialog to enter a Password code for Carnot Cards
          * @return the pin code entered or null if canceled
          */
        private String getTypedPinCode(Component parent) {
        String pin = "";
        JPasswordField pssWrdField=new JPasswordField(10);
        Object obj[]={ getMessage("$Enter_PIN"),pssWrdField};
        JOptionPane jop=new JOptionPane(obj, JOptionPane.QUESTION_MESSAGE,JOptionPane.OK_CANCEL_OPTION);
        jop.createDialog(parent, TOOLNAME).show();
        // getValue is null when the dialog is closed without a button; both that and Cancel return
        // null, which callers read as a cancelled prompt.
        Integer retVal = (Integer) jop.getValue();
        if(retVal != null && retVal.intValue() == JOptionPane.OK_OPTION){
            pin = pssWrdField.getText();
        }else {
            pin = null;
        }
        return pin;
    }
    
    private boolean _isNotFirstCall = false;
    private static TranslatableBundle _messages;
    /** Primitive to return a card, ie getSamCard but check it
     * return  a SAMCard or throw an InvalidCardException is a problem on the SAM Card occured
     * @param parent Parent component of the frame
     */
    public synchronized SAMCard getCheckedSAMCard(Component parent) throws InvalidCardException {
        
        String msg = null;
        // On the first call a card is connected without asking. Later calls first ask whether to
        // continue, and Cancel throws.
        if(getSamCard() == null) {
            if(_isNotFirstCall) {
              //already a sam Card used, check if user wants to change it
              msg ="Il y a pas de SAM Carnot connecté";
              showContinueCancelDialog(msg, parent);
            }else {
              _isNotFirstCall = true;
            }
            //force new card selected
            connectNewSAMCard(parent);
        }
        
        SAMCard currentSAM = getSamCard();
        // A card that is no longer reachable is first retried in the same reader; only if that
        // reader cannot be accessed is a full reader selection offered.
        if(currentSAM != null && !currentSAM.isConnected()) {

            _log.info("Can't acces " + currentSAM + ", it could have been reinserted, try to reconnect card");
            msg ="le SAM Carnot a été déconnecté";
            this.showContinueCancelDialog(msg, parent);
            //try to reconnect same card
            SAMCard newCard = null;
            try {
                newCard = getCardInReader(currentSAM.getCardReader(), parent);
            }catch (CardAccessException e1) {
                _log.info("Can't acces card in reader " + currentSAM.getCardReader()+ ", it could have been reinserted in an another reader,"
                         +"propose other readers");
                msg ="Il y a pas de SAM Carnot dans le lecteur " + this._currentReaderName;;
                showContinueCancelDialog(msg, parent);
                newCard = connectNewSAMCard(parent);
                // If connectNewSAMCard returns no card, the caller gets an exception instead of
                // null.
                if(newCard == null) {
                    throw new InvalidCardException("No available SAMCard");
                }
            }
        }
        
        return getSamCard();
      
    }
    
    /** Encrypt the 16 bytes of signat with the card, 8 bytes at a time
     */
    public byte[] encrypt(byte[] signat, SAMCard card) throws InvalidCardException {
        // Each 8-byte half of signat is replaced in place by the card and copied back at the same
        // offset; the halves are processed second first (i = 1, then 0). signat must hold at least
        // 16 bytes, otherwise arraycopy throws.
        byte[] result = new byte[16];
        // Only the card currently held by the manager may be used; an identity comparison, not
        // equals, decides this.
        if(card == this.getSamCard()) {
            byte[] toCrypt = new byte[8];
            int ret = 0;
            int i = 2;
            while(i-->0) {
                System.arraycopy(signat, i*8, toCrypt, 0, 8);
                ret = this.m_delegate.crypt(toCrypt);
                // Any non-zero return from the card aborts the whole encryption; no partial result
                // is returned.
                if(ret != 0) {
                    throw new InvalidCardException("Canot crypt using : " + this.getSamCard());
                }
                System.arraycopy(toCrypt, 0, result, i*8, 8);
            }
            return result;
        } else {
            throw new InvalidCardException( card + " is not the current securiry card:" + this.getSamCard() );
        }
    }
    
    public int verifyPIN(SAMCard card, String pin) throws InvalidPinException, InvalidCardException {
        String pinToVerif = pin;
        // Old-mapping cards are always verified with an empty PIN, whatever pin is passed.
        if(!card .isNewMappingCard() ){
            pinToVerif = "";
        }
        int res = m_delegate.verifyPIN(pinToVerif);
    
        return res ;
    }
    
    /** Check if a card on last reader is stil pluged, if this is the case
     * ask to remove the card
     */
    public void checkForNotInsertedCards(Component parent) {
        if(!_currentReaderName.equals("") ) {
            boolean isOn=false;
            try{
                // A successful reset means a card is still in the last reader, so the user is
                // asked to remove it.
                this.m_delegate.reset(_currentReaderName);
                isOn=true;
            }catch (CardAccessException e) {
                isOn=false;
            }
            if(isOn) {
                showWarningDialog(getMessage("$Remove_Card")+" "+_currentReaderName, parent);
            }
        }
    }
    
    public String getCurrentReaderName() {
        return _currentReaderName;
    }
    
    /** add an observer for SAM Card connection Disconnection, if a card is already connected
     * notify at first time that card connection
     */
    public void addObserver(ISAMObserver obs) {
        // Observers are added only once. A newly added observer immediately receives CONNECT for
        // the current card, and this happens even if it was already registered.
        // take the card lock first, in the same order as setSamCard
        synchronized(lock) {
            synchronized(m_observers) {
                if(!m_observers.contains(obs)) {
                    m_observers.add(obs);
                }
                if(this._currenrCard != null) {
                    obs.readerEvent(new SAMEvent(_currenrCard, SAMEvent.CONNECT));
                }
            }
        }
    }
    
    public void removeObserver(ISAMObserver obs) {
        synchronized(m_observers) {
            m_observers.remove(obs);
        }
    }
    
    /** Notify the sam event to observer, see addObserver for the event type
     * This method is not synchronized, in to helo the thread safe ness on setSamCard
     * All the observed classe must be thread safe too, or all must be part of setSamCard
     */
    protected void notifySAMEvent(SAMCard card, SAMEvent.EventType type) {
        SAMEvent evt = new SAMEvent(card, type);
        if(_log.isLoggable(Level.INFO)) {
          _log.info(" notifySAMEvent : " + evt);
        }
        
        // Observers are copied under their lock and called outside it, so an observer may add or
        // remove observers during the callback without a ConcurrentModificationException.
        if(m_observers.size() > 0) {
            //copy ob observers to avoid synchronisation problem
            ISAMObserver[] obss;
            int i;
            synchronized(m_observers) {
              obss= (ISAMObserver[]) m_observers.toArray(new ISAMObserver[m_observers.size()]);
              i = 0;
            }
            for(i = 0; i < obss.length; i++) {
                obss[i].readerEvent(evt);
            }
        }
    }
    
    
    /**
     * The bundle is created lazily and without synchronization; TOOLNAME calls this method during
     * class initialization.
     */
    protected static String getMessage(String key) {
        if(_messages == null) {
            _messages = new TranslatableBundle(SAMManager.class);
        }
        return _messages.getMessage(key);
    }
    
    /* the lock to protect the _currenrCard read and witre access */
    private Object lock = new Object();
    /**
     * Getter for property _currenrCard.
     * @return Value of property _currenrCard.
     */
    protected SAMCard getSamCard() {
        synchronized(lock) {
          return _currenrCard;
        }
    }    
    
    /**
     * Setter for property _currenrCard.
     * If the last card sn is different from current insertion card sn,
     *  a message is show to warn the user.
     * @param card The new value of the property.
     * @param parent The component that call this method in case of userInteraction,
     * null if no user interaction needed
     */
    protected void setSamCard(SAMCard card, Component parent) throws InvalidCardException {
        synchronized (lock) {
            // Events fire only when the card identity changes; setting the same card again sends
            // nothing.
            if(this._currenrCard != card) {
                if(this._currenrCard != null) {
                    notifySAMEvent(_currenrCard, SAMEvent.DISCONNECT);
                }
                if(card != null) {
                    String sn = card.getSerialNumber();
                     //check if not the first insert, and not the same card has been reinserted
                     if(_lastConnectedCardSN != null && !_lastConnectedCardSN.equals("") && !_lastConnectedCardSN.equals(sn)) {
                        String msg = "SAM Carnot SN = " + _lastConnectedCardSN + "\n      remplacé par"
                                    +"\nSAM Carnot SN = " + sn;
                        showContinueCancelDialog(msg, parent);
                     }
                     // This records the time of the connection, not of a disconnection;
                     // getLastDisconectionTime returns this value.
                     _lastConnectedCardSN = sn;
                     _lastDisconectionTime = System.currentTimeMillis();
                     notifySAMEvent(card, SAMEvent.CONNECT);
                }
            }
            this._currenrCard = card;
        }
    }
    
    
    private long _lastDisconectionTime = 0;
    
    /**
     * Time of the last card connection, in milliseconds.
     */
    public long getLastDisconectionTime() {
        return _lastDisconectionTime;
    }
    
    protected boolean isCardConnected(SAMCard card) {
        boolean connected = true;
        // Only the current card is probed by reading its serial number; any other card is reported
        // as connected without a check.
        if(card == this._currenrCard) {
            try {
               this.m_delegate.getSerialNumber(card.getCardReader());
            } catch (CardAccessException e) {
               connected = false;
            }
        } 
        return connected;
        
    }
    
}
