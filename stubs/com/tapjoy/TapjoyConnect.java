/*
 * Stand-in for the offer-wall SDK's connection, which is not served by any registry. It keeps a
 * points balance that starts at 0; only a test's own call to setTapPoints changes it. showOffers
 * opens nothing.
 */
package com.tapjoy;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	private int tapPoints;

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		return instance;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", tapPoints);
	}

	public void showOffers() {
	}

	public void setTapPoints(int points) {
		tapPoints = points;
	}
}
