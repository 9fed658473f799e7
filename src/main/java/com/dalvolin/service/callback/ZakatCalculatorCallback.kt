/*
 * Shared state and actions for a zakat calculator. Implementers expose a total, gold and silver
 * values, a validity flag and zakat data, and handle reset, calculate, opening and closing the
 * summary fragment, and two bulk setters. Every member is abstract.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.zakat.Data
import com.dalvolin.views.zakat.ZakatCalculatorSummeryFragment

interface ZakatCalculatorCallback {

    val total : Double
    val goldValue: Double
    val silverValue: Double
    val isValid : Boolean
    val zakatData : Data

    fun onReset()
    fun onCalculate()
    fun onSummaryOpen(fragment: ZakatCalculatorSummeryFragment)
    fun onSummaryClose(fragment: ZakatCalculatorSummeryFragment)

    /**
     * Gold and silver come in as gram amounts with separate rates, along with cash, savings,
     * liabilities, expenses and income.
     */
    fun setValues(
        goldGram: Double,
        goldRate: Double,
        silverGram: Double,
        silverRate: Double,
        cash: Double,
        bank: Double,
        stocks: Double,
        business: Double,
        property: Double,
        loans: Double,
        debts: Double,
        expenses: Double,
        income:Double
    )

    /**
     * A shorter form with six figures, where gold and silver are single values and there are no
     * income, expenses or loans parameters.
     */
    fun setAssets(
        gold: Double,
        silver: Double,
        cash: Double,
        stocks: Double,
        property: Double,
        debts: Double
    )

}
