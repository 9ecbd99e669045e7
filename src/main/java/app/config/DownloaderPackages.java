package app.config;

/**
 * 下载器配置类
 */
public class DownloaderPackages {

    /**
     * 可调起的下载器包名
     */
    public static final String PACKAGES[] = new String[]{
            "idm.internet.download.manager.plus", // idm
            "com.dv.adm", // adm lite
            "com.dv.adm.pay", // adm
            "com.xunlei.downloadprovider", // 迅雷
    };
}
