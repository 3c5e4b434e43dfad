/*
 * Receives a LeanCloud object as its JSON form is parsed: the object's own fields sit in the
 * nested serverData, which carries isshow, url and time, while the outer getters read fields at
 * the top level.
 */
package com.app.jianshen;

// LeanCloud 的 UserBean 对象，JSON.toJSONString(avObject) 写成 {"className":…,"serverData":{…}}
public class LeanYgBean {
    private ServerData serverData;
    private boolean openFlag;
    private String url;

    public ServerData getServerData() {
        return serverData;
    }

    public boolean getOpenFlag() {
        return openFlag;
    }

    public String getUrl() {
        return url;
    }

    public static class ServerData {
        private int isshow;
        private String url;
        private String time;

        public int getIsshow() {
            return isshow;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }
    }
}
