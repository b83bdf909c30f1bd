/*
 * Saves uncaught exceptions to one log file in the app cache directory and uploads that log the
 * next time a handler is installed. installCrashHandler wraps the current default
 * uncaught-exception handler. A crash goes through reportCrash and saveCrashLog, then to the
 * previous handler, or ends the process if there was none. Installing then calls reportSavedCrash,
 * which reads, deletes and reports the file. scheduleCrashRecheck stamps lastCrashTime and
 * reinstalls about two seconds later; a crash saved within 3000 ms of that stamp raises a counter
 * kept in SharedPreferences.
 */
package com.qq.comm.plugin.util;

import app.common.util.ThreadPools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.SdkManager;
import com.qq.e.comm.plugin.report.AdContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

/**
 * 崩溃日志处理类
 *
 */
public class CrashHandler {

  public static long lastCrashTime;

  public static void reinstallCrashHandler() {
    installCrashHandler();
  }

  public static void reportCrash(Throwable th) {
    saveCrashLog(th);
  }

  public static File getCrashLogFile() {
    File crashLogFileDir = new File(SdkManager.getInstance()
        .getAppContext()
        .getCacheDir(),
        HexDecryptUtils.decrypt(new byte[]{},
            151));
    // Returns null when the directory is missing and cannot be created; callers check for null and
    // then skip all file work.
    if (!crashLogFileDir.exists() && !crashLogFileDir.mkdirs()) {
      return null;
    }

    return new File(crashLogFileDir, Base64DecryptUtils.decrypt(new byte[]{},
        188));
  }

  public static void saveCrashLog(Throwable exception) {
    File file = getCrashLogFile();
    if (file != null) {
      StringWriter writer = new StringWriter();
      PrintWriter printer = new PrintWriter(writer);
      exception.printStackTrace(printer);
      String exceptionStr = writer.toString();
      // Only traces that contain a decrypted marker string are written; other traces are dropped,
      // though the crash count below can still rise.
      if (!TextUtils.isEmpty(exceptionStr) && exceptionStr.contains(
          Base64DecryptUtils
              .decrypt(new byte[]{}, 130))) {
        FileUtils.writeString(file, exceptionStr);
      }
      // Example: with lastCrashTime stamped at t, a crash at t+2500 ms gives 2500 <= 3000 and is
      // counted, one at t+3500 ms is not; while lastCrashTime is still 0 the difference is the
      // whole epoch time, so nothing is counted.
      if ((System.currentTimeMillis() - CrashHandler.lastCrashTime) <= 3000) {
        incrementCrashCount();
      }
    }
  }

  public static void scheduleCrashRecheck() {
    // The recheck runs only when a decrypted settings key holds a nonzero value; the default of 0
    // disables it.
    if (SdkManager.getInstance().getSettings().getInt(
        Base64DecryptUtils.decrypt(
            new byte[]{}, 41), 0) != 0) {
      CrashHandler.lastCrashTime = System.currentTimeMillis();
      ThreadPools.scheduledExecutor.schedule(new Runnable() {

        @Override
        public void run() {
          // This sleep adds to the 1000 ms schedule delay, so reinstalling happens about two
          // seconds after the stamp, on the executor thread.
          SystemClock.sleep(1000);
          reinstallCrashHandler();
        }
      }, 1000, TimeUnit.MILLISECONDS);
    }
  }

  public static void installCrashHandler() {
    // Captured before replacement so the new handler can chain to it; installing again wraps the
    // handler installed last time.
    final Thread.UncaughtExceptionHandler previousHandler =
        Thread.getDefaultUncaughtExceptionHandler();

    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread t, Throwable e) {
        reportCrash(e);
        if (previousHandler != null) {
          previousHandler.uncaughtException(t, e);
        } else {
          // With no earlier handler the process is killed and exited, so it does not keep running
          // after an uncaught exception.
          Process.killProcess(Process.myPid());
          System.exit(1);
        }
      }
    });
    // Running right after install uploads any log left by a crash in an earlier run.
    reportSavedCrash();
  }

  public static void reportSavedCrash() {
    final File file = getCrashLogFile();
    if (file != null && file.exists()) {
      //TODO 是否这里需要同步的方式读取
      String log = FileUtils.readFileToString(file);
      // The file is deleted before reporting, so the same log is never sent twice.
      file.delete();
      if (!TextUtils.isEmpty(log)) {
        SdkLogger.log(Base64DecryptUtils.decrypt(new byte[]{},
            155) + log);
        ReportParams reportParams = new ReportParams();
        reportParams.put(HexDecryptUtils.decrypt(new byte[]{},
            124), log);
        ReportManager
            .reportImmediately(9120017, new AdContext(),
                Integer.valueOf(0), reportParams);
      }
    }
  }

  public static void incrementCrashCount() {
    SdkLogger.log(HexDecryptUtils.decrypt(new byte[]{},
        223));
    SharedPreferences sp =
        SdkManager.getInstance().getAppContext().getSharedPreferences(
            HexDecryptUtils.decrypt(new byte[]{},
                121), Context.MODE_PRIVATE);
    // The current count defaults to 0; commit writes the incremented value synchronously before
    // returning.
    int count =
        sp.getInt(HexDecryptUtils.decrypt(new byte[]{},
            239), 0);
    sp.edit()
        .putInt(Base64DecryptUtils.decrypt(new byte[]{},
            156), count + 1)
        .commit();
  }
}
