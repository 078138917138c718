/*
 * Extends FlexibleAdapter for lists of AbstractFlexibleItem. The two-argument constructor passes
 * the listeners on and installs a handler on the main looper whose callback decides which messages
 * count as handled. The one-argument constructor leaves the parent's handler as it is.
 */
package co.torsaria.medical.views.doctor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/*
 * Adapter custom
 */
public class DoctorsAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public DoctorsAdapter(@Nullable List<AbstractFlexibleItem> items) {
        super(items);
    }

    public DoctorsAdapter(@Nullable List<AbstractFlexibleItem> items, Object listeners) {
        super(items, listeners, true);
        mHandler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
    }

    @Override
    public void updateDataSet(List<AbstractFlexibleItem> items, boolean animate) {
        super.updateDataSet(items, animate);
    }

    private class MyHandlerCallback extends HandlerCallback {
        @Override
        public boolean handleMessage(Message message) {
            // The parent always processes the message first. Its result is returned only for
            // messages 1, 2, 3 and 8, so for the others its work still happens but its answer is
            // overridden.
            boolean doContinue = super.handleMessage(message);
            // Messages 10 and 11 are always consumed; any other unlisted message is not
            switch (message.what) {
                case 1:
                case 2:
                case 3:
                case 8:
                    return doContinue;
                case 10:
                case 11:
                    return true;
                default:
                    return false;
            }
        }
    }

}
