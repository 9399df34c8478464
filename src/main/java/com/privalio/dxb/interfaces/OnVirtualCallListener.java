/*
 * Call state callbacks: outbound ring, connect and hangup, plus inbound ring with the caller's
 * number and inbound connect.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnVirtualCallListener
 */
public interface OnVirtualCallListener {
    void onOutboundRing();

    void onOutboundHangup();

    void onInboundRing(String callerNumber);

    void onInboundConnect();

    void onOutboundConnect();
}
