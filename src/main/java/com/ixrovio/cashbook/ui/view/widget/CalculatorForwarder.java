/*
 * Relays Calculator results to the CalculatorView's listener as absolute values, dropping them
 * when none is set; key listeners also cast to this class to reach the view.
 */
package com.ixrovio.cashbook.ui.view.widget;

import app.core.Calculator;

public final class CalculatorForwarder implements Calculator.CalculatorListener {
    public final CalculatorView calculator;

    public CalculatorForwarder(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onResult(double result) {
        if (calculator.listener != null) {
            calculator.listener.onResult(Math.abs(result));
        }
    }
}
