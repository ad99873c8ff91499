// Stand-in for MPAndroidChart (PhilJay, not served by any registry): Fill. Only the type is used
// (as a return type in the app's data-set interfaces), so it has no members.
package com.github.mikephil.charting.utils;

public class Fill {
}
