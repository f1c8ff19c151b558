/*
 * Reports the device's total and available memory and a used-memory percentage. readMemInfo scans
 * a text file for up to three labelled lines, takes the number on each line scaled by 1024, and
 * falls back to ActivityManager when either value comes out zero. getUsedPercent turns that pair
 * into a percentage clamped to 0 to 100.
 */
package nc.renaelcrepus.accessibility;

import android.app.ActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryUtils {

    static {
        // Decoded once at class load; the result is not used.
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String memInfoPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The first match on a line goes to Long.parseLong. A match that is not a valid long throws,
     * and the catch below ends the scan.
     */
    public static final Pattern numberPattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Returns {total, available}. The first key sets the total, and lines with either of the other
     * two keys are added into the available value. For example, a matching line with 2048 adds
     * 2,097,152.
     */
    public static long[] readMemInfo() {
        long[] mem = {0, 0};
        int lineCount = 0;
        BufferedReader bufReader = null;
        try {
            FileReader frMemInfo = new FileReader(MemoryUtils.memInfoPath);
            bufReader = new BufferedReader(frMemInfo, 4096);
            do {
                String line = bufReader.readLine();
                if (line == null) {
                    break;
                }
                if (line.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    lineCount++;
                    Matcher m = numberPattern.matcher(line);
                    if (m.find()) {
                        mem[0] = Long.parseLong(m.group()) * 1024L;
                    }
                } else if (line.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || line.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    lineCount++;
                    Matcher m = numberPattern.matcher(line);
                    if (m.find()) {
                        mem[1] += Long.parseLong(m.group()) * 1024L;
                    }
                }
                // stop once three matching lines were read
                if (lineCount >= 3) {
                    break;
                }
            } while (true);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // fall back to ActivityManager when the file gave no values
        if (mem[0] == 0 || mem[1] == 0) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager actManager = (ActivityManager) BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            actManager.getMemoryInfo(memInfo);
            mem[0] = memInfo.totalMem;
            mem[1] = memInfo.availMem;
        }
        return mem;
    }

    /**
     * With total 4000 and available 1000, the result is 100 × 3000 / 4000 = 75. The int cast then
     * drops any fraction.
     */
    public static int getUsedPercent() {
        long[] mem = readMemInfo();
        float fr;
        // Guards the division below against a zero total.
        if (mem[0] == 0) {
            return 0;
        }
        fr = 100f * (mem[0] - mem[1]) / mem[0];


        int p = (int) fr;

        if (p < 0) {
            p = 0;
        } else if (p > 100) {
            p = 100;
        }

        return p;
    }
}
