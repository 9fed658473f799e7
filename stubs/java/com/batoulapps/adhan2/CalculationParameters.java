// A stand-in for com.batoulapps.adhan2 (the Kotlin adhan library), because no registry serves it; it hands on to the served Java adhan 1.2.1.
package com.batoulapps.adhan2;

/** Calculation settings, usable wherever the Java adhan library takes its own parameters. */
public class CalculationParameters extends com.batoulapps.adhan.CalculationParameters {

    public CalculationParameters(com.batoulapps.adhan.CalculationParameters from) {
        super(from.fajrAngle, from.ishaAngle, from.method);
        ishaInterval = from.ishaInterval;
        madhab = from.madhab;
        highLatitudeRule = from.highLatitudeRule;
        adjustments = from.adjustments;
        methodAdjustments = from.methodAdjustments;
    }
}
