/*
 * Static helpers: resource ids looked up by name in the app's package, an md5 hex digest, device
 * and app info, dp to px, and short display strings for sizes, counts and times. Size and count
 * both round down to one decimal through oneDecimal.
 */
package com.garnorio.lionbarsdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具：按名字取资源id、设备和应用信息、格式化
 */
public class Tools
{
    public static int getLayoutIdByName(Context mContext, String name)
    {
        return getResourceIdByName(mContext, name, "layout");
    }

    public static int getIdByName(Context mContext, String name)
    {
        return getResourceIdByName(mContext, name, "id");
    }

    public static int getDrawableIdByName(Context mContext, String name)
    {
        return getResourceIdByName(mContext, name, "drawable");
    }

    /**
     * 在应用自己的包里按名字取资源id，没有时为0
     */
    private static int getResourceIdByName(Context mContext, String name, String type)
    {
        // Looks in the host app's own package, so these names must exist among the app's
        // resources.
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    /**
     * 小写十六进制的md5
     */
    public static String md5(String text)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
            {
                // %02x on a byte prints its unsigned value, so each byte gives exactly two digits
                // and the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e)
        {
            // Missing MD5 or UTF-8 support is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * 设备的IMEI，读不到时为null
     */
    public static String getDeviceId(Context mContext)
    {
        try
        {
            return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e)
        {
            // Any failure, such as a missing permission, yields null instead of an exception.
            return null;
        }
    }

    public static String getPackageName(Context mContext)
    {
        return mContext.getPackageName();
    }

    /**
     * 应用的名字(application的label)
     */
    public static String getAppName(Context mContext)
    {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }

    public static int dip2px(Context mContext, float dip)
    {
        // Adding 0.5 before truncating rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dip * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 字节数换成带单位的大小，如 1.5MB
     */
    public static String getSuitableSize(long size)
    {
        if (size < 1024)
        {
            return size + "B";
        }
        String[] units = { "KB", "MB", "GB" };
        double value = size / 1024.0;
        int unit = 0;
        // Stops at GB, so larger sizes stay in GB. For example, 1536 bytes gives 1.5 and "1.5KB".
        while (value >= 1024 && unit < units.length - 1)
        {
            value /= 1024;
            unit++;
        }
        return oneDecimal(value) + units[unit];
    }

    /**
     * 次数换成带单位的文字，如 1.2万
     */
    public static String getSuitableCount(long count)
    {
        if (count < 10000)
        {
            return String.valueOf(count);
        } else if (count < 100000000)
        {
            // 12345 gives 1.2345, shown as "1.2万". 99999999 gives "9999.9万" rather than 10000.0万.
            return oneDecimal(count / 10000.0) + "万";
        }
        return oneDecimal(count / 100000000.0) + "亿";
    }

    /**
     * 保留一位小数(舍去)，使单位的边界前不会进位成下一单位的1024或10000
     */
    private static String oneDecimal(double value)
    {
        // Locale.US fixes the decimal point as '.' whatever the device locale.
        return String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
    }

    /**
     * 格式化时间，onlyDate为true时只有日期
     */
    public static String formatTime(long millis, boolean onlyDate)
    {
        // A new formatter is made per call, since SimpleDateFormat keeps state and is not
        // thread-safe. The device's default time zone applies.
        return new SimpleDateFormat(onlyDate ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
