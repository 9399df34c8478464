/* Replacement for the Tencent Cloud object storage (COS) SDK's TransferStateListener. */
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {

    void onStateChanged(TransferState state);
}
