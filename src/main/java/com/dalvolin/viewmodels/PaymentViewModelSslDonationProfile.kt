/*
 * Returns the repository's profile result directly and posts nothing to commonResult.
 */
package com.dalvolin.viewmodels

suspend fun PaymentViewModel.sslDonationProfile() = moreRepository.getProfile()
