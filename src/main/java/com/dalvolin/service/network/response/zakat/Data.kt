package com.dalvolin.service.network.response.zakat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One zakat calculation: the assets and debts entered, their totals, the nisab it was checked
 * against and the zakat payable. The keys are the same as the save/update form fields.
 */
@Keep
data class Data(
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("Nisab")
    var nisab: Double = 0.0,
    @SerializedName("CashInHands")
    var cashInHands: Double = 0.0,
    @SerializedName("CashInBankAccount")
    var cashInBankAccount: Double = 0.0,
    @SerializedName("GoldEquivalentamount")
    var goldEquivalentamount: Double = 0.0,
    @SerializedName("SilverEquivalentamount")
    var silverEquivalentamount: Double = 0.0,
    @SerializedName("InvestmentStockMarket")
    var investmentStockMarket: Double = 0.0,
    @SerializedName("OtherInvestments")
    var otherInvestments: Double = 0.0,
    @SerializedName("PropertyValue")
    var propertyValue: Double = 0.0,
    @SerializedName("HouseRent")
    var houseRent: Double = 0.0,
    @SerializedName("CashinBusiness")
    var cashinBusiness: Double = 0.0,
    @SerializedName("ProductinBusiness")
    var productinBusiness: Double = 0.0,
    @SerializedName("AgricultureAmount")
    var agricultureAmount: Double = 0.0,
    @SerializedName("PensionAmount")
    var pensionAmount: Double = 0.0,
    @SerializedName("OthercapitalAmount")
    var othercapitalAmount: Double = 0.0,
    @SerializedName("DebtsToFamily")
    var debtsToFamily: Double = 0.0,
    @SerializedName("DebtsToOthers")
    var debtsToOthers: Double = 0.0,
    @SerializedName("CreditCardPayment")
    var creditCardPayment: Double = 0.0,
    @SerializedName("HomePayment")
    var homePayment: Double = 0.0,
    @SerializedName("CarPayment")
    var carPayment: Double = 0.0,
    @SerializedName("BusinessPayment")
    var businessPayment: Double = 0.0,
    @SerializedName("ZakatPayable")
    var zakatPayable: Double = 0.0,
    @SerializedName("TotalAssets")
    var totalAssets: Double = 0.0,
    @SerializedName("DebtsAndLiabilities")
    var debtsAndLiabilities: Double = 0.0,
    @SerializedName("EntryDate")
    var entryDate: String = "",
    @SerializedName("language")
    var language: String = "",
    @SerializedName("isactive")
    var isactive: String = ""
)
