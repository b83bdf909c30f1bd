/*
 * Keeps a wall clock corrected by NTP. sync runs on TaskExecutor and tries each entry of servers
 * in order, with a 30-second timeout. On the first success it records the corrected wall time
 * together with the elapsed-realtime reading at that moment. getCurrentDate then moves that pair
 * forward using the monotonic clock. With servers empty, no request is made and the unsynced path
 * of getCurrentDate applies.
 */
package app.util;

import app.common.util.AdLogger;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.message.dispatch.core.task.TaskExecutor;

import java.util.Date;

public class TimeSyncUtils {
	public static String TAG = "DNTimeUtils";
	public long syncWallTime;
	public long syncElapsed;
	public String[] servers = {};
	public boolean synced = false;
	//singleton
	public static TimeSyncUtils instance;

	public static TimeSyncUtils getInstance() {
		if (instance == null) {
			instance = new TimeSyncUtils();
		}
		return instance;
	}


	public void sync() {
		TaskExecutor.getInstance().post(new Runnable() {

			@Override
			public void run() {
				NtpClient client = new NtpClient();
				String[] serverList = servers;
				int count = serverList.length;
				for (int i = 0; i < count; i++) {
					String server = serverList[i];
					if (!client.requestTime(server, 30000)) {
						continue;
					}
					// The logged value is the NTP time carried forward to now, in seconds.
					long seconds = (client.getNtpTime() + SystemClock.elapsedRealtime() - client.getElapsedRealtime()) / 1000L;
					AdLogger.trace(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 34) + seconds);
					syncElapsed = SystemClock.elapsedRealtime();
					syncWallTime = System.currentTimeMillis() + client.getClockOffset();
					synced = true;
					break;

				}
			}
		});
	}

	public Date getCurrentDate() {
		long elapsedRealtime = SystemClock.elapsedRealtime();
		// Before any successful sync, this expression reduces to System.currentTimeMillis().
		if (syncElapsed == 0L) {
			return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime);
		}
		// Example: a sync at elapsed 10,000 ms with wall time W, then a call at elapsed 15,000 ms,
		// returns W + 5,000.
		return new Date(elapsedRealtime - syncElapsed + syncWallTime);
	}

	public long getElapsedRealtime() {
		return SystemClock.elapsedRealtime();
	}

}
