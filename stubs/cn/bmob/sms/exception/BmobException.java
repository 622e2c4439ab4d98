/*
 * Stand-in for the Bmob SMS SDK (not served here): codes are delivered to the log instead of a phone.
 */
package cn.bmob.sms.exception;

public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
