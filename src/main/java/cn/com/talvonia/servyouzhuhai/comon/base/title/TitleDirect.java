/*
 * Side for the title button; only LEFT is treated specially.
 */
package cn.com.talvonia.servyouzhuhai.comon.base.title;

public enum TitleDirect {
    LEFT, RIGHT
}
