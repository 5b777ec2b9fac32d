// Stand-in for the JPush client (cn.jpush.android), not served here; there is no push server:
// the service an app extends to host push; it does nothing and binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
