package ad.manager.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;
import com.tracking.EventTracker;

import app.analytics.report.AnalyticsReporter;
import app.singleton.Singleton;
import app.common.util.AdLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 이벤트 리포팅 및 배치 관리 클래스 (EventReporter)
 *
 * 이벤트 추적/전송을 담당하는 클래스입니다.
 */
public class EventReporter extends Singleton {

    // ==================== Singleton ====================

    public static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getSharedInstance() {
        return INSTANCE;
    }

    // ==================== 이벤트 카운터 ====================

    /** 전체 이벤트 발생 횟수 */
    public int totalEvents = 0;
    /** 특정 이벤트 발생 횟수 */
    public int matchCount = 0;

    // ==================== 에러 추적 ====================

    /** 현재 윈도우의 에러 횟수 */
    public int errorCount = 0;

    /** 이벤트 순서 인덱스 */
    public int eventSeq = 0;

    /**
     * 최근 이벤트 상태를 추적하는 배열.
     * 크기 16의 순환 버퍼로, 각 슬롯에 이벤트 결과(0=없음, 1=성공, 2=에러)를 저장합니다.
     */
    public final int recentStates[] = new int[16];

    // ==================== Burst/Rate Limit ====================

    /** 1분 윈도우 내 이벤트 수 */
    public int burstCount = 0;
    /** 현재 윈도우 시작 시간 */
    public long lastWindowStart = 0;

    // ==================== 이벤트 Cooldown ====================

    /** 쿨다운 이벤트 타임스탬프 목록 */
    public ArrayList<Long> timestamps = new ArrayList<Long>();

    // ==================== 핵심 기능 ====================

