/*
 * Sends one SNTP client packet to a host and uses the four timestamps of the exchange to work out
 * how far the local clock is from the server's. requestTime does the whole exchange and fills the
 * three fields. The getters read the last successful result: it is zero until a request succeeds
 * and is kept when a later one fails. The private helpers convert milliseconds since 1970 to the
 * 64-bit NTP timestamp and back.
 */
package app.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.common.util.AdLogger;

// An SNTP client (RFC 4330): one request over UDP port 123, the server's time and the clock offset
public class NtpClient {
    private static final String TAG = "NtpClient";
    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    // seconds from 1900-01-01 (NTP) to 1970-01-01 (Unix)
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    /**
     * Server time in ms at the response, paired with ntpTimeReference: the current server time is
     * ntpTime plus the elapsedRealtime that has passed since then.
     */
    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[PACKET_SIZE];
            // leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The response's local time comes from the monotonic clock delta, so a wall-clock
            // change during the wait doesn't skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            long roundTrip = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            // The offset is the mean of the two one-way differences. With a request at 1000, a
            // server receive at 1500, a transmit at 1510 and 40 ms elapsed (response at 1040), it
            // is ((1500-1000)+(1510-1040))/2 = 485, so ntpTime is 1525 and the round trip is 40-10
            // = 30.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            AdLogger.trace(TAG, "round trip " + roundTrip + " ms, offset " + clockOffset + " ms");
            return true;
        } catch (Exception e) {
            AdLogger.warn(TAG, "request to " + host + " failed: " + e);
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getElapsedRealtime() {
        return ntpTimeReference;
    }

    public long getClockOffset() {
        return clockOffset;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts 1/2^32 parts of a second, so 0x80000000 gives 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L;
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}
