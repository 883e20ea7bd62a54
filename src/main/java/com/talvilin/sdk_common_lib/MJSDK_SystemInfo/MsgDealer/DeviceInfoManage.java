/*
 * Static helpers that read device and process figures: CPU load from /proc, core count and
 * frequency from sysfs, screen size, the MAC address of the first non-loopback IPv4 interface, and
 * memory. Most read one line of a kernel file and parse fixed positions in it. On a read error the
 * MAC, frequency and total-memory helpers return an empty string, 0 or a zero size rather than
 * throwing. getTotalCpuTime stores each sample in the shared static sStatus, overwriting the
 * previous one.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.format.Formatter;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfoManage {
    /**
     * Accepts names made of "cpu" and only digits, such as cpu0 or cpu12, so cpufreq and cpuidle
     * are skipped; a bare "cpu" also passes because the digit loop is empty.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            //只接受 "cpu" 后全为数字的文件名
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };
    static Status sStatus = new Status();

    static class Status
    {
        public long usertime;
        public long nicetime;
        public long systemtime;
        public long idletime;
        public long iowaittime;
        public long irqtime;
        public long softirqtime;

        public long getTotalTime()
        {
            // Sum of the seven fields in clock ticks; any later fields on the line are not
            // counted.
            return ( usertime+nicetime+systemtime+idletime+iowaittime+irqtime+softirqtime );
        }
    }

    /**
     * Samples system and process CPU time, blocks the calling thread for five seconds, then
     * samples again and returns the process share as a percent string. For example, a process
     * delta of 50 over a total delta of 1000 gives "5.0". Equal totals give "NaN" or "Infinity".
     */
    public static String getCurProcessCpuRate() {
        float preTotal=getTotalCpuTime();
        float preCost=getAppCpuTime();
        try {
            Thread.sleep(5000);
        }catch (Exception e){}
        float endTotal=getTotalCpuTime();
        float endCost=getAppCpuTime();
        return ((endCost-preCost)*100f)/(endTotal-preTotal)+"";
    }
    //系统总CPU时间
    public static long getTotalCpuTime()
    {
        String[] cpuInfos = null;
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // The first line is the aggregate line, "cpu" followed by two spaces, so splitting on
            // one space leaves an empty element at index 1 and user time at index 2.
            cpuInfos = load.split(" ");
        }catch(IOException ex)
        {
            ex.printStackTrace();
        }
        sStatus.usertime = Long.parseLong(cpuInfos[2]);
        sStatus.nicetime = Long.parseLong(cpuInfos[3]);
        sStatus.systemtime = Long.parseLong(cpuInfos[4]);
        sStatus.idletime = Long.parseLong(cpuInfos[5]);
        sStatus.iowaittime = Long.parseLong(cpuInfos[6]);
        sStatus.irqtime = Long.parseLong(cpuInfos[7]);
        sStatus.softirqtime = Long.parseLong(cpuInfos[8]);
        return sStatus.getTotalTime();
    }

    //应用程序CPU时间
    public static long getAppCpuTime()
    {
        String[] cpuInfos = null;
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat" )), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        }catch(IOException ex)
        {
            ex.printStackTrace();
        }
        // Counted from zero, indices 13 to 16 are user time, system time, waited-for children's
        // user time and children's system time, so the total includes reaped child processes.
        long appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
        return appCpuTime;
    }

    /**
     * Returns width then height in pixels, e.g. "1080*1920", from the activity's default display.
     */
    public static String getResolution(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getWidth() + "*" + display.getHeight();

    }

    /**
     * Finds the interface that owns the address from getLocalInetAddress and formats its hardware
     * address; any exception, or a missing interface or address, leaves the empty string.
     */
    public static String getMacAddress(){
        String macAddress = "";
        try {
            NetworkInterface iff = NetworkInterface.getByInetAddress(getLocalInetAddress());
            if (iff != null) {
                byte[] mac = iff.getHardwareAddress();
                if (mac != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < mac.length; i++) {
                        if (i != 0) {
                            stringBuffer.append(':');
                        }
                        // Masking turns a byte of -1 into 255, giving "ff"; a one-digit result
                        // like "a" gets a leading zero because 0 + s is string concatenation.
                        String s = Integer.toHexString(mac[i] & 0xff);
                        stringBuffer.append(s.length() == 1 ? 0 + s : s);
                    }
                    macAddress = stringBuffer.toString().toUpperCase();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }
    /**
     * Returns the first address that is not loopback and has no colon, which rules out IPv6 text
     * forms, or null if none exists or listing fails.
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                // Resetting ip on each rejection means a non-null value here is a match, so this
                // check leaves the outer loop too.
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Counts cpuN entries in sysfs; API level 10 and below returns 1, and a null listing or denied
     * access gives 0.
     */
    public static int getNumberOfCPUCores() {
        //gingerbread doesn't support getting number of cpu cores so just return 1
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int cores;
        try {
            cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (SecurityException e) {
            e.printStackTrace();
            cores = 0;
        } catch (NullPointerException e) {
            e.printStackTrace();
            cores = 0;
        }
        return  cores ;
    }

    /**
     * Type 1 reads cpu0's maximum frequency and any other value reads its minimum, returning the
     * number as written in the file; an empty file or any exception returns 0.
     */
    public static long getCpuFreq(int paramCPURequestType) {
        long result=0;
        try {
            BufferedReader bufferedReader = null;
            if (paramCPURequestType == 1) {
                bufferedReader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            }else{
                bufferedReader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));

            }
            String text=bufferedReader.readLine();
            if(text!=null){
                result=Long.parseLong(text);
            }
            bufferedReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * 获取当前App分配总内存，单位kb
     *
     * @return 分配总内存大小，单位kb
     */
    public static int getMemory(){
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        // PSS alone: it already holds the private pages and a share of the shared ones.
        return info.getTotalPss();
    }

    public static String getTotalMemory(Context context) {
        long totalMemory = 0L;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String firstLine = reader.readLine();
            //首行形如 "MemTotal:  123456 kB"
            int memTotalKb = Integer.parseInt(firstLine.split("\\s+")[1]);
            // The long multiplier keeps the product from overflowing int: for example, 4,000,000
            // kB times 1024 is 4,096,000,000 bytes.
            totalMemory = memTotalKb * 1024L;
            reader.close();

        } catch (IOException e) {
        }
        return Formatter.formatFileSize(context, totalMemory);
    }
}
