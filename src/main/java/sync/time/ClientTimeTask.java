/*
 * Runnable that performs one clock correction against a given URL, catching and printing any
 * exception so the thread running it carries on.
 */
package sync.time;

public class ClientTimeTask implements Runnable {
    public final ClientTimeCorrector timeSync;
    public final String url;

    public ClientTimeTask(ClientTimeCorrector timeSync, String url) {
        this.timeSync = timeSync;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            ClientTimeCorrector.postCorrection(timeSync, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
