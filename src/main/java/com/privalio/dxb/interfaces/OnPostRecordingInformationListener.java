/*
 * Single callback delivering a recording's file name and file URL as strings.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnPostRecordingInformationListener
 */
public interface OnPostRecordingInformationListener {

    void OnPostRecordingInformation(String fileName,String fileUrl);
}
