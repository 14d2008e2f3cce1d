// Stand-in for the engine's Scenes (com.bralevo.ngm.uicore); one cached instance per scene class.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.stage.Scene;

import java.util.HashMap;
import java.util.Map;

public class Scenes {

    private static final Map<Class<?>, Scene<?>> instances = new HashMap<Class<?>, Scene<?>>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Scene> T getInstance(Class<T> type) {
        Scene<?> scene = instances.get(type);
        if (scene == null) {
            try {
                scene = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create scene " + type.getName(), e);
            }
            instances.put(type, scene);
        }
        return (T) scene;
    }

    public static void reset() {
        instances.clear();
    }
}
