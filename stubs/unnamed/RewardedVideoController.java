// Stands in for the Mobile Ads rewarded-video implementation whose calls Game_Activity inlines:
// each public call takes `lock` and goes to the remote ad service. No ad service is ever attached
// here (`service` stays null), so those calls do nothing and no video is ever ready.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.dynamic.IObjectWrapper;

public class RewardedVideoController implements RewardedVideoAd {
    public final Object lock = new Object();
    public final ListenerProxy listenerProxy = new ListenerProxy();
    public Service service;

    // Hands the service's callbacks on to the app's listener
    public static class ListenerProxy {
        public RewardedVideoAdListener listener;
    }

    // The remote rewarded-video ad service
    public interface Service {
        void setListener(ListenerProxy listener) throws RemoteException;

        void pause(IObjectWrapper context) throws RemoteException;

        void resume(IObjectWrapper context) throws RemoteException;

        void destroy(IObjectWrapper context) throws RemoteException;

        boolean isReady() throws RemoteException;

        void show() throws RemoteException;
    }
}
