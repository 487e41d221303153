// Stand-in for InitBean of the RichAuth one-click login SDK (com.rich.oauth.bean): the init answer.
package com.rich.oauth.bean;

import java.util.List;

public class InitBean {
    private String status;
    private String msg;
    private List<Info> info;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<Info> getInfo() { return info; }
    public void setInfo(List<Info> info) { this.info = info; }

    public static class Info {
        private String appId;
        private String appSecret;
        private int serviceType;
        private String rsaKey;

        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getAppSecret() { return appSecret; }
        public void setAppSecret(String appSecret) { this.appSecret = appSecret; }
        public int getServiceType() { return serviceType; }
        public void setServiceType(int serviceType) { this.serviceType = serviceType; }
        public String getRsaKey() { return rsaKey; }
        public void setRsaKey(String rsaKey) { this.rsaKey = rsaKey; }
    }
}
