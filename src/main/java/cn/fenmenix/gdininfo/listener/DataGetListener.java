/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package cn.fenmenix.gdininfo.listener;

public interface DataGetListener {
    void onDataGotListener();


}
