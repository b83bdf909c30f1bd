/*
 * Holds one download task's id, progress and total, plus a title, a URL or a byte length depending
 * on which constructor built it. All fields are public and mutable, and only id, total, progress
 * and title have getters.
 */
package app.download.work;

public class TaskInfo {
    public int total;
    public int progress;
    public String title;
    public long id;
    public String url;
    public long length;

    /**
     * Fields this constructor does not set, such as total, url and length, keep 0 or null.
     */
    public TaskInfo(long id, int progress, String title) {
        this.id = id;
        this.progress = progress;
        this.title = title;
    }

    public TaskInfo(long id, int progress, int total, String url) {
        this.id = id;
        this.progress = progress;
        this.total = total;
        this.url = url;
    }

    public TaskInfo(long id, int progress, int total, long length) {
        this.id = id;
        this.progress = progress;
        this.total = total;
        this.length = length;
    }

    public TaskInfo(long id, int progress, int total, int total1) {
        this.id = id;
        this.progress = progress;
        this.total = total;
    }

    public long getId() {
        return id;
    }

    public int getTotal() {
        return total;
    }

    public int getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }
}
