// Stand-in for the engine's ExecMode (com.bralevo.ngm.uicore); run children one after another or together.
package com.bralevo.ngm.uicore.common;

public enum ExecMode {
    SEQUENCE, PARALLEL
}
