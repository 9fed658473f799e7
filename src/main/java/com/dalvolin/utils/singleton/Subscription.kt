package com.dalvolin.utils.singleton

/**
 * Premium state of this install. It starts false and is set true only when a purchase that is
 * still in force is found (see views/dashboard/PurchaseHistoryListener).
 */
object Subscription {
    var isSubscribed: Boolean = false
}
