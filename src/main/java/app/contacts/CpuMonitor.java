package app.contacts;

import android.content.Context;
import android.os.SystemClock;

import com.android.api.utils.FinLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.group.actions.SwitchRunnable;

/**
 * Watches the processor while a call's camera is in use: every two seconds SwitchRunnable case 26
 * samples each core's frequency against its maximum and the busy share of /proc/stat, and keeps
 * running averages that the call statistics show (CPU%, cores, Freq).
 */
public final class CpuMonitor {
    private static final String TAG = "CpuMonitor";
    private static final long SAMPLE_INTERVAL_MS = 2000;

    public boolean initialized;
    public int count;
    public int activeCount;
    public double[] cpuShares;
    /** Each core's maximum frequency once read (0 until then). */
    public long[] cachedTimes;
    /** Each core's maximum-frequency file, null once its value is cached. */
    public String[] procPaths;
    /** Each core's current-frequency file. */
    public String[] procFiles;
    /** The share of the maximum frequency the cores run at. */
    public final SlidingAverage smoother = new SlidingAverage();
    public final SlidingAverage userUsage = new SlidingAverage();
    public final SlidingAverage systemUsage = new SlidingAverage();
    /** Busy share scaled by the frequency share. */
    public final SlidingAverage totalUsage = new SlidingAverage();
    public CpuTimeSample lastSample;
    public long lastSampleTime;
    private final ScheduledExecutorService executor;

    public CpuMonitor(Context context) {
        lastSampleTime = SystemClock.elapsedRealtime();
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(new SwitchRunnable(this, 26), 0, SAMPLE_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /** Finds the cores (/sys/devices/system/cpu/present, e.g. "0-7") and takes the first sample. */
    public final void init() {
        int cores = 1;
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/present"))) {
            String line = reader.readLine();
            if (line != null) {
                int dash = line.indexOf('-');
                cores = dash < 0 ? 1 : Integer.parseInt(line.substring(dash + 1).trim()) + 1;
            }
        } catch (Exception e) {
            FinLog.e(TAG, "cannot read the number of cores: " + e);
        }
        count = cores;
        cpuShares = new double[cores];
        cachedTimes = new long[cores];
        procPaths = new String[cores];
        procFiles = new String[cores];
        for (int i = 0; i < cores; i++) {
            String dir = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/";
            procPaths[i] = dir + "cpuinfo_max_freq";
            procFiles[i] = dir + "scaling_cur_freq";
        }
        lastSample = readSample();
        if (lastSample == null) {
            lastSample = new CpuTimeSample(0, 0, 0);
        }
        initialized = true;
    }

    /** The number in the file's first line, 0 when the file can't be read. */
    public static long readTicks(String path) {
        if (path == null) {
            return 0;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The "cpu" line of /proc/stat: user (+nice), system (+irq, softirq), idle (+iowait); null when unreadable. */
    public static CpuTimeSample readSample() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu")) {
                return null;
            }
            String[] parts = line.trim().split("\\s+");
            long user = Long.parseLong(parts[1]) + Long.parseLong(parts[2]);
            long system = Long.parseLong(parts[3]);
            long idle = Long.parseLong(parts[4]);
            if (parts.length > 7) {
                idle += Long.parseLong(parts[5]);
                system += Long.parseLong(parts[6]) + Long.parseLong(parts[7]);
            }
            return new CpuTimeSample(user, system, idle);
        } catch (Exception e) {
            FinLog.e(TAG, "cannot read /proc/stat: " + e);
            return null;
        }
    }

    /** Logs the averages (at most every six seconds, as case 26 calls it). */
    public final void notifyListeners() {
        FinLog.d(TAG, "CPU User: " + percent(userUsage.last) + "/" + percent(userUsage.average())
                + ". System: " + percent(systemUsage.last) + "/" + percent(systemUsage.average())
                + ". Freq: " + getCurrentFreq() + ". Total: " + getCpuUsage()
                + ". Cores: " + activeCount + "/" + count);
    }

    /** Average busy share of the last samples, in percent, scaled by the frequency share. */
    public final synchronized int getCpuUsage() {
        return percent(totalUsage.average());
    }

    public final synchronized int getNumCores() {
        return count;
    }

    /** Average share of the maximum frequency, in percent. */
    public final synchronized int getCurrentFreq() {
        return percent(smoother.average());
    }

    private static int percent(double share) {
        return (int) (share * 100.0 + 0.5);
    }
}
