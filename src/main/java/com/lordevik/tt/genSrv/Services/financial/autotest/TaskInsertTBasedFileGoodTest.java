/*
 * Builds one valid TB file in memory, runs it through TaskInsertTBasedFile and checks that it is
 * acknowledged without error. createFileGoodTB assembles a sale with one product and a mixed card,
 * coin and note payment, wraps it in one batch and one TBasedFile, maps that to the IDL struct and
 * CDR-encodes it into the bytes of a TBasedFileReceived. testProcessGoodFile queues that file on
 * the task built in the constructor, invokes processTask by name, then reads the per-file status
 * and the task's error fields. The task depends on two jMock proxies: an exporter with no
 * expectations and an attribute manager that returns the default currency code.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRByteArrayOutputStream;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertTBasedFile;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileStatus;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedFileMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.jmock.Mock;
import org.jmock.core.matcher.AnyArgumentsMatcher;

public class TaskInsertTBasedFileGoodTest extends TaskTestAbstract {
    /**
     * Built in the constructor rather than in setUp; JUnit 3 creates a new instance per test
     * method, so each test still gets a fresh task and fresh mocks.
     */
    private TaskInsertTBasedFile m_task = null;

    /**
     * File names are this base plus the batch id, for example "tbasedFileName1" for batch 1; the
     * test looks the status up under that exact name.
     */
    private static final String TBASED_FILE_NAME = "tbasedFileName";
    
    /**
     * GregorianCalendar months are zero-based, so 11 is the twelfth month. The fixed times keep
     * the file content the same on every run: FIXED_DATE_2 is one hour after FIXED_DATE_1,
     * FIXED_DATE_3 ten minutes after that, and FIXED_DATE_4 one hour later.
     */
    private static final Timestamp FIXED_DATE_4 = new Timestamp(new GregorianCalendar(2015, 11, 5, 10, 35, 12).getTimeInMillis());
    private static final Timestamp FIXED_DATE_3 = new Timestamp(new GregorianCalendar(2015, 11, 5, 9, 35, 12).getTimeInMillis());
    private static final Timestamp FIXED_DATE_2 = new Timestamp(new GregorianCalendar(2015, 11, 5, 9, 25, 12).getTimeInMillis());
    private static final Timestamp FIXED_DATE_1 = new Timestamp(new GregorianCalendar(2015, 11, 5, 8, 25, 12).getTimeInMillis());

    /**
     * Constructor.
     * 
     * @param name
     *            the test case name
     */
    public TaskInsertTBasedFileGoodTest(String name) throws Exception {
        // m_financialServerTest, m_deviceBC1 and m_deviceBCId1 used in this class are inherited
        // from TaskTestAbstract.
        super(name);

        // mock the IParkObjectExporter, no call is expected
        Mock mockExporter = mock(IParkObjectExporter.class);
        IParkObjectExporter fakeExporter = (IParkObjectExporter) mockExporter.proxy();

        // Mock mockAttributeManager.
        Mock mockAttribManager = mock(IAttributeManager.class);
        // we want the method "getParkCurrencyCodeOfDevice" to return the default val of the currency.
        mockAttribManager.expects(new AnyArgumentsMatcher()).method("getParkCurrencyCodeOfDevice").will(
                returnValue(PKFCurrency.getDefaultInstance().getFrib6CurrencyCode()));
        // get the fake Attribute Manager
        IAttributeManager fakeAttributeManager = (IAttributeManager) mockAttribManager.proxy();

        // set a new task for mapping.
        m_task = new TaskInsertTBasedFile(m_financialServerTest, fakeAttributeManager, fakeExporter);
    }

    /*
     * @see TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    /*
     * @see TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Create a good TB file holding one batch with one sale.
     * @param batchId the batch id
     * 
     * @return TB file
     */
    private TBasedFileReceived createFileGoodTB(int batchId) {


        // Values used to build TBasedFileReceived
        Date openDate = FIXED_DATE_1;
        // Open and close dates are equal, so the batch covers a zero-length interval.
        Date closeDate = FIXED_DATE_1;
        TBasedBatch.TBasedClosingReason closingReason = TBasedBatch.TBasedClosingReason.Duration;
        // cityNumber and pndCode go into both the Sale and the TBasedBatch, so the sale and its
        // batch carry the same values.
        int cityNumber =1111;
        int pndCode = 11;
        int status = 1;
        Date transDate = FIXED_DATE_1;
        Integer transcounter = Integer.valueOf(2);
        Integer chronoId = Integer.valueOf(1);
        Product.ProductType productType = Product.ProductType.PARKING_TICKET;
        Integer productIndex = Integer.valueOf(1);
        Date startDate = FIXED_DATE_2;
        Date endDate =FIXED_DATE_3;
        String tarif = new String("Ppml");
        Date pbsInitialStartingDate = FIXED_DATE_4;
        Integer amount = Integer.valueOf(1000);
        Integer paidDuration = Integer.valueOf(10);
        Integer freeDuration = Integer.valueOf(20);
        Integer user = Integer.valueOf(1);
        String plate = new String("plate");
        String place = new String("12");
        String placeStr = null;
        Integer placeNum = Integer.valueOf(12);
        Integer pbsExtensionCode = Integer.valueOf(432);
        PKFCurrency serverCurrency = null;
        String alphanumId = "alphanumId";
        String custom = null;
        Integer depositNumber = null;
        String origin = new String("origin");
        String pstatus = new String("OK");
        Integer productId = Integer.valueOf(2);
        int parkcode = 1111;
        int depositeNumDevice = 0;
        
        
        
        List<Product> products = new ArrayList<>();
        // Arguments are positional and must follow the Product constructor order; swapping two
        // Integers such as paidDuration 10 and freeDuration 20 would still compile but produce a
        // different record.
        Product product = new Product(productType, 
                        productIndex, 
                       startDate, 
                        endDate, 
                        tarif, 
                        pbsInitialStartingDate,
                       amount, 
                        paidDuration, 
                        freeDuration, 
                        user, 
                        plate, 
                        place, 
                        pbsExtensionCode, 
                        serverCurrency,
                        alphanumId, 
                        custom, 
                        depositNumber, 
                        origin, 
                        pstatus, 
                        productId, 
                        parkcode, 
                        depositeNumDevice, 
                        placeStr, 
                        placeNum,
                        null);
        
    products.add(product);
    
    
    List<CardPayment> cardPayments = new ArrayList<CardPayment>();
    Long cadBankId = 0xFFFFFFFFL;
    CardTypeParams cardType = new CardTypeParams(0, 114, null);
    PKFCurrency paidCurrency = null;
    PKFCurrency cardCurrency = PKFCurrency.getInstance(24);
    Integer cardAmountBefore = 1111;
    Integer cardAmountPaid= 1000;
    Integer cardCityCode = 226;
    String cardSerialNumber = "rtyu";
    String cardPlateNumber = "abcd";
    Integer cardMutizonalCode = 228; 
            
    
    
        
    // The nulls passed in (paidCurrency here, serverCurrency on the product) are part of the
    // tested content.
    CardPayment cardPayment = new CardPayment(cadBankId, cardType, paidCurrency, cardCurrency, cardAmountBefore, cardAmountPaid, cardCityCode, cardSerialNumber, cardPlateNumber, cardMutizonalCode);
    cardPayments.add(cardPayment);
    
    Integer pndCurrencyTotalPaidAmount = 2222;
    Integer quantity1 = 11;
    Integer value1 = 1100;
    String number1 = "2";
    int devise1 = 756;
    Boolean valid = true;
    // Each Channel takes quantity, value, currency, a null, a channel number and the valid flag;
    // the two coin channels are numbered "2" and "3".
    Channel chan1 = new Channel(quantity1, value1, PKFCurrency.getPKFCurrency(devise1), null, number1, valid); 
    Integer quantity2 = 12;
    Integer value2 = 1200;
    String number2 = "3";
    int devise2 = 233;
    Channel chan2 = new Channel(quantity2, value2, PKFCurrency.getPKFCurrency(devise2), null, number2, valid); 
    
    List<Channel> channels1 = new ArrayList<Channel> ();
    channels1.add(chan1);
    channels1.add(chan2);
    
    ChannelPayment coinsChannels = new ChannelPayment(channels1);
    
    // The locals are reused for the note channels. coinsChannels already holds the first two
    // Channel objects through channels1, so reassigning chan1 and chan2 here leaves those objects
    // unchanged.
    quantity1 = 51;
    value1 = 5100;
    number1 = "1";
    devise1 = 985;
    chan1 = new Channel(quantity1, value1, PKFCurrency.getPKFCurrency(devise1), null, number1, valid); 
    quantity2 = 52;
    value2 = 5200;
    number2 = "4";
    devise2 = 946;
    chan2 = new Channel(quantity2, value2, PKFCurrency.getPKFCurrency(devise2), null, number2, valid); 
    
    List<Channel> channels2 = new ArrayList<Channel> ();
    channels2.add(chan1);
    channels2.add(chan2);
    
    ChannelPayment notesChannels = new ChannelPayment(channels2);
    
    // The payment combines the card list, coins and notes, passes null for the three remaining
    // payment kinds, and sets the total to 2222 as given.
    Payment payment = new Payment(cardPayments, coinsChannels, notesChannels, null, null, null,pndCurrencyTotalPaidAmount);
    
    Integer duration = 25;
    String numUnique = "11111100005";
    PKFCurrency currencyServer = null;
    TBasedManagementFields.TBasedErrorContext errorContext = TBasedManagementFields.TBasedErrorContext.initTransaction;
    
    
    
    // Create the sale
    Sale sale = new Sale(m_deviceBC1, chronoId, transcounter ,transDate, products, payment, 
            Integer.valueOf(batchId), currencyServer, errorContext, Integer.valueOf(status),
            duration, valid, numUnique, cityNumber, pndCode, m_deviceBCId1);
    
    
    // File and batch management
        List<TBasedRecord> records = new ArrayList<TBasedRecord>();
        // the sale is added through the raw list type
        ((List) records).add(sale);
       
        // The batch carries the caller's batchId, which the sale also receives, so sale and batch
        // refer to the same batch.
        TBasedBatch batch = new TBasedBatch(openDate, closeDate, closingReason, batchId, cityNumber, pndCode,records);
        
        List<TBasedBatch> batchs = new ArrayList<TBasedBatch>();
        batchs.add(batch);
        
        // The file is built from a singleton list holding the same batch, with version "1.1" and
        // the name TBASED_FILE_NAME plus batchId.
        TBasedFile file = new TBasedFile("1.1", Collections.singletonList(batch), TBASED_FILE_NAME + batchId);
        // Mapping
        TBasedFileMapper mapper = new TBasedFileMapper();
        // A mapping exception is printed and swallowed, which leaves idlFile null for the write
        // below.
        FileTB_t idlFile = null;
        try {
            idlFile = (FileTB_t)mapper.toIdlEntities(file, m_deviceBCId1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
         // The CDR-encoded IDL struct becomes the raw file bytes, the same form a device would
         // send.
         CDRByteArrayOutputStream os = new CDRByteArrayOutputStream();
         FileTB_tHelper.write(os, idlFile);
        
        // The descriptor name must equal the TBasedFile name above; both use TBASED_FILE_NAME plus
        // batchId, and the status lookup in the test relies on that name.
        return new TBasedFileReceived(os.toByteArray(), m_deviceBCId1, new FileDesc_t(FileType_e.TRBASED, TBASED_FILE_NAME + batchId));
    }

    /**
     * Compress the data gzip.
     * 
     * @param data
     *            data to compress
     * @return compressed data
     * @throws IOException
     *             this exception denotes an IO Exception
     */
    public byte[] compress(byte[] data) throws IOException {
        // Helper that gzips a byte array in memory.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Closing the GZIP stream before reading the buffer is required: close flushes the
        // deflater and writes the gzip trailer, so calling toByteArray before close would return
        // an incomplete archive.
        GZIPOutputStream out = new GZIPOutputStream(os);
        out.write(data);
        out.close();
        return os.toByteArray();
    }

    

    public void testProcessGoodFile() throws Exception {
        // create a good tb file
        TBasedFileReceived fileToProcess = createFileGoodTB(1);
        // The batch sender is the same device that is recorded in the sale.
        fileToProcess.setDeviceBatchSender(m_deviceBC1);
        
        // add the created file to the process in ManagerTask
        m_task.addFileToProcess(fileToProcess);

        // processTask is called by name through AccessUtility; one run handles the single queued
        // file.
        AccessUtility.call(m_task, "processTask");
        // get the status of the added file, we expect an ACK status
        TBasedFileStatus endingStatus = m_task.getStatuses().getPndFileStatus(Integer.valueOf("5"), TBASED_FILE_NAME+"1");
        // check the status of the file
        assertEquals(TBasedFileStatus.ACK, endingStatus);
        // A null message, cause, SQL state and permanence flag mean the task recorded no error for
        // this run.
        assertNull(m_task.getMessage()); // the task was ok
        assertNull(m_task.getCause());
        assertNull(m_task.getSqlState());
        assertNull(m_task.isPermanent());
     }
    
}
