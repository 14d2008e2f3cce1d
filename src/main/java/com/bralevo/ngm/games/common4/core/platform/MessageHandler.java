/*
 * Parses each platform message as a JSON object, reads its classifier and passes the object to
 * every registered request whose isApplicable accepts that classifier. Each request reads its
 * fields and fires at most one event on the bus taken at construction. The request list is built
 * once in the constructor and is protected, so a subclass can add handlers to it. Messages without
 * a classifier, with an unmatched one, or that throw while parsing or handling are logged and
 * dropped.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.games.common4.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.games.common4.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageHandler;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each incoming platform message (one JSON object) into the event of its classifier, fired
 * on the project's event bus. A message nobody handles is dropped.
 */
public class MessageHandler implements IMessageHandler<String> {

    /**
     * Checked in insertion order; more than one request may match a classifier, and all of them
     * run.
     */
    protected final List<IRequest> requests = new ArrayList<IRequest>();

    public MessageHandler() {
        // The bus is read once here, so events fire on whatever bus was current when the handler
        // was built.
        EventBus eventBus = Events.getEventBus();
        requests.add(new PlatformRequest(eventBus, "IUpdateBalanceRequest") {
            @Override
            public void handle(JMObject<JMNode> request) {
                // The platform sends a decimal amount; the game counts cents, e.g. 12.345 gives 1235.
                fireEvent(new SetGameBalanceEvent(Math.round(request.getDouble("amount") * 100)));
            }
        });
        requests.add(new PlatformRequest(eventBus, "IPauseGameRequest") {
            @Override
            public void handle(JMObject<JMNode> request) {
                fireEvent(new PauseGameEvent(request.getBoolean("paused")));
            }
        });
        requests.add(new PlatformRequest(eventBus, "ISoundVolumeRequest") {
            @Override
            public void handle(JMObject<JMNode> request) {
                fireEvent(new SoundVolumeEvent(request.getFloat("volume")));
            }
        });
        requests.add(new PlatformRequest(eventBus, "ISwitchGameModeRequest") {
            @Override
            public void handle(JMObject<JMNode> request) {
                // Passing null as the default makes an unknown or missing mode come back as null,
                // which is how the branch below detects it; with a real default the warning could
                // never fire.
                GameMode mode = GameMode.parse(request.getString("mode"), null);
                if (mode != null) {
                    fireEvent(new SwitchGameModeEvent(mode));
                } else {
                    // An unknown mode fires no event at all, so nothing downstream is asked to
                    // change mode.
                    Logger.warn("[MessageHandler] Unknown game mode: " + request.getString("mode"));
                }
            }
        });
        requests.add(new PlatformRequest(eventBus, "IGameLogoutRequest") {
            @Override
            public void handle(JMObject<JMNode> request) {
                // The logout request carries no fields; only its classifier matters.
                fireEvent(new GameLogoutEvent());
            }
        });
        requests.add(new PlatformRequest(eventBus, "IBlockUIRequest") {
            @Override
            public void handle(JMObject<JMNode> request) {
                fireEvent(new BlockUIEvent(request.getBoolean("blocked")));
            }
        });
        requests.add(new PlatformRequest(eventBus, "IMainMenuMoveNotification") {
            @Override
            public void handle(JMObject<JMNode> request) {
                fireEvent(new MainMenuMoveEvent(request.getBoolean("showMenu")));
            }
        });
        requests.add(new PlatformRequest(eventBus, "ICasinoLoggedInNotification") {
            @Override
            public void handle(JMObject<JMNode> request) {
                fireEvent(new CasinoLoggedInEvent(request.getBoolean("loggedIn")));
            }
        });
        requests.add(new PlatformRequest(eventBus, "IGameModeNotification") {
            @Override
            public void handle(JMObject<JMNode> request) {
                // Same null-default check as ISwitchGameModeRequest; an unrecognized name is
                // logged instead of fired.
                GameMode mode = GameMode.parse(request.getString("mode"), null);
                if (mode != null) {
                    fireEvent(new GameModeNotificationEvent(mode));
                } else {
                    Logger.warn("[MessageHandler] Unknown game mode: " + request.getString("mode"));
                }
            }
        });
    }

    @Override
    public void onMessage(String message) {
        try {
            // A parse failure that throws a RuntimeException ends in the catch below, so one bad
            // message cannot stop later ones.
            JMObject<JMNode> request = JMM.parse(message);
            String classifier = request.getString("classifier");
            // A missing classifier reads as null here and is dropped with a warning rather than
            // matched against the requests.
            if (classifier == null) {
                Logger.warn("[MessageHandler] Message without classifier dropped: " + message);
                return;
            }
            boolean handled = false;
            for (IRequest platformRequest : requests) {
                // No break: every matching request handles the same object, and handled stays true
                // once any one has.
                if (platformRequest.isApplicable(classifier)) {
                    platformRequest.handle(request);
                    handled = true;
                }
            }
            if (!handled) {
                // Only debug level, whereas a message without a classifier is logged as a warning.
                Logger.debug("[MessageHandler] Unknown classifier dropped: " + classifier);
            }
        } catch (RuntimeException e) {
            // A malformed message (bad JSON, missing field) is dropped; the game goes on.
            Logger.error("[MessageHandler] Cannot handle message: " + message, e);
        }
    }
}
