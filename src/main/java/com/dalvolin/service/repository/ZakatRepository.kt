/*
 * Wraps each zakat endpoint of DeenService in apiCall, which every method here uses, so the
 * response handling is the same for all five calls. Two requests build their small JSON bodies
 * here, while save and update pass the fields of a Data to the service one by one.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.service.network.response.zakat.Data
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Nisab value and the user's saved zakat calculations.
 */
class ZakatRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getNisabValue() = apiCall { deenService.getNisabValue() }

    suspend fun getZakatHistory(language: String) = apiCall {
        // The body is a single-key object, so "en" is sent as {"language":"en"}.
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        deenService.getZakatHistory(body)
    }

    suspend fun saveZakat(data: Data) = apiCall {
        with(data) {
            // The arguments are matched to the service method by position. Two amounts swapped
            // here would still compile and would be stored under the wrong field.
            deenService.saveZakatHistory(
                nisab, cashInHands, cashInBankAccount, goldEquivalentamount, silverEquivalentamount,
                investmentStockMarket, otherInvestments, propertyValue, houseRent, cashinBusiness,
                productinBusiness, agricultureAmount, pensionAmount, othercapitalAmount, debtsToFamily,
                debtsToOthers, creditCardPayment, homePayment, carPayment, businessPayment, zakatPayable,
                totalAssets, debtsAndLiabilities, language, isactive
            )
        }
    }

    suspend fun removeZakat(id: Int) = apiCall {
        val body = JSONObject().apply { put("Id", id) }.toString().toRequestBody(jsonMediaType)
        deenService.removeSavedZakat(body)
    }

    /** Rewrites the saved calculation data.id. */
    suspend fun updateZakat(data: Data) = apiCall {
        with(data) {
            // Same order as in saveZakat, with id added last to name the record being rewritten.
            deenService.updateZakatHistory(
                nisab, cashInHands, cashInBankAccount, goldEquivalentamount, silverEquivalentamount,
                investmentStockMarket, otherInvestments, propertyValue, houseRent, cashinBusiness,
                productinBusiness, agricultureAmount, pensionAmount, othercapitalAmount, debtsToFamily,
                debtsToOthers, creditCardPayment, homePayment, carPayment, businessPayment, zakatPayable,
                totalAssets, debtsAndLiabilities, language, isactive, id
            )
        }
    }
}
