// Stand-in for MPAndroidChart (PhilJay, not served by any registry): Legend. Its settings are
// accepted; the stand-in draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
