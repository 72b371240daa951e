/*
 * Callbacks for payment and delivery submission, each taking any number of untyped arguments.
 */
package com.just.mrwclient.plusin.callback;

public interface ObjectListener {
	void onPaid(Object... o);

	void onDeliverySubmitted(Object... o);
}
