/*
 * JSON shape of the stored VAT declaration record, which Gson fills by the field names tag,
 * timestamp and data.
 */
package cn.com.talvonia.servyouzhuhai.comon.operations.bean;

/**
 * 增值税申报数据
 */
public class VATDeclareRequestBean {
    public String tag;
    public String timestamp;
    public String data;

    public String getTag() {
        return tag;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
