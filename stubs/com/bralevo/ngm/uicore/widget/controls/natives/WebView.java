// Stand-in for the engine's WebView (com.bralevo.ngm.uicore); a place for a native browser view (none here).
package com.bralevo.ngm.uicore.widget.controls.natives;

import com.bralevo.ngm.uicore.widget.Widget;

public class WebView extends Widget {
}
