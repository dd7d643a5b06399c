// Stand-in for the billing and "more games" service, which is not part of this build. Pay answers
// unpaid unless a test's own call has set it to answer paid.
package com.belvaren.game.hitaircraft.pay;

import android.app.Activity;
import android.widget.Toast;

public class PaySDK {
	private static final PaySDK INSTANCE = new PaySDK();
	private boolean mPaid;

	public static PaySDK getInstance() {
		return INSTANCE;
	}

	public boolean Pay(Activity activity) {
		return mPaid;
	}

	/** For tests only: what Pay answers from now on. */
	public void setPaidForTest(boolean paid) {
		mPaid = paid;
	}

	public static void moreGame(Activity activity) {
		Toast.makeText(activity, "More games: the service is not part of this build", Toast.LENGTH_SHORT).show();
	}
}