    /**
     * 단위 시간당 이벤트 발생 횟수를 모니터링합니다.
     * <p>
     * 1분 윈도우 내에서 100회를 초과하면 배치 리포트를 전송합니다.
     * 윈도우가 60초 이상 경과하면 카운터를 리셋합니다.
     * </p>
     *
     * @param eventName 이벤트 이름
     * @see #isReportable(String)
     * @see #sendBatchReport()
     */
    public void trackBurst(String eventName) {
        if (!isReportable(eventName)) {
            return;
        }

        // 디버그 로그
        String dbg = Base64DecryptUtils.decrypt(new byte[]{}, 87) + burstCount + Base64DecryptUtils.decrypt(new byte[]{}, 70) + lastWindowStart;
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 115), dbg);

        long currentTime = DeviceInfo.getElapsedRealtime();

        // 윈도우 리셋
        if (currentTime - lastWindowStart > 60000 || currentTime - lastWindowStart < 0) {
            lastWindowStart = DeviceInfo.getElapsedRealtime();
            burstCount = 0;
        }

        burstCount++;

        // 임계치 도달 시 배치 전송
        if (burstCount > 100) {
            lastWindowStart = DeviceInfo.getElapsedRealtime();
            burstCount = 0;
            sendBatchReport();
        }
    }

    /**
     * 특정 이벤트가 리포팅 대상인지 확인합니다.
     * <p>
     * 세 가지 제외 키워드 중 하나를 포함하는 이벤트는 리포팅에서 제외합니다.
     * </p>
     *
     * @param eventName 이벤트 이름
     * @return true: 리포팅 가능, false: 제외 대상
     */
    public final boolean isReportable(String eventName) {
        if (!TextUtils.isEmpty(eventName)) {
            String lowerEvent = eventName.toLowerCase();
            return (!lowerEvent.contains(HexDecryptUtils.decrypt(new byte[]{}, 50)))
                    && (!lowerEvent.contains(Base64DecryptUtils.decrypt(new byte[]{}, 93)))
                    && (!lowerEvent.contains(Base64DecryptUtils.decrypt(new byte[]{}, 167)));
        }
        return false;
    }

    /**
     * 이벤트 성공을 기록합니다.
     * <p>
     * 최근 16개 슬롯 순환 버퍼에 성공 상태(1)를 기록합니다.
     * 확인한 슬롯이 에러 상태였으면 에러 카운트를 1 감소시킵니다.
     * </p>
     *
     * @param eventName 이벤트 이름
     */
    public void recordOk(String eventName) {
        if (!isReportable(eventName)) {
            return;
        }

        synchronized (recentStates) {
            // 디버그 로그
            byte[] encodedPrefix = {20, 123, 21, 124, 8, 103, 21, 70, 46, 65, 54, 22, 54, 22, 117, 25, 112,
                    19, 120, 57, 87, 51, 96, 8, 103, 16, 83, 60, 73, 39, 83, 32, 0, 61, 29};
            String dbg1 = HexDecryptUtils.decrypt(encodedPrefix, 121) + eventSeq
                    + HexDecryptUtils.decrypt(new byte[]{}, 64) + errorCount;
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 231), dbg1);

            int currentIdx = eventSeq;

            // 에러 카운트 감소 (회복 중)
            int slotIdx = currentIdx % 16;
            if (recentStates[slotIdx] == 2) {
                errorCount--;
            }

            // 성공 상태 기록
            recentStates[currentIdx % 16] = 1;
            eventSeq = currentIdx + 1;
        }
    }

    // ==================== 배치 전송 ====================

    public final void sendBatchReport() {
        reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 212));
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 60));
    }

    /**
     * 에러 누적 임계치 도달 시 리포트를 전송합니다.
     */
    public final void flushBatch() {
        reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 104));
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 62));
    }

    public void recordEvent(String eventName) {
        totalEvents++;

        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
            matchCount++;
        }

        // 쿨다운 기반 배치 전송
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                if (DeviceInfo.getElapsedRealtime() - timestamps.get(0) > 180) {
                    timestamps.remove(0);
                    timestamps.add(DeviceInfo.getElapsedRealtime());
                } else {
                    timestamps.clear();
                    reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 189));
                }
            }
        } else {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        }

        reportStatus();

        if (isReportable(eventName)) {
            synchronized (recentStates) {
                // 디버그 로그
                String dbg2 = Base64DecryptUtils.decrypt(new byte[]{}, 138);
                AdLogger.trace(dbg2, HexDecryptUtils.decrypt(new byte[]{}, 181) + eventSeq
                        + HexDecryptUtils.decrypt(new byte[]{}, 136) + errorCount);

                int currentIdx = eventSeq;

                // 에러 카운트 증가
                int slotIdx = currentIdx % 16;
                if (recentStates[slotIdx] != 2) {
                    errorCount++;
                }

                // 에러 상태 기록
                recentStates[currentIdx % 16] = 2;
                eventSeq = currentIdx + 1;

                // 디버그 로그
                String dbg3 = Base64DecryptUtils.decrypt(new byte[]{}, 205);
                AdLogger.trace(dbg3, Base64DecryptUtils.decrypt(new byte[]{}, 206) + eventSeq
                        + Base64DecryptUtils.decrypt(new byte[]{}, 31) + errorCount);

                // 임계치 도달 시 배치 전송 및 초기화
                if (errorCount >= 6) {
                    flushBatch();
                    this.eventSeq = 0;
                    this.errorCount = 0;
                    int[] zeros = new int[16];
                    System.arraycopy(zeros, 0, recentStates, 0, 16);
                }
            }
        }
    }

    /**
     * 이벤트 상태를 리포팅합니다.
     * <p>
     * 총 이벤트 횟수에 따라 milestone 이벤트(20/30/40/50회)를 전송하고,
     * 특정 이벤트 횟수에 따라 status 이벤트(10/20/30회)를 전송합니다.
     * </p>
     */
    public void reportStatus() {
        // 총 이벤트 횟수 기반 milestone 리포팅
        switch (totalEvents) {
            case 20:
                reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 170));
                break;
            case 30:
                reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 197));
                break;
            case 40:
                reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                break;
            case 50:
                reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 51));
                break;
            default:
                break;
        }

        // 특정 이벤트 횟수 기반 status 리포팅
        switch (matchCount) {
            case 10:
                reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 225));
                break;
            case 20:
                reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 153));
                break;
            case 30:
                reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 67));
                break;
            default:
                break;
        }
    }

    /**
     * 단순 이벤트를 리포팅합니다. report()의 간편 래퍼.
     *
     * @param eventName 이벤트 이름
     */
    public void reportSimple(String eventName) {
        report(eventName, null);
    }

    /**
     * 범용 이벤트를 리포팅합니다.
     *
     * @param eventName 이벤트 이름
     * @param params 이벤트 파라미터 (null 가능)
     */
    public void report(String eventName, Map<String, String> params) {
        // AnalyticsReporter: 이벤트 전송
        if (params != null) {
            AnalyticsReporter.reportEvent(eventName, params);
        } else {
            AnalyticsReporter.reportEvent(eventName);
        }

        // EventTracker: 추가적인 추적 수행
        try {
            HashMap<String, Object> objectParams = new HashMap<String, Object>();
            if (params != null) {
                objectParams.putAll(params);
            }
            EventTracker.trackEventWithObjects(eventName, objectParams);
        } catch (Exception e) {
            // 추가 추적 실패 시 무시
        }
    }

    public void reportWithParams(Map<String, String> params) {
        report(HexDecryptUtils.decrypt(new byte[]{}, 41), params);
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 215));
    }
}
