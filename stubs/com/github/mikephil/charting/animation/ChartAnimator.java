// Stand-in for MPAndroidChart (PhilJay, not served by any registry): ChartAnimator. The stand-in has
// no animation engine: charts always draw in full, so this only fills the renderer's constructor.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
