/*
 * Holds the game's shared services and models in static fields so any code can reach them. Startup
 * code fills them through the setters, the rest of the game reads them through the accessors, and
 * destroy tears everything down again. Accessors return whatever was last set, so they yield null
 * before setup and after destroy. It also keeps a per-type config registry, a pause switch
 * mirrored into an observable property, and a list of event handler registrations that reset
 * removes together.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.Switcher;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.IGameState;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.platform.PlatformMessenger;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.WaitScreen;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GameContext {

	private static UserContext userContext;
	private static PlatformMessenger messenger;
	private static MoneyFormatter moneyFormatter;
	private static Regulations regulations;
	private static MoneyFormat moneyFormat;
	private static WaitScreen waitScreen;
	private static Settings settings;
	private static IGameState state;

	/**
	 * Keyed by the class given to setConfig; config(type) returns null for a class never
	 * registered, and registering the same class again replaces the earlier entry.
	 */
	private static Map<Class<? extends Configurable<JMObject<JMNode>>>,  Configurable<JMObject<JMNode>>> configs =
			new HashMap<>();

	private static BooleanProperty pauseProperty = new BooleanProperty(false);
	/**
	 * Enabling pauses the project and sets pauseProperty to true; disabling resumes it and sets it
	 * back to false, so listeners on the property follow the real pause state.
	 */
	private static Switcher pause = new Switcher() {
		@Override
		protected void onEnable() {
			Project.pause();
			pauseProperty.setValue(true);
		}

		@Override
		protected void onDisable() {
			Project.resume();
			pauseProperty.setValue(false);
		}
	};
	
	public static void setUserContext(UserContext userContext) {
		GameContext.userContext = userContext;
	}

	public static <T extends Configurable<JMObject<JMNode>>> void setConfig(Class< T> type, T config) {
		configs.put(type, config);
	}

	public static void setConfig(GameConfiguration gameConfiguration) {
		setConfig(GameConfiguration.class, gameConfiguration);
	}

	public static void setMoneyFormatter(MoneyFormatter moneyFormatter) {
		GameContext.moneyFormatter = moneyFormatter;
	}

	public static void setPlatformMessenger(PlatformMessenger messenger) {
		GameContext.messenger = messenger;
	}
	
	public static void setRegulations(Regulations regulations) {
		GameContext.regulations = regulations;
	}

	public static void setMoneyFormat(MoneyFormat moneyFormat) {
		GameContext.moneyFormat = moneyFormat;
	}

	public static void setGameState(IGameState state) {
		GameContext.state = state;
	}
	
	public static void setWaitScreen(WaitScreen waitScreen) {
		GameContext.waitScreen = waitScreen;
	}
	
	public static void setSettings(Settings settings) {
		GameContext.settings = settings;
	}

	/**
	 * Removes the disposable handlers first, then drops every stored reference; waitScreen must be
	 * set at this point because it is hidden before being cleared. The pause property is replaced
	 * by a new instance, so code still holding the old one from getPauseProperty stops seeing
	 * changes.
	 */
	public static void destroy(){

		reset();

		userContext = null;
		configs.clear();
		messenger = null;
		moneyFormatter = null;
		regulations = null;
		moneyFormat = null;
		waitScreen.hide();
		waitScreen = null;
		state = null;
		settings = null;

		pauseProperty = new BooleanProperty(false);
		pause.reset();

		SoundSet.reset();
	}


	public static <T extends Configurable<JMObject<JMNode>>> T config(Class<T> type) {
		return (T) configs.get(type);
	}

	/**
	 * The cast is unchecked: T must match the class of the object registered under
	 * GameConfiguration, otherwise the mismatch surfaces as a ClassCastException where the result
	 * is used.
	 */
	public static <T extends GameConfiguration> T config() {
		return (T) config(GameConfiguration.class);
	}

	public static <T extends IGameState> T state() {
		return (T) state;
	}

	public static PlatformMessenger cp() {
		return messenger;
	}

	public static UserContext user() {
		return userContext;
	}
	
	public static Regulations regulations() {
		return regulations;
	}
	
	public static MoneyFormat moneyFormat() {
		return moneyFormat;
	}
	
	public static MoneyFormatter moneyFormatter() {
		return moneyFormatter;
	}

	public static WaitScreen waitScreen() {
		return waitScreen;
	}

	/**
	 * Both this and limits go through user(), so they need setUserContext to have been called.
	 */
	public static GameData gameData() {
		return user().getGameData();
	}

	public static GameLimits limits() {
		return gameData().getLimits();
	}

	public static Settings settings() {
		return settings;
	}


	public static String formatAmount(double amount) {
		return formatAmount(MathUtils.round(amount));
	}
	
	public static String formatAmount(long amount) {
		return moneyFormatter().formatAmount(amount);
	}
	
	public static String formatAmount(long amount, boolean withDecimalZeros) {
		return moneyFormatter().formatAmount(amount, withDecimalZeros);
	}
	
	public static void blockUI() {
		if (waitScreen != null) {
			waitScreen.show();
		}
	}
	
	/**
	 * Passes the delay to the wait screen's deferred show; like the other blockUI and releaseUI
	 * calls, it does nothing before a wait screen is set.
	 */
	public static void blockUI(int after) {
		if (waitScreen != null) {
			waitScreen.showDeffered(after);
		}
	}
	
	public static void releaseUI() {
		if (waitScreen != null) {
			waitScreen.hide();
		}
	}
	
	public static void pause() {
		pause.enable();
	}

	public static void resume() {
		pause.disable();
	}

	public static BooleanProperty getPauseProperty() {
		return pauseProperty;
	}

	/**
	 * Prefers the "back_url" launch argument and falls back to "backUrl" only when the first
	 * yields null text.
	 */
	public static String getBackUrl() {
		String backUrl = Project.arg("back_url").asText();
		if (backUrl == null) {
			backUrl = Project.arg("backUrl").asText();
		}
		return backUrl;
	}


	private static String domain;

	public static String getDomain() {
		return domain;
	}

	public static void setDomain(String domain) {
		GameContext.domain = domain;
	}


	private static List<HandlerRegistration> hRegs = new ArrayList<>();

	/**
	 * Registrations are kept so that reset, or destroy through it, can remove all of them at once;
	 * each handler stays active until then.
	 */
	public static <T extends Event> void addDisposableHandler(Class<T> type, Handler<T> handler) {
		hRegs.add(Events.addHandler(type, handler));
	}

	public static void reset() {
		for (HandlerRegistration reg : hRegs) {
			reg.removeHandler();
		}
		hRegs.clear();
	}
}
