package sdk.login;

import com.zalbetix.sdk.api.ui.XYBaseImpl;

/**
 * The real-name status after a successful verification: status "1" goes on to phone binding,
 * where RealNameFragment goes.
 */
public class RealNameStatusManager {

    private static final RealNameStatusManager INSTANCE = new RealNameStatusManager();

    public static RealNameStatusManager getInstance() {
        return INSTANCE;
    }

    public void setStatus(String status) {
        if ("1".equals(status)) {
            XYBaseImpl.getInstance().showBindPhone("1");
        }
    }
}
