/*
 * Title button kind; onShowTitleButton accepts it but never reads it.
 */
package cn.com.talvonia.servyouzhuhai.comon.base.title;

public enum TitleType {
    IMG
}
