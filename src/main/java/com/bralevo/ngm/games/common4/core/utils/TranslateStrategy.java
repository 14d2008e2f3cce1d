/*
 * Maps a start point, an end point and a progress value to an intermediate point.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;

public interface TranslateStrategy {
    IPoint2D get(IPoint2D from, IPoint2D to, float progress);
}
