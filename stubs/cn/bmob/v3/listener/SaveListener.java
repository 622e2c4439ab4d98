/*
 * Stand-in for the Bmob cloud SDK (not served here): the cloud tables live in this process.
 */
package cn.bmob.v3.listener;

public abstract class SaveListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
