/*
 * Carries the display and request settings attached to a wallet, filled from JSON by Gson and
 * passed between Android components as a Parcelable. Most fields are boxed so that a missing JSON
 * key stays null. The parcel format keeps that null apart from a real value with a marker byte
 * ahead of each nullable boolean or number. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order with the same markers, or every field after the first mismatch
 * is read from the wrong bytes.
 */
package com.ixlevio.landing.dashboard.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WalletMeta implements Parcelable {

    /**
     * Rebuilds an instance through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<WalletMeta> CREATOR = new Creator<WalletMeta>() {
        @Override
        public WalletMeta createFromParcel(Parcel in) {
            return new WalletMeta(in);
        }

        @Override
        public WalletMeta[] newArray(int size) {
            return new WalletMeta[size];
        }
    };

    /**
     * Primitive, so a missing key reads as false rather than null, and the parcel carries it as a
     * plain 0 or 1 byte.
     */
    @SerializedName("show_load_money_form")
    private boolean showAddMoneyButton;

    @SerializedName("low_balance")
    private Boolean lowBalance;

    /**
     * The dashboard shows either this or mmbAmount: mmb when the wallet counts as free flow, mab
     * otherwise.
     */
    @SerializedName("mab")
    private Long mab;

    @SerializedName("show_strip")
    private Boolean showStrip;

    @SerializedName("balance_strip_color")
    private String balanceStripColor;

    /**
     * Alert level read by the dashboard controller: 1 to 4 each select a warning, while 0, null or
     * any other value hides it.
     */
    @SerializedName("balance_status")
    private Integer balanceStatus;

    @SerializedName("itzcash_id")
    private String itzCashId;

    @SerializedName("request_url")
    private String url;

    @SerializedName("request_method")
    private String requestMethod;

    @SerializedName("param_name")
    private String paramName;

    @SerializedName("param_value")
    private String paramValue;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("show_mab")
    private Boolean showMab;

    @SerializedName("free_flow")
    private Boolean isFreeFlow;

    @SerializedName("mmb")
    private Long mmbAmount;

    public String getAccountNumber() {
        return accountNumber;
    }

    public Integer getBalanceStatus() {
        return balanceStatus;
    }

    public String getBalanceStripColor() {
        return balanceStripColor;
    }

    public Boolean getIsFreeFlow() {
        return isFreeFlow;
    }

    public String getItzCashId() {
        return itzCashId;
    }

    public Boolean getLowBalance() {
        return lowBalance;
    }

    public Long getMab() {
        return mab;
    }

    public Long getMmbAmount() {
        return mmbAmount;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public Boolean getShowMab() {
        return showMab;
    }

    public Boolean getShowStrip() {
        return showStrip;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowAddMoneyButton() {
        return showAddMoneyButton;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBalanceStatus(Integer balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

    public void setBalanceStripColor(String balanceStripColor) {
        this.balanceStripColor = balanceStripColor;
    }

    public void setIsFreeFlow(Boolean isFreeFlow) {
        this.isFreeFlow = isFreeFlow;
    }

    public void setItzCashId(String itzCashId) {
        this.itzCashId = itzCashId;
    }

    public void setLowBalance(Boolean lowBalance) {
        this.lowBalance = lowBalance;
    }

    public void setMab(Long mab) {
        this.mab = mab;
    }

    public void setMmbAmount(Long mmbAmount) {
        this.mmbAmount = mmbAmount;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setShowAddMoneyButton(boolean showAddMoneyButton) {
        this.showAddMoneyButton = showAddMoneyButton;
    }

    public void setShowMab(Boolean showMab) {
        this.showMab = showMab;
    }

    public void setShowStrip(Boolean showStrip) {
        this.showStrip = showStrip;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected WalletMeta(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 written first in writeToParcel.
        showAddMoneyButton = in.readByte() != 0;
        itzCashId = in.readString();
        url = in.readString();
        requestMethod = in.readString();
        paramName = in.readString();
        paramValue = in.readString();
        accountNumber = in.readString();
        byte tmpLowBalance = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true and anything else false, so a
        // stored false (written as 2) comes back as false rather than null.
        lowBalance = tmpLowBalance == 0 ? null : tmpLowBalance == 1;
        // A 0 marker means no long follows; reading one anyway would consume the bytes that belong
        // to showStrip.
        if (in.readByte() == 0) {
            mab = null;
        } else {
            mab = in.readLong();
        }
        byte tmpShowStrip = in.readByte();
        showStrip = tmpShowStrip == 0 ? null : tmpShowStrip == 1;
        balanceStripColor = in.readString();
        // The last three fields carry the same null markers as mab and lowBalance.
        balanceStatus = in.readByte() == 0 ? null : in.readInt();
        byte tmpFreeFlow = in.readByte();
        isFreeFlow = tmpFreeFlow == 0 ? null : tmpFreeFlow == 1;
        mmbAmount = in.readByte() == 0 ? null : in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format; a new field must be added at the same position
        // in the Parcel constructor.
        dest.writeByte((byte) (showAddMoneyButton ? 1 : 0));
        dest.writeString(itzCashId);
        dest.writeString(url);
        dest.writeString(requestMethod);
        dest.writeString(paramName);
        dest.writeString(paramValue);
        dest.writeString(accountNumber);
        // Nullable booleans: 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (lowBalance == null ? 0 : lowBalance ? 1 : 2));
        // Writes marker 1 followed by the value, or marker 0 alone; for mab 5000 the parcel gets
        // byte 1 and then long 5000.
        if (mab == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(mab);
        }
        dest.writeByte((byte) (showStrip == null ? 0 : showStrip ? 1 : 2));
        dest.writeString(balanceStripColor);
        // Same marker scheme in shorter form: the int follows only when the marker is 1.
        dest.writeByte((byte) (balanceStatus == null ? 0 : 1));
        if (balanceStatus != null) dest.writeInt(balanceStatus);
        dest.writeByte((byte) (isFreeFlow == null ? 0 : isFreeFlow ? 1 : 2));
        dest.writeByte((byte) (mmbAmount == null ? 0 : 1));
        if (mmbAmount != null) dest.writeLong(mmbAmount);
    }
}
