/*
 * Declares one callback per concrete indicator class, so a visitor implementation can handle each
 * kind of indicator through a parameter already typed as that class, with no casting.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * Visitor interface for indicator type resolution.
 * 
 *
 */
public interface IIndicatorVisitor {
    /**
     * Every implementation must provide all fourteen methods, so adding an indicator class means
     * adding a method here and in each visitor.
     */
    void visitAcIndicator(AcIndicator cellIndicator);
    void visitBatteryIndicator(BatteryIndicator cellIndicator);
    void visitCellIndicator(CellIndicator cellIndicator);
    void visitGsmIndicator(GsmIndicator cellIndicator);
    void visitLastCommIndicator(LastCommIndicator cellIndicator);
    void visitBankNotesIndicator(BankNotesIndicator cellIndicator);
    void visitChecksIndicator(ChecksIndicator cellIndicator);
    void visitCoinsIndicator(CoinsIndicator cellIndicator);
    void visitPrinterIndicator(PrinterIndicator cellIndicator);
    void visitCardInsertionIndicator(CardInsertionIndicator cellIndicator);

    void visitLastCoinColIndicator(LastCoinColIndicator last);
    void visitLastNoteColIndicator(LastNoteColIndicator last);
    void visitLastCardColIndicator(LastCardColIndicator last);
    void visitLastCheckColIndicator(LastCheckColIndicator last);
}
