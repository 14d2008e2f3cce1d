// Stand-in for the engine's WaitScreen (com.bralevo.ngm.uicore); what covers the stage while the UI is blocked.
package com.bralevo.ngm.uicore.stage;

public interface WaitScreen {

    void show();

    void hide();

    void showDeffered(int ms);
}
