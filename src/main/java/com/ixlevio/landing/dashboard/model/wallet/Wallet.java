/*
 * Holds one wallet as Gson reads it from JSON: its balance, the last transaction and a nested
 * WalletMeta. Fields are mapped by their SerializedName keys, and a key missing from the JSON
 * leaves the Java default of zero or null. The type code doubles as the wallet's unique id, which
 * the dashboard controller uses to reload the same wallet after a refresh.
 */
package com.ixlevio.landing.dashboard.model.wallet;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.model.BaseDataModel;

public class Wallet extends BaseDataModel {

    public static final String WALLET_TYPE = "wallet_type";
    /**
     * Codes for the type field; CREDIT is also compared against the last transaction type, where
     * the dashboard uses it to pick green over red.
     */
    public static final int CREDIT = 0;
    public static final int PREPAID_WALLET = 1;
    public static final int YES_WALLET = 2;


    @SerializedName("last_txn_amount")
    private double lastTxnAmount;

    @SerializedName("last_txn_type")
    private int transactionType;

    @SerializedName("last_txn_ts")
    private long lastTxnTs;

    @SerializedName("type")
    private int type;

    @SerializedName("balance")
    private double balance;

    @SerializedName("meta")
    private WalletMeta walletMeta;

    public double getBalance() {
        return balance;
    }

    public double getLastTxnAmount() {
        return lastTxnAmount;
    }

    public long getLastTxnTs() {
        return lastTxnTs;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getUniqueId() {
        // Two wallets with the same type share an id; type 2 gives "2".
        return String.valueOf(type);
    }

    public WalletMeta getWalletMeta() {
        return walletMeta;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setLastTxnAmount(double lastTxnAmount) {
        this.lastTxnAmount = lastTxnAmount;
    }

    public void setLastTxnTs(long lastTxnTs) {
        this.lastTxnTs = lastTxnTs;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWalletMeta(WalletMeta walletMeta) {
        this.walletMeta = walletMeta;
    }
}
