/*
 * Builds JSON text messages, each tagged by a "classifier" field, and sends them to the "parent"
 * application through the injected remote messenger. Most messages are fire-and-forget
 * notifications with a null callback. A few register a callback that parses the reply with JMM and
 * passes a value on to a Handler or Callback. The regulations reply writes into shared GameContext
 * state, then fires a RegulationEvent so listeners can read the new values. Amounts travel in
 * cents in some messages and as decimal units in others, converted by multiplying or dividing by
 * 100.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common4.core.platform.data.UserData;
import com.bralevo.ngm.games.common4.core.platform.events.RegulationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformMessenger {

    /**
     * Channel to the platform. It may be null; then every request routed through sendRequest is
     * dropped, and changeBalance and autoPlayStartRequest answer their handlers locally instead.
     */
    private final IRemoteMessenger<String> messenger;

    public PlatformMessenger(IRemoteMessenger<String> messenger) {
        this.messenger = messenger;
    }

    /**
     * Central send path for most messages. With no messenger it does nothing, so a callback passed
     * here is never invoked and the caller gets no reply at all.
     */
    protected void sendRequest(String appId, String request, IMessageCallback<String> callback) {
        if (messenger != null) {
            messenger.sendRequest(appId, request, callback);
        }
    }

    /**
     * Sends serialized request object to platform, via {@link com.bralevo.ngm.messenger.api.IRemoteMessenger}
     * @param classifier Classifier objects
     * @param callback platform messenger message callback
     */
    public void sendRequest(String classifier, IMessageCallback<String> callback) {
        // Wraps the classifier in a minimal JSON object with no other fields, e.g.
        // "SettingsRequest" gives {"classifier": "SettingsRequest"}. The text is inserted as is,
        // without escaping.
        sendRequest("parent", "{\"classifier\": \"" + classifier + "\"}", callback);
    }

    /**
     * Sends IInsufficientBalanceRequest via {@link PlatformMessenger#sendRequest}
     * @param bet requested bet amount
     */
    public void sendInsufficientBalanceRequest(final long bet) {
        // The bet is written as a bare JSON number, and no reply is handled.
        sendRequest("parent", "{\"classifier\":\"IInsufficientBalanceRequest\", \"bet\": " + bet + "}", null);
    }

    /**
     * Sends IBalanceRequest via {@link PlatformMessenger#sendRequest}
     * @param callback resulting handler
     */
    public void sendBalanceRequest(final Handler<Long> callback) {
        sendRequest("parent", "{\"classifier\":\"IBalanceRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String msg) {
                // Only the "amount" field of the parsed reply is read.
                JMObject<JMNode> response = JMM.parse(msg);
                // The platform reports a decimal amount; it is multiplied by 100 and rounded to the
                // nearest cent, e.g. 12.5 becomes 1250 and 0.57 becomes 57.
                callback.handle(Math.round(response.getDouble("amount") * 100));
            }
        });
    }

    /**
     * Sends ISetBalanceRequest via {@link PlatformMessenger#sendRequest}
     * @param amount requested amount
     */
    public void sendSetBalanceRequest(long amount) {
        sendRequest("parent", "{\"classifier\":\"ISetBalanceRequest\", \"amount\": " + amount + "}", null);
    }

    /**
     * Sends ISetSettingsHelpStateRequest via {@link PlatformMessenger#sendRequest}
     * @param settings game settings state
     * @param help game has opened help frame
     * @param fsbActive free spins bonus is active
     */
    public void sendSetSettingsStateRequest(boolean settings, boolean help, boolean fsbActive) {
        sendRequest("parent", "{\"classifier\":\"ISetSettingsHelpStateRequest\", \"settings\": " +
                settings + ", \"help\": " + help + ", \"fsbActive\": " + fsbActive + "}", null);
    }

    /**
     * Sends ISetPlatformSupportedOrientationRequest via {@link PlatformMessenger#sendRequest}
     * @param landscape whether landscape orientation is supported
     * @param portrait whether portrait orientation is supported
     */
    public void sendPlatformSupportedOrientationRequest(boolean landscape, boolean portrait) {
        sendRequest("parent", "{\"classifier\":\"ISetPlatformSupportedOrientationRequest\""
                + ", \"landscape\": " + landscape + ", \"portrait\": " + portrait + "}", null);
    }

    /**
     * Sends ISetUiElementsStateRequest via {@link PlatformMessenger#sendRequest}
     * @param menuVisibility should menu button be visible
     * @param enableMenuButton should menu button be enabled in menu panel
     */
    public void sendSetUiElementsStateRequest(Boolean menuVisibility, Boolean enableMenuButton) {
        // The same two values are reused for the right menu button fields. The bottom panel and
        // branding fields are passed as null, so they are left out of the message.
        sendSetUiElementsStateRequest(menuVisibility, enableMenuButton, menuVisibility, enableMenuButton, null, null);
    }

    /**
     * Sends ISetUiElementsStateRequest via {@link PlatformMessenger#sendRequest}
     * @param menuPanelVisibility should menu panel be visible
     * @param enableMenuButton should menu button be enabled in menu panel
     * @param bottomPanelVisibility should bottom panel be visible
     */
    public void sendSetUiElementsStateRequest(boolean menuPanelVisibility, boolean enableMenuButton, boolean bottomPanelVisibility) {
        // The menu values are mirrored into the right menu button fields, and only the branding
        // field is omitted.
        sendSetUiElementsStateRequest(menuPanelVisibility, enableMenuButton, menuPanelVisibility, enableMenuButton, bottomPanelVisibility, null);
    }

    public void sendSetUiElementsStateRequest(boolean menuPanelVisibility, boolean enableMenuButton, boolean bottomPanelVisibility, boolean brandingGuidelineVisibility) {
        // All six values are present here because the primitive booleans are autoboxed to
        // non-null, so no field is omitted.
        sendSetUiElementsStateRequest(menuPanelVisibility, enableMenuButton, menuPanelVisibility, enableMenuButton, bottomPanelVisibility, brandingGuidelineVisibility);
    }


    /**
     * Sends ISetUiElementsStateRequest via {@link PlatformMessenger#sendRequest}; null values are omitted
     * @param menuVisibility should menu button be visible
     * @param enableMenuButton should menu button be enabled in menu panel
     * @param rightMenuButtonVisibility should right menu button be visible
     * @param rightMenuButtonEnabled should right menu button be enabled
     * @param bottomPanelVisibility should bottom panel be visible
     * @param brandingGuidelineVisibility should show Screen Guidelines
     */
    public void sendSetUiElementsStateRequest(Boolean menuVisibility, Boolean enableMenuButton,
                                              Boolean rightMenuButtonVisibility, Boolean rightMenuButtonEnabled,
                                              Boolean bottomPanelVisibility, Boolean brandingGuidelineVisibility) {
        // Each field is appended only when its value is non-null; note that menuVisibility is sent
        // under the key "menuButtonVisibility". For example, (true, null, null, null, false, null)
        // yields {"classifier":"ISetUiElementsStateRequest", "menuButtonVisibility": true,
        // "bottomPanelVisibility": false}.
        String request = "{\"classifier\":\"ISetUiElementsStateRequest\"";
        request += menuVisibility != null ? ", \"menuButtonVisibility\": " + menuVisibility : "";
        request += enableMenuButton != null ? ", \"enableMenuButton\": " + enableMenuButton : "";
        request += rightMenuButtonVisibility != null ? ", \"rightMenuButtonVisibility\": " + rightMenuButtonVisibility : "";
        request += rightMenuButtonEnabled != null ? ", \"rightMenuButtonEnabled\": " + rightMenuButtonEnabled : "";
        request += bottomPanelVisibility != null ? ", \"bottomPanelVisibility\": " + bottomPanelVisibility : "";
        request += brandingGuidelineVisibility != null ? ", \"brandingGuidelineVisibility\": " + brandingGuidelineVisibility : "";
        request += "}";
        sendRequest("parent", request, null);
    }

    /**
     * Sends IGameBusyRequest via {@link PlatformMessenger#sendRequest}
     * @param busy game state busy = true, idle = false
     */
    public void sendGameBusyRequest(boolean busy) {
        // Boolean.toString produces the literal true or false, which the message uses as a JSON
        // boolean.
        sendRequest("parent", "{\"classifier\": \"IGameBusyRequest\", \"isBusy\": " + Boolean.toString(busy) + "}", null);
    }

    /**
     * Sends SetGameLogoutConfirmRequest via {@link PlatformMessenger#sendRequest}
     */
    public void sendSetGameLogoutConfirmRequest() {
        sendRequest("parent", "{\"classifier\": \"SetGameLogoutConfirmRequest\"}", null);
    }

    /**
     * Sends IGetRegulationsRequest via {@link PlatformMessenger#sendRequest}
     */
    public void sendRegulationsRequest() {
        sendRequest("parent", "{\"classifier\": \"IGetRegulationsRequest\"}", new IMessageCallback<String>() {
            public void done(String responseMessage) {
                // Regulations and MoneyFormat are created in GameContext only when absent.
                // Existing objects are updated in place, so any settings this reply does not
                // overwrite keep their earlier values.
                if (GameContext.regulations() == null) {
                    GameContext.setRegulations(new Regulations());
                }
                Regulations regulation = GameContext.regulations();
                if (GameContext.moneyFormat() == null) {
                    GameContext.setMoneyFormat(new MoneyFormat());
                }
                MoneyFormat moneyFormat = GameContext.moneyFormat();
                JMObject<JMNode> response = JMM.parse(responseMessage);
                // If "turboMode" is missing, the current turbo setting is kept. Defaults are also
                // given for min_spin_duration (0) and autoplayRestart (true).
                regulation.setTurboModeEnabled(response.getBoolean("turboMode", regulation.isTurboModeEnabled()));
                // The platform sends "allowed" flags, which are inverted into skip or forbid
                // flags. For example, autospin false sets forbidAutoplayMode to true.
                regulation.setSkipMarvelPlayingRound(!response.getBoolean("marvelJackpot"));
                regulation.setForbidAutoplayMode(!response.getBoolean("autospin"));
                regulation.setForbidUntilFeature(!response.getBoolean("untilFeature"));
                regulation.setShowConfirmAutoplayDialog(response.getBoolean("confirmDialog"));
                regulation.setSpinStopDisabled(response.getBoolean("spinStopDisabled"));
                // The autoplay values are stored in reverse of the order the platform sends them;
                // see parseToArray.
                regulation.setAutoplayValues(parseToArray(response.get("autoplay")));
                regulation.setMinSpinDuration(response.getInt("min_spin_duration", 0));
                regulation.setHelpRegulations(response.getString("helpRegulations"));
                regulation.setProposeRestartAutoplay(response.getBoolean("autoplayRestart", true));
                moneyFormat.setCurrencyCode(response.getString("currency"));
                // The nested currencyFormat object supplies the sign, separators and prefix flag
                // for MoneyFormat.
                JMObject<JMNode> currencyFormat = (JMObject<JMNode>) response.get("currencyFormat");
                moneyFormat.setCurrencySign(currencyFormat.getString("symbol"));
                moneyFormat.setDecimalSeparator(currencyFormat.getString("decimalSeparator"));
                moneyFormat.setGroupSeparator(currencyFormat.getString("groupSeparator"));
                moneyFormat.setSignPrefix(currencyFormat.getBoolean("isSymbolPrefix"));
                // The event is fired only after every field is written, so listeners see the
                // complete new state.
                Events.fire(new RegulationEvent());
            }
        });
    }

    public List<Integer> parseToArray(JMNode autoplayValues) {
        // The integers from the node are collected into a new list, which is then reversed in
        // place. For example, [10, 25, 50] becomes [50, 25, 10].
        List<Integer> result = JMM.intCollection(autoplayValues, new ArrayList<Integer>());
        Collections.reverse(result);
        return result;
    }

    /**
     * Sends IGameLoggedInRequest via {@link PlatformMessenger#sendRequest}
     * @param loggedIn logged in = true, logged out = false
     */
    public void sendGameLoggedInRequest(boolean loggedIn) {
        sendRequest("parent", "{\"classifier\": \"IGameLoggedInRequest\", \"loggedIn\": " + Boolean.toString(loggedIn) + "}", null);
    }

    /**
     * Sends IInfoMessageRequest via {@link PlatformMessenger#sendRequest}
     * @param message message text
     */
    public void sendInfoMessageRequest(String message, IMessageCallback<String> callback) {
        // The message text is placed between quotes without escaping.
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest\", \"message\": \"" + message + "\"}", callback);
    }

    public void sendListOfFailedJmms(String failedJmms) {
        // Uses the same IInfoMessageRequest classifier as sendInfoMessageRequest, but registers no
        // callback.
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest\", \"message\": \"" + failedJmms + "\"}", null);
    }

    public void addGameButtonToMenu(String id, String caption, String imageEnabled,
                                    String imagePressed, String imageDisabled, List<GameMode> allowedModes, int orderIndex) {
        // Checks the messenger directly and calls it without going through sendRequest; with no
        // messenger, nothing is built or sent.
        if (messenger != null) {
            StringBuilder message = new StringBuilder("{\"classifier\": \"");
            message.append("AddMenuButtonRequest").append("\", ");
            message.append("\"id\":\"").append(id).append("\", ");
            message.append("\"caption\":\"").append(caption).append("\", ");
            message.append("\"images\":{");
            message.append("\"enabled\":\"").append(imageEnabled).append("\",");
            message.append("\"pressed\":\"").append(imagePressed).append("\",");
            message.append("\"disabled\":\"").append(imageDisabled).append("\"");
            message.append("}, ");
            // "availableInMode" is written only for a non-empty list. FOR_FUN is sent as "FUN",
            // and every other mode is sent by its enum name.
            if (allowedModes != null && allowedModes.size() > 0) {
                message.append("\"availableInMode\":[");
                for (GameMode mode : allowedModes) {
                    if (mode == GameMode.FOR_FUN) {
                        message.append("\"FUN\"").append(",");
                    } else {
                        message.append("\"").append(mode.name()).append("\",");
                    }
                }
                // Removes the comma left after the last mode. The list is non-empty here, so that
                // comma is always present. For example, FOR_FUN followed by a mode X yields
                // ["FUN","X"].
                message.replace(message.length() - 1, message.length(), "");
                message.append("], ");
            }
            // orderIndex is the last field, so it gets no trailing comma.
            message.append("\"orderIndex\":").append(orderIndex);
            message.append("}");
            Logger.debug(message.toString());
            // The platform's reply is only logged.
            messenger.sendRequest("parent", message.toString(), new IMessageCallback<String>() {
                @Override
                public void done(String response) {
                    Logger.debug(response);
                }
            });
        }
    }

    public void getUserData(final Callback<UserData> callback) {
        // Copies userName, mode and language from the reply into a new UserData. The callback runs
        // only when a reply arrives.
        sendRequest("parent", "{\"classifier\":\"IUserDataRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String responseMessage) {
                JMObject<JMNode> response = JMM.parse(responseMessage);
                UserData data = new UserData();
                data.setUserName(response.getString("userName"));
                data.setMode(response.getString("mode"));
                data.setLanguage(response.getString("language"));
                callback.onSuccess(data);
            }
        });
    }

    public void redirect(String page) {
        sendRequest("parent", "{\"classifier\":\"GoToPageRequest\",\"page\":\"" + page + "\"}", null);
    }

    public void sendServerTimeoutNotification() {
        sendRequest("parent", "{\"classifier\":\"OGWTimeoutNotification\"}", null);
    }

    public void sendActiveSceneRequest(String sceneName) {
        sendRequest("parent", "{\"classifier\":\"ISetActiveSceneRequest\",\"sceneName\":\"" + sceneName + "\"}", null);
    }

    public void sendGameErrorNotification(boolean isFatal) {
        sendRequest("parent", "{\"classifier\":\"GameErrorNotification\",\"isFatal\":" + String.valueOf(isFatal) + "}", null);
    }

    public void sendStartFSBRequest(boolean isStatusReady) {
        sendRequest("parent", "{\"classifier\":\"GameStartFSBRequest\",\"isStatusOk\":" + String.valueOf(isStatusReady) + "}", null);
    }

    public void sendStopFSBRequest(int remainingSpinsCount) {
        sendRequest("parent", "{\"classifier\":\"GameStopFSBRequest\",\"freeSpinsCountRemaining\":" + String.valueOf(remainingSpinsCount) + "}", null);
    }

    public void sendMainHandLayoutRequest(final Callback<MainHandData> callback) {
        sendRequest("parent", "{\"classifier\":\"GameCanSwitchMainHandLayoutRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String responseMessage) {
                JMObject<JMNode> response = JMM.parse(responseMessage);
                MainHandData data = new MainHandData();
                // Only "isLeft" is read from the reply.
                data.setLeft(response.getBoolean("isLeft"));
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Shares the GameRuntimeParameters classifier with setGameId. Each call sends a separate
     * message carrying one field.
     */
    public void setWindowId(String windowId) {
        sendRequest("parent", "{\"classifier\":\"GameRuntimeParameters\",\"windowId\":\"" + windowId + "\"}", null);
    }

    public void setGameId(String gameId) {
        sendRequest("parent", "{\"classifier\":\"GameRuntimeParameters\",\"gameId\":\"" + gameId + "\"}", null);
    }

    public void changeBalance(long diff, final Handler<Boolean> handler) {
        // With no messenger, or in offline mode, the platform is not contacted and the handler
        // immediately gets true.
        if (messenger != null && !GameContext.user().isOfflineMode()) {
            // A callback is created only when there is a handler to receive the result.
            sendRequest("parent", "{\"classifier\":\"ChangeBalanceRequest\",\"balanceChangeInCents\":" + diff + "}", handler == null ? null : new IMessageCallback<String>() {
                public void done(String responseMessage) {
                    // A null reply is ignored, and the handler is not called.
                    if (responseMessage != null) {
                        JMObject<JMNode> response = JMM.parse(responseMessage);
                        // The handler gets true when "playerCanBet" is absent from the reply.
                        handler.handle(response.getBoolean("playerCanBet", true));
                    }
                }
            });
        } else if (handler != null) {
            handler.handle(true);
        }
    }

    /**
     * Sends GameLoadingProgressNotification via {@link PlatformMessenger#sendRequest}
     * @param progress loading progress
     */
    public void sendLoadingProgress(float progress) {
        // Plain notation, so a small progress such as 1.0E-4 reads "0.00010" rather than an
        // exponent. Cuts the text to five characters without rounding, e.g. "0.6909" becomes
        // "0.690"; shorter text like "1.0" is unchanged.
        String p = new BigDecimal(String.valueOf(progress)).toPlainString();
        if(p.length() > 5) {
            p = p.substring(0, 5); // e.g. fix 0.6909999847412109375
        }
        // The progress text is sent unquoted, as a JSON number.
        sendRequest("parent", "{\"classifier\":\"GameLoadingProgressNotification\",\"progress\":" + p + "}", null);
    }

    /**
     * Sends ISetUiElementsStateRequest with close game page button visibility
     * @param show close button visibility
     */
    public void showCloseButton(boolean show) {
        // Sends an ISetUiElementsStateRequest carrying only closeGamePageButtonVisibility, so the
        // other UI fields are left out of the message.
        if (messenger != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"classifier\":\"").append("ISetUiElementsStateRequest").append("\", ");
            sb.append("\"closeGamePageButtonVisibility\": ").append(show);
            sb.append("}");
            messenger.sendRequest("parent", sb.toString(), null);
        }
    }

    /**
     * Asks the platform whether autoplay may start; without messenger or in offline mode it is always allowed
     */
    public void autoPlayStartRequest(long totalBet, final Handler<Boolean> handler) {
        if (messenger != null && !GameContext.user().isOfflineMode()) {
            String request = "{\"classifier\": \"AutoPlayStartRequest\", \"totalBetPerSpinCents\": " + totalBet + "}";
            sendRequest("parent", request, new IMessageCallback<String>() {
                public void done(String responseMessage) {
                    // The "allow" flag from the reply is passed unchanged to the handler, if one
                    // was given.
                    Boolean allowAutoplay = JMM.parse(responseMessage).getBoolean("allow");
                    if (handler != null) {
                        handler.handle(allowAutoplay);
                    }
                }
            });
        } else if (handler != null) {
            handler.handle(true);
        }
    }

    /**
     * Notifies the platform that autoplay has stopped.
     */
    public void autoPlayStopped() {
        String request = "{\"classifier\": \"AutoPlayStoppedNotification\"}";
        sendRequest("parent", request, null);
    }

    /**
     * send notification about jackpot win;
     */
    public void jackpotWon(long amount) {
        // The amount is sent as cents under "winCents".
        String request = "{\"classifier\": \"JackpotWonNotification\", \"winCents\": " + amount + "}";
        sendRequest("parent", request, null);
    }

    /**
     * notifies the platform that the spin animation has stopped
     */
    public void animationFinished() {
        String request = "{\"classifier\": \"SpinAnimationStopped\"}";
        sendRequest("parent", request, null);
    }

    /**
     * get Golden Chip configuration from the game client
     *
     * @param handler result handler
     */
    public void getGoldenChips(final Handler<Map<Integer, Integer>> handler) {
        // With no messenger, the handler receives null rather than a map.
        if (messenger == null) {
            handler.handle(null);
        } else {
            sendRequest("parent", "{\"classifier\": \"GoldenChipRequest\"}", new IMessageCallback<String>() {
                public void done(String response) {
                    // The reply is parsed by parseGoldenChips, so a malformed reply reaches the
                    // handler as an empty map.
                    handler.handle(parseGoldenChips(JMM.parse(response)));
                }
            });
        }
    }

    /**
     * send Golden Chip configuration to the game client
     *
     * @param goldenChips configuration map
     */
    public void setGoldenChips(Map<Integer, Integer> goldenChips) {
        JMObject<JMNode> result = new JMBasicObject();
        JMObject<JMNode> cfg = new JMBasicObject();
        result.put("classifier", "GoldenChipNotification");
        result.put("availableChips", cfg);
        // Map keys are cent values and are written as decimal strings. For example, 150 becomes
        // "1.5", 100 becomes "1.0" and 29 becomes "0.29". The values are copied unchanged.
        for (Integer value : goldenChips.keySet()) {
            String key = String.valueOf(value / 100.0);
            cfg.put(key, goldenChips.get(value));
        }
        // The built object is sent in its toString form.
        sendRequest("parent", result.toString(), null);
    }

    /**
     * Reverses the key conversion of setGoldenChips: quotes are stripped, then the key is
     * multiplied by 100 and rounded to the nearest cent, e.g. "1.5" becomes 150 and "0.29" 29.
     */
    @SuppressWarnings("unchecked")
    public Map<Integer, Integer> parseGoldenChips(JMObject<JMNode> cfg) {
        Map<Integer, Integer> map;
        try {
            map = new HashMap<Integer, Integer>();
            JMObject<JMNode> object = (JMObject<JMNode>) cfg.get("availableChips");
            for (String key : object.fields()) {
                // Rounding undoes the floating-point error from dividing by 100. Two keys that
                // round to the same cent value overwrite each other, and the last one read wins.
                Integer value = (int) Math.round(Double.parseDouble(key.replaceAll("[\"]", "")) * 100);
                Integer amount = object.getInt(key);
                map.put(value, amount);
            }
        } catch (Throwable e) {
            Logger.error("[PlatformMessenger] Cannot parse golden chips");
            map = Collections.emptyMap();
        }
        return map;
    }

    public void warningsStateNotification(boolean isWarningsEnabled) {
        // The flag is inverted: enabled warnings are sent as warningsDisabled false.
        sendRequest("parent", "{\"classifier\":\"ISetDisableWarningsRequest\",\"warningsDisabled\":" + String.valueOf(!isWarningsEnabled) + "}", null);
    }

    public void getSettings() {
        // Uses the classifier-only form with no callback, so any reply is not handled here.
        sendRequest("SettingsRequest", null);
    }

    public void messengerReady() {
        // Also uses the classifier-only form; it carries no other data and expects no reply.
        sendRequest("GameMessengerReadyNotification", null);
    }

    public void setHelpFrameFocused(boolean focused) {
        // focused is written as a JSON boolean.
        sendRequest("parent", "{\"classifier\":\"HelpFrameStateNotification\",\"focused\":" + String.valueOf(focused) + "}", null);
    }

}
