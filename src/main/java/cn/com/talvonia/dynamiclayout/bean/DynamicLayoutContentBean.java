/*
 * Holds an item's ID, URL and extra-info string. All three are set once in the constructor and
 * only read afterwards. MainActivity builds one to hand to DynamicClickManager.
 */
package cn.com.talvonia.dynamiclayout.bean;

/**
 * 动态布局的一个条目
 */
public class DynamicLayoutContentBean {
    private final String itemID;
    private final String url;
    private final String extraInfo;

    public DynamicLayoutContentBean(String itemID, String url, String extraInfo) {
        this.itemID = itemID;
        this.url = url;
        this.extraInfo = extraInfo;
    }

    public String getItemID() {
        return itemID;
    }

    public String getUrl() {
        return url;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
