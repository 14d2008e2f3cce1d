// Stand-in for the engine's Background (com.bralevo.ngm.uicore); what a widget paints behind itself (nothing is drawn here).
package com.bralevo.ngm.uicore.common;

public class Background {
}
