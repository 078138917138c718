/*
 * A FlexibleAdapter over any flexible items. Its listener-taking constructor also turns on stable
 * ids and swaps in a main-thread handler that changes which messages count as handled.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class HistoryRdvAdapter  extends FlexibleAdapter<AbstractFlexibleItem> {
	
	public HistoryRdvAdapter(List<AbstractFlexibleItem> items)
	{
		super(items);
	}
	
	public HistoryRdvAdapter(List<AbstractFlexibleItem> items, Object listeners)
	{
		super(items, listeners, true);
		// Only this constructor installs the custom callback; the one-argument constructor keeps
		// the base handler.
		mHandler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
	}
	
	@Override
	public void updateDataSet(List<AbstractFlexibleItem> items, boolean animate)
	{
		super.updateDataSet(items, animate);
	}
	
	private class MyHandlerCallback extends HandlerCallback {
		
		@Override
		public boolean handleMessage(Message message)
		{
			
			// The base handling always runs first, whatever code arrives; for codes 1, 2, 3 and 8
			// its own result is returned unchanged.
			boolean handled = super.handleMessage(message);
			int what = message.what;
			switch (what) {
				case 1:
				case 2:
				case 3:
				case 8:
					return handled;
				default:
					// Messages 10 and 11 are reported as handled, any other one is not
					return what == 10 || what == 11;
			}
		}
		
	}
}
