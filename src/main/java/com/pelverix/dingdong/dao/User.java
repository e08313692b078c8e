/*
 * Plain entity for the logged-in user, stored in the USER table by UserDao. Because Gson fills it
 * by field name, renaming a field changes both the JSON key it is read from and, through UserDao's
 * getters and setters, which column it goes to.
 */
package com.pelverix.dingdong.dao;

/**
 * The logged-in user; also the Gson target of the login and user-info replies.
 */
public class User {
    /**
     * Primary key of the USER row; UserDao binds it only when not null, and every other field is a
     * nullable String.
     */
    private Long id;
    private String useridauthcode;
    private String mobile;
    private String nickname;
    private String avatar;
    private String sex;

    public User() {
    }

    public User(Long id, String useridauthcode, String mobile, String nickname, String avatar, String sex) {
        this.id = id;
        this.useridauthcode = useridauthcode;
        this.mobile = mobile;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUseridauthcode() {
        return useridauthcode;
    }

    public void setUseridauthcode(String useridauthcode) {
        this.useridauthcode = useridauthcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
