// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the account the app hands to it, before starting a mini game.
package com.tencent.qqmini.sdk.launcher.model;

public class AccountInfo {

    private String account;
    private String nickName;
    private byte[] loginSig;

    public AccountInfo() {
    }

    public AccountInfo(String account, String nickName, byte[] loginSig) {
        this.account = account;
        this.nickName = nickName;
        this.loginSig = loginSig;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public byte[] getLoginSig() {
        return loginSig;
    }

    public void setLoginSig(byte[] loginSig) {
        this.loginSig = loginSig;
    }

    @Override
    public String toString() {
        return "AccountInfo{account=" + account + ", nickName=" + nickName + "}";
    }
}
