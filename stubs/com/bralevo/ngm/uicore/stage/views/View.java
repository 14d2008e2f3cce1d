// Stand-in for the engine's View (com.bralevo.ngm.uicore); a scene's typed view, bound to its widgets.
package com.bralevo.ngm.uicore.stage.views;

public interface View {
}
