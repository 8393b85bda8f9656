/*
 * Stand-in for the offer-wall SDK's listener for earned points.
 */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int totalEarnedTapPoints);
}
