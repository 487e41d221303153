package com.garberex.message.billing

/**
 * Predicate that matches subscriptions whose listener reference is cleared, that is, get() returns
 * null.
 */
internal object DeadListenerFilter : (CallBillingCoordinator.UiSubscription) -> Boolean {

    override fun invoke(subscription: CallBillingCoordinator.UiSubscription): Boolean {
        return subscription.listener.get() == null
    }
}
