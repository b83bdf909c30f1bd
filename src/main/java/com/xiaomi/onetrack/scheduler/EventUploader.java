/*
 * Drains stored event records in batches. Uploading starts only if it is enabled, a network is
 * connected and the database is not empty. Each pass deletes failed records, queries the due ones,
 * and splits them by the result of HttpUtils.isRedirectValid on each event id. Records that pass
 * are deleted, and the rest are marked uploaded. The loop ends when a query returns nothing,
 * reports finished, or the pass limit is reached. Any Throwable is caught and only logged, so
 * callers never see an exception.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.maintenance.EventDatabase;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventUploader {
    private static final String TAG = null;
    //最多上传次数
    private static final int UPLOAD_TIMES = 20;

    /**
     * 从数据库读取事件数据上传到服务器
     * 处理成功的记录从数据库删除，其余记录更新状态
     */
    public static void uploadEvents() {
        try {
            // 检测条件
            if (!canUpload()) {
                return;
            }
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 233),
                    Base64DecryptUtils.decrypt(new byte[]{}, 216));
            // i runs from 0 to UPLOAD_TIMES inclusive, so one call handles at most 21 batches; due
            // records left after that wait for the next call.
            for (int i = 0; i <= UPLOAD_TIMES; i++) {
                // 清理数据库
                EventDatabase.getInstance().deleteFailedRecords();
                // 从数据库读取记录
                QueryResult result = EventDatabase.getInstance().queryDueRecords();
                // A null result, a null list or an empty list all count as nothing left, and the
                // call ends without touching the database further.
                if (result != null && result.records != null && result.records.size() > 0) {
                    ArrayList<Integer> delIds = new ArrayList<>();
                    ArrayList<Integer> updateIds = new ArrayList<>();
                    for (EventRecord record : result.records) {
                        boolean isRedirectValid = HttpUtils.isRedirectValid(record.getEventId());
                        int id = record.getType();
                        if (isRedirectValid) {
                            delIds.add(id);
                        } else {
                            updateIds.add(id);
                        }
                    }
                    // Empty lists are skipped, so the database is called only when there are ids
                    // to delete or mark.
                    if (delIds.size() > 0) {
                        EventDatabase.getInstance().deleteByIds(delIds);
                    }
                    if (updateIds.size() > 0) {
                        EventDatabase.getInstance().markUploaded(updateIds);
                    }
                    // When the query reports finished, no further due records remain, so another
                    // pass would only repeat an empty query.
                    if (result.finished) {
                        // 所有记录已读取完毕
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 238),
                                Base64DecryptUtils.decrypt(new byte[]{}, 97));
                        return;
                    }
                } else {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-77, -36, -80, -36, -75, -37, -68, -23,
                                    -103, -11, -102, -5, -97, -6, -120}, 227),
                            HexDecryptUtils.decrypt(new byte[]{}, 162));
                    return;
                }
            }
        } catch (Throwable e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 92),
                    Base64DecryptUtils.decrypt(new byte[]{}, 53) + e.getMessage());
        }
    }

    /**
     * 判断是否可以上报日志
     */
    private static boolean canUpload() {
        // Each failed check logs and returns false, so uploadEvents makes no database writes. The
        // count check keeps the batch loop from starting on an empty store.
        if (CommonUtil.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 248),
                    Base64DecryptUtils.decrypt(new byte[]{}, 174));
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 79),
                    HexDecryptUtils.decrypt(new byte[]{}, 22));
            return false;
        }
        if (EventDatabase.getInstance().count() == 0L) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                    Base64DecryptUtils.decrypt(new byte[]{}, 201));
            return false;
        }
        return true;
    }
}
