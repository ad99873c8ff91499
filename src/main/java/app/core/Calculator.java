/*
 * Runs a two-operand keypad calculator as a state machine over text operands. inputDigit appends
 * digits to the first or second operand, enforces up to 8 integer and 2 decimal digits, and plays
 * the cancel sound on any rejected input. After each accepted change, updateDisplay builds the
 * display string and forwards it to the calculator view's input listener, which it reaches by
 * casting listener to CalculatorForwarder. calculate adds or subtracts the operands with
 * BigDecimal, stores the result as the new first operand, recomputes its digit counts and returns
 * to the operator-entered state, so operations can be chained.
 */
package app.core;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.view.widget.CalculatorForwarder;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import java.math.BigDecimal;

public final class Calculator {


    public interface CalculatorListener {
        void onResult(double result);
    }

    /**
     * Whenever this is non-null it must be a CalculatorForwarder, because every use casts it to
     * reach the view's finish button and input listener.
     */
    public CalculatorListener listener;

    //状态：当前状态，1表示初始，2表示录入第一计算位整数，3表示录入第一计算位小数，4表示已录入计算符，5表示录入第二计算位整数，6表示录入第二计算位小数
    public int state = 1;

    //第一计算位
    public StringBuilder firstOperand = new StringBuilder();
    //第一计算位整数位数
    public int firstIntDigits;
    //第一计算位小数位数
    public int firstDecimalDigits;

    //第二计算位
    public StringBuilder secondOperand = new StringBuilder();
    //第一计算位是否为负数
    public boolean firstNegative;
    //第二计算位整数位数
    public int secondIntDigits;
    //第二计算位小数位数
    public int secondDecimalDigits;
    //计算符
    public char operator = ' ';
    //当前要显示的文本
    public String displayText = "0.00";

    public boolean calculated;

    //录入数字
    public void inputDigit(String num) {

        // State 7 is handled like the initial state: the digit is appended and counted as the
        // first integer digit.
        if (state == 1 || state == 7) {//状态1或7：开始录入第一计算位

            state = 2;
            firstOperand.append(num);
            firstIntDigits++;

        } else if (state == 2) {

            // A leading 0 is replaced by the new digit rather than followed by it, so '0' then '5'
            // gives '5'. The integer digit count stays at 1, and the display is refreshed before
            // the early return.
            if (firstOperand.toString().startsWith("0")) {

                //替换前导0
                firstOperand.deleteCharAt(0);
                firstOperand.append(num);
                updateDisplay();

                return;
            }

            //整数位最多8位
            if (firstIntDigits >= 8) {
                CashbookApplication.soundManager.playSound("CANCEL");
                return;
            }

            firstOperand.append(num);
            firstIntDigits++;

        } else if (state == 3) {

            //小数位为2位
            if (firstDecimalDigits >= 2) {
                CashbookApplication.soundManager.playSound("CANCEL");
                return;
            }

            firstOperand.append(num);
            firstDecimalDigits++;

        } else if (state == 4) {

            // The first digit after the operator moves to state 5 and starts the second operand.
            state = 5;
            secondOperand.append(num);
            secondIntDigits++;

            // When the second operand gets its first digit, the view's finish button text becomes
            // '='. calculate sets it back.
            if (secondIntDigits == 1) {
                if (listener != null) {
                    ((CalculatorForwarder) listener).calculator.finishButton.setText("=");
                }
            }


        } else if (state == 5) {

            // Unlike the first operand, a leading 0 here is not replaced, so a lone '0' stays the
            // whole integer part.
            if (secondOperand.toString().startsWith("0")) {//第二计算位以0开头时不再录入

                CashbookApplication.soundManager.playSound("CANCEL");
                return;
            }

            //整数位最多8位
            if (secondIntDigits >= 8) {
                CashbookApplication.soundManager.playSound("CANCEL");
                return;
            }

            secondOperand.append(num);
            secondIntDigits++;

        } else if (state == 6) {

            //小数位为2位
            if (secondDecimalDigits >= 2) {
                CashbookApplication.soundManager.playSound("CANCEL");
                return;
            }

            secondOperand.append(num);
            secondDecimalDigits++;

        } else {

            // Any state not handled above rejects the digit and skips the display refresh.
            CashbookApplication.soundManager.playSound("CANCEL");
            return;

        }

        updateDisplay();
    }


    /**
     * Chooses the text by state. State 1, or any unlisted state, keeps the previous displayText,
     * but the listener is still notified with it.
     */
    public void updateDisplay() {
        if (state == 2 || state == 3) {

            displayText = firstOperand.toString();

        } else if (state == 4) {

            displayText = firstOperand.toString() + operator;

        } else if (state == 5 || state == 6) {

            displayText = firstOperand.toString() + operator + secondOperand.toString();

        } else if (state == 7) {

            // State 7 shows '0' whatever the operands hold.
            displayText = "0";

        }


        if (listener != null) {
            // The text goes to the CalculatorView's own listener, not to this class's
            // CalculatorListener.
            CalculatorView.CalculatorListener inputListener = ((CalculatorForwarder) listener).calculator.listener;
            if (inputListener != null) {
                inputListener.onInput(displayText);
            }
        }
    }


    /**
     * 执行真实的计算操作
     *
     */
    public void calculate() {

        // BigDecimal keeps decimal text exact, so '0.1' + '0.2' gives '0.3'. Both operands must be
        // parseable numbers. Any operator other than '+' or '-' leaves firstOperand unchanged.
        if(operator=='+'){

            BigDecimal first = new BigDecimal(firstOperand.toString());
            BigDecimal second = new BigDecimal(secondOperand.toString());
            BigDecimal sum = first.add(second);

            // The sum keeps the larger scale of its inputs: '1.50' + '1' gives '2.50'.
            firstOperand = new StringBuilder(sum.toString());

        }else{
            if(operator=='-'){
                BigDecimal first = new BigDecimal(firstOperand.toString());
                BigDecimal second = new BigDecimal(secondOperand.toString());
                BigDecimal difference = first.subtract(second);

                firstOperand = new StringBuilder(difference.toString());
            }
        }



        //计算返回结果，记录第一计算位的相关参数

        String[] arr = firstOperand.toString().split("\\.");

        // Digit counts are rebuilt from the result text. For example, '-12.50' gives firstNegative
        // true, 2 integer digits and 2 decimal digits.
        if(arr.length==2){
            firstDecimalDigits = arr[1].length();
        }else{
            firstDecimalDigits = 0;
        }

        if(arr[0].startsWith("-")){
            firstNegative = true;
            firstIntDigits = arr[0].length() - 1;
        }else{
            firstNegative = false;
            firstIntDigits = arr[0].length();
        }

        //重置第二计算位
        secondIntDigits = 0;
        secondDecimalDigits = 0;
        secondOperand = new StringBuilder();

        //更新状态
        state = 4;


        if (listener != null) {//完成按钮状态转为 完成
            ((CalculatorForwarder) listener).calculator.finishButton.setText("完成");
        }

    }
}
