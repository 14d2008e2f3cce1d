/*
 * Declares a view contract with one web view widget, annotated with the key webView and the CACHE
 * cache type.
 */
package com.bralevo.ngm.games.common4.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;

public interface BaseMainView extends View {

    @JMM(value = "webView", cache = ViewCacheType.CACHE)
    WebView webView();

}
