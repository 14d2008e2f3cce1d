package com.bralevo.ngm.games.common4.core.ui.debug;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

/**
 * Debug overlay listing game code, version, game mode and balance. One instance is kept until
 * reset(), so a mode switch builds a new overlay. While shown, the text is refreshed each frame,
 * so it follows the balance and the current money format.
 */
public class GameDebug extends Scene<View> {

    private static GameDebug instance;

    protected Label info;

    private final Project.TickHandler refresher = new Project.TickHandler() {
        @Override
        public void tick(int elapsed) {
            refresh();
        }
    };

    public static GameDebug getInstance() {
        if (instance == null) {
            instance = new GameDebug();
        }
        return instance;
    }

    /**
     * Drops the instance; the next getInstance() builds a new overlay.
     */
    public static void reset() {
        instance = null;
    }

    @Override
    public void init() {
        super.init();
        // The overlay only shows text and takes no input.
        root().setInteractive(false);
        info = new Label();
        info.setTextAlign(Pos.TOP_LEFT);
        AnchorLayout.setAnchors(info, 10f, null, null, 10f);
        root().addChildren(info);
    }

    @Override
    public void onShow() {
        super.onShow();
        refresh();
        Project.addTickHandler(refresher);
    }

    @Override
    public void onHide() {
        super.onHide();
        Project.removeTickHandler(refresher);
    }

    protected void refresh() {
        GameData data = GameContext.gameData();
        long balance = GameContext.user().getBalance().getAmount();
        info.setText("game: " + data.getGameCode()
                + "\nversion: " + data.getGameVersion()
                + "\nmode: " + GameContext.user().getGameMode()
                + "\nbalance: " + (GameContext.moneyFormatter() != null ? GameContext.formatAmount(balance) : String.valueOf(balance)));
    }
}
