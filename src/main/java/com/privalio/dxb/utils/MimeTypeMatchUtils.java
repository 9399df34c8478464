package com.privalio.dxb.utils;

import java.util.HashMap;

public class MimeTypeMatchUtils {
	
	/**
	 * The map is filled once in the static block at class load and only read afterwards.
	 */
	private static HashMap<String, String> MINE_TYPE_MAP = new HashMap<String, String>();

	static {
		// Keys are lower case and start with a dot, and lookups must use the same form.
		MINE_TYPE_MAP.put(".3gp", "video/3gpp");
		MINE_TYPE_MAP.put(".apk", "application/vnd.android.package-archive");
		MINE_TYPE_MAP.put(".asf", "video/x-ms-asf");
		MINE_TYPE_MAP.put(".avi", "video/x-msvideo");
		// Several extensions share one type; .bin, .class and .exe all map to
		// application/octet-stream.
		MINE_TYPE_MAP.put(".bin", "application/octet-stream");
		MINE_TYPE_MAP.put(".bmp", "image/bmp");
		// Source, config, log and XML files all map to text/plain.
		MINE_TYPE_MAP.put(".c", "text/plain");
		MINE_TYPE_MAP.put(".class", "application/octet-stream");
		MINE_TYPE_MAP.put(".conf", "text/plain");
		MINE_TYPE_MAP.put(".cpp", "text/plain");
		MINE_TYPE_MAP.put(".doc", "application/msword");
		MINE_TYPE_MAP.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		MINE_TYPE_MAP.put(".xls", "application/vnd.ms-excel");
		MINE_TYPE_MAP.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		MINE_TYPE_MAP.put(".exe", "application/octet-stream");
		MINE_TYPE_MAP.put(".gif", "image/gif");
		MINE_TYPE_MAP.put(".gtar", "application/x-gtar");
		MINE_TYPE_MAP.put(".gz", "application/x-gzip");
		MINE_TYPE_MAP.put(".h", "text/plain");
		MINE_TYPE_MAP.put(".htm", "text/html");
		MINE_TYPE_MAP.put(".html", "text/html");
		MINE_TYPE_MAP.put(".jar", "application/java-archive");
		MINE_TYPE_MAP.put(".java", "text/plain");
		MINE_TYPE_MAP.put(".jpeg", "image/jpeg");
		MINE_TYPE_MAP.put(".jpg", "image/jpeg");
		MINE_TYPE_MAP.put(".js", "application/x-javascript");
		MINE_TYPE_MAP.put(".log", "text/plain");
		MINE_TYPE_MAP.put(".m3u", "audio/x-mpegurl");
		MINE_TYPE_MAP.put(".m4a", "audio/mp4a-latm");
		MINE_TYPE_MAP.put(".m4b", "audio/mp4a-latm");
		MINE_TYPE_MAP.put(".m4p", "audio/mp4a-latm");
		MINE_TYPE_MAP.put(".m4u", "video/vnd.mpegurl");
		MINE_TYPE_MAP.put(".m4v", "video/x-m4v");
		MINE_TYPE_MAP.put(".mov", "video/quicktime");
		MINE_TYPE_MAP.put(".mp2", "audio/x-mpeg");
		MINE_TYPE_MAP.put(".mp3", "audio/x-mpeg");
		MINE_TYPE_MAP.put(".mp4", "video/mp4");
		MINE_TYPE_MAP.put(".mpc", "application/vnd.mpohun.certificate");
		MINE_TYPE_MAP.put(".mpe", "video/mpeg");
		MINE_TYPE_MAP.put(".mpeg", "video/mpeg");
		MINE_TYPE_MAP.put(".mpg", "video/mpeg");
		MINE_TYPE_MAP.put(".mpg4", "video/mp4");
		MINE_TYPE_MAP.put(".mpga", "audio/mpeg");
		MINE_TYPE_MAP.put(".msg", "application/vnd.ms-outlook");
		MINE_TYPE_MAP.put(".ogg", "audio/ogg");
		MINE_TYPE_MAP.put(".pdf", "application/pdf");
		MINE_TYPE_MAP.put(".png", "image/png");
		MINE_TYPE_MAP.put(".pps", "application/vnd.ms-powerpoint");
		MINE_TYPE_MAP.put(".ppt", "application/vnd.ms-powerpoint");
		MINE_TYPE_MAP.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
		MINE_TYPE_MAP.put(".prop", "text/plain");
		MINE_TYPE_MAP.put(".rc", "text/plain");
		MINE_TYPE_MAP.put(".rmvb", "audio/x-pn-realaudio");
		MINE_TYPE_MAP.put(".rtf", "application/rtf");
		MINE_TYPE_MAP.put(".sh", "text/plain");
		MINE_TYPE_MAP.put(".tar", "application/x-tar");
		MINE_TYPE_MAP.put(".tgz", "application/x-compressed");
		MINE_TYPE_MAP.put(".txt", "text/plain");
		MINE_TYPE_MAP.put(".wav", "audio/x-wav");
		MINE_TYPE_MAP.put(".wma", "audio/x-ms-wma");
		MINE_TYPE_MAP.put(".wmv", "audio/x-ms-wmv");
		MINE_TYPE_MAP.put(".wps", "application/vnd.ms-works");
		MINE_TYPE_MAP.put(".xml", "text/plain");
		MINE_TYPE_MAP.put(".z", "application/x-compress");
		MINE_TYPE_MAP.put(".zip", "application/x-zip-compressed");
	}
	
	/**
	 * 根据文件后缀名获取MineType
	 * @param fileExtension
	 * @return
	 */
	public static String fileExtensionMatchMineType(String fileExtension) {
		// The lookup is exact and case-sensitive. For example, ".pdf" gives "application/pdf",
		// while "pdf" or ".PDF" gives null, as does any extension not listed, so callers must
		// handle null.
		return MINE_TYPE_MAP.get(fileExtension);
	}

}
