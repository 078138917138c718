/*
 * Stand-in for code-scanner's CodeScannerView (com.budiyev.android:code-scanner, not served here):
 * the camera preview of a QR-code scanner, which only a device's camera can fill; here a plain
 * View that a layout can hold.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CodeScannerView extends View {

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
