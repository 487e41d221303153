/*
 * Predicate for removing the subscriptions that belong to one listener, compared by identity.
 */
package com.garberex.message.billing

internal class DetachListenerFilter(
    private val listener: CallBillingCoordinator.UiListener
) : (CallBillingCoordinator.UiSubscription) -> Boolean {

    override fun invoke(subscription: CallBillingCoordinator.UiSubscription): Boolean {
        // Cleared references also match, so detaching a listener prunes dead entries too.
        val current = subscription.listener.get() ?: return true
        return current === listener
    }
}
