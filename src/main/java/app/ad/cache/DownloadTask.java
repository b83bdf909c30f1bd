/*
 * Base for download engines: subclasses implement start and report through notifyResult or
 * notifyFailed, which forward to one installed callback.
 */
package app.ad.cache;

public abstract class DownloadTask {
    public DownloadCallback callback;

    public void setCallback(DownloadCallback callback){
            this.callback=callback;
    }
    public void notifyResult(String  url,boolean success){
        // With no callback set, the result is dropped.
        if(this.callback!=null) {
            this.callback.onResult(url, success);
        }
    }

    public void notifyFailed(String  url,int retry){

        if(this.callback!=null) {
            this.callback.onDownloadFailed(url, retry);
        }
    }

    public abstract void start(String  url,String  path,boolean force,boolean backupUrl);
}
