/* Replacement for the Tencent Cloud object storage (COS) SDK's TransferState: the stages of an upload task. */
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    PAUSED,
    COMPLETED,
    CANCELED,
    FAILED
}
