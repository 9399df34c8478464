/* Replacement for the Tencent Cloud object storage (COS) SDK's TransferConfig: nothing to tune here (every upload is one PUT). */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
