// Stand-in for the engine's ViewCacheType (com.bralevo.ngm.uicore); whether a view keeps its widget.
package com.bralevo.ngm.uicore.stage.views;

public enum ViewCacheType { NONE, CACHE }
