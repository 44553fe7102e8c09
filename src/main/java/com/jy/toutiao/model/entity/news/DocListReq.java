/*
 * List request for one channel that extends ComListReq with a channel code and a user id. It can
 * travel either as an Android Parcel or through Java serialization. The Parcel path writes and
 * reads only these two fields, in matching order.
 */
package com.jy.toutiao.model.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.jy.toutiao.model.entity.common.BizReqParam;
import com.jy.toutiao.model.entity.common.ComListReq;

import java.io.Serializable;

public class DocListReq extends ComListReq implements Parcelable, BizReqParam ,Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private String channelCode;
    private long uid;

    /**
     * Reads channelCode and then uid, the same order writeToParcel uses. Reordering either side
     * would put the values into the wrong fields.
     */
    protected DocListReq(Parcel in) {
        channelCode = in.readString();
        uid = in.readLong();
    }

    /**
     * Plain constructor for normal use; all fields keep their defaults until the setters run.
     */
    public DocListReq(){}

    /**
     * Android rebuilds Parcelable objects through this public static CREATOR. createFromParcel
     * hands the parcel to the protected constructor, and newArray allocates a typed array of the
     * requested size.
     */
    public static final Creator<DocListReq> CREATOR = new Creator<DocListReq>() {
        @Override
        public DocListReq createFromParcel(Parcel in) {
            return new DocListReq(in);
        }

        @Override
        public DocListReq[] newArray(int size) {
            return new DocListReq[size];
        }
    };

    /**
     * Returns 0 because the parcel carries only a string and a long, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public long getUid() {
        return uid;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Writes only channelCode and uid, so values inherited from ComListReq do not travel through a
     * Parcel unless they are written here as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelCode);
        dest.writeLong(uid);
    }
}
