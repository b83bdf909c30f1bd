/*
 * Keeps a list of ad records in a preferences store as one JSON string, alongside a stored count
 * and a timestamp. saveRecords loads the current list, merges in the new records, sorts them by
 * request time, then writes both the JSON and the count. removeRecord deletes one record by id and
 * rewrites both. isEmpty and getCount read only the count, so the count has to be rewritten every
 * time the list changes. The store is created on first use and then reused by every method that
 * reads or writes.
 */
package ad.info;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.common.util.AdLogger;
import app.common.util.PreferencesStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadRecordStore {
    /**
     * Null until getStore first runs; after that, the same instance is returned each time.
     */
    public static PreferencesStore store;

    // Orders records by ascending request time
    static class RequestTimeComparator implements Comparator<AdInfoModel>{

        @Override
        public int compare(AdInfoModel lhs, AdInfoModel rhs) {

            if(lhs.getRequestTime()==rhs.getRequestTime()){
                return 0;
            }
            // For example, request times 5 and 9 give -1, so earlier records sort first.
            if(lhs.getRequestTime()<rhs.getRequestTime()){
                return -1;
            }
                return 1;


        }
    }

    public static long getTimestamp(){
        // Returns 0 when no timestamp has been stored yet.
        return getStore().getLong(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 11), 0L);
    }

    public static void setTimestamp(long timestamp){
        PreferencesStore store = getStore();
        store.putLong(HexDecryptUtils.decrypt(new byte[]{}, 84), timestamp);
    }

    public static void clearStore(){
        getStore().clear();
    }

    public static PreferencesStore getStore(){
        if(store==null){
            store = new PreferencesStore(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 48));
        }
        return store;
    }

    /**
     * Merges the given records into the stored list, sorts by request time and persists it.
     * When {@code remove} is true, stored records with the same id are replaced.
     */
    public static void saveRecords(List<AdInfoModel> info, boolean remove){
        // Null or empty input leaves both the stored list and the count untouched.
        if(info==null||info.isEmpty()){
            return;
        }
        // loadRecords gives null when nothing is stored or the JSON fails to parse; in that case
        // the caller's list itself is stored and is sorted in place.
        List<AdInfoModel> cache = loadRecords();
        if(cache!=null) {
            if(remove) {
                // Matches are collected first and removed afterwards, so the cache is not changed
                // during lookups. For example, stored ids [1,2] and incoming [2,3] remove the
                // stored 2 and give [1,2,3] with the new 2.
                List<AdInfoModel> removeList = new ArrayList<AdInfoModel>();
                for (AdInfoModel ii : info) {
                    int idx = indexOfRecord(cache, ii);
                    if (idx != -1) {
                        removeList.add(cache.get(idx));
                    }
                }
                cache.removeAll(removeList);
            }
            cache.addAll(info);
        }else{
            cache = info;
        }

        // Sorting after the merge keeps the list oldest first, which is the order getFirstRecord
        // relies on.
        Collections.sort(cache,new RequestTimeComparator());
        PreferencesStore store = getStore();
        String jsonText = GsonHolder.b().toJson(cache);
        store.putString(Base64DecryptUtils.decrypt(new byte[]{}, 226), jsonText);
        store = getStore();
        // The count mirrors the list size, so isEmpty can answer without parsing JSON.
        store.putInt(HexDecryptUtils.decrypt(new byte[]{}, 167), cache.size());
    }

    public static List<AdInfoModel> loadRecords() {

        List<AdInfoModel> infoList = null;
        String json = getStore().getString(HexDecryptUtils.decrypt(new byte[]{}, 233),null);
        // A missing or empty string yields null rather than an empty list.
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try{
            infoList = GsonHolder.b().fromJson(json,new TypeToken<List<AdInfoModel>>(){}.getType());
        }catch (Exception ee){
            // After a parse failure the error is logged and null is returned, so callers treat an
            // unreadable list as absent.
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 23), ee.getMessage());
        }

        return infoList;
    }

    /**
     * Scans from the start, skips null entries, compares ids with == and returns the first
     * matching index, or -1 if there is none.
     */
    public static int indexOfRecord(List<AdInfoModel> records, AdInfoModel candidate) {
        int ret = -1;
        for (int i = 0; i < records.size(); i++) {
            AdInfoModel info = records.get(i);
            if (info == null) {
                continue;
            }
            if (info.getId() == candidate.getId()) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    public static void removeRecord(AdInfoModel record){
        // Checks the stored count first, so a zero count returns without parsing any JSON.
        if(isEmpty()){
            return ;
        }
        List<AdInfoModel> list = loadRecords();
        if (list == null || list.isEmpty()) {
            // Resets the count to 0 when the JSON is missing or empty, bringing the count back in
            // line with the list.
            getStore().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 127), 0);
            return;
        }
        int idx = indexOfRecord(list,record);
        if(idx==-1){
            return ;
        }
        list.remove(idx);

        PreferencesStore store = getStore();
        String jsonText = GsonHolder.b().toJson(list);
        store.putString(Base64DecryptUtils.decrypt(new byte[]{}, 182), jsonText);
        store = getStore();
        store.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 47), list.size());
    }

    /**
     * Returns the first non-null entry, which after saveRecords' sort is the earliest request;
     * returns null if the list is missing, empty or all null.
     */
    public static AdInfoModel getFirstRecord(){
        List<AdInfoModel> list = loadRecords();
        if(list==null||list.isEmpty()){
            return null;
        }
        int retIdx = -1;
        for(int i=0;i<list.size();i++){
            AdInfoModel ii = list.get(i);
            if(ii!=null){
                retIdx = i;
                break;
            }
        }
        if(retIdx==-1){
            return null;
        }
        return list.get(retIdx);
    }

    public static boolean isEmpty(){
        return getCount()==0;
    }

    public static int getCount(){

        // Defaults to 0 when no count has been written.
        return getStore().getInt(HexDecryptUtils.decrypt(new byte[]{}, 118), 0);
    }
}
