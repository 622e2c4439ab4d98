/*
 * Immutable message carrying the new login state, posted through EventBus: false means logged out.
 */
package cn.fenmenix.gdininfo.listener;

/**
 * 登录状态改变的事件，经EventBus发送
 */
public class LoginEvent {
    private final boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
