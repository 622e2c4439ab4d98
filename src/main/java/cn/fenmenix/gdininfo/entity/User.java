/*
 * Bmob row for an account. The password field holds whatever setPassword receives, and the tests
 * pass the SHA-1 hex of the plain password so that a login query on hashes matches it.
 */
package cn.fenmenix.gdininfo.entity;

import cn.bmob.v3.BmobObject;

/**
 * 用户表
 */
public class User extends BmobObject {
    private String username;
    private String password;
    private String nickname;
    private String userAvatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
