/*
 * Holds the update details the server reports (APK address, version code and name, force-update
 * flag and change log) and carries them to the update screen as a Parcelable. Setters return the
 * same instance, so one object can be built in a single chained expression. The Parcel constructor
 * and writeToParcel must handle the five fields in the same order.
 */
package cn.calvedex.updateapplibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务器返回的新版本信息，作为 Intent extra "info" 传给更新界面
 */
public class DownloadInfo implements Parcelable {

    private String apkUrl;
    private int prodVersionCode;
    private String prodVersionName;
    /**
     * 0：非强制更新，其他值：强制更新
     */
    private int forceUpdateFlag;
    private String updateLog;

    public DownloadInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: string, int, string, int,
     * string. Changing one side without the other shifts every later field.
     */
    protected DownloadInfo(Parcel in) {
        apkUrl = in.readString();
        prodVersionCode = in.readInt();
        prodVersionName = in.readString();
        forceUpdateFlag = in.readInt();
        updateLog = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apkUrl);
        dest.writeInt(prodVersionCode);
        dest.writeString(prodVersionName);
        dest.writeInt(forceUpdateFlag);
        dest.writeString(updateLog);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    public String getApkUrl() {
        return apkUrl;
    }

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public int getProdVersionCode() {
        return prodVersionCode;
    }

    public DownloadInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    /**
     * Any non-zero stored value counts as forced, so 1 and -1 both return true. Only 0 returns
     * false.
     */
    public boolean isForceUpdateFlag() {
        return forceUpdateFlag != 0;
    }

    public DownloadInfo setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }
}
