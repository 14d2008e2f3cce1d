// Stand-in for the engine's Pane (com.bralevo.ngm.uicore); a region whose layout comes from its config (none by default).
package com.bralevo.ngm.uicore.widget.parents;

public class Pane extends Region {
}
