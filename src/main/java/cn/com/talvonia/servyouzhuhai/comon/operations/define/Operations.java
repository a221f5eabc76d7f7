/*
 * Single-method contract for an action run through doOperations().
 */
package cn.com.talvonia.servyouzhuhai.comon.operations.define;

public interface Operations {
    void doOperations();
}
