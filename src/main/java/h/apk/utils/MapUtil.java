/*
 * Launches driving routes in installed map apps and converts coordinates between two coordinate
 * systems. Install checks go through AppUtils by package name. Each open method builds that app's
 * URI-scheme string, pins an ACTION_VIEW Intent to the app's package and starts it. openBaiDuNavi
 * takes Gaode coordinates and converts both points with gaoDeToBaidu first; the other two pass
 * their coordinates through unchanged.
 */
package h.apk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MapUtil {
    /**
     * These package names serve both the install checks and the setPackage calls that pin each
     * Intent to its app.
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";


    /**
     * 检查是否安装高德地图
     */
    public static boolean isGdMapInstalled(Context context) {
        return isInstallPackage(context, PN_GAODE_MAP);
    }

    /**
     * 检查是否安装百度地图
     */
    public static boolean isBaiduMapInstalled(Context context) {
        return isInstallPackage(context, PN_BAIDU_MAP);
    }

    /**
     * 检查是否安装腾讯地图
     */
    public static boolean isTencentMapInstalled(Context context) {
        return isInstallPackage(context, PN_TENCENT_MAP);
    }

    private static boolean isInstallPackage(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }
    /**
     * 百度地图经纬度转换为高德地图经纬度
     * （52.35987755982988 即 π * 3000 / 180）
     */
    public static double[] bdToGaoDe(double bdLat, double bdLon) {
        // Subtracts the fixed offsets, then corrects the radius and angle of the shifted point by
        // small sine and cosine terms before converting back. The returned array is [latitude,
        // longitude].
        double[] gdLatLon = new double[2];
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        gdLatLon[0] = z * Math.sin(theta);
        gdLatLon[1] = z * Math.cos(theta);
        return gdLatLon;
    }

    /**
     * 高德地图经纬度转换为百度地图经纬度
     */
    private static double[] gaoDeToBaidu(double gdLatitude, double gdLongitude) {
        double[] bdLatLon = new double[2];
        // The reverse of bdToGaoDe: the point is put in polar form, the radius and angle get the
        // opposite corrections, and the offsets 0.006 and 0.0065 are added back. The result is
        // [latitude, longitude].
        double z = Math.sqrt(gdLatitude * gdLatitude + gdLongitude * gdLongitude) + 0.00002 * Math.sin(gdLatitude * 52.35987755982988);
        double theta = Math.atan2(gdLatitude, gdLongitude) + 0.000003 * Math.cos(gdLongitude * 52.35987755982988);
        bdLatLon[0] = z * Math.sin(theta) + 0.006;
        bdLatLon[1] = z * Math.cos(theta) + 0.0065;
        return bdLatLon;
    }

    public static void openGaoDeNavi(Context context, double startLat, double startLon, String startName, double endLat, double endLon, String endName){
        StringBuilder uriString = new StringBuilder();
        uriString.append("amapuri://route/plan?");
        // A start latitude of exactly 0 leaves the start out of the URI. The destination
        // parameters then follow with a leading & even when no start was added.
        if (startLat != 0) {
            uriString.append("sname=").append(startName)
                    .append("&slat=").append(startLat)
                    .append("&slon=").append(startLon);
        }

        uriString.append("&dlat=").append(endLat)
                .append("&dlon=").append(endLon)
                .append("&dname=").append(endName)
                .append("&dev=0")
                .append("&t=0");
        // setPackage limits the Intent to that app. If the app is missing, startActivity throws
        // ActivityNotFoundException, so isGdMapInstalled can be checked first.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(uriString.toString()));
        context.startActivity(intent);
    }

    public static void openTencentMap(Context context, double fromLat, double fromLon, String from, double toLat, double toLon, String to){
        StringBuilder uriString = new StringBuilder();
        uriString.append("qqmap://map/routeplan?type=drive&policy=0&referer=app_referer");
        // As in openGaoDeNavi, a fromLat of 0 leaves out the start. Points are written as
        // "lat,lon" in fromcoord and tocoord.
        if (fromLat != 0) {
            uriString.append("&from=").append(from)
                    .append("&fromcoord=").append(fromLat).append(",").append(fromLon);
        }
        uriString.append("&to=").append(to)
                .append("&tocoord=").append(toLat).append(",").append(toLon);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(uriString.toString()));
        context.startActivity(intent);
    }

    public static void openBaiDuNavi(Context context, double fromLat, double fromLon, String from, double toLat, double toLon, String to){
        // The destination, and the start when given, are converted from Gaode to Baidu coordinates
        // and written as latlng:lat,lon|name:… in the URI.
        double[] toLatLng = gaoDeToBaidu(toLat, toLon);
        double endLat = toLatLng[0];
        double endLng = toLatLng[1];
        StringBuilder uriString = new StringBuilder();
        uriString.append("baidumap://map/direction?mode=driving&");
        if (fromLat != 0) {
            double [] fromLatLng = gaoDeToBaidu(fromLat, fromLon);
            double startLat=fromLatLng[0];
            double startLng=fromLatLng[1];
            uriString.append("origin=")
                    .append("latlng:")
                    .append(startLat)
                    .append(",")
                    .append(startLng)
                    .append("|name:")
                    .append(from);
        }
        uriString    .append("&destination=")
                .append("latlng:")
                .append(endLat)
                .append(",")
                .append(endLng)
                .append("|name:")
                .append(to);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(uriString.toString()));
        context.startActivity(intent);
    }
}
