/*
 * Keypad widget for entering an amount and choosing a date. The constructor inflates the layout
 * into itself, looks up every key and gives each its own click listener holding this view. It then
 * creates the Calculator and installs a CalculatorForwarder as its listener. The key listeners
 * read and change this view's public fields at click time: logic for number entry, and defaultDate
 * and the date widgets for the date key. setActivity must run before the date key is pressed, and
 * setListener supplies the receiver of results.
 */
package com.ixrovio.cashbook.ui.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovio.cashbook.R;

import app.calculator.ThreeClickListener;
import app.calculator.DotClickListener;
import app.calculator.EightClickListener;
import app.calculator.FiveClickListener;
import app.calculator.FourClickListener;
import app.calculator.DeleteClickListener;
import app.calculator.DateClickListener;
import app.calculator.FinishClickListener;
import app.calculator.MinusClickListener;
import app.calculator.NineClickListener;
import app.calculator.OneClickListener;
import app.calculator.PlusClickListener;
import app.calculator.SevenClickListener;
import app.calculator.SixClickListener;
import app.calculator.TwoClickListener;
import app.calculator.ZeroClickListener;

import app.core.Calculator;
import app.core.DelegatingClickListener;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class CalculatorView extends FrameLayout {

    /**
     * Receives results relayed by CalculatorForwarder; when null, results are dropped.
     */
    public CalculatorListener listener;
    /**
     * Number-entry state machine shared by all key listeners, which fetch it from this field on
     * every click.
     */
    public Calculator logic;
    /**
     * Starts as the current day; the date key preselects it, and DatePickedListener or
     * setDefaultDateEntity replaces it.
     */
    public DateEntity defaultDate = DateEntity.today();

    /**
     * The DatePicker is constructed on this activity, so setActivity must be called before the
     * date key is clicked.
     */
    public Activity activity;

    /**
     * Public so that key listeners can reach them; DeleteClickListener and FinishClickListener set
     * finishButton's label.
     */
    public Button button7, button8, button9, button4, button5, button6,
            button1, button2, button3, button0, addButton, minusButton,
            deleteButton, dotButton, finishButton;
    public View dateButton;
    public ImageView dateIcon;
    public TextView dateText;

    public CalculatorView(Context context, AttributeSet attrs) {

        super(context, attrs, 0);

        // attachToRoot is true, so the inflated keys become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_calculator_view, this, true);

        button7 = findViewById(R.id.btn_7);
        button8 = findViewById(R.id.btn_8);
        button9 = findViewById(R.id.btn_9);
        dateButton = findViewById(R.id.btn_date);
        dateText = findViewById(R.id.tv_date);
        dateIcon = findViewById(R.id.iv_date);
        button4 = findViewById(R.id.btn_4);
        button5 = findViewById(R.id.btn_5);
        button6 = findViewById(R.id.btn_6);
        addButton = findViewById(R.id.btn_add);
        button1 = findViewById(R.id.btn_1);
        button2 = findViewById(R.id.btn_2);
        button3 = findViewById(R.id.btn_3);
        minusButton = findViewById(R.id.btn_minus);
        dotButton = findViewById(R.id.btn_dot);
        button0 = findViewById(R.id.btn_0);
        deleteButton = findViewById(R.id.btn_delete);
        finishButton = findViewById(R.id.btn_finish);

        // Every key except finish is wrapped in DelegatingClickListener.
        button7.setOnClickListener(new DelegatingClickListener(new SevenClickListener(this)));
        button8.setOnClickListener(new DelegatingClickListener(new EightClickListener(this)));
        button9.setOnClickListener(new DelegatingClickListener(new NineClickListener(this)));
        dateButton.setOnClickListener(new DelegatingClickListener(new DateClickListener(this)));

        button4.setOnClickListener(new DelegatingClickListener(new FourClickListener(this)));
        button5.setOnClickListener(new DelegatingClickListener(new FiveClickListener(this)));
        button6.setOnClickListener(new DelegatingClickListener(new SixClickListener(this)));
        addButton.setOnClickListener(new DelegatingClickListener(new PlusClickListener(this)));

        button1.setOnClickListener(new DelegatingClickListener(new OneClickListener(this)));
        button2.setOnClickListener(new DelegatingClickListener(new TwoClickListener(this)));
        button3.setOnClickListener(new DelegatingClickListener(new ThreeClickListener(this)));
        minusButton.setOnClickListener(new DelegatingClickListener(new MinusClickListener(this)));

        dotButton.setOnClickListener(new DelegatingClickListener(new DotClickListener(this)));
        button0.setOnClickListener(new DelegatingClickListener(new ZeroClickListener(this)));
        deleteButton.setOnClickListener(new DelegatingClickListener(new DeleteClickListener(this)));
        // The finish key gets its listener directly, without the wrapper.
        finishButton.setOnClickListener(new FinishClickListener(this));

        // logic is assigned after the listeners are attached, which works because they only read
        // it when a click arrives.
        this.logic = new Calculator();
        // DeleteClickListener and FinishClickListener cast this listener to CalculatorForwarder,
        // so installing another type makes those casts throw ClassCastException.
        logic.listener = new CalculatorForwarder(this);
    }

    public DateEntity getDefaultDateEntity() {
        return defaultDate;
    }

    public Calculator getLogic() {
        return logic;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * When the date equals DateEntity.today(), the icon and a fixed label are shown; otherwise the year/month/day
     * are joined with slashes and the icon is hidden. DatePickedListener repeats this rule,
     * so keep the two in step.
     */
    public void setDefaultDateEntity(DateEntity defaultDate) {
        this.defaultDate = defaultDate;
        if (defaultDate.equals(DateEntity.today())) {
            dateIcon.setVisibility(VISIBLE);
            dateText.setText("今天");
        } else {
            dateIcon.setVisibility(GONE);
            dateText.setText(defaultDate.getYear() + "/" + defaultDate.getMonth() + "/" + defaultDate.getDay());
        }
    }

    public void setListener(CalculatorListener listener) {
        this.listener = listener;
    }

    /**
     * Results arrive through CalculatorForwarder as absolute values of what the Calculator
     * reported.
     */
    public interface CalculatorListener {
        void onInput(String value);
        void onResult(double result);
    }
}
