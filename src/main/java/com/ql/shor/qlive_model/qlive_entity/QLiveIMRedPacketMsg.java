package com.ql.shor.qlive_model.qlive_entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An IM "SendPackage" message of the NOTIFY_ROOM group, parsed whole with fastjson.
 */
public class QLiveIMRedPacketMsg implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private boolean msgAvailable;
        /**
         * The JSON key is "package", a Java keyword, hence the field name.
         */
        @JSONField(name = "package")
        @SerializedName("package")
        private PackageBean packagex;

        public boolean isMsgAvailable() {
            return msgAvailable;
        }

        public PackageBean getPackagex() {
            return packagex;
        }

        public void setMsgAvailable(boolean msgAvailable) {
            this.msgAvailable = msgAvailable;
        }

        public void setPackagex(PackageBean packagex) {
            this.packagex = packagex;
        }
    }

    public static class PackageBean implements Serializable {

        /**
         * "0" when the packet is not limited to one room.
         */
        private String only_room;

        public String getOnly_room() {
            return only_room;
        }

        public void setOnly_room(String only_room) {
            this.only_room = only_room;
        }
    }
}
