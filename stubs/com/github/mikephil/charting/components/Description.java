// Stand-in for MPAndroidChart (PhilJay, not served by any registry): Description. Its settings are
// accepted; the stand-in draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
