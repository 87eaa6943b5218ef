/*
 * Plain holder for three integers (paper type, print type and remaining paper count), read and
 * written only through getters and setters, with no checks on their range.
 */
package com.xy.domes.app.bean;

public class PrintInfoBean {

    private int paperType;
    private int printType;
    private int surplusPaperNum;

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public int getSurplusPaperNum() {
        return surplusPaperNum;
    }

    public void setSurplusPaperNum(int surplusPaperNum) {
        this.surplusPaperNum = surplusPaperNum;
    }
}
